/*
 * Connects SignInClientActivity's annotated fields and click handlers to the views of its layout
 * and releases them again. The constructor looks up each required view by id under the given root,
 * casts it and stores it on the activity. It wires the forgot-password text and the sign-in button
 * to their handler methods through debouncing listeners. unbind reverses all of this and may run
 * only once; a second call throws.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class SignInClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignInClientActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view2131755270;

  private View view2131755269;

  @UiThread
  public SignInClientActivity_ViewBinding(SignInClientActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInClientActivity_ViewBinding(final SignInClientActivity target, View source) {
    // The base binding binds the shared toolbar views first, so the getters used in changeToolbar
    // work.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at once, using this description in the message, if the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.tvForgotPasswordClient, "field 'tvForgotPassword' and method 'tvForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPasswordClient, "field 'tvForgotPassword'", TextView.class);
    view2131755270 = view;
    // The debouncing listener drops repeated taps that arrive before the first one is processed,
    // so a double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPassword();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberSignInClient, "field 'phone'", MaskedEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordSignInClient, "field 'userPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSignInClient, "field 'btnSignIn' and method 'btnSignIn'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignInClient, "field 'btnSignIn'", Button.class);
    view2131755269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    SignInClientActivity target = this.target;
    // Clearing target first makes any second unbind call fail here instead of acting on stale
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvForgotPassword = null;
    target.phone = null;
    target.userPassword = null;
    target.btnSignIn = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view2131755270.setOnClickListener(null);
    view2131755270 = null;
    view2131755269.setOnClickListener(null);
    view2131755269 = null;

    // The base toolbar bindings are released last, after this class's own.
    super.unbind();
  }
}
