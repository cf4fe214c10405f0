/*
 * Connects AutoHelpClientActivity's five option rows to its fields and sends each row's taps to
 * the activity's matching navigation method. The constructor finds, casts and stores each row. It
 * keeps the row in a private field and attaches a debounced listener. unbind must follow
 * construction exactly once: it nulls the activity fields, removes the five listeners, and then
 * hands off to the drawer base binding.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class AutoHelpClientActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first in unbind. A null value here means the bindings are
   * already gone, and a second unbind throws.
   */
  private AutoHelpClientActivity target;

  /**
   * One private reference per clickable row. These exist only so unbind can detach listeners after
   * the activity's own fields are nulled.
   */
  private View llNeccessaryTowTruckClientView;
  private View llBrustWheelClientView;
  private View llIsntGotCarClientView;
  private View llCantOpenCarClientView;
  private View llNeedTechniqueHelpClientView;

  @UiThread
  public AutoHelpClientActivity_ViewBinding(AutoHelpClientActivity target) {
    // Searches from the decor view, so every id in the activity's window is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoHelpClientActivity_ViewBinding(final AutoHelpClientActivity target, View source) {
    // The drawer base binding runs before these rows are bound, and is released after them in
    // unbind.
    super(target, source);

    this.target = target;

    View view;
    // A missing id, or a view that isn't a LinearLayout, throws an exception naming the quoted
    // field and method, so layout and activity must change together.
    view = Utils.findRequiredView(source, R.id.llNeccessaryTowTruckClient, "field 'llTowTruck' and method 'llNeedTowTruck'");
    target.llTowTruck = Utils.castView(view, R.id.llNeccessaryTowTruckClient, "field 'llTowTruck'", LinearLayout.class);
    llNeccessaryTowTruckClientView = view;
    // Taps go through the debounced listener, so a fast double tap starts the tow-truck activity
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNeedTowTruck();
      }
    });
    view = Utils.findRequiredView(source, R.id.llBrustWheelClient, "field 'llBrustWheel' and method 'llBrustWheel'");
    target.llBrustWheel = Utils.castView(view, R.id.llBrustWheelClient, "field 'llBrustWheel'", LinearLayout.class);
    llBrustWheelClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llBrustWheel();
      }
    });
    // The handler name llIsnGotCar differs from the field name llIsntGotCar. Renaming either in
    // the activity requires the matching edit here.
    view = Utils.findRequiredView(source, R.id.llIsntGotCarClient, "field 'llIsntGotCar' and method 'llIsnGotCar'");
    target.llIsntGotCar = Utils.castView(view, R.id.llIsntGotCarClient, "field 'llIsntGotCar'", LinearLayout.class);
    llIsntGotCarClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llIsnGotCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCantOpenCarClient, "field 'llCantOpenCar' and method 'llCantOpenCar'");
    target.llCantOpenCar = Utils.castView(view, R.id.llCantOpenCarClient, "field 'llCantOpenCar'", LinearLayout.class);
    llCantOpenCarClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCantOpenCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNeedTechniqueHelpClient, "field 'llNeedTechniqueHelpClient' and method 'llNeedTechniqueHelp'");
    target.llNeedTechniqueHelpClient = Utils.castView(view, R.id.llNeedTechniqueHelpClient, "field 'llNeedTechniqueHelpClient'", LinearLayout.class);
    llNeedTechniqueHelpClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNeedTechniqueHelp();
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local copy before nulling this.target lets the activity's fields be cleared while a
    // repeated call is still rejected.
    AutoHelpClientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTowTruck = null;
    target.llBrustWheel = null;
    target.llIsntGotCar = null;
    target.llCantOpenCar = null;
    target.llNeedTechniqueHelpClient = null;

    // Each listener is removed before its reference is dropped, so the rows no longer hold
    // anonymous listeners that capture the activity.
    llNeccessaryTowTruckClientView.setOnClickListener(null);
    llNeccessaryTowTruckClientView = null;
    llBrustWheelClientView.setOnClickListener(null);
    llBrustWheelClientView = null;
    llIsntGotCarClientView.setOnClickListener(null);
    llIsntGotCarClientView = null;
    llCantOpenCarClientView.setOnClickListener(null);
    llCantOpenCarClientView = null;
    llNeedTechniqueHelpClientView.setOnClickListener(null);
    llNeedTechniqueHelpClientView = null;

    // Lets the drawer base binding release its own views last.
    super.unbind();
  }
}
