/*
 * Binds HelpDefaultActivity's four buttons from its window to the activity's fields and sends each
 * button's clicks to the activity method of the same name, then undoes all of that in unbind. The
 * constructor runs on the UI thread. It lets the drawer base binding attach its own views first,
 * then looks up each id under the given root. unbind may be called only once; after it the
 * activity holds none of these buttons and the buttons hold no listeners.
 */
package obrovan.autohelp.activity.byDefault;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity_ViewBinding;

public class HelpDefaultActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HelpDefaultActivity target;

  /**
   * Each button is also kept here so unbind can remove the click listener that captures the
   * activity.
   */
  private View btnInstructionHowToUseAppView;
  private View btnUserAgreementView;
  private View btnContactsView;
  private View btnBackView;

  @UiThread
  public HelpDefaultActivity_ViewBinding(HelpDefaultActivity target) {
    // Uses the window's decor view as the search root, so every bound id may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDefaultActivity_ViewBinding(final HelpDefaultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if the id is missing from the
    // layout, so a renamed id fails when the screen opens rather than at the first click.
    view = Utils.findRequiredView(source, R.id.btnInstructionHowToUseAppDefault, "field 'btnInstructionHowToUseApp' and method 'btnInstructionHowToUseApp'");
    target.btnInstructionHowToUseApp = Utils.castView(view, R.id.btnInstructionHowToUseAppDefault, "field 'btnInstructionHowToUseApp'", Button.class);
    btnInstructionHowToUseAppView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been
    // dispatched, so a rapid double tap runs btnInstructionHowToUseApp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnInstructionHowToUseApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUserAgreementDefault, "field 'btnUserAgreement' and method 'btnUserAgreement'");
    target.btnUserAgreement = Utils.castView(view, R.id.btnUserAgreementDefault, "field 'btnUserAgreement'", Button.class);
    btnUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactsDefault, "field 'btnContacts' and method 'btnContacts'");
    target.btnContacts = Utils.castView(view, R.id.btnContactsDefault, "field 'btnContacts'", Button.class);
    btnContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackDefault, "field 'btnBack' and method 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBackDefault, "field 'btnBack'", Button.class);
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
    HelpDefaultActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the view fields that the
    // first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInstructionHowToUseApp = null;
    target.btnUserAgreement = null;
    target.btnContacts = null;
    target.btnBack = null;

    btnInstructionHowToUseAppView.setOnClickListener(null);
    btnInstructionHowToUseAppView = null;
    btnUserAgreementView.setOnClickListener(null);
    btnUserAgreementView = null;
    btnContactsView.setOnClickListener(null);
    btnContactsView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base binding is released last, after this class has cleared everything it added.
    super.unbind();
  }
}
