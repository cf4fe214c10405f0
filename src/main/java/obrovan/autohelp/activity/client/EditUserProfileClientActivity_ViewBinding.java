/*
 * Binds the client profile editing screen's views to EditUserProfileClientActivity. These cover
 * the region, city and legal-entity rows, the name, organization, binIin, phone, email and
 * password inputs, the avatar image and a progress bar. Six clickable views are sent to handler
 * methods, some of which are named differently from their fields. The base activity binding is set
 * up first and released last, and a second unbind fails fast.
 */
package obrovan.autohelp.activity.client;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;

public class EditUserProfileClientActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditUserProfileClientActivity target;

  /**
   * Holds the region row for unbind; the five fields below hold the city row, the legal-entity
   * row, the save button and the two avatar photo buttons, in that order.
   */
  private View view2131755678;

  private View view2131755680;

  private View view2131755682;

  private View view2131755692;

  private View view2131755675;

  private View view2131755676;

  @UiThread
  public EditUserProfileClientActivity_ViewBinding(EditUserProfileClientActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserProfileClientActivity_ViewBinding(final EditUserProfileClientActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field and method if the layout has no view
    // with this id; castView then throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llRegionClientEdit, "field 'llRegionClientEdit' and method 'llRegionClientEdit'");
    target.llRegionClientEdit = Utils.castView(view, R.id.llRegionClientEdit, "field 'llRegionClientEdit'", LinearLayout.class);
    view2131755678 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionClientEdit();
      }
    });
    target.tvRegionClientEdit = Utils.findRequiredViewAsType(source, R.id.tvRegionClientEdit, "field 'tvRegionClientEdit'", TextView.class);
    // The city row's field is llRegionCityClientEdit, but its click goes to llRegionCityClient, so
    // renaming one does not rename the other.
    view = Utils.findRequiredView(source, R.id.llRegionCityClientEdit, "field 'llRegionCityClientEdit' and method 'llRegionCityClient'");
    target.llRegionCityClientEdit = Utils.castView(view, R.id.llRegionCityClientEdit, "field 'llRegionCityClientEdit'", LinearLayout.class);
    view2131755680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCityClient();
      }
    });
    target.tvRegionCityClientEdit = Utils.findRequiredViewAsType(source, R.id.tvRegionCityClientEdit, "field 'tvRegionCityClientEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLegalEntityClientEdit, "field 'llLegalEntityClientEdit' and method 'llLegalEntityClientEdit'");
    target.llLegalEntityClientEdit = Utils.castView(view, R.id.llLegalEntityClientEdit, "field 'llLegalEntityClientEdit'", LinearLayout.class);
    view2131755682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llLegalEntityClientEdit();
      }
    });
    target.tvLegalEntityClientEdit = Utils.findRequiredViewAsType(source, R.id.tvLegalEntityClientEdit, "field 'tvLegalEntityClientEdit'", TextView.class);
    target.userNameClientEdit = Utils.findRequiredViewAsType(source, R.id.userNameClientEdit, "field 'userNameClientEdit'", EditText.class);
    target.organizationNameClientEdit = Utils.findRequiredViewAsType(source, R.id.organizationNameClientEdit, "field 'organizationNameClientEdit'", EditText.class);
    target.binIinClientEdit = Utils.findRequiredViewAsType(source, R.id.binIinClientEdit, "field 'binIinClientEdit'", EditText.class);
    // The phone input is typed as MaskedEditText, and binding fails if the layout's view with this
    // id is another type.
    target.phoneNumberClientEdit = Utils.findRequiredViewAsType(source, R.id.phoneNumberClientEdit, "field 'phoneNumberClientEdit'", MaskedEditText.class);
    target.userEmailClientEdit = Utils.findRequiredViewAsType(source, R.id.userEmailClientEdit, "field 'userEmailClientEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSaveClientInfo, "field 'btnSaveClientInfo' and method 'btnSaveClientInfo'");
    target.btnSaveClientInfo = Utils.castView(view, R.id.btnSaveClientInfo, "field 'btnSaveClientInfo'", Button.class);
    view2131755692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveClientInfo();
      }
    });
    target.clientAvatarImage = Utils.findRequiredViewAsType(source, R.id.ivClientAvatar, "field 'clientAvatarImage'", ImageView.class);
    // The update photo button calls btnUpdate and the delete button calls btnDelete, not methods
    // named after their fields.
    view = Utils.findRequiredView(source, R.id.btnUpdatePhotoEditClient, "field 'btnUpdatePhoto' and method 'btnUpdate'");
    target.btnUpdatePhoto = Utils.castView(view, R.id.btnUpdatePhotoEditClient, "field 'btnUpdatePhoto'", Button.class);
    view2131755675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeletePhotoEditClient, "field 'btnDeletePhoto' and method 'btnDelete'");
    target.btnDeletePhoto = Utils.castView(view, R.id.btnDeletePhotoEditClient, "field 'btnDeletePhoto'", Button.class);
    view2131755676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelete();
      }
    });
    // The password inputs and the progress bar get no listeners here; they are only bound as
    // fields.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.userOldPasswordClientEdit, "field 'oldPassword'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbEditClient, "field 'progressBar'", ProgressBar.class);
    target.userNewPasswordClientEdit = Utils.findRequiredViewAsType(source, R.id.userNewPasswordClientEdit, "field 'userNewPasswordClientEdit'", EditText.class);
    target.confirmNewPasswordClientEdit = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordClientEdit, "field 'confirmNewPasswordClientEdit'", EditText.class);
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutEditClient, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    EditUserProfileClientActivity target = this.target;
    // A null target marks a binding that was already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no views after unbind; code that reads
    // them later sees null.
    target.llRegionClientEdit = null;
    target.tvRegionClientEdit = null;
    target.llRegionCityClientEdit = null;
    target.tvRegionCityClientEdit = null;
    target.llLegalEntityClientEdit = null;
    target.tvLegalEntityClientEdit = null;
    target.userNameClientEdit = null;
    target.organizationNameClientEdit = null;
    target.binIinClientEdit = null;
    target.phoneNumberClientEdit = null;
    target.userEmailClientEdit = null;
    target.btnSaveClientInfo = null;
    target.clientAvatarImage = null;
    target.btnUpdatePhoto = null;
    target.btnDeletePhoto = null;
    target.oldPassword = null;
    target.progressBar = null;
    target.userNewPasswordClientEdit = null;
    target.confirmNewPasswordClientEdit = null;
    target.principleLayout = null;

    // Each listener is removed before its view reference is dropped, because the listeners capture
    // the activity.
    view2131755678.setOnClickListener(null);
    view2131755678 = null;
    view2131755680.setOnClickListener(null);
    view2131755680 = null;
    view2131755682.setOnClickListener(null);
    view2131755682 = null;
    view2131755692.setOnClickListener(null);
    view2131755692 = null;
    view2131755675.setOnClickListener(null);
    view2131755675 = null;
    view2131755676.setOnClickListener(null);
    view2131755676 = null;

    // Releases the base activity's bindings after this screen's own.
    super.unbind();
  }
}
