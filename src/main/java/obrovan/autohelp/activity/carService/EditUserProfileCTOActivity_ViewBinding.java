/*
 * Binds the views of an activity's profile-editing layout to the activity's fields, and routes
 * clicks on some of those views to methods on the activity, using ButterKnife's Utils helpers and
 * DebouncingOnClickListener. The constructor runs the parent binding first, then looks up each
 * view by resource id, stores it on the activity, and for clickable views keeps a private
 * reference and attaches a listener. unbind undoes all of this in reverse responsibility: it nulls
 * the activity's fields, detaches every listener this class attached, then lets the parent clear
 * its own. unbind must be called at most once per instance.
 */
package obrovan.autohelp.activity.carService;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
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

public class EditUserProfileCTOActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are written here. Set to null by unbind, which is also how a second
   * unbind call is detected.
   */
  private EditUserProfileCTOActivity target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can detach it
   * later without looking the view up again.
   */
  private View llRegionView;
  private View llRegionCityView;
  private View llViewOfSpecializationsView;
  private View ivCanRenderView;
  private View ivCannotRenderView;
  private View btnSaveView;
  private View llCarBrandsView;
  private View llOpenNewMapView;
  private View btnUpdateView;
  private View btnDeleteView;
  private View tvDayBirthView;
  private View tvMonthBirthView;
  private View tvYearBirthView;
  private View tvDayCareerView;
  private View tvMonthCareerView;
  private View tvYearCareerView;

  /**
   * Binds against the whole activity window, so every id below must exist somewhere under the
   * decor view.
   */
  @UiThread
  public EditUserProfileCTOActivity_ViewBinding(EditUserProfileCTOActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. A lookup that finds no view with the id, or a view of the
   * wrong class, throws rather than leaving a field null, so a layout change that drops one of
   * these ids fails here at startup.
   */
  @UiThread
  public EditUserProfileCTOActivity_ViewBinding(final EditUserProfileCTOActivity target,
      View source) {
    // The parent binding runs first, so its fields on the activity are already filled before any
    // of the lookups below.
    super(target, source);

    this.target = target;

    // Reused scratch reference. For a clickable view it carries one lookup through the cast, the
    // saved field and the listener, so all three refer to the same view.
    View view;
    // The quoted description is only used in the exception message when the id is missing. It
    // names both the field and the click method, which helps locate a broken binding.
    view = Utils.findRequiredView(source, R.id.llRegionEditCTOService, "field 'llRegion' and method 'llRegion'");
    // castView checks the found view against LinearLayout and throws with the same kind of message
    // if the class differs, instead of failing later at the field assignment.
    target.llRegion = Utils.castView(view, R.id.llRegionEditCTOService, "field 'llRegion'", LinearLayout.class);
    llRegionView = view;
    // The listener captures the final target parameter rather than the field, so it keeps calling
    // the activity even after this.target is nulled. This is why unbind must also remove each
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler forwards straight to a no-argument method on the activity. The
        // clicked view is ignored, so each handler serves exactly one view.
        target.llRegion();
      }
    });
    // Views that only need a field and no click handling use findRequiredViewAsType, which
    // combines the lookup and the class check in one call.
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegionEditCTOService, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCityEditCTOService, "field 'llRegionCity' and method 'llRegionCity'");
    target.llRegionCity = Utils.castView(view, R.id.llRegionCityEditCTOService, "field 'llRegionCity'", LinearLayout.class);
    llRegionCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCityEditCTOService, "field 'tvRegionCity'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userNameEditCTOService, "field 'userName'", EditText.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organizationNameEditCTOService, "field 'organizationName'", AutoCompleteTextView.class);
    target.tvLocationOfOrganization = Utils.findRequiredViewAsType(source, R.id.etLocationOfOrganizationEditCTOService, "field 'tvLocationOfOrganization'", EditText.class);
    target.justChooseFromOnMapText = Utils.findRequiredViewAsType(source, R.id.tvJustChooseFromMapEditCTOService, "field 'justChooseFromOnMapText'", TextView.class);
    // The field and the resource id differ in spelling. The binding joins them only through this
    // line, so renaming either side means updating it here.
    target.llBackCapacity = Utils.findRequiredViewAsType(source, R.id.llBlackCapacityEditCTOService, "field 'llBackCapacity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llViewOfSpecializationsEditCTOService, "field 'llViewOfSpecializations' and method 'llViewOfSpecializations'");
    target.llViewOfSpecializations = Utils.castView(view, R.id.llViewOfSpecializationsEditCTOService, "field 'llViewOfSpecializations'", LinearLayout.class);
    llViewOfSpecializationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llViewOfSpecializations();
      }
    });
    target.tvViewOfSpecializations = Utils.findRequiredViewAsType(source, R.id.tvViewOfSpecializationsEditCTOService, "field 'tvViewOfSpecializations'", TextView.class);
    // The ivCanRender and ivCannotRender images each get their own listener and forward to
    // separate methods, canRender and cannotRender.
    view = Utils.findRequiredView(source, R.id.ivCanRenderEditCTOService, "field 'ivCanRender' and method 'canRender'");
    target.ivCanRender = Utils.castView(view, R.id.ivCanRenderEditCTOService, "field 'ivCanRender'", ImageView.class);
    ivCanRenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canRender();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCannotRenderEditCTOService, "field 'ivCannotRender' and method 'cannotRender'");
    target.ivCannotRender = Utils.castView(view, R.id.ivCannotRenderEditCTOService, "field 'ivCannotRender'", ImageView.class);
    ivCannotRenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cannotRender();
      }
    });
    // The phone field is bound as the MaskedEditText widget from the third-party library, so the
    // layout must declare that class for this id, not a plain EditText.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberEditCTOService, "field 'phone'", MaskedEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmailEditCTOService, "field 'userEmail'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordEditCTOService, "field 'userPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditCTOService, "field 'confirmPassword'", EditText.class);
    // With DebouncingOnClickListener, once a click has been handled, further clicks are ignored
    // until the main thread re-enables clicks. So a fast double tap on save calls btnSave once.
    view = Utils.findRequiredView(source, R.id.btnSaveEditCTOService, "field 'btnSave' and method 'btnSave'");
    target.btnSave = Utils.castView(view, R.id.btnSaveEditCTOService, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    // oldPassword sits between the save button and the car brands row here. Binding order follows
    // this file, not the layout's visual order, and has no effect on the result.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.userOldPasswordCTOServiceEdit, "field 'oldPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llCarBrandsEditCTOService, "field 'llCarBrands' and method 'llCarBrands'");
    target.llCarBrands = Utils.castView(view, R.id.llCarBrandsEditCTOService, "field 'llCarBrands'", LinearLayout.class);
    llCarBrandsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarBrands();
      }
    });
    target.tvCarBrands = Utils.findRequiredViewAsType(source, R.id.tvCarBrandsEditCTOService, "field 'tvCarBrands'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpenNewMapEditCTOService, "field 'llOpenNewMap' and method 'openNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapEditCTOService, "field 'llOpenNewMap'", LinearLayout.class);
    llOpenNewMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewMap();
      }
    });
    // The avatar image has no click handler. Photo changes go through the two buttons bound just
    // below.
    target.ivCTOAvatar = Utils.findRequiredViewAsType(source, R.id.ivCTOServiceAvatar, "field 'ivCTOAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnUpdatePhotoEditCTOService, "field 'btnUpdate' and method 'btnUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdatePhotoEditCTOService, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeletePhotoEditCTOService, "field 'btnDelete' and method 'btnDelete'");
    target.btnDelete = Utils.castView(view, R.id.btnDeletePhotoEditCTOService, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelete();
      }
    });
    // The progress bar and principleLayout are bound without listeners. principleLayout is typed
    // as a plain View, so no class check is applied to it.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbEditCTOService, "field 'progressBar'", ProgressBar.class);
    // Because no cast is applied, any view class under this id is accepted.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutEditCTOService, "field 'principleLayout'");
    // The six date fields each get their own handler, so each day, month and year box for birth
    // and career opens its own action on the activity.
    view = Utils.findRequiredView(source, R.id.tvDayBirthEditCTOService, "field 'tvDayBirth' and method 'tvDayBirth'");
    target.tvDayBirth = Utils.castView(view, R.id.tvDayBirthEditCTOService, "field 'tvDayBirth'", TextView.class);
    tvDayBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDayBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthBirthEditCTOService, "field 'tvMonthBirth' and method 'tvMonthBirth'");
    target.tvMonthBirth = Utils.castView(view, R.id.tvMonthBirthEditCTOService, "field 'tvMonthBirth'", TextView.class);
    tvMonthBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonthBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearBirthEditCTOService, "field 'tvYearBirth' and method 'tvYearBirth'");
    target.tvYearBirth = Utils.castView(view, R.id.tvYearBirthEditCTOService, "field 'tvYearBirth'", TextView.class);
    tvYearBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYearBirth();
      }
    });
    // The career date group follows the same pattern as the birth group above.
    view = Utils.findRequiredView(source, R.id.tvDayCareerEditCTOService, "field 'tvDayCareer' and method 'tvDayCareer'");
    target.tvDayCareer = Utils.castView(view, R.id.tvDayCareerEditCTOService, "field 'tvDayCareer'", TextView.class);
    tvDayCareerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDayCareer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthCareerEditCTOService, "field 'tvMonthCareer' and method 'tvMonthCareer'");
    target.tvMonthCareer = Utils.castView(view, R.id.tvMonthCareerEditCTOService, "field 'tvMonthCareer'", TextView.class);
    tvMonthCareerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonthCareer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearCareerEditCTOService, "field 'tvYearCareer' and method 'tvYearCareer'");
    target.tvYearCareer = Utils.castView(view, R.id.tvYearCareerEditCTOService, "field 'tvYearCareer'", TextView.class);
    tvYearCareerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYearCareer();
      }
    });
  }

  /**
   * Releases the activity's views and listeners so the binding no longer reaches them. It must run
   * on the same instance only once.
   */
  @Override
  public void unbind() {
    // The field is copied to a local variable before nulling, so the clearing below still has the
    // activity to work on.
    EditUserProfileCTOActivity target = this.target;
    // A second call finds target already null and throws here before touching any view. Without
    // this check, the listener loop below would throw a NullPointerException on the first view
    // field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so even if a later step throws, a retry reports
    // the bindings as already cleared rather than running twice.
    this.target = null;

    // Every field the constructor filled on the activity is reset to null, including those without
    // listeners, so the activity holds no view references after unbinding.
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
    target.phone = null;
    target.userEmail = null;
    target.userPassword = null;
    target.confirmPassword = null;
    target.btnSave = null;
    target.oldPassword = null;
    target.llCarBrands = null;
    target.tvCarBrands = null;
    target.llOpenNewMap = null;
    target.ivCTOAvatar = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.progressBar = null;
    target.principleLayout = null;
    target.tvDayBirth = null;
    target.tvMonthBirth = null;
    target.tvYearBirth = null;
    target.tvDayCareer = null;
    target.tvMonthCareer = null;
    target.tvYearCareer = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target. Each saved view field is then nulled so this binding holds no views either.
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
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    tvDayBirthView.setOnClickListener(null);
    tvDayBirthView = null;
    tvMonthBirthView.setOnClickListener(null);
    tvMonthBirthView = null;
    tvYearBirthView.setOnClickListener(null);
    tvYearBirthView = null;
    tvDayCareerView.setOnClickListener(null);
    tvDayCareerView = null;
    tvMonthCareerView.setOnClickListener(null);
    tvMonthCareerView = null;
    // The last of the 16 listener views. Any clickable binding added to the constructor needs a
    // matching field, assignment and removal here.
    tvYearCareerView.setOnClickListener(null);
    tvYearCareerView = null;

    // The parent is cleared last, after this class has finished with the activity, mirroring the
    // constructor where the parent bound first.
    super.unbind();
  }
}
