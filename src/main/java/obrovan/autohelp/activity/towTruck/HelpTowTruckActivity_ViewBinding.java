/*
 * Wires HelpTowTruckActivity to its four help buttons. The constructor finds each button by id
 * under a root view, stores it in the activity's field and attaches a debounced click listener.
 * The listener calls btnUserAgreement for the agreement button and the same-named activity method
 * for the other three. unbind clears those fields and listeners and then hands over to
 * BaseDrawerActivity_ViewBinding; a second unbind throws.
 */
package obrovan.autohelp.activity.towTruck;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class HelpTowTruckActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private HelpTowTruckActivity target;

  /**
   * Each view2131755xxx field keeps a button that received a listener, so unbind can detach it
   * after the activity's fields have been nulled.
   */
  private View view2131755789;

  private View view2131755790;

  private View view2131755791;

  private View view2131755792;

  @UiThread
  public HelpTowTruckActivity_ViewBinding(HelpTowTruckActivity target) {
    // Binds against the window's decor view, so the content view must already be set, or the
    // required lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpTowTruckActivity_ViewBinding(final HelpTowTruckActivity target, View source) {
    // Java constructs the parent binding first, so if it fails, none of the help buttons are
    // bound.
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method. findRequiredView and castView include it
    // in the exception thrown when the id is missing or the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnInstructionHowToUseAppTowTruck, "field 'btnInstructionHowToUseApp' and method 'btnInstructionHowToUseApp'");
    target.btnInstructionHowToUseApp = Utils.castView(view, R.id.btnInstructionHowToUseAppTowTruck, "field 'btnInstructionHowToUseApp'", Button.class);
    view2131755789 = view;
    // Debounced: a click that arrives before the main thread has finished with a previous one,
    // here or on any other debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInstructionHowToUseApp();
      }
    });
    // This button's field is btnUserAgreementTowTruck, but its click goes to btnUserAgreement, so
    // the field and the handler do not share a name.
    view = Utils.findRequiredView(source, R.id.btnUserAgreementTowTruck, "field 'btnUserAgreementTowTruck' and method 'btnUserAgreement'");
    target.btnUserAgreementTowTruck = Utils.castView(view, R.id.btnUserAgreementTowTruck, "field 'btnUserAgreementTowTruck'", Button.class);
    view2131755790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactsTowTruck, "field 'btnContacts' and method 'btnContacts'");
    target.btnContacts = Utils.castView(view, R.id.btnContactsTowTruck, "field 'btnContacts'", Button.class);
    view2131755791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackTowTruck, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBackTowTruck, "field 'btnBack'", Button.class);
    view2131755792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    HelpTowTruckActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInstructionHowToUseApp = null;
    target.btnUserAgreementTowTruck = null;
    target.btnContacts = null;
    target.btnBack = null;

    // The stored button references are used here because the activity's fields were nulled just
    // above.
    view2131755789.setOnClickListener(null);
    view2131755789 = null;
    view2131755790.setOnClickListener(null);
    view2131755790 = null;
    view2131755791.setOnClickListener(null);
    view2131755791 = null;
    view2131755792.setOnClickListener(null);
    view2131755792 = null;

    // The parent bindings are released last, once this class's own fields and listeners are gone.
    super.unbind();
  }
}
