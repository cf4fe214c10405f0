/*
 * Extends the drawer activity's binding with DirectoryDefaultActivity's list. The parent
 * constructor binds the shared drawer and toolbar fields first, then the RecyclerView is looked up
 * as required. unbind reverses this, clearing the list and then delegating to the parent.
 */
package obrovan.autohelp.activity.byDefault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

/**
 * Binds DirectoryDefaultActivity's list on top of the drawer views.
 */
public class DirectoryDefaultActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Typed separately from the parent's target so the subclass field can be cleared; null once
   * unbound.
   */
  private DirectoryDefaultActivity target;

  @UiThread
  public DirectoryDefaultActivity_ViewBinding(DirectoryDefaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectoryDefaultActivity_ViewBinding(DirectoryDefaultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required: a layout without rv_directory_default throws IllegalStateException naming
    // recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_directory_default, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectoryDefaultActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Clears the inherited drawer and toolbar fields; CallSuper makes this call mandatory.
    super.unbind();
  }
}
