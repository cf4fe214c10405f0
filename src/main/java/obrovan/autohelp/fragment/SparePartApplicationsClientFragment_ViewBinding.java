/*
 * Connects the fragment's two annotated view fields to views in the inflated layout and clears
 * them again on unbind. findRequiredViewAsType fails when an id is missing or the view has another
 * type.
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

public class SparePartApplicationsClientFragment_ViewBinding implements Unbinder {
  private SparePartApplicationsClientFragment target;

  @UiThread
  public SparePartApplicationsClientFragment_ViewBinding(SparePartApplicationsClientFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_spare_part_client, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sparePartProgressBarClient, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SparePartApplicationsClientFragment target = this.target;
    // Unbinding is one-shot: target is nulled first, so a second call throws. Nulling the fields
    // drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
