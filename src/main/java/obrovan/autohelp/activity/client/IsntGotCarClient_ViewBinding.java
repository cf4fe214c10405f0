/*
 * Binds the views of IsntGotCarClient: ten fields, three of which also get click handlers (open
 * map, add accident photos, publish). Views without a handler are looked up and cast in one step
 * with findRequiredViewAsType. Each clickable one is first fetched as a plain View, so that one
 * reference can be cast into the activity field and also kept here for unbind. unbind nulls all
 * ten fields, then removes the three listeners, then defers to the base binding.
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

public class IsntGotCarClient_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private IsntGotCarClient target;

  /**
   * Only views that have a click listener are kept here, since only those need detaching in
   * unbind.
   */
  private View openNewMapClickView;
  private View addAccidentPhotosClickView;
  private View publishClickView;

  @UiThread
  public IsntGotCarClient_ViewBinding(IsntGotCarClient target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IsntGotCarClient_ViewBinding(final IsntGotCarClient target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a TextView, naming the field
    // in the message.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocationIsnGotCarClient, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpenNewMapIsnGotCarClient, "field 'llOpenNewMap' and method 'openNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapIsnGotCarClient, "field 'llOpenNewMap'", LinearLayout.class);
    openNewMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewMap();
      }
    });
    // The phone field is typed as MaskedEditText from the maskedEditText library, so the layout
    // must use that widget and not a plain EditText.
    target.phone = Utils.findRequiredViewAsType(source, R.id.userPhoneIsnGotCarClient, "field 'phone'", MaskedEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionIsnGotCarClient, "field 'description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rlAddAccidentPhotosIsnGotCarClient, "field 'rlAddAccidentPhotos' and method 'rlAddAccidentPhotos'");
    target.rlAddAccidentPhotos = Utils.castView(view, R.id.rlAddAccidentPhotosIsnGotCarClient, "field 'rlAddAccidentPhotos'", RelativeLayout.class);
    addAccidentPhotosClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAddAccidentPhotos();
      }
    });
    // The photo image, progress bar and camera row are only bound, not clickable; the click target
    // for photos is the enclosing relative layout bound just above.
    target.ivAddAccidentPhotos = Utils.findRequiredViewAsType(source, R.id.add_accident_photos_isnt_got_car_client, "field 'ivAddAccidentPhotos'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarIsnGotCarClient, "field 'mProgressBar'", ProgressBar.class);
    target.llCameraImageAndText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextIsnGotCarClient, "field 'llCameraImageAndText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPublishIsnGotCarClient, "field 'btnPublish' and method 'btnPublish'");
    target.btnPublish = Utils.castView(view, R.id.btnPublishIsnGotCarClient, "field 'btnPublish'", Button.class);
    publishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPublish();
      }
    });
    // principleLayout is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutIsntGotCar, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    IsntGotCarClient target = this.target;
    // The check happens before any field is nulled, so a failed second unbind leaves nothing
    // half-cleared.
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

    // The click views are still valid here because only the activity's fields were nulled above.
    openNewMapClickView.setOnClickListener(null);
    openNewMapClickView = null;
    addAccidentPhotosClickView.setOnClickListener(null);
    addAccidentPhotosClickView = null;
    publishClickView.setOnClickListener(null);
    publishClickView = null;

    // The base binding is released after this class's own views.
    super.unbind();
  }
}
