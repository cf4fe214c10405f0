/*
 * Acts as a registration screen where the user taps one of three tiles: car service, car market or
 * tow truck. Each tap saves that occupation and a logged-in flag to the "shPref" preferences, then
 * opens MainActivity. On creation it restyles the shared toolbar. Until the user has acknowledged
 * it once, it also shows a hint dialog whose OK button records that acknowledgement in the same
 * preferences. The three LinearLayout fields and their handlers are wired through ButterKnife
 * annotations. The handlers all write the same two keys and differ only in the occupation string.
 */
package obrovan.autohelp.activity.byDefault;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.utils.Utils;

public class RegistrationMasterDefaultActivity extends BaseActivity {
    private static final String TAG = RegistrationMasterDefaultActivity.class.getSimpleName();
    /**
     * Reassigned on every tile tap; only the three click handlers use it.
     */
    private SharedPreferences mSharedPreferences;
    @BindView(R.id.llCtoCarServiceDefault)
    LinearLayout llCtoCarService;
    @BindView(R.id.llCarMarketDefault)
    LinearLayout llCarMarketDefault;
    @BindView(R.id.llTowTruckDefault)
    LinearLayout llTowTruckDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_master_default);
        // The toolbar is restyled on every creation, including recreation, while the hint below
        // depends on a stored flag.
        changeToolbar();

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        // The flag defaults to false, so when the key has never been written the hint is shown;
        // once OK has stored true, later creations skip it.
        boolean firstTime = sharedPreferences.getBoolean("masterSwitchHint", false);
        if (!firstTime) {
            showHintAlertDialog();
        }
    }

    private void showHintAlertDialog() {
        // setup the alert builder
        android.support.v7.app.AlertDialog.Builder secondDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps do not close it and OK is the only way
        // out, which means the flag is written whenever the dialog goes away.
        secondDialogBuilder.setCancelable(false);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.hint_layout, null);

        secondDialogBuilder.setView(dialogView);

        final android.support.v7.app.AlertDialog secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        // The window is styled after create() and before show(): full width, wrapped height,
        // centred, with transparent_drawable as its background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        TextView hintDescription = (TextView) dialogView.findViewById(R.id.hintDescription);
        hintDescription.setText(R.string.master_switch_hint);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("masterSwitchHint", true);
                // commit() writes synchronously, so the flag is stored before the dialog closes
                // and the next creation of this screen skips the hint.
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });
        secondAlertDialog.show();
    }

    @OnClick(R.id.llCtoCarServiceDefault)
    public void llCtoCarServiceDefault() {
        mSharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Example: tapping this tile leaves occupation = "carService" and logged = true in
        // "shPref"; the other two tiles store "carMarket" and "towTruck" with the same logged
        // flag.
        editor.putString("occupation", "carService");
        editor.putBoolean("logged", true);
        editor.commit();
        // The preferences are committed before the intent is sent, so MainActivity can read them
        // as soon as it starts; the intent carries FLAG_ACTIVITY_CLEAR_TOP and
        // FLAG_ACTIVITY_CLEAR_TASK.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @OnClick(R.id.llCarMarketDefault)
    public void llCarMarketDefault() {
        mSharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("occupation", "carMarket");
        editor.putBoolean("logged", true);
        editor.commit();
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @OnClick(R.id.llTowTruckDefault)
    public void setLlTowTruckDefault() {
        mSharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("occupation", "towTruck");
        editor.putBoolean("logged", true);
        editor.commit();
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.registration));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Gives the title a right margin of Utils.dpToPx(50) pixels and leaves the other three
        // margins at 0.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        // The navigation arrow behaves like the system back button.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before the base class prepares the menu; returning true lets the
        // menu be displayed.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
