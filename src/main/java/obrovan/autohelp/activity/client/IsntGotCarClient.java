/*
 * Screen for the "Не заводится авто" help request. It sets up the shared form with its title,
 * photo views and root layout, then sends each click to ClientRequestActivity: the location row
 * opens the place picker into tvLocation, the photo area opens the photo chooser, and publishing
 * passes type "3" with the phone and description fields. All checks and sending happen in the base
 * class.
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
 * Auto-help request "Не заводится авто" (komek_type "3"): location from the place picker, phone,
 * description and photos, published to Const.URL_AUTOHELP_CLIENT.
 */
public class IsntGotCarClient extends ClientRequestActivity {

    @BindView(R.id.tvLocationIsnGotCarClient)
    TextView tvLocation;
    @BindView(R.id.llOpenNewMapIsnGotCarClient)
    LinearLayout llOpenNewMap;
    @BindView(R.id.userPhoneIsnGotCarClient)
    MaskedEditText phone;
    @BindView(R.id.descriptionIsnGotCarClient)
    EditText description;
    @BindView(R.id.rlAddAccidentPhotosIsnGotCarClient)
    RelativeLayout rlAddAccidentPhotos;
    @BindView(R.id.add_accident_photos_isnt_got_car_client)
    ImageView ivAddAccidentPhotos;
    @BindView(R.id.progressBarIsnGotCarClient)
    ProgressBar mProgressBar;
    @BindView(R.id.llCameraImageAndTextIsnGotCarClient)
    LinearLayout llCameraImageAndText;
    @BindView(R.id.btnPublishIsnGotCarClient)
    Button btnPublish;
    @BindView(R.id.principalLayoutIsntGotCar)
    View principleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isnt_got_car_client);
        // Must follow setContentView, since the views handed over are bound from that layout.
        initForm("Не заводится авто", ivAddAccidentPhotos, llCameraImageAndText, principleLayout);
    }

    @OnClick(R.id.llOpenNewMapIsnGotCarClient)
    public void openNewMap() {
        pickPlace(tvLocation, null, false);
    }

    @OnClick(R.id.rlAddAccidentPhotosIsnGotCarClient)
    public void rlAddAccidentPhotos() {
        choosePhoto();
    }

    @OnClick(R.id.btnPublishIsnGotCarClient)
    public void btnPublish() {
        // "3" is the komek type this screen publishes.
        publishKomek("3", phone, description);
    }
}
