/*
 * Connects AutoHelpDefaultActivity to its layout. For each of the five rows it finds the view by
 * id, stores it in the activity's field and sets a click listener that calls the activity's
 * handler. It keeps its own reference to every row so unbind can remove the listeners after
 * clearing the activity's fields. It chains to BaseDrawerActivity_ViewBinding for the drawer base
 * class's views. The constructors run on the UI thread, and unbind may run only once.
 */
package obrovan.autohelp.activity.byDefault;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class AutoHelpDefaultActivity_ViewBinding extends BaseDrawerActivity_ViewBinding
{
    /**
     * Non-null between construction and unbind; null means the bindings were already cleared.
     */
    private AutoHelpDefaultActivity target;

    /**
     * Held separately because unbind nulls the activity's fields before it detaches the listeners
     * from these views.
     */
    private View llNeedTowTruckView;
    private View llNeedBrustWheelView;
    private View llNeedInstGotCarView;
    private View llNeedCantOpenCarView;
    private View llNeedTechniqueHelpView;

    @UiThread
    public AutoHelpDefaultActivity_ViewBinding(AutoHelpDefaultActivity target)
    {
        // Searches from the window's decor view, which covers the whole activity hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoHelpDefaultActivity_ViewBinding(final AutoHelpDefaultActivity target, View source)
    {
        super(target, source);
        this.target = target;

        View view;
        // Ids, fields and methods have different names here: the row llNeccessaryTowTruck fills
        // llNeedTowTruck and calls btnllNeedTowTruck. If the id is missing, the error text names
        // both the field and the method, and castView requires a LinearLayout.
        view = Utils.findRequiredView(source, R.id.llNeccessaryTowTruck, "field 'llNeedTowTruck' and method 'btnllNeedTowTruck'");
        target.llNeedTowTruck = Utils.castView(view, R.id.llNeccessaryTowTruck, "field 'llNeedTowTruck'", LinearLayout.class);
        llNeedTowTruckView = view;
        // A debouncing listener drops clicks that follow in quick succession, so one tap gives one
        // toast.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.btnllNeedTowTruck();
            }
        });
        // The field and method names differ here too: llNeedBrustWheel calls btnllNeedWheel.
        view = Utils.findRequiredView(source, R.id.llBrustWheel, "field 'llNeedBrustWheel' and method 'btnllNeedWheel'");
        target.llNeedBrustWheel = Utils.castView(view, R.id.llBrustWheel, "field 'llNeedBrustWheel'", LinearLayout.class);
        llNeedBrustWheelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.btnllNeedWheel();
            }
        });
        view = Utils.findRequiredView(source, R.id.llIsntGotCar, "field 'llNeedInstGotCar' and method 'btnllIsnGotCar'");
        target.llNeedInstGotCar = Utils.castView(view, R.id.llIsntGotCar, "field 'llNeedInstGotCar'", LinearLayout.class);
        llNeedInstGotCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.btnllIsnGotCar();
            }
        });
        view = Utils.findRequiredView(source, R.id.llCantOpenCar, "field 'llNeedCantOpenCar' and method 'btnllCantOpenCar'");
        target.llNeedCantOpenCar = Utils.castView(view, R.id.llCantOpenCar, "field 'llNeedCantOpenCar'", LinearLayout.class);
        llNeedCantOpenCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.btnllCantOpenCar();
            }
        });
        view = Utils.findRequiredView(source, R.id.llNeedTechniqueHelp, "field 'llNeedTechniqueHelp' and method 'btnllNeedTechniqueHelp'");
        target.llNeedTechniqueHelp = Utils.castView(view, R.id.llNeedTechniqueHelp, "field 'llNeedTechniqueHelp'", LinearLayout.class);
        llNeedTechniqueHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.btnllNeedTechniqueHelp();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Nulling target before any other work makes a repeated unbind fail fast with
        // IllegalStateException.
        AutoHelpDefaultActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's view references first.
        target.llNeedTowTruck = null;
        target.llNeedBrustWheel = null;
        target.llNeedInstGotCar = null;
        target.llNeedCantOpenCar = null;
        target.llNeedTechniqueHelp = null;

        // Removing the listeners releases the anonymous listeners, each of which holds the
        // activity.
        llNeedTowTruckView.setOnClickListener(null);
        llNeedTowTruckView = null;
        llNeedBrustWheelView.setOnClickListener(null);
        llNeedBrustWheelView = null;
        llNeedInstGotCarView.setOnClickListener(null);
        llNeedInstGotCarView = null;
        llNeedCantOpenCarView.setOnClickListener(null);
        llNeedCantOpenCarView = null;
        llNeedTechniqueHelpView.setOnClickListener(null);
        llNeedTechniqueHelpView = null;

        // The drawer base class's bindings are released last, the reverse of setup.
        super.unbind();
    }
}
