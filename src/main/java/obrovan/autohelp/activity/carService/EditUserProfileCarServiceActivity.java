/*
 * Supplies the Автосервис parts of the shared edit flow: its avatar view, its two URLs, its
 * specializations chooser, and the about text and career date, which fillProfile reads and
 * putParams sends.
 */
package obrovan.autohelp.activity.carService;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

/**
 * Edits the signed-in Автосервис's profile through /api/profile/autoservice and
 * /api/profile/edit/autoservice (see EditServiceProfile). Its own fields: the "about" text and the
 * career start. The _ViewBinding also fills the inherited view fields and calls the inherited
 * handlers (region, city, brands, specializations, photo, save).
 */
public class EditUserProfileCarServiceActivity extends EditServiceProfile {
    @BindView(R.id.aboutCompanyEditCarService)
    EditText aboutCompany;
    @BindView(R.id.tvDayCareerEditCarService)
    TextView tvDay;
    @BindView(R.id.tvMonthCareerEditCarService)
    TextView tvMonth;
    @BindView(R.id.tvYearCareerEditCarService)
    TextView tvYear;
    @BindView(R.id.ivCarServiceAvatar)
    ImageView ivCarServiceAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile_car_service);
        // Unlike the СТО screen, no group list is loaded, since an Автосервис types its own name.
        initEditForm();
    }

    @Override
    ImageView avatar() {
        return ivCarServiceAvatar;
    }

    @Override
    String profileUrl() {
        return Const.URL_GET_CAR_SERVICE_PROFILE;
    }

    @Override
    String editUrl() {
        return Const.URL_EDIT_USER_PROFILE_CAR_SERVICE;
    }

    @Override
    Class<?> chooser() {
        return ChooseSpecializationsCarService.class;
    }

    @Override
    void fillProfile(JSONObject response) throws JSONException {
        // The address and coordinates come straight from the profile, while a СТО reads them from
        // its cto_group.
        organizationName.setText(response.getString("name"));
        aboutCompany.setText(response.optString("about"));
        setDate(response.optString("experience"), tvDay, tvMonth, tvYear);
        tvLocationOfOrganization.setText(response.getString("address"));
        // A latitude or longitude that is not a number makes parseDouble throw
        // NumberFormatException, which the declared JSONException does not cover.
        selectedLatitude = Double.parseDouble(response.getString("latitude"));
        selectedLongitude = Double.parseDouble(response.getString("longitude"));
    }

    @Override
    void putParams(Map<String, String> params) {
        params.put("about", aboutCompany.getText().toString());
        // The career date is rebuilt from the three views, whether or not it was changed.
        params.put("experience", date(tvDay, tvMonth, tvYear));
    }

    @OnClick(R.id.ivCanRenderEditCarService)
    public void llCanRender() {
        // The same "1"/"0" values that loadProfile reads from komek.
        setKomek("1");
    }

    @OnClick(R.id.ivCannotRenderEditCarService)
    public void llCannotRender() {
        setKomek("0");
    }

    @OnClick(R.id.tvDayCareerEditCarService)
    public void tvDay() {
        // All three date views open one picker, which gets the whole day, month and year triple.
        pickDate(tvDay, tvMonth, tvYear);
    }

    @OnClick(R.id.tvMonthCareerEditCarService)
    public void tvMonth() {
        pickDate(tvDay, tvMonth, tvYear);
    }

    @OnClick(R.id.tvYearCareerEditCarService)
    public void tvYear() {
        pickDate(tvDay, tvMonth, tvYear);
    }

    @OnClick(R.id.llOpenNewMapEditCarService)
    public void llOpenNewMap() {
        openPlacePicker();
    }
}
