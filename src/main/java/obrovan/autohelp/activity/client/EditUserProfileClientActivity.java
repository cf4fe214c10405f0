/*
 * Lets the signed-in client edit their profile. Two requests start at once: loadDefaultInfo fills
 * the region, city and legal-entity maps and their dialog lists, and loadUserInfo fills the form
 * from the server profile. Both end with markLists, so whichever arrives last marks the current
 * choices in the dialogs. Picking a photo or deleting it changes avatarBitmap and deleteAvatar.
 * btnSaveClientInfo checks the form in a fixed order and only then calls editProfileRequest. That
 * method sends one multipart request and, on status "200", stores the chosen region and city in
 * shPref and closes the screen.
 */
package obrovan.autohelp.activity.client;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.frosquivel.magicalcamera.MagicalCamera;
import com.frosquivel.magicalcamera.MagicalPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Edits the signed-in client's profile, the twin of ClientRegistration: loads the own profile and
 * the region/legal-entity lists, and posts the changes, an optional password change and the avatar
 * as one multipart request. The drawer header reloads name and avatar in onResume.
 */
public class EditUserProfileClientActivity extends BaseActivity {

    /**
     * Used only as the tag of the Volley error log in loadDefaultInfo.
     */
    private static final String TAG = EditUserProfileClientActivity.class.getSimpleName();

    @BindView(R.id.llRegionClientEdit) LinearLayout llRegionClientEdit;
    @BindView(R.id.tvRegionClientEdit) TextView tvRegionClientEdit;
    @BindView(R.id.llRegionCityClientEdit) LinearLayout llRegionCityClientEdit;
    @BindView(R.id.tvRegionCityClientEdit) TextView tvRegionCityClientEdit;
    @BindView(R.id.llLegalEntityClientEdit) LinearLayout llLegalEntityClientEdit;
    @BindView(R.id.tvLegalEntityClientEdit) TextView tvLegalEntityClientEdit;
    @BindView(R.id.userNameClientEdit) EditText userNameClientEdit;
    @BindView(R.id.organizationNameClientEdit) EditText organizationNameClientEdit;
    @BindView(R.id.binIinClientEdit) EditText binIinClientEdit;
    @BindView(R.id.phoneNumberClientEdit) MaskedEditText phoneNumberClientEdit;
    @BindView(R.id.userEmailClientEdit) EditText userEmailClientEdit;
    @BindView(R.id.btnSaveClientInfo) Button btnSaveClientInfo;
    @BindView(R.id.ivClientAvatar) ImageView clientAvatarImage;
    @BindView(R.id.btnUpdatePhotoEditClient) Button btnUpdatePhoto;
    @BindView(R.id.btnDeletePhotoEditClient) Button btnDeletePhoto;
    @BindView(R.id.userOldPasswordClientEdit) EditText oldPassword;
    @BindView(R.id.pbEditClient) ProgressBar progressBar;
    @BindView(R.id.userNewPasswordClientEdit) EditText userNewPasswordClientEdit;
    @BindView(R.id.confirmNewPasswordClientEdit) EditText confirmNewPasswordClientEdit;
    @BindView(R.id.principalLayoutEditClient) View principleLayout;

    /**
     * Maps a region name to that region's cities as id to name; the keys fill the region dialog
     * and the chosen region's values fill the city dialog.
     */
    private HashMap<String, HashMap<String, String>> regionAndCity = new HashMap<>();
    /**
     * Region name to id, read on save for region_id and for the regionID stored in shPref.
     */
    private HashMap<String, String> regionWithID = new HashMap<>();
    /**
     * Holds cities of every region in one map, so when a city name occurs in two regions the id
     * put last wins.
     */
    private HashMap<String, String> cityWithID = new HashMap<>();
    /**
     * Legal-entity name to id; on save, the label the user sees is turned back into the id sent as
     * individual_id.
     */
    private HashMap<String, String> individualWithID = new HashMap<>();

    /**
     * Dialog items built from the maps above and marked by markLists against the current labels.
     */
    private List<DialogItems> regionDialogItemsList = new ArrayList<>();
    private List<DialogItems> cityDialogItemsList = new ArrayList<>();
    private List<DialogItems> individualDialogItemsList = new ArrayList<>();

    /**
     * avatarBitmap and deleteAvatar never both take effect: a new photo clears the flag and a
     * delete clears the bitmap. When neither is set, no avatar part or flag is sent.
     */
    private Bitmap avatarBitmap = null;
    private boolean deleteAvatar = false;

    private MagicalCamera magicalCamera;
    private MagicalPermissions magicalPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile_client);
        Forms.backToolbar(this, "Редактировать профиль");

        // The profile has no region or city: they are the ones stored at sign-in.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        tvRegionClientEdit.setText(sharedPreferences.getString("regionName", "Регион"));
        tvRegionCityClientEdit.setText(sharedPreferences.getString("cityName", "Город"));

        // Both calls only queue requests, so their answers can come in either order; this is why
        // each answer calls markLists.
        loadDefaultInfo();
        loadUserInfo();

        // The permissions object is created first because the camera takes it in its constructor.
        magicalPermissions = new MagicalPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        magicalCamera = new MagicalCamera(this, 20, magicalPermissions);
    }

    /**
     * Parses the lists answer into the maps. A JSONException stops the parse midway and leaves the
     * maps partly filled with no dialog items. A network error is only logged, so the dialogs stay
     * empty.
     */
    private void loadDefaultInfo() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.URL_ALL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray regionsArray = response.getJSONArray("region");
                            for (int i = 0; i < regionsArray.length(); i++) {
                                JSONObject regionObject = regionsArray.getJSONObject(i);
                                regionWithID.put(regionObject.getString("name"), regionObject.getString("id"));
                                JSONArray citiesArray = regionObject.getJSONArray("city");
                                // Each region gets a fresh city map, while cityWithID keeps
                                // growing across regions.
                                HashMap<String, String> citiesHashMap = new HashMap<>();
                                for (int j = 0; j < citiesArray.length(); j++) {
                                    JSONObject cityObject = citiesArray.getJSONObject(j);
                                    citiesHashMap.put(cityObject.getString("id"), cityObject.getString("name"));
                                    cityWithID.put(cityObject.getString("name"), cityObject.getString("id"));
                                }
                                regionAndCity.put(regionObject.getString("name"), citiesHashMap);
                            }
                            JSONArray individualsArray = response.getJSONArray("individual");
                            for (int i = 0; i < individualsArray.length(); i++) {
                                JSONObject individualObject = individualsArray.getJSONObject(i);
                                individualWithID.put(individualObject.getString("name"), individualObject.getString("id"));
                            }
                            // The items come from HashMap key sets, so the dialog order is the
                            // map's order, not the server's.
                            regionDialogItemsList.addAll(ClientForms.items(regionAndCity.keySet()));
                            individualDialogItemsList.addAll(ClientForms.items(individualWithID.keySet()));
                            // Runs here because it needs regionAndCity. It reads the region label
                            // loaded from shPref, so the city dialog works without picking the
                            // region again.
                            fillCities();
                            markLists();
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
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void loadUserInfo() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        Forms.postToken(this, Const.URL_GET_CLIENT_PROFILE, new Forms.OnJson() {
            @Override
            public void onJson(JSONObject response) throws JSONException {
                // Only status "200" fills the form; any other status leaves the fields empty.
                if (response.getString("statusCode").equals("200")) {
                    userNameClientEdit.setText(response.getString("name"));
                    // "+7" and the 10 digits: the field holds the digits only.
                    phoneNumberClientEdit.setText(response.getString("telephone").replace("+7", ""));
                    userEmailClientEdit.setText(response.optString("email"));
                    // The label is set to the individual_id value and then compared with the
                    // legal-entity name. On save it is looked up by name in individualWithID, so
                    // the server must send the name here.
                    tvLegalEntityClientEdit.setText(response.getString("individual_id"));
                    if (response.getString("individual_id").equals("юридическое лицо")) {
                        organizationNameClientEdit.setText(response.getString("organization_name"));
                        binIinClientEdit.setText(response.getString("bin"));
                    }
                    // showOrganization must follow the label change so the organisation fields
                    // match the loaded type before the save checks read their visibility.
                    showOrganization();
                    markLists();
                    // avatar_img is a path that is appended to BASE_URL.
                    Glide.with(EditUserProfileClientActivity.this)
                            .load(Const.BASE_URL + response.getString("avatar_img"))
                            .crossFade()
                            .into(clientAvatarImage);
                }
            }
        });
    }

    /** Organisation and BIN/IIN are shown only for "юридическое лицо". */
    private void showOrganization() {
        // This visibility also decides whether the save checks require the organisation fields and
        // whether editProfileRequest sends them.
        int visibility = tvLegalEntityClientEdit.getText().toString().equals("юридическое лицо") ? View.VISIBLE : View.GONE;
        organizationNameClientEdit.setVisibility(visibility);
        binIinClientEdit.setVisibility(visibility);
    }

    private void fillCities() {
        // Clears first, so a region with no entry in regionAndCity, or the "Регион" placeholder,
        // leaves the city dialog empty.
        cityDialogItemsList.clear();
        if (regionAndCity.containsKey(tvRegionClientEdit.getText().toString())) {
            cityDialogItemsList.addAll(ClientForms.items(regionAndCity.get(tvRegionClientEdit.getText().toString()).values()));
        }
    }

    private void markLists() {
        Forms.check(regionDialogItemsList, tvRegionClientEdit.getText().toString());
        Forms.check(cityDialogItemsList, tvRegionCityClientEdit.getText().toString());
        Forms.check(individualDialogItemsList, tvLegalEntityClientEdit.getText().toString());
    }

    @OnClick(R.id.llRegionClientEdit)
    public void llRegionClientEdit() {
        // After a new region is chosen, the city label goes back to "Город" and the city list is
        // rebuilt. Save then refuses until a city from the new region is picked.
        ClientForms.choose(this, regionDialogItemsList, tvRegionClientEdit, "Регион", new Runnable() {
            @Override
            public void run() {
                tvRegionCityClientEdit.setText("Город");
                fillCities();
            }
        });
    }

    @OnClick(R.id.llRegionCityClientEdit)
    public void llRegionCityClient() {
        // The city list depends on the region, so the dialog is blocked while the region label is
        // still the placeholder.
        if (tvRegionClientEdit.getText().toString().equals("Регион")) {
            Toast.makeText(this, "Сначала выберите регион", Toast.LENGTH_SHORT).show();
        } else {
            ClientForms.choose(this, cityDialogItemsList, tvRegionCityClientEdit, "Город", null);
        }
    }

    @OnClick(R.id.llLegalEntityClientEdit)
    public void llLegalEntityClientEdit() {
        // The callback refreshes the visibility of the organisation fields for the newly chosen
        // type.
        ClientForms.choose(this, individualDialogItemsList, tvLegalEntityClientEdit, "физическое лицо", new Runnable() {
            @Override
            public void run() {
                showOrganization();
            }
        });
    }

    @OnClick(R.id.btnUpdatePhotoEditClient)
    public void btnUpdate() {
        Forms.choosePhoto(this, magicalCamera, null);
    }

    @OnClick(R.id.btnDeletePhotoEditClient)
    public void btnDelete() {
        // Clears the picked photo and sets the flag that adds delete_avatar=1 on save; the view is
        // emptied at once.
        avatarBitmap = null;
        deleteAvatar = true;
        clientAvatarImage.setImageDrawable(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the current avatar and flags stay as they
        // were.
        if (resultCode == RESULT_OK) {
            // The camera receives the result before Forms.photoResult is handed the same camera.
            magicalCamera.resultPhoto(requestCode, resultCode, data);
            Forms.photoResult(this, principleLayout, magicalCamera, requestCode, progressBar, false,
                    new Forms.OnPhoto() {
                @Override
                public void onPhoto(Bitmap bitmap) {
                    // A new photo overrides an earlier delete, so deleteAvatar goes back to false.
                    avatarBitmap = bitmap;
                    deleteAvatar = false;
                    clientAvatarImage.setImageBitmap(bitmap);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Passes the answer to MagicalPermissions, which was built with the camera and storage
        // permissions.
        magicalPermissions.permissionResult(requestCode, permissions, grantResults);
    }

    /** The checks of ClientRegistration; the password is checked only when one is typed. */
    @OnClick(R.id.btnSaveClientInfo)
    public void btnSaveClientInfo() {
        String newPassword = userNewPasswordClientEdit.getText().toString();
        // Typing in either the old or the new password field turns on all password checks. Typing
        // only in the confirm field is ignored. Example: old password typed, new left empty, so
        // the choose_password toast appears.
        boolean changePassword = !TextUtils.isEmpty(newPassword) || !TextUtils.isEmpty(oldPassword.getText().toString());
        // Only the first failing check shows a toast; the request is sent only when every branch
        // above the last else is passed.
        if (tvRegionClientEdit.getText().toString().equals("Регион")) {
            Toast.makeText(this, getString(R.string.choose_region), Toast.LENGTH_SHORT).show();
        } else if (tvRegionCityClientEdit.getText().toString().equals("Город")) {
            Toast.makeText(this, getString(R.string.choose_city), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userNameClientEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.choose_name), Toast.LENGTH_SHORT).show();
        } else if (userNameClientEdit.getText().toString().length() < 3) {
            Toast.makeText(this, getString(R.string.name_must_be_greater), Toast.LENGTH_SHORT).show();
        } else if (organizationNameClientEdit.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(organizationNameClientEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.choose_organization_name), Toast.LENGTH_SHORT).show();
        } else if (binIinClientEdit.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(binIinClientEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.choose_bin_iin), Toast.LENGTH_SHORT).show();
        } else if (phoneNumberClientEdit.getRawText().toString().length() != 10) {
            Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(userEmailClientEdit.getText().toString())
                && !Patterns.EMAIL_ADDRESS.matcher(userEmailClientEdit.getText().toString()).matches()) {
            Toast.makeText(this, getString(R.string.incorrect_email), Toast.LENGTH_SHORT).show();
        } else if (changePassword && TextUtils.isEmpty(oldPassword.getText().toString())) {
            Toast.makeText(this, "Введите старый пароль", Toast.LENGTH_SHORT).show();
        } else if (changePassword && TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, getString(R.string.choose_password), Toast.LENGTH_SHORT).show();
        } else if (changePassword && TextUtils.isEmpty(confirmNewPasswordClientEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.choose_confirm_password), Toast.LENGTH_SHORT).show();
        } else if (changePassword && !newPassword.equals(confirmNewPasswordClientEdit.getText().toString())) {
            Toast.makeText(this, getString(R.string.passwords_not_equal), Toast.LENGTH_SHORT).show();
        } else if (changePassword && newPassword.length() < 6) {
            Toast.makeText(this, getString(R.string.password_must_be_greater), Toast.LENGTH_SHORT).show();
        } else {
            editProfileRequest(changePassword);
        }
    }

    private void editProfileRequest(boolean changePassword) {
        // Kept final because the callback reads them to store the new region and city.
        final String regionName = tvRegionClientEdit.getText().toString();
        final String cityName = tvRegionCityClientEdit.getText().toString();
        // The city id is got from Forms.idOf with the chosen region's id-to-name map, the city
        // name and the cityWithID entry.
        final String cityID = Forms.idOf(regionAndCity.get(regionName), cityName, cityWithID.get(cityName));
        Map<String, String> params = new HashMap<>();
        // The stored token is sent as-is and is null when shPref has no userToken.
        params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", null));
        params.put("name", userNameClientEdit.getText().toString());
        // Organisation name and BIN are sent only when the fields are shown, which happens only
        // for "юридическое лицо".
        if (organizationNameClientEdit.getVisibility() == View.VISIBLE) {
            params.put("organization_name", organizationNameClientEdit.getText().toString());
            params.put("bin", binIinClientEdit.getText().toString());
        }
        params.put("telephone", "+7" + phoneNumberClientEdit.getRawText().toString());
        params.put("email", userEmailClientEdit.getText().toString());
        params.put("region_id", regionWithID.get(regionName));
        params.put("city_id", cityID);
        params.put("individual_id", individualWithID.get(tvLegalEntityClientEdit.getText().toString()));
        // old_password and password are sent together and only after the password checks passed.
        if (changePassword) {
            params.put("old_password", oldPassword.getText().toString());
            params.put("password", userNewPasswordClientEdit.getText().toString());
        }
        if (deleteAvatar) {
            params.put("delete_avatar", "1");
        }
        Map<String, DataPart> files = new HashMap<>();
        // The picked bitmap is sent as a JPEG part named avatar_img.
        if (avatarBitmap != null) {
            files.put("avatar_img", new DataPart("add_avatar_file.jpeg",
                    AppHelper.getFileDataFromBitmap(this, avatarBitmap), "image/jpeg"));
        }
        Forms.multipart(this, Const.URL_EDIT_USER_PROFILE, params, files, new Forms.OnJson() {
            @Override
            public void onJson(JSONObject result) throws JSONException {
                if (result.getString("statusCode").equals("200")) {
                    // The lists and the map read the stored region and city.
                    SharedPreferences.Editor editor = getSharedPreferences("shPref", MODE_PRIVATE).edit();
                    editor.putString("regionID", regionWithID.get(regionName));
                    editor.putString("regionName", regionName);
                    editor.putString("cityID", cityID);
                    editor.putString("cityName", cityName);
                    editor.commit();
                    Toast.makeText(EditUserProfileClientActivity.this, "Сохранено", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (result.getString("statusCode").equals("401")) {
                    Toast.makeText(EditUserProfileClientActivity.this, getString(R.string.phone_exist), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditUserProfileClientActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden here; returning true keeps the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
