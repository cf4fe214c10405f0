/*
 * Connects ShowOneRepairClientActivity's view fields to views found by id under a given root view,
 * and routes clicks on its deactivate and remove buttons to the activity's btnDeactive and
 * btnRemove methods. The constructor runs the base binding first. It then assigns ten fields and
 * attaches two debounced click listeners. unbind undoes this in reverse: it clears the fields,
 * detaches the listeners and only then unbinds the base. The two button views are kept in fields
 * so that unbind can reach them.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneRepairClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ShowOneRepairClientActivity target;

  /**
   * Deactivate button view, kept so unbind can detach its listener; the next field does the same
   * for the remove button.
   */
  private View view2131756235;

  private View view2131756236;

  @UiThread
  public ShowOneRepairClientActivity_ViewBinding(ShowOneRepairClientActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneRepairClientActivity_ViewBinding(ShowOneRepairClientActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error message.
    target.firstCategory = Utils.findRequiredViewAsType(source, R.id.oneRepairFirstCategoryClient, "field 'firstCategory'", TextView.class);
    target.secondCategory = Utils.findRequiredViewAsType(source, R.id.oneRepairSecondCategoryClient, "field 'secondCategory'", TextView.class);
    target.carMarkModelYear = Utils.findRequiredViewAsType(source, R.id.oneRepairCarMarkModelYearClient, "field 'carMarkModelYear'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.oneRepairPhoneClient, "field 'phone'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.oneRepairDescriptionClient, "field 'description'", TextView.class);
    target.respondsSize = Utils.findRequiredViewAsType(source, R.id.oneRepairRespondsSizeClient, "field 'respondsSize'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_one_repair_responds_client, "field 'recyclerView'", RecyclerView.class);
    // Fetched once as a plain View because the same view serves both the btnDeactive field and the
    // btnDeactive click method.
    View view = Utils.findRequiredView(source, R.id.btnOneRepairDeactivationClient, "field 'btnDeactive' and method 'btnDeactive'");
    target.btnDeactive = Utils.castView(view, R.id.btnOneRepairDeactivationClient, "field 'btnDeactive'", Button.class);
    view2131756235 = view;
    // Repeat taps in quick succession are ignored, so a double tap does not run btnDeactive twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDeactive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOneRepairRemoveClient, "field 'btnRemove' and method 'btnRemove'");
    target.btnRemove = Utils.castView(view, R.id.btnOneRepairRemoveClient, "field 'btnRemove'", Button.class);
    view2131756236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRemove();
      }
    });
    target.slider = Utils.findRequiredViewAsType(source, R.id.oneRepairSliderClient, "field 'slider'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    ShowOneRepairClientActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstCategory = null;
    target.secondCategory = null;
    target.carMarkModelYear = null;
    target.phone = null;
    target.description = null;
    target.respondsSize = null;
    target.recyclerView = null;
    target.btnDeactive = null;
    target.btnRemove = null;
    target.slider = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which
    // capture target.
    view2131756235.setOnClickListener(null);
    view2131756235 = null;
    view2131756236.setOnClickListener(null);
    view2131756236 = null;

    super.unbind();
  }
}
