/*
 * Wires the two clickable rows of FallApplicationClientActivity to the activity's fields and click
 * handlers. The constructor looks up each row in the source view, stores it in the activity's
 * field and attaches a debouncing listener that calls the matching activity method. unbind
 * reverses this, and it must not be called twice. The constructor has to run before the activity
 * touches either field.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class FallApplicationClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private FallApplicationClientActivity target;

  /**
   * Each row is also kept here, because unbind must still remove its listener after the activity's
   * field has been nulled.
   */
  private View needRepairClientView;
  private View needSparePartClientView;

  @UiThread
  public FallApplicationClientActivity_ViewBinding(FallApplicationClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FallApplicationClientActivity_ViewBinding(final FallApplicationClientActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a layout without this row fails
    // at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.llNeedRepairClient, "field 'llNeedRepair' and method 'llNeedRepairClient'");
    target.llNeedRepair = Utils.castView(view, R.id.llNeedRepairClient, "field 'llNeedRepair'", LinearLayout.class);
    needRepairClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNeedRepairClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNeedSparePartClient, "field 'llNeedSparePart' and method 'llNeedSparePartClient'");
    target.llNeedSparePart = Utils.castView(view, R.id.llNeedSparePartClient, "field 'llNeedSparePart'", LinearLayout.class);
    needSparePartClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNeedSparePartClient();
      }
    });
  }

  @Override
  public void unbind() {
    FallApplicationClientActivity target = this.target;
    // A second unbind fails loudly here instead of dereferencing the click views, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNeedRepair = null;
    target.llNeedSparePart = null;

    needRepairClientView.setOnClickListener(null);
    needRepairClientView = null;
    needSparePartClientView.setOnClickListener(null);
    needSparePartClientView = null;

    // Runs last so the base binding clears its own views after this subclass's views.
    super.unbind();
  }
}
