/*
 * Wraps each subclass screen in a navigation drawer whose contents depend on the user's role, as
 * stored in the "shPref" preferences under "logged", "occupation" and "tokenType", with
 * "userToken" and two sub-type keys alongside. setContentView installs the drawer layout, inflates
 * the subclass layout inside it, binds all views, and then wires the row click handler and the
 * role switches. Each onResume reads the preferences again to reset the switches and show one of
 * five drawer sections. When the stored token matches the occupation, a POST to a role-specific
 * profile endpoint fills in the header name and avatar. Sign-out rows and switch-off handlers
 * rewrite the preferences and reopen MainActivity, and some of them first delete the Firebase
 * instance ID on a background thread.
 */
package obrovan.autohelp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.byDefault.AutoHelpDefaultActivity;
import obrovan.autohelp.activity.byDefault.DirectoryDefaultActivity;
import obrovan.autohelp.activity.byDefault.HelpDefaultActivity;
import obrovan.autohelp.activity.byDefault.RegistrationMasterDefaultActivity;
import obrovan.autohelp.activity.carMarket.EditUserProfileCarMarketActivity;
import obrovan.autohelp.activity.carMarket.HelpCarMarketActivity;
import obrovan.autohelp.activity.carMarket.MyRatingCarMarketActivity;
import obrovan.autohelp.activity.carMarket.RegistrationCarMarketActivity;
import obrovan.autohelp.activity.carMarket.SignInCarMarketActivity;
import obrovan.autohelp.activity.carMarket.UserProfileCarMarketActivity;
import obrovan.autohelp.activity.carService.AutoHelpCarServiceActivity;
import obrovan.autohelp.activity.carService.EditUserProfileCTOActivity;
import obrovan.autohelp.activity.carService.EditUserProfileCarServiceActivity;
import obrovan.autohelp.activity.carService.HelpCarServiceActivity;
import obrovan.autohelp.activity.carService.MyRatingCarServiceActivity;
import obrovan.autohelp.activity.carService.RegistrationCarServiceActivity;
import obrovan.autohelp.activity.carService.SettingsCarServiceActivity;
import obrovan.autohelp.activity.carService.SignInCarServiceActivity;
import obrovan.autohelp.activity.carService.UserProfileCarServiceActivity;
import obrovan.autohelp.activity.client.AutoHelpClientActivity;
import obrovan.autohelp.activity.client.DirectoryClientActivity;
import obrovan.autohelp.activity.client.EditUserProfileClientActivity;
import obrovan.autohelp.activity.client.FallApplicationClientActivity;
import obrovan.autohelp.activity.client.HelpClientActivity;
import obrovan.autohelp.activity.client.MasterClientActivity;
import obrovan.autohelp.activity.client.MyApplicationsClientActivity;
import obrovan.autohelp.activity.client.SignInClientActivity;
import obrovan.autohelp.activity.client.UserProfileClientActivity;
import obrovan.autohelp.activity.towTruck.EditUserProfileTowTruckActivity;
import obrovan.autohelp.activity.towTruck.HelpTowTruckActivity;
import obrovan.autohelp.activity.towTruck.MyRatingTowTruckActivity;
import obrovan.autohelp.activity.towTruck.RegistrationTowTruckActivity;
import obrovan.autohelp.activity.towTruck.SettingsTowTruckActivity;
import obrovan.autohelp.activity.towTruck.SignInTowTruckActivity;
import obrovan.autohelp.activity.towTruck.UserProfileTowTruckActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.CircleTransform;

/**
 * Base activity for every drawer screen: subclasses pass their own layout to setContentView, and
 * this class is the single click listener for all drawer rows, dispatching them by view id in
 * onClick.
 */
public class BaseDrawerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseDrawerActivity.class.getSimpleName();

    /**
     * Header views shared by all roles; checkOccupation and the profile request overwrite the
     * avatar, name and occupation text each time the screen resumes.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.vNavigation)
    NavigationView vNavigation;
    @BindView(R.id.userAvatar)
    ImageView userAvatar;
    @BindView(R.id.ivEditUserProfile)
    ImageView ivEditUserProfile;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserOccupation)
    TextView tvUserOccupation;

    //DEFAULT
    @BindView(R.id.defaultDrawerContent)
    LinearLayout defaultDrawerContent;

    /**
     * Rows of the default section, which is shown when the user is not logged in or the occupation
     * is "default".
     */
    @BindView(R.id.llDirectoryDefault)
    LinearLayout llDirectory;
    @BindView(R.id.llAutoHelpDefault)
    LinearLayout llAutoHelp;
    @BindView(R.id.llHelpDefault)
    LinearLayout llHelp;
    @BindView(R.id.llCityDefault)
    LinearLayout llCityDefault;
    @BindView(R.id.btnSubmitApplicationDefault)
    @Nullable
    Button btnSubmitApplicationDefault;

    //CLIENT
    @BindView(R.id.clientDrawerContent)
    LinearLayout clientDrawerContent;

    /**
     * Rows of the client section, visible when occupation is "client"; the sign-out row appears
     * only when tokenType is also "client".
     */
    @BindView(R.id.llDirectoryClient)
    LinearLayout llDirectoryClient;
    @BindView(R.id.llMyRequestsClient)
    LinearLayout llMyRequestsClient;
    @BindView(R.id.llAutoHelpClient)
    LinearLayout llAutoHelpClient;
    @BindView(R.id.llHelpClient)
    LinearLayout llHelpClient;
    @BindView(R.id.llSignOutClient)
    LinearLayout llSignOutClient;
    @BindView(R.id.llCityClient)
    LinearLayout llCityClient;
    @BindView(R.id.btnSubmitApplicationClient)
    Button btnSubmitApplicationClient;

    //CAR MARKET
    @BindView(R.id.autoMarketDrawerContent)
    LinearLayout autoMarketDrawerContent;

    /**
     * Car-market rows; there is no auto-help or settings row for this role, so onClick has only
     * city, rating, help and sign-out cases for it.
     */
    @BindView(R.id.llHelpCarMarket)
    LinearLayout llHelpCarMarket;
    @BindView(R.id.llMyRatingCarMarket)
    LinearLayout llMyRatingCarMarket;
    @BindView(R.id.llSignOutCarMarket)
    LinearLayout llSignOutCarMarket;
    @BindView(R.id.llCityCarMarket)
    LinearLayout llCityCarMarket;

    //TOW TRUCK
    @BindView(R.id.towTruckDrawerContent)
    LinearLayout towTruckDrawerContent;

    /**
     * Tow-truck rows; this section has no city row, and its auto-help row opens MainActivity
     * rather than a dedicated screen.
     */
    @BindView(R.id.llAutoHelpTowTruck)
    LinearLayout llAutoHelpTowTruck;
    @BindView(R.id.llMyRatingTowTruck)
    LinearLayout llMyRatingTowTruck;
    @BindView(R.id.llSettingsTowTruck)
    LinearLayout llSettingsTowTruck;
    @BindView(R.id.llSignOutTowTruck)
    LinearLayout llSignOutTowTruck;
    @BindView(R.id.llHelpTowTruck)
    LinearLayout llHelpTowTruck;
    /**
     * Role switch placed in the tow-truck section; turning it off runs the shared role reset wired
     * in openActivityWhenSwitchStateChanged.
     */
    @BindView(R.id.sMasterTowTruck)
    SwitchCompat sMasterTowTruck;

    //CAR SERVICE
    @BindView(R.id.carServiceDrawerContent)
    LinearLayout carServiceDrawerContent;
    /**
     * Car-service rows, the largest business section: help, auto-help, settings, sign-out, city
     * and rating.
     */
    @BindView(R.id.llHelpCarService)
    LinearLayout llHelpCarService;
    @BindView(R.id.llAutoHelpCarService)
    LinearLayout llAutoHelpCarService;
    @BindView(R.id.llSettingsCarService)
    LinearLayout llSettingsCarService;
    @BindView(R.id.llSignOutCarService)
    LinearLayout llSignOutCarService;
    @BindView(R.id.llCityCarService)
    LinearLayout llCityCarService;
    @BindView(R.id.llMyRatingCarService)
    LinearLayout llMyRatingCarService;

    /**
     * Whole header container; a click here follows the same routing as a click on the user name.
     */
    @BindView(R.id.llNavHeader)
    LinearLayout llNavHeader;

    //UserSide
    @BindView(R.id.sMasterDefault)
    SwitchCompat sMasterDefault;
    /**
     * One role switch per section. The default and client switches open a master sign-up flow when
     * turned on, while the three business switches drop the business role when turned off.
     */
    @BindView(R.id.sMasterClient)
    SwitchCompat sMasterClient;
    @BindView(R.id.sMasterCarMarket)
    SwitchCompat sMasterCarMarket;
    @BindView(R.id.sMasterCarService)
    SwitchCompat sMasterCarService;

    /**
     * Reassigned to the "shPref" file by almost every method before reading. onClick uses it
     * without reloading, so it relies on onResume (through checkSwitchState) having set it first.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Subclasses call this with their own layout id, so the drawer is built around any screen
     * without each subclass repeating the drawer setup.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The drawer layout is installed without binding. Binding waits until the subclass layout
        // is inside flContentRoot, so that one bindViews call resolves fields from both layouts.
        super.setContentViewWithoutInject(R.layout.activity_drawer);
        // Firebase is initialised before any switch or sign-out handler can start the instance-ID
        // deletion task.
        FirebaseApp.initializeApp(this);

        final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.flContentRoot);
        // attachToRoot is true, so the subclass views are added straight into the drawer's content
        // frame.
        LayoutInflater.from(this).inflate(layoutResID, viewGroup, true);
        bindViews();

        // Both wiring steps use bound fields, so they must come after bindViews; run earlier, the
        // view fields would still be null.
        initializeNavItems();
        openActivityWhenSwitchStateChanged();
    }

    /**
     * Attaches the role-switch listeners. Only the transition each switch cares about does
     * anything, which is why checkSwitchState can set states on resume without triggering
     * navigation.
     */
    private void openActivityWhenSwitchStateChanged() {
        sMasterDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on opens the master sign-up screen. The false value set by
                // checkSwitchState on resume falls through without action.
                if(isChecked == true) {
                    Intent intent = new Intent(BaseDrawerActivity.this, RegistrationMasterDefaultActivity.class);
                    startActivity(intent);
                }
            }
        });

        sMasterClient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked == true) {
                    Intent intent = new Intent(BaseDrawerActivity.this, MasterClientActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Task that deletes the Firebase instance ID off the main thread; the business-role
        // switches below execute it when turned off.
        final DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
        sMasterCarMarket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching a business role off resets occupation according to the stored token.
                // tokenType "client" gives occupation "client", and any other value gives
                // "default"; for example, tokenType "carMarket" becomes occupation "default".
                // tokenType must be present, because equals is called on the value read back.
                if(isChecked == false) {
                    deletedFirebaseInstance.execute();
                    mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the new occupation is already stored when
                    // MainActivity starts and runs checkOccupation.
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    if(mSharedPreferences.getString("tokenType",null).equals("client")) {
                        editor.putString("occupation","client");
                        editor.commit();
                    } else  {
                        editor.putString("occupation","default");
                        editor.commit();
                    }

                    // MainActivity is reopened with clearing flags, so the user lands on the main
                    // screen with the drawer rebuilt for the reset role.
                    startActivity(new Intent(BaseDrawerActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        });

        // Same reset as the car-market switch: delete the instance ID, move occupation back to
        // client or default, and reopen MainActivity.
        sMasterCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked == false) {
                    deletedFirebaseInstance.execute();
                    mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    if(mSharedPreferences.getString("tokenType",null).equals("client")) {
                        editor.putString("occupation","client");
                        editor.commit();
                    } else  {
                        editor.putString("occupation","default");
                        editor.commit();
                    }

                    startActivity(new Intent(BaseDrawerActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        });

        // Same reset again, for the tow-truck switch.
        sMasterTowTruck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked == false) {
                    deletedFirebaseInstance.execute();
                    mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    if(mSharedPreferences.getString("tokenType",null).equals("client")) {
                        editor.putString("occupation","client");
                        editor.commit();
                    } else  {
                        editor.putString("occupation","default");
                        editor.commit();
                    }

                    startActivity(new Intent(BaseDrawerActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        });
    }

    /**
     * Sets the switch positions from the stored role. A logged-in user whose occupation is neither
     * "default" nor "client" gets the business switches turned on; anyone else gets the default
     * and client switches turned off. When "logged" is true, occupation must be stored, because
     * equals is called on it directly.
     */
    private void checkSwitchState() {
        mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        if (mSharedPreferences.getBoolean("logged", false) && !mSharedPreferences.getString("occupation",null)
                .equals("default") && !mSharedPreferences.getString("occupation",null).equals("client")) {

            if (!mSharedPreferences.getString("occupation",null).equals("towTruck")
                    || !mSharedPreferences.getString("occupation",null).equals("carMarket")
                    || !mSharedPreferences.getString("occupation",null).equals("carService")) {
                // setChecked(true) fires the business listeners with isChecked true, and those
                // listeners only act on false, so this restores the on position without leaving
                // the role.
                sMasterTowTruck.setChecked(true);
                sMasterCarMarket.setChecked(true);
                sMasterCarService.setChecked(true);
            }

        } else {
            // Turns off a default or client switch that the user turned on before going to the
            // master screen. The resulting false callback is ignored by those listeners.
            sMasterDefault.setChecked(false);
            sMasterClient.setChecked(false);
        }
    }

    /**
     * Runs on every return to the screen, so role changes made elsewhere (sign-in, sign-out,
     * switch resets) show in the drawer. Switches are reset before the sections are chosen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkSwitchState();
        checkOccupation();
    }

    /**
     * Replaces the toolbar's navigation action so the icon opens the drawer from the left edge.
     * Nothing is wired when the base class has created no toolbar.
     */
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }

    }

    /**
     * Routes a tap on the user name. If the user is not logged in, or the occupation is "default",
     * registration opens. Otherwise, for each of the four roles, a tokenType equal to the
     * occupation opens that role's profile and any other tokenType opens its registration. For
     * example, occupation "towTruck" with tokenType "unknown" opens RegistrationTowTruckActivity.
     * An occupation outside the four roles starts nothing.
     */
    @OnClick(R.id.tvUserName)
    public void whenUserNameClicked() {
        mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        if (mSharedPreferences.getBoolean("logged", false) && !mSharedPreferences.getString("occupation",null)
                .equals("default")) {

            if (mSharedPreferences.getString("occupation",null).equals("client")
                    && mSharedPreferences.getString("tokenType",null).equals("client")) {
                startActivity(new Intent(this, UserProfileClientActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("client")
                    && !mSharedPreferences.getString("tokenType",null).equals("client")) {
                startActivity(new Intent(this, ClientRegistration.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")
                    && !mSharedPreferences.getString("tokenType",null).equals("towTruck")) {
                startActivity(new Intent(this, RegistrationTowTruckActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")
                    && mSharedPreferences.getString("tokenType",null).equals("towTruck")) {
                startActivity(new Intent(this, UserProfileTowTruckActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")
                    && !mSharedPreferences.getString("tokenType",null).equals("carMarket")) {
                startActivity(new Intent(this, RegistrationCarMarketActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")
                    && mSharedPreferences.getString("tokenType",null).equals("carMarket")) {
                startActivity(new Intent(this, UserProfileCarMarketActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carService")
                    && !mSharedPreferences.getString("tokenType",null).equals("carService")) {
                startActivity(new Intent(this, RegistrationCarServiceActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carService")
                    && mSharedPreferences.getString("tokenType",null).equals("carService")) {
                startActivity(new Intent(this, UserProfileCarServiceActivity.class));
            }
        } else {
            startActivity(new Intent(this, ClientRegistration.class));
        }
    }

    /**
     * Same role table as the name tap, but a mismatched token leads to that role's sign-in screen
     * instead of registration. The not-logged-in fallback also opens client sign-in, so the name
     * line serves as "register" and the occupation line as "sign in".
     */
    @OnClick(R.id.tvUserOccupation)
    public void whenOccupationClicked() {
        mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        if (mSharedPreferences.getBoolean("logged", false) && !mSharedPreferences.getString("occupation",null)
                .equals("default")) {

            if (mSharedPreferences.getString("occupation",null).equals("client")
                    && mSharedPreferences.getString("tokenType",null).equals("client")) {
                startActivity(new Intent(this, UserProfileClientActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("client")
                    && !mSharedPreferences.getString("tokenType",null).equals("client")) {
                startActivity(new Intent(this, SignInClientActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")
                    && !mSharedPreferences.getString("tokenType",null).equals("towTruck")) {
                startActivity(new Intent(this, SignInTowTruckActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")
                    && mSharedPreferences.getString("tokenType",null).equals("towTruck")) {
                startActivity(new Intent(this, UserProfileTowTruckActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")
                    && !mSharedPreferences.getString("tokenType",null).equals("carMarket")) {
                startActivity(new Intent(this, SignInCarMarketActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")
                    && mSharedPreferences.getString("tokenType",null).equals("carMarket")) {
                startActivity(new Intent(this, UserProfileCarMarketActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carService")
                    && !mSharedPreferences.getString("tokenType",null).equals("carService")) {
                startActivity(new Intent(this, SignInCarServiceActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carService")
                    && mSharedPreferences.getString("tokenType",null).equals("carService")) {
                startActivity(new Intent(this, UserProfileCarServiceActivity.class));
            }
        } else {
            startActivity(new Intent(this, SignInClientActivity.class));
        }
    }

    /**
     * Tapping anywhere on the header routes exactly like a tap on the user name: profile for a
     * matching token, registration otherwise.
     */
    @OnClick(R.id.llNavHeader)
    public void navHeader() {
        mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        if (mSharedPreferences.getBoolean("logged", false) && !mSharedPreferences.getString("occupation",null)
                .equals("default")) {

            if (mSharedPreferences.getString("occupation",null).equals("client")
                    && mSharedPreferences.getString("tokenType",null).equals("client")) {
                startActivity(new Intent(this, UserProfileClientActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("client")
                    && !mSharedPreferences.getString("tokenType",null).equals("client")) {
                startActivity(new Intent(this, ClientRegistration.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")
                    && !mSharedPreferences.getString("tokenType",null).equals("towTruck")) {
                startActivity(new Intent(this, RegistrationTowTruckActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")
                    && mSharedPreferences.getString("tokenType",null).equals("towTruck")) {
                startActivity(new Intent(this, UserProfileTowTruckActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")
                    && !mSharedPreferences.getString("tokenType",null).equals("carMarket")) {
                startActivity(new Intent(this, RegistrationCarMarketActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")
                    && mSharedPreferences.getString("tokenType",null).equals("carMarket")) {
                startActivity(new Intent(this, UserProfileCarMarketActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carService")
                    && !mSharedPreferences.getString("tokenType",null).equals("carService")) {
                startActivity(new Intent(this, RegistrationCarServiceActivity.class));
            } else if (mSharedPreferences.getString("occupation",null).equals("carService")
                    && mSharedPreferences.getString("tokenType",null).equals("carService")) {
                startActivity(new Intent(this, UserProfileCarServiceActivity.class));
            }
        } else {
            startActivity(new Intent(this, ClientRegistration.class));
        }
    }

    /**
     * Opens the edit screen for the current occupation. The icon is only visible when the token
     * matches the role, because checkOccupation hides it in every other branch. Occupation
     * "default", or any unlisted value, opens nothing.
     */
    @OnClick(R.id.ivEditUserProfile)
    public void btnEditUserProfile() {
        mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        if (mSharedPreferences.getString("occupation",null).equals("client")) {
            startActivity(new Intent(this, EditUserProfileClientActivity.class));
        } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")) {
            startActivity(new Intent(this, EditUserProfileTowTruckActivity.class));
        } else if (mSharedPreferences.getString("occupation",null).equals("carService")) {
            // For car service, the stored "ctoOrCarService" sub-type chooses between the two edit
            // screens by exact string match; any other value opens nothing.
            if (mSharedPreferences.getString("ctoOrCarService",null).equals("Автосервис")) {
                startActivity(new Intent(this, EditUserProfileCarServiceActivity.class));
            } else if (mSharedPreferences.getString("ctoOrCarService",null).equals("СТО")) {
                startActivity(new Intent(this, EditUserProfileCTOActivity.class));
            }
        } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")) {
            startActivity(new Intent(this, EditUserProfileCarMarketActivity.class));
        }

    }

    /**
     * Shows exactly one of the five drawer sections. Every branch sets all five sections, all four
     * sign-out rows and the edit icon, so nothing left from a previous role stays visible. A
     * matching token shows the role's sign-out row and edit icon and loads the profile. A
     * mismatched token shows the role's section in its signed-out form, with placeholder header
     * text and the app logo. For example, after car-service sign-out (occupation "carService",
     * tokenType "unknown"), the car-service section shows without a sign-out row.
     */
    public void checkOccupation() {
        mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String occ = mSharedPreferences.getString("occupation", null);
        Log.d(TAG, "Current occuppation: " + occ);

        // occupation is read before "logged", so it must be stored even for a user who is not
        // logged in; otherwise equals has nothing to be called on.
        if (mSharedPreferences.getString("occupation", null).equals("default") ||
                !mSharedPreferences.getBoolean("logged", false)) {
            clientDrawerContent.setVisibility(View.GONE);
            autoMarketDrawerContent.setVisibility(View.GONE);
            towTruckDrawerContent.setVisibility(View.GONE);
            carServiceDrawerContent.setVisibility(View.GONE);
            defaultDrawerContent.setVisibility(View.VISIBLE);
            // A guest has no profile to edit, so the edit icon is hidden together with all
            // sign-out rows.
            ivEditUserProfile.setVisibility(View.GONE);

            llSignOutCarMarket.setVisibility(View.GONE);
            llSignOutCarService.setVisibility(View.GONE);
            llSignOutClient.setVisibility(View.GONE);
            llSignOutTowTruck.setVisibility(View.GONE);

            // Header text becomes the registration and sign-in prompts; the name and occupation
            // taps then route to registration and sign-in.
            tvUserName.setText(getResources().getString(R.string.registration));
            tvUserOccupation.setText(getResources().getString(R.string.enter));
            // Glide is bound to the application context, so the load is not tied to this
            // activity's lifecycle; CircleTransform crops the logo into the round avatar slot.
            Glide.with(getApplicationContext()).load(R.drawable.app_splash_logo)
                    .crossFade()
                    .transform(new CircleTransform(this)).into(userAvatar);
        } else {
            if (mSharedPreferences.getString("occupation", null).equals("client")
                    && mSharedPreferences.getString("tokenType", null).equals("client")) {
                // Fully signed-in client: client section, client sign-out row and edit icon
                // visible, then the profile is fetched.
                clientDrawerContent.setVisibility(View.VISIBLE);
                autoMarketDrawerContent.setVisibility(View.GONE);
                towTruckDrawerContent.setVisibility(View.GONE);
                carServiceDrawerContent.setVisibility(View.GONE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.GONE);
                llSignOutCarService.setVisibility(View.GONE);
                llSignOutClient.setVisibility(View.VISIBLE);
                llSignOutTowTruck.setVisibility(View.GONE);
                ivEditUserProfile.setVisibility(View.VISIBLE);

                // Sets the occupation label right away and sends the profile request; the name and
                // avatar arrive later, on the response callback.
                loadUserAvatarNameOccupation();
            } else if (mSharedPreferences.getString("occupation", null).equals("client")
                    && !mSharedPreferences.getString("tokenType", null).equals("client")) {
                // Client occupation without a client token, for example after sign-in elsewhere
                // fails: client rows with placeholder header and no sign-out.
                clientDrawerContent.setVisibility(View.VISIBLE);
                autoMarketDrawerContent.setVisibility(View.GONE);
                towTruckDrawerContent.setVisibility(View.GONE);
                carServiceDrawerContent.setVisibility(View.GONE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.GONE);
                llSignOutCarService.setVisibility(View.GONE);
                llSignOutClient.setVisibility(View.GONE);
                llSignOutTowTruck.setVisibility(View.GONE);
                ivEditUserProfile.setVisibility(View.GONE);

                tvUserName.setText(getResources().getString(R.string.registration));
                tvUserOccupation.setText(getResources().getString(R.string.enter));
                Glide.with(getApplicationContext()).load(R.drawable.app_splash_logo)
                        .crossFade()
                        .transform(new CircleTransform(this)).into(userAvatar);
            } else if (mSharedPreferences.getString("occupation", null).equals("carMarket")
                    && mSharedPreferences.getString("tokenType", null).equals("carMarket")) {
                // Signed-in car market: its section and sign-out row show, and the label becomes
                // one of the two market sub-types.
                clientDrawerContent.setVisibility(View.GONE);
                autoMarketDrawerContent.setVisibility(View.VISIBLE);
                towTruckDrawerContent.setVisibility(View.GONE);
                carServiceDrawerContent.setVisibility(View.GONE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.VISIBLE);
                llSignOutCarService.setVisibility(View.GONE);
                llSignOutClient.setVisibility(View.GONE);
                llSignOutTowTruck.setVisibility(View.GONE);
                ivEditUserProfile.setVisibility(View.VISIBLE);

                loadUserAvatarNameOccupation();
            } else if (mSharedPreferences.getString("occupation", null).equals("carMarket")
                    && !mSharedPreferences.getString("tokenType", null).equals("carMarket")) {
                // Car-market occupation whose tokenType is "unknown" (the value written by
                // car-market sign-out) lands here and shows the section in its signed-out form.
                clientDrawerContent.setVisibility(View.GONE);
                autoMarketDrawerContent.setVisibility(View.VISIBLE);
                towTruckDrawerContent.setVisibility(View.GONE);
                carServiceDrawerContent.setVisibility(View.GONE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.GONE);
                llSignOutCarService.setVisibility(View.GONE);
                llSignOutClient.setVisibility(View.GONE);
                llSignOutTowTruck.setVisibility(View.GONE);
                ivEditUserProfile.setVisibility(View.GONE);

                tvUserName.setText(getResources().getString(R.string.registration));
                tvUserOccupation.setText(getResources().getString(R.string.enter));
                Glide.with(getApplicationContext()).load(R.drawable.app_splash_logo)
                        .crossFade()
                        .transform(new CircleTransform(this)).into(userAvatar);
            } else if (mSharedPreferences.getString("occupation", null).equals("towTruck")
                    && mSharedPreferences.getString("tokenType", null).equals("towTruck")) {
                // Signed-in tow truck, with its own sign-out row and the edit icon visible.
                clientDrawerContent.setVisibility(View.GONE);
                autoMarketDrawerContent.setVisibility(View.GONE);
                towTruckDrawerContent.setVisibility(View.VISIBLE);
                carServiceDrawerContent.setVisibility(View.GONE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.GONE);
                llSignOutCarService.setVisibility(View.GONE);
                llSignOutClient.setVisibility(View.GONE);
                llSignOutTowTruck.setVisibility(View.VISIBLE);
                ivEditUserProfile.setVisibility(View.VISIBLE);

                loadUserAvatarNameOccupation();
            } else if (mSharedPreferences.getString("occupation", null).equals("towTruck")
                    && !mSharedPreferences.getString("tokenType", null).equals("towTruck")) {
                // Tow-truck occupation without a matching token; the section stays reachable so
                // the user can sign in again from the header.
                clientDrawerContent.setVisibility(View.GONE);
                autoMarketDrawerContent.setVisibility(View.GONE);
                towTruckDrawerContent.setVisibility(View.VISIBLE);
                carServiceDrawerContent.setVisibility(View.GONE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.GONE);
                llSignOutCarService.setVisibility(View.GONE);
                llSignOutClient.setVisibility(View.GONE);
                llSignOutTowTruck.setVisibility(View.GONE);
                ivEditUserProfile.setVisibility(View.GONE);

                tvUserName.setText(getResources().getString(R.string.registration));
                tvUserOccupation.setText(getResources().getString(R.string.enter));
                Glide.with(getApplicationContext()).load(R.drawable.app_splash_logo)
                        .crossFade()
                        .transform(new CircleTransform(this)).into(userAvatar);
            } else if (mSharedPreferences.getString("occupation", null).equals("carService")
                    && mSharedPreferences.getString("tokenType", null).equals("carService")) {
                // Signed-in car service; the header label and endpoint depend on the
                // "ctoOrCarService" sub-type.
                clientDrawerContent.setVisibility(View.GONE);
                autoMarketDrawerContent.setVisibility(View.GONE);
                towTruckDrawerContent.setVisibility(View.GONE);
                carServiceDrawerContent.setVisibility(View.VISIBLE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.GONE);
                llSignOutCarService.setVisibility(View.VISIBLE);
                llSignOutClient.setVisibility(View.GONE);
                llSignOutTowTruck.setVisibility(View.GONE);
                ivEditUserProfile.setVisibility(View.VISIBLE);

                loadUserAvatarNameOccupation();
            } else if (mSharedPreferences.getString("occupation", null).equals("carService")
                    && !mSharedPreferences.getString("tokenType", null).equals("carService")) {
                // Car-service occupation with a foreign or "unknown" token: section visible,
                // header reset to the prompts and the logo.
                clientDrawerContent.setVisibility(View.GONE);
                autoMarketDrawerContent.setVisibility(View.GONE);
                towTruckDrawerContent.setVisibility(View.GONE);
                carServiceDrawerContent.setVisibility(View.VISIBLE);
                defaultDrawerContent.setVisibility(View.GONE);

                llSignOutCarMarket.setVisibility(View.GONE);
                llSignOutCarService.setVisibility(View.GONE);
                llSignOutClient.setVisibility(View.GONE);
                llSignOutTowTruck.setVisibility(View.GONE);
                ivEditUserProfile.setVisibility(View.GONE);

                tvUserName.setText(getResources().getString(R.string.registration));
                tvUserOccupation.setText(getResources().getString(R.string.enter));
                Glide.with(getApplicationContext()).load(R.drawable.app_splash_logo)
                        .crossFade()
                        .transform(new CircleTransform(this)).into(userAvatar);
            }
        }
    }

    /**
     * Points every drawer row at this activity's onClick. Rows in hidden sections keep their
     * listeners, but GONE views receive no touches, so only the visible section responds.
     */
    private void initializeNavItems() {
        //default
        llDirectory.setOnClickListener(this);
        llAutoHelp.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llCityDefault.setOnClickListener(this);
        //client
        llDirectoryClient.setOnClickListener(this);
        llMyRequestsClient.setOnClickListener(this);
        llAutoHelpClient.setOnClickListener(this);
        llHelpClient.setOnClickListener(this);
        llSignOutClient.setOnClickListener(this);
        llCityClient.setOnClickListener(this);
        //car market
        llHelpCarMarket.setOnClickListener(this);
        llMyRatingCarMarket.setOnClickListener(this);
        llSignOutCarMarket.setOnClickListener(this);
        llCityCarMarket.setOnClickListener(this);
        //tow truck
        llAutoHelpTowTruck.setOnClickListener(this);
        llMyRatingTowTruck.setOnClickListener(this);
        llSettingsTowTruck.setOnClickListener(this);
        llSignOutTowTruck.setOnClickListener(this);
        llHelpTowTruck.setOnClickListener(this);
        //car service
        llHelpCarService.setOnClickListener(this);
        llSettingsCarService.setOnClickListener(this);
        llAutoHelpCarService.setOnClickListener(this);
        llSignOutCarService.setOnClickListener(this);
        llCityCarService.setOnClickListener(this);
        llMyRatingCarService.setOnClickListener(this);
    }

    /**
     * Client application button; no role check here, since it lives in the client section shown
     * only for the client occupation.
     */
    @OnClick(R.id.btnSubmitApplicationClient)
    public void btnSubmitApplicationClient() {
        Intent intent = new Intent(this,FallApplicationClientActivity.class);
        startActivity(intent);
    }

    /**
     * Guests cannot submit applications; the default section's button only shows a short toast
     * that registration is needed.
     */
    @OnClick(R.id.btnSubmitApplicationDefault)
    public void btnSubmitApplication() {
        Toast.makeText(this,
                getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches drawer rows by view id. Navigation rows close the drawer when the current screen
     * is already the target. Otherwise they start the target with FLAG_ACTIVITY_CLEAR_TOP, so an
     * existing instance in the back stack is brought forward and the activities above it are
     * finished. Sign-out rows rewrite the role keys and reopen MainActivity.
     */
    @Override
    public void onClick(View v) {
        // The editor is created before the switch on id, even for rows that never write. It relies
        // on mSharedPreferences having been loaded during onResume.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        switch (v.getId()) {
            case R.id.llCityCarMarket:
                if (this instanceof MainActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llMyRatingCarMarket:
                if (this instanceof MyRatingCarMarketActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MyRatingCarMarketActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llHelpCarMarket:
                if (this instanceof HelpCarMarketActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, HelpCarMarketActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            // Car-market sign-out keeps the occupation and marks the token "unknown", so
            // checkOccupation shows the car-market section in its signed-out form. Unlike the
            // car-service and tow-truck sign-outs, no instance-ID deletion runs here.
            case R.id.llSignOutCarMarket:
                editor.putString("occupation", "carMarket");
                editor.putString("tokenType", "unknown");
                editor.commit();
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            // The city row of each section leads to MainActivity, or just closes the drawer when
            // MainActivity is the current screen.
            case R.id.llCityCarService:
                if (this instanceof MainActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llAutoHelpCarService:
                if (this instanceof AutoHelpCarServiceActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, AutoHelpCarServiceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llMyRatingCarService:
                if (this instanceof MyRatingCarServiceActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MyRatingCarServiceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llSettingsCarService:
                if (this instanceof SettingsCarServiceActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, SettingsCarServiceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llHelpCarService:
                if (this instanceof HelpCarServiceActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, HelpCarServiceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            // Car-service sign-out: a new deletion task is created for this click, then the
            // occupation is kept and the token marked "unknown".
            case R.id.llSignOutCarService:
                DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                deletedFirebaseInstance.execute();

                editor.putString("occupation", "carService");
                editor.putString("tokenType", "unknown");
                // commit finishes before MainActivity starts, so the new screen reads tokenType
                // "unknown" and shows the signed-out car-service section.
                editor.commit();
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;

            case R.id.llCityClient:
                if (this instanceof MainActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llDirectoryClient:
                if (this instanceof DirectoryClientActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, DirectoryClientActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llMyRequestsClient:
                if (this instanceof MyApplicationsClientActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MyApplicationsClientActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llAutoHelpClient:
                if (this instanceof AutoHelpClientActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, AutoHelpClientActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llHelpClient:
                if (this instanceof HelpClientActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, HelpClientActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            // Client sign-out is the only sign-out that moves occupation back to "default", so the
            // next screen shows the guest section rather than a signed-out client section.
            case R.id.llSignOutClient:
                //now signed out
                editor.putString("occupation", "default");
                editor.putString("tokenType", "unknown");
                editor.commit();
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;

            case R.id.llCityDefault:
                if (this instanceof MainActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llDirectoryDefault:
                if (this instanceof DirectoryDefaultActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, DirectoryDefaultActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llAutoHelpDefault:
                if (this instanceof AutoHelpDefaultActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, AutoHelpDefaultActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llHelpDefault:
                if (this instanceof HelpDefaultActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, HelpDefaultActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            // The tow-truck auto-help row targets MainActivity, so on the main screen it only
            // closes the drawer.
            case R.id.llAutoHelpTowTruck:
                if (this instanceof MainActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llMyRatingTowTruck:
                if (this instanceof MyRatingTowTruckActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, MyRatingTowTruckActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llSettingsTowTruck:
                if (this instanceof SettingsTowTruckActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, SettingsTowTruckActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.llHelpTowTruck:
                if (this instanceof HelpTowTruckActivity) {
                    drawerLayout.closeDrawers();
                } else {
                    startActivity(new Intent(this, HelpTowTruckActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            // Tow-truck sign-out follows the car-service pattern: delete the instance ID in the
            // background, keep the occupation, and mark the token "unknown".
            case R.id.llSignOutTowTruck:
                DeletedFirebaseInstance deletedFirebaseInstance2 = new DeletedFirebaseInstance();
                deletedFirebaseInstance2.execute();

                editor.putString("occupation", "towTruck");
                editor.putString("tokenType", "unknown");
                editor.commit();
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
    }

    /**
     * Closing the drawer when the screen stops means a screen revisited through the back stack
     * comes back with its drawer shut.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        drawerLayout.closeDrawers();
    }

    /**
     * Background task for deleteInstanceId, a blocking call that must stay off the main thread. An
     * IOException is only printed, so the sign-out or role reset that started the task goes on
     * either way.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fills the header for a fully signed-in role. The occupation chooses the endpoint and sets
     * the label immediately. For car service the sub-type chooses both the endpoint and the label.
     * For car market the sub-type changes only the label, and one endpoint serves both. If the
     * car-service sub-type matches neither value, URL stays an empty string. The response then
     * sets the name and the avatar.
     */
    private void loadUserAvatarNameOccupation() {
        String URL = "";
        mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        if (mSharedPreferences.getString("occupation",null).equals("client")) {
            URL = "https://service.example/api/profile/client";
            // The label is set before the request returns, so it appears even when the request
            // fails.
            tvUserOccupation.setText("Клиент");
        } else if (mSharedPreferences.getString("occupation",null).equals("towTruck")){
            URL = "https://service.example/api/profile/evacuator";
            tvUserOccupation.setText("Эвакуатор");
            Log.d(TAG, "TOW TRUCK URL");
        } else if (mSharedPreferences.getString("occupation",null).equals("carService")){
            if (mSharedPreferences.getString("ctoOrCarService",null).equals("Автосервис")) {
                URL = "https://service.example/api/profile/autoservice";
                tvUserOccupation.setText("Автосервис");
            } else if (mSharedPreferences.getString("ctoOrCarService",null).equals("СТО")) {
                URL = "https://service.example/api/profile/cto";
                tvUserOccupation.setText("СТО");
            }
        } else if (mSharedPreferences.getString("occupation",null).equals("carMarket")){
            // Any car-market sub-type other than the first value is shown with the second label;
            // there is no third case.
            if (mSharedPreferences.getString("carMarketOrCarAnalysis",null).equals("Автомагазин")) {
                tvUserOccupation.setText("Автомагазин");
            } else {
                tvUserOccupation.setText("Авторазбор");
            }
            URL = "https://service.example/api/profile/autoshop";
        }
        // The body is a single JSON field, "token", holding the stored user token, sent as the
        // request body of a POST.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mSharedPreferences.getString("userToken",null));
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, URL, jsonObj ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Success is judged by a "statusCode" field inside the JSON body, not
                            // by the HTTP status. org.json's getString converts a numeric 200 to
                            // the string "200", so either form matches.
                            String status = response.getString("statusCode");
                            Log.i(TAG, status);
                            if(status.equals("200")) {
                                // Only a "200" status updates the header. Any other status leaves
                                // the name and avatar as they were; a missing field throws
                                // JSONException, which is printed and ignored.
                                tvUserName.setText(response.getString("name"));
                                // "avatar_img" is a path appended to the service host.
                                // DiskCacheStrategy.ALL keeps both the downloaded image and its
                                // circle-cropped result on disk, so later resumes can show the
                                // avatar without downloading it again.
                                Glide.with(getApplicationContext())
                                        .load("http://service.example"+response.getString("avatar_img"))
                                        .crossFade()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transform(new CircleTransform(BaseDrawerActivity.this))
                                        .into(userAvatar);
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged; the header keeps its current text and
                // image.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {

            // Supplies the Content-Type header with the request; no other headers are added.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // Queued on the app-wide Volley queue from AppController. Volley delivers the callbacks on
        // the main thread, which lets onResponse update the views directly.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }
}
