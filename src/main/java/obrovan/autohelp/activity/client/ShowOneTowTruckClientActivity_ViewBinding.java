/*
 * Binds the tow-truck client activity's views to its fields and wires two of its layouts to click
 * handlers. The two-argument constructor finds each required view under source and assigns it to
 * the matching field. The rating layout calls llEstimate and the reviews layout calls llReviews,
 * each through a debounced listener; both views are kept so the listeners can be removed. phoneFab
 * is only bound as a field here, because its click handling is set in the activity's onCreate.
 * unbind nulls all thirteen fields, detaches the two listeners here and then calls the base
 * unbind.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneTowTruckClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; becoming null in unbind is what makes a second unbind throw.
   */
  private ShowOneTowTruckClientActivity target;

  /**
   * Kept only so unbind can remove the listener that calls llEstimate.
   */
  private View view2131756283;

  private View view2131756286;

  @UiThread
  public ShowOneTowTruckClientActivity_ViewBinding(ShowOneTowTruckClientActivity target) {
    // The decor view is used as the lookup root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneTowTruckClientActivity_ViewBinding(final ShowOneTowTruckClientActivity target, View source) {
    // Base activity views such as the toolbar are bound first, before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.oneServiceTowTruckAvatarClient, "field 'userAvatar'", ImageView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.oneServiceTowTruckUserNameClient, "field 'serviceName'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.oneServiceUserPhoneTowTruckClient, "field 'servicePhone'", TextView.class);
    target.serviceRating = Utils.findRequiredViewAsType(source, R.id.oneServiceUserRatingTowTruckClient, "field 'serviceRating'", TextView.class);
    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.oneServiceUserCarImageTowTruckClient, "field 'serviceImage'", ImageView.class);
    target.serviceCarMark = Utils.findRequiredViewAsType(source, R.id.oneServiceUserCarMarkTowTruckClient, "field 'serviceCarMark'", TextView.class);
    target.serviceCarModel = Utils.findRequiredViewAsType(source, R.id.oneServiceUserCarModelTowTruckClient, "field 'serviceCarModel'", TextView.class);
    target.serviceCarYear = Utils.findRequiredViewAsType(source, R.id.oneServiceUserCarYearTowTruckClient, "field 'serviceCarYear'", TextView.class);
    // One lookup serves both the llEstimateCarMarketRating field and the llEstimate click target.
    view = Utils.findRequiredView(source, R.id.llEstimateTowTruckRating, "field 'llEstimateCarMarketRating' and method 'llEstimate'");
    target.llEstimateCarMarketRating = Utils.castView(view, R.id.llEstimateTowTruckRating, "field 'llEstimateCarMarketRating'", LinearLayout.class);
    view2131756283 = view;
    // The debouncing listener ignores rapid repeat taps, so one tap opens only one rating dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEstimate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReviewsTowTruckClient, "field 'llReviews' and method 'llReviews'");
    target.llReviews = Utils.castView(view, R.id.llReviewsTowTruckClient, "field 'llReviews'", LinearLayout.class);
    view2131756286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llReviews();
      }
    });
    // These three views are bound as fields only; phoneFab's listener comes from onCreate and is
    // not removed by unbind.
    target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tvReviewsCountTowTruckClient, "field 'tvReviewsCount'", TextView.class);
    target.phoneFab = Utils.findRequiredViewAsType(source, R.id.towTruckPhoneFab, "field 'phoneFab'", FloatingActionButton.class);
    target.towTruckRatingStatus = Utils.findRequiredViewAsType(source, R.id.towTruckRatingStatus, "field 'towTruckRatingStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowOneTowTruckClientActivity target = this.target;
    // Throws instead of nulling fields a second time once the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.serviceName = null;
    target.servicePhone = null;
    target.serviceRating = null;
    target.serviceImage = null;
    target.serviceCarMark = null;
    target.serviceCarModel = null;
    target.serviceCarYear = null;
    target.llEstimateCarMarketRating = null;
    target.llReviews = null;
    target.tvReviewsCount = null;
    target.phoneFab = null;
    target.towTruckRatingStatus = null;

    // Only the two listeners set in the constructor are removed here.
    view2131756283.setOnClickListener(null);
    view2131756283 = null;
    view2131756286.setOnClickListener(null);
    view2131756286 = null;

    // The base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
