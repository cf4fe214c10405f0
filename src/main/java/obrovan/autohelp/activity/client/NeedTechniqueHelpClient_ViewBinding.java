/*
 * Binds the widgets of a NeedTechniqueHelpClient screen to its fields and sends clicks on three of
 * them to its handler methods, then undoes all of this in unbind. The constructor runs on the UI
 * thread after the base binding and looks up each view by resource id under the source view. The
 * views that get click listeners are also kept in private fields so that unbind can detach those
 * listeners. unbind may run only once: it clears target first, and a second call finds it null and
 * throws.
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

public class NeedTechniqueHelpClient_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The screen whose fields are filled in. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private NeedTechniqueHelpClient target;

  /**
   * Held only so that unbind can remove the click listener set on this view.
   */
  private View llOpenNewMapView;

  private View rlAddAccidentPhotosView;

  private View btnPublishView;

  @UiThread
  public NeedTechniqueHelpClient_ViewBinding(NeedTechniqueHelpClient target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedTechniqueHelpClient_ViewBinding(final NeedTechniqueHelpClient target, View source) {
    // The base binding runs first, against the same source view, before this class binds its own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocationNeedTechniqueHelpClient, "field 'tvLocation'", TextView.class);
    // Uses findRequiredView and then castView, rather than findRequiredViewAsType, because the
    // untyped View is also needed for the saved field and the listener.
    view = Utils.findRequiredView(source, R.id.llOpenNewMapNeedTechniqueHelpClient, "field 'llOpenNewMap' and method 'openNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapNeedTechniqueHelpClient, "field 'llOpenNewMap'", LinearLayout.class);
    llOpenNewMapView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click, so one tap does not run
    // openNewMap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewMap();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.userPhoneNeedTechniqueHelpClient, "field 'phone'", MaskedEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.descriptionNeedTechniqueHelpClient, "field 'description'", EditText.class);
    // Here the field and the handler method share the name rlAddAccidentPhotos.
    view = Utils.findRequiredView(source, R.id.rlAddAccidentPhotosNeedTechniqueHelpClient, "field 'rlAddAccidentPhotos' and method 'rlAddAccidentPhotos'");
    target.rlAddAccidentPhotos = Utils.castView(view, R.id.rlAddAccidentPhotosNeedTechniqueHelpClient, "field 'rlAddAccidentPhotos'", RelativeLayout.class);
    rlAddAccidentPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAddAccidentPhotos();
      }
    });
    target.ivAddAccidentPhotos = Utils.findRequiredViewAsType(source, R.id.add_accident_photos_need_technique_help_client, "field 'ivAddAccidentPhotos'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarNeedTechniqueHelpClient, "field 'mProgressBar'", ProgressBar.class);
    target.llCameraImageAndText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextNeedTechniqueHelpClient, "field 'llCameraImageAndText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPublishNeedTechniqueHelpClient, "field 'btnPublish' and method 'btnPublish'");
    target.btnPublish = Utils.castView(view, R.id.btnPublishNeedTechniqueHelpClient, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPublish();
      }
    });
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutNeedTechniqueHelp, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    NeedTechniqueHelpClient target = this.target;
    // Calling unbind a second time lands here because target was nulled on the first call.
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

    // Removing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the screen reachable after unbind.
    llOpenNewMapView.setOnClickListener(null);
    llOpenNewMapView = null;
    rlAddAccidentPhotosView.setOnClickListener(null);
    rlAddAccidentPhotosView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;

    // The base class clears its own bindings last, after this subclass's fields and listeners.
    super.unbind();
  }
}
