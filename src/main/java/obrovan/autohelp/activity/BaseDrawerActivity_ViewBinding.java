/*
 * Connects the navigation drawer's views to fields of a BaseDrawerActivity and routes six
 * clickable views to its handler methods, using the Butter Knife helper library. The parent
 * binding runs first, then this class fills in the drawer's own fields: separate groups for the
 * client, tow truck, car market, car service and default drawers, plus the shared header with
 * avatar, name and occupation. Views that carry a click listener are also kept in private fields
 * so that unbind can detach the listeners later. Construct the binding on the UI thread after the
 * activity's layout is set, and call unbind once; a second call throws.
 */
package obrovan.autohelp.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obrovan.autohelp.R;

public class BaseDrawerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null, and a null value means the
   * bindings are already cleared.
   */
  private BaseDrawerActivity target;

  /**
   * These six fields hold only the views that got a click listener, so unbind can still reach them
   * after the target's fields are nulled.
   */
  private View ivEditUserProfileView;
  private View btnSubmitApplicationClientView;
  private View btnSubmitApplicationDefaultView;
  private View llNavHeaderView;
  private View tvUserNameView;
  private View tvUserOccupationView;

  @UiThread
  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; this only works once the content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDrawerActivity_ViewBinding(final BaseDrawerActivity target, View source) {
    // The parent binding runs first, so fields declared on the base activity are set before the
    // drawer's fields here.
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout missing any of these ids fails right here
    // rather than with a later null dereference.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.vNavigation = Utils.findRequiredViewAsType(source, R.id.vNavigation, "field 'vNavigation'", NavigationView.class);
    View view;
    // The quoted description only feeds the error message raised when the view is missing; the
    // same view object is then cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.ivEditUserProfile, "field 'ivEditUserProfile' and method 'btnEditUserProfile'");
    target.ivEditUserProfile = Utils.castView(view, R.id.ivEditUserProfile, "field 'ivEditUserProfile'", ImageView.class);
    ivEditUserProfileView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on the edit icon calls
    // btnEditUserProfile once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnEditUserProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitApplicationClient, "field 'btnSubmitApplicationClient' and method 'btnSubmitApplicationClient'");
    target.btnSubmitApplicationClient = Utils.castView(view, R.id.btnSubmitApplicationClient, "field 'btnSubmitApplicationClient'", Button.class);
    btnSubmitApplicationClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSubmitApplicationClient();
      }
    });
    // The client drawer group: directory, requests, help, sign-out and city rows plus its switch,
    // all looked up by id without click wiring.
    target.llDirectoryClient = Utils.findRequiredViewAsType(source, R.id.llDirectoryClient, "field 'llDirectoryClient'", LinearLayout.class);
    target.llMyRequestsClient = Utils.findRequiredViewAsType(source, R.id.llMyRequestsClient, "field 'llMyRequestsClient'", LinearLayout.class);
    target.llAutoHelpClient = Utils.findRequiredViewAsType(source, R.id.llAutoHelpClient, "field 'llAutoHelpClient'", LinearLayout.class);
    target.sMasterClient = Utils.findRequiredViewAsType(source, R.id.sMasterClient, "field 'sMasterClient'", SwitchCompat.class);
    target.llHelpClient = Utils.findRequiredViewAsType(source, R.id.llHelpClient, "field 'llHelpClient'", LinearLayout.class);
    target.llSignOutClient = Utils.findRequiredViewAsType(source, R.id.llSignOutClient, "field 'llSignOutClient'", LinearLayout.class);
    target.llCityClient = Utils.findRequiredViewAsType(source, R.id.llCityClient, "field 'llCityClient'", LinearLayout.class);
    // Tow truck, car market and car service rows follow the same pattern, one id per field, with a
    // switch per group.
    target.llAutoHelpTowTruck = Utils.findRequiredViewAsType(source, R.id.llAutoHelpTowTruck, "field 'llAutoHelpTowTruck'", LinearLayout.class);
    target.llMyRatingTowTruck = Utils.findRequiredViewAsType(source, R.id.llMyRatingTowTruck, "field 'llMyRatingTowTruck'", LinearLayout.class);
    target.llSettingsTowTruck = Utils.findRequiredViewAsType(source, R.id.llSettingsTowTruck, "field 'llSettingsTowTruck'", LinearLayout.class);
    target.sMasterTowTruck = Utils.findRequiredViewAsType(source, R.id.sMasterTowTruck, "field 'sMasterTowTruck'", SwitchCompat.class);
    target.llSignOutTowTruck = Utils.findRequiredViewAsType(source, R.id.llSignOutTowTruck, "field 'llSignOutTowTruck'", LinearLayout.class);
    target.llHelpTowTruck = Utils.findRequiredViewAsType(source, R.id.llHelpTowTruck, "field 'llHelpTowTruck'", LinearLayout.class);
    target.llMyRatingCarMarket = Utils.findRequiredViewAsType(source, R.id.llMyRatingCarMarket, "field 'llMyRatingCarMarket'", LinearLayout.class);
    target.sMasterCarMarket = Utils.findRequiredViewAsType(source, R.id.sMasterCarMarket, "field 'sMasterCarMarket'", SwitchCompat.class);
    target.llHelpCarMarket = Utils.findRequiredViewAsType(source, R.id.llHelpCarMarket, "field 'llHelpCarMarket'", LinearLayout.class);
    target.llSignOutCarMarket = Utils.findRequiredViewAsType(source, R.id.llSignOutCarMarket, "field 'llSignOutCarMarket'", LinearLayout.class);
    target.llCityCarMarket = Utils.findRequiredViewAsType(source, R.id.llCityCarMarket, "field 'llCityCarMarket'", LinearLayout.class);
    target.llAutoHelpCarService = Utils.findRequiredViewAsType(source, R.id.llAutoHelpCarService, "field 'llAutoHelpCarService'", LinearLayout.class);
    target.sMasterCarService = Utils.findRequiredViewAsType(source, R.id.sMasterCarService, "field 'sMasterCarService'", SwitchCompat.class);
    target.llSettingsCarService = Utils.findRequiredViewAsType(source, R.id.llSettingsCarService, "field 'llSettingsCarService'", LinearLayout.class);
    target.llHelpCarService = Utils.findRequiredViewAsType(source, R.id.llHelpCarService, "field 'llHelpCarService'", LinearLayout.class);
    target.llSignOutCarService = Utils.findRequiredViewAsType(source, R.id.llSignOutCarService, "field 'llSignOutCarService'", LinearLayout.class);
    target.llCityCarService = Utils.findRequiredViewAsType(source, R.id.llCityCarService, "field 'llCityCarService'", LinearLayout.class);
    target.llMyRatingCarService = Utils.findRequiredViewAsType(source, R.id.llMyRatingCarService, "field 'llMyRatingCarService'", LinearLayout.class);
    // This listener calls btnSubmitApplication, not a method named after the field, so the
    // default-drawer button and the client button lead to different handlers.
    view = Utils.findRequiredView(source, R.id.btnSubmitApplicationDefault, "method 'btnSubmitApplication'");
    target.btnSubmitApplicationDefault = Utils.castView(view, R.id.btnSubmitApplicationDefault, "field 'btnSubmitApplicationDefault'", Button.class);
    btnSubmitApplicationDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSubmitApplication();
      }
    });
    // These field names drop the "Default" suffix that their ids carry, e.g. field llDirectory is
    // bound to id llDirectoryDefault; renaming either side means editing this mapping.
    target.llDirectory = Utils.findRequiredViewAsType(source, R.id.llDirectoryDefault, "field 'llDirectory'", LinearLayout.class);
    target.llAutoHelp = Utils.findRequiredViewAsType(source, R.id.llAutoHelpDefault, "field 'llAutoHelp'", LinearLayout.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.llHelpDefault, "field 'llHelp'", LinearLayout.class);
    target.sMasterDefault = Utils.findRequiredViewAsType(source, R.id.sMasterDefault, "field 'sMasterDefault'", SwitchCompat.class);
    target.llCityDefault = Utils.findRequiredViewAsType(source, R.id.llCityDefault, "field 'llCityDefault'", LinearLayout.class);
    // Clicking anywhere in the header layout calls navHeader, while the name and occupation text
    // views below carry their own listeners and call their own methods.
    view = Utils.findRequiredView(source, R.id.llNavHeader, "field 'llNavHeader' and method 'navHeader'");
    target.llNavHeader = Utils.castView(view, R.id.llNavHeader, "field 'llNavHeader'", LinearLayout.class);
    llNavHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.navHeader();
      }
    });
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'whenUserNameClicked'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.whenUserNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserOccupation, "field 'tvUserOccupation' and method 'whenOccupationClicked'");
    target.tvUserOccupation = Utils.castView(view, R.id.tvUserOccupation, "field 'tvUserOccupation'", TextView.class);
    tvUserOccupationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.whenOccupationClicked();
      }
    });
    // The five drawer content containers are bound last; they hold the role-specific row groups
    // looked up above.
    target.defaultDrawerContent = Utils.findRequiredViewAsType(source, R.id.defaultDrawerContent, "field 'defaultDrawerContent'", LinearLayout.class);
    target.clientDrawerContent = Utils.findRequiredViewAsType(source, R.id.clientDrawerContent, "field 'clientDrawerContent'", LinearLayout.class);
    target.autoMarketDrawerContent = Utils.findRequiredViewAsType(source, R.id.autoMarketDrawerContent, "field 'autoMarketDrawerContent'", LinearLayout.class);
    target.towTruckDrawerContent = Utils.findRequiredViewAsType(source, R.id.towTruckDrawerContent, "field 'towTruckDrawerContent'", LinearLayout.class);
    target.carServiceDrawerContent = Utils.findRequiredViewAsType(source, R.id.carServiceDrawerContent, "field 'carServiceDrawerContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // unbind hits the null check and throws instead of nulling fields twice.
    BaseDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to its views once the
    // bindings are torn down.
    target.drawerLayout = null;
    target.vNavigation = null;
    target.ivEditUserProfile = null;
    target.btnSubmitApplicationClient = null;
    target.llDirectoryClient = null;
    target.llMyRequestsClient = null;
    target.llAutoHelpClient = null;
    target.sMasterClient = null;
    target.llHelpClient = null;
    target.llSignOutClient = null;
    target.llCityClient = null;
    target.llAutoHelpTowTruck = null;
    target.llMyRatingTowTruck = null;
    target.llSettingsTowTruck = null;
    target.sMasterTowTruck = null;
    target.llSignOutTowTruck = null;
    target.llHelpTowTruck = null;
    target.llMyRatingCarMarket = null;
    target.sMasterCarMarket = null;
    target.llHelpCarMarket = null;
    target.llSignOutCarMarket = null;
    target.llCityCarMarket = null;
    target.llAutoHelpCarService = null;
    target.sMasterCarService = null;
    target.llSettingsCarService = null;
    target.llHelpCarService = null;
    target.llSignOutCarService = null;
    target.llCityCarService = null;
    target.llMyRatingCarService = null;
    target.btnSubmitApplicationDefault = null;
    target.llDirectory = null;
    target.llAutoHelp = null;
    target.llHelp = null;
    target.sMasterDefault = null;
    target.llCityDefault = null;
    target.llNavHeader = null;
    target.userAvatar = null;
    target.tvUserName = null;
    target.tvUserOccupation = null;
    target.defaultDrawerContent = null;
    target.clientDrawerContent = null;
    target.autoMarketDrawerContent = null;
    target.towTruckDrawerContent = null;
    target.carServiceDrawerContent = null;

    // Listeners are removed through the stored views, because the target's matching fields were
    // already set to null above; without this, each view would keep a listener that calls into the
    // activity.
    ivEditUserProfileView.setOnClickListener(null);
    ivEditUserProfileView = null;
    btnSubmitApplicationClientView.setOnClickListener(null);
    btnSubmitApplicationClientView = null;
    btnSubmitApplicationDefaultView.setOnClickListener(null);
    btnSubmitApplicationDefaultView = null;
    llNavHeaderView.setOnClickListener(null);
    llNavHeaderView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvUserOccupationView.setOnClickListener(null);
    tvUserOccupationView = null;

    // The parent is unbound last, which reverses the constructor's order, where the parent bound
    // first.
    super.unbind();
  }
}
