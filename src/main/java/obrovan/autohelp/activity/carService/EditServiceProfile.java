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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.app.AppHelper;
import obrovan.autohelp.app.VolleyMultipartRequest;
import obrovan.autohelp.utils.Const;

/**
 * The profile edit of an Автосервис or a СТО: the form is filled from the own profile (after the
 * region and mark lists), and "Сохранить" posts it as multipart with the token. Specializations
 * are sent only when chosen again here, the password only when a new one is typed.
 */
abstract class EditServiceProfile extends ServiceProfileForm {
    MaskedEditText phone;
    EditText oldPassword;
    Button btnSave, btnUpdate, btnDelete;
    String deleteAvatar = "0";

    abstract ImageView avatar();

    abstract String profileUrl();

    abstract String editUrl();

    abstract Class<?> chooser();

    /**
     * The kind's own fields of the profile answer: organization, dates, address, about.
     */
    abstract void fillProfile(JSONObject response) throws JSONException;

    /**
     * The kind's own fields of the edit request.
     */
    abstract void putParams(Map<String, String> params);

    void initEditForm() {
        // Region and city start as stored at sign-in.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        currentRegionName = sharedPreferences.getString("regionName", "");
        currentRegionID = sharedPreferences.getString("regionID", "");
        currentCityID = sharedPreferences.getString("cityID", "");
        tvRegion.setText(currentRegionName);
        tvRegionCity.setText(sharedPreferences.getString("cityName", ""));
        initForm(R.string.user_profile);
    }

    @Override
    void onListsLoaded() {
        loadProfile();
    }

    public void llViewOfSpecializations() {
        // "edit" makes the chooser preload this profile's specializations.
        Intent intent = new Intent(this, chooser());
        intent.putExtra(Const.chooseType, "edit");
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
        avatar().setImageDrawable(null);
    }

    @Override
    void showAvatar() {
        avatar().setImageBitmap(avatarBitmap);
        deleteAvatar = "0";
    }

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
                editUrl(), new Response.Listener<NetworkResponse>() {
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
                        Toast.makeText(EditServiceProfile.this, "Сохранено!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditServiceProfile.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(tag, "Error: " + error.getMessage());
                Toast.makeText(EditServiceProfile.this, "Error", Toast.LENGTH_SHORT).show();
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
                params.put("telephone", "+7" + phone.getRawText().toString());
                params.put("email", userEmail.getText().toString());
                params.put("old_password", oldPassword.getText().toString());
                params.put("password", userPassword.getText().toString());
                params.put("delete_avatar", deleteAvatar);
                putParams(params);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if (avatarBitmap != null) {
                    params.put("avatar_img", new DataPart("avatar.jpeg", AppHelper
                            .getFileDataFromBitmap(EditServiceProfile.this, avatarBitmap), "image/jpeg"));
                }
                return params;
            }
        };
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * The own profile, as UserProfileCarServiceActivity loads it, written into the form.
     */
    private void loadProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getSharedPreferences("shPref", MODE_PRIVATE).getString("userToken", null));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, profileUrl(),
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("statusCode").equals("200")) {
                        Glide.with(getApplicationContext()).load(Const.BASE_URL + response.getString("avatar_img"))
                                .crossFade().into(avatar());
                        userName.setText(response.optString("user_name"));
                        phone.setText(response.getString("telephone").replace("+7", ""));
                        userEmail.setText(response.optString("email"));
                        setKomek(response.optString("komek", "0"));
                        fillProfile(response);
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
                        Toast.makeText(EditServiceProfile.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(tag, "Error: " + error.getMessage());
                Toast.makeText(EditServiceProfile.this, "Error", Toast.LENGTH_SHORT).show();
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
}
