/*
 * Binds SignInCarServiceActivity's views from its layout. It routes clicks on the picker row, the
 * forgot-password text and the sign-in button to the matching activity methods through
 * ButterKnife's debouncing listeners. The three clickable views are kept in fields so that unbind
 * can remove their listeners. unbind clears every bound field, may run only once, and then calls
 * the base unbind.
 */
package obrovan.autohelp.activity.carService;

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
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class SignInCarServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignInCarServiceActivity target;

  private View view2131755261;

  private View view2131755266;

  private View view2131755265;

  @UiThread
  public SignInCarServiceActivity_ViewBinding(SignInCarServiceActivity target) {
    // Uses the window's decor view as the root that is searched for each view ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInCarServiceActivity_ViewBinding(final SignInCarServiceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, and its message names the field and method
    // given here. castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.llCarServiceOrCtoSignInCarService, "field 'llCarServiceOrCTO' and method 'llCarServiceOrCTO'");
    target.llCarServiceOrCTO = Utils.castView(view, R.id.llCarServiceOrCtoSignInCarService, "field 'llCarServiceOrCTO'", LinearLayout.class);
    view2131755261 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap opens one
    // dialog or sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarServiceOrCTO();
      }
    });
    target.tvCarServiceOrCTO = Utils.findRequiredViewAsType(source, R.id.tvCarServiceOrCtoSignInCarService, "field 'tvCarServiceOrCTO'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvForgotPasswordCarService, "field 'tvForgotPassword' and method 'tvForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPasswordCarService, "field 'tvForgotPassword'", TextView.class);
    view2131755266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPassword();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberSignInCarService, "field 'phone'", MaskedEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordSignInCarService, "field 'userPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSignInCarService, "field 'btnSignIn' and method 'signIn'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignInCarService, "field 'btnSignIn'", Button.class);
    view2131755265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @Override
  public void unbind() {
    SignInCarServiceActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCarServiceOrCTO = null;
    target.tvCarServiceOrCTO = null;
    target.tvForgotPassword = null;
    target.phone = null;
    target.userPassword = null;
    target.btnSignIn = null;

    // Removing each listener drops its reference to target, so the views no longer keep the
    // activity reachable.
    view2131755261.setOnClickListener(null);
    view2131755261 = null;
    view2131755266.setOnClickListener(null);
    view2131755266 = null;
    view2131755265.setOnClickListener(null);
    view2131755265 = null;

    super.unbind();
  }
}
