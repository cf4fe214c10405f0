/*
 * Binds the three choice rows of MasterClientActivity to its fields and click methods. For each
 * id, the constructor finds the view, casts it into the activity field, remembers it locally and
 * attaches a debouncing listener that calls the method of the same name. unbind nulls the activity
 * fields, detaches the three listeners and finally lets the base binding release its views. unbind
 * may run only once.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class MasterClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; null after unbind.
   */
  private MasterClientActivity target;

  /**
   * The three rows are kept here so their listeners can still be removed after the activity's
   * fields are cleared.
   */
  private View carServiceClickView;
  private View carMarketClickView;
  private View towTruckClickView;

  @UiThread
  public MasterClientActivity_ViewBinding(MasterClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterClientActivity_ViewBinding(final MasterClientActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same id names both the field and the click method, and the description string reports
    // both if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.llCtoCarServiceClient, "field 'llCtoCarServiceClient' and method 'llCtoCarServiceClient'");
    target.llCtoCarServiceClient = Utils.castView(view, R.id.llCtoCarServiceClient, "field 'llCtoCarServiceClient'", LinearLayout.class);
    carServiceClickView = view;
    // Debouncing keeps a fast double tap from running the preference write and MainActivity
    // restart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCtoCarServiceClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCarMarketClient, "field 'llCarMarketClient' and method 'llCarMarketClient'");
    target.llCarMarketClient = Utils.castView(view, R.id.llCarMarketClient, "field 'llCarMarketClient'", LinearLayout.class);
    carMarketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarMarketClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTowTruckClient, "field 'llTowTruckClient' and method 'llTowTruckClient'");
    target.llTowTruckClient = Utils.castView(view, R.id.llTowTruckClient, "field 'llTowTruckClient'", LinearLayout.class);
    towTruckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llTowTruckClient();
      }
    });
  }

  @Override
  public void unbind() {
    MasterClientActivity target = this.target;
    // Throws on a second unbind instead of failing with a null pointer on the already-cleared
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCtoCarServiceClient = null;
    target.llCarMarketClient = null;
    target.llTowTruckClient = null;

    // Removing the listeners drops the anonymous classes, which capture the activity through the
    // final target parameter.
    carServiceClickView.setOnClickListener(null);
    carServiceClickView = null;
    carMarketClickView.setOnClickListener(null);
    carMarketClickView = null;
    towTruckClickView.setOnClickListener(null);
    towTruckClickView = null;

    // The base binding is cleared after this class's own references.
    super.unbind();
  }
}
