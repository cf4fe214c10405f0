/*
 * Connects the car-service profile editing layout to its activity. The constructor finds each view
 * by id under the given root, casts it to the field's type and stores it in the activity. For
 * clickable views it also attaches a listener that calls the matching activity method. The View
 * references kept in this object exist only so unbind can detach those listeners later. The
 * superclass binding runs first in the constructor and last in unbind, and unbind may run only
 * once per instance, because a second call throws.
 */
package obrovan.autohelp.activity.carService;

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

public class EditUserProfileCarServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity whose fields get filled in. It is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private EditUserProfileCarServiceActivity target;

  /**
   * There is one field per clickable view, each holding the same object as the matching activity
   * field. They are kept here because unbind nulls the activity's fields first and still needs the
   * views to remove their listeners.
   */
  private View llRegionView;
  private View llRegionCityView;
  private View llViewOfSpecializationsView;
  private View ivCanRenderView;
  private View ivCannotRenderView;
  private View btnSaveView;
  private View llCarBrandsView;
  private View llOpenNewMapView;
  private View tvDayView;
  private View tvMonthView;
  private View tvYearView;
  private View btnUpdateView;
  private View btnDeleteView;

  @UiThread
  public EditUserProfileCarServiceActivity_ViewBinding(EditUserProfileCarServiceActivity target) {
    // With only an activity given, the window's decor view is the search root, so every id below
    // must exist somewhere in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserProfileCarServiceActivity_ViewBinding(final EditUserProfileCarServiceActivity target,
      View source) {
    // The base class binds its own views from the same root before any of this class's lookups
    // run.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // goes into that error so the missing field and method can be traced.
    view = Utils.findRequiredView(source, R.id.llRegionEditCarService, "field 'llRegion' and method 'llRegion'");
    // castView throws with the field description if the view is not a LinearLayout, so a type
    // mismatch between layout and field shows up at bind time rather than at first use.
    target.llRegion = Utils.castView(view, R.id.llRegionEditCarService, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    // The anonymous listener captures target, so the activity stays reachable from this view until
    // unbind removes the listener. Because the listener debounces, a second tap that arrives
    // before the main thread re-enables clicks is ignored rather than calling llRegion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegion();
      }
    });
    // Views that have no click method are found and cast in one call, and no reference to them is
    // kept in this object.
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegionEditCarService, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCityEditCarService, "field 'llRegionCity' and method 'llRegionCity'");
    target.llRegionCity = Utils.castView(view, R.id.llRegionCityEditCarService, "field 'llRegionCity'", LinearLayout.class);
    llRegionCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCityEditCarService, "field 'tvRegionCity'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userNameEditCarService, "field 'userName'", EditText.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organizationNameEditCarService, "field 'organizationName'", EditText.class);
    target.tvLocationOfOrganization = Utils.findRequiredViewAsType(source, R.id.etLocationOfOrganizationEditCarService, "field 'tvLocationOfOrganization'", EditText.class);
    target.justChooseFromOnMapText = Utils.findRequiredViewAsType(source, R.id.tvJustChooseFromMapEditCarService, "field 'justChooseFromOnMapText'", TextView.class);
    target.llBackCapacity = Utils.findRequiredViewAsType(source, R.id.llBlackCapacityEditCarService, "field 'llBackCapacity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llViewOfSpecializationsEditCarService, "field 'llViewOfSpecializations' and method 'llViewOfSpecializations'");
    target.llViewOfSpecializations = Utils.castView(view, R.id.llViewOfSpecializationsEditCarService, "field 'llViewOfSpecializations'", LinearLayout.class);
    llViewOfSpecializationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llViewOfSpecializations();
      }
    });
    target.tvViewOfSpecializations = Utils.findRequiredViewAsType(source, R.id.tvViewOfSpecializationsEditCarService, "field 'tvViewOfSpecializations'", TextView.class);
    // The click on this ImageView goes to the activity method named llCanRender. ivCannotRender
    // below pairs with llCannotRender the same way.
    view = Utils.findRequiredView(source, R.id.ivCanRenderEditCarService, "field 'ivCanRender' and method 'llCanRender'");
    target.ivCanRender = Utils.castView(view, R.id.ivCanRenderEditCarService, "field 'ivCanRender'", ImageView.class);
    ivCanRenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCanRender();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCannotRenderEditCarService, "field 'ivCannotRender' and method 'llCannotRender'");
    target.ivCannotRender = Utils.castView(view, R.id.ivCannotRenderEditCarService, "field 'ivCannotRender'", ImageView.class);
    ivCannotRenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCannotRender();
      }
    });
    target.aboutCompany = Utils.findRequiredViewAsType(source, R.id.aboutCompanyEditCarService, "field 'aboutCompany'", EditText.class);
    // The phone field must be a MaskedEditText in the layout, not a plain EditText, or the cast
    // fails here.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditCarService, "field 'phone'", MaskedEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmailEditCarService, "field 'userEmail'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordEditCarService, "field 'userPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditCarService, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSaveEditCarService, "field 'btnSave' and method 'btnSave'");
    target.btnSave = Utils.castView(view, R.id.btnSaveEditCarService, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.userOldPasswordCarServiceEdit, "field 'oldPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llCarBrandsEditCarService, "field 'llCarBrands' and method 'llCarBrands'");
    target.llCarBrands = Utils.castView(view, R.id.llCarBrandsEditCarService, "field 'llCarBrands'", LinearLayout.class);
    llCarBrandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarBrands();
      }
    });
    target.tvCarBrands = Utils.findRequiredViewAsType(source, R.id.tvCarBrandsEditCarService, "field 'tvCarBrands'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpenNewMapEditCarService, "field 'llOpenNewMap' and method 'llOpenNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapEditCarService, "field 'llOpenNewMap'", LinearLayout.class);
    llOpenNewMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOpenNewMap();
      }
    });
    // The day, month and year text views each get their own click method, so each of the three
    // opens its own handler in the activity.
    view = Utils.findRequiredView(source, R.id.tvDayCareerEditCarService, "field 'tvDay' and method 'tvDay'");
    target.tvDay = Utils.castView(view, R.id.tvDayCareerEditCarService, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthCareerEditCarService, "field 'tvMonth' and method 'tvMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonthCareerEditCarService, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearCareerEditCarService, "field 'tvYear' and method 'tvYear'");
    target.tvYear = Utils.castView(view, R.id.tvYearCareerEditCarService, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYear();
      }
    });
    // principleLayout is looked up with no type argument, so whatever view carries this id is
    // accepted as a plain View.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutEditCarService, "field 'principleLayout'");
    target.ivCarServiceAvatar = Utils.findRequiredViewAsType(source, R.id.ivCarServiceAvatar, "field 'ivCarServiceAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdatePhotoEditCarService, "field 'btnUpdate' and method 'btnUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdatePhotoEditCarService, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeletePhotoEditCarService, "field 'btnDelete' and method 'btnDelete'");
    target.btnDelete = Utils.castView(view, R.id.btnDeletePhotoEditCarService, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelete();
      }
    });
    // The progress bar is bound last but has no listener, so unbind only nulls it on the activity.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbEditCarService, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled. The rest of the method can still
    // clear the activity, while any later unbind call sees null and throws.
    EditUserProfileCarServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to views from this layout.
    target.llRegion = null;
    target.tvRegion = null;
    target.llRegionCity = null;
    target.tvRegionCity = null;
    target.userName = null;
    target.organizationName = null;
    target.tvLocationOfOrganization = null;
    target.justChooseFromOnMapText = null;
    target.llBackCapacity = null;
    target.llViewOfSpecializations = null;
    target.tvViewOfSpecializations = null;
    target.ivCanRender = null;
    target.ivCannotRender = null;
    target.aboutCompany = null;
    target.phone = null;
    target.userEmail = null;
    target.userPassword = null;
    target.confirmPassword = null;
    target.btnSave = null;
    target.oldPassword = null;
    target.llCarBrands = null;
    target.tvCarBrands = null;
    target.llOpenNewMap = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.principleLayout = null;
    target.ivCarServiceAvatar = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.progressBar = null;

    // Removing the listeners ends each view's reference back to the activity through the anonymous
    // classes. The stored View fields are used here because the activity fields were just cleared.
    llRegionView.setOnClickListener(null);
    llRegionView = null;
    llRegionCityView.setOnClickListener(null);
    llRegionCityView = null;
    llViewOfSpecializationsView.setOnClickListener(null);
    llViewOfSpecializationsView = null;
    ivCanRenderView.setOnClickListener(null);
    ivCanRenderView = null;
    ivCannotRenderView.setOnClickListener(null);
    ivCannotRenderView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llCarBrandsView.setOnClickListener(null);
    llCarBrandsView = null;
    llOpenNewMapView.setOnClickListener(null);
    llOpenNewMapView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    // The superclass is unbound last, the reverse of construction order, so its views outlive this
    // class's teardown.
    super.unbind();
  }
}
