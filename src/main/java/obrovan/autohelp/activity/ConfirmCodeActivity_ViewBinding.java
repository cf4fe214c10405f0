/*
 * Connects ConfirmCodeActivity to its layout. Each annotated field is filled with the view of the
 * matching id, cast to the declared type. The four clickable views forward taps to the activity's
 * handler methods. The base class binding runs first, and the clickable views are kept so unbind
 * can detach their listeners. unbind clears every field and listener, and it may run only once.
 */
package obrovan.autohelp.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;

public class ConfirmCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  private ConfirmCodeActivity target;

  private View llCarServiceOrCtoView;
  private View btnGetCodeView;
  private View btnConfirmCodeView;
  private View btnSaveNewPasswordView;

  @UiThread
  public ConfirmCodeActivity_ViewBinding(ConfirmCodeActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmCodeActivity_ViewBinding(final ConfirmCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The text names the field and method for that
    // error message. The same view is then cast and kept for unbind.
    view = Utils.findRequiredView(source, R.id.llCarServiceOrCtoSignIn, "field 'llCarServiceOrCTO' and method 'llCarServiceOrCTO'");
    target.llCarServiceOrCTO = Utils.castView(view, R.id.llCarServiceOrCtoSignIn, "field 'llCarServiceOrCTO'", LinearLayout.class);
    llCarServiceOrCtoView = view;
    // Debounced so that a rapid repeated tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarServiceOrCTO();
      }
    });
    // Views without handlers are looked up and cast in a single step.
    target.tvCarServiceOrCTO = Utils.findRequiredViewAsType(source, R.id.tvCarServiceOrCtoSignIn, "field 'tvCarServiceOrCTO'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberConfirmCodeClient, "field 'phone'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.btnGetCodeClient, "field 'btnGetCode' and method 'btnGetCode'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCodeClient, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGetCode();
      }
    });
    target.etEnterCode = Utils.findRequiredViewAsType(source, R.id.etEnterCode, "field 'etEnterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirmCodeClient, "field 'btnConfirmCode' and method 'btnConfirmCode'");
    target.btnConfirmCode = Utils.castView(view, R.id.btnConfirmCodeClient, "field 'btnConfirmCode'", Button.class);
    btnConfirmCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirmCode();
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPasswordClient, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmNewPasswordClient, "field 'etConfirmNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSaveNewPasswordClient, "field 'btnSaveNewPassword' and method 'btnSaveNewPasswordClient'");
    target.btnSaveNewPassword = Utils.castView(view, R.id.btnSaveNewPasswordClient, "field 'btnSaveNewPassword'", Button.class);
    btnSaveNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveNewPasswordClient();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCarServiceOrCTO = null;
    target.tvCarServiceOrCTO = null;
    target.phone = null;
    target.btnGetCode = null;
    target.etEnterCode = null;
    target.btnConfirmCode = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;
    target.btnSaveNewPassword = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    llCarServiceOrCtoView.setOnClickListener(null);
    llCarServiceOrCtoView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnConfirmCodeView.setOnClickListener(null);
    btnConfirmCodeView = null;
    btnSaveNewPasswordView.setOnClickListener(null);
    btnSaveNewPasswordView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
