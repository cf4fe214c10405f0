/*
 * Binds this screen's views and hands them to the flow inherited from ClientRequestActivity.
 * initForm gets the title and the photo preview views. The map row fills tvLocation through
 * pickPlace, the photo area opens the shared photo chooser, and the publish button passes the
 * phone and description fields to publishKomek with this screen's request type.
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
 * Auto-help request "Пробило колесо" (komek_type "2"): location from the place picker, phone,
 * description and photos, published to Const.URL_AUTOHELP_CLIENT.
 */
public class BrustWheelClient extends ClientRequestActivity {

    @BindView(R.id.tvLocationBrustWheelClient)
    TextView tvLocation;
    @BindView(R.id.llOpenNewMapBrustWheelClient)
    LinearLayout llOpenNewMap;
    @BindView(R.id.userPhoneBrustWheelClient)
    MaskedEditText phone;
    @BindView(R.id.descriptionBrustWheelClient)
    EditText description;
    @BindView(R.id.rlAddAccidentPhotosBrustWheelClient)
    RelativeLayout rlAddAccidentPhotos;
    @BindView(R.id.add_car_photos_brust_wheel_client)
    ImageView ivAddAccidentPhotos;
    @BindView(R.id.progressBarBrustWheelClient)
    ProgressBar mProgressBar;
    @BindView(R.id.llCameraImageAndTextBrustWheelClient)
    LinearLayout llCameraImageAndText;
    @BindView(R.id.btnPublishBrustWheelClient)
    Button btnPublish;
    @BindView(R.id.principalLayoutBrustWheel)
    View principleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brust_wheel_client);
        // Called after setContentView, because it receives views from this layout: the preview
        // image, the camera hint and the root used while a photo is processed.
        initForm("Пробило колесо", ivAddAccidentPhotos, llCameraImageAndText, principleLayout);
    }

    @OnClick(R.id.llOpenNewMapBrustWheelClient)
    public void openNewMap() {
        // The picked address is written into tvLocation.
        pickPlace(tvLocation, null, false);
    }

    @OnClick(R.id.rlAddAccidentPhotosBrustWheelClient)
    public void addPhotos() {
        choosePhoto();
    }

    @OnClick(R.id.btnPublishBrustWheelClient)
    public void btnPublish() {
        // Sends the phone and description together with this screen's type code.
        publishKomek("2", phone, description);
    }
}
