package obrovan.autohelp.activity.carService;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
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
 * Edits the signed-in СТО's profile through /api/profile/cto and /api/profile/edit/cto (see
 * EditServiceProfile). The organization is picked from the СТО groups (or typed), and a СТО has a
 * birthday but no "about". The _ViewBinding also fills the inherited view fields (organizationName
 * is an AutoCompleteTextView here) and calls the inherited handlers (region, city, brands,
 * specializations, photo, save).
 */
public class EditUserProfileCTOActivity extends EditServiceProfile {
    @BindView(R.id.tvDayBirthEditCTOService)
    TextView tvDayBirth;
    @BindView(R.id.tvMonthBirthEditCTOService)
    TextView tvMonthBirth;
    @BindView(R.id.tvYearBirthEditCTOService)
    TextView tvYearBirth;
    @BindView(R.id.tvDayCareerEditCTOService)
    TextView tvDayCareer;
    @BindView(R.id.tvMonthCareerEditCTOService)
    TextView tvMonthCareer;
    @BindView(R.id.tvYearCareerEditCTOService)
    TextView tvYearCareer;
    @BindView(R.id.ivCTOServiceAvatar)
    ImageView ivCTOAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile_cto);
        initEditForm();
        loadCTOGroups((AutoCompleteTextView) organizationName);
    }

    @Override
    ImageView avatar() {
        return ivCTOAvatar;
    }

    @Override
    String profileUrl() {
        return Const.URL_GET_CTO_PROFILE;
    }

    @Override
    String editUrl() {
        return Const.URL_EDIT_USER_PROFILE_CTO;
    }

    @Override
    Class<?> chooser() {
        return ChooseSpecializationsCTOService.class;
    }

    @Override
    void fillProfile(JSONObject response) throws JSONException {
        ((AutoCompleteTextView) organizationName).setText(response.getString("name"), false);
        setDate(response.optString("experience"), tvDayCareer, tvMonthCareer, tvYearCareer);
        setDate(response.optString("birthday"), tvDayBirth, tvMonthBirth, tvYearBirth);
        // A СТО's address is its group's, as UserProfileCarServiceActivity reads it.
        JSONObject ctoGroup = response.getJSONObject("cto_group");
        tvLocationOfOrganization.setText(ctoGroup.getString("address"));
        selectedLatitude = Double.parseDouble(ctoGroup.getString("latitude"));
        selectedLongitude = Double.parseDouble(ctoGroup.getString("longitude"));
    }

    @Override
    void putParams(Map<String, String> params) {
        params.put("birthday", date(tvDayBirth, tvMonthBirth, tvYearBirth));
        // The chosen group's id, or "" to keep or match the group by its name.
        params.put("cto_group_id", selectedGroupID);
        params.put("experience", date(tvDayCareer, tvMonthCareer, tvYearCareer));
    }

    @OnClick(R.id.ivCanRenderEditCTOService)
    public void canRender() {
        setKomek("1");
    }

    @OnClick(R.id.ivCannotRenderEditCTOService)
    public void cannotRender() {
        setKomek("0");
    }

    @OnClick(R.id.tvDayBirthEditCTOService)
    public void tvDayBirth() {
        pickDate(tvDayBirth, tvMonthBirth, tvYearBirth);
    }

    @OnClick(R.id.tvMonthBirthEditCTOService)
    public void tvMonthBirth() {
        pickDate(tvDayBirth, tvMonthBirth, tvYearBirth);
    }

    @OnClick(R.id.tvYearBirthEditCTOService)
    public void tvYearBirth() {
        pickDate(tvDayBirth, tvMonthBirth, tvYearBirth);
    }

    @OnClick(R.id.tvDayCareerEditCTOService)
    public void tvDayCareer() {
        pickDate(tvDayCareer, tvMonthCareer, tvYearCareer);
    }

    @OnClick(R.id.tvMonthCareerEditCTOService)
    public void tvMonthCareer() {
        pickDate(tvDayCareer, tvMonthCareer, tvYearCareer);
    }

    @OnClick(R.id.tvYearCareerEditCTOService)
    public void tvYearCareer() {
        pickDate(tvDayCareer, tvMonthCareer, tvYearCareer);
    }

    @OnClick(R.id.llOpenNewMapEditCTOService)
    public void openNewMap() {
        openPlacePicker();
    }
}
