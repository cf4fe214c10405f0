/*
 * Connects a ShowOneCarMarketClientActivity to its layout. The constructor runs the base binding,
 * then finds each required view by id, casts it and stores it in the activity's fields. It also
 * attaches debounced click listeners to three layouts, which forward to the activity's llEstimate,
 * llReview and llNewMap methods. unbind undoes all of this and then clears the base binding.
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

/**
 * Holds the bound activity and the three clickable views so that unbind can reach them after
 * construction.
 */
public class ShowOneCarMarketClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShowOneCarMarketClientActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view is also stored in
   * target.llEstimateCarMarketRating.
   */
  private View view2131756175;

  private View view2131756178;

  private View view2131756183;

  /**
   * Used when the activity itself is the view root: all lookups search the window's decor view.
   */
  @UiThread
  public ShowOneCarMarketClientActivity_ViewBinding(ShowOneCarMarketClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneCarMarketClientActivity_ViewBinding(final ShowOneCarMarketClientActivity target,
      View source) {
    // The base binding runs first, so any views it binds already exist before this class fills its
    // own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: if an id is absent from the searched hierarchy,
    // findRequiredViewAsType throws instead of leaving the field null.
    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.oneServiceImageCarMarketClient, "field 'serviceImage'", ImageView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.oneServiceTypeCarMarketClient, "field 'serviceType'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.oneServiceNameCarMarketClient, "field 'serviceName'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.oneServicePhoneCarMarketClient, "field 'servicePhone'", TextView.class);
    target.serviceRating = Utils.findRequiredViewAsType(source, R.id.oneServiceRatingCarMarketClient, "field 'serviceRating'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_one_specialization_view_user_profile_car_market_client, "field 'recyclerView'", RecyclerView.class);
    target.serviceAddress = Utils.findRequiredViewAsType(source, R.id.oneServiceAddressCarMarketClient, "field 'serviceAddress'", TextView.class);
    target.ivRatingStatus = Utils.findRequiredViewAsType(source, R.id.ivRatingStatusCarMarketClient, "field 'ivRatingStatus'", ImageView.class);
    // A plain lookup is done first, so one View can serve as both the listener host and the casted
    // field below.
    view = Utils.findRequiredView(source, R.id.llEstimateCarMarketRating, "field 'llEstimateCarMarketRating' and method 'llEstimate'");
    target.llEstimateCarMarketRating = Utils.castView(view, R.id.llEstimateCarMarketRating, "field 'llEstimateCarMarketRating'", LinearLayout.class);
    view2131756175 = view;
    // The debouncing listener swallows extra taps that arrive before the first click has been
    // dispatched, so a quick double tap calls llEstimate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEstimate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llReviewsCarMarketClient, "field 'llReviews' and method 'llReview'");
    target.llReviews = Utils.castView(view, R.id.llReviewsCarMarketClient, "field 'llReviews'", LinearLayout.class);
    view2131756178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llReview();
      }
    });
    target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tvReviewsCountCarMarketClient, "field 'tvReviewsCount'", TextView.class);
    target.serviceLogo = Utils.findRequiredViewAsType(source, R.id.carServiceLogoCarMarket, "field 'serviceLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llNewMapOneCarMarketClient, "field 'llNewMap' and method 'llNewMap'");
    target.llNewMap = Utils.castView(view, R.id.llNewMapOneCarMarketClient, "field 'llNewMap'", LinearLayout.class);
    view2131756183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNewMap();
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_car_market, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ShowOneCarMarketClientActivity target = this.target;
    // unbind may run only once; a second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips even if a later step throws.
    this.target = null;

    target.serviceImage = null;
    target.serviceType = null;
    target.serviceName = null;
    target.servicePhone = null;
    target.serviceRating = null;
    target.recyclerView = null;
    target.serviceAddress = null;
    target.ivRatingStatus = null;
    target.llEstimateCarMarketRating = null;
    target.llReviews = null;
    target.tvReviewsCount = null;
    target.serviceLogo = null;
    target.llNewMap = null;
    target.fab = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    view2131756175.setOnClickListener(null);
    view2131756175 = null;
    view2131756178.setOnClickListener(null);
    view2131756178 = null;
    view2131756183.setOnClickListener(null);
    view2131756183 = null;

    // The base binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
