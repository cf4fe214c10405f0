/*
 * Attaches UserProfileCarMarketActivity's eight annotated fields to views in its layout and clears
 * them again. The constructor looks up each id and fails if a view is missing or of another type.
 * No click listeners are set, so unbind only nulls the fields and then clears the base bindings.
 */
package obrovan.autohelp.activity.carMarket;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class UserProfileCarMarketActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserProfileCarMarketActivity target;

  @UiThread
  public UserProfileCarMarketActivity_ViewBinding(UserProfileCarMarketActivity target) {
    // Without an explicit source, lookups use the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileCarMarketActivity_ViewBinding(UserProfileCarMarketActivity target,
      View source) {
    // Base toolbar bindings are made before this class's own fields.
    super(target, source);

    this.target = target;

    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.serviceImageCarMarket, "field 'serviceImage'", ImageView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.serviceTypeCarMarket, "field 'serviceType'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceNameCarMarket, "field 'serviceName'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.servicePhoneCarMarket, "field 'servicePhone'", TextView.class);
    target.serviceRating = Utils.findRequiredViewAsType(source, R.id.serviceRatingCarMarket, "field 'serviceRating'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_specializations_view_user_profile_car_market, "field 'recyclerView'", RecyclerView.class);
    target.serviceAddress = Utils.findRequiredViewAsType(source, R.id.serviceAddressCarMarket, "field 'serviceAddress'", TextView.class);
    target.ratingStatus = Utils.findRequiredViewAsType(source, R.id.ratingStatusUserProfileCarMarket, "field 'ratingStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserProfileCarMarketActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views found in the constructor.
    target.serviceImage = null;
    target.serviceType = null;
    target.serviceName = null;
    target.servicePhone = null;
    target.serviceRating = null;
    target.recyclerView = null;
    target.serviceAddress = null;
    target.ratingStatus = null;

    // Base bindings are cleared after this class's own fields, the reverse of binding order.
    super.unbind();
  }
}
