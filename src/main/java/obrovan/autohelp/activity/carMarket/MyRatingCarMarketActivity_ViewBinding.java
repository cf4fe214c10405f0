/*
 * Binds MyRatingCarMarketActivity's rating image, rating text, review count and review list fields
 * to views in its view tree, and clears them on unbind. There are no click handlers, so the
 * binding only assigns fields. The base class binding is constructed first and released last, and
 * a second call to unbind throws.
 */
package obrovan.autohelp.activity.carMarket;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class MyRatingCarMarketActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private MyRatingCarMarketActivity target;

  @UiThread
  public MyRatingCarMarketActivity_ViewBinding(MyRatingCarMarketActivity target) {
    // With no explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRatingCarMarketActivity_ViewBinding(MyRatingCarMarketActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type, so the layout must contain all four ids.
    target.ivUserRating = Utils.findRequiredViewAsType(source, R.id.ivUserRating, "field 'ivUserRating'", ImageView.class);
    target.tvUserRating = Utils.findRequiredViewAsType(source, R.id.tvUserRating, "field 'tvUserRating'", TextView.class);
    target.tvRatingCount = Utils.findRequiredViewAsType(source, R.id.tvReviewCountCarMarketRating, "field 'tvRatingCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_car_market_reviews, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRatingCarMarketActivity target = this.target;
    // A second unbind is reported as an error instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserRating = null;
    target.tvUserRating = null;
    target.tvRatingCount = null;
    target.recyclerView = null;

    // Clears the base class bindings after this subclass's own fields.
    super.unbind();
  }
}
