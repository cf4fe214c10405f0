/*
 * Connects SignInTowTruckActivity's phone, password, forgot-password and sign-in fields to layout
 * views and routes taps on the last two to the activity's tvForgotPassword and btnSignIn methods.
 * Each clickable view is also kept in its own field so unbind can remove its listener. unbind
 * nulls the activity's fields, detaches both listeners and throws if the bindings were already
 * cleared.
 */
package obrovan.autohelp.activity.towTruck;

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

public class SignInTowTruckActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignInTowTruckActivity target;

  /**
   * Holds the tvForgotPasswordTowTruck view so unbind can detach its click listener.
   */
  private View view2131755274;

  /**
   * Holds the btnSignInTowTruck view so unbind can detach its click listener.
   */
  private View view2131755273;

  @UiThread
  public SignInTowTruckActivity_ViewBinding(SignInTowTruckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInTowTruckActivity_ViewBinding(final SignInTowTruckActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberSignInTowTruck, "field 'phone'", MaskedEditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordSignInTowTruck, "field 'userPassword'", EditText.class);
    // For clickable fields the view is found untyped first, kept for the listener field, and then
    // cast to fill the activity field; a wrong type throws an exception naming the field.
    view = Utils.findRequiredView(source, R.id.tvForgotPasswordTowTruck, "field 'tvForgotPassword' and method 'tvForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPasswordTowTruck, "field 'tvForgotPassword'", TextView.class);
    view2131755274 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled and reset, so a fast double tap on sign in does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignInTowTruck, "field 'btnSignIn' and method 'btnSignIn'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignInTowTruck, "field 'btnSignIn'", Button.class);
    view2131755273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    SignInTowTruckActivity target = this.target;
    // A second unbind fails fast here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.userPassword = null;
    target.tvForgotPassword = null;
    target.btnSignIn = null;

    // Removing the listeners stops the views from calling back into the cleared activity through
    // target.
    view2131755274.setOnClickListener(null);
    view2131755274 = null;
    view2131755273.setOnClickListener(null);
    view2131755273 = null;

    super.unbind();
  }
}
