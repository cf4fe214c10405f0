/*
 * Connects a SettingsCarServiceActivity to its layout. The constructors run the base drawer
 * bindings, then look up the switch and the settings container by id and store them in the
 * activity's fields. unbind clears those fields before the base class releases its own bindings.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class SettingsCarServiceActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private SettingsCarServiceActivity target;

  @UiThread
  public SettingsCarServiceActivity_ViewBinding(SettingsCarServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsCarServiceActivity_ViewBinding(SettingsCarServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.scCarService, "field 'switchCompat'", SwitchCompat.class);
    target.rlCarServiceSettings = Utils.findRequiredViewAsType(source, R.id.rlCarServiceSettings, "field 'rlCarServiceSettings'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingsCarServiceActivity target = this.target;
    // target is null after the first unbind, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;
    target.rlCarServiceSettings = null;

    super.unbind();
  }
}
