/*
 * Connects BrustWheelClient's location, contact, photo and publish views to its fields and routes
 * three clickable views to its handler methods. The constructor finds each view under the given
 * root and casts it to the declared type. For the map row, photo area and publish button, it also
 * keeps a reference and installs a debounced listener. unbind must run once after construction: it
 * nulls the activity fields, removes the three listeners, and finishes with the base binding.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class BrustWheelClient_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Its null state is what makes a second unbind throw.
   */
  private BrustWheelClient target;

  /**
   * References kept only for removing the three click listeners in unbind.
   */
  private View llOpenNewMapView;
  private View rlAddAccidentPhotosView;
  private View btnPublishView;

  @UiThread
  public BrustWheelClient_ViewBinding(BrustWheelClient target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrustWheelClient_ViewBinding(final BrustWheelClient target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocationBrustWheelClient, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpenNewMapBrustWheelClient, "field 'llOpenNewMap' and method 'openNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapBrustWheelClient, "field 'llOpenNewMap'", LinearLayout.class);
    llOpenNewMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewMap();
      }
    });
    // The phone field must be a MaskedEditText in the layout; a plain EditText under this id fails
    // the type check and throws.
    target.phone = Utils.findRequiredViewAsType(source, R.id.userPhoneBrustWheelClient, "field 'phone'", MaskedEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionBrustWheelClient, "field 'description'", EditText.class);
    // The photo area is both bound and clickable, so it is fetched untyped, cast, kept, and given
    // a listener that calls addPhotos.
    view = Utils.findRequiredView(source, R.id.rlAddAccidentPhotosBrustWheelClient, "field 'rlAddAccidentPhotos' and method 'addPhotos'");
    target.rlAddAccidentPhotos = Utils.castView(view, R.id.rlAddAccidentPhotosBrustWheelClient, "field 'rlAddAccidentPhotos'", RelativeLayout.class);
    rlAddAccidentPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotos();
      }
    });
    target.ivAddAccidentPhotos = Utils.findRequiredViewAsType(source, R.id.add_car_photos_brust_wheel_client, "field 'ivAddAccidentPhotos'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBrustWheelClient, "field 'mProgressBar'", ProgressBar.class);
    target.llCameraImageAndText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextBrustWheelClient, "field 'llCameraImageAndText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPublishBrustWheelClient, "field 'btnPublish' and method 'btnPublish'");
    target.btnPublish = Utils.castView(view, R.id.btnPublishBrustWheelClient, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    // Debouncing makes a fast double press on publish produce a single btnPublish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPublish();
      }
    });
    // principleLayout is bound with no type check, so any View class under
    // principalLayoutBrustWheel is accepted.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutBrustWheel, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    // The activity is read into a local and the field nulled before clearing, so the fields are
    // still reachable while a repeated call throws.
    BrustWheelClient target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.llOpenNewMap = null;
    target.phone = null;
    target.description = null;
    target.rlAddAccidentPhotos = null;
    target.ivAddAccidentPhotos = null;
    target.mProgressBar = null;
    target.llCameraImageAndText = null;
    target.btnPublish = null;
    target.principleLayout = null;

    // Listeners are detached before the references are dropped, so the views stop holding handlers
    // that capture the activity.
    llOpenNewMapView.setOnClickListener(null);
    llOpenNewMapView = null;
    rlAddAccidentPhotosView.setOnClickListener(null);
    rlAddAccidentPhotosView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;

    // The base binding is released after this class has cleared all of its own fields.
    super.unbind();
  }
}
