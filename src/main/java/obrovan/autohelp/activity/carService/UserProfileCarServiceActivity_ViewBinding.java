/*
 * Binds the activity's ten view fields to views looked up by id, then clears them on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. The base binding is applied first, and base cleanup runs last.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class UserProfileCarServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which sets it to null so that a second unbind throws.
   */
  private UserProfileCarServiceActivity target;

  @UiThread
  public UserProfileCarServiceActivity_ViewBinding(UserProfileCarServiceActivity target) {
    // Uses the whole window as the lookup root for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileCarServiceActivity_ViewBinding(UserProfileCarServiceActivity target, View source) {
    // Lets BaseActivity_ViewBinding bind the base activity's fields before this class binds its
    // own.
    super(target, source);

    this.target = target;

    // Each lookup fails when the id is missing from source or the view has another type, and the
    // quoted field name identifies which field failed.
    target.serviceImage = Utils.findRequiredViewAsType(source, R.id.serviceImageCarService, "field 'serviceImage'", ImageView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.serviceTypeCarService, "field 'serviceType'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceNameCarService, "field 'serviceName'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.servicePhoneCarService, "field 'servicePhone'", TextView.class);
    target.serviceRating = Utils.findRequiredViewAsType(source, R.id.serviceRatingCarService, "field 'serviceRating'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_specializations_view_user_profile_car_service, "field 'recyclerView'", RecyclerView.class);
    target.serviceAddress = Utils.findRequiredViewAsType(source, R.id.serviceAddressCarService, "field 'serviceAddress'", TextView.class);
    target.ratingStatus = Utils.findRequiredViewAsType(source, R.id.ratingStatusUserProfileCarService, "field 'ratingStatus'", ImageView.class);
    target.carServiceLogo = Utils.findRequiredViewAsType(source, R.id.carServiceUserProfileCarService, "field 'carServiceLogo'", ImageView.class);
    target.tvCarMarks = Utils.findRequiredViewAsType(source, R.id.tvCarMarksUserProfileCarService, "field 'tvCarMarks'", TextView.class);
  }

  @Override
  public void unbind() {
    UserProfileCarServiceActivity target = this.target;
    // Guards against a second unbind, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceImage = null;
    target.serviceType = null;
    target.serviceName = null;
    target.servicePhone = null;
    target.serviceRating = null;
    target.recyclerView = null;
    target.serviceAddress = null;
    target.ratingStatus = null;
    target.carServiceLogo = null;
    target.tvCarMarks = null;

    // The base fields are released only after this class has cleared its own fields.
    super.unbind();
  }
}
