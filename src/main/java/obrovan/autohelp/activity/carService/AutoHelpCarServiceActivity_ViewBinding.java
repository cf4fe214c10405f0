/*
 * Extends the drawer activity's binding with AutoHelpCarServiceActivity's request list. The parent
 * constructor binds the shared drawer and toolbar fields first, then the RecyclerView is looked up
 * as required. unbind clears the list and then lets the parent clear its own fields.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

/**
 * Binds AutoHelpCarServiceActivity's request list on top of the drawer views.
 */
public class AutoHelpCarServiceActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Typed separately from the parent's target so the subclass field can be cleared; null once
   * unbound.
   */
  private AutoHelpCarServiceActivity target;

  @UiThread
  public AutoHelpCarServiceActivity_ViewBinding(AutoHelpCarServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoHelpCarServiceActivity_ViewBinding(AutoHelpCarServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required: a layout without recycler_view_auto_help_car_service throws IllegalStateException
    // naming recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_auto_help_car_service, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoHelpCarServiceActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Clears the inherited drawer and toolbar fields; CallSuper makes this call mandatory.
    super.unbind();
  }
}
