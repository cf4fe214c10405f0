/*
 * Runs the sign-up screen for tow-truck drivers. On creation it downloads region, city, mark and
 * model lists from the server into lookup maps and sorted dialog lists. The user picks one item of
 * each kind through single-choice dialogs, and choosing a region or mark rebuilds the dependent
 * city or model list. A date picker, text fields and camera or gallery photos fill in the rest;
 * photos are decoded on a background task into one avatar bitmap and a growing list of car
 * bitmaps. On submit the fields are checked in a fixed order, and if all pass they are sent with
 * the photos as one multipart POST. A successful reply stores the session in shared preferences,
 * opens the main screen, deletes the Firebase instance id in the background and then subscribes to
 * the push topics the server returns for the stored token.
 */
package obrovan.autohelp.activity.towTruck;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

import static obrovan.autohelp.R.drawable.ic_check_gray;
import static obrovan.autohelp.R.drawable.ic_check_yellow;

/**
 * Each picked selection is held in two places: the text of its picker TextView, which checkParams
 * compares against placeholder text, and the current*ID fields, which registrationRequest sends to
 * the server.
 */
public class RegistrationTowTruckActivity extends BaseActivity {

    /**
     * Log tag for the ID lookups, permission results and Volley errors below.
     */
    private static final String TAG = RegistrationTowTruckActivity.class.getSimpleName();

    /**
     * Root view handed to Utils.validateMagicalCameraNull after a photo result; no other code here
     * reads it.
     */
    @BindView(R.id.principalLayoutRegistrationTowTruck)
    View principleLayout;
    @BindView(R.id.rlAddAvatarPhotoTowTruck)
    RelativeLayout rlAddAvatarPhoto;
    @BindView(R.id.rlAddCarPhotosTowTruck)
    RelativeLayout rlAddCarPhotos;
    @BindView(R.id.progressBarAvatarTowTruck)
    ProgressBar progressBarAvatar;
    @BindView(R.id.progressBarCarTowTruck)
    ProgressBar progressBarCars;
    @BindView(R.id.add_avatar_photo_tow_truck)
    ImageView ivAvatarPhoto;
    @BindView(R.id.add_car_photos_tow_truck)
    ImageView ivCarPhotos;
    @BindView(R.id.vinCodeRegistrationTowTruck)
    EditText vinCode;
    @BindView(R.id.userNameRegistrationTowTruck)
    EditText userName;
    @BindView(R.id.tvDayBirthTowTruck)
    TextView tvDay;
    @BindView(R.id.tvMonthBirthTowTruck)
    TextView tvMonth;
    @BindView(R.id.tvYearBirthTowTruck)
    TextView tvYear;
    @BindView(R.id.phoneNumberRegistrationTowTruck)
    MaskedEditText phoneNumber;
    @BindView(R.id.userPasswordRegistrationTowTruck)
    EditText userPassword;
    @BindView(R.id.confirmPasswordRegistrationTowTruck)
    EditText confirmPassword;
    @BindView(R.id.tvRegionRegistrationTowTruck)
    TextView tvRegion;
    @BindView(R.id.llRegionRegistrationTowTruck)
    LinearLayout llRegion;
    @BindView(R.id.tvRegionCityRegistrationTowTruck)
    TextView tvRegionCity;
    @BindView(R.id.llRegionCityRegistrationTowTruck)
    LinearLayout llRegionCity;
    @BindView(R.id.tvMarkRegistrationTowTruck)
    TextView tvMark;
    @BindView(R.id.llMarkRegistrationTowTruck)
    LinearLayout llMark;
    @BindView(R.id.tvModelRegistrationTowTruck)
    TextView tvModel;
    @BindView(R.id.llModelRegistrationTowTruck)
    LinearLayout llModel;
    @BindView(R.id.graduateYearRegistrationTowTruck)
    EditText graduateYear;
    @BindView(R.id.btnRegistrRegistrationTowTruck)
    Button btnRegistr;
    @BindView(R.id.llCameraImageAndTextAvatarTowTruck)
    LinearLayout llCameraImageAndTextAvatar;
    @BindView(R.id.llCameraImageAndTextCarTowTruck)
    LinearLayout llCameraImageAndTextCars;

    /**
     * Refilled from today's date each time the picker opens, so the dialog always starts on the
     * current day rather than on the last chosen birthday.
     */
    private int currentYearBirth, currentMonthBirth, currentDayBirth;

    /**
     * Set to "avatar" or "cars" when a photo area is tapped, and read when the photo result
     * arrives to decide where the bitmap goes. Being static, it is shared by every instance of
     * this activity and keeps its value across them.
     */
    private static String photoForAvatarOrCars = "";
    /**
     * Avatar photo uploaded as avatar_img; it stays null until a photo result is decoded, and each
     * new avatar replaces the previous one.
     */
    private Bitmap avatarBitmap = null;
    /**
     * Car photos accumulate: every decoded car photo is appended, and all of them are uploaded as
     * file[0], file[1] and so on, even though only the latest one is previewed.
     */
    private ArrayList<Bitmap> carBitmaps = new ArrayList<>();

    /**
     * Each adapter is created anew every time its dialog opens, over the long-lived list of the
     * same kind.
     */
    private DialogItemsAdapter regionAdapter, cityAdapter, markAdapter, modelAdapter;

    /**
     * Text of the item that most recently became checked in each dialog. It is not cleared on
     * deselect, so the dialogs reset the visible label to its placeholder separately.
     */
    private String selectedItemRegion = "", selectedItemCity = "",
            selectedItemMark = "", selectedItemModel = "";

    /**
     * The values sent to the server come from here. Region and mark IDs come from the name-to-ID
     * maps, city and model IDs come from Forms.idOf, and the two name fields choose which inner
     * map supplies the cities or models.
     */
    private String currentRegionID = "", currentCityID = "", currentRegionName = "",
            currentMarkID = "", currentModelID = "", currentMarkName = "";

    /**
     * Backing lists of the four dialogs. loadDefaultInfo fills the region and mark lists once; the
     * city and model lists are rebuilt whenever a region or mark becomes selected.
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private List<DialogItems> modelDialogItemsList = new ArrayList<>();

    //Region and City
    private HashMap<String, HashMap<String, String>> regionAndCity = new HashMap<>();
    /**
     * Region name to region ID. A later region with the same name overwrites the earlier entry.
     */
    private HashMap<String, String> regionWithID = new HashMap<>();

    //ID + City
    private HashMap<String, String> cityWithID = new HashMap<>();

    //Mark and Model
    private HashMap<String, HashMap<String, String>> markAndModel = new HashMap<>();
    /**
     * Mark name to mark ID, read when a mark becomes selected in its dialog.
     */
    private HashMap<String, String> markWithID = new HashMap<>();
    /**
     * Model name to model ID for all marks together, so equal model names under different marks
     * share one entry, holding the last one parsed.
     */
    private HashMap<String, String> modelWithID = new HashMap<>();

    /**
     * Stays null until the first permission result arrives; isActivePermission treats null or
     * empty as every permission granted.
     */
    private Map<String, Boolean> permissionsMap = null;

    //Object for MagicalCamera library
    private MagicalCamera magicalCamera;
    /**
     * Built in onCreate from the three permissions listed there and shared with magicalCamera;
     * onRequestPermissionsResult passes the system's answers back to it.
     */
    private MagicalPermissions magicalPermissions;

    /**
     * Firebase is initialised before the layout is set and before the list download starts. The
     * download's reply is handled later on the main thread and touches only the list and map
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init Firebase
        FirebaseApp.initializeApp(this);

        setContentView(R.layout.activity_registration_tow_truck);

        changeToolbar();

        // Starts the network fetch of regions and marks. The region and mark dialogs show empty
        // lists until its reply has been parsed.
        loadDefaultInfo();

        //MagicalPermission variables
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        //Important if you are using MagicalPermission library to request multiple permissions
        magicalPermissions = new MagicalPermissions(this, permissions);

        //Init camera with every important variable
        magicalCamera = new MagicalCamera(this, 20, magicalPermissions);
    }

    /**
     * All three birthday labels open the same picker, because one chosen date sets all three
     * labels at once.
     */
    @OnClick(R.id.tvDayBirthTowTruck)
    public void tvDay() {
        pickDateForBirthday();
    }

    @OnClick(R.id.tvMonthBirthTowTruck)
    public void tvMonth() {
        pickDateForBirthday();
    }

    @OnClick(R.id.tvYearBirthTowTruck)
    public void tvYear() {
        pickDateForBirthday();
    }

    /**
     * Shows the chosen date as a zero-padded day, a zero-padded month and the year, in three
     * labels that registrationRequest later joins with dots.
     */
    private void pickDateForBirthday() {
        Calendar c = Calendar.getInstance();
        currentYearBirth = c.get(Calendar.YEAR);
        currentMonthBirth = c.get(Calendar.MONTH);
        currentDayBirth = c.get(Calendar.DAY_OF_MONTH);
        // The listener runs only when the user confirms a date, so cancelling the dialog leaves
        // the previous labels unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                tvDay.setTextColor(Color.parseColor("#000000"));
                tvMonth.setTextColor(Color.parseColor("#000000"));
                tvYear.setTextColor(Color.parseColor("#000000"));
                // A day of 7 becomes "07"; days from 10 upward are shown as they are.
                if (dayOfMonth < 10) {
                    tvDay.setText("0" + String.valueOf(dayOfMonth));
                }
                else {
                    tvDay.setText(String.valueOf(dayOfMonth));
                }
                // DatePicker months count from 0, so January arrives as 0 and is shown as "01",
                // and December arrives as 11 and is shown as "12".
                if ((monthOfYear + 1) < 10) {
                    tvMonth.setText("0" + String.valueOf((monthOfYear + 1)));
                }
                else {
                    tvMonth.setText(String.valueOf((monthOfYear + 1)));
                }

                tvYear.setText(String.valueOf(year));
            }
        }, currentYearBirth, currentMonthBirth, currentDayBirth);
        datePickerDialog.show();
    }

    @OnClick(R.id.btnRegistrRegistrationTowTruck)
    public void btnRegistr() {
          checkParams();
    }

    /**
     * Checks run from top to bottom and stop at the first failure, which gets its own toast. For
     * example, with region and city chosen but the mark label still showing its placeholder, only
     * the choose_mark toast appears and nothing is sent. A picker field counts as chosen once its
     * label no longer shows the placeholder text.
     */
    private void checkParams() {
        if (!tvRegion.getText().toString().equals("Регион")) {
            if (!tvRegionCity.getText().toString().equals("Город")) {
                if (!tvMark.getText().toString().equals("Марка")) {
                    if (!tvModel.getText().toString().toString().equals("Модель")) {
                        // Graduate year and VIN are checked only for non-empty text, not for
                        // format or range.
                        if (!TextUtils.isEmpty(graduateYear.getText().toString())) {
                            if (!TextUtils.isEmpty(vinCode.getText().toString())) {
                                if (!TextUtils.isEmpty(userName.getText().toString())) {
                                    // A two-character name such as "Al" passes the empty check but
                                    // is rejected here.
                                    if (userName.getText().toString().length() >= 3) {
                                        // The date picker writes day, month and year together, so
                                        // a day label that has left its placeholder means all
                                        // three labels are set.
                                        if (!tvDay.getText().toString().equals("День")) {
                                            // getRawText gives the typed digits without the mask.
                                            // Exactly 10 digits are required, and
                                            // registrationRequest prefixes them with +7.
                                            if (!TextUtils.isEmpty(phoneNumber.getRawText().toString()) && phoneNumber.getRawText().toString().length() == 10) {
                                                if (!TextUtils.isEmpty(userPassword.getText().toString())) {
                                                    if (!TextUtils.isEmpty(confirmPassword.getText().toString())) {
                                                        // The passwords must match exactly, case and spaces
                                                        // included, because plain String.equals is used.
                                                        if (userPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                                                            registrationRequest();
                                                        }
                                                        else {
                                                            Toast.makeText(this, getString(R.string.passwords_not_equal),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    else {
                                                        Toast.makeText(this, getString(R.string.choose_confirm_password),
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                else {
                                                    Toast.makeText(this, getString(R.string.choose_password),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            else {
                                                Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else {
                                            Toast.makeText(this, getString(R.string.choose_birthday),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else {
                                        Toast.makeText(this, getString(R.string.name_must_be_greater),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(this, getString(R.string.choose_name),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(this, getString(R.string.choose_vin_code),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(this, getString(R.string.choose_graduate_year),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        Toast.makeText(this, getString(R.string.choose_model),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(this, getString(R.string.choose_mark),
                            Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this, getString(R.string.choose_city),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this, getString(R.string.choose_region),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the form as one multipart POST, with text fields from getParams and JPEG parts from
     * getByteData. The progress dialog shown first is hidden on every reply path: success, 401,
     * any other server code, JSON failure and network error.
     */
    private void registrationRequest() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        VolleyMultipartRequest req = new VolleyMultipartRequest(Request.Method.POST,
                "https://service.example/api/register/evacuator",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset and parsed as a
                        // JSON object. The server's own statusCode field, not the HTTP code,
                        // chooses the branch.
                        String resultResponse = new String(response.data);
                        try {
                            JSONObject result = new JSONObject(resultResponse);
                            if (result.getString("statusCode").equals("200")) {

                                // Started before the preferences are written. Its onPostExecute,
                                // which reads userToken, runs on the main thread, so it cannot
                                // start until this callback has returned and commit has finished.
                                DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                                deletedFirebaseInstance.execute();

                                // commit writes synchronously, so the token, role and region and
                                // city values are stored before MainActivity starts. getString
                                // throws JSONException when a key is absent, which skips the
                                // navigation and lands in the catch below.
                                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("userToken", result.getString("token"));
                                editor.putBoolean("logged", true);
                                editor.putString("occupation", "towTruck");
                                editor.putString("tokenType", "towTruck");
                                editor.putString("towTruckID", result.getString("id"));
                                editor.putBoolean("towTruckNotification", false);
                                editor.putString("regionID", result.getString("region_id"));
                                editor.putString("regionName", result.getString("region"));
                                editor.putString("cityID", result.getString("city_id"));
                                editor.putString("cityName", result.getString("city"));
                                editor.commit();

                                Intent intent = new Intent(RegistrationTowTruckActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                            else if (result.getString("statusCode").equals("401")) {
                                Toast.makeText(RegistrationTowTruckActivity.this, getString(R.string.phone_exist),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Runs after either branch, so any other statusCode just closes the
                            // progress dialog with no message.
                            Const.Hide_ProgressDialog();
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without a network response, the message depends on the error class:
                        // timeout, no connection, or the default text for anything else.
                        NetworkResponse networkResponse = error.networkResponse;
                        String errorMessage = "Unknown error";
                        if (networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMessage = "Request timeout";
                            }
                            else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMessage = "Failed to connect server";
                            }
                        }
                        else {
                            // With a response, the body must be JSON that holds both a status and
                            // a message key; if either is missing, the JSON exception leaves
                            // errorMessage at its default. Example: HTTP 400 with message "Bad
                            // phone" gives "Bad phone Check your inputs".
                            String result = new String(networkResponse.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                String status = response.getString("status");
                                String message = response.getString("message");

                                // Only 404, 401, 400 and 500 change the text; any other HTTP code
                                // keeps the default message.
                                if (networkResponse.statusCode == 404) {
                                    errorMessage = "Resource not found";
                                }
                                else if (networkResponse.statusCode == 401) {
                                    errorMessage = message + " Please login again";
                                }
                                else if (networkResponse.statusCode == 400) {
                                    errorMessage = message + " Check your inputs";
                                }
                                else if (networkResponse.statusCode == 500) {
                                    errorMessage = message + " Something is getting wrong";
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Toast.makeText(RegistrationTowTruckActivity.this, errorMessage,
                                Toast.LENGTH_SHORT).show();
                        Const.Hide_ProgressDialog();
                    }
                }) {
            // The birthday is sent as day.month.year, so labels "05", "01" and "1990" give
            // "05.01.1990". The phone is sent as +7 followed by the ten raw digits. The IDs are
            // sent as the dialogs last stored them.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("name", userName.getText().toString());
                params.put("year", tvDay.getText().toString() + "." + tvMonth.getText().toString() + "." + tvYear.getText().toString());
                params.put("telephone", "+7" + phoneNumber.getRawText().toString());
                params.put("region_id", currentRegionID);
                params.put("city_id", currentCityID);
                params.put("password", userPassword.getText().toString());
                params.put("mark_id", currentMarkID);
                params.put("model_cars_id", currentModelID);
                params.put("year_car", graduateYear.getText().toString());
                params.put("vin_code", vinCode.getText().toString());

                return params;
            }

            // The avatar part is added only when an avatar bitmap exists. Car photos get one part
            // each, keyed file[0], file[1] and so on in list order, with file names numbered the
            // same way. With no photos the returned map is empty.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                //File for towTrack avatar
                if (avatarBitmap != null) {
                    params.put("avatar_img", new DataPart("add_avatar_file.jpeg",
                            AppHelper.getFileDataFromBitmap(RegistrationTowTruckActivity.this, avatarBitmap), "image/jpeg"));
                }

                //File for towTrack car photos
                if (carBitmaps != null) {
                    for (int i = 0; i < carBitmaps.size(); i++) {
                        params.put("file[" + String.valueOf(i) + "]",
                                new DataPart("add_car_file" + String.valueOf(i) + ".jpeg", AppHelper.getFileDataFromBitmap(RegistrationTowTruckActivity.this, carBitmaps.get(i)), "image/jpeg"));
                    }
                }

                return params;
            }
        };
        // Sets a 20 second timeout (20000 ms) with 0 retries, so the registration POST is sent at
        // most once and a slow server produces a single TimeoutError.
        req.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both listeners on the main thread, which is why they can change views
        // and show toasts directly.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Called only from DeletedFirebaseInstance after registration succeeds. It posts the stored
     * userToken, expects a JSON array of topic names in reply, and subscribes this device to each
     * topic.
     */
    private void sendTowTruckPush() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service.example/api/push-url/evacuator",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not a JSON array throws JSONException, and then no
                            // topic is subscribed.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Log.i(TAG, "TOPIC: " + jsonArray.get(i).toString());
                                FirebaseMessaging.getInstance().subscribeToTopic(jsonArray.get(i).toString());
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure there is only a log entry and a generic toast; the
                        // registration already stands and the request is not repeated.
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(RegistrationTowTruckActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Reads the userToken that registrationRequest's success callback committed before
                // this request was created.
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("token", sharedPreferences.getString("userToken", null));
                return params;
            }
        };

        //Set timeout request
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Sending request
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Fetches all regions with their cities and all marks with their models in one GET. It builds
     * two lookups per level: name to ID for the outer items, and for each outer name an inner map
     * from ID to name. Results are only appended, so the dialog lists start from the empty lists
     * created with the fields.
     */
    public void loadDefaultInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://service.example/api/lists", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            //Get information about regions and cities
                            JSONArray jsonArrayRegions = response.getJSONArray("region");
                            for (int i = 0; i < jsonArrayRegions.length(); i++) {
                                JSONObject jsonObjectRegion = jsonArrayRegions.getJSONObject(i);
                                regionWithID.put(jsonObjectRegion.getString("name"), jsonObjectRegion.getString("id"));

                                //Get array of cities for concrete region
                                JSONArray jsonArrayCities = jsonObjectRegion.getJSONArray("city");
                                // The inner map is keyed by city ID with the name as value, so two
                                // cities of one region that share a name both still appear in the
                                // list.
                                HashMap<String, String> cityTemp = new HashMap<>();
                                for (int j = 0; j < jsonArrayCities.length(); j++) {
                                    JSONObject jsonObjectCity = jsonArrayCities.getJSONObject(j);
                                    cityTemp.put(jsonObjectCity.getString("id"), jsonObjectCity.getString("name"));
                                    cityWithID.put(jsonObjectCity.getString("name"), jsonObjectCity.getString("id"));
                                }
                                regionAndCity.put(jsonObjectRegion.getString("name"), cityTemp);
                            }
                            // TreeMap orders region names by String.compareTo, that is by char
                            // code, so the list is alphabetical within one script. Every entry
                            // starts with the gray icon, which the dialogs treat as not selected.
                            TreeMap<String, HashMap<String, String>> sortedRegions = new TreeMap<>(regionAndCity);
                            for (String key : sortedRegions.keySet()) {
                                DialogItems dialogItems = new DialogItems(key, ic_check_gray);
                                regionDialogItemsList.add(dialogItems);
                            }

                            //Get information about marks and models
                            JSONArray jsonArrayMarks = response.getJSONArray("mark");
                            // Marks are parsed the same way as regions, with "model_car" holding
                            // each mark's models.
                            for (int i = 0; i < jsonArrayMarks.length(); i++) {
                                JSONObject jsonObjectMark = jsonArrayMarks.getJSONObject(i);
                                markWithID.put(jsonObjectMark.getString("name"), jsonObjectMark.getString("id"));

                                //Get information about models for concrete mark
                                JSONArray jsonArrayModels = jsonObjectMark.getJSONArray("model_car");
                                // Same shape as the city map: model ID to model name, one map per
                                // mark.
                                HashMap<String, String> modelTemp = new HashMap<>();
                                for (int j = 0; j < jsonArrayModels.length(); j++) {
                                    JSONObject jsonObjectModel = jsonArrayModels.getJSONObject(j);
                                    modelTemp.put(jsonObjectModel.getString("id"), jsonObjectModel.getString("name"));
                                    modelWithID.put(jsonObjectModel.getString("name"), jsonObjectModel.getString("id"));
                                }

                                markAndModel.put(jsonObjectMark.getString("name"), modelTemp);
                            }

                            TreeMap<String, HashMap<String, String>> sortedMark = new TreeMap<>(markAndModel);
                            for (String key : sortedMark.keySet()) {
                                DialogItems dialogItems = new DialogItems(key, ic_check_gray);
                                markDialogItemsList.add(dialogItems);
                            }

                            // This call, the one in the catch and the one in the error listener
                            // close the progress dialog on every outcome. A JSON error partway
                            // through leaves in the maps and lists whatever was added before the
                            // failing key.
                            Const.Hide_ProgressDialog();
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Const.Hide_ProgressDialog();
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The model list opens only after a mark is chosen, which is detected by the mark label having
     * left its placeholder. The list shown is the one llMark rebuilt for that mark.
     */
    @OnClick(R.id.llModelRegistrationTowTruck)
    public void llModel() {
          if (tvMark.getText().toString().equals("Марка")) {
              Toast.makeText(this, "Сначала выберите марку", Toast.LENGTH_SHORT).show();
          }
          else {
              //Adding RecyclerView to AlertDialog
              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
              View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
              dialogBuilder.setView(dialogView);
              RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

              //RecyclerView part
              modelAdapter = new DialogItemsAdapter(RegistrationTowTruckActivity.this, modelDialogItemsList);
              final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RegistrationTowTruckActivity.this);
              recyclerView.setLayoutManager(mLayoutManager);
              recyclerView.setItemAnimator(new DefaultItemAnimator());
              modelAdapter.notifyDataSetChanged();

              //Creating AlertDialog
              final AlertDialog alertDialog = dialogBuilder.create();
              // Window size and gravity are set between create and show.
              Window window = alertDialog.getWindow();
              window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              window.setGravity(Gravity.CENTER);

              //Set adapter for RecyclerView
              recyclerView.setAdapter(modelAdapter);

              // Each tap toggles the tapped item's icon, records the item as selected if it turned
              // yellow, then grays every other item, so at most one item is yellow. Tapping the
              // item that is already selected therefore leaves none yellow, and the allGray check
              // below restores the placeholder.
              recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                      new RecyclerTouchListener.ClickListener() {
                          @Override
                          public void onClick(View view, final int position) {
                              if (modelDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                                  modelDialogItemsList.get(position).setItemStatus(ic_check_gray);
                              }
                              else {
                                  modelDialogItemsList.get(position).setItemStatus(ic_check_yellow);
                              }

                              if (modelDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                                  selectedItemModel = modelDialogItemsList.get(position).getItemText();
                              }

                              for (int i = 0; i < modelDialogItemsList.size(); i++) {
                                  if (i != position)
                                      modelDialogItemsList.get(i).setItemStatus(ic_check_gray);
                              }

                              // The chosen mark's inner map goes from ID to name, so the model ID
                              // is found by its name value, and only that mark's models are
                              // searched.
                              tvModel.setText(selectedItemModel);

                              //Set ID current model which we selected
                              currentModelID = Forms.idOf(markAndModel.get(currentMarkName), selectedItemModel, null);
                              Log.i(TAG, "Текущий model ID: " + currentModelID);

                              boolean allGray = true;
                              for (int i = 0; i < modelDialogItemsList.size(); i++) {
                                  if (modelDialogItemsList.get(i).getItemStatus() == ic_check_yellow)
                                      allGray = false;
                              }

                              // With no yellow item the label returns to its placeholder, which
                              // makes checkParams reject the form until a model is picked again.
                              if (allGray) {
                                  tvModel.setText("Модель");
                              }

                              modelAdapter.notifyDataSetChanged();
                              // The dialog closes on every tap, whether the tap selected an item
                              // or cleared it.
                              alertDialog.dismiss();
                          }

                          @Override
                          public void onLongClick(View view, int position) {

                          }
                      }
              ));

              alertDialog.show();
          }
    }

    /**
     * Works like the model dialog, but selecting a mark also replaces the model list and resets
     * the model label, so a model must be picked again for the new mark. After the dialog is
     * shown, a one-time hint may appear on top of it.
     */
    @OnClick(R.id.llMarkRegistrationTowTruck)
    public void llMark() {
        //Adding RecyclerView to AlertDialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

        //RecyclerView part
        markAdapter = new DialogItemsAdapter(RegistrationTowTruckActivity.this, markDialogItemsList);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RegistrationTowTruckActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        markAdapter.notifyDataSetChanged();

        //Creating AlertDialog
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        //Set adapter for RecyclerView
        recyclerView.setAdapter(markAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        if (markDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                            markDialogItemsList.get(position).setItemStatus(ic_check_gray);
                        }
                        else {
                            markDialogItemsList.get(position).setItemStatus(ic_check_yellow);
                        }

                        if (markDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                            selectedItemMark = markDialogItemsList.get(position).getItemText();
                            currentMarkName = markDialogItemsList.get(position).getItemText();
                            currentMarkID = markWithID.get(currentMarkName);
                            Log.i(TAG, "Текущий mark ID: " + currentMarkID);
                            // The model list is cleared and rebuilt from the values of the mark's
                            // ID-to-name map, then sorted by name, because HashMap iteration order
                            // carries no meaning.
                            modelDialogItemsList.clear();
                            tvModel.setText("Модель");
                            for (String key : markAndModel.get(currentMarkName).keySet()) {
                                DialogItems dialogItems = new DialogItems(markAndModel.get(currentMarkName).get(key), ic_check_gray);
                                modelDialogItemsList.add(dialogItems);
                            }

                            //Sorting list
                            Collections.sort(modelDialogItemsList, new Comparator<DialogItems>() {
                                @Override
                                public int compare(DialogItems o1, DialogItems o2) {
                                    return o1.getItemText().compareTo(o2.getItemText());
                                }
                            });
                        }

                        for (int i = 0; i < markDialogItemsList.size(); i++) {
                            if (i != position)
                                markDialogItemsList.get(i).setItemStatus(ic_check_gray);
                        }

                        tvMark.setText(selectedItemMark);

                        boolean allGray = true;
                        for (int i = 0; i < markDialogItemsList.size(); i++) {
                            if (markDialogItemsList.get(i).getItemStatus() == ic_check_yellow)
                                allGray = false;
                        }

                        // Clearing the mark also resets the model label and grays every model, so
                        // neither field passes checkParams; the model list itself still holds the
                        // old mark's models until a mark is chosen again.
                        if (allGray) {
                            tvMark.setText("Марка");
                            tvModel.setText("Модель");
                            for (int i = 0; i < markDialogItemsList.size(); i++) {
                                markDialogItemsList.get(i).setItemStatus(ic_check_gray);
                            }

                            for (int i = 0; i < modelDialogItemsList.size(); i++) {
                                modelDialogItemsList.get(i).setItemStatus(ic_check_gray);
                            }
                        }
                        markAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }
        ));

        alertDialog.show();

        //If hint didnt close previously
        boolean firstTime = getSharedPreferences("shPref", MODE_PRIVATE).getBoolean("towTruckMarks", false);
        // The stored flag defaults to false, so the hint appears on every mark dialog until its OK
        // button saves true.
        if (!firstTime) {
            showHintAlertDialogMarks();
        }

    }

    /**
     * The hint is not cancelable, so back presses and outside taps do not close it. Only the OK
     * button dismisses it, and that button is also the only place the towTruckMarks flag is saved.
     */
    private void showHintAlertDialogMarks() {
        final AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        secondDialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);

        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window1 = secondAlertDialog.getWindow();
        window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window1.setGravity(Gravity.CENTER);
        window1.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        TextView hintDescriptionTV = (TextView) dialogView.findViewById(R.id.hintDescription);
        hintDescriptionTV.setText(R.string.tow_truck_choose_marks);

        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("towTruckMarks", true);
                editor.commit();

                secondAlertDialog.dismiss();
            }
        });

        secondAlertDialog.show();
    }

    /**
     * City picking mirrors model picking. It is blocked with a toast while the region label shows
     * its placeholder; otherwise it opens a single-choice dialog over the city list built for the
     * chosen region.
     */
    @OnClick(R.id.llRegionCityRegistrationTowTruck)
    public void llRegionCity() {
        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        }
        else {
            //Adding RecyclerView to AlertDialog
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
            dialogBuilder.setView(dialogView);
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

            //RecyclerView part
            cityAdapter = new DialogItemsAdapter(RegistrationTowTruckActivity.this, cityDialogItemsList);
            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RegistrationTowTruckActivity.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            cityAdapter.notifyDataSetChanged();

            //Creating AlertDialog
            final AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            //Set adapter for RecyclerView
            recyclerView.setAdapter(cityAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                    new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            if (cityDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                                cityDialogItemsList.get(position).setItemStatus(ic_check_gray);
                            }
                            else {
                                cityDialogItemsList.get(position).setItemStatus(ic_check_yellow);
                            }

                            if (cityDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                                selectedItemCity = cityDialogItemsList.get(position).getItemText();
                            }

                            for (int i = 0; i < cityDialogItemsList.size(); i++) {
                                if (i != position)
                                    cityDialogItemsList.get(i).setItemStatus(ic_check_gray);
                            }

                            tvRegionCity.setText(selectedItemCity);
                            // The id is looked up by city name among the cities of the chosen
                            // region.
                            currentCityID = Forms.idOf(regionAndCity.get(currentRegionName), selectedItemCity, null);
                            Log.i(TAG, "Текущий город ID: " + currentCityID);

                            boolean allGray = true;
                            for (int i = 0; i < cityDialogItemsList.size(); i++) {
                                if (cityDialogItemsList.get(i).getItemStatus() == ic_check_yellow)
                                    allGray = false;
                            }

                            // Deselecting the only chosen city restores the placeholder, which
                            // checkParams rejects.
                            if (allGray) {
                                tvRegionCity.setText("Город");
                            }

                            cityAdapter.notifyDataSetChanged();
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }
            ));

            alertDialog.show();
        }
    }

    /**
     * Selecting a region rebuilds and sorts the city list from that region's ID-to-name map and
     * resets the city label. Clearing the region resets both labels and grays both lists.
     */
    @OnClick(R.id.llRegionRegistrationTowTruck)
    public void llRegion() {
        //Adding RecyclerView to AlertDialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

        //RecyclerView part
        regionAdapter = new DialogItemsAdapter(RegistrationTowTruckActivity.this, regionDialogItemsList);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RegistrationTowTruckActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        regionAdapter.notifyDataSetChanged();

        //Creating AlertDialog
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        //Set adapter for RecyclerView
        recyclerView.setAdapter(regionAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView,
                new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (regionDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                    regionDialogItemsList.get(position).setItemStatus(ic_check_gray);
                }
                else {
                    regionDialogItemsList.get(position).setItemStatus(ic_check_yellow);
                }

                if (regionDialogItemsList.get(position).getItemStatus() == ic_check_yellow) {
                    selectedItemRegion = regionDialogItemsList.get(position).getItemText();
                    currentRegionName = regionDialogItemsList.get(position).getItemText();
                    // The region ID comes from the name-to-ID map, and the region name is kept so
                    // llRegionCity can later pick the same city map.
                    currentRegionID = regionWithID.get(currentRegionName);
                    Log.i(TAG, "Текущий регион ID: " + currentRegionID);
                    cityDialogItemsList.clear();
                    // Resetting the city label forces a new city choice after the region changes,
                    // since checkParams sees only the label.
                    tvRegionCity.setText("Город");
                    for(String key : regionAndCity.get(currentRegionName).keySet()){
                        DialogItems dialogItems = new DialogItems(regionAndCity.get(currentRegionName).get(key), ic_check_gray);
                        cityDialogItemsList.add(dialogItems);
                    }
                    //Sorting list
                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems o1, DialogItems o2) {
                            return o1.getItemText().compareTo(o2.getItemText());
                        }
                    });
                }

                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (i != position)
                        regionDialogItemsList.get(i).setItemStatus(ic_check_gray);
                }

                tvRegion.setText(selectedItemRegion);

                boolean allGray = true;
                for (int i = 0; i < regionDialogItemsList.size(); i++) {
                    if (regionDialogItemsList.get(i).getItemStatus() == ic_check_yellow)
                        allGray = false;
                }

                // With no region selected, both labels return to their placeholders and every item
                // in both lists is grayed.
                if (allGray) {
                    tvRegion.setText("Регион");
                    tvRegionCity.setText("Город");

                    for (int i = 0; i < regionDialogItemsList.size(); i++) {
                        regionDialogItemsList.get(i).setItemStatus(ic_check_gray);
                    }

                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        cityDialogItemsList.get(i).setItemStatus(ic_check_gray);
                    }
                }

                regionAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }
        ));

        alertDialog.show();
    }

    /**
     * The tapped item is identified by comparing its text with the labels in the array. Camera
     * needs the camera permission and gallery needs the read-storage permission, as reported by
     * isActivePermission; when it returns false the tap does nothing.
     */
    private void showAlertChooserCameraOrGallery() {
        final CharSequence[] items = {"Камера", "Галерея", "Отмена"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Выберите фото");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Камера")) {
                    if (isActivePermission(Manifest.permission.CAMERA))
                        magicalCamera.takePhoto();
                }
                else if (items[item].equals("Галерея")) {
                    if (isActivePermission(Manifest.permission.READ_EXTERNAL_STORAGE))
                        magicalCamera.selectedPicture(Utils.getSharedPreference(RegistrationTowTruckActivity.this, "MCTitleSelectPicture"));
                }
                else if (items[item].equals("Отмена")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * show() does not block, so the target flag is set right after it and is in place before the
     * user can pick camera or gallery.
     */
    @OnClick(R.id.rlAddAvatarPhotoTowTruck)
    public void addAvatarPhoto() {
        showAlertChooserCameraOrGallery();
        photoForAvatarOrCars = "avatar";
    }

    /**
     * Each car photo taken through this path is appended to carBitmaps rather than replacing an
     * earlier one.
     */
    @OnClick(R.id.rlAddCarPhotosTowTruck)
    public void addCarPhotos() {
        showAlertChooserCameraOrGallery();
        photoForAvatarOrCars = "cars";
    }

    /**
     * Reapplies the resize value given to the constructor each time the activity comes to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        magicalCamera.setResizePhoto(20);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera or gallery leaves the current
     * photos as they are. resultPhoto runs first so that magicalCamera holds the new picture
     * before the check and the background task read it.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            //Call method resultPhoto to end the magicalCamera work
            magicalCamera.resultPhoto(requestCode, resultCode, data);

            // Utils.validateMagicalCameraNull gates the decoding; when it returns false, no
            // progress bar is shown and nothing is stored.
            if (Utils.validateMagicalCameraNull(this, principleLayout, magicalCamera)) {

                //Show image preview and image path for save in device
                new AsyncTask<Void, Void, String>() {
                    String path = "";
                    Bitmap selectedBitmap = null;

                    @Override
                    protected void onPreExecute() {
                        // The target comes from the static flag set when a photo area was tapped;
                        // any value other than avatar or cars shows no progress bar.
                        if (photoForAvatarOrCars.equals("avatar")) {
                            progressBarAvatar.setVisibility(View.VISIBLE);
                        }
                        else if (photoForAvatarOrCars.equals("cars")) {
                            progressBarCars.setVisibility(View.VISIBLE);
                        }
                    }

                    // Request code 0 takes the picture rotated by 90 degrees and any other code
                    // takes it as returned. The bitmap kept in selectedBitmap and the bitmap
                    // stored in the field come from separate calls.
                    @Override
                    protected String doInBackground(Void... voids) {

                        //Rotate image to 90 degree
                        if (requestCode == 0) {
                            selectedBitmap = magicalCamera.rotatePicture(90);

                            if (photoForAvatarOrCars.equals("avatar"))
                                avatarBitmap = magicalCamera.rotatePicture(90);
                            else if (photoForAvatarOrCars.equals("cars"))
                                carBitmaps.add(magicalCamera.rotatePicture(90));
                        }
                        else {
                            selectedBitmap = magicalCamera.getPhoto();

                            if (photoForAvatarOrCars.equals("avatar"))
                                avatarBitmap = magicalCamera.getPhoto();
                            else if (photoForAvatarOrCars.equals("cars"))
                                carBitmaps.add(magicalCamera.getPhoto());
                        }

                        String picName = "auto_komek_image";
                        String folder = "Auto Komek";

                        /*
                        * Save the image in device with the picName variable,
                        * in the Auto Komek folder and with a JPEG format.
                        * */
                        path = magicalCamera.savePhotoInMemoryDevice(magicalCamera.getPhoto(),
                                picName, folder, MagicalCamera.JPEG, true);

                        // Returns null; onPostExecute reads the bitmaps from the fields, not from
                        // this result.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String msg) {
                        // Hides the progress bar, shows the new photo and hides the camera icon
                        // and text. For cars the preview is the last bitmap added, so after three
                        // photos it is carBitmaps.get(2).
                        if (photoForAvatarOrCars.equals("avatar")) {
                            progressBarAvatar.setVisibility(View.GONE);
                            ivAvatarPhoto.setImageBitmap(avatarBitmap);
                            llCameraImageAndTextAvatar.setVisibility(View.GONE);
                        }
                        else if (photoForAvatarOrCars.equals("cars")) {
                            progressBarCars.setVisibility(View.GONE);
                            ivCarPhotos.setImageBitmap(carBitmaps.get(carBitmaps.size() - 1));
                            llCameraImageAndTextCars.setVisibility(View.GONE);
                        }
                    }
                }.execute();
            }
        }
    }

    //This method control if is active the permissions in your app
    private boolean isActivePermission(String permission) {
        // Below Android M, or before any permission result has arrived, every permission counts as
        // granted; otherwise the answer is the stored result for that permission. The conditional
        // operator binds after the three && tests, so together they choose between the lookup and
        // true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionsMap != null && permissionsMap.size() > 0 ? permissionsMap.get(permission) : true;
    }

    //The magicalPermission class need this to return the permissions requesteds to the library
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        //Get the map with the list of permissions
        permissionsMap = magicalPermissions.permissionResult(requestCode, permissions, grantResults);

        //Log the result for every permission
        for (Map.Entry<String, Boolean> entry : permissionsMap.entrySet()) {
            Log.d("PERMISSIONS", entry.getKey() + " was: " + entry.getValue());
        }
    }

    /**
     * Adjusts the toolbar that BaseActivity provides: hides its search view, shows the
     * registration title in bold white and sets a back arrow that calls onBackPressed.
     */
    private void changeToolbar() {
        //Hide SearchView
        getSearchView().setVisibility(View.GONE);

        //Change a name of Tittle Toolbar
        getTvToolbarTitle().setText(getResources().getString(R.string.registration));

        //Change text color for Tittle Text
        getTvToolbarTitle().setTextColor(Color.WHITE);

        //Change to bold for Tittle Text
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        //Set margins to center TitleText
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // dpToPx converts 50 dp to pixels for the right margin; the left, top and bottom margins
        // become 0.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        //Change to back Icon
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));

        //Click action for back button
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Close activity
                onBackPressed();
            }
        });
    }

    /**
     * Hides the settings item before calling super and returns true, so the menu is still shown,
     * just without that item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //Hide menuItem on a toolbar
        getSettingsMenuItem().setVisible(false);

        super.onPrepareOptionsMenu(menu);

        return true;
    }

    /**
     * Inner, non-static class, so onPostExecute can call sendTowTruckPush on this activity.
     * deleteInstanceId does blocking I/O and therefore runs in doInBackground; an IOException is
     * only printed, and the push subscription still follows.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // By this point the instance id deletion has either finished or failed, and the topic
            // request is sent in both cases.
            super.onPostExecute(aVoid);

            //Send push for towTruck
            sendTowTruckPush();
        }
    }
}
