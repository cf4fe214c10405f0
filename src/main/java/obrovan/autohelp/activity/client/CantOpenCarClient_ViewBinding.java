/*
 * Binds the CantOpenCarClient screen's views to its fields and wires three clickable views to its
 * handler methods, then undoes all of it in unbind. The superclass binding runs first in the
 * constructor and last in unbind, so the base activity's views are bound before this screen's and
 * released after them. Each clickable view is kept in a private field only so unbind can detach
 * its listener. The target reference doubles as the flag that says whether the binding is still
 * live.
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

public class CantOpenCarClient_ViewBinding extends BaseActivity_ViewBinding {
  private CantOpenCarClient target;

  /**
   * Holds the location-map row so unbind can remove its click listener; the two fields below do
   * the same for the photos row and the publish button.
   */
  private View view2131755346;

  private View view2131755349;

  private View view2131755353;

  @UiThread
  public CantOpenCarClient_ViewBinding(CantOpenCarClient target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CantOpenCarClient_ViewBinding(final CantOpenCarClient target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view is not of the given type. A layout change therefore
    // fails here at bind time rather than as a later null.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocationCantOpenCarClient, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpenNewMapCantOpenCarClient, "field 'llOpenNewMap' and method 'openNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapCantOpenCarClient, "field 'llOpenNewMap'", LinearLayout.class);
    view2131755346 = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap calls openNewMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewMap();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.userPhoneCantOpenCarClient, "field 'phone'", MaskedEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionCantOpenCarClient, "field 'description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rlAddAccidentPhotosCantOpenCarClient, "field 'rlAddAccidentPhotos' and method 'rlAddAccidentPhotos'");
    target.rlAddAccidentPhotos = Utils.castView(view, R.id.rlAddAccidentPhotosCantOpenCarClient, "field 'rlAddAccidentPhotos'", RelativeLayout.class);
    view2131755349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAddAccidentPhotos();
      }
    });
    target.ivAddAccidentPhotos = Utils.findRequiredViewAsType(source, R.id.add_accident_photos_cant_open_car_client, "field 'ivAddAccidentPhotos'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCantOpenCarClient, "field 'mProgressBar'", ProgressBar.class);
    target.llCameraImageAndText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextCantOpenCarClient, "field 'llCameraImageAndText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPublishCantOpenCarClient, "field 'btnPublish' and method 'btnPublish'");
    target.btnPublish = Utils.castView(view, R.id.btnPublishCantOpenCarClient, "field 'btnPublish'", Button.class);
    view2131755353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPublish();
      }
    });
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutCantOpenCar, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    CantOpenCarClient target = this.target;
    // A second unbind finds target already null and fails here instead of nulling fields on a
    // released activity.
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

    // Listeners are detached because each anonymous listener captures the activity; left in place,
    // they would keep it reachable through the views.
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
    view2131755349.setOnClickListener(null);
    view2131755349 = null;
    view2131755353.setOnClickListener(null);
    view2131755353 = null;

    // Base bindings are released after this screen's own, the reverse of the constructor's order.
    super.unbind();
  }
}
