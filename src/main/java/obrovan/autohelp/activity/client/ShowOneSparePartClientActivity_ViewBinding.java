/*
 * Binds the spare-part client activity's views to its fields and wires its two buttons to the
 * activity's handlers. The two-argument constructor finds each required view under source and
 * assigns it to a field of the activity. The deactivation and remove buttons are kept here as
 * well, so that their click listeners, which call btnDeactive and btnRemove, can be detached
 * later. unbind reverses this: it nulls every field, removes both listeners and then calls the
 * base unbind.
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

public class ShowOneSparePartClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ShowOneSparePartClientActivity target;

  /**
   * Kept only so unbind can remove the click listener that calls btnDeactive.
   */
  private View view2131756276;

  private View view2131756277;

  @UiThread
  public ShowOneSparePartClientActivity_ViewBinding(ShowOneSparePartClientActivity target) {
    // With no explicit source, lookups run against the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneSparePartClientActivity_ViewBinding(final ShowOneSparePartClientActivity target, View source) {
    // The base binding runs first, so the base activity's views are bound before this class's
    // ones.
    super(target, source);

    this.target = target;

    View view;
    target.slider = Utils.findRequiredViewAsType(source, R.id.oneSparePartSliderClient, "field 'slider'", SliderLayout.class);
    target.firstCategory = Utils.findRequiredViewAsType(source, R.id.oneSparePartFirstCategoryClient, "field 'firstCategory'", TextView.class);
    target.viewSpec = Utils.findRequiredViewAsType(source, R.id.oneSparePartViewClient, "field 'viewSpec'", TextView.class);
    target.carMarkModelYear = Utils.findRequiredViewAsType(source, R.id.oneSparePartCarMarkModelYearClient, "field 'carMarkModelYear'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.oneSparePartPhoneClient, "field 'phone'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.oneSparePartDescriptionClient, "field 'description'", TextView.class);
    target.respondSize = Utils.findRequiredViewAsType(source, R.id.oneSparePartRespondsSizeClient, "field 'respondSize'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_one_spare_part_responds_client, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView and castView are separate steps because the same view is needed both as the
    // typed field and as the click target.
    view = Utils.findRequiredView(source, R.id.btnOneSparePartDeactivationClient, "field 'btnDeactive' and method 'btnDeactive'");
    target.btnDeactive = Utils.castView(view, R.id.btnOneSparePartDeactivationClient, "field 'btnDeactive'", Button.class);
    view2131756276 = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap runs btnDeactive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDeactive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOneSparePartRemoveClient, "field 'btnRemove' and method 'btnRemove'");
    target.btnRemove = Utils.castView(view, R.id.btnOneSparePartRemoveClient, "field 'btnRemove'", Button.class);
    view2131756277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRemove();
      }
    });
  }

  @Override
  public void unbind() {
    ShowOneSparePartClientActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
    target.firstCategory = null;
    target.viewSpec = null;
    target.carMarkModelYear = null;
    target.phone = null;
    target.description = null;
    target.respondSize = null;
    target.recyclerView = null;
    target.btnDeactive = null;
    target.btnRemove = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // button views.
    view2131756276.setOnClickListener(null);
    view2131756276 = null;
    view2131756277.setOnClickListener(null);
    view2131756277 = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
