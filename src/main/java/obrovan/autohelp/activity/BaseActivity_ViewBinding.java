/*
 * Connects BaseActivity's three toolbar fields to views found under a root view, and clears them
 * again in unbind. Each lookup accepts a missing id and then leaves the field null, so a layout
 * without view_toolbar still binds, and setupToolbar checks toolbar for null before use.
 */
package obrovan.autohelp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obrovan.autohelp.R;

/**
 * Binds BaseActivity's toolbar views. They are optional, so a layout without them binds too.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches the whole window decor view, which holds activity_base or activity_drawer with the
    // toolbar include.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // The quoted description only names the field in the exception thrown when a view with this id
    // is not a Toolbar.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findOptionalViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.searchView = Utils.findOptionalViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.searchView = null;
  }
}
