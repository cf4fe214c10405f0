/*
 * Wires the views of one auto-help screen into its activity. The constructor looks up each
 * required view by resource id under the given root and stores it in the activity's matching
 * field. It also attaches debounced click handlers that call the activity's methods for the map
 * row, the deactivation button and the delete button. The three clickable views are also kept here
 * so unbind can detach their listeners. unbind may run only once after construction: it clears the
 * activity fields and these references, then lets the base binding release its own.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneAutoHelpClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind, which sets it to null; a null value marks the bindings as already cleared.
   */
  private ShowOneAutoHelpClientActivity target;

  /**
   * This field and the next two keep the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view2131756139;

  private View view2131756140;

  private View view2131756141;

  @UiThread
  public ShowOneAutoHelpClientActivity_ViewBinding(ShowOneAutoHelpClientActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneAutoHelpClientActivity_ViewBinding(final ShowOneAutoHelpClientActivity target,
      View source) {
    // The base binding is set up first, before this class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from the
    // layout or the view has another type, so layout mismatches surface at bind time.
    target.slider = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpSliderClient, "field 'slider'", SliderLayout.class);
    target.carMarkModelYear = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpCarMarkModelYearClient, "field 'carMarkModelYear'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpPhoneClient, "field 'phone'", TextView.class);
    target.fromAddress = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpFromClient, "field 'fromAddress'", TextView.class);
    target.toAddress = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpToClient, "field 'toAddress'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpDescriptionClient, "field 'description'", TextView.class);
    // Looked up as a plain View first because it serves both as a field and as a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.llOneAutoHelpOpenNewMapClient, "field 'llOpenNewMap' and method 'llOpenNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOneAutoHelpOpenNewMapClient, "field 'llOpenNewMap'", LinearLayout.class);
    view2131756139 = view;
    // The debouncing listener lets a burst of taps within one frame call the activity method only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOpenNewMap();
      }
    });
    target.llToAddress = Utils.findRequiredViewAsType(source, R.id.llToAddress, "field 'llToAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOneAutoHelpDeactivationClient, "field 'btnDeactive' and method 'btnDeactive'");
    target.btnDeactive = Utils.castView(view, R.id.btnOneAutoHelpDeactivationClient, "field 'btnDeactive'", Button.class);
    view2131756140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDeactive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOneAutoHelpRemoveClient, "field 'btnDelete' and method 'btnDelete'");
    target.btnDelete = Utils.castView(view, R.id.btnOneAutoHelpRemoveClient, "field 'btnDelete'", Button.class);
    view2131756141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelete();
      }
    });
  }

  @Override
  public void unbind() {
    ShowOneAutoHelpClientActivity target = this.target;
    // A second call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
    target.carMarkModelYear = null;
    target.phone = null;
    target.fromAddress = null;
    target.toAddress = null;
    target.description = null;
    target.llOpenNewMap = null;
    target.llToAddress = null;
    target.btnDeactive = null;
    target.btnDelete = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    view2131756139.setOnClickListener(null);
    view2131756139 = null;
    view2131756140.setOnClickListener(null);
    view2131756140 = null;
    view2131756141.setOnClickListener(null);
    view2131756141 = null;

    super.unbind();
  }
}
