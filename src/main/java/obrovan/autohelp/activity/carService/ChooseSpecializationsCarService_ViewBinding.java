/*
 * Binds ChooseSpecializationsCarService's finish button, specializations RecyclerView and
 * free-text field from its layout, and wires a click on the button to btnFinish. unbind nulls
 * those fields and detaches the listener, and a second unbind throws.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ChooseSpecializationsCarService_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseSpecializationsCarService target;

  private View btnFinishView;

  @UiThread
  public ChooseSpecializationsCarService_ViewBinding(ChooseSpecializationsCarService target) {
    // Defaults the lookup root to the window's decor view, which requires the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSpecializationsCarService_ViewBinding(final ChooseSpecializationsCarService target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'btnFinish'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFinish();
      }
    });
    target.rvSpecializations = Utils.findRequiredViewAsType(source, R.id.rv_specializations_car_service, "field 'rvSpecializations'", RecyclerView.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.etOtherCarService, "field 'etOther'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseSpecializationsCarService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.rvSpecializations = null;
    target.etOther = null;

    // Clearing the listener before dropping the view stops the button from calling into the
    // activity after unbind.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;

    super.unbind();
  }
}
