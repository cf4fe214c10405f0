/*
 * Binds this screen's views and hands them to the flow inherited from ClientRequestActivity.
 * initForm gets the title and the photo preview views. The map row writes the picked address into
 * tvLocation through pickPlace, the photo area opens the shared photo chooser, and the publish
 * button passes the phone and description fields to publishKomek with this screen's request type.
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
 * Auto-help request "Не могу открыть авто" (komek_type "4"): location from the place picker, phone,
 * description and photos, published to Const.URL_AUTOHELP_CLIENT.
 */
public class CantOpenCarClient extends ClientRequestActivity {

    @BindView(R.id.tvLocationCantOpenCarClient)
    TextView tvLocation;
    @BindView(R.id.llOpenNewMapCantOpenCarClient)
    LinearLayout llOpenNewMap;
    @BindView(R.id.userPhoneCantOpenCarClient)
    MaskedEditText phone;
    @BindView(R.id.descriptionCantOpenCarClient)
    EditText description;
    @BindView(R.id.rlAddAccidentPhotosCantOpenCarClient)
    RelativeLayout rlAddAccidentPhotos;
    @BindView(R.id.add_accident_photos_cant_open_car_client)
    ImageView ivAddAccidentPhotos;
    @BindView(R.id.progressBarCantOpenCarClient)
    ProgressBar mProgressBar;
    @BindView(R.id.llCameraImageAndTextCantOpenCarClient)
    LinearLayout llCameraImageAndText;
    @BindView(R.id.btnPublishCantOpenCarClient)
    Button btnPublish;
    @BindView(R.id.principalLayoutCantOpenCar)
    View principleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cant_open_car_client);
        // Called after setContentView, because it receives views from this layout: the preview
        // image, the camera hint and the root used while a photo is processed.
        initForm("Не могу открыть авто", ivAddAccidentPhotos, llCameraImageAndText, principleLayout);
    }

    @OnClick(R.id.llOpenNewMapCantOpenCarClient)
    public void openNewMap() {
        // The picked address is written into tvLocation.
        pickPlace(tvLocation, null, false);
    }

    @OnClick(R.id.rlAddAccidentPhotosCantOpenCarClient)
    public void rlAddAccidentPhotos() {
        choosePhoto();
    }

    @OnClick(R.id.btnPublishCantOpenCarClient)
    public void btnPublish() {
        // Sends the phone and description together with this screen's type code.
        publishKomek("4", phone, description);
    }
}
