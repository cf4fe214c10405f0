/*
 * Connects the car-detail activity to its layout: the constructor looks up each view by ID and
 * stores it in the matching activity field, and it wires the delete and edit buttons to the
 * activity's handler methods. unbind clears those fields and listeners again and is allowed to run
 * only once.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneCTOServiceClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This stays null after unbind and works as the flag that rejects a second unbind.
   */
  private ShowOneCTOServiceClientActivity target;

  /**
   * These hold the three clickable rows so that unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View view2131756248;
  private View view2131756241;
  private View view2131756244;

  @UiThread
  public ShowOneCTOServiceClientActivity_ViewBinding(ShowOneCTOServiceClientActivity target) {
    // The whole window is used as the search root for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneCTOServiceClientActivity_ViewBinding(final ShowOneCTOServiceClientActivity target,
      View source) {
    // The base toolbar bindings are done before this screen's own bindings.
    super(target, source);

    this.target = target;

    View view;
    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.oneServiceImageCTOServiceClient, "field 'serviceImage'", ImageView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.oneServiceTypeCTOServiceClient, "field 'serviceType'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.oneServiceNameCTOServiceClient, "field 'serviceName'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.oneServicePhoneCTOServiceClient, "field 'servicePhone'", TextView.class);
    target.serviceRating = Utils.findRequiredViewAsType(source, R.id.oneServiceRatingCTOServiceClient, "field 'serviceRating'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_one_specialization_view_user_profile_cto_service_client, "field 'recyclerView'", RecyclerView.class);
    target.serviceAddress = Utils.findRequiredViewAsType(source, R.id.oneServiceAddressCTOServiceClient, "field 'serviceAddress'", TextView.class);
    target.ivRatingStatus = Utils.findRequiredViewAsType(source, R.id.ivRatingStatusCTOClient, "field 'ivRatingStatus'", ImageView.class);
    // The row is found once as a View, then cast for the field and reused to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.llNewMapOneCTOClient, "field 'llMapOneCTO' and method 'llMapOneCTO'");
    target.llMapOneCTO = Utils.castView(view, R.id.llNewMapOneCTOClient, "field 'llMapOneCTO'", LinearLayout.class);
    view2131756248 = view;
    // The debouncing listener passes a tap to llMapOneCTO on the activity and ignores repeated
    // taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMapOneCTO();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEstimateCTORating, "field 'llEstimateCTORating' and method 'llEstimate'");
    target.llEstimateCTORating = Utils.castView(view, R.id.llEstimateCTORating, "field 'llEstimateCTORating'", LinearLayout.class);
    view2131756241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEstimate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReviewsCTOServiceClient, "field 'llReviews' and method 'llReviews'");
    target.llReviews = Utils.castView(view, R.id.llReviewsCTOServiceClient, "field 'llReviews'", LinearLayout.class);
    view2131756244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llReviews();
      }
    });
    target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tvReviewsCountCTOServiceClient, "field 'tvReviewsCount'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_cto_service, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ShowOneCTOServiceClientActivity target = this.target;
    // A second call throws here instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceImage = null;
    target.serviceType = null;
    target.serviceName = null;
    target.servicePhone = null;
    target.serviceRating = null;
    target.recyclerView = null;
    target.serviceAddress = null;
    target.ivRatingStatus = null;
    target.llMapOneCTO = null;
    target.llEstimateCTORating = null;
    target.llReviews = null;
    target.tvReviewsCount = null;
    target.fab = null;

    // The anonymous listeners capture the activity, so removing them drops the rows' references
    // back to it.
    view2131756248.setOnClickListener(null);
    view2131756248 = null;
    view2131756241.setOnClickListener(null);
    view2131756241 = null;
    view2131756244.setOnClickListener(null);
    view2131756244 = null;

    // The base class clears its own fields last, which mirrors the order used in the constructor.
    super.unbind();
  }
}
