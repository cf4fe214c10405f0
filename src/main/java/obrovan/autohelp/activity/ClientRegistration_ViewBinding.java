/*
 * Connects a ClientRegistration screen's form views to its fields and routes four clickable views
 * to its handlers through the Butter Knife helpers. The text inputs, including a masked phone
 * field, are only looked up; the legal-entity row, the region and city rows and the register
 * button get debounced click listeners. unbind nulls every bound field, detaches those four
 * listeners and then unbinds the parent, and throws if called twice.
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

public class ClientRegistration_ViewBinding extends BaseActivity_ViewBinding {
  private ClientRegistration target;

  /**
   * Only the four views with listeners are kept here, so unbind can clear their listeners after
   * the target fields are nulled.
   */
  private View llLegalEntityView;
  private View llRegionView;
  private View llRegionCityView;
  private View btnRegistrView;

  @UiThread
  public ClientRegistration_ViewBinding(ClientRegistration target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientRegistration_ViewBinding(final ClientRegistration target, View source) {
    // Parent bindings are set before this form's fields, and unbind clears them in reverse order.
    super(target, source);

    this.target = target;

    View view;
    // Any missing or mistyped id throws IllegalStateException naming the quoted field, so layout
    // and binding must agree on every id below.
    view = Utils.findRequiredView(source, R.id.llLegalEntity, "field 'llLegalEntity' and method 'llLegalEntity'");
    target.llLegalEntity = Utils.castView(view, R.id.llLegalEntity, "field 'llLegalEntity'", LinearLayout.class);
    llLegalEntityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llLegalEntity();
      }
    });
    target.tvLegalEntity = Utils.findRequiredViewAsType(source, R.id.tvLegalEntity, "field 'tvLegalEntity'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organizationName, "field 'organizationName'", EditText.class);
    target.binIin = Utils.findRequiredViewAsType(source, R.id.binIin, "field 'binIin'", EditText.class);
    // The phone input is bound as a MaskedEditText, so the layout view with this id must be of
    // that type or the cast fails at bind time.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", MaskedEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPassword, "field 'userPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llRegion, "field 'llRegion' and method 'llRegion'");
    target.llRegion = Utils.castView(view, R.id.llRegion, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llRegion();
      }
    });
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'tvRegion'", TextView.class);
    // The field is llRegionCity but the handler is llCity, so a tap on the city row calls llCity.
    view = Utils.findRequiredView(source, R.id.llRegionCity, "field 'llRegionCity' and method 'llCity'");
    target.llRegionCity = Utils.castView(view, R.id.llRegionCity, "field 'llRegionCity'", LinearLayout.class);
    llRegionCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCity, "field 'tvRegionCity'", TextView.class);
    // A debounced listener means rapid repeated taps on the register button trigger btnRegistr
    // only once.
    view = Utils.findRequiredView(source, R.id.btnRegistr, "field 'btnRegistr' and method 'btnRegistr'");
    target.btnRegistr = Utils.castView(view, R.id.btnRegistr, "field 'btnRegistr'", Button.class);
    btnRegistrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnRegistr();
      }
    });
  }

  @Override
  public void unbind() {
    ClientRegistration target = this.target;
    // Nulling the field before clearing makes a second unbind throw here rather than dereference
    // the listener views after they are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLegalEntity = null;
    target.tvLegalEntity = null;
    target.userName = null;
    target.organizationName = null;
    target.binIin = null;
    target.phoneNumber = null;
    target.userEmail = null;
    target.userPassword = null;
    target.confirmPassword = null;
    target.llRegion = null;
    target.tvRegion = null;
    target.llRegionCity = null;
    target.tvRegionCity = null;
    target.btnRegistr = null;

    // Listeners are detached through the stored views, since the target's fields are already null
    // at this point.
    llLegalEntityView.setOnClickListener(null);
    llLegalEntityView = null;
    llRegionView.setOnClickListener(null);
    llRegionView = null;
    llRegionCityView.setOnClickListener(null);
    llRegionCityView = null;
    btnRegistrView.setOnClickListener(null);
    btnRegistrView = null;

    super.unbind();
  }
}
