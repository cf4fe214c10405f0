/*
 * Orders a tow truck through ClientRequestActivity's helpers. onCreate sets the layout and passes
 * the title, photo views and root layout to initForm. Both map rows call pickPlace with the same
 * pair of address views and differ only in the boolean, false for the "from" row and true for the
 * "to" row. The photo area opens the photo chooser, and the publish button sends komek type "1"
 * with the phone and description fields.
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
 * Auto-help request "Нужен эвакуатор" (komek_type "1"): the "from" and "to" addresses from the
 * place picker, phone, description and photos, published to Const.URL_AUTOHELP_CLIENT.
 */
public class NeedTowTruckClient extends ClientRequestActivity {

    @BindView(R.id.tvFromTowTruckClient)
    TextView tvFromAddress;
    @BindView(R.id.llBlackCapacityFromTowTruckClient)
    LinearLayout llBlackCapacityFrom;
    @BindView(R.id.tvJustChooseFromMapFromTowTruckClient)
    TextView tvJustChooseTextFrom;
    @BindView(R.id.llOpenNewMapFromTowTruckClient)
    LinearLayout llOpenNewMapFrom;
    @BindView(R.id.tvToTowTruckClient)
    TextView tvToAddress;
    @BindView(R.id.llBlackCapacityToTowTruckClient)
    LinearLayout llBlackCapacityTo;
    @BindView(R.id.tvJustChooseFromMapToTowTruckClient)
    TextView tvJustChooseTextTo;
    @BindView(R.id.llOpenNewMapToTowTruckClient)
    LinearLayout llOpenNewMapTo;
    @BindView(R.id.userPhoneTowTruckClient)
    MaskedEditText phone;
    @BindView(R.id.descriptionTowTruckClient)
    EditText description;
    @BindView(R.id.rlAddAccidentPhotosTowTruckClient)
    RelativeLayout rlAddAccidentPhotos;
    @BindView(R.id.add_car_photos_tow_truck_client)
    ImageView ivAddAccidentPhotos;
    @BindView(R.id.progressBarTowTruckClient)
    ProgressBar mProgressBar;
    @BindView(R.id.llCameraImageAndTextTowTruckClient)
    LinearLayout llCameraImageAndText;
    @BindView(R.id.btnPublishTowTruckClient)
    Button btnPublish;
    @BindView(R.id.principalLayoutNeedTowTruck)
    View principleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_tow_truck_client);
        initForm("Нужен эвакуатор", ivAddAccidentPhotos, llCameraImageAndText, principleLayout);
    }

    @OnClick(R.id.llOpenNewMapFromTowTruckClient)
    public void fromMap() {
        // Both address views are passed on each call; the false flag is what sets this call apart
        // from toMap.
        pickPlace(tvFromAddress, tvToAddress, false);
    }

    @OnClick(R.id.llOpenNewMapToTowTruckClient)
    public void toMap() {
        // Same views as fromMap, with the flag set to true.
        pickPlace(tvFromAddress, tvToAddress, true);
    }

    @OnClick(R.id.rlAddAccidentPhotosTowTruckClient)
    public void addPhoto() {
        choosePhoto();
    }

    @OnClick(R.id.btnPublishTowTruckClient)
    public void btnPublish() {
        // "1" is the komek_type of this request, where the technical-help form sends "5" through
        // the same method.
        publishKomek("1", phone, description);
    }
}
