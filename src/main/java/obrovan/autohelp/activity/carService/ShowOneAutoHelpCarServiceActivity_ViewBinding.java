/*
 * Binds ShowOneAutoHelpCarServiceActivity to its views. After the base activity bindings, each
 * annotated field is looked up by id in the source view and cast to its declared type. The map
 * strip and the call button also get click listeners that call the activity's handlers. The two
 * clickable views are held in their own fields so unbind can detach those listeners. unbind also
 * nulls every bound field and then lets the base class release its own.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneAutoHelpCarServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowOneAutoHelpCarServiceActivity target;

  private View view2131756123;

  private View view2131756126;

  @UiThread
  public ShowOneAutoHelpCarServiceActivity_ViewBinding(ShowOneAutoHelpCarServiceActivity target) {
    // The window's decor view is the search root, so every bound id must exist in the activity's
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneAutoHelpCarServiceActivity_ViewBinding(final ShowOneAutoHelpCarServiceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.slider = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpSliderCarService, "field 'slider'", SliderLayout.class);
    target.carMarkModelYear = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpCarMarkModelYearCarService, "field 'carMarkModelYear'", TextView.class);
    target.phoneTop = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpPhoneCarService, "field 'phoneTop'", TextView.class);
    target.fromAddress = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpFromCarService, "field 'fromAddress'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpDescriptionCarService, "field 'description'", TextView.class);
    // findRequiredView throws when the id is absent, and its message names the quoted field and
    // method.
    view = Utils.findRequiredView(source, R.id.llOneAutoHelpOpenNewMapCarService, "field 'llOpenNewMap' and method 'llOpenNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOneAutoHelpOpenNewMapCarService, "field 'llOpenNewMap'", LinearLayout.class);
    view2131756123 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOpenNewMap();
      }
    });
    target.phoneBottom = Utils.findRequiredViewAsType(source, R.id.phoneNumberAutoHelpCarService, "field 'phoneBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPhoneAutoHelpCarService, "field 'btnMakeCall' and method 'btnMakeCall'");
    target.btnMakeCall = Utils.castView(view, R.id.btnPhoneAutoHelpCarService, "field 'btnMakeCall'", Button.class);
    view2131756126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMakeCall();
      }
    });
  }

  @Override
  public void unbind() {
    ShowOneAutoHelpCarServiceActivity target = this.target;
    // target is null once bindings are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
    target.carMarkModelYear = null;
    target.phoneTop = null;
    target.fromAddress = null;
    target.description = null;
    target.llOpenNewMap = null;
    target.phoneBottom = null;
    target.btnMakeCall = null;

    view2131756123.setOnClickListener(null);
    view2131756123 = null;
    view2131756126.setOnClickListener(null);
    view2131756126 = null;

    super.unbind();
  }
}
