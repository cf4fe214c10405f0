/*
 * Binds the swipe layout, list, text input and send icon of a ReviewClientActivity into its
 * fields. Taps on the icon go to sendReview. unbind nulls these fields, removes the one listener
 * and then calls the base unbind. A second call throws because target is cleared first.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ReviewClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReviewClientActivity target;

  /**
   * Held only so that unbind can detach the send icon's click listener.
   */
  private View ivSendUserReviewView;

  @UiThread
  public ReviewClientActivity_ViewBinding(ReviewClientActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewClientActivity_ViewBinding(final ReviewClientActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_review, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_review, "field 'recyclerView'", RecyclerView.class);
    target.userReview = Utils.findRequiredViewAsType(source, R.id.etUserReview, "field 'userReview'", EditText.class);
    // The send icon is fetched untyped because the same View is cast into the field, stored and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ivSendUserReview, "field 'ivSendUserReview' and method 'sendReview'");
    target.ivSendUserReview = Utils.castView(view, R.id.ivSendUserReview, "field 'ivSendUserReview'", ImageView.class);
    ivSendUserReviewView = view;
    // Debouncing drops a rapid second tap, so one tap does not send the same review twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReview();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewClientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.userReview = null;
    target.ivSendUserReview = null;

    // Detaching the listener releases its captured reference to the activity.
    ivSendUserReviewView.setOnClickListener(null);
    ivSendUserReviewView = null;

    super.unbind();
  }
}
