/*
 * Loads everything the profile form needs in two steps and then lets the tow truck edit and resend
 * it. loadDefaultInfo fetches all regions and marks, and fill turns them into lookup maps and
 * sorted picker lists. Only after that does loadUserInfo fetch the own profile and fill the form,
 * because setRegion and setMark accept only names found in those lists. The set methods keep
 * dependent fields in step: a new region clears the city and rebuilds the city list, and a new
 * mark does the same for models. Avatar picks and deletes share avatarBitmap and deleteAvatar, and
 * btnSave validates before sendEditRequest posts the multipart form.
 */
package obrovan.autohelp.activity.towTruck;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Edits the signed-in tow truck's profile and car: the registration form without car photos,
 * prefilled from the own profile, plus the old password and the avatar update/delete buttons.
 * Saved as a multipart request.
 */
public class EditUserProfileTowTruckActivity extends BaseActivity {
    LinearLayout llRegion;
    TextView tvRegion;
    LinearLayout llRegionCity;
    TextView tvRegionCity;
    LinearLayout llMark;
    TextView tvMark;
    LinearLayout llModel;
    TextView tvModel;
    EditText graduateYear;
    EditText vinCode;
    EditText userName;
    MaskedEditText phone;
    EditText userPassword;
    EditText confirmPassword;
    EditText oldPassword;
    TextView tvDay;
    TextView tvMonth;
    TextView tvYear;
    Button btnSave;
    View principleLayout;
    ImageView ivTowTruckAvatar;
    Button btnUpdate;
    Button btnDelete;
    ProgressBar progressBar;

    /**
     * The ids sent on save; they start empty and each is set only when a matching name is
     * accepted.
     */
    private String currentRegionID = "", currentCityID = "", currentMarkID = "", currentModelID = "";
    /**
     * Picker rows for each list; the city and model lists are rebuilt from the chosen region or
     * mark.
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private List<DialogItems> markDialogItemsList = new ArrayList<>();
    private List<DialogItems> modelDialogItemsList = new ArrayList<>();
    /**
     * Region name to that region's city id-to-name map; markAndModel has the same shape for marks
     * and models.
     */
    private HashMap<String, HashMap<String, String>> regionAndCity = new HashMap<>();
    private HashMap<String, String> regionWithID = new HashMap<>();
    /**
     * City name to id across all regions; when one name occurs under several regions, the last one
     * read keeps its id.
     */
    private HashMap<String, String> cityWithID = new HashMap<>();
    private HashMap<String, HashMap<String, String>> markAndModel = new HashMap<>();
    private HashMap<String, String> markWithID = new HashMap<>();
    private HashMap<String, String> modelWithID = new HashMap<>();
    /**
     * The new avatar to upload, or null for none. It is always set together with deleteAvatar, so
     * a picked picture and the delete flag are never in effect at once.
     */
    private Bitmap avatarBitmap = null;
    private boolean deleteAvatar = false;
    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;
    /**
     * Null until the first permission result arrives; it is passed as is to Forms.choosePhoto.
     */
    private Map<String, Boolean> permissionsMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile_tow_truck);
        Forms.backToolbar(this, getString(R.string.markettow_edit_profile));
        loadDefaultInfo();
        magicalPermissions = new MagicalPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // The camera is created with the permission helper, which onRequestPermissionsResult feeds
        // later.
        magicalCamera = new MagicalCamera(this, 20, magicalPermissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies, on every resume, the same resize value the constructor was given.
        magicalCamera.setResizePhoto(20);
    }

    /** Loads the pick lists, then the own profile, so the profile's choices can be ticked. */
    private void loadDefaultInfo() {
        // This request hides the dialog only on a parse or network failure; on success it goes
        // straight on to loadUserInfo.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both lists must be complete before loadUserInfo runs, since the
                            // profile's region and mark are accepted only if their names appear in
                            // these picker lists.
                            fill(response.getJSONArray("region"), "city", regionWithID, cityWithID, regionAndCity,
                                    regionDialogItemsList);
                            fill(response.getJSONArray("mark"), "model_car", markWithID, modelWithID, markAndModel,
                                    markDialogItemsList);
                            loadUserInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Const.Hide_ProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(EditUserProfileTowTruckActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /** Reads [{id, name, <sub>: [{id, name}]}] into name-to-id maps, a name-to-(id-to-name) map and the sorted items. */
    private void fill(JSONArray array, String sub, HashMap<String, String> withID, HashMap<String, String> subWithID,
                      HashMap<String, HashMap<String, String>> tree, List<DialogItems> items) throws JSONException {
        // Example: [{id "1", name "North", city [{id "10", name "Port"}]}] gives withID {North:
        // 1}, subWithID {Port: 10}, tree {North: {10: Port}} and one item "North".
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            withID.put(object.getString("name"), object.getString("id"));
            JSONArray subArray = object.getJSONArray(sub);
            HashMap<String, String> temp = new HashMap<>();
            for (int j = 0; j < subArray.length(); j++) {
                temp.put(subArray.getJSONObject(j).getString("id"), subArray.getJSONObject(j).getString("name"));
                subWithID.put(subArray.getJSONObject(j).getString("name"), subArray.getJSONObject(j).getString("id"));
            }
            // A repeated parent name replaces the earlier entry here and in withID, so it yields a
            // single picker row.
            tree.put(object.getString("name"), temp);
        }
        // The TreeMap copy orders the names by String comparison, so rows appear in that order
        // however the server listed them; each starts with the gray check.
        for (String key : new TreeMap<>(tree).keySet()) {
            items.add(new DialogItems(key, R.drawable.ic_check_gray));
        }
    }

    /** Fills the form from POST /api/profile/evacuator; region and city come from shPref. */
    private void loadUserInfo() {
        // Region and city are not read from the response but from the names saved in shPref; a
        // missing key gives null, which leaves the placeholders.
        final SharedPreferences sp = getSharedPreferences("shPref", MODE_PRIVATE);
        Forms.postToken(this, Const.URL_GET_TOW_TRUCK_PROFILE, new Forms.OnJson() {
            @Override
            public void onJson(JSONObject response) throws JSONException {
                if (response.getString("statusCode").equals("200")) {
                    // Region must be set before city: setRegion rebuilds the city list that
                    // setCity checks against and sets the region text that setCity reads.
                    setRegion(sp.getString("regionName", null));
                    setCity(sp.getString("cityName", null));
                    userName.setText(response.getString("name"));
                    String telephone = response.getString("telephone");
                    // The mask holds 10 digits without the country code, so "+77011234567" shows
                    // as "7011234567"; sendEditRequest adds "+7" back.
                    phone.setText(telephone.startsWith("+7") ? telephone.substring(2) : telephone);
                    // A birthday like "05.03.1990" splits on the literal dot into day, month and
                    // year; a missing field gives "", a single part, and the date views keep their
                    // placeholders.
                    String[] date = response.optString("year").split("\\.");
                    if (date.length == 3) {
                        tvDay.setText(date[0]);
                        tvMonth.setText(date[1]);
                        tvYear.setText(date[2]);
                    }
                    JSONObject car = response.getJSONObject("car");
                    // Mark before model, for the same reason as region before city.
                    setMark(car.getString("mark_car"));
                    setModel(car.getString("model_car"));
                    graduateYear.setText(car.getString("year"));
                    vinCode.setText(car.optString("vin_code"));
                    // Only a non-empty avatar path is loaded, prefixed with Const.BASE_URL;
                    // otherwise the image view is left as it is.
                    if (!TextUtils.isEmpty(response.optString("avatar_img"))) {
                        Glide.with(getApplicationContext()).load(Const.BASE_URL + response.getString("avatar_img"))
                                .crossFade().into(ivTowTruckAvatar);
                    }
                } else {
                    Toast.makeText(EditUserProfileTowTruckActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Shows the region (or "Регион" for none) and rebuilds the city list; the city resets. */
    private void setRegion(String name) {
        // This runs before the check, so even a rejected name clears the city text.
        tvRegionCity.setText("Город");
        // A name not in the region list, null included, shows the placeholder and leaves the city
        // list and currentRegionID untouched.
        if (name == null || !Forms.check(regionDialogItemsList, name)) {
            tvRegion.setText("Регион");
            return;
        }
        tvRegion.setText(name);
        currentRegionID = regionWithID.get(name);
        // The city picker is rebuilt from this region's city names only.
        Forms.refill(cityDialogItemsList, regionAndCity.get(name).values());
    }

    private void setCity(String name) {
        if (name != null && Forms.check(cityDialogItemsList, name)) {
            tvRegionCity.setText(name);
            // cityWithID keeps only the last id per name across regions, so the shown region's own
            // id-to-name map is passed to Forms.idOf along with it.
            currentCityID = Forms.idOf(regionAndCity.get(tvRegion.getText().toString()), name, cityWithID.get(name));
        } else {
            tvRegionCity.setText("Город");
        }
    }

    /** Shows the mark (or "Марка" for none) and rebuilds the model list; the model resets. */
    private void setMark(String name) {
        tvModel.setText("Модель");
        if (name == null || !Forms.check(markDialogItemsList, name)) {
            tvMark.setText("Марка");
            return;
        }
        tvMark.setText(name);
        currentMarkID = markWithID.get(name);
        Forms.refill(modelDialogItemsList, markAndModel.get(name).values());
    }

    private void setModel(String name) {
        if (name != null && Forms.check(modelDialogItemsList, name)) {
            tvModel.setText(name);
            // Resolved like the city id, using the map of the mark now shown.
            currentModelID = Forms.idOf(markAndModel.get(tvMark.getText().toString()), name, modelWithID.get(name));
        } else {
            tvModel.setText("Модель");
        }
    }

    public void llRegion() {
        Forms.showPicker(this, regionDialogItemsList, false, new Forms.Picked() {
            @Override
            public void onPicked(String text) {
                setRegion(text);
            }
        });
    }

    public void llRegionCity() {
        // The placeholder text doubles as the "nothing chosen" marker, so the city picker opens
        // only once a region is shown.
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

    public void llMark() {
        Forms.showPicker(this, markDialogItemsList, false, new Forms.Picked() {
            @Override
            public void onPicked(String text) {
                setMark(text);
            }
        });
    }

    public void llModel() {
        // Same rule as the city row, keyed on the mark placeholder.
        if (tvMark.getText().toString().equals("Марка")) {
            Toast.makeText(this, "Сначала выберите марку", Toast.LENGTH_SHORT).show();
        } else {
            Forms.showPicker(this, modelDialogItemsList, false, new Forms.Picked() {
                @Override
                public void onPicked(String text) {
                    setModel(text);
                }
            });
        }
    }

    public void tvDay() {
        // All three date views open the same date picker, which receives all of them.
        Forms.pickDate(this, tvDay, tvMonth, tvYear);
    }

    public void tvMonth() {
        Forms.pickDate(this, tvDay, tvMonth, tvYear);
    }

    public void tvYear() {
        Forms.pickDate(this, tvDay, tvMonth, tvYear);
    }

    public void btnUpdate() {
        // permissionsMap may still be null here if no permission result has arrived yet.
        Forms.choosePhoto(this, magicalCamera, permissionsMap);
    }

    /** Drops the avatar: nothing is uploaded and the server is asked to remove the current one. */
    public void btnDelete() {
        avatarBitmap = null;
        // Marking for deletion also drops any picked but unsaved bitmap, and a later pick clears
        // the flag again.
        deleteAvatar = true;
        ivTowTruckAvatar.setImageDrawable(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        permissionsMap = magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; resultPhoto is fed the result first, then
        // Forms.photoResult reads from the same camera.
        if (resultCode == RESULT_OK) {
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            Forms.photoResult(this, principleLayout, magicalCamera, requestCode, progressBar, true, new Forms.OnPhoto() {
                @Override
                public void onPhoto(Bitmap bitmap) {
                    avatarBitmap = bitmap;
                    deleteAvatar = false;
                    ivTowTruckAvatar.setImageBitmap(avatarBitmap);
                }
            });
        }
    }

    /** The registration checks; the password is changed only when a new one is typed. */
    public void btnSave() {
        String newPassword = userPassword.getText().toString();
        // error holds the string id of the first failed check, or 0 when all pass; the order of
        // the chain decides which message shows.
        int error = 0;
        if (tvRegion.getText().toString().equals("Регион")) {
            error = R.string.choose_region;
        } else if (tvRegionCity.getText().toString().equals("Город")) {
            error = R.string.choose_city;
        } else if (tvMark.getText().toString().equals("Марка")) {
            error = R.string.choose_mark;
        } else if (tvModel.getText().toString().equals("Модель")) {
            error = R.string.choose_model;
        } else if (TextUtils.isEmpty(graduateYear.getText().toString())) {
            error = R.string.choose_graduate_year;
        } else if (TextUtils.isEmpty(vinCode.getText().toString())) {
            error = R.string.choose_vin_code;
        } else if (TextUtils.isEmpty(userName.getText().toString())) {
            error = R.string.choose_name;
        } else if (userName.getText().toString().length() < 3) {
            error = R.string.name_must_be_greater;
        } else if (tvDay.getText().toString().equals("День")) {
            error = R.string.choose_birthday;
        } else if (phone.getRawText().toString().length() != 10) {
            // Chosen when getRawText, the digits without the mask, does not number exactly 10.
            error = R.string.choose_phone_or_smaller_than_10;
        } else if (!TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(oldPassword.getText().toString())) {
            // Chosen only when a new password is typed without the old one; with no new password
            // the old one may stay empty.
            error = R.string.markettow_choose_old_password;
        } else if (!TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(confirmPassword.getText().toString())) {
            error = R.string.choose_confirm_password;
        } else if (!newPassword.equals(confirmPassword.getText().toString())) {
            // Reached even with no new password: leaving it empty but typing "abc" as confirmation
            // fails here, since "" differs from "abc".
            error = R.string.passwords_not_equal;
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
        // Rebuilds the "day.month.year" string that loadUserInfo splits on dots.
        params.put("year", tvDay.getText().toString() + "." + tvMonth.getText().toString() + "."
                + tvYear.getText().toString());
        params.put("telephone", "+7" + phone.getRawText().toString());
        params.put("region_id", currentRegionID);
        params.put("city_id", currentCityID);
        params.put("mark_id", currentMarkID);
        // The ids come from the current fields, which hold what was last resolved from the pickers
        // or the loaded profile.
        params.put("model_cars_id", currentModelID);
        params.put("year_car", graduateYear.getText().toString());
        params.put("vin_code", vinCode.getText().toString());
        params.put("old_password", oldPassword.getText().toString());
        // The password fields go out even when empty.
        params.put("password", userPassword.getText().toString());
        params.put("delete_avatar", deleteAvatar ? "1" : "0");
        Map<String, DataPart> files = new HashMap<>();
        // A file part is attached only for a newly picked avatar; with none, the request carries
        // no file part.
        if (avatarBitmap != null) {
            files.put("avatar_img", new DataPart("add_avatar_file.jpeg",
                    AppHelper.getFileDataFromBitmap(this, avatarBitmap), "image/jpeg"));
        }
        // The chosen region and city are staged in an editor but not applied here; the editor goes
        // to Forms.profileSaved, whose result is the callback of the multipart request.
        SharedPreferences.Editor editor = getSharedPreferences("shPref", MODE_PRIVATE).edit();
        editor.putString("regionID", currentRegionID);
        editor.putString("regionName", tvRegion.getText().toString());
        editor.putString("cityID", currentCityID);
        editor.putString("cityName", tvRegionCity.getText().toString());
        Forms.multipart(this, Const.URL_EDIT_USER_PROFILE_TOW_TRUCK, params, files, Forms.profileSaved(this, editor));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base class prepares the menu; returning true
        // keeps the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
