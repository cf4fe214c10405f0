/*
 * Binds the activity's annotated fields to views found by id under a root view, and routes two
 * clicks to its methods; unbind reverses all of it. Each lookup throws if the id is absent or the
 * view has the wrong type, so the layout must contain every id used here.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class ShowOneAutoHelpTowTruckActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so unbind can clear the fields, and set to null there to mark the bindings gone.
     */
    private ShowOneAutoHelpTowTruckActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewOpenNewMap;
    private View viewMakeCall;

    @UiThread
    public ShowOneAutoHelpTowTruckActivity_ViewBinding(ShowOneAutoHelpTowTruckActivity target) {
        // Uses the window's decor view as root, so any id in the activity's whole view tree can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowOneAutoHelpTowTruckActivity_ViewBinding(ShowOneAutoHelpTowTruckActivity target, View source) {
        // The superclass binds BaseActivity's own fields first.
        super(target, source);

        this.target = target;

        target.slider = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpSliderTowTruck, "field 'slider'", SliderLayout.class);
        target.carMark = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpCarMarkTowTruck, "field 'carMark'", TextView.class);
        target.carModel = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpCarModelTowTruck, "field 'carModel'", TextView.class);
        target.carYear = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpCarYearTowTruck, "field 'carYear'", TextView.class);
        target.phoneOnTheTop = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpPhoneTowTruck, "field 'phoneOnTheTop'", TextView.class);
        target.fromAddress = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpFromTowTruck, "field 'fromAddress'", TextView.class);
        target.toAddress = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpToTowTruck, "field 'toAddress'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.oneAutoHelpDescriptionTowTruck, "field 'description'", TextView.class);

        // openNewMap
        View view = Utils.findRequiredView(source, R.id.llOneAutoHelpOpenNewMapTowTruck, "field 'openNewMap' and method 'openNewMap'");
        target.openNewMap = Utils.castView(view, R.id.llOneAutoHelpOpenNewMapTowTruck, "field 'openNewMap'", LinearLayout.class);
        viewOpenNewMap = view;
        // DebouncingOnClickListener ignores a second click arriving in quick succession, so a
        // double tap opens the map screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openNewMap();
            }
        });

        target.phoneOnTheBottom = Utils.findRequiredViewAsType(source, R.id.phoneNumberTowTruck, "field 'phoneOnTheBottom'", TextView.class);

        // makeCall
        view = Utils.findRequiredView(source, R.id.btnPhoneTowTruck, "field 'btnPhoneTowTruck' and method 'makeCall'");
        target.btnPhoneTowTruck = Utils.castView(view, R.id.btnPhoneTowTruck, "field 'btnPhoneTowTruck'", Button.class);
        viewMakeCall = view;
        // The same debouncing applies to the call button, so a rapid double tap starts the dial
        // flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.makeCall();
            }
        });
    }

    @Override
    public void unbind() {
        ShowOneAutoHelpTowTruckActivity target = this.target;
        // A second unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slider = null;
        target.carMark = null;
        target.carModel = null;
        target.carYear = null;
        target.phoneOnTheTop = null;
        target.fromAddress = null;
        target.toAddress = null;
        target.description = null;
        target.openNewMap = null;
        target.phoneOnTheBottom = null;
        target.btnPhoneTowTruck = null;

        // Detaching the listeners drops their references to the activity.
        viewOpenNewMap.setOnClickListener(null);
        viewOpenNewMap = null;
        viewMakeCall.setOnClickListener(null);
        viewMakeCall = null;

        // Base bindings are cleared last, after this class's own.
        super.unbind();
    }
}
