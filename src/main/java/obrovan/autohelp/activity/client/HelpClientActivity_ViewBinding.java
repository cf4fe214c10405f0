/*
 * Connects the four buttons of HelpClientActivity to its fields and click methods. The constructor
 * finds each button in the source view, casts it into the activity field and attaches a debouncing
 * listener that calls the method of the same name. Each button is also kept in a private field so
 * unbind can detach its listener after nulling the activity's references. The drawer binding in
 * the superclass is built first and is cleared last.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class HelpClientActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses the null value to reject a second call.
   */
  private HelpClientActivity target;

  /**
   * These four views are the same objects as the activity's button fields, held separately because
   * those fields are cleared before the listeners are removed.
   */
  private View instructionHowToUseAppClickView;
  private View userAgreementClickView;
  private View contactsClickView;
  private View backClickView;

  @UiThread
  public HelpClientActivity_ViewBinding(HelpClientActivity target) {
    // Binds against the window's decor view, so every id must be somewhere in the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpClientActivity_ViewBinding(final HelpClientActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.btnInstructionHowToUseAppClient, "field 'btnInstructionHowToUseApp' and method 'btnInstructionHowToUseApp'");
    target.btnInstructionHowToUseApp = Utils.castView(view, R.id.btnInstructionHowToUseAppClient, "field 'btnInstructionHowToUseApp'", Button.class);
    instructionHowToUseAppClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current click has been
    // dispatched, so a double tap does not open two browser pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInstructionHowToUseApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserAgreementClient, "field 'btnUserAgreement' and method 'btnUserAgreement'");
    target.btnUserAgreement = Utils.castView(view, R.id.btnUserAgreementClient, "field 'btnUserAgreement'", Button.class);
    userAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactsClient, "field 'btnContacts' and method 'btnContacts'");
    target.btnContacts = Utils.castView(view, R.id.btnContactsClient, "field 'btnContacts'", Button.class);
    contactsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackClient, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBackClient, "field 'btnBack'", Button.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    HelpClientActivity target = this.target;
    // Rejects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInstructionHowToUseApp = null;
    target.btnUserAgreement = null;
    target.btnContacts = null;
    target.btnBack = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    instructionHowToUseAppClickView.setOnClickListener(null);
    instructionHowToUseAppClickView = null;
    userAgreementClickView.setOnClickListener(null);
    userAgreementClickView = null;
    contactsClickView.setOnClickListener(null);
    contactsClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    // Called after this class has cleared its own references, letting the drawer binding release
    // its views last.
    super.unbind();
  }
}
