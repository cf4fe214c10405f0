/*
 * Base of the two service profile edit screens. Each subclass gives the avatar view, the two URLs,
 * the specializations chooser and its own fields, which it reads in fillProfile and sends in
 * putParams. initEditForm seeds region and city from shared preferences and starts the shared
 * form. Once the lists are in, onListsLoaded fetches the profile with the token and writes it into
 * the form, building the brand dialog items from markWithID. Saving runs an ordered check, then
 * posts a multipart request and, on status 200, stores the region and city back and closes the
 * screen.
 */
package obrovan.autohelp.activity.carService;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Forms;

/**
 * The profile edit of an Автосервис or a СТО: the form is filled from the own profile (after the
 * region and mark lists), and "Сохранить" posts it as multipart with the token. Specializations
 * are sent only when chosen again here, the password only when a new one is typed.
 */
abstract class EditServiceProfile extends ServiceProfileForm {
    /**
     * getRawText gives the digits without the mask; both the save check and the request use that
     * form.
     */
    MaskedEditText phone;
    EditText oldPassword;
    Button btnSave, btnUpdate, btnDelete;
    /**
     * Sent as delete_avatar. btnDelete sets it to "1" and showAvatar puts it back to "0", so the
     * last of the two actions decides what the server does.
     */
    String deleteAvatar = "0";

    /**
     * The single image view written by Glide in loadProfile, cleared by btnDelete and set by
     * showAvatar.
     */
    abstract ImageView avatar();

    /**
     * Fetched with the token through Forms.postToken; the answer must carry statusCode "200" to be
     * used.
     */
    abstract String profileUrl();

    abstract String editUrl();

    /**
     * Started with chooseType "edit" from llViewOfSpecializations.
     */
    abstract Class<?> chooser();

    /**
     * The kind's own fields of the profile answer: organization, dates, address, about.
     */
    abstract void fillProfile(JSONObject response) throws JSONException;

    /**
     * The kind's own fields of the edit request.
     */
    abstract void putParams(Map<String, String> params);

    /**
     * The shown subclasses call this right after setContentView, so the views it writes already
     * exist.
     */
    void initEditForm() {
        // Region and city start as stored at sign-in.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        // The empty-string defaults make btnSave report a missing region or city until one is
        // picked.
        currentRegionName = sharedPreferences.getString("regionName", "");
        currentRegionID = sharedPreferences.getString("regionID", "");
        currentCityID = sharedPreferences.getString("cityID", "");
        tvRegion.setText(currentRegionName);
        tvRegionCity.setText(sharedPreferences.getString("cityName", ""));
        initForm(R.string.user_profile);
    }

    @Override
    void onListsLoaded() {
        // The profile is fetched only now, because loadProfile walks markWithID to build the brand
        // dialog items.
        loadProfile();
    }

    public void llViewOfSpecializations() {
        // "edit" makes the chooser preload this profile's specializations.
        Intent intent = new Intent(this, chooser());
        intent.putExtra(Const.chooseType, "edit");
        // The chosen specializations come back under SPECIALIZATIONS_REQUEST.
        startActivityForResult(intent, SPECIALIZATIONS_REQUEST);
    }

    public void btnUpdate() {
        choosePhoto();
    }

    /**
     * Drops the avatar: no file is sent and the server is told to remove the stored one.
     */
    public void btnDelete() {
        avatarBitmap = null;
        deleteAvatar = "1";
        // With no drawable set, the view shows nothing until a new photo is picked.
        avatar().setImageDrawable(null);
    }

    @Override
    void showAvatar() {
        avatar().setImageBitmap(avatarBitmap);
        // A photo picked after a delete cancels the delete, so the new file is sent with
        // delete_avatar "0".
        deleteAvatar = "0";
    }

    /**
     * The checks run in a fixed order and only the first failure is shown. For example, with no
     * region and a short phone number, only choose_region appears.
     */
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
        Map<String, String> params = formParams(organizationName.getText().toString(), phone.getRawText().toString());
        // The token comes from sign-in; if it is missing, getString gives null.
        params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", null));
        if (specializations != null) {
            params.put("specializations", specializations);
            // otherText goes only together with specializations, as a pair from the chooser.
            params.put("text", otherText);
        }
        // Sent on every save, even when empty.
        params.put("old_password", oldPassword.getText().toString());
        params.put("delete_avatar", deleteAvatar);
        // putParams runs last, so any key it puts replaces the same key set above.
        putParams(params);
        Forms.multipart(this, editUrl(), params, avatarFile(), new Forms.OnJson() {
            @Override
            public void onJson(JSONObject result) throws JSONException {
                if (result.getString("statusCode").equals("200")) {
                    // The saved region and city become the start values of the next initEditForm.
                    SharedPreferences.Editor editor = getSharedPreferences("shPref", MODE_PRIVATE).edit();
                    editor.putString("regionID", currentRegionID);
                    editor.putString("regionName", currentRegionName);
                    editor.putString("cityID", currentCityID);
                    editor.putString("cityName", tvRegionCity.getText().toString());
                    // commit writes synchronously, so the values are stored before finish closes
                    // the screen.
                    editor.commit();
                    Toast.makeText(EditServiceProfile.this, "Сохранено!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditServiceProfile.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The own profile, as UserProfileCarServiceActivity loads it, written into the form.
     */
    private void loadProfile() {
        Forms.postToken(this, profileUrl(), new Forms.OnJson() {
            @Override
            public void onJson(JSONObject response) throws JSONException {
                if (response.getString("statusCode").equals("200")) {
                    // avatar_img is a server path, appended to BASE_URL.
                    Glide.with(getApplicationContext()).load(Const.BASE_URL + response.getString("avatar_img"))
                            .crossFade().into(avatar());
                    userName.setText(response.optString("user_name"));
                    // A stored "+7" followed by ten digits becomes the ten digits the mask and the
                    // save check expect.
                    phone.setText(response.getString("telephone").replace("+7", ""));
                    userEmail.setText(response.optString("email"));
                    // A profile without komek is shown as "0".
                    setKomek(response.optString("komek", "0"));
                    fillProfile(response);
                    JSONArray brands = response.getJSONArray("brands");
                    for (int i = 0; i < brands.length(); i++) {
                        // selectedBrands maps each brand name to its id, which keeps the save
                        // check on brands satisfied for a loaded profile.
                        selectedBrands.put(brands.getJSONObject(i).getString("name"), brands.getJSONObject(i).getString("id"));
                    }
                    // Each known mark becomes a dialog item, with a yellow check when the profile
                    // has it and a gray one otherwise. A profile brand missing from markWithID
                    // stays selected but has no item.
                    for (String mark : markWithID.keySet()) {
                        markDialogItemsList.add(new DialogItems(mark, selectedBrands.containsKey(mark)
                                ? R.drawable.ic_check_yellow : R.drawable.ic_check_gray));
                    }
                    showBrands();
                    // "Title: a, b, " entries, shown without the trailing separators.
                    JSONArray spec = response.getJSONArray("spec");
                    List<String> specNames = new ArrayList<>();
                    for (int i = 0; i < spec.length(); i++) {
                        // The regex removes trailing commas, colons and whitespace, e.g. "Ремонт:
                        // двигатель, " becomes "Ремонт: двигатель".
                        specNames.add(spec.getString(i).replaceAll("[,:\\s]+$", ""));
                    }
                    // With no entries, the label keeps the text it already had.
                    if (specNames.size() > 0) {
                        tvViewOfSpecializations.setText(TextUtils.join("; ", specNames));
                    }
                } else {
                    Toast.makeText(EditServiceProfile.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
