/*
 * Connects UserProfileClientActivity's annotated fields and its add-car handler to the views under
 * a root and releases them again. The constructor looks up each view by id, failing at once if any
 * is absent or of the wrong type, and stores it on the activity. Only the add-car button is wired,
 * through a debouncing click listener. unbind nulls the fields, detaches that listener and may run
 * only once.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class UserProfileClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserProfileClientActivity target;

  /**
   * Kept so that unbind can detach the add-car click listener.
   */
  private View view2131756353;

  @UiThread
  public UserProfileClientActivity_ViewBinding(UserProfileClientActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileClientActivity_ViewBinding(final UserProfileClientActivity target, View source) {
    // The base binding binds the shared toolbar views first, so changeToolbar can use them.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class and fails with the given description if
    // the id is missing or the type differs.
    target.clientName = Utils.findRequiredViewAsType(source, R.id.clientName, "field 'clientName'", TextView.class);
    target.clientPhoneNumber = Utils.findRequiredViewAsType(source, R.id.clientPhoneNumber, "field 'clientPhoneNumber'", TextView.class);
    target.clientRecyclerView = Utils.findRequiredViewAsType(source, R.id.client_recycler_view, "field 'clientRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddCarClient, "field 'btnAddCarClient' and method 'btnAddCarClient'");
    target.btnAddCarClient = Utils.castView(view, R.id.btnAddCarClient, "field 'btnAddCarClient'", Button.class);
    view2131756353 = view;
    // The debouncing listener drops taps that arrive before the first one is processed, so a quick
    // double tap opens AddCarClientActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddCarClient();
      }
    });
    target.llOrganizationNameAndBinIin = Utils.findRequiredViewAsType(source, R.id.llOrganizationNameAndBinIin, "field 'llOrganizationNameAndBinIin'", LinearLayout.class);
    target.clientOrganizationName = Utils.findRequiredViewAsType(source, R.id.clientOrganizationName, "field 'clientOrganizationName'", TextView.class);
    target.clientBinIin = Utils.findRequiredViewAsType(source, R.id.clientBinAndIin, "field 'clientBinIin'", TextView.class);
  }

  @Override
  public void unbind() {
    UserProfileClientActivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientName = null;
    target.clientPhoneNumber = null;
    target.clientRecyclerView = null;
    target.btnAddCarClient = null;
    target.llOrganizationNameAndBinIin = null;
    target.clientOrganizationName = null;
    target.clientBinIin = null;

    // Removing the listener drops its reference to the activity held by the button.
    view2131756353.setOnClickListener(null);
    view2131756353 = null;

    // The base toolbar bindings are released after this class's own.
    super.unbind();
  }
}
