/*
 * Binds the help screen's four buttons to fields of HelpCarServiceActivity and routes each
 * button's click to the activity method of the same name. Each button is found by id under the
 * root view, cast to Button and stored in the activity. Its View is also kept here so unbind can
 * detach the listener. The superclass binding runs first on construction and last on unbind, and a
 * second unbind throws.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class HelpCarServiceActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind fail.
   */
  private HelpCarServiceActivity target;

  /**
   * These copies of the four button views remain after the activity's fields are cleared, so
   * unbind can still reach the views to remove their listeners.
   */
  private View btnInstructionHowToUserAppView;
  private View btnUserAgreementView;
  private View btnContactsView;
  private View btnBackView;

  @UiThread
  public HelpCarServiceActivity_ViewBinding(HelpCarServiceActivity target) {
    // With only an activity given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCarServiceActivity_ViewBinding(final HelpCarServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookup throws, naming this field and method, if the layout has no view with this id.
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnInstructionHowToUseAppCarService, "field 'btnInstructionHowToUserApp' and method 'btnInstructionHowToUserApp'");
    target.btnInstructionHowToUserApp = Utils.castView(view, R.id.btnInstructionHowToUseAppCarService, "field 'btnInstructionHowToUserApp'", Button.class);
    btnInstructionHowToUserAppView = view;
    // The listener captures the activity until unbind clears it. The debouncing ignores a rapid
    // second tap, so a double tap opens only one browser page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInstructionHowToUserApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserAgreementCarService, "field 'btnUserAgreement' and method 'btnUserAgreement'");
    target.btnUserAgreement = Utils.castView(view, R.id.btnUserAgreementCarService, "field 'btnUserAgreement'", Button.class);
    btnUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactsCarService, "field 'btnContacts' and method 'btnContacts'");
    target.btnContacts = Utils.castView(view, R.id.btnContactsCarService, "field 'btnContacts'", Button.class);
    btnContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackCarService, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBackCarService, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before anything else, so a later unbind
    // call throws instead of clearing twice.
    HelpCarServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInstructionHowToUserApp = null;
    target.btnUserAgreement = null;
    target.btnContacts = null;
    target.btnBack = null;

    // Detaching each listener ends the view's reference back to the activity.
    btnInstructionHowToUserAppView.setOnClickListener(null);
    btnInstructionHowToUserAppView = null;
    btnUserAgreementView.setOnClickListener(null);
    btnUserAgreementView = null;
    btnContactsView.setOnClickListener(null);
    btnContactsView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base drawer binding is released last, the reverse of construction order.
    super.unbind();
  }
}
