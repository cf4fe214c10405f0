/*
 * Looks up the activity's switch and its settings layout by id and type, and clears them again.
 * The one-argument constructor uses the window's decor view as the source. The two-argument one
 * first lets the base binding bind its own views, then fails if either view is missing or of the
 * wrong type.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class SettingsTowTruckActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private SettingsTowTruckActivity target;

  @UiThread
  public SettingsTowTruckActivity_ViewBinding(SettingsTowTruckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsTowTruckActivity_ViewBinding(SettingsTowTruckActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.scTowTruck, "field 'switchCompat'", SwitchCompat.class);
    target.rlTowTruckSettings = Utils.findRequiredViewAsType(source, R.id.rlTowTruckSettings, "field 'rlTowTruckSettings'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingsTowTruckActivity target = this.target;
    // unbind clears the fields only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;
    target.rlTowTruckSettings = null;

    super.unbind();
  }
}
