/*
 * Binds the three occupation tiles of RegistrationMasterDefaultActivity to its fields and forwards
 * their clicks to the activity's handlers, which are called by name here, including
 * setLlTowTruckDefault for the tow-truck tile. The constructor runs the base activity binding
 * first. unbind may run only once; it clears the fields and listeners, then releases the base.
 */
package obrovan.autohelp.activity.byDefault;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class RegistrationMasterDefaultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegistrationMasterDefaultActivity target;

  /**
   * Kept only so unbind can detach each tile's click listener, which captures the activity.
   */
  private View llCtoCarServiceView;
  private View llCarMarketDefaultView;
  private View llTowTruckDefaultView;

  @UiThread
  public RegistrationMasterDefaultActivity_ViewBinding(RegistrationMasterDefaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationMasterDefaultActivity_ViewBinding(final RegistrationMasterDefaultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with IllegalStateException mentioning llCtoCarService if the layout lacks this id; the
    // field name differs from the id and is used as it stands.
    view = Utils.findRequiredView(source, R.id.llCtoCarServiceDefault, "field 'llCtoCarService' and method 'llCtoCarServiceDefault'");
    target.llCtoCarService = Utils.castView(view, R.id.llCtoCarServiceDefault, "field 'llCtoCarService'", LinearLayout.class);
    llCtoCarServiceView = view;
    // Debounced: a second tap arriving before the first is dispatched is dropped, so a rapid
    // double tap writes the preferences and starts MainActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCtoCarServiceDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCarMarketDefault, "field 'llCarMarketDefault' and method 'llCarMarketDefault'");
    target.llCarMarketDefault = Utils.castView(view, R.id.llCarMarketDefault, "field 'llCarMarketDefault'", LinearLayout.class);
    llCarMarketDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarMarketDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTowTruckDefault, "field 'llTowTruckDefault' and method 'setLlTowTruckDefault'");
    target.llTowTruckDefault = Utils.castView(view, R.id.llTowTruckDefault, "field 'llTowTruckDefault'", LinearLayout.class);
    llTowTruckDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlTowTruckDefault();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationMasterDefaultActivity target = this.target;
    // Guards against a double unbind, which would otherwise call methods on the view fields nulled
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCtoCarService = null;
    target.llCarMarketDefault = null;
    target.llTowTruckDefault = null;

    llCtoCarServiceView.setOnClickListener(null);
    llCtoCarServiceView = null;
    llCarMarketDefaultView.setOnClickListener(null);
    llCarMarketDefaultView = null;
    llTowTruckDefaultView.setOnClickListener(null);
    llTowTruckDefaultView = null;

    super.unbind();
  }
}
