/*
 * Connects the annotated view fields and the respond-button handler of
 * ShowOneSparePartCarMarketActivity to views in a layout, and clears them again on unbind. The
 * one-argument constructor looks views up under the activity's window decor view. The two-argument
 * one lets the base class bind its own views first, then finds each view by id, checks its type
 * and stores it on the target. unbind may be called only once: it nulls the fields, detaches the
 * click listener and then lets the base class release its part.
 */
package obrovan.autohelp.activity.carMarket;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneSparePartCarMarketActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowOneSparePartCarMarketActivity target;

  /**
   * Kept so unbind can remove the click listener it set, even after target.btnRespond has been
   * nulled.
   */
  private View btnRespondView;

  @UiThread
  public ShowOneSparePartCarMarketActivity_ViewBinding(ShowOneSparePartCarMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowOneSparePartCarMarketActivity_ViewBinding(
      final ShowOneSparePartCarMarketActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws, and the text names
    // the field for that message.
    target.slider = Utils.findRequiredViewAsType(source, R.id.oneSparePartSliderCarMarket, "field 'slider'", SliderLayout.class);
    target.firstCategory = Utils.findRequiredViewAsType(source, R.id.oneSparePartFirstCategoryCarMarket, "field 'firstCategory'", TextView.class);
    target.viewSpec = Utils.findRequiredViewAsType(source, R.id.oneSparePartViewCarMarket, "field 'viewSpec'", TextView.class);
    target.carMarkModelYear = Utils.findRequiredViewAsType(source, R.id.oneSparePartCarMarkModelYearCarMarket, "field 'carMarkModelYear'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.oneSparePartPhoneCarMarket, "field 'phone'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.oneSparePartDescriptionCarMarket, "field 'description'", TextView.class);
    target.respondSize = Utils.findRequiredViewAsType(source, R.id.oneSparePartRespondsSizeCarMarket, "field 'respondSize'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_one_spare_part_responds_car_market, "field 'recyclerView'", RecyclerView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.etPriceCarMarket, "field 'price'", EditText.class);
    // The button is looked up once and then used both as the btnRespond field and as the target of
    // the click handler.
    view = Utils.findRequiredView(source, R.id.btnRespondCarMarket, "field 'btnRespond' and method 'btnRespond'");
    target.btnRespond = Utils.castView(view, R.id.btnRespondCarMarket, "field 'btnRespond'", Button.class);
    btnRespondView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's btnRespond.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRespond();
      }
    });
    target.serviceLogo = Utils.findRequiredViewAsType(source, R.id.serviceLogoCarMarket, "field 'serviceLogo'", ImageView.class);
    target.tvConditionType = Utils.findRequiredViewAsType(source, R.id.tvConditionTypeCarMarket, "field 'tvConditionType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddressCarMarket, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowOneSparePartCarMarketActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
    target.firstCategory = null;
    target.viewSpec = null;
    target.carMarkModelYear = null;
    target.phone = null;
    target.description = null;
    target.respondSize = null;
    target.recyclerView = null;
    target.price = null;
    target.btnRespond = null;
    target.serviceLogo = null;
    target.tvConditionType = null;
    target.tvAddress = null;

    // Removing the listener drops its reference to the activity.
    btnRespondView.setOnClickListener(null);
    btnRespondView = null;

    super.unbind();
  }
}
