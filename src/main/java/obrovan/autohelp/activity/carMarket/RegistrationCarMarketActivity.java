/*
 * Registration screen for an auto shop or a parts-dismantling business. It downloads reference
 * lists from the backend: regions with their cities, car brands and specialization categories. The
 * user picks values from dialog lists, a start date, a location through the place picker and an
 * optional photo, and the form is then validated and posted as a multipart request. onCreate
 * starts the list download and the map load side by side, and whichever finishes second draws the
 * default marker. Dialog handlers store chosen names and ids in fields: checkParams reads the
 * visible labels and getParams reads the fields. On success the returned token and ids go into the
 * "shPref" preferences and MainActivity is started.
 */
package obrovan.autohelp.activity.carMarket;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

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

/**
 * Implements OnMapReadyCallback so that onMapReady receives the map requested from the layout
 * fragment in onCreate. Views are injected through the BindView annotations, and taps are routed
 * to the OnClick-annotated methods below.
 */
public class RegistrationCarMarketActivity extends BaseActivity implements OnMapReadyCallback {
    private static final String TAG = RegistrationCarMarketActivity.class.getSimpleName();
    @BindView(R.id.llRegionCarMarket)
    LinearLayout llRegion;
    @BindView(R.id.llRegionCityCarMarket)
    LinearLayout llCarMarket;
    @BindView(R.id.tvRegionCarMarket)
    TextView tvRegion;
    @BindView(R.id.tvRegionCityCarMarket)
    TextView tvRegionCity;
    @BindView(R.id.llCarMarketOrCarAnalysisCarMarket)
    LinearLayout llCarMarketOrCarAnalysis;
    @BindView(R.id.tvCarMarketOrCarAnalysisCarMarket)
    TextView tvCarMarketOrCarAnalysis;
    @BindView(R.id.add_car_photos_car_market)
    ImageView ivAddCarPhotos;
    @BindView(R.id.tvCarBrandsCarMarket)
    TextView tvCarBrands;
    @BindView(R.id.userNameCarMarket)
    EditText userName;
    @BindView(R.id.organizationNameCarMarket)
    EditText organizationName;
    @BindView(R.id.tvDayCareerCarMarket)
    TextView tvDay;
    @BindView(R.id.tvMonthCareerCarMarket)
    TextView tvMonth;
    @BindView(R.id.tvYearCareerCarMarket)
    TextView tvYear;
    @BindView(R.id.tvViewOfSpecializationsCarMarket)
    TextView tvViewOfSpecializations;
    @BindView(R.id.llViewOfSpecializationsCarMarket)
    LinearLayout llViewOfSpecializations;
    @BindView(R.id.phoneNumberCarMarket)
    MaskedEditText phone;
    @BindView(R.id.userEmailCarMarket)
    EditText userEmail;
    @BindView(R.id.userPasswordCarMarket)
    EditText password;
    @BindView(R.id.confirmPasswordCarMarket)
    EditText confirmPassword;
    @BindView(R.id.btnRegisterCarMarket)
    Button btnRegistr;
    @BindView(R.id.rlAddCarMarketPhotos)
    RelativeLayout rlAddCarPhotos;
    @BindView(R.id.llCarBrandsCarMarket)
    LinearLayout llCarBrands;
    @BindView(R.id.llCameraImageAndTextCarMarket)
    LinearLayout llCameraImageAndText;
    @BindView(R.id.etLocationOfOrganizationCarMarket)
    EditText locationOfOrganization;
    @BindView(R.id.llOpenNewMapCarMarket)
    LinearLayout llOpenNewMap;
    @BindView(R.id.tvJustChooseFromMapCarMarket)
    TextView tvJustChooseFromMapText;
    @BindView(R.id.llBlackCapacityCarMarket)
    LinearLayout llBlackCapacity;
    @BindView(R.id.principalLayoutRegistrationCarMarket)
    View principleLayout;
    @BindView(R.id.progressBarCarMarket)
    ProgressBar progressBar;
    /**
     * Display texts of the last item checked in the region and city dialogs. When the user
     * unchecks an item these keep their old value, and the label is reset to its placeholder text
     * instead.
     */
    private String selectedItemRegion = "", selectedItemCity = "", selectedItemMark = "", selectedItemContent = "";
    /**
     * currentRegionID and currentCityID are sent as region_id and city_id. currentRegionName is
     * the key used to look up the region's city map in regionAndCity.
     */
    private String currentRegionID = "", currentCityID = "", currentRegionName = "", currentMarkID = "";
    /**
     * Each list backs one dialog. An item's status is a drawable id: ic_check_gray means unchecked
     * and ic_check_yellow means checked. The same item objects are reused each time a dialog
     * opens, so check marks survive closing and reopening it.
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private List<DialogItems> specializationsDialogItemsList = new ArrayList<>();
    private List<DialogItems> carMarkerOrCarAnalysisList = new ArrayList<>();
    /**
     * Region name mapped to that region's map of city id to city name, built in loadDefaultInfo.
     * Because regions are keyed by name, two regions with the same name collapse into one entry,
     * and the later one wins.
     */
    private HashMap<String, HashMap<String, String>> regionAndCity = new HashMap<>();
    /**
     * Name-to-id lookups used to turn checked display names back into ids. cityWithID spans all
     * regions, so a city name that appears in two regions keeps the id of the one parsed last.
     */
    private HashMap<String, String> regionWithID = new HashMap<>();
    private HashMap<String, String> cityWithID = new HashMap<>();
    private HashMap<String, String> markWithID = new HashMap<>();
    private HashMap<String, String> specializationsWithID = new HashMap<>();
    private DialogItemsAdapter regionAdapter, cityAdapter, markAdapter, specilizationsAdapter,
            carMarkerOrCarAnalysisAdapter;
    private static final int RequestPermissionCode = 125;
    private GoogleMap mGoogleMap;
    /**
     * Request code for the place picker, matched in onActivityResult. It is kept apart from the
     * codes 0 and 1 that the camera and gallery branches react to.
     */
    private int PLACE_PICKER_REQUEST = 149;
    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;
    private String selectedOrganizationAddress = "";
    /**
     * Both coordinates stay 0 until the place picker returns a place, and they are sent with
     * whatever value they hold.
     */
    private double selectedLatitude = 0, selectedLongitude = 0;
    /**
     * The type starts as the first entry of carMarketOrCarAnalysis and is compared by exact string
     * equality. Any text other than the first label therefore maps to type_id 2 and to the second
     * stored preference value.
     */
    private String currentType = "Автомагазин";
    /**
     * selectedBrands holds checked brand names mapped to their ids. The joined name and id strings
     * are rebuilt from it only when the dialog's positive button is pressed, not on every tap.
     */
    private String selectedBrandsID = "", selectedBrandsNames = "";
    private HashMap<String, String> selectedBrands = new HashMap<>();
    private String selectedSpecializationsID = "", selectedSpecializationsName = "";
    private HashMap<String, String> selectedSpecializations = new HashMap<>();
    /**
     * These hold only the picker's starting date, which pickDate refreshes to today before each
     * opening.
     */
    private int currentYearCareer, currentMonthCareer, currentDayCareer;
    private String[] carMarketOrCarAnalysis = {"Автомагазин", "Авторазбор"};
    /**
     * The avatar stays null until a camera or gallery result has been processed, and getByteData
     * leaves out the file part while it is null.
     */
    private Bitmap avatarBitmap = null;
    /**
     * Remains null until the first onRequestPermissionsResult call; isActivePermission treats null
     * as "allowed".
     */
    private Map<String, Boolean> permissionsMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized here, before DeletedFirebaseInstance can call FirebaseInstanceId
        // after a successful registration.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_registration_car_market);
        changeToolbar();
        // The map fragment comes from the layout. getMapAsync answers later through onMapReady on
        // the main thread, so mGoogleMap is null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.car_market_registration_map);
        mapFragment.getMapAsync(this);
        // Starts the network load of all dialog lists. Its order against onMapReady does not
        // matter; the marker logic in both callbacks covers either order.
        loadDefaultInfo();
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The permission helper is built from the three permissions. Results come back through
        // onRequestPermissionsResult, which hands them to this object.
        magicalPermissions = new MagicalPermissions(this, permissions);
        // 30 is passed as the camera's resize setting, and onResume applies the same value again.
        magicalCamera = new MagicalCamera(this, 30, magicalPermissions);
    }

    /**
     * All three date labels open the same picker. Because onDateSet writes day, month and year
     * together, the labels cannot hold a partial date.
     */
    @OnClick(R.id.tvDayCareerCarMarket)
    public void tvDay() {
        pickDate();
    }

    @OnClick(R.id.tvMonthCareerCarMarket)
    public void tvMonth() {
        pickDate();
    }

    @OnClick(R.id.tvYearCareerCarMarket)
    public void tvYear() {
        pickDate();
    }

    private void pickDate() {
        // The picker opens on today's date each time, not on the date chosen before.
        final Calendar c = Calendar.getInstance();
        currentYearCareer = c.get(Calendar.YEAR);
        currentMonthCareer = c.get(Calendar.MONTH);
        currentDayCareer = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog
                .OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Black text replaces the placeholder styling once a real date is shown.
                tvDay.setTextColor(Color.parseColor("#000000"));
                tvMonth.setTextColor(Color.parseColor("#000000"));
                tvYear.setTextColor(Color.parseColor("#000000"));
                // Values are zero-padded to two digits, e.g. day 5 becomes "05". monthOfYear is
                // zero-based, so 0 shows as "01" and 11 as "12".
                if (dayOfMonth < 10) {
                    tvDay.setText("0" + String.valueOf(dayOfMonth));
                } else {
                    tvDay.setText(String.valueOf(dayOfMonth));
                }
                if (monthOfYear + 1 < 10) {
                    tvMonth.setText("0" + String.valueOf(monthOfYear + 1));
                } else {
                    tvMonth.setText(String.valueOf(monthOfYear + 1));
                }
                tvYear.setText(String.valueOf(year));
            }
        }, currentYearCareer, currentMonthCareer, currentDayCareer);
        datePickerDialog.show();
    }

    @OnClick(R.id.btnRegisterCarMarket)
    public void btnRegistr() {
        checkParams();
    }

    /**
     * Checks run in a fixed order: the first one that fails shows its toast and stops, and
     * sendRegistrRequest runs only when every check passes. Region and city labels are compared
     * with literal placeholder texts, and brands and specializations with string resources. Any
     * code that resets a label must therefore write exactly the text compared here for the field
     * to count as empty.
     */
    private void checkParams() {
        if (!tvRegion.getText().toString().equals("Регион")) {
            if (!tvRegionCity.getText().toString().equals("Город")) {
                if (!tvCarBrands.getText().toString().equals(getString(R.string.car_brands))) {
                    if (!TextUtils.isEmpty(userName.getText().toString())) {
                        // The name must be at least 3 characters, e.g. "Ann" passes and "An"
                        // fails.
                        if (userName.getText().toString().length() >= 3) {
                            if (!TextUtils.isEmpty(organizationName.getText().toString())) {
                                // Only the day label is checked, because onDateSet sets day, month
                                // and year in the same call.
                                if (!tvDay.getText().toString().equals("День")) {
                                    if (!TextUtils.isEmpty(locationOfOrganization.getText().toString())) {
                                        if (!tvViewOfSpecializations.getText().toString()
                                                .equals(getString(R.string.view_of_specializations))) {
                                            // getRawText gives the digits without the mask
                                            // characters. Exactly 10 are required, and getParams
                                            // later prefixes them with "+7".
                                            if (!TextUtils.isEmpty(phone.getRawText().toString())
                                                    && (phone.getRawText().toString().length() == 10)) {
                                                // Email is optional: an empty field passes, and
                                                // anything else must match Patterns.EMAIL_ADDRESS.
                                                if ((Patterns.EMAIL_ADDRESS.matcher(userEmail.getText().toString()).matches())
                                                        || TextUtils.isEmpty(userEmail.getText().toString())) {
                                                    if (!TextUtils.isEmpty(password.getText().toString())) {
                                                        if (!TextUtils.isEmpty(confirmPassword.getText().toString())) {
                                                            // Equality is tested before length, so two different
                                                            // short passwords report a mismatch rather than a
                                                            // too-short error.
                                                            if (password.getText().toString().equals(confirmPassword
                                                                    .getText().toString())) {
                                                                if (password.getText().toString().length() >= 6) {
                                                                    sendRegistrRequest();
                                                                } else {
                                                                    Toast.makeText(this, getString(R.string.password_must_be_greater),
                                                                            Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(this, getString(R.string.passwords_not_equal),
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(this, getString(R.string.choose_confirm_password),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(this, getString(R.string.choose_password),
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(this, getString(R.string.incorrect_email),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(this, getString(R.string.choose_view_of_specializations),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this, getString(R.string.choose_location_of_organization),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, getString(R.string.graduated_day_car_market),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, getString(R.string.choose_organization_name),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.name_must_be_greater),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.choose_name), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.choose_mark), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.choose_city), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.choose_region), Toast.LENGTH_SHORT).show();
        }
    }

    private void showAlertChooserCameraOrGallery() {
        // Choices are matched by their text in onClick, so a label here and its comparison below
        // must change together.
        final CharSequence[] items = {"Камера", "Галерея", "Отмена"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Выберите фото");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Камера")) {
                    // Before any permission result has arrived, isActivePermission returns true,
                    // so the first tap goes straight to the camera library.
                    if (isActivePermission(Manifest.permission.CAMERA)) {
                        magicalCamera.takePhoto();
                    }
                } else if (items[item].equals("Галерея")) {
                    if (isActivePermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // The gallery chooser title is read through Utils from the shared
                        // preference key "MCTitleSelectPicture".
                        magicalCamera.selectedPicture(Utils.getSharedPreference(RegistrationCarMarketActivity.this,
                                "MCTitleSelectPicture"));
                    }
                } else if (items[item].equals("Отмена")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    private void sendRegistrRequest() {
        // The progress dialog opened here is closed by both the success and the error listener.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://service-backend.example/api/register/autoshop", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body is parsed as JSON. The "statusCode" field inside it decides the
                // outcome, separately from the HTTP status that reached this success listener.
                String resultResponse = new String(response.data);
                try {
                    JSONObject result = new JSONObject(resultResponse);
                    if (result.getString("statusCode").equals("200")) {
                        // Deleting the Firebase instance id runs on a background thread,
                        // independently of the preference writes and navigation that follow.
                        DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                        deletedFirebaseInstance.execute();
                        // commit writes synchronously, so the token, ids and the logged flag are
                        // stored before MainActivity is started.
                        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("userToken", result.getString("token"));
                        editor.putString("occupation", "carMarket");
                        editor.putBoolean("logged", true);
                        editor.putString("tokenType", "carMarket");
                        editor.putString("carMarketID", result.getString("id"));
                        // The stored label is the same one the user picked, so later readers of
                        // "carMarketOrCarAnalysis" see one of the two literal type texts.
                        if (currentType.equals("Автомагазин")) {
                            editor.putString("carMarketOrCarAnalysis", "Автомагазин");
                        } else {
                            editor.putString("carMarketOrCarAnalysis", "Авторазбор");
                        }
                        editor.putString("regionID", result.getString("region_id"));
                        editor.putString("regionName", result.getString("region"));
                        editor.putString("cityID", result.getString("city_id"));
                        editor.putString("cityName", result.getString("city"));
                        editor.commit();
                        Intent intent = new Intent(RegistrationCarMarketActivity.this, MainActivity
                                .class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else if (result.getString("statusCode").equals("401")) {
                        Toast.makeText(RegistrationCarMarketActivity.this,
                                getString(R.string.phone_exist), Toast.LENGTH_SHORT).show();
                    }
                    Const.Hide_ProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This line runs after both the success path and a JSONException, so the dialog
                // closes even when the body is not valid JSON.
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null networkResponse means no HTTP reply arrived. Only timeouts and connection
                // failures get a toast; other errors of this kind just close the dialog.
                NetworkResponse response = error.networkResponse;
                if (response == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(RegistrationCarMarketActivity.this,
                                "Превышено время ожидания", Toast.LENGTH_SHORT).show();
                    } else if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(RegistrationCarMarketActivity.this,
                                "Нет подключения к интернету", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The error body must carry both "status" and "message". If either is missing,
                    // the JSONException is printed and no toast appears.
                    String result = new String(response.data);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        // A suffix is added for HTTP 401, 400 and 500, e.g. a 400 with message "X"
                        // shows "X Check your inputs". A 404 or any other code shows the server
                        // message unchanged.
                        if (response.statusCode != 404) {
                            if (response.statusCode == 401) {
                                message = message + " Please login again";
                            } else if (response.statusCode == 400) {
                                message = message + " Check your inputs";
                            } else if (response.statusCode == 500) {
                                message = message + " Something is getting wrong";
                            }
                        }
                        Toast.makeText(RegistrationCarMarketActivity.this, message, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                error.printStackTrace();
                Const.Hide_ProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", userName.getText().toString());
                params.put("region_id", currentRegionID);
                params.put("city_id", currentCityID);
                params.put("organization_name", organizationName.getText().toString());
                // The country prefix is added to the 10 raw digits checked in checkParams, giving
                // 12 characters in all.
                params.put("telephone", "+7" + phone.getRawText().toString());
                params.put("password", password.getText().toString());
                // The first type label sends type_id 1, and anything else sends 2.
                if (currentType.equals("Автомагазин")) {
                    params.put("type_id", String.valueOf(1));
                } else {
                    params.put("type_id", String.valueOf(2));
                }
                params.put("address", locationOfOrganization.getText().toString());
                // These are 0.0 when the place picker has not returned a place, for example when
                // the address was typed into the field.
                params.put("latitude", String.valueOf(selectedLatitude));
                params.put("longitude", String.valueOf(selectedLongitude));
                // Experience is joined as day.month.year from the label texts, e.g. "05", "01" and
                // the year give "05.01." followed by the year.
                params.put("experience", tvDay.getText().toString() + "." +
                        tvMonth.getText().toString() + "." + tvYear.getText().toString());
                params.put("email", userEmail.getText().toString());
                // Comma-separated ids built by the positive buttons of the specialization and
                // brand dialogs. They are empty strings if those dialogs were never confirmed.
                params.put("cat_spore", selectedSpecializationsID);
                params.put("brands", selectedBrandsID);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (avatarBitmap != null) {
                    params.put("avatar_img", new DataPart("add_car_file.jpeg", AppHelper
                            .getFileDataFromBitmap(RegistrationCarMarketActivity.this, avatarBitmap),
                            "image/jpeg"));
                }
                return params;
            }
        };
        // A 20-second timeout with 0 retries and backoff multiplier 1 means the registration is
        // posted once and never resent by Volley.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0, 1f));
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Fetches every list with one GET request and fills all lookup maps and dialog lists. It is
     * called once from onCreate; a second call would append duplicate dialog items, because the
     * lists are not cleared here.
     */
    private void loadDefaultInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                "https://service-backend.example/api/lists", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // For each region, this records name to id, builds its city id-to-name map and
                    // fills the global city name-to-id map.
                    JSONArray regionArray = response.getJSONArray("region");
                    for (int i = 0; i < regionArray.length(); i++) {
                        JSONObject regionObject = regionArray.getJSONObject(i);
                        regionWithID.put(regionObject.getString("name"), regionObject.getString("id"));
                        JSONArray cityArray = regionObject.getJSONArray("city");
                        HashMap<String, String> cityTemp = new HashMap<>();
                        for (int j = 0; j < cityArray.length(); j++) {
                            JSONObject cityObject = cityArray.getJSONObject(j);
                            cityTemp.put(cityObject.getString("id"), cityObject.getString("name"));
                            cityWithID.put(cityObject.getString("name"), cityObject.getString("id"));
                        }
                        regionAndCity.put(regionObject.getString("name"), cityTemp);
                    }
                    // Copying into a TreeMap sorts region names in natural String order for the
                    // dialog.
                    TreeMap<String, HashMap<String, String>> sortedMap = new TreeMap<String, HashMap<String, String>>(regionAndCity);
                    for (String sortedMapKeys : sortedMap.keySet()) {
                        DialogItems dialogItems = new DialogItems(sortedMapKeys, R.drawable.ic_check_gray);
                        regionDialogItemsList.add(dialogItems);
                    }
                    JSONArray markArray = response.getJSONArray("mark");
                    for (int i = 0; i < markArray.length(); i++) {
                        JSONObject markObject = markArray.getJSONObject(i);
                        markWithID.put(markObject.getString("name"), markObject.getString("id"));
                    }
                    // Brand names are sorted the same way through a TreeMap.
                    TreeMap<String, String> sortedMark = new TreeMap<>(markWithID);
                    for (String sortedMarkMapKeys : sortedMark.keySet()) {
                        DialogItems dialogItems = new DialogItems(sortedMarkMapKeys, R.drawable.ic_check_gray);
                        markDialogItemsList.add(dialogItems);
                    }
                    JSONArray specializationsArray = response.getJSONArray("autoshop_cat");
                    for (int i = 0; i < specializationsArray.length(); i++) {
                        JSONObject specializationsObject = specializationsArray.getJSONObject(i);
                        specializationsWithID.put(specializationsObject.getString("name"), specializationsObject.getString
                                ("id"));
                    }
                    // Specializations are taken in HashMap key order, so their dialog order is not
                    // alphabetical.
                    for (String sMapKeys : specializationsWithID.keySet()) {
                        DialogItems dialogItems = new DialogItems(sMapKeys, R.drawable.ic_check_gray);
                        specializationsDialogItemsList.add(dialogItems);
                    }
                    // If the map is already ready, the default marker is drawn here. Otherwise
                    // onMapReady draws it later, using the list filled below as its signal.
                    if (mGoogleMap != null) {
                        showDefaultMarker();
                    }
                    // The type list is filled last, so it is non-empty only after the whole body
                    // parsed. If a JSONException stops parsing earlier, this list stays empty, the
                    // type dialog shows nothing and onMapReady draws no marker.
                    for (int j = 0; j < carMarketOrCarAnalysis.length; j++) {
                        DialogItems items = new DialogItems(carMarketOrCarAnalysis[j]);
                        carMarkerOrCarAnalysisList.add(items);
                    }
                    Const.Hide_ProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the error is only logged and the dialog closed, and every
                // list stays empty.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @OnClick(R.id.llViewOfSpecializationsCarMarket)
    public void llViewOfSpecializations() {
        // The multiple-choice dialog cannot be cancelled, so only the positive button closes it
        // and commits the selection.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_multiple_choice_listview, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down_multiple_choice);
        // A new adapter wraps the same item list on each opening, so earlier check marks are shown
        // again.
        specilizationsAdapter = new DialogItemsAdapter(this, specializationsDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        specilizationsAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(specilizationsAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Tapping toggles the item. Checking it adds name to id into
                // selectedSpecializations, and unchecking removes that name.
                if (specializationsDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_gray) {
                    specializationsDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                    selectedSpecializations.put(specializationsDialogItemsList.get(position).getItemText(),
                            specializationsWithID.get(specializationsDialogItemsList.get(position).getItemText()));

                } else if (specializationsDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    specializationsDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                    selectedSpecializations.remove(specializationsDialogItemsList.get(position).getItemText());
                }
                specilizationsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        TextView btnPositive = (TextView) dialogView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings are rebuilt from the map. For checked names A and B with ids 3 and
                // 7, the loop gives "A, B, " and "3,7,". Two trailing characters are then cut from
                // the names and one from the ids, leaving "A, B" and "3,7". Both strings walk the
                // same key set, so names and ids stay in the same order.
                selectedSpecializationsName = "";
                selectedSpecializationsID = "";
                if (selectedSpecializations.size() > 0) {
                    for (String key : selectedSpecializations.keySet()) {
                        selectedSpecializationsName += key + ", ";
                        selectedSpecializationsID += selectedSpecializations.get(key) + ",";
                    }
                    tvViewOfSpecializations.setText(selectedSpecializationsName.substring(0,
                            selectedSpecializationsName.length() - 2));
                    selectedSpecializationsID = selectedSpecializationsID.substring(0,
                            selectedSpecializationsID.length() - 1);
                } else {
                    // With nothing checked, the label is reset to this literal text.
                    tvViewOfSpecializations.setText("Виды специализации:");
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // The hint opens on top of the dialog each time until its OK button has been pressed once,
        // which stores the flag as true.
        SharedPreferences prefs = getSharedPreferences("shPref", MODE_PRIVATE);
        boolean firstTime = prefs.getBoolean("carMarketChooseSpareParts", false);
        if (firstTime == false) {
            showHintAlertDialogForSpec();
        }
    }

    @OnClick(R.id.llCarMarketOrCarAnalysisCarMarket)
    public void llCarMarketOrCarAnalysis() {
        // Single choice: a tap stores the tapped text as currentType, shows it on the label and
        // closes the dialog. Item check states are not touched.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        carMarkerOrCarAnalysisAdapter = new DialogItemsAdapter(this, carMarkerOrCarAnalysisList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        carMarkerOrCarAnalysisAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(carMarkerOrCarAnalysisAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new
                RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        selectedItemContent = carMarkerOrCarAnalysisList.get(position).getItemText();
                        carMarkerOrCarAnalysisAdapter.notifyDataSetChanged();
                        tvCarMarketOrCarAnalysis.setText(selectedItemContent);
                        currentType = selectedItemContent;
                        Log.i(TAG, "CurrentType: " + currentType);
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));
        alertDialog.show();
        SharedPreferences prefs = getSharedPreferences("shPref", MODE_PRIVATE);
        boolean firstTime = prefs.getBoolean("carMarketRegistrationView", false);
        if (firstTime == false) {
            showHintAlertDialog();
        }
    }

    private void showHintAlertDialog() {
        // Builds a full-width, non-cancellable hint with a transparent background. Its OK button
        // stores "carMarketRegistrationView" as true, which stops llCarMarketOrCarAnalysis from
        // opening it again.
        AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        secondDialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);
        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        TextView dialogMessageText = (TextView) dialogView.findViewById(R.id.hintDescription);
        dialogMessageText.setText(R.string.car_market_registration_hint);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("carMarketRegistrationView", true);
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });
        secondAlertDialog.show();
    }

    private void showHintAlertDialogForSpec() {
        // Same hint layout as showHintAlertDialog, but with the spare-parts text. Its OK button
        // stores the flag that llViewOfSpecializations checks.
        AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        secondDialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);
        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        TextView dialogMessageText = (TextView) dialogView.findViewById(R.id.hintDescription);
        dialogMessageText.setText(R.string.car_market_choose_spare_parts);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("carMarketChooseSpareParts", true);
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });
        secondAlertDialog.show();
    }

    @OnClick(R.id.llCarBrandsCarMarket)
    public void llCarBrands() {
        // Brand multiple choice works like the specialization dialog: tapping toggles
        // selectedBrands entries, and the positive button joins names and ids. Here the items come
        // in sorted order.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_multiple_choice_listview, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down_multiple_choice);
        markAdapter = new DialogItemsAdapter(this, markDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        markAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(markAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_gray) {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                    selectedBrands.put(markDialogItemsList.get(position).getItemText(), markWithID.get
                            (markDialogItemsList.get(position).getItemText()));
                } else if (markDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    markDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                    selectedBrands.remove(markDialogItemsList.get(position).getItemText());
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
                selectedBrandsNames = "";
                selectedBrandsID = "";
                if (selectedBrands.size() > 0) {
                    for (String key : selectedBrands.keySet()) {
                        selectedBrandsNames += key + ", ";
                        selectedBrandsID += selectedBrands.get(key) + ",";
                    }
                    // The trimming is the same as for specializations. With nothing checked, the
                    // label goes back to the string resource that checkParams compares against.
                    tvCarBrands.setText(selectedBrandsNames.substring(0, selectedBrandsNames.length() - 2));
                    selectedBrandsID = selectedBrandsID.substring(0, selectedBrandsID.length() - 1);
                } else {
                    tvCarBrands.setText(getString(R.string.car_brands));
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @OnClick(R.id.llOpenNewMapCarMarket)
    public void llOpenNewMap() {
        // Opens the place picker for a result. If Play services are missing or need repair, the
        // exception is printed and nothing opens.
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER_REQUEST
                && resultCode == RESULT_OK) {
            final Place place = PlacePicker.getPlace(data, this);
            // Clearing the map removes the default or earlier marker before the picked place is
            // marked at zoom 14.
            mGoogleMap.clear();
            Drawable iconn = getResources().getDrawable(R.drawable.blue_marker);
            BitmapDescriptor icon = getMarkerIconFromDrawable(iconn);
            locationOfOrganization.setText(place.getAddress().toString());
            // After a pick, the address field becomes focusable by touch so the user can edit the
            // filled-in text.
            locationOfOrganization.setFocusableInTouchMode(true);
            locationOfOrganization.setFocusable(true);
            mGoogleMap.addMarker(new MarkerOptions().position(place.getLatLng()).icon(icon));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.getLatLng().latitude,
                    place.getLatLng().longitude), 14));
            // The address and coordinates are stored for getParams; the address field text is what
            // is actually sent as "address".
            selectedOrganizationAddress = place.getAddress().toString();
            selectedLatitude = place.getLatLng().latitude;
            selectedLongitude = place.getLatLng().longitude;
        }
        // 0: photo taken with the camera
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // MagicalCamera reads the result first. The background work runs only when
            // Utils.validateMagicalCameraNull returns true.
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            boolean isNull = Utils.validateMagicalCameraNull(this, principleLayout, magicalCamera);
            if (isNull) {
                // Rotation and saving run in doInBackground. The progress bar and image view are
                // changed only in onPreExecute and onPostExecute, which run on the main thread.
                AsyncTask<Void, Void, String> getImage = new AsyncTask<Void, Void, String>() {
                    String path = "";
                    Bitmap selectedBitmap = null;

                    @Override
                    protected void onPreExecute() {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // Camera photos are rotated by 90 degrees, and avatarBitmap gets its own
                        // rotated copy from a second call. The photo is also saved to device
                        // storage under the given directory and name.
                        selectedBitmap = magicalCamera.rotatePicture(90);
                        avatarBitmap = magicalCamera.rotatePicture(90);
                        String nameDirectoryPhotos = "Auto Komek";
                        String namePhoto = "auto_komek_image";
                        path = magicalCamera.savePhotoInMemoryDevice(magicalCamera.getPhoto(), namePhoto, nameDirectoryPhotos,
                                MagicalCamera.JPEG, true);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String msg) {
                        progressBar.setVisibility(View.GONE);
                        ivAddCarPhotos.setImageBitmap(avatarBitmap);
                        llCameraImageAndText.setVisibility(View.GONE);
                    }
                };
                getImage.execute();
            }
        }
        // 1: picture chosen from the gallery
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            boolean isNull = Utils.validateMagicalCameraNull(this, principleLayout, magicalCamera);
            if (isNull) {
                AsyncTask<Void, Void, String> getImage = new AsyncTask<Void, Void, String>() {
                    String path = "";
                    Bitmap selectedBitmap = null;

                    @Override
                    protected void onPreExecute() {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        // Gallery pictures are used without rotation, unlike camera photos.
                        selectedBitmap = magicalCamera.getPhoto();
                        avatarBitmap = magicalCamera.getPhoto();
                        String nameDirectoryPhotos = "Auto Komek";
                        String namePhoto = "auto_komek_image";
                        path = magicalCamera.savePhotoInMemoryDevice(magicalCamera.getPhoto(), namePhoto, nameDirectoryPhotos,
                                MagicalCamera.JPEG, true);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String msg) {
                        progressBar.setVisibility(View.GONE);
                        ivAddCarPhotos.setImageBitmap(avatarBitmap);
                        llCameraImageAndText.setVisibility(View.GONE);
                    }
                };
                getImage.execute();
            }
        }
    }

    @OnClick(R.id.llRegionCityCarMarket)
    public void llRegionCity() {
        // A city can only be chosen after a region, which is detected by the region label still
        // showing its placeholder.
        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
            dialogBuilder.setView(dialogView);
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
            cityAdapter = new DialogItemsAdapter(this, cityDialogItemsList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            cityAdapter.notifyDataSetChanged();
            final AlertDialog alertDialog = dialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            recyclerView.setAdapter(cityAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Single-select toggle: tapping a checked city unchecks it, and all other
                    // cities are then unchecked. If none is left checked, the label goes back to
                    // the placeholder, even though selectedItemCity and the id keep the last
                    // values.
                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                    } else {
                        cityDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                    }
                    if (cityDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                        selectedItemCity = cityDialogItemsList.get(position).getItemText();
                    }
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (i != position) {
                            cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                        }
                    }
                    tvRegionCity.setText(selectedItemCity);
                    // Forms.idOf receives the chosen region's id-to-name map, the chosen city name
                    // and the previous id, and its result becomes the id sent as city_id.
                    currentCityID = Forms.idOf(regionAndCity.get(currentRegionName), selectedItemCity, currentCityID);
                    Log.i(TAG, "Текущий город ID: " + currentCityID);
                    boolean isGray = true;
                    for (int i = 0; i < cityDialogItemsList.size(); i++) {
                        if (cityDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                            isGray = false;
                        }
                    }
                    if (isGray) {
                        tvRegionCity.setText("Город");
                    }
                    cityAdapter.notifyDataSetChanged();
                    alertDialog.dismiss();
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            alertDialog.show();
        }
    }

    @OnClick(R.id.llRegionCarMarket)
    public void llRegion() {
        // Single-select region dialog. Checking a region rebuilds the city list and resets the
        // city label, so a city from another region cannot remain displayed.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        regionAdapter = new DialogItemsAdapter(this, regionDialogItemsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        regionAdapter.notifyDataSetChanged();
        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        recyclerView.setAdapter(regionAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_gray);
                } else {
                    regionDialogItemsList.get(position).setItemStatus(R.drawable.ic_check_yellow);
                }
                if (regionDialogItemsList.get(position).getItemStatus() == R.drawable.ic_check_yellow) {
                    selectedItemRegion = regionDialogItemsList.get(position).getItemText();
                    currentRegionName = regionDialogItemsList.get(position).getItemText();
                    currentRegionID = regionWithID.get(currentRegionName);
                    Log.i(TAG, "Текущий регион ID: " + currentRegionID);
                    cityDialogItemsList.clear();
                    tvRegionCity.setText("Город");
                    // City items are built from the region's id-to-name map values, all unchecked,
                    // and then sorted by name.
                    for (String key : regionAndCity.get(currentRegionName).keySet()) {
                        DialogItems dialogItems = new DialogItems(regionAndCity.get(currentRegionName).get(key), R.drawable
                                .ic_check_gray);
                        cityDialogItemsList.add(dialogItems);
                    }
                    Collections.sort(cityDialogItemsList, new Comparator<DialogItems>() {
                        @Override
                        public int compare(DialogItems o1, DialogItems o2) {
                            return o1.getItemText().compareTo(o2.getItemText());
                        }
                    });
                }
                // One counter is reused by the loops below. The first loop unchecks every region
                // except the one tapped.
                int i;
                for (i = 0; i < regionDialogItemsList.size(); i++) {
                    if (i != position) {
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                tvRegion.setText(selectedItemRegion);
                boolean isGray = true;
                for (i = 0; i < regionDialogItemsList.size(); i++) {
                    if (regionDialogItemsList.get(i).getItemStatus() == R.drawable.ic_check_yellow) {
                        isGray = false;
                    }
                }
                // If the tap unchecked the only checked region, both labels return to their
                // placeholders and every region and city is unchecked.
                if (isGray) {
                    tvRegion.setText("Регион");
                    tvRegionCity.setText("Город");
                    for (i = 0; i < regionDialogItemsList.size(); i++) {
                        regionDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                    for (i = 0; i < cityDialogItemsList.size(); i++) {
                        cityDialogItemsList.get(i).setItemStatus(R.drawable.ic_check_gray);
                    }
                }
                regionAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        alertDialog.show();
    }

    @OnClick(R.id.rlAddCarMarketPhotos)
    public void rlAddCarPhotos() {
        showAlertChooserCameraOrGallery();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the same resize value as the constructor again each time the screen resumes.
        magicalCamera.setResizePhoto(30);
    }

    /**
     * Returns true below API 23 and whenever no permission result has been stored yet. Otherwise
     * it returns the library's recorded value for that permission.
     */
    private boolean isActivePermission(String permission) {
        boolean isActive = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsMap != null && permissionsMap.size() > 0) {
                isActive = permissionsMap.get(permission);
            }
        }
        return isActive;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Stores the helper's result map for isActivePermission and logs each permission with its
        // state.
        permissionsMap = magicalPermissions.permissionResult(requestCode, permissions, grantResults);
        for (String key : permissionsMap.keySet()) {
            Log.d("PERMISSIONS", key + " was: " + String.valueOf(permissionsMap.get(key)));
        }
    }

    private void changeToolbar() {
        // Uses the BaseActivity toolbar: it hides search, sets a bold white title and adds a back
        // arrow that calls onBackPressed.
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.registration));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Utils.dpToPx converts the 50 dp right margin on the title to pixels.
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
        // Hides the settings item inherited from the base menu, and returning true keeps the menu
        // displayed.
        MenuItem menuItem = getSettingsMenuItem();
        menuItem.setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        // The lists may have loaded before the map was ready; draw the default marker now.
        if (!carMarkerOrCarAnalysisList.isEmpty()) {
            showDefaultMarker();
        }
    }

    private void showDefaultMarker() {
        // Fixed default coordinates shown until a place is picked, at zoom 14 like a picked place.
        double lat = 43.238949, lng = 76.889709;
        Drawable iconn = getResources().getDrawable(R.drawable.blue_marker);
        BitmapDescriptor icon = getMarkerIconFromDrawable(iconn);
        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(icon));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14));
    }

    /**
     * Draws the drawable onto a 70 by 70 pixel ARGB canvas and wraps the bitmap as a marker icon.
     * The size is in raw pixels, so the marker's physical size varies with screen density.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, 70, 70);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * deleteInstanceId is a blocking Firebase call, so it runs in doInBackground off the main
     * thread. An IOException is only printed.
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
    }
}
