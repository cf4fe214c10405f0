package obrovan.autohelp.activity.carService;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.adapter.CTOFilterAdapter;
import obrovan.autohelp.adapter.CTOGroup;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.ScrollViewExt;
import obrovan.autohelp.utils.Utils;

/**
 * Registration form for an "Автосервис" or a "СТО" account. The type picker decides the URL, the
 * specializations chooser and the fields shown: a СТО picks its organization from the group list
 * and gives a birthday, an Автосервис types its name and an "about" text. On success the session
 * is stored as SignInCarServiceActivity stores it and the push topics are subscribed.
 */
public class RegistrationCarServiceActivity extends BaseActivity {
    private static final String TAG = RegistrationCarServiceActivity.class.getSimpleName();
    @BindView(R.id.svCarServiceRegistration)
    ScrollViewExt scrollView;
    @BindView(R.id.llRegionCarService)
    LinearLayout llRegion;
    @BindView(R.id.tvRegionCarService)
    TextView tvRegion;
    @BindView(R.id.llRegionCityCarService)
    LinearLayout llRegionCity;
    @BindView(R.id.tvRegionCityCarService)
    TextView tvRegionCity;
    @BindView(R.id.llCarServiceOrCtoCarService)
    LinearLayout llCarServiceOrCtoService;
    @BindView(R.id.tvCarServiceOrCtoCarService)
    TextView tvCarServiceOrCtoService;
    @BindView(R.id.userNameCarService)
    EditText userName;
    @BindView(R.id.organizationNameCarService)
    EditText organizationName;
    @BindView(R.id.etLocationOfOrganizationCarService)
    EditText tvLocationOfOrganization;
    @BindView(R.id.tvJustChooseFromMapCarService)
    TextView justChooseFromOnMapText;
    @BindView(R.id.llBlackCapacityCarService)
    LinearLayout llBackCapacity;
    @BindView(R.id.llViewOfSpecializationsCarService)
    LinearLayout llViewOfSpecializations;
    @BindView(R.id.tvViewOfSpecializationsCarService)
    TextView tvViewOfSpecializations;
    @BindView(R.id.ivCanRenderCarService)
    ImageView ivCanRender;
    @BindView(R.id.ivCannotRenderCarService)
    ImageView ivCannotRender;
    @BindView(R.id.aboutCompanyCarService)
    EditText aboutCompanyCarService;
    @BindView(R.id.phoneNumberCarService)
    MaskedEditText phoneNumberCarService;
    @BindView(R.id.userEmailCarService)
    EditText userEmail;
    @BindView(R.id.userPasswordCarService)
    EditText userPassword;
    @BindView(R.id.confirmPasswordCarService)
    EditText confirmPassword;
    @BindView(R.id.btnRegisterCarService)
    Button btnRegistr;
    @BindView(R.id.llCarBrandsCarService)
    LinearLayout llCarBrands;
    @BindView(R.id.tvCarBrandsCarService)
    TextView tvCarBrands;
    @BindView(R.id.llOpenNewMapCarService)
    LinearLayout llOpenNewMap;
    @BindView(R.id.rlAddCarServicePhotos)
    RelativeLayout rlAddPhotos;
    @BindView(R.id.add_photos_car_service)
    ImageView ivAddServicePhotos;
    @BindView(R.id.progressBarCarService)
    ProgressBar progressBar;
    @BindView(R.id.llCameraImageAndTextCarService)
    LinearLayout llCameraAndImageText;
    @BindView(R.id.organizationNameForCTOCarService)
    AutoCompleteTextView organizationNameCTO;
    @BindView(R.id.principalLayoutRegistrationCarService)
    View principleLayout;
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
     * Must differ from 0 and 1, the camera and gallery results of MagicalCamera.
     */
    private static final int PLACE_PICKER_REQUEST = 149, SPECIALIZATIONS_REQUEST = 150;
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private List<DialogItems> typeDialogItemsList = new ArrayList<>();
    private List<CTOGroup> ctoGroups = new ArrayList<>();
    /**
     * region name -> (city name -> city id); TreeMaps keep the dialogs sorted.
     */
    private TreeMap<String, TreeMap<String, String>> regionAndCity = new TreeMap<>();
    private HashMap<String, String> regionWithID = new HashMap<>();
    private TreeMap<String, String> markWithID = new TreeMap<>();
    private HashMap<String, String> selectedBrands = new HashMap<>();
    private String currentRegionName = "", currentRegionID = "", currentCityID = "", selectedBrandsID = "";
    private String selectedGroupID = "";
    /**
     * The chooser's "specializations", "specializationsName" and "otherText" extras.
     */
    private String specializations = "", otherText = " ";
    /**
     * "1" when the service gives road help (auto-help requests and their pushes), else "0".
     */
    private String komek = "0";
    /**
     * "Автосервис" or "СТО", compared with equals() here and by every screen that reads the
     * stored ctoOrCarService.
     */
    private String currentType;
    private double selectedLatitude = 0, selectedLongitude = 0;
    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;
    private Bitmap avatarBitmap = null;
    private Map<String, Boolean> permissionsMap = null;

    interface OnPick {
        void onPick(String itemText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_registration_car_service);
        changeToolbar();
        currentType = "СТО".equals(getSharedPreferences("shPref", MODE_PRIVATE).getString("ctoOrCarService", null))
                ? "СТО" : "Автосервис";
        typeDialogItemsList.add(new DialogItems("Автосервис"));
        typeDialogItemsList.add(new DialogItems("СТО"));
        showType();
        setKomek("0");
        loadDefaultInfo();
        loadCTOGroups();
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        magicalPermissions = new MagicalPermissions(this, permissions);
        magicalCamera = new MagicalCamera(this, 30, magicalPermissions);
    }

    /**
     * A СТО belongs to a group (organizationNameCTO) and has a birthday; an Автосервис has its own
     * name and an "about" text.
     */
    private void showType() {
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
        pickOne(typeDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                // The two choosers build different specialization strings, so a new type drops
                // the old choice.
                if (!itemText.equals(currentType)) {
                    specializations = "";
                    otherText = " ";
                    tvViewOfSpecializations.setText(getString(R.string.view_of_specializations));
                }
                currentType = itemText;
                showType();
            }
        });
        showHint("carServiceRegistrationView", R.string.car_service_registration_hint);
    }

    @OnClick(R.id.llRegionCarService)
    public void llRegion() {
        pickOne(regionDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                currentRegionName = itemText;
                currentRegionID = regionWithID.get(itemText);
                currentCityID = "";
                tvRegion.setText(itemText);
                tvRegionCity.setText("Город");
                cityDialogItemsList.clear();
                for (String city : regionAndCity.get(itemText).keySet()) {
                    cityDialogItemsList.add(new DialogItems(city, R.drawable.ic_check_gray));
                }
            }
        });
    }

    @OnClick(R.id.llRegionCityCarService)
    public void llRegionCity() {
        if (currentRegionName.equals("")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
            return;
        }
        pickOne(cityDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                currentCityID = regionAndCity.get(currentRegionName).get(itemText);
                tvRegionCity.setText(itemText);
            }
        });
    }

    /**
     * Single choice over drop_down_list_view: the tapped row is ticked (rows with a status icon
     * only), the others are unticked, and the dialog closes.
     */
    private void pickOne(final List<DialogItems> items, final OnPick onPick) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DialogItemsAdapter(this, items));
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                for (DialogItems item : items) {
                    if (item.getItemStatus() != 0) {
                        item.setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                if (items.get(position).getItemStatus() != 0) {
                    items.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                alertDialog.dismiss();
                onPick.onPick(items.get(position).getItemText());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        alertDialog.show();
    }

    @OnClick(R.id.llCarBrandsCarService)
    public void llCarBrands() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_multiple_choice_listview, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down_multiple_choice);
        final DialogItemsAdapter markAdapter = new DialogItemsAdapter(this, markDialogItemsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(markAdapter);
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                DialogItems item = markDialogItemsList.get(position);
                if (item.getItemStatus() == R.drawable.ic_check_gray) {
                    item.setItemStatus(R.drawable.ic_check_yellow);
                    selectedBrands.put(item.getItemText(), markWithID.get(item.getItemText()));
                } else {
                    item.setItemStatus(R.drawable.ic_check_gray);
                    selectedBrands.remove(item.getItemText());
                }
                markAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        TextView btnPositive = (TextView) dialogView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names joined by ", " for the label, ids by "," for the request.
                selectedBrandsID = TextUtils.join(",", selectedBrands.values());
                tvCarBrands.setText(selectedBrands.size() > 0 ? TextUtils.join(", ", selectedBrands.keySet())
                        : getString(R.string.car_brands));
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @OnClick(R.id.llViewOfSpecializationsCarService)
    public void llViewOfSpecializations() {
        // The chooser needs a non-null chooseType; only "edit" preloads a profile.
        Intent intent = new Intent(this, currentType.equals("СТО") ? ChooseSpecializationsCTOService.class
                : ChooseSpecializationsCarService.class);
        intent.putExtra(Const.chooseType, "registration");
        startActivityForResult(intent, SPECIALIZATIONS_REQUEST);
    }

    @OnClick(R.id.ivCanRenderCarService)
    public void canRender() {
        setKomek("1");
        showHint("carServiceRegistrationAutoHelp", R.string.car_service_registration_auto_help_hint);
    }

    @OnClick(R.id.ivCannotRenderCarService)
    public void cannotRender() {
        setKomek("0");
    }

    private void setKomek(String value) {
        komek = value;
        ivCanRender.setImageResource(value.equals("1") ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray);
        ivCannotRender.setImageResource(value.equals("1") ? R.drawable.ic_check_gray : R.drawable.ic_check_yellow);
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

    /**
     * Opens at today's date and writes a two-digit day and month and the year into the labels.
     */
    private void pickDate(final TextView day, final TextView month, final TextView year) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int monthOfYear, int dayOfMonth) {
                day.setTextColor(Color.BLACK);
                month.setTextColor(Color.BLACK);
                year.setTextColor(Color.BLACK);
                day.setText(dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
                month.setText(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1));
                year.setText(String.valueOf(y));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.llOpenNewMapCarService)
    public void llOpenNewMapCarService() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rlAddCarServicePhotos)
    public void rlAddPhotos() {
        final CharSequence[] items = {"Камера", "Галерея", "Отмена"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Выберите фото");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Камера")) {
                    if (isActivePermission(Manifest.permission.CAMERA)) {
                        magicalCamera.takePhoto();
                    }
                } else if (items[item].equals("Галерея")) {
                    if (isActivePermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        magicalCamera.selectedPicture(Utils.getSharedPreference(RegistrationCarServiceActivity.this,
                                "MCTitleSelectPicture"));
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PLACE_PICKER_REQUEST) {
            Place place = PlacePicker.getPlace(data, this);
            tvLocationOfOrganization.setText(place.getAddress().toString());
            selectedLatitude = place.getLatLng().latitude;
            selectedLongitude = place.getLatLng().longitude;
        } else if (requestCode == SPECIALIZATIONS_REQUEST) {
            specializations = data.getStringExtra("specializations");
            otherText = data.getStringExtra("otherText");
            tvViewOfSpecializations.setText(data.getStringExtra("specializationsName"));
        } else if (requestCode == 0 || requestCode == 1) {
            // 0: camera, rotated like RegistrationCarMarketActivity does; 1: gallery.
            final boolean fromCamera = requestCode == 0;
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            if (Utils.validateMagicalCameraNull(this, principleLayout, magicalCamera)) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        avatarBitmap = fromCamera ? magicalCamera.rotatePicture(90) : magicalCamera.getPhoto();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        progressBar.setVisibility(View.GONE);
                        ivAddServicePhotos.setImageBitmap(avatarBitmap);
                        llCameraAndImageText.setVisibility(View.GONE);
                    }
                }.execute();
            }
        }
    }

    @OnClick(R.id.btnRegisterCarService)
    public void btnRegistr() {
        boolean cto = currentType.equals("СТО");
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
        } else if (specializations.equals("")) {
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

    private void sendRegistrRequest(final String organization) {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        final boolean cto = currentType.equals("СТО");
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                cto ? Const.URL_CTO_REGISTRATION : Const.URL_CAR_SERVICE_REGISTRATION, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject result = new JSONObject(new String(response.data));
                    if (result.getString("statusCode").equals("200")) {
                        SharedPreferences.Editor editor = getSharedPreferences("shPref", MODE_PRIVATE).edit();
                        editor.putString("userToken", result.getString("token"));
                        editor.putString("occupation", "carService");
                        editor.putBoolean("logged", true);
                        editor.putString("tokenType", "carService");
                        editor.putString("carServiceID", result.getString("id"));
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
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(RegistrationCarServiceActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", userName.getText().toString());
                params.put("organization_name", organization);
                params.put("region_id", currentRegionID);
                params.put("city_id", currentCityID);
                params.put("address", tvLocationOfOrganization.getText().toString());
                params.put("latitude", String.valueOf(selectedLatitude));
                params.put("longitude", String.valueOf(selectedLongitude));
                params.put("specializations", specializations);
                params.put("text", otherText);
                params.put("komek", komek);
                params.put("brands", selectedBrandsID);
                params.put("telephone", "+7" + phoneNumberCarService.getRawText().toString());
                params.put("email", userEmail.getText().toString());
                params.put("password", userPassword.getText().toString());
                params.put("experience", tvDayCareer.getText().toString() + "." + tvMonthCareer.getText().toString()
                        + "." + tvYearCareer.getText().toString());
                if (cto) {
                    params.put("birthday", tvDayBirth.getText().toString() + "." + tvMonthBirth.getText().toString()
                            + "." + tvYearBirth.getText().toString());
                    // The chosen group's id, or "" when the name was typed.
                    params.put("cto_group_id", selectedGroupID);
                } else {
                    params.put("about", aboutCompanyCarService.getText().toString());
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (avatarBitmap != null) {
                    params.put("avatar_img", new DataPart("avatar.jpeg", AppHelper
                            .getFileDataFromBitmap(RegistrationCarServiceActivity.this, avatarBitmap), "image/jpeg"));
                }
                return params;
            }
        };
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Regions with their cities and the car marks, from the common lists.
     */
    private void loadDefaultInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray regionArray = response.getJSONArray("region");
                    for (int i = 0; i < regionArray.length(); i++) {
                        JSONObject regionObject = regionArray.getJSONObject(i);
                        regionWithID.put(regionObject.getString("name"), regionObject.getString("id"));
                        JSONArray cityArray = regionObject.getJSONArray("city");
                        TreeMap<String, String> cities = new TreeMap<>();
                        for (int j = 0; j < cityArray.length(); j++) {
                            cities.put(cityArray.getJSONObject(j).getString("name"), cityArray.getJSONObject(j).getString("id"));
                        }
                        regionAndCity.put(regionObject.getString("name"), cities);
                    }
                    for (String region : regionAndCity.keySet()) {
                        regionDialogItemsList.add(new DialogItems(region, R.drawable.ic_check_gray));
                    }
                    JSONArray markArray = response.getJSONArray("mark");
                    for (int i = 0; i < markArray.length(); i++) {
                        markWithID.put(markArray.getJSONObject(i).getString("name"), markArray.getJSONObject(i).getString("id"));
                    }
                    for (String mark : markWithID.keySet()) {
                        markDialogItemsList.add(new DialogItems(mark, R.drawable.ic_check_gray));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * СТО groups for organizationNameCTO. Picking one takes its id, address and coordinates.
     */
    private void loadCTOGroups() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Const.URL_CTO_GROUP_LIST, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject o = response.getJSONObject(i);
                        ctoGroups.add(new CTOGroup(o.getString("id"), o.getString("region_id"), o.getString("region"),
                                o.getString("city_id"), o.getString("city"), o.getString("organization_name"),
                                o.getString("address"), o.getString("longitude"), o.getString("latitude")));
                    }
                    organizationNameCTO.setAdapter(new CTOFilterAdapter(RegistrationCarServiceActivity.this,
                            R.layout.cto_service_row, R.id.service_name, ctoGroups));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        organizationNameCTO.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CTOGroup group = (CTOGroup) parent.getItemAtPosition(position);
                selectedGroupID = group.getCtoID();
                tvLocationOfOrganization.setText(group.getCtoAddress());
                selectedLatitude = Double.parseDouble(group.getLatitude());
                selectedLongitude = Double.parseDouble(group.getLongitude());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * One-time hint; OK stores prefKey so it is not shown again.
     */
    private void showHint(final String prefKey, int text) {
        final SharedPreferences prefs = getSharedPreferences("shPref", MODE_PRIVATE);
        if (prefs.getBoolean(prefKey, false)) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        ((TextView) dialogView.findViewById(R.id.hintDescription)).setText(text);
        ((Button) dialogView.findViewById(R.id.btnHintOK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(RegistrationCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", null));
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        magicalCamera.setResizePhoto(30);
    }

    private boolean isActivePermission(String permission) {
        return permissionsMap == null || permissionsMap.size() == 0 || permissionsMap.get(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        permissionsMap = magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.registration));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Deletes the old instance id off the main thread, then subscribes to the new account's
     * topics.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
            sendPush("СТО".equals(sharedPreferences.getString("ctoOrCarService", null))
                    ? Const.URL_PUSH_CTO_SERVICE : Const.URL_PUSH_CAR_SERVICE);
        }
    }
}
