/*
 * Binds the car-editing screen's views to EditCurrentCarClientActivity and routes nine clickable
 * views to its handlers. These are five rows (mark, model, assembly, box, oil type), two photo
 * buttons, and cancel and save. The base activity binding is set up first and released last. Each
 * clickable view is also held in a private field purely so unbind can detach its listener, and the
 * target field tells whether the binding is still live.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class EditCurrentCarClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditCurrentCarClientActivity target;

  /**
   * Holds the mark row's view for unbind; the eight fields below do the same for the other
   * clickable views, in the order they are wired.
   */
  private View view2131755593;

  private View view2131755595;

  private View view2131755600;

  private View view2131755602;

  private View view2131755604;

  private View view2131755589;

  private View view2131755590;

  private View view2131755606;

  private View view2131755607;

  @UiThread
  public EditCurrentCarClientActivity_ViewBinding(EditCurrentCarClientActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity's view tree resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCurrentCarClientActivity_ViewBinding(final EditCurrentCarClientActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The slider must be a SliderLayout; a view of another type with this id makes the lookup
    // throw.
    target.slider = Utils.findRequiredViewAsType(source, R.id.sliderEditCarClient, "field 'slider'", SliderLayout.class);
    // Looks the view up once and uses it both as the field and as the click source. The quoted
    // description names both, so a missing id reports which field and which method depend on it.
    view = Utils.findRequiredView(source, R.id.llMarkEditClient, "field 'llMark' and method 'llMark'");
    target.llMark = Utils.castView(view, R.id.llMarkEditClient, "field 'llMark'", LinearLayout.class);
    view2131755593 = view;
    // The debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, so a double tap calls llMark once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMark();
      }
    });
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMarkEditClient, "field 'tvMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llModelEditClient, "field 'llModel' and method 'llModel'");
    target.llModel = Utils.castView(view, R.id.llModelEditClient, "field 'llModel'", LinearLayout.class);
    view2131755595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llModel();
      }
    });
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModelEditClient, "field 'tvModel'", TextView.class);
    // Year, displacement and VIN inputs are bound without listeners; nothing here reacts to their
    // text changes.
    target.graduateYear = Utils.findRequiredViewAsType(source, R.id.graduateYearEditClient, "field 'graduateYear'", EditText.class);
    target.engineDisplacement = Utils.findRequiredViewAsType(source, R.id.engineDisplacementEditClient, "field 'engineDisplacement'", EditText.class);
    target.vinCode = Utils.findRequiredViewAsType(source, R.id.vinCodeEditClient, "field 'vinCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llAssemblyEditClient, "field 'llAssembly' and method 'llAssembly'");
    target.llAssembly = Utils.castView(view, R.id.llAssemblyEditClient, "field 'llAssembly'", LinearLayout.class);
    view2131755600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAssembly();
      }
    });
    target.tvAssembly = Utils.findRequiredViewAsType(source, R.id.tvAssemblyEditClient, "field 'tvAssembly'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBoxEditClient, "field 'llBox' and method 'llBox'");
    target.llBox = Utils.castView(view, R.id.llBoxEditClient, "field 'llBox'", LinearLayout.class);
    view2131755602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llBox();
      }
    });
    target.tvBox = Utils.findRequiredViewAsType(source, R.id.tvBoxEditClient, "field 'tvBox'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOilTypeEditClient, "field 'llOilType' and method 'llOilType'");
    target.llOilType = Utils.castView(view, R.id.llOilTypeEditClient, "field 'llOilType'", LinearLayout.class);
    view2131755604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOilType();
      }
    });
    target.tvOilType = Utils.findRequiredViewAsType(source, R.id.tvOilTypeEditClient, "field 'tvOilType'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.editProgressBar, "field 'progressBar'", ProgressBar.class);
    // Both photo buttons are bound as Button, so a layout that makes either one a different widget
    // type fails at castView.
    view = Utils.findRequiredView(source, R.id.btnUpdatePhotoEditCarClient, "field 'btnUpdateCurrentPhoto' and method 'btnUpdateCurrentPhoto'");
    target.btnUpdateCurrentPhoto = Utils.castView(view, R.id.btnUpdatePhotoEditCarClient, "field 'btnUpdateCurrentPhoto'", Button.class);
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdateCurrentPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeletePhotoEditCarClient, "field 'btnDeleteCurrentPhoto' and method 'btnDeleteCurrentPhoto'");
    target.btnDeleteCurrentPhoto = Utils.castView(view, R.id.btnDeletePhotoEditCarClient, "field 'btnDeleteCurrentPhoto'", Button.class);
    view2131755590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDeleteCurrentPhoto();
      }
    });
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutEditCurrentCarClient, "field 'principleLayout'");
    // Cancel and save are wired for clicks only. The activity has no field for them, so these
    // views are reachable only through the private fields that unbind uses.
    view = Utils.findRequiredView(source, R.id.btnCancelEditCurrentCarClient, "method 'btnCancel'");
    view2131755606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveEditCurrentCarClient, "method 'btnSave'");
    view2131755607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  @Override
  public void unbind() {
    EditCurrentCarClientActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding its views after unbind; any handler
    // that reads them afterwards gets null.
    target.slider = null;
    target.llMark = null;
    target.tvMark = null;
    target.llModel = null;
    target.tvModel = null;
    target.graduateYear = null;
    target.engineDisplacement = null;
    target.vinCode = null;
    target.llAssembly = null;
    target.tvAssembly = null;
    target.llBox = null;
    target.tvBox = null;
    target.llOilType = null;
    target.tvOilType = null;
    target.progressBar = null;
    target.btnUpdateCurrentPhoto = null;
    target.btnDeleteCurrentPhoto = null;
    target.principleLayout = null;

    // Detaches each listener before dropping the view reference, since every listener captures the
    // activity.
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
    view2131755595.setOnClickListener(null);
    view2131755595 = null;
    view2131755600.setOnClickListener(null);
    view2131755600 = null;
    view2131755602.setOnClickListener(null);
    view2131755602 = null;
    view2131755604.setOnClickListener(null);
    view2131755604 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
    view2131755606.setOnClickListener(null);
    view2131755606 = null;
    view2131755607.setOnClickListener(null);
    view2131755607 = null;

    // The base bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
