/*
 * Binds the profile screen's views to the activity's fields, wires the car card's click to the
 * activity's towTruckCardView method, and clears all of it again in unbind. Construction looks up
 * every view by id inside the given source view. unbind may run only once, after which the
 * activity's view fields are null.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class UserProfileTowTruckActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserProfileTowTruckActivity target;

  private View towTruckCardViewClickView;

  @UiThread
  public UserProfileTowTruckActivity_ViewBinding(UserProfileTowTruckActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileTowTruckActivity_ViewBinding(final UserProfileTowTruckActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails here, and the quoted text
    // names the field in that failure.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.towTruckAvatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.towTruckUserName, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhoneTowTruck, "field 'userPhone'", TextView.class);
    target.userRatingTowTruck = Utils.findRequiredViewAsType(source, R.id.userRatingTowTruck, "field 'userRatingTowTruck'", TextView.class);
    target.towTruckCarImage = Utils.findRequiredViewAsType(source, R.id.userCarImageTowTruck, "field 'towTruckCarImage'", ImageView.class);
    target.carMarkModelYear = Utils.findRequiredViewAsType(source, R.id.userCarMarkModelYearTowTruck, "field 'carMarkModelYear'", TextView.class);
    // The card is looked up once and used for both the field and the click listener. It is also
    // kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.card_view_tow_truck_info, "field 'towTruckCardView' and method 'towTruckCardView'");
    target.towTruckCardView = Utils.castView(view, R.id.card_view_tow_truck_info, "field 'towTruckCardView'", CardView.class);
    towTruckCardViewClickView = view;
    // The debouncing listener ignores a tap that follows an earlier one too quickly, so a double
    // tap does not open the car screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.towTruckCardView();
      }
    });
    target.ratingStatus = Utils.findRequiredViewAsType(source, R.id.ratingStatusUserProfileTowTruck, "field 'ratingStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserProfileTowTruckActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userPhone = null;
    target.userRatingTowTruck = null;
    target.towTruckCarImage = null;
    target.carMarkModelYear = null;
    target.towTruckCardView = null;
    target.ratingStatus = null;

    // Removing the listener drops the card's reference to the anonymous listener, which holds the
    // activity.
    towTruckCardViewClickView.setOnClickListener(null);
    towTruckCardViewClickView = null;

    // Parent bindings are cleared last.
    super.unbind();
  }
}
