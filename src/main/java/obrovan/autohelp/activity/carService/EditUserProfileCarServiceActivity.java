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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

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
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

/**
 * Edits the signed-in Автосервис's profile: the form is filled from /api/profile/autoservice
 * (after the region and mark lists), and "Сохранить" posts it as multipart to
 * /api/profile/edit/autoservice with the token. Specializations are sent only when chosen again
 * here, the password only when a new one is typed.
 */
public class EditUserProfileCarServiceActivity extends BaseActivity {
    private static final String TAG = EditUserProfileCarServiceActivity.class.getSimpleName();
    @BindView(R.id.llRegionEditCarService)
    LinearLayout llRegion;
    @BindView(R.id.tvRegionEditCarService)
    TextView tvRegion;
    @BindView(R.id.llRegionCityEditCarService)
    LinearLayout llRegionCity;
    @BindView(R.id.tvRegionCityEditCarService)
    TextView tvRegionCity;
    @BindView(R.id.userNameEditCarService)
    EditText userName;
    @BindView(R.id.organizationNameEditCarService)
    EditText organizationName;
    @BindView(R.id.etLocationOfOrganizationEditCarService)
    EditText tvLocationOfOrganization;
    @BindView(R.id.tvJustChooseFromMapEditCarService)
    TextView justChooseFromOnMapText;
    @BindView(R.id.llBlackCapacityEditCarService)
    LinearLayout llBackCapacity;
    @BindView(R.id.llViewOfSpecializationsEditCarService)
    LinearLayout llViewOfSpecializations;
    @BindView(R.id.tvViewOfSpecializationsEditCarService)
    TextView tvViewOfSpecializations;
    @BindView(R.id.ivCanRenderEditCarService)
    ImageView ivCanRender;
    @BindView(R.id.ivCannotRenderEditCarService)
    ImageView ivCannotRender;
    @BindView(R.id.aboutCompanyEditCarService)
    EditText aboutCompany;
    @BindView(R.id.phoneNumberEditCarService)
    MaskedEditText phone;
    @BindView(R.id.userEmailEditCarService)
    EditText userEmail;
    @BindView(R.id.userPasswordEditCarService)
    EditText userPassword;
    @BindView(R.id.confirmPasswordEditCarService)
    EditText confirmPassword;
    @BindView(R.id.btnSaveEditCarService)
    Button btnSave;
    @BindView(R.id.userOldPasswordCarServiceEdit)
    EditText oldPassword;
    @BindView(R.id.llCarBrandsEditCarService)
    LinearLayout llCarBrands;
    @BindView(R.id.tvCarBrandsEditCarService)
    TextView tvCarBrands;
    @BindView(R.id.llOpenNewMapEditCarService)
    LinearLayout llOpenNewMap;
    @BindView(R.id.tvDayCareerEditCarService)
    TextView tvDay;
    @BindView(R.id.tvMonthCareerEditCarService)
    TextView tvMonth;
    @BindView(R.id.tvYearCareerEditCarService)
    TextView tvYear;
    @BindView(R.id.principalLayoutEditCarService)
    View principleLayout;
    @BindView(R.id.ivCarServiceAvatar)
    ImageView ivCarServiceAvatar;
    @BindView(R.id.btnUpdatePhotoEditCarService)
    Button btnUpdate;
    @BindView(R.id.btnDeletePhotoEditCarService)
    Button btnDelete;
    @BindView(R.id.pbEditCarService)
    ProgressBar progressBar;
    /**
     * Must differ from 0 and 1, the camera and gallery results of MagicalCamera.
     */
    private static final int PLACE_PICKER_REQUEST = 149, SPECIALIZATIONS_REQUEST = 150;
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private TreeMap<String, TreeMap<String, String>> regionAndCity = new TreeMap<>();
    private HashMap<String, String> regionWithID = new HashMap<>();
    private TreeMap<String, String> markWithID = new TreeMap<>();
    private HashMap<String, String> selectedBrands = new HashMap<>();
    private String currentRegionName, currentRegionID, currentCityID;
    /**
     * null until the chooser returns; then its "specializations" and "otherText" extras.
     */
    private String specializations = null, otherText = " ";
    private String komek = "0";
    private String deleteAvatar = "0";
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
        setContentView(R.layout.activity_edit_user_profile_car_service);
        changeToolbar();
        // Region and city start as stored at sign-in.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        currentRegionName = sharedPreferences.getString("regionName", "");
        currentRegionID = sharedPreferences.getString("regionID", "");
        currentCityID = sharedPreferences.getString("cityID", "");
        tvRegion.setText(currentRegionName);
        tvRegionCity.setText(sharedPreferences.getString("cityName", ""));
        setKomek("0");
        loadDefaultInfo();
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        magicalPermissions = new MagicalPermissions(this, permissions);
        magicalCamera = new MagicalCamera(this, 30, magicalPermissions);
    }

    @OnClick(R.id.llRegionEditCarService)
    public void llRegion() {
        pickOne(regionDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                currentRegionName = itemText;
                currentRegionID = regionWithID.get(itemText);
                currentCityID = "";
                tvRegion.setText(itemText);
                tvRegionCity.setText("Город");
                fillCities();
            }
        });
    }

    private void fillCities() {
        cityDialogItemsList.clear();
        if (regionAndCity.containsKey(currentRegionName)) {
            for (String city : regionAndCity.get(currentRegionName).keySet()) {
                cityDialogItemsList.add(new DialogItems(city, R.drawable.ic_check_gray));
            }
        }
    }

    @OnClick(R.id.llRegionCityEditCarService)
    public void llRegionCity() {
        pickOne(cityDialogItemsList, new OnPick() {
            @Override
            public void onPick(String itemText) {
                currentCityID = regionAndCity.get(currentRegionName).get(itemText);
                tvRegionCity.setText(itemText);
            }
        });
    }

    /**
     * Single choice over drop_down_list_view: the tapped row is ticked, the others unticked, and
     * the dialog closes.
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
                    item.setItemStatus(R.drawable.ic_check_gray);
                }
                items.get(position).setItemStatus(R.drawable.ic_check_yellow);
                alertDialog.dismiss();
                onPick.onPick(items.get(position).getItemText());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        alertDialog.show();
    }

    @OnClick(R.id.llCarBrandsEditCarService)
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
                showBrands();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void showBrands() {
        tvCarBrands.setText(selectedBrands.size() > 0 ? TextUtils.join(", ", selectedBrands.keySet())
                : getString(R.string.car_brands));
    }

    @OnClick(R.id.llViewOfSpecializationsEditCarService)
    public void llViewOfSpecializations() {
        // "edit" makes the chooser preload this profile's specializations.
        Intent intent = new Intent(this, ChooseSpecializationsCarService.class);
        intent.putExtra(Const.chooseType, "edit");
        startActivityForResult(intent, SPECIALIZATIONS_REQUEST);
    }

    @OnClick(R.id.ivCanRenderEditCarService)
    public void llCanRender() {
        setKomek("1");
    }

    @OnClick(R.id.ivCannotRenderEditCarService)
    public void llCannotRender() {
        setKomek("0");
    }

    private void setKomek(String value) {
        komek = value;
        ivCanRender.setImageResource(value.equals("1") ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray);
        ivCannotRender.setImageResource(value.equals("1") ? R.drawable.ic_check_gray : R.drawable.ic_check_yellow);
    }

    @OnClick(R.id.tvDayCareerEditCarService)
    public void tvDay() {
        pickDate();
    }

    @OnClick(R.id.tvMonthCareerEditCarService)
    public void tvMonth() {
        pickDate();
    }

    @OnClick(R.id.tvYearCareerEditCarService)
    public void tvYear() {
        pickDate();
    }

    private void pickDate() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setDate(String.format("%02d.%02d.%d", dayOfMonth, monthOfYear + 1, year));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Splits "dd.MM.yyyy" into the three labels; any other text leaves them unchanged.
     */
    private void setDate(String date) {
        String[] parts = date.split("\\.");
        if (parts.length == 3) {
            tvDay.setText(parts[0]);
            tvMonth.setText(parts[1]);
            tvYear.setText(parts[2]);
            tvDay.setTextColor(Color.BLACK);
            tvMonth.setTextColor(Color.BLACK);
            tvYear.setTextColor(Color.BLACK);
        }
    }

    @OnClick(R.id.llOpenNewMapEditCarService)
    public void llOpenNewMap() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnUpdatePhotoEditCarService)
    public void btnUpdate() {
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
                        magicalCamera.selectedPicture(Utils.getSharedPreference(EditUserProfileCarServiceActivity.this,
                                "MCTitleSelectPicture"));
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Drops the avatar: no file is sent and the server is told to remove the stored one.
     */
    @OnClick(R.id.btnDeletePhotoEditCarService)
    public void btnDelete() {
        avatarBitmap = null;
        deleteAvatar = "1";
        ivCarServiceAvatar.setImageDrawable(null);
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
                        ivCarServiceAvatar.setImageBitmap(avatarBitmap);
                        deleteAvatar = "0";
                    }
                }.execute();
            }
        }
    }

    @OnClick(R.id.btnSaveEditCarService)
    public void btnSave() {
        String email = userEmail.getText().toString();
        String password = userPassword.getText().toString();
        int error = 0;
        if (currentRegionID.equals("")) {
            error = R.string.choose_region;
        } else if (currentCityID.equals("")) {
            error = R.string.choose_city;
        } else if (selectedBrands.size() == 0) {
            error = R.string.choose_mark;
        } else if (userName.getText().toString().length() < 3) {
            error = R.string.name_must_be_greater;
        } else if (TextUtils.isEmpty(organizationName.getText().toString())) {
            error = R.string.choose_organization_name;
        } else if (TextUtils.isEmpty(tvLocationOfOrganization.getText().toString())) {
            error = R.string.choose_location_of_organization;
        } else if (phone.getRawText().toString().length() != 10) {
            error = R.string.choose_phone_or_smaller_than_10;
        } else if (!email.equals("") && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = R.string.incorrect_email;
        } else if (!password.equals("") && TextUtils.isEmpty(oldPassword.getText().toString())) {
            error = R.string.fill_password_field;
        } else if (!password.equals(confirmPassword.getText().toString())) {
            error = R.string.new_password_are_not_equal;
        }
        if (error != 0) {
            Toast.makeText(this, getString(error), Toast.LENGTH_SHORT).show();
        } else {
            sendEditRequest();
        }
    }

    private void sendEditRequest() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                Const.URL_EDIT_USER_PROFILE_CAR_SERVICE, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject result = new JSONObject(new String(response.data));
                    if (result.getString("statusCode").equals("200")) {
                        SharedPreferences.Editor editor = getSharedPreferences("shPref", MODE_PRIVATE).edit();
                        editor.putString("regionID", currentRegionID);
                        editor.putString("regionName", currentRegionName);
                        editor.putString("cityID", currentCityID);
                        editor.putString("cityName", tvRegionCity.getText().toString());
                        editor.commit();
                        Toast.makeText(EditUserProfileCarServiceActivity.this, "Сохранено!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditUserProfileCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(EditUserProfileCarServiceActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", null));
                params.put("name", userName.getText().toString());
                params.put("organization_name", organizationName.getText().toString());
                params.put("region_id", currentRegionID);
                params.put("city_id", currentCityID);
                params.put("address", tvLocationOfOrganization.getText().toString());
                params.put("latitude", String.valueOf(selectedLatitude));
                params.put("longitude", String.valueOf(selectedLongitude));
                if (specializations != null) {
                    params.put("specializations", specializations);
                    params.put("text", otherText);
                }
                params.put("komek", komek);
                params.put("brands", TextUtils.join(",", selectedBrands.values()));
                params.put("about", aboutCompany.getText().toString());
                params.put("telephone", "+7" + phone.getRawText().toString());
                params.put("email", userEmail.getText().toString());
                params.put("experience", tvDay.getText().toString() + "." + tvMonth.getText().toString() + "."
                        + tvYear.getText().toString());
                params.put("old_password", oldPassword.getText().toString());
                params.put("password", userPassword.getText().toString());
                params.put("delete_avatar", deleteAvatar);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (avatarBitmap != null) {
                    params.put("avatar_img", new DataPart("avatar.jpeg", AppHelper
                            .getFileDataFromBitmap(EditUserProfileCarServiceActivity.this, avatarBitmap), "image/jpeg"));
                }
                return params;
            }
        };
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Regions with their cities and the car marks; the profile is loaded after them so that its
     * brands can be ticked.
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
                    fillCities();
                    JSONArray markArray = response.getJSONArray("mark");
                    for (int i = 0; i < markArray.length(); i++) {
                        markWithID.put(markArray.getJSONObject(i).getString("name"), markArray.getJSONObject(i).getString("id"));
                    }
                    loadProfile();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                }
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
     * The own profile, as UserProfileCarServiceActivity loads it, written into the form.
     */
    private void loadProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", null));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Const.URL_GET_CAR_SERVICE_PROFILE,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("statusCode").equals("200")) {
                        Glide.with(getApplicationContext()).load(Const.BASE_URL + response.getString("avatar_img"))
                                .crossFade().into(ivCarServiceAvatar);
                        userName.setText(response.optString("user_name"));
                        organizationName.setText(response.getString("name"));
                        aboutCompany.setText(response.optString("about"));
                        phone.setText(response.getString("telephone").replace("+7", ""));
                        userEmail.setText(response.optString("email"));
                        setDate(response.optString("experience"));
                        setKomek(response.optString("komek", "0"));
                        tvLocationOfOrganization.setText(response.getString("address"));
                        selectedLatitude = Double.parseDouble(response.getString("latitude"));
                        selectedLongitude = Double.parseDouble(response.getString("longitude"));
                        JSONArray brands = response.getJSONArray("brands");
                        for (int i = 0; i < brands.length(); i++) {
                            selectedBrands.put(brands.getJSONObject(i).getString("name"), brands.getJSONObject(i).getString("id"));
                        }
                        for (String mark : markWithID.keySet()) {
                            markDialogItemsList.add(new DialogItems(mark, selectedBrands.containsKey(mark)
                                    ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray));
                        }
                        showBrands();
                        // "Title: a, b, " entries, shown without the trailing separators.
                        JSONArray spec = response.getJSONArray("spec");
                        List<String> specNames = new ArrayList<>();
                        for (int i = 0; i < spec.length(); i++) {
                            specNames.add(spec.getString(i).replaceAll("[,:\\s]+$", ""));
                        }
                        if (specNames.size() > 0) {
                            tvViewOfSpecializations.setText(TextUtils.join("; ", specNames));
                        }
                    } else {
                        Toast.makeText(EditUserProfileCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(EditUserProfileCarServiceActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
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
        getTvToolbarTitle().setText(getResources().getString(R.string.user_profile));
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
}
