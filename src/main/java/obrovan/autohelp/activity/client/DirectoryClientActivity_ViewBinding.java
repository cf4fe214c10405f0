/*
 * Binds DirectoryClientActivity's single recycler view on top of the drawer activity's bindings
 * and clears it in unbind. No click handlers are wired, so there are no listener fields to
 * release.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class DirectoryClientActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private DirectoryClientActivity target;

  @UiThread
  public DirectoryClientActivity_ViewBinding(DirectoryClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectoryClientActivity_ViewBinding(DirectoryClientActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvDirectoryClient = Utils.findRequiredViewAsType(source, R.id.rv_directory_client, "field 'rvDirectoryClient'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DirectoryClientActivity target = this.target;
    // A null target marks an already cleared binding, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDirectoryClient = null;

    super.unbind();
  }
}
