/*
 * Assigns MyRatingTowTruckActivity's four view fields from views found by ID under a source view,
 * and clears them again. The one-argument constructor uses the window's decor view as the source.
 * The two-argument one first lets BaseDrawerActivity_ViewBinding bind the inherited views, then
 * looks up and type-checks each ID. A lookup fails if the view is missing or of another class.
 * unbind nulls the fields before calling super.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class MyRatingTowTruckActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private MyRatingTowTruckActivity target;

  @UiThread
  public MyRatingTowTruckActivity_ViewBinding(MyRatingTowTruckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRatingTowTruckActivity_ViewBinding(MyRatingTowTruckActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivUserRating = Utils.findRequiredViewAsType(source, R.id.ivUserRatingTowTruck, "field 'ivUserRating'", ImageView.class);
    target.tvUserRating = Utils.findRequiredViewAsType(source, R.id.tvUserRatingTowTruck, "field 'tvUserRating'", TextView.class);
    target.tvRatingCount = Utils.findRequiredViewAsType(source, R.id.tvReviewCountTowTruckRating, "field 'tvRatingCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_tow_truck_reviews, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRatingTowTruckActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserRating = null;
    target.tvUserRating = null;
    target.tvRatingCount = null;
    target.recyclerView = null;

    super.unbind();
  }
}
