/*
 * Binds the widgets of a NeedTowTruckClient screen into its fields and routes clicks on four of
 * them to its handlers: fromMap, toMap, addPhoto and btnPublish. The layout has two parallel
 * address blocks, "from" and "to". Each block has an address text, a capacity layout, a hint text
 * and a clickable layout that opens a map. The constructor binds these, then the phone,
 * description and photo widgets, then the publish button, all on the UI thread after the base
 * binding. unbind nulls every bound field, detaches the four listeners and then calls the base
 * unbind. It throws if it is called again.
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

public class NeedTowTruckClient_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The screen being bound. It is nulled in unbind, and the null check on entry rejects a second
   * unbind.
   */
  private NeedTowTruckClient target;

  /**
   * This field and the three below hold the clickable views. Their only use is to clear the
   * listeners in unbind.
   */
  private View llOpenNewMapFromView;

  private View llOpenNewMapToView;

  private View rlAddAccidentPhotosView;

  private View btnPublishView;

  @UiThread
  public NeedTowTruckClient_ViewBinding(NeedTowTruckClient target) {
    // Falls back to the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedTowTruckClient_ViewBinding(final NeedTowTruckClient target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The three "from" widgets are bound before their clickable layout. The "to" block below
    // repeats the same order with its own ids.
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tvFromTowTruckClient, "field 'tvFromAddress'", TextView.class);
    target.llBlackCapacityFrom = Utils.findRequiredViewAsType(source, R.id.llBlackCapacityFromTowTruckClient, "field 'llBlackCapacityFrom'", LinearLayout.class);
    target.tvJustChooseTextFrom = Utils.findRequiredViewAsType(source, R.id.tvJustChooseFromMapFromTowTruckClient, "field 'tvJustChooseTextFrom'", TextView.class);
    // Each clickable view is fetched untyped first, because the same View is cast into the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.llOpenNewMapFromTowTruckClient, "field 'llOpenNewMapFrom' and method 'fromMap'");
    target.llOpenNewMapFrom = Utils.castView(view, R.id.llOpenNewMapFromTowTruckClient, "field 'llOpenNewMapFrom'", LinearLayout.class);
    llOpenNewMapFromView = view;
    // The debouncing listener drops a rapid second click, so one tap starts at most one map
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromMap();
      }
    });
    target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tvToTowTruckClient, "field 'tvToAddress'", TextView.class);
    target.llBlackCapacityTo = Utils.findRequiredViewAsType(source, R.id.llBlackCapacityToTowTruckClient, "field 'llBlackCapacityTo'", LinearLayout.class);
    target.tvJustChooseTextTo = Utils.findRequiredViewAsType(source, R.id.tvJustChooseFromMapToTowTruckClient, "field 'tvJustChooseTextTo'", TextView.class);
    // The second map opener is bound in the same way but calls toMap, which keeps the two address
    // choices separate.
    view = Utils.findRequiredView(source, R.id.llOpenNewMapToTowTruckClient, "field 'llOpenNewMapTo' and method 'toMap'");
    target.llOpenNewMapTo = Utils.castView(view, R.id.llOpenNewMapToTowTruckClient, "field 'llOpenNewMapTo'", LinearLayout.class);
    llOpenNewMapToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMap();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.userPhoneTowTruckClient, "field 'phone'", MaskedEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionTowTruckClient, "field 'description'", EditText.class);
    // The handler name addPhoto differs from the field name rlAddAccidentPhotos. Only the field is
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.rlAddAccidentPhotosTowTruckClient, "field 'rlAddAccidentPhotos' and method 'addPhoto'");
    target.rlAddAccidentPhotos = Utils.castView(view, R.id.rlAddAccidentPhotosTowTruckClient, "field 'rlAddAccidentPhotos'", RelativeLayout.class);
    rlAddAccidentPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
    // The field name says accident photos, but the id it is bound to is
    // add_car_photos_tow_truck_client.
    target.ivAddAccidentPhotos = Utils.findRequiredViewAsType(source, R.id.add_car_photos_tow_truck_client, "field 'ivAddAccidentPhotos'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarTowTruckClient, "field 'mProgressBar'", ProgressBar.class);
    target.llCameraImageAndText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextTowTruckClient, "field 'llCameraImageAndText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPublishTowTruckClient, "field 'btnPublish' and method 'btnPublish'");
    target.btnPublish = Utils.castView(view, R.id.btnPublishTowTruckClient, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPublish();
      }
    });
    // Bound as an untyped View, so no cast check is made on this id.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutNeedTowTruck, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    NeedTowTruckClient target = this.target;
    // Guards against a double unbind by throwing when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all sixteen bound fields, the same ones set in the constructor, so the screen no
    // longer references its widgets.
    target.tvFromAddress = null;
    target.llBlackCapacityFrom = null;
    target.tvJustChooseTextFrom = null;
    target.llOpenNewMapFrom = null;
    target.tvToAddress = null;
    target.llBlackCapacityTo = null;
    target.tvJustChooseTextTo = null;
    target.llOpenNewMapTo = null;
    target.phone = null;
    target.description = null;
    target.rlAddAccidentPhotos = null;
    target.ivAddAccidentPhotos = null;
    target.mProgressBar = null;
    target.llCameraImageAndText = null;
    target.btnPublish = null;
    target.principleLayout = null;

    // Listeners are removed one view at a time before the references are dropped. Each anonymous
    // listener captures target.
    llOpenNewMapFromView.setOnClickListener(null);
    llOpenNewMapFromView = null;
    llOpenNewMapToView.setOnClickListener(null);
    llOpenNewMapToView = null;
    rlAddAccidentPhotosView.setOnClickListener(null);
    rlAddAccidentPhotosView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;

    // The base bindings are released last, after this subclass's own cleanup.
    super.unbind();
  }
}
