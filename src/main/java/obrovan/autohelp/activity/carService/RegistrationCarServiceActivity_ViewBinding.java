/*
 * Connects a RegistrationCarServiceActivity to the views of its layout. The constructor looks up
 * each required view under the given root, casts it to the field's type and stores it in the
 * activity. For each clickable view it also installs a debouncing click listener that forwards to
 * the matching activity method. Those sixteen clickable views are also kept in this object's own
 * fields so unbind can detach their listeners later. The base binding is set up first in the
 * constructor and released last in unbind, and unbind may run only once per instance.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity_ViewBinding;
import obrovan.autohelp.utils.ScrollViewExt;

/**
 * Lives from construction until unbind, holding the activity and the clickable views whose
 * listeners must be removed on release.
 */
public class RegistrationCarServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind recognises a binding
   * that has already been released.
   */
  private RegistrationCarServiceActivity target;

  /**
   * Each view-numbered field keeps one clickable view bound below, only so unbind can clear its
   * listener; every such field has exactly one matching setOnClickListener(null) call in unbind.
   */
  private View view2131756000;

  private View view2131756002;

  private View view2131756004;

  private View view2131756024;

  private View view2131756030;

  private View view2131756029;

  private View view2131756036;

  private View view2131756026;

  private View view2131756023;

  private View view2131755996;

  private View view2131756013;

  private View view2131756014;

  private View view2131756015;

  private View view2131756009;

  private View view2131756010;

  private View view2131756011;

  @UiThread
  public RegistrationCarServiceActivity_ViewBinding(RegistrationCarServiceActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity window;
    // the content view must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationCarServiceActivity_ViewBinding(final RegistrationCarServiceActivity target,
      View source) {
    // The base binding runs before any lookup here, so whatever it binds is in place before this
    // class's fields are filled.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, saved in a
    // listener-holding field, then given its listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.svCarServiceRegistration, "field 'scrollView'", ScrollViewExt.class);
    // Clickable views are fetched untyped first because the same view both fills a field and
    // serves as the click source; castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.llRegionCarService, "field 'llRegion' and method 'llRegion'");
    target.llRegion = Utils.castView(view, R.id.llRegionCarService, "field 'llRegion'", LinearLayout.class);
    view2131756000 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a rapid double tap reaches llRegion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter, so this listener still reaches the activity
        // after this.target is cleared, until unbind detaches it.
        target.llRegion();
      }
    });
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegionCarService, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCityCarService, "field 'llRegionCity' and method 'llRegionCity'");
    target.llRegionCity = Utils.castView(view, R.id.llRegionCityCarService, "field 'llRegionCity'", LinearLayout.class);
    view2131756002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llRegionCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCityCarService, "field 'tvRegionCity'", TextView.class);
    // Field and handler names differ here: the view goes into llCarServiceOrCtoService while
    // clicks call llCarServiceOrCto.
    view = Utils.findRequiredView(source, R.id.llCarServiceOrCtoCarService, "field 'llCarServiceOrCtoService' and method 'llCarServiceOrCto'");
    target.llCarServiceOrCtoService = Utils.castView(view, R.id.llCarServiceOrCtoCarService, "field 'llCarServiceOrCtoService'", LinearLayout.class);
    view2131756004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llCarServiceOrCto();
      }
    });
    target.tvCarServiceOrCtoService = Utils.findRequiredViewAsType(source, R.id.tvCarServiceOrCtoCarService, "field 'tvCarServiceOrCtoService'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userNameCarService, "field 'userName'", EditText.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organizationNameCarService, "field 'organizationName'", EditText.class);
    // The field takes an EditText even though its name starts with tv, so code using it must treat
    // it as an EditText.
    target.tvLocationOfOrganization = Utils.findRequiredViewAsType(source, R.id.etLocationOfOrganizationCarService, "field 'tvLocationOfOrganization'", EditText.class);
    target.justChooseFromOnMapText = Utils.findRequiredViewAsType(source, R.id.tvJustChooseFromMapCarService, "field 'justChooseFromOnMapText'", TextView.class);
    target.llBackCapacity = Utils.findRequiredViewAsType(source, R.id.llBlackCapacityCarService, "field 'llBackCapacity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llViewOfSpecializationsCarService, "field 'llViewOfSpecializations' and method 'llViewOfSpecializations'");
    target.llViewOfSpecializations = Utils.castView(view, R.id.llViewOfSpecializationsCarService, "field 'llViewOfSpecializations'", LinearLayout.class);
    view2131756024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llViewOfSpecializations();
      }
    });
    target.tvViewOfSpecializations = Utils.findRequiredViewAsType(source, R.id.tvViewOfSpecializationsCarService, "field 'tvViewOfSpecializations'", TextView.class);
    // ivCanRender and ivCannotRender are two separate views, each with its own listener calling
    // its own handler.
    view = Utils.findRequiredView(source, R.id.ivCanRenderCarService, "field 'ivCanRender' and method 'canRender'");
    target.ivCanRender = Utils.castView(view, R.id.ivCanRenderCarService, "field 'ivCanRender'", ImageView.class);
    view2131756030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.canRender();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCannotRenderCarService, "field 'ivCannotRender' and method 'cannotRender'");
    target.ivCannotRender = Utils.castView(view, R.id.ivCannotRenderCarService, "field 'ivCannotRender'", ImageView.class);
    view2131756029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cannotRender();
      }
    });
    target.aboutCompanyCarService = Utils.findRequiredViewAsType(source, R.id.aboutCompanyCarService, "field 'aboutCompanyCarService'", EditText.class);
    // The layout must declare this view as a MaskedEditText; a plain EditText there fails the type
    // check and throws.
    target.phoneNumberCarService = Utils.findRequiredViewAsType(source, R.id.phoneNumberCarService, "field 'phoneNumberCarService'", MaskedEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmailCarService, "field 'userEmail'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.userPasswordCarService, "field 'userPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordCarService, "field 'confirmPassword'", EditText.class);
    // The registration button is the only Button bound here; its click calls btnRegistr on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btnRegisterCarService, "field 'btnRegistr' and method 'btnRegistr'");
    target.btnRegistr = Utils.castView(view, R.id.btnRegisterCarService, "field 'btnRegistr'", Button.class);
    view2131756036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnRegistr();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCarBrandsCarService, "field 'llCarBrands' and method 'llCarBrands'");
    target.llCarBrands = Utils.castView(view, R.id.llCarBrandsCarService, "field 'llCarBrands'", LinearLayout.class);
    view2131756026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llCarBrands();
      }
    });
    target.tvCarBrands = Utils.findRequiredViewAsType(source, R.id.tvCarBrandsCarService, "field 'tvCarBrands'", TextView.class);
    // The handler is llOpenNewMapCarService although the field is llOpenNewMap; renaming either
    // one requires changing this call.
    view = Utils.findRequiredView(source, R.id.llOpenNewMapCarService, "field 'llOpenNewMap' and method 'llOpenNewMapCarService'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapCarService, "field 'llOpenNewMap'", LinearLayout.class);
    view2131756023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llOpenNewMapCarService();
      }
    });
    // The whole RelativeLayout is the click target for adding photos, while the image inside it is
    // bound separately below without a listener.
    view = Utils.findRequiredView(source, R.id.rlAddCarServicePhotos, "field 'rlAddPhotos' and method 'rlAddPhotos'");
    target.rlAddPhotos = Utils.castView(view, R.id.rlAddCarServicePhotos, "field 'rlAddPhotos'", RelativeLayout.class);
    view2131755996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rlAddPhotos();
      }
    });
    target.ivAddServicePhotos = Utils.findRequiredViewAsType(source, R.id.add_photos_car_service, "field 'ivAddServicePhotos'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCarService, "field 'progressBar'", ProgressBar.class);
    target.llCameraAndImageText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextCarService, "field 'llCameraAndImageText'", LinearLayout.class);
    target.organizationNameCTO = Utils.findRequiredViewAsType(source, R.id.organizationNameForCTOCarService, "field 'organizationNameCTO'", AutoCompleteTextView.class);
    // findRequiredView is used without a cast, so this field accepts any View type from the
    // layout.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutRegistrationCarService, "field 'principleLayout'");
    target.llAutoHelp = Utils.findRequiredViewAsType(source, R.id.llAutoHelpRegistrationCarService, "field 'llAutoHelp'", LinearLayout.class);
    // Day, month and year of the career date are three separate clickable views, each forwarding
    // to its own handler.
    view = Utils.findRequiredView(source, R.id.tvDayCareerCarService, "field 'tvDayCareer' and method 'tvDayCareer'");
    target.tvDayCareer = Utils.castView(view, R.id.tvDayCareerCarService, "field 'tvDayCareer'", TextView.class);
    view2131756013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvDayCareer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthCareerCarService, "field 'tvMonthCareer' and method 'tvMonthCareer'");
    target.tvMonthCareer = Utils.castView(view, R.id.tvMonthCareerCarService, "field 'tvMonthCareer'", TextView.class);
    view2131756014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvMonthCareer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearCareerCarService, "field 'tvYearCareer' and method 'tvYearCareer'");
    target.tvYearCareer = Utils.castView(view, R.id.tvYearCareerCarService, "field 'tvYearCareer'", TextView.class);
    view2131756015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvYearCareer();
      }
    });
    // Bound without listeners; only the three birth-date parts below react to clicks.
    target.tvJustBirthdayText = Utils.findRequiredViewAsType(source, R.id.tvJustBirthdayText, "field 'tvJustBirthdayText'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.llBirth, "field 'llBirthday'", LinearLayout.class);
    // Same pattern as the career date: day, month and year of birth each get their own view,
    // stored field and handler.
    view = Utils.findRequiredView(source, R.id.tvDayBirthCarService, "field 'tvDayBirth' and method 'tvDayBirth'");
    target.tvDayBirth = Utils.castView(view, R.id.tvDayBirthCarService, "field 'tvDayBirth'", TextView.class);
    view2131756009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvDayBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthBirthCarService, "field 'tvMonthBirth' and method 'tvMonthBirth'");
    target.tvMonthBirth = Utils.castView(view, R.id.tvMonthBirthCarService, "field 'tvMonthBirth'", TextView.class);
    view2131756010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvMonthBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearBirthCarService, "field 'tvYearBirth' and method 'tvYearBirth'");
    target.tvYearBirth = Utils.castView(view, R.id.tvYearBirthCarService, "field 'tvYearBirth'", TextView.class);
    view2131756011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvYearBirth();
      }
    });
    // Last lookup. If any earlier required view is missing, the constructor throws before this
    // point, and the fields assigned so far stay set on the activity.
    target.tvStartDay = Utils.findRequiredViewAsType(source, R.id.tvStartDay, "field 'tvStartDay'", TextView.class);
  }

  /**
   * Releases the binding: it clears every activity view field, removes every stored listener, then
   * hands over to the base unbind.
   */
  @Override
  public void unbind() {
    RegistrationCarServiceActivity target = this.target;
    // A second call throws instead of passing silently, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call trips the check above.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree; any later access
    // to these fields in the activity gets null.
    target.scrollView = null;
    target.llRegion = null;
    target.tvRegion = null;
    target.llRegionCity = null;
    target.tvRegionCity = null;
    target.llCarServiceOrCtoService = null;
    target.tvCarServiceOrCtoService = null;
    target.userName = null;
    target.organizationName = null;
    target.tvLocationOfOrganization = null;
    target.justChooseFromOnMapText = null;
    target.llBackCapacity = null;
    target.llViewOfSpecializations = null;
    target.tvViewOfSpecializations = null;
    target.ivCanRender = null;
    target.ivCannotRender = null;
    target.aboutCompanyCarService = null;
    target.phoneNumberCarService = null;
    target.userEmail = null;
    target.userPassword = null;
    target.confirmPassword = null;
    target.btnRegistr = null;
    target.llCarBrands = null;
    target.tvCarBrands = null;
    target.llOpenNewMap = null;
    target.rlAddPhotos = null;
    target.ivAddServicePhotos = null;
    target.progressBar = null;
    target.llCameraAndImageText = null;
    target.organizationNameCTO = null;
    target.principleLayout = null;
    target.llAutoHelp = null;
    target.tvDayCareer = null;
    target.tvMonthCareer = null;
    target.tvYearCareer = null;
    target.tvJustBirthdayText = null;
    target.llBirthday = null;
    target.tvDayBirth = null;
    target.tvMonthBirth = null;
    target.tvYearBirth = null;
    target.tvStartDay = null;

    // Each listener holds the captured activity, so removing it keeps the views from referencing
    // the activity after release.
    view2131756000.setOnClickListener(null);
    view2131756000 = null;
    view2131756002.setOnClickListener(null);
    view2131756002 = null;
    view2131756004.setOnClickListener(null);
    view2131756004 = null;
    view2131756024.setOnClickListener(null);
    view2131756024 = null;
    view2131756030.setOnClickListener(null);
    view2131756030 = null;
    view2131756029.setOnClickListener(null);
    view2131756029 = null;
    view2131756036.setOnClickListener(null);
    view2131756036 = null;
    view2131756026.setOnClickListener(null);
    view2131756026 = null;
    view2131756023.setOnClickListener(null);
    view2131756023 = null;
    view2131755996.setOnClickListener(null);
    view2131755996 = null;
    view2131756013.setOnClickListener(null);
    view2131756013 = null;
    view2131756014.setOnClickListener(null);
    view2131756014 = null;
    view2131756015.setOnClickListener(null);
    view2131756015 = null;
    view2131756009.setOnClickListener(null);
    view2131756009 = null;
    view2131756010.setOnClickListener(null);
    view2131756010 = null;
    view2131756011.setOnClickListener(null);
    view2131756011 = null;

    // Base cleanup runs last, the reverse of the constructor, where the base binding ran first.
    super.unbind();
  }
}
