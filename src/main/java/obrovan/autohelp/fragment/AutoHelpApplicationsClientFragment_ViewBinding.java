/*
 * Binds the client auto-help fragment's list and progress bar to their views and clears them
 * again. The constructor looks each view up by id in source and fails if a view is absent or of
 * the wrong type. unbind nulls both fields and works only once: a second call finds target null
 * and throws.
 */
package obrovan.autohelp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obrovan.autohelp.R;

public class AutoHelpApplicationsClientFragment_ViewBinding implements Unbinder {
  private AutoHelpApplicationsClientFragment target;

  @UiThread
  public AutoHelpApplicationsClientFragment_ViewBinding(AutoHelpApplicationsClientFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_auto_help_client, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.autoHelpProgressBarClient, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoHelpApplicationsClientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
