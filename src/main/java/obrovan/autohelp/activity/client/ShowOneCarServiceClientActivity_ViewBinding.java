/*
 * Binds the car service screen's views to the activity's fields, wires taps on three layouts to
 * the activity's methods, and later undoes all of it. The one-argument constructor searches the
 * whole window. The two-argument one first lets the superclass bind its own views, then looks up
 * each id under the given root; each lookup fails if the view is missing or has the wrong type.
 * The three clickable layouts are kept in fields so unbind can detach their listeners. unbind may
 * run only once per binding: a second call throws.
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

public class ShowOneCarServiceClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ShowOneCarServiceClientActivity target;

  /**
   * These three roots are held only so unbind can remove the click listeners it attached to them.
   */
  private View llNewMapView;
  private View llEstimateView;
  private View llReviewsView;

  @UiThread
  public ShowOneCarServiceClientActivity_ViewBinding(ShowOneCarServiceClientActivity target) {
    // Uses the window's decor view as the root, so every id below is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneCarServiceClientActivity_ViewBinding(ShowOneCarServiceClientActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.oneServiceImageCarServiceClient, "field 'serviceImage'", ImageView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.oneServiceTypeCarServiceClient, "field 'serviceType'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.oneServiceNameCarServiceClient, "field 'serviceName'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.oneServicePhoneCarServiceClient, "field 'servicePhone'", TextView.class);
    target.serviceRating = Utils.findRequiredViewAsType(source, R.id.oneServiceRatingCarServiceClient, "field 'serviceRating'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_one_specialization_view_user_profile_car_service_client, "field 'recyclerView'", RecyclerView.class);
    target.serviceAddress = Utils.findRequiredViewAsType(source, R.id.oneServiceAddressCarServiceClient, "field 'serviceAddress'", TextView.class);
    target.ivRatingStatus = Utils.findRequiredViewAsType(source, R.id.ivRatingStatusCarServiceClient, "field 'ivRatingStatus'", ImageView.class);
    // One lookup serves both the field cast and the listener; the description names the field and
    // the method, so a failure message says which binding needed the view.
    View view = Utils.findRequiredView(source, R.id.llNewMapOneCarServiceClient, "field 'llNewMap' and method 'llNewMap'");
    target.llNewMap = Utils.castView(view, R.id.llNewMapOneCarServiceClient, "field 'llNewMap'", LinearLayout.class);
    llNewMapView = view;
    // Taps are forwarded through a debouncing listener, which drops rapid repeat clicks, to the
    // activity's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNewMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEstimateCarServiceRating, "field 'llEstimateCarServiceRating' and method 'llEstimate'");
    target.llEstimateCarServiceRating = Utils.castView(view, R.id.llEstimateCarServiceRating, "field 'llEstimateCarServiceRating'", LinearLayout.class);
    llEstimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEstimate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReviewsCarServiceClient, "field 'llReviews' and method 'llReviews'");
    target.llReviews = Utils.castView(view, R.id.llReviewsCarServiceClient, "field 'llReviews'", LinearLayout.class);
    llReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llReviews();
      }
    });
    target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tvReviewsCountCarServiceClient, "field 'tvReviewsCount'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_car_service, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ShowOneCarServiceClientActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so any later call to unbind hits the guard above.
    this.target = null;

    target.serviceImage = null;
    target.serviceType = null;
    target.serviceName = null;
    target.servicePhone = null;
    target.serviceRating = null;
    target.recyclerView = null;
    target.serviceAddress = null;
    target.ivRatingStatus = null;
    target.llNewMap = null;
    target.llEstimateCarServiceRating = null;
    target.llReviews = null;
    target.tvReviewsCount = null;
    target.fab = null;

    // Clearing the listeners means these views no longer keep callbacks into the activity once the
    // binding is released.
    llNewMapView.setOnClickListener(null);
    llNewMapView = null;
    llEstimateView.setOnClickListener(null);
    llEstimateView = null;
    llReviewsView.setOnClickListener(null);
    llReviewsView = null;

    // The superclass releases its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
