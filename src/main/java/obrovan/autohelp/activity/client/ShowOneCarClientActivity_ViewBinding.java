package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneCarClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowOneCarClientActivity target;

  /**
   * The two button views are kept here so that unbind can detach their click listeners, since the
   * fields on the activity are nulled first.
   */
  private View view2131756169;
  private View view2131756168;

  @UiThread
  public ShowOneCarClientActivity_ViewBinding(ShowOneCarClientActivity target) {
    // With no explicit root, the IDs are searched across the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneCarClientActivity_ViewBinding(final ShowOneCarClientActivity target, View source) {
    // The base binding runs first so that shared toolbar views are bound before this screen's own
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.tvCurrentCarAssembly = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarAssemblyClient, "field 'tvCurrentCarAssembly'", TextView.class);
    target.tvCurrentCarBox = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarBoxClient, "field 'tvCurrentCarBox'", TextView.class);
    target.tvCurrentCarOilType = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarOilTypeClient, "field 'tvCurrentCarOilType'", TextView.class);
    target.tvCurrentCarVinCode = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarVinCodeClient, "field 'tvCurrentCarVinCode'", TextView.class);
    target.tvCurrentCarMark = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarMarkClient, "field 'tvCurrentCarMark'", TextView.class);
    target.tvCurrentCarModel = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarModelClient, "field 'tvCurrentCarModel'", TextView.class);
    target.tvCurrentCarGraduateYear = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarGraduateYearClient, "field 'tvCurrentCarGraduateYear'", TextView.class);
    // The button is first found as a plain View so that the same lookup can feed both the field
    // (after the cast) and the click wiring.
    view = Utils.findRequiredView(source, R.id.btnDeleteCurrentCarClient, "field 'btnDeleteCurrentCar' and method 'btnDeleteCar'");
    target.btnDeleteCurrentCar = Utils.castView(view, R.id.btnDeleteCurrentCarClient, "field 'btnDeleteCurrentCar'", Button.class);
    view2131756169 = view;
    // Each listener captures the final target and calls the named method on it, so a tap on the
    // button runs btnDeleteCar on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDeleteCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEditCurrentCarClient, "field 'btnEditCurrentCar' and method 'btnEditCurrentCar'");
    target.btnEditCurrentCar = Utils.castView(view, R.id.btnEditCurrentCarClient, "field 'btnEditCurrentCar'", Button.class);
    view2131756168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEditCurrentCar();
      }
    });
    target.slider = Utils.findRequiredViewAsType(source, R.id.sliderCarClient, "field 'slider'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    ShowOneCarClientActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentCarAssembly = null;
    target.tvCurrentCarBox = null;
    target.tvCurrentCarOilType = null;
    target.tvCurrentCarVinCode = null;
    target.tvCurrentCarMark = null;
    target.tvCurrentCarModel = null;
    target.tvCurrentCarGraduateYear = null;
    target.btnDeleteCurrentCar = null;
    target.btnEditCurrentCar = null;
    target.slider = null;

    // The anonymous listeners hold the activity, so removing them drops the buttons' references
    // back to it.
    view2131756169.setOnClickListener(null);
    view2131756169 = null;
    view2131756168.setOnClickListener(null);
    view2131756168 = null;

    // The base class clears its own fields last, which mirrors the order used in the constructor.
    super.unbind();
  }
}
