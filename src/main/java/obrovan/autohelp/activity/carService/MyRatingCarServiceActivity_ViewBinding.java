/*
 * Connects the activity's four annotated view fields to views found by ID in a source view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * source. The base binding handles the drawer activity's own fields: it binds them first in the
 * constructor and clears them last in unbind.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class MyRatingCarServiceActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
    private MyRatingCarServiceActivity target;

    @UiThread
    public MyRatingCarServiceActivity_ViewBinding(MyRatingCarServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRatingCarServiceActivity_ViewBinding(MyRatingCarServiceActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the ID is absent or the view has
        // another type, so the layout must contain all four views.
        target.ivUserRating = Utils.findRequiredViewAsType(source, R.id.ivUserRatingCarService, "field 'ivUserRating'", ImageView.class);
        target.tvUserRating = Utils.findRequiredViewAsType(source, R.id.tvUserRatingCarService, "field 'tvUserRating'", TextView.class);
        target.tvRatingCount = Utils.findRequiredViewAsType(source, R.id.tvReviewCountCarServiceRating, "field 'tvRatingCount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_car_service_reviews, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyRatingCarServiceActivity target = this.target;
        // Because target is nulled right after this check, a second unbind call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserRating = null;
        target.tvUserRating = null;
        target.tvRatingCount = null;
        target.recyclerView = null;

        // Subclass fields are cleared before the base binding unbinds, the reverse of the order in
        // which they were bound.
        super.unbind();
    }
}
