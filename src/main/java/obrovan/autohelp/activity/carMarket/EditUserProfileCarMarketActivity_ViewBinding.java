/*
 * Connects the car-market profile editing screen's views to EditUserProfileCarMarketActivity,
 * filling thirty activity fields from the window at construction. Twelve of those views, the
 * picker rows, buttons and date parts, also get click listeners that call the activity handler
 * named in each lookup message. Clickable views are held in this class's own fields as well,
 * because unbind needs them to remove listeners. Display-only views are fetched with
 * findRequiredViewAsType and kept only on the activity. The base activity binding runs before any
 * lookup here and is released after everything here is cleared, and unbind may run only once.
 */
package obrovan.autohelp.activity.carMarket;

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

public class EditUserProfileCarMarketActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private EditUserProfileCarMarketActivity target;

  /**
   * One field per clickable view; each exists so unbind can clear the listener that captures the
   * activity.
   */
  private View llRegionView;
  private View llRegionCityView;
  private View llCarMarketOrCarAnalysisView;
  private View llCarBrandsView;
  private View llOpenNewMapView;
  private View llViewOfSpecializationsView;
  private View btnSaveView;
  private View tvDayView;
  private View tvMonthView;
  private View tvYearView;
  private View btnUpdateView;
  private View btnDeleteView;

  @UiThread
  public EditUserProfileCarMarketActivity_ViewBinding(EditUserProfileCarMarketActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's window, including
    // those from the base activity's views, resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserProfileCarMarketActivity_ViewBinding(final EditUserProfileCarMarketActivity target,
      View source) {
    // The base binding runs first, so inherited fields are set before any lookup or listener here.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // missing, and castView does the same on a type mismatch, so a layout edit that drops or
    // retypes a view fails when the screen opens.
    view = Utils.findRequiredView(source, R.id.llRegionEditCarMarket, "field 'llRegion' and method 'llRegion'");
    target.llRegion = Utils.castView(view, R.id.llRegionEditCarMarket, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegion();
      }
    });
    // Display-only text views are bound with no listener and no copy in this class, so unbind only
    // nulls them on the activity.
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegionEditCarMarket, "field 'tvRegion'", TextView.class);
    // The city row is bound to the field llEditCarMarket but its clicks call llRegionCity; both
    // names are used as they stand and must match the activity's declarations.
    view = Utils.findRequiredView(source, R.id.llRegionCityEditCarMarket, "field 'llEditCarMarket' and method 'llRegionCity'");
    target.llEditCarMarket = Utils.castView(view, R.id.llRegionCityEditCarMarket, "field 'llEditCarMarket'", LinearLayout.class);
    llRegionCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCityEditCarMarket, "field 'tvRegionCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llEditCarMarketOrCarAnalysisEditCarMarket, "field 'llEditCarMarketOrCarAnalysis' and method 'llCarMarketOrCarAnalysis'");
    target.llEditCarMarketOrCarAnalysis = Utils.castView(view, R.id.llEditCarMarketOrCarAnalysisEditCarMarket, "field 'llEditCarMarketOrCarAnalysis'", LinearLayout.class);
    llCarMarketOrCarAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarMarketOrCarAnalysis();
      }
    });
    target.tvEditCarMarketOrCarAnalysis = Utils.findRequiredViewAsType(source, R.id.tvEditCarMarketOrCarAnalysisEditCarMarket, "field 'tvEditCarMarketOrCarAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCarBrandsEditCarMarket, "field 'llCarBrands' and method 'llCarBrands'");
    target.llCarBrands = Utils.castView(view, R.id.llCarBrandsEditCarMarket, "field 'llCarBrands'", LinearLayout.class);
    llCarBrandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarBrands();
      }
    });
    target.tvCarBrands = Utils.findRequiredViewAsType(source, R.id.tvCarBrandsEditCarMarket, "field 'tvCarBrands'", TextView.class);
    // Plain EditText inputs, bound with no click handling.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userNameEditCarMarket, "field 'userName'", EditText.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organizationNameEditCarMarket, "field 'organizationName'", EditText.class);
    target.locationOfOrganization = Utils.findRequiredViewAsType(source, R.id.etLocationOfOrganizationEditCarMarket, "field 'locationOfOrganization'", EditText.class);
    target.llBlackCapacity = Utils.findRequiredViewAsType(source, R.id.llBlackCapacityEditCarMarket, "field 'llBlackCapacity'", LinearLayout.class);
    target.tvJustChooseFromMapText = Utils.findRequiredViewAsType(source, R.id.tvJustChooseFromMapEditCarMarket, "field 'tvJustChooseFromMapText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpenNewMapEditCarMarket, "field 'llOpenNewMap' and method 'llOpenNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapEditCarMarket, "field 'llOpenNewMap'", LinearLayout.class);
    llOpenNewMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOpenNewMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.llViewOfSpecializationsEditCarMarket, "field 'llViewOfSpecializations' and method 'llViewSpecializations'");
    target.llViewOfSpecializations = Utils.castView(view, R.id.llViewOfSpecializationsEditCarMarket, "field 'llViewOfSpecializations'", LinearLayout.class);
    llViewOfSpecializationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llViewSpecializations();
      }
    });
    target.tvViewOfSpecializations = Utils.findRequiredViewAsType(source, R.id.tvViewOfSpecializationsEditCarMarket, "field 'tvViewOfSpecializations'", TextView.class);
    // The view with this id must be a MaskedEditText from br.com.sapereaude.maskedEditText, or
    // this lookup throws.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditCarMarket, "field 'phone'", MaskedEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmailEditCarMarket, "field 'userEmail'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.userPasswordEditCarMarket, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditCarMarket, "field 'confirmPassword'", EditText.class);
    // The save button is stored in the field btnRegistr, while its clicks call btnSave.
    view = Utils.findRequiredView(source, R.id.btnSaveEditCarMarket, "field 'btnRegistr' and method 'btnSave'");
    target.btnRegistr = Utils.castView(view, R.id.btnSaveEditCarMarket, "field 'btnRegistr'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.userOldPasswordCarMarketEdit, "field 'oldPassword'", EditText.class);
    // Day, month and year are three separate clickable TextViews, each with its own handler.
    view = Utils.findRequiredView(source, R.id.tvDayCareerEditCarMarket, "field 'tvDay' and method 'tvDay'");
    target.tvDay = Utils.castView(view, R.id.tvDayCareerEditCarMarket, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthCareerEditCarMarket, "field 'tvMonth' and method 'tvMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonthCareerEditCarMarket, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearCareerEditCarMarket, "field 'tvYear' and method 'tvYear'");
    target.tvYear = Utils.castView(view, R.id.tvYearCareerEditCarMarket, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYear();
      }
    });
    // The avatar image is bound without a listener; only the two photo buttons below react to
    // taps.
    target.ivCarMarketAvatar = Utils.findRequiredViewAsType(source, R.id.ivCarMarketAvatar, "field 'ivCarMarketAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdatePhotoEditCarMarket, "field 'btnUpdate' and method 'btnUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdatePhotoEditCarMarket, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeletePhotoEditCarMarket, "field 'btnDelete' and method 'btnDelete'");
    target.btnDelete = Utils.castView(view, R.id.btnDeletePhotoEditCarMarket, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelete();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbEditCarMarket, "field 'progressBar'", ProgressBar.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutEditCarMarket, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    EditUserProfileCarMarketActivity target = this.target;
    // A second call throws here before touching the already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 30 fields set in the constructor are nulled, so the activity keeps no view references
    // from this binding.
    target.llRegion = null;
    target.tvRegion = null;
    target.llEditCarMarket = null;
    target.tvRegionCity = null;
    target.llEditCarMarketOrCarAnalysis = null;
    target.tvEditCarMarketOrCarAnalysis = null;
    target.llCarBrands = null;
    target.tvCarBrands = null;
    target.userName = null;
    target.organizationName = null;
    target.locationOfOrganization = null;
    target.llBlackCapacity = null;
    target.tvJustChooseFromMapText = null;
    target.llOpenNewMap = null;
    target.llViewOfSpecializations = null;
    target.tvViewOfSpecializations = null;
    target.phone = null;
    target.userEmail = null;
    target.password = null;
    target.confirmPassword = null;
    target.btnRegistr = null;
    target.oldPassword = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.ivCarMarketAvatar = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.progressBar = null;
    target.principleLayout = null;

    // Listeners are removed from the twelve clickable views; otherwise each view would keep an
    // anonymous listener that still references the activity.
    llRegionView.setOnClickListener(null);
    llRegionView = null;
    llRegionCityView.setOnClickListener(null);
    llRegionCityView = null;
    llCarMarketOrCarAnalysisView.setOnClickListener(null);
    llCarMarketOrCarAnalysisView = null;
    llCarBrandsView.setOnClickListener(null);
    llCarBrandsView = null;
    llOpenNewMapView.setOnClickListener(null);
    llOpenNewMapView = null;
    llViewOfSpecializationsView.setOnClickListener(null);
    llViewOfSpecializationsView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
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

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
