/*
 * Connects an OnMapFragment to its service-info views and routes taps on the info card to the
 * fragment's cardViewClicked. The constructor looks up each required view by id and fails on a
 * missing view or a wrong type. It keeps the card view so that unbind can later remove its click
 * listener. unbind nulls every bound field, detaches that listener, and throws if called a second
 * time.
 */
package obrovan.autohelp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;

public class OnMapFragment_ViewBinding implements Unbinder {
  private OnMapFragment target;

  /**
   * The card view that received the click listener, kept only so unbind can clear that listener.
   */
  private View view2131755766;

  @UiThread
  public OnMapFragment_ViewBinding(final OnMapFragment target, View source) {
    this.target = target;

    target.tvMapTypeService = Utils.findRequiredViewAsType(source, R.id.tvMapTypeService, "field 'tvMapTypeService'", TextView.class);
    target.tvMapNameService = Utils.findRequiredViewAsType(source, R.id.tvMapNameService, "field 'tvMapNameService'", TextView.class);
    target.tvMapAddress = Utils.findRequiredViewAsType(source, R.id.tvMapAddress, "field 'tvMapAddress'", TextView.class);
    target.tvMapRating = Utils.findRequiredViewAsType(source, R.id.tvMapRating, "field 'tvMapRating'", TextView.class);
    target.ivRatingStatus = Utils.findRequiredViewAsType(source, R.id.ivMapRating, "field 'ivRatingStatus'", ImageView.class);
    // Looked up without a type check first because the same view is needed both as the click
    // target and, after the cast below, as the CardView field.
    View view = Utils.findRequiredView(source, R.id.cvServiceInfo, "field 'cvServiceInfo' and method 'cardViewClicked'");
    target.cvServiceInfo = Utils.castView(view, R.id.cvServiceInfo, "field 'cvServiceInfo'", CardView.class);
    view2131755766 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches cardViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardViewClicked();
      }
    });
    target.serviceMarkerInfo = Utils.findRequiredViewAsType(source, R.id.serviceMarkerInfo, "field 'serviceMarkerInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMapTypeService = null;
    target.tvMapNameService = null;
    target.tvMapAddress = null;
    target.tvMapRating = null;
    target.ivRatingStatus = null;
    target.cvServiceInfo = null;
    target.serviceMarkerInfo = null;

    // Detaching the listener drops the anonymous class, which holds a reference to the fragment.
    view2131755766.setOnClickListener(null);
    view2131755766 = null;
  }
}
