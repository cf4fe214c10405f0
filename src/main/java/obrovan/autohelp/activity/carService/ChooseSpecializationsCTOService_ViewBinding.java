/*
 * Connects ChooseSpecializationsCTOService to its layout by looking up each bound field by id in a
 * source view. The finish button and the first-level row get click handlers that call the
 * activity's methods of the same name. A required view that is absent makes the lookup throw.
 * unbind reverses all of this, and the base binding class handles the inherited bindings.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ChooseSpecializationsCTOService_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseSpecializationsCTOService target;

  /**
   * The clicked views are kept so that unbind can remove the listeners from the views themselves.
   */
  private View btnFinishView;

  private View llFirstLevelView;

  @UiThread
  public ChooseSpecializationsCTOService_ViewBinding(ChooseSpecializationsCTOService target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSpecializationsCTOService_ViewBinding(final ChooseSpecializationsCTOService target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnFinishCTOService, "field 'btnFinish' and method 'btnFinish'");
    target.btnFinish = Utils.castView(view, R.id.btnFinishCTOService, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding to btnFinish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFinish();
      }
    });
    target.etOther = Utils.findRequiredViewAsType(source, R.id.etOtherCTOService, "field 'etOther'", EditText.class);
    target.recyclerViewSecondLevel = Utils.findRequiredViewAsType(source, R.id.rv_specializations_cto_service, "field 'recyclerViewSecondLevel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llFirstLevel, "field 'llFirstLevel' and method 'llFirstLevel'");
    target.llFirstLevel = Utils.castView(view, R.id.llFirstLevel, "field 'llFirstLevel'", LinearLayout.class);
    llFirstLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llFirstLevel();
      }
    });
    target.tvFirstLevel = Utils.findRequiredViewAsType(source, R.id.tvFirstLevel, "field 'tvFirstLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseSpecializationsCTOService target = this.target;
    // unbind works only once; a second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.etOther = null;
    target.recyclerViewSecondLevel = null;
    target.llFirstLevel = null;
    target.tvFirstLevel = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    llFirstLevelView.setOnClickListener(null);
    llFirstLevelView = null;

    super.unbind();
  }
}
