/*
 * Asks for technical help with the same ClientRequestActivity plumbing as the other auto-help
 * forms. onCreate sets the layout and passes the title, photo views and root layout to initForm.
 * The map row opens the place picker for the single location, the photo area opens the photo
 * chooser, and the publish button hands komek type "5" with the phone and description fields to
 * publishKomek.
 */
package obrovan.autohelp.activity.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import obrovan.autohelp.R;

/**
 * Auto-help request "Требуется тех. помощь" (komek_type "5"): location from the place picker, phone,
 * description and photos, published to Const.URL_AUTOHELP_CLIENT.
 */
public class NeedTechniqueHelpClient extends ClientRequestActivity {

    @BindView(R.id.tvLocationNeedTechniqueHelpClient)
    TextView tvLocation;
    @BindView(R.id.llOpenNewMapNeedTechniqueHelpClient)
    LinearLayout llOpenNewMap;
    @BindView(R.id.userPhoneNeedTechniqueHelpClient)
    MaskedEditText phone;
    @BindView(R.id.descriptionNeedTechniqueHelpClient)
    EditText description;
    @BindView(R.id.rlAddAccidentPhotosNeedTechniqueHelpClient)
    RelativeLayout rlAddAccidentPhotos;
    @BindView(R.id.add_accident_photos_need_technique_help_client)
    ImageView ivAddAccidentPhotos;
    @BindView(R.id.progressBarNeedTechniqueHelpClient)
    ProgressBar mProgressBar;
    @BindView(R.id.llCameraImageAndTextNeedTechniqueHelpClient)
    LinearLayout llCameraImageAndText;
    @BindView(R.id.btnPublishNeedTechniqueHelpClient)
    Button btnPublish;
    @BindView(R.id.principalLayoutNeedTechniqueHelp)
    View principleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_technique_help_client);
        initForm("Требуется тех. помощь", ivAddAccidentPhotos, llCameraImageAndText, principleLayout);
    }

    @OnClick(R.id.llOpenNewMapNeedTechniqueHelpClient)
    public void openNewMap() {
        // Only one address is asked for, so the second view is null and the flag is false, the
        // same flag value the tow-truck form uses for its "from" point.
        pickPlace(tvLocation, null, false);
    }

    @OnClick(R.id.rlAddAccidentPhotosNeedTechniqueHelpClient)
    public void rlAddAccidentPhotos() {
        choosePhoto();
    }

    @OnClick(R.id.btnPublishNeedTechniqueHelpClient)
    public void btnPublish() {
        // The literal "5" is this request's komek_type; the phone and description views are passed
        // as they are.
        publishKomek("5", phone, description);
    }
}
