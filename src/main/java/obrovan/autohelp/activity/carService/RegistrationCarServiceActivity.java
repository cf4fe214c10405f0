/*
 * Registers a new Автосервис or СТО account on top of the shared service form. onCreate picks the
 * start type from the stored ctoOrCarService, shows the matching fields and loads the lists and
 * СТО groups. Register runs an ordered check, then posts a multipart request to the type's URL. On
 * status 200 it commits the session. A background task then replaces the Firebase instance id and,
 * back on the main thread, posts the token to fetch the push topics to subscribe to, while
 * MainActivity opens. One-time hints use boolean preference keys.
 */
package obrovan.autohelp.activity.carService;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.ScrollViewExt;

/**
 * Registration form for an "Автосервис" or a "СТО" account. The type picker decides the URL, the
 * specializations chooser and the fields shown: a СТО picks its organization from the group list
 * and gives a birthday, an Автосервис types its name and an "about" text. On success the session
 * is stored as SignInCarServiceActivity stores it and the push topics are subscribed.
 */
public class RegistrationCarServiceActivity extends ServiceProfileForm {
    /**
     * Bound by the view binder; not used in the code shown.
     */
    @BindView(R.id.svCarServiceRegistration)
    ScrollViewExt scrollView;
    @BindView(R.id.llCarServiceOrCtoCarService)
    LinearLayout llCarServiceOrCtoService;
    @BindView(R.id.tvCarServiceOrCtoCarService)
    TextView tvCarServiceOrCtoService;
    @BindView(R.id.aboutCompanyCarService)
    EditText aboutCompanyCarService;
    @BindView(R.id.phoneNumberCarService)
    MaskedEditText phoneNumberCarService;
    @BindView(R.id.btnRegisterCarService)
    Button btnRegistr;
    @BindView(R.id.rlAddCarServicePhotos)
    RelativeLayout rlAddPhotos;
    @BindView(R.id.add_photos_car_service)
    ImageView ivAddServicePhotos;
    @BindView(R.id.llCameraImageAndTextCarService)
    LinearLayout llCameraAndImageText;
    @BindView(R.id.organizationNameForCTOCarService)
    AutoCompleteTextView organizationNameCTO;
    @BindView(R.id.llAutoHelpRegistrationCarService)
    LinearLayout llAutoHelp;
    @BindView(R.id.tvDayCareerCarService)
    TextView tvDayCareer;
    @BindView(R.id.tvMonthCareerCarService)
    TextView tvMonthCareer;
    @BindView(R.id.tvYearCareerCarService)
    TextView tvYearCareer;
    @BindView(R.id.tvJustBirthdayText)
    TextView tvJustBirthdayText;
    @BindView(R.id.llBirth)
    LinearLayout llBirthday;
    @BindView(R.id.tvDayBirthCarService)
    TextView tvDayBirth;
    @BindView(R.id.tvMonthBirthCarService)
    TextView tvMonthBirth;
    @BindView(R.id.tvYearBirthCarService)
    TextView tvYearBirth;
    @BindView(R.id.tvStartDay)
    TextView tvStartDay;
    /**
     * The two types in picker order; their texts are the exact strings compared with currentType.
     */
    private List<DialogItems> typeDialogItemsList = new ArrayList<>();
    /**
     * "Автосервис" or "СТО", compared with equals() here and by every screen that reads the
     * stored ctoOrCarService.
     */
    private String currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized here because this screen later deletes the instance id and
        // subscribes to topics.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_registration_car_service);
        // Only an exact stored "СТО" starts as СТО; null or anything else starts as Автосервис.
        currentType = "СТО".equals(getSharedPreferences("shPref", MODE_PRIVATE).getString("ctoOrCarService", null))
                ? "СТО" : "Автосервис";
        typeDialogItemsList.add(new DialogItems("Автосервис"));
        typeDialogItemsList.add(new DialogItems("СТО"));
        showType();
        initForm(R.string.registration);
        // Fills the СТО organization field's suggestions, which set selectedGroupID when a group
        // is chosen.
        loadCTOGroups(organizationNameCTO);
    }

    /**
     * A СТО belongs to a group (organizationNameCTO) and has a birthday; an Автосервис has its own
     * name and an "about" text.
     */
    private void showType() {
        // Both organization fields exist in the layout, with only one visible at a time;
        // btnRegistr reads the one matching the type.
        boolean cto = currentType.equals("СТО");
        tvCarServiceOrCtoService.setText(currentType);
        organizationName.setVisibility(cto ? View.GONE : View.VISIBLE);
        organizationNameCTO.setVisibility(cto ? View.VISIBLE : View.GONE);
        aboutCompanyCarService.setVisibility(cto ? View.GONE : View.VISIBLE);
        tvJustBirthdayText.setVisibility(cto ? View.VISIBLE : View.GONE);
        llBirthday.setVisibility(cto ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.llCarServiceOrCtoCarService)
    public void llCarServiceOrCto() {
        // A type picked again keeps the current specializations; only a real change clears them.
        pickOne(typeDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                // The two choosers build different specialization strings, so a new type drops
                // the old choice.
                if (!itemText.equals(currentType)) {
                    specializations = null;
                    // The reset gives otherText a single space, not an empty string.
                    otherText = " ";
                    tvViewOfSpecializations.setText(getString(R.string.view_of_specializations));
                }
                currentType = itemText;
                showType();
            }
        });
        // The hint is called right after pickOne, not from onPick, so it can show on the first tap
        // whatever is chosen.
        showHint("carServiceRegistrationView", R.string.car_service_registration_hint);
    }

    @OnClick(R.id.llRegionCityCarService)
    public void llRegionCity() {
        // currentRegionName stays empty until a region is chosen, so the city list would have no
        // region to load.
        if (currentRegionName.equals("")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
            return;
        }
        // With a region set, the base form opens its city chooser.
        super.llRegionCity();
    }

    @OnClick(R.id.llViewOfSpecializationsCarService)
    public void llViewOfSpecializations() {
        // The chooser needs a non-null chooseType; only "edit" preloads a profile.
        Intent intent = new Intent(this, currentType.equals("СТО") ? ChooseSpecializationsCTOService.class
                : ChooseSpecializationsCarService.class);
        // "registration" keeps the chooser empty.
        intent.putExtra(Const.chooseType, "registration");
        startActivityForResult(intent, SPECIALIZATIONS_REQUEST);
    }

    @OnClick(R.id.ivCanRenderCarService)
    public void canRender() {
        setKomek("1");
        // Only the "can render" choice triggers this hint, once per install.
        showHint("carServiceRegistrationAutoHelp", R.string.car_service_registration_auto_help_hint);
    }

    @OnClick(R.id.ivCannotRenderCarService)
    public void cannotRender() {
        setKomek("0");
    }

    @OnClick(R.id.tvDayCareerCarService)
    public void tvDayCareer() {
        pickDate(tvDayCareer, tvMonthCareer, tvYearCareer);
    }

    @OnClick(R.id.tvMonthCareerCarService)
    public void tvMonthCareer() {
        pickDate(tvDayCareer, tvMonthCareer, tvYearCareer);
    }

    @OnClick(R.id.tvYearCareerCarService)
    public void tvYearCareer() {
        pickDate(tvDayCareer, tvMonthCareer, tvYearCareer);
    }

    @OnClick(R.id.tvDayBirthCarService)
    public void tvDayBirth() {
        pickDate(tvDayBirth, tvMonthBirth, tvYearBirth);
    }

    @OnClick(R.id.tvMonthBirthCarService)
    public void tvMonthBirth() {
        pickDate(tvDayBirth, tvMonthBirth, tvYearBirth);
    }

    @OnClick(R.id.tvYearBirthCarService)
    public void tvYearBirth() {
        pickDate(tvDayBirth, tvMonthBirth, tvYearBirth);
    }

    @OnClick(R.id.llOpenNewMapCarService)
    public void llOpenNewMapCarService() {
        openPlacePicker();
    }

    @OnClick(R.id.rlAddCarServicePhotos)
    public void rlAddPhotos() {
        choosePhoto();
    }

    @Override
    void onListsLoaded() {
        for (String mark : markWithID.keySet()) {
            // A new account has no brands, so every mark starts with a gray check.
            markDialogItemsList.add(new DialogItems(mark, R.drawable.ic_check_gray));
        }
        // The progress dialog comes down only once the lists are in.
        Const.Hide_ProgressDialog();
    }

    @Override
    void showAvatar() {
        ivAddServicePhotos.setImageBitmap(avatarBitmap);
        // The picked photo replaces the camera placeholder, which is hidden.
        llCameraAndImageText.setVisibility(View.GONE);
    }

    /**
     * The checks run in order and only the first failure shows. For example, an empty name gives
     * choose_name, not the shorter name_must_be_greater.
     */
    @OnClick(R.id.btnRegisterCarService)
    public void btnRegistr() {
        boolean cto = currentType.equals("СТО");
        // The organization comes from the field that matches the type, so a name typed under the
        // other type is ignored.
        String organization = cto ? organizationNameCTO.getText().toString() : organizationName.getText().toString();
        String email = userEmail.getText().toString();
        int error = 0;
        if (currentRegionID.equals("")) {
            error = R.string.choose_region;
        } else if (currentCityID.equals("")) {
            error = R.string.choose_city;
        } else if (selectedBrands.size() == 0) {
            error = R.string.choose_mark;
        } else if (TextUtils.isEmpty(userName.getText().toString())) {
            error = R.string.choose_name;
        } else if (userName.getText().toString().length() < 3) {
            error = R.string.name_must_be_greater;
        } else if (TextUtils.isEmpty(organization)) {
            error = R.string.choose_organization_name;
        } else if (cto && tvDayBirth.getText().toString().equals("День")) {
            error = R.string.choose_birthday;
        } else if (tvDayCareer.getText().toString().equals("День")) {
            error = R.string.graduated_day_car_market;
        } else if (TextUtils.isEmpty(tvLocationOfOrganization.getText().toString())) {
            error = R.string.choose_location_of_organization;
        } else if (TextUtils.isEmpty(specializations)) {
            error = R.string.choose_view_of_specializations;
        } else if (phoneNumberCarService.getRawText().toString().length() != 10) {
            error = R.string.choose_phone_or_smaller_than_10;
        } else if (!email.equals("") && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = R.string.incorrect_email;
        } else if (TextUtils.isEmpty(userPassword.getText().toString())) {
            error = R.string.choose_password;
        } else if (TextUtils.isEmpty(confirmPassword.getText().toString())) {
            error = R.string.choose_confirm_password;
        } else if (!userPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            error = R.string.passwords_not_equal;
        }
        if (error != 0) {
            Toast.makeText(this, getString(error), Toast.LENGTH_SHORT).show();
        } else {
            sendRegistrRequest(organization);
        }
    }

    private void sendRegistrRequest(String organization) {
        // cto is fixed at send time, so the stored type matches the URL used even if the picker
        // changes currentType before the answer.
        final boolean cto = currentType.equals("СТО");
        Map<String, String> params = formParams(organization, phoneNumberCarService.getRawText().toString());
        params.put("specializations", specializations);
        params.put("text", otherText);
        // The career date is sent for both types; birthday and group id only for a СТО, and about
        // only for an Автосервис.
        params.put("experience", date(tvDayCareer, tvMonthCareer, tvYearCareer));
        if (cto) {
            params.put("birthday", date(tvDayBirth, tvMonthBirth, tvYearBirth));
            // The chosen group's id, or "" when the name was typed.
            params.put("cto_group_id", selectedGroupID);
        } else {
            params.put("about", aboutCompanyCarService.getText().toString());
        }
        Forms.multipart(this, cto ? Const.URL_CTO_REGISTRATION : Const.URL_CAR_SERVICE_REGISTRATION, params,
                avatarFile(), new Forms.OnJson() {
            @Override
            public void onJson(JSONObject result) throws JSONException {
                if (result.getString("statusCode").equals("200")) {
                    SharedPreferences.Editor editor = getSharedPreferences("shPref", MODE_PRIVATE).edit();
                    // The session is stored under the same keys sign-in uses, so MainActivity
                    // treats the new account as logged in.
                    editor.putString("userToken", result.getString("token"));
                    editor.putString("occupation", "carService");
                    editor.putBoolean("logged", true);
                    editor.putString("tokenType", "carService");
                    editor.putString("carServiceID", result.getString("id"));
                    // Notifications start switched off for a new account.
                    editor.putBoolean("carServiceNotification", false);
                    editor.putString("regionID", result.getString("region_id"));
                    editor.putString("regionName", result.getString("region"));
                    editor.putString("cityID", result.getString("city_id"));
                    editor.putString("cityName", result.getString("city"));
                    editor.putString("ctoOrCarService", cto ? "СТО" : "Автосервис");
                    // Written before the task starts: its onPostExecute reads the token and
                    // type back.
                    editor.commit();
                    new DeletedFirebaseInstance().execute();
                    Intent intent = new Intent(RegistrationCarServiceActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (result.getString("statusCode").equals("401")) {
                    Toast.makeText(RegistrationCarServiceActivity.this, getString(R.string.phone_exist),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegistrationCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One-time hint; OK stores prefKey so it is not shown again.
     */
    private void showHint(final String prefKey, int text) {
        final SharedPreferences prefs = getSharedPreferences("shPref", MODE_PRIVATE);
        // Once OK was pressed for this key, the hint is never built again.
        if (prefs.getBoolean(prefKey, false)) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so only OK closes it, and closing it with OK is what stores the key.
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        // The dialog is full width and only as tall as its content, centered on a transparent
        // background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        ((TextView) dialogView.findViewById(R.id.hintDescription)).setText(text);
        ((Button) dialogView.findViewById(R.id.btnHintOK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the key synchronously before the dialog closes.
                prefs.edit().putBoolean(prefKey, true).commit();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Same topic subscription as SignInCarServiceActivity: the body is a JSON array of topics.
     */
    private void sendPush(String url) {
        // The response is read as a JSON array of topic names, each of which is subscribed. A body
        // that is not an array is only logged.
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray result = new JSONArray(response);
                    for (int i = 0; i < result.length(); i++) {
                        FirebaseMessaging.getInstance().subscribeToTopic(result.get(i).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is logged and shown as a toast; no topics are subscribed.
                VolleyLog.d(tag, "Error: " + error.getMessage());
                Toast.makeText(RegistrationCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The token is read when the request is built, after the commit in
                // sendRegistrRequest.
                params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", null));
                return params;
            }
        };
        // The request times out after 20 seconds and is never retried, so the POST is sent at most
        // once.
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Deletes the old instance id off the main thread, then subscribes to the new account's
     * topics.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // deleteInstanceId blocks on the network, which is why it runs in doInBackground.
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                // A failed delete is only logged; onPostExecute still runs and subscribes to the
                // topics.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread and takes the type from preferences, not from
            // currentType, so the push URL matches the registered account.
            SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
            sendPush("СТО".equals(sharedPreferences.getString("ctoOrCarService", null))
                    ? Const.URL_PUSH_CTO_SERVICE : Const.URL_PUSH_CAR_SERVICE);
        }
    }
}
