/*
 * Connects SignInCarMarketActivity's annotated fields and click methods to the views of its
 * layout, and later detaches them. The constructor looks up each view by id and fails if it is
 * missing or of the wrong type. It then installs listeners that call signIn and tvForgotPassword.
 * unbind reverses all of this and may run only once.
 */
package obrovan.autohelp.activity.carMarket;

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

public class SignInCarMarketActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignInCarMarketActivity target;

  /**
   * Kept so unbind can remove the forgot-password click listener.
   */
  private View view2131755260;

  /**
   * Kept so unbind can remove the sign-in button click listener.
   */
  private View view2131755259;

  @UiThread
  public SignInCarMarketActivity_ViewBinding(SignInCarMarketActivity target) {
    // With no explicit source, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInCarMarketActivity_ViewBinding(final SignInCarMarketActivity target, View source) {
    // The parent class binds the shared base views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberSignInCarMarket, "field 'phone'", MaskedEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordSignInCarMarket, "field 'userPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvForgotPasswordCarMarket, "field 'tvForgotPassword' and method 'tvForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPasswordCarMarket, "field 'tvForgotPassword'", TextView.class);
    view2131755260 = view;
    // The debouncing listener filters rapid repeated taps before it calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignInCarMarket, "field 'btnSignIn' and method 'signIn'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignInCarMarket, "field 'btnSignIn'", Button.class);
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @Override
  public void unbind() {
    SignInCarMarketActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field references on the activity that the constructor set.
    target.phone = null;
    target.userPassword = null;
    target.tvForgotPassword = null;
    target.btnSignIn = null;

    // Removes the listeners so the views no longer call into the activity.
    view2131755260.setOnClickListener(null);
    view2131755260 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;

    // Base bindings are cleared last, the reverse of the constructor order.
    super.unbind();
  }
}
