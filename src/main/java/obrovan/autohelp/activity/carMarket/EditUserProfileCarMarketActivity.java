/*
 * Lets the signed-in car shop edit its profile. onCreate fills the fixed type list and starts
 * loadDefaultInfo, which downloads regions, cities, brands and shop categories into name-to-id
 * maps and sorted pick lists, then chains loadUserInfo so the profile's choices can be ticked in
 * those lists. The pickers and the map, date and photo handlers update shared fields (current ids,
 * coordinates, avatar bitmap, delete flag). btnSave validates the form in a fixed order, and
 * sendEditRequest turns those fields into a multipart request together with a staged shPref
 * editor.
 */
package obrovan.autohelp.activity.carMarket;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest.DataPart;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;

/**
 * Edits the signed-in car shop's profile: the registration form, prefilled from the own profile,
 * plus the old password and the avatar update/delete buttons. Saved as a multipart request.
 */
public class EditUserProfileCarMarketActivity extends BaseActivity {
    LinearLayout llRegion;
    /**
     * Form views; btnSave detects an unmade choice by comparing their texts with placeholder
     * labels such as "Регион", "Город" and "День".
     */
    TextView tvRegion;
    LinearLayout llEditCarMarket;
    TextView tvRegionCity;
    LinearLayout llEditCarMarketOrCarAnalysis;
    TextView tvEditCarMarketOrCarAnalysis;
    LinearLayout llCarBrands;
    TextView tvCarBrands;
    EditText userName;
    EditText organizationName;
    EditText locationOfOrganization;
    LinearLayout llBlackCapacity;
    TextView tvJustChooseFromMapText;
    LinearLayout llOpenNewMap;
    LinearLayout llViewOfSpecializations;
    TextView tvViewOfSpecializations;
    MaskedEditText phone;
    EditText userEmail;
    EditText password;
    EditText confirmPassword;
    Button btnRegistr;
    EditText oldPassword;
    TextView tvDay;
    TextView tvMonth;
    TextView tvYear;
    ImageView ivCarMarketAvatar;
    Button btnUpdate;
    Button btnDelete;
    ProgressBar progressBar;
    View principleLayout;

    /**
     * Must differ from 0 and 1, which onActivityResult treats as photo results.
     */
    private static final int PLACE_PICKER_REQUEST = 149;
    /**
     * Region and city ids stay empty until chosen; the default type matches the first entry of the
     * type list.
     */
    private String currentRegionID = "", currentCityID = "", currentType = "Автомагазин";
    /**
     * Stays 0 until the profile loads or a place is picked.
     */
    private double selectedLatitude = 0, selectedLongitude = 0;
    /**
     * Pick lists tick an item by setting its status to ic_check_yellow; ic_check_gray means
     * unticked.
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private List<DialogItems> specializationsDialogItemsList = new ArrayList<>();
    private List<DialogItems> typeDialogItemsList = new ArrayList<>();
    /**
     * Region name to a map of city id to city name; note the direction is the reverse of
     * cityWithID.
     */
    private HashMap<String, HashMap<String, String>> regionAndCity = new HashMap<>();
    private HashMap<String, String> regionWithID = new HashMap<>();
    /**
     * City name to id across all regions, so a city name shared by two regions keeps the id read
     * last.
     */
    private HashMap<String, String> cityWithID = new HashMap<>();
    /**
     * Name-to-id maps used by ids() to turn ticked names into request ids.
     */
    private HashMap<String, String> markWithID = new HashMap<>();
    private HashMap<String, String> specializationsWithID = new HashMap<>();
    /**
     * The two avatar fields exclude each other: picking a photo clears the delete flag and
     * deleting clears the bitmap.
     */
    private Bitmap avatarBitmap = null;
    private boolean deleteAvatar = false;
    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;
    /**
     * Stays null until the first permission result arrives.
     */
    private Map<String, Boolean> permissionsMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView wraps the layout in activity_base and binds the toolbar.
        setContentView(R.layout.activity_edit_user_profile_car_market);
        Forms.backToolbar(this, getString(R.string.markettow_edit_profile));
        // Order matters only for display; sendEditRequest maps "Автомагазин" to type_id 1 and
        // anything else to 2.
        for (String type : new String[]{"Автомагазин", "Авторазбор"}) {
            typeDialogItemsList.add(new DialogItems(type, R.drawable.ic_check_gray));
        }
        loadDefaultInfo();
        magicalPermissions = new MagicalPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // The same resize value that onResume reapplies through setResizePhoto.
        magicalCamera = new MagicalCamera(this, 30, magicalPermissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        magicalCamera.setResizePhoto(30);
    }

    /** Loads the pick lists, then the own profile, so the profile's choices can be ticked. */
    private void loadDefaultInfo() {
        // Hidden here on request or JSON failure; on success the dialog stays up while
        // loadUserInfo runs.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Example: {"name":"A","id":"5","city":[{"id":"12","name":"B"}]} gives
                            // regionWithID A→5, cityWithID B→12 and regionAndCity A→{12→B}.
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
                            // The TreeMap sorts region names for the picker.
                            for (String key : new TreeMap<>(regionAndCity).keySet()) {
                                regionDialogItemsList.add(new DialogItems(key, R.drawable.ic_check_gray));
                            }
                            // Brands and shop categories go through the same name-to-id and
                            // sorted-list fill.
                            fill(response.getJSONArray("mark"), markWithID, markDialogItemsList);
                            fill(response.getJSONArray("autoshop_cat"), specializationsWithID, specializationsDialogItemsList);
                            // Runs only after every list is filled, because checkNames and
                            // setRegion look names up in them.
                            loadUserInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(EditUserProfileCarMarketActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Duplicate names keep the id read last and yield one list entry; entries are appended, so
     * each list is filled once per load.
     */
    private void fill(JSONArray array, HashMap<String, String> withID, List<DialogItems> items) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            withID.put(array.getJSONObject(i).getString("name"), array.getJSONObject(i).getString("id"));
        }
        for (String key : new TreeMap<>(withID).keySet()) {
            items.add(new DialogItems(key, R.drawable.ic_check_gray));
        }
    }

    /** Fills the form from POST /api/profile/autoshop; region and city come from shPref. */
    private void loadUserInfo() {
        final SharedPreferences sp = getSharedPreferences("shPref", MODE_PRIVATE);
        Forms.postToken(this, Const.URL_GET_CAR_MARKET_PROFILE, new Forms.OnJson() {
            @Override
            public void onJson(JSONObject response) throws JSONException {
                // The status code is compared as the string "200".
                if (response.getString("statusCode").equals("200")) {
                    // Region and city come from shPref, not the response; setRegion must run first
                    // because setCity searches the city list it rebuilds.
                    setRegion(sp.getString("regionName", null));
                    setCity(sp.getString("cityName", null));
                    // The profile's "name" is the organization's (UserProfileCarMarketActivity shows it);
                    // the person's name, sent as "name" by registration and edit, comes back as user_name.
                    userName.setText(response.getString("user_name"));
                    organizationName.setText(response.optString("organization_name"));
                    String telephone = response.getString("telephone");
                    // Strips the country prefix so the masked field gets the ten raw digits, e.g.
                    // "+79991234567" becomes "9991234567"; sendEditRequest adds "+7" back.
                    phone.setText(telephone.startsWith("+7") ? telephone.substring(2) : telephone);
                    userEmail.setText(response.optString("email"));
                    locationOfOrganization.setText(response.getString("address"));
                    selectedLatitude = Double.parseDouble(response.getString("latitude"));
                    selectedLongitude = Double.parseDouble(response.getString("longitude"));
                    // Any type other than "Автомагазин" is shown as "Авторазбор".
                    currentType = response.getString("type").equals("Автомагазин") ? "Автомагазин" : "Авторазбор";
                    Forms.check(typeDialogItemsList, currentType);
                    tvEditCarMarketOrCarAnalysis.setText(currentType);
                    // Splits on a literal dot, e.g. "05.03.2010" gives 05, 03 and 2010; any other
                    // shape leaves the placeholders, which btnSave then rejects.
                    String[] date = response.optString("experience").split("\\.");
                    if (date.length == 3) {
                        tvDay.setText(date[0]);
                        tvMonth.setText(date[1]);
                        tvYear.setText(date[2]);
                    }
                    // optJSONArray yields null for a missing key, which checkNames skips.
                    checkNames(response.optJSONArray("cats"), specializationsDialogItemsList);
                    checkNames(response.optJSONArray("brands"), markDialogItemsList);
                    setMulti(tvViewOfSpecializations, specializationsDialogItemsList, getString(R.string.view_of_specializations));
                    setMulti(tvCarBrands, markDialogItemsList, getString(R.string.car_brands));
                    // The avatar path is relative and is appended to BASE_URL; a missing or empty
                    // value loads nothing.
                    if (!TextUtils.isEmpty(response.optString("avatar_img"))) {
                        Glide.with(getApplicationContext()).load(Const.BASE_URL + response.getString("avatar_img"))
                                .crossFade().into(ivCarMarketAvatar);
                    }
                } else {
                    // On any other status the form stays unfilled.
                    Toast.makeText(EditUserProfileCarMarketActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Ticks the items named in an array of {"name"} objects. */
    private void checkNames(JSONArray array, List<DialogItems> items) throws JSONException {
        // A null array skips the loop; every list item with a matching name is ticked.
        for (int i = 0; array != null && i < array.length(); i++) {
            for (DialogItems item : items) {
                if (item.getItemText().equals(array.getJSONObject(i).getString("name"))) {
                    item.setItemStatus(R.drawable.ic_check_yellow);
                }
            }
        }
    }

    /** Shows the region (or "Регион" for none) and rebuilds the city list; the city resets. */
    private void setRegion(String name) {
        // Any region change resets the city label and list, so a stale city cannot survive.
        tvRegionCity.setText("Город");
        cityDialogItemsList.clear();
        // An unknown or null name restores the placeholder, which llRegionCity and btnSave both
        // treat as no region.
        if (name == null || !Forms.check(regionDialogItemsList, name)) {
            tvRegion.setText("Регион");
            return;
        }
        tvRegion.setText(name);
        currentRegionID = regionWithID.get(name);
        // The city picker lists the chosen region's city names.
        Forms.refill(cityDialogItemsList, regionAndCity.get(name).values());
    }

    private void setCity(String name) {
        if (name != null && Forms.check(cityDialogItemsList, name)) {
            tvRegionCity.setText(name);
            // Reads the region back from tvRegion, so this only works after setRegion has set a
            // real region.
            currentCityID = Forms.idOf(regionAndCity.get(tvRegion.getText().toString()), name, currentCityID);
        } else {
            tvRegionCity.setText("Город");
        }
    }

    /** Joins the ticked names with ", " into the label, or shows the empty label. */
    private void setMulti(TextView label, List<DialogItems> items, String empty) {
        // Example: ticked "Audi" and "BMW" give "Audi, BMW"; none ticked restores the placeholder
        // label that btnSave compares against.
        String names = "";
        for (DialogItems item : items) {
            if (item.getItemStatus() == R.drawable.ic_check_yellow) {
                names += (names.isEmpty() ? "" : ", ") + item.getItemText();
            }
        }
        label.setText(names.isEmpty() ? empty : names);
    }

    /** The ticked items' ids joined with ",". */
    private String ids(List<DialogItems> items, HashMap<String, String> withID) {
        // Example: ticked items with ids 3 and 7 give "3,7"; nothing ticked gives an empty string.
        String ids = "";
        for (DialogItems item : items) {
            if (item.getItemStatus() == R.drawable.ic_check_yellow) {
                ids += (ids.isEmpty() ? "" : ",") + withID.get(item.getItemText());
            }
        }
        return ids;
    }

    public void llRegion() {
        // A single-choice picker; a new region resets the city through setRegion.
        Forms.showPicker(this, regionDialogItemsList, false, new Forms.Picked() {
            @Override
            public void onPicked(String text) {
                setRegion(text);
            }
        });
    }

    public void llRegionCity() {
        // The city list is empty until a region is set, so the picker is refused.
        if (tvRegion.getText().toString().equals("Регион")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        } else {
            Forms.showPicker(this, cityDialogItemsList, false, new Forms.Picked() {
                @Override
                public void onPicked(String text) {
                    setCity(text);
                }
            });
        }
    }

    public void llCarMarketOrCarAnalysis() {
        Forms.showPicker(this, typeDialogItemsList, false, new Forms.Picked() {
            @Override
            public void onPicked(String text) {
                // A null pick keeps the current type; re-checking keeps exactly the shown type
                // ticked.
                if (text != null) {
                    currentType = text;
                }
                Forms.check(typeDialogItemsList, currentType);
                tvEditCarMarketOrCarAnalysis.setText(currentType);
            }
        });
    }

    public void llCarBrands() {
        // Multi-choice; the callback ignores text and rebuilds the label from the tick states.
        Forms.showPicker(this, markDialogItemsList, true, new Forms.Picked() {
            @Override
            public void onPicked(String text) {
                setMulti(tvCarBrands, markDialogItemsList, getString(R.string.car_brands));
            }
        });
    }

    public void llViewSpecializations() {
        Forms.showPicker(this, specializationsDialogItemsList, true, new Forms.Picked() {
            @Override
            public void onPicked(String text) {
                setMulti(tvViewOfSpecializations, specializationsDialogItemsList, getString(R.string.view_of_specializations));
            }
        });
    }

    public void llOpenNewMap() {
        try {
            // The picked place arrives in onActivityResult under PLACE_PICKER_REQUEST.
            startActivityForResult(new PlacePicker.IntentBuilder().build(this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            Toast.makeText(this, "Обновите сервисы Google Play", Toast.LENGTH_SHORT).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            Toast.makeText(this, "Сервисы Google Play недоступны", Toast.LENGTH_SHORT).show();
        }
    }

    public void tvDay() {
        // All three date labels open the same picker, which fills all three.
        Forms.pickDate(this, tvDay, tvMonth, tvYear);
    }

    public void tvMonth() {
        Forms.pickDate(this, tvDay, tvMonth, tvYear);
    }

    public void tvYear() {
        Forms.pickDate(this, tvDay, tvMonth, tvYear);
    }

    public void btnUpdate() {
        // permissionsMap may still be null if no permission result has arrived yet.
        Forms.choosePhoto(this, magicalCamera, permissionsMap);
    }

    /** Drops the avatar: nothing is uploaded and the server is asked to remove the current one. */
    public void btnDelete() {
        avatarBitmap = null;
        deleteAvatar = true;
        // deleteAvatar makes sendEditRequest send delete_avatar=1.
        ivCarMarketAvatar.setImageDrawable(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Kept for the next choosePhoto call.
        permissionsMap = magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous address and coordinates.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            locationOfOrganization.setText(place.getAddress().toString());
            selectedLatitude = place.getLatLng().latitude;
            selectedLongitude = place.getLatLng().longitude;
        } else if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
            // MagicalCamera must process the result before Forms.photoResult reads the photo from
            // it.
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            Forms.photoResult(this, principleLayout, magicalCamera, requestCode, progressBar, true, new Forms.OnPhoto() {
                @Override
                public void onPhoto(Bitmap bitmap) {
                    avatarBitmap = bitmap;
                    // A new photo cancels a pending delete.
                    deleteAvatar = false;
                    ivCarMarketAvatar.setImageBitmap(avatarBitmap);
                }
            });
        }
    }

    /** The registration checks; the password is changed only when a new one is typed. */
    public void btnSave() {
        String newPassword = password.getText().toString();
        // Checks run in order and the first failure wins; error stays 0 only if all of them pass.
        int error = 0;
        if (tvRegion.getText().toString().equals("Регион")) {
            error = R.string.choose_region;
        } else if (tvRegionCity.getText().toString().equals("Город")) {
            error = R.string.choose_city;
        } else if (tvCarBrands.getText().toString().equals(getString(R.string.car_brands))) {
            error = R.string.choose_mark;
        } else if (TextUtils.isEmpty(userName.getText().toString())) {
            error = R.string.choose_name;
        } else if (userName.getText().toString().length() < 3) {
            error = R.string.name_must_be_greater;
        } else if (TextUtils.isEmpty(organizationName.getText().toString())) {
            error = R.string.choose_organization_name;
        } else if (tvDay.getText().toString().equals("День")) {
            error = R.string.graduated_day_car_market;
        } else if (TextUtils.isEmpty(locationOfOrganization.getText().toString())) {
            error = R.string.choose_location_of_organization;
        } else if (tvViewOfSpecializations.getText().toString().equals(getString(R.string.view_of_specializations))) {
            error = R.string.choose_view_of_specializations;
        } else if (phone.getRawText().toString().length() != 10) {
            error = R.string.choose_phone_or_smaller_than_10;
        } else if (!TextUtils.isEmpty(userEmail.getText().toString())
                && !Patterns.EMAIL_ADDRESS.matcher(userEmail.getText().toString()).matches()) {
            error = R.string.incorrect_email;
        } else if (!TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(oldPassword.getText().toString())) {
            error = R.string.markettow_choose_old_password;
        } else if (!TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(confirmPassword.getText().toString())) {
            error = R.string.choose_confirm_password;
        } else if (!newPassword.equals(confirmPassword.getText().toString())) {
            error = R.string.passwords_not_equal;
        } else if (!TextUtils.isEmpty(newPassword) && newPassword.length() < 6) {
            error = R.string.password_must_be_greater;
        }
        if (error != 0) {
            Toast.makeText(this, getString(error), Toast.LENGTH_SHORT).show();
        } else {
            sendEditRequest();
        }
    }

    private void sendEditRequest() {
        Map<String, String> params = new HashMap<>();
        // An absent token is sent as an empty string.
        params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", ""));
        params.put("name", userName.getText().toString());
        params.put("region_id", currentRegionID);
        params.put("city_id", currentCityID);
        params.put("organization_name", organizationName.getText().toString());
        params.put("telephone", "+7" + phone.getRawText().toString());
        // Only "Автомагазин" maps to 1; every other type becomes 2.
        params.put("type_id", currentType.equals("Автомагазин") ? "1" : "2");
        params.put("address", locationOfOrganization.getText().toString());
        // Coordinates stay 0 if neither the profile nor the place picker set them.
        params.put("latitude", String.valueOf(selectedLatitude));
        params.put("longitude", String.valueOf(selectedLongitude));
        // Rejoins the three labels as "day.month.year", the shape loadUserInfo splits.
        params.put("experience", tvDay.getText().toString() + "." + tvMonth.getText().toString() + "."
                + tvYear.getText().toString());
        params.put("email", userEmail.getText().toString());
        // Shop categories are sent under the key cat_spore as comma-joined ids.
        params.put("cat_spore", ids(specializationsDialogItemsList, specializationsWithID));
        params.put("brands", ids(markDialogItemsList, markWithID));
        params.put("old_password", oldPassword.getText().toString());
        // Sent even when empty; btnSave lets an empty new password through without old or
        // confirmation.
        params.put("password", password.getText().toString());
        params.put("delete_avatar", deleteAvatar ? "1" : "0");
        Map<String, DataPart> files = new HashMap<>();
        // A file part is added only for a newly chosen photo, with a fixed name and JPEG type.
        if (avatarBitmap != null) {
            files.put("avatar_img", new DataPart("add_car_file.jpeg",
                    AppHelper.getFileDataFromBitmap(this, avatarBitmap), "image/jpeg"));
        }
        // The editor is only staged here and passed on to Forms.profileSaved along with the
        // request.
        SharedPreferences.Editor editor = getSharedPreferences("shPref", MODE_PRIVATE).edit();
        editor.putString("carMarketOrCarAnalysis", currentType);
        editor.putString("regionID", currentRegionID);
        editor.putString("regionName", tvRegion.getText().toString());
        editor.putString("cityID", currentCityID);
        editor.putString("cityName", tvRegionCity.getText().toString());
        Forms.multipart(this, Const.URL_EDIT_USER_PROFILE_CAR_MARKET, params, files, Forms.profileSaved(this, editor));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item, as the other screens do.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
