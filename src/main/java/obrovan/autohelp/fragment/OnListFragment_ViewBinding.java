/*
 * Binds three OnListFragment fields to views found by id under the layout root, and fails at once,
 * naming the field, if a view is missing or of the wrong type. unbind reverses this exactly once,
 * nulling the fields so the fragment keeps no views after its layout is gone; a second unbind
 * throws.
 */
package obrovan.autohelp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obrovan.autohelp.R;

/**
 * Attaches OnListFragment's list, pull-to-refresh layout and FAB to the inflated layout, and clears
 * them on unbind.
 */
public class OnListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private OnListFragment target;

  @UiThread
  public OnListFragment_ViewBinding(OnListFragment target, View source) {
    this.target = target;

    // The quoted field description goes into the error message when the id is absent or the view
    // is not of the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above instead of
    // nulling the fields again.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.fab = null;
  }
}
