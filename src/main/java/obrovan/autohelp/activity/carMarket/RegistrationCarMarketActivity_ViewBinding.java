/*
 * Looks up the registration screen's views under one root view, stores each in a field of the
 * target activity and sends clicks on eleven of them to the activity's handler methods. The
 * constructor fills every field and listener in one pass, and any missing view or wrong widget
 * type stops it with an exception. Each clicked view is also kept in a field of this class, so
 * that unbind can later remove its listener. The target reference set here is the shared state:
 * unbind checks it, clears the activity's fields and listeners, and then hands off to the base
 * class.
 */
package obrovan.autohelp.activity.carMarket;

import android.support.annotation.UiThread;
import android.view.View;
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

public class RegistrationCarMarketActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; unbind checks it to tell whether the bindings are
   * still live.
   */
  private RegistrationCarMarketActivity target;

  /**
   * This field and the ten like it each hold one view that has a click listener. They are needed
   * because unbind nulls the activity's own fields before it detaches the listeners.
   */
  private View view2131231029;

  private View view2131231039;

  private View view2131231034;

  private View view2131231016;

  private View view2131231043;

  private View view2131231047;

  private View view2131230789;

  private View view2131231101;

  private View view2131231153;

  private View view2131231136;

  private View view2131231135;

  @UiThread
  public RegistrationCarMarketActivity_ViewBinding(RegistrationCarMarketActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window. Call it only
    // after the layout is set; before that, every required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationCarMarketActivity_ViewBinding(final RegistrationCarMarketActivity target,
      View source) {
    // The base class binds its own fields from the same root first, so its views are ready before
    // this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Throws if no view with this id is under the root. The description string names both the
    // field and the handler, so the error points to what needs that view.
    view = Utils.findRequiredView(source, R.id.llRegionCarMarket, "field 'llRegion' and method 'llRegion'");
    // Checks that the view found is a LinearLayout and throws with the field's name if it is not,
    // rather than failing later with a plain ClassCastException.
    target.llRegion = Utils.castView(view, R.id.llRegionCarMarket, "field 'llRegion'", LinearLayout.class);
    view2131231029 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. A quick double tap therefore runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegion();
      }
    });
    // Views that have no click handler are looked up and type-checked in one call, and no copy is
    // kept here because unbind has no listener to remove from them.
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegionCarMarket, "field 'tvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRegionCityCarMarket, "field 'llCarMarket' and method 'llRegionCity'");
    target.llCarMarket = Utils.castView(view, R.id.llRegionCityCarMarket, "field 'llCarMarket'", LinearLayout.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRegionCity();
      }
    });
    target.tvRegionCity = Utils.findRequiredViewAsType(source, R.id.tvRegionCityCarMarket, "field 'tvRegionCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCarMarketOrCarAnalysisCarMarket, "field 'llCarMarketOrCarAnalysis' and method 'llCarMarketOrCarAnalysis'");
    target.llCarMarketOrCarAnalysis = Utils.castView(view, R.id.llCarMarketOrCarAnalysisCarMarket, "field 'llCarMarketOrCarAnalysis'", LinearLayout.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarMarketOrCarAnalysis();
      }
    });
    target.tvCarMarketOrCarAnalysis = Utils.findRequiredViewAsType(source, R.id.tvCarMarketOrCarAnalysisCarMarket, "field 'tvCarMarketOrCarAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCarBrandsCarMarket, "field 'llCarBrands' and method 'llCarBrands'");
    target.llCarBrands = Utils.castView(view, R.id.llCarBrandsCarMarket, "field 'llCarBrands'", LinearLayout.class);
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCarBrands();
      }
    });
    target.tvCarBrands = Utils.findRequiredViewAsType(source, R.id.tvCarBrandsCarMarket, "field 'tvCarBrands'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userNameCarMarket, "field 'userName'", EditText.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organizationNameCarMarket, "field 'organizationName'", EditText.class);
    target.locationOfOrganization = Utils.findRequiredViewAsType(source, R.id.etLocationOfOrganizationCarMarket, "field 'locationOfOrganization'", EditText.class);
    target.llBlackCapacity = Utils.findRequiredViewAsType(source, R.id.llBlackCapacityCarMarket, "field 'llBlackCapacity'", LinearLayout.class);
    target.tvJustChooseFromMapText = Utils.findRequiredViewAsType(source, R.id.tvJustChooseFromMapCarMarket, "field 'tvJustChooseFromMapText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llOpenNewMapCarMarket, "field 'llOpenNewMap' and method 'llOpenNewMap'");
    target.llOpenNewMap = Utils.castView(view, R.id.llOpenNewMapCarMarket, "field 'llOpenNewMap'", LinearLayout.class);
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOpenNewMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.llViewOfSpecializationsCarMarket, "field 'llViewOfSpecializations' and method 'llViewOfSpecializations'");
    target.llViewOfSpecializations = Utils.castView(view, R.id.llViewOfSpecializationsCarMarket, "field 'llViewOfSpecializations'", LinearLayout.class);
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llViewOfSpecializations();
      }
    });
    target.tvViewOfSpecializations = Utils.findRequiredViewAsType(source, R.id.tvViewOfSpecializationsCarMarket, "field 'tvViewOfSpecializations'", TextView.class);
    // The layout must use the masked text widget for this id; a plain EditText there fails the
    // type check when the activity starts.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumberCarMarket, "field 'phone'", MaskedEditText.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmailCarMarket, "field 'userEmail'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.userPasswordCarMarket, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordCarMarket, "field 'confirmPassword'", EditText.class);
    // The registration button works like the layouts above it: stored in the activity, kept here
    // and routed to its own handler.
    view = Utils.findRequiredView(source, R.id.btnRegisterCarMarket, "field 'btnRegistr' and method 'btnRegistr'");
    target.btnRegistr = Utils.castView(view, R.id.btnRegisterCarMarket, "field 'btnRegistr'", Button.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegistr();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAddCarMarketPhotos, "field 'rlAddCarPhotos' and method 'rlAddCarPhotos'");
    target.rlAddCarPhotos = Utils.castView(view, R.id.rlAddCarMarketPhotos, "field 'rlAddCarPhotos'", RelativeLayout.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlAddCarPhotos();
      }
    });
    target.ivAddCarPhotos = Utils.findRequiredViewAsType(source, R.id.add_car_photos_car_market, "field 'ivAddCarPhotos'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCarMarket, "field 'progressBar'", ProgressBar.class);
    target.llCameraImageAndText = Utils.findRequiredViewAsType(source, R.id.llCameraImageAndTextCarMarket, "field 'llCameraImageAndText'", LinearLayout.class);
    // The day, month and year labels are clickable text views, each with its own handler, not just
    // display fields.
    view = Utils.findRequiredView(source, R.id.tvDayCareerCarMarket, "field 'tvDay' and method 'tvDay'");
    target.tvDay = Utils.castView(view, R.id.tvDayCareerCarMarket, "field 'tvDay'", TextView.class);
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthCareerCarMarket, "field 'tvMonth' and method 'tvMonth'");
    target.tvMonth = Utils.castView(view, R.id.tvMonthCareerCarMarket, "field 'tvMonth'", TextView.class);
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearCareerCarMarket, "field 'tvYear' and method 'tvYear'");
    target.tvYear = Utils.castView(view, R.id.tvYearCareerCarMarket, "field 'tvYear'", TextView.class);
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYear();
      }
    });
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.principleLayout = Utils.findRequiredView(source, R.id.principalLayoutRegistrationCarMarket, "field 'principleLayout'");
  }

  @Override
  public void unbind() {
    RegistrationCarMarketActivity target = this.target;
    // A second unbind, or an unbind without a bind, fails here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first marks the binding as cleared, so a repeated call reaches the
    // check above and throws.
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbind; code that
    // still reads them afterwards gets null.
    target.llRegion = null;
    target.tvRegion = null;
    target.llCarMarket = null;
    target.tvRegionCity = null;
    target.llCarMarketOrCarAnalysis = null;
    target.tvCarMarketOrCarAnalysis = null;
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
    target.rlAddCarPhotos = null;
    target.ivAddCarPhotos = null;
    target.progressBar = null;
    target.llCameraImageAndText = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.principleLayout = null;

    // Each listener object holds the activity, so detaching it stops the views from keeping the
    // activity reachable. Nulling the stored view then drops this class's own reference to it.
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131231135.setOnClickListener(null);
    view2131231135 = null;

    // The base class is unbound last, after this class's fields and listeners are cleared, the
    // reverse of the order the constructor bound them in.
    super.unbind();
  }
}
