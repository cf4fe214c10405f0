/*
 * Connects HelpCarMarketActivity's four button fields and click methods to views in the activity's
 * view tree, and later releases them. The constructor finds each required view, casts it to
 * Button, stores it in the activity, keeps its own reference and attaches a click listener. unbind
 * reverses this and must be called at most once, because a second call throws. The base class
 * binding does the same for the drawer views, so it is built first and cleared last.
 */
package obrovan.autohelp.activity.carMarket;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class HelpCarMarketActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Set to null by unbind, and unbind checks this field to detect a second call.
   */
  private HelpCarMarketActivity target;

  /**
   * Kept separately from the activity's fields so that unbind can still detach the listener after
   * it has cleared those fields.
   */
  private View viewInstructionHowToUse;
  private View viewUserAgreement;
  private View viewContacts;
  private View viewBack;

  @UiThread
  public HelpCarMarketActivity_ViewBinding(HelpCarMarketActivity target) {
    // With no explicit source view, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCarMarketActivity_ViewBinding(final HelpCarMarketActivity target, View source) {
    // The base binding runs first, so the drawer and toolbar views are bound before these buttons.
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a renamed id fails at bind time
    // instead of with a null field later.
    view = Utils.findRequiredView(source, R.id.btnInstructionHowToUseAppCarMarket, "field 'btnInstructionHowToUse' and method 'btnInstructionHowToUse'");
    target.btnInstructionHowToUse = Utils.castView(view, R.id.btnInstructionHowToUseAppCarMarket, "field 'btnInstructionHowToUse'", Button.class);
    viewInstructionHowToUse = view;
    // DebouncingOnClickListener drops rapid repeated taps, then forwards the click to the
    // activity's annotated method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInstructionHowToUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserAgreementCarMarket, "field 'btnUserAgreement' and method 'btnUserAgreement'");
    target.btnUserAgreement = Utils.castView(view, R.id.btnUserAgreementCarMarket, "field 'btnUserAgreement'", Button.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactsCarMarket, "field 'btnContacts' and method 'btnContacts'");
    target.btnContacts = Utils.castView(view, R.id.btnContactsCarMarket, "field 'btnContacts'", Button.class);
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackCarMarket, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBackCarMarket, "field 'btnBack'", Button.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    HelpCarMarketActivity target = this.target;
    // Guards against a double unbind, because the second pass would otherwise dereference the view
    // fields after they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInstructionHowToUse = null;
    target.btnUserAgreement = null;
    target.btnContacts = null;
    target.btnBack = null;

    // Detaches the listener so the view no longer holds an anonymous class that refers to the
    // activity.
    viewInstructionHowToUse.setOnClickListener(null);
    viewInstructionHowToUse = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Called last so the base class clears its own bindings after this subclass has finished.
    super.unbind();
  }
}
