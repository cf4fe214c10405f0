/*
 * Connects the activity's @BindView fields to views in its layout and routes clicks on the respond
 * button to btnRespond. The constructor first lets the BaseActivity binding bind its own fields,
 * then looks up each view by id and fails if a view is missing or has the wrong type. unbind
 * clears every field and the button listener, then releases the base bindings.
 */
package obrovan.autohelp.activity.carService;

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

public class ShowOneRepairCarServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShowOneRepairCarServiceActivity target;

    /**
     * Keeps a reference to the button so that unbind can remove its click listener.
     */
    private View view2131756225;

    @UiThread
    public ShowOneRepairCarServiceActivity_ViewBinding(ShowOneRepairCarServiceActivity target) {
        // When no root view is given, the window's decor view is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowOneRepairCarServiceActivity_ViewBinding(final ShowOneRepairCarServiceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.slider = Utils.findRequiredViewAsType(source, R.id.oneRepairSliderCarService, "field 'slider'", SliderLayout.class);
        target.firstCategory = Utils.findRequiredViewAsType(source, R.id.oneRepairFirstCategoryCarService, "field 'firstCategory'", TextView.class);
        target.secondCategory = Utils.findRequiredViewAsType(source, R.id.oneRepairSecondCategoryCarService, "field 'secondCategory'", TextView.class);
        target.carMarkModelYear = Utils.findRequiredViewAsType(source, R.id.oneRepairCarMarkModelYearCarService, "field 'carMarkModelYear'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.oneRepairPhoneCarService, "field 'phone'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.oneRepairDescriptionCarService, "field 'description'", TextView.class);
        target.respondsSize = Utils.findRequiredViewAsType(source, R.id.oneRepairRespondsSizeCarService, "field 'respondsSize'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_one_repair_responds_car_service, "field 'recyclerView'", RecyclerView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.etPriceCarService, "field 'price'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnRespondCarService, "field 'btnRespond' and method 'btnRespond'");
        target.btnRespond = Utils.castView(view, R.id.btnRespondCarService, "field 'btnRespond'", Button.class);
        view2131756225 = view;
        // The debouncing listener filters out rapid repeated taps before it calls btnRespond.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnRespond();
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddressCarService, "field 'tvAddress'", TextView.class);
        target.serviceLogo = Utils.findRequiredViewAsType(source, R.id.serviceLogoCarService, "field 'serviceLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShowOneRepairCarServiceActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.slider = null;
        target.firstCategory = null;
        target.secondCategory = null;
        target.carMarkModelYear = null;
        target.phone = null;
        target.description = null;
        target.respondsSize = null;
        target.recyclerView = null;
        target.price = null;
        target.btnRespond = null;
        target.tvAddress = null;
        target.serviceLogo = null;

        view2131756225.setOnClickListener(null);
        view2131756225 = null;

        // The base class is released last, after this class's own fields and listener have been
        // cleared.
        super.unbind();
    }
}
