/*
 * Connects ShowOneCarTowTruckActivity's view fields to the views of its layout and later clears
 * them. The one-argument constructor binds against the window's decor view. The two-argument one
 * lets the base binding run first, then finds each field by resource ID and stops with an
 * exception if a view is missing or has another type. unbind may be called only once, since a
 * second call finds target already null and throws.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneCarTowTruckActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; null once unbind has run.
   */
  private ShowOneCarTowTruckActivity target;

  @UiThread
  public ShowOneCarTowTruckActivity_ViewBinding(ShowOneCarTowTruckActivity target) {
    // The decor view is the root of the activity's window, so the lookups search the whole content
    // view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneCarTowTruckActivity_ViewBinding(ShowOneCarTowTruckActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing ID or a view of another class throws an exception naming the field, so a layout
    // change breaks binding at once rather than later.
    target.slider = Utils.findRequiredViewAsType(source, R.id.sliderCarTowTruck, "field 'slider'", SliderLayout.class);
    target.carMark = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarMarkTowTruck, "field 'carMark'", TextView.class);
    target.carModel = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarModelTowTruck, "field 'carModel'", TextView.class);
    target.graduateYear = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarGraduateYearTowTruck, "field 'graduateYear'", TextView.class);
    target.carAssembly = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarAssemblyTowTruck, "field 'carAssembly'", TextView.class);
    target.carBox = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarBoxTowTruck, "field 'carBox'", TextView.class);
    target.carOilType = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarOilTypeTowTruck, "field 'carOilType'", TextView.class);
    target.carVinCode = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarVinCodeTowTruck, "field 'carVinCode'", TextView.class);
    target.carEngineDisplacement = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarEngineDisplacementTowTruck, "field 'carEngineDisplacement'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowOneCarTowTruckActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; the base binding then
    // clears its own fields.
    target.slider = null;
    target.carMark = null;
    target.carModel = null;
    target.graduateYear = null;
    target.carAssembly = null;
    target.carBox = null;
    target.carOilType = null;
    target.carVinCode = null;
    target.carEngineDisplacement = null;

    super.unbind();
  }
}
