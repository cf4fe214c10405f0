/*
 * Shows the client's help menu, where five tappable rows each start a separate client activity. On
 * creation it sets the layout, recolours the inherited drawer toolbar, and shows a hint dialog
 * unless a stored flag says it was already confirmed. The flag is autoHelpHintClient in the
 * private "shPref" preferences. It becomes true only when the hint's OK button is pressed, so the
 * hint reappears on every launch until then. The settings menu item is hidden each time the
 * options menu is prepared.
 */
package obrovan.autohelp.activity.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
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
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.utils.Utils;

public class AutoHelpClientActivity extends BaseDrawerActivity {

    @BindView(R.id.llNeccessaryTowTruckClient)
    LinearLayout llTowTruck;
    @BindView(R.id.llBrustWheelClient)
    LinearLayout llBrustWheel;
    @BindView(R.id.llIsntGotCarClient)
    LinearLayout llIsntGotCar;
    @BindView(R.id.llCantOpenCarClient)
    LinearLayout llCantOpenCar;
    @BindView(R.id.llNeedTechniqueHelpClient)
    LinearLayout llNeedTechniqueHelpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_help_client);
        changeToolbar();
        SharedPreferences sp = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install shows the hint. It stays false until
        // the OK handler commits true.
        boolean firstTime = sp.getBoolean("autoHelpHintClient", false);
        if (firstTime == false) {
            showHintAlertDialog();
        }
    }

    @OnClick(R.id.llNeccessaryTowTruckClient)
    public void llNeedTowTruck() {
        startActivity(new Intent(this, NeedTowTruckClient.class));
    }

    /**
     * Builds a non-cancelable dialog from hint_layout. Back presses and outside taps don't close
     * it, so the only way out is OK, which also records the flag.
     */
    private void showHintAlertDialog() {
        AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);

        secondDialogBuilder.setCancelable(false);

        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);

        final AlertDialog secondAlertDialog = secondDialogBuilder.create();

        Window window = secondAlertDialog.getWindow();
        // The window is sized to wrap its content and centred before show(). The transparent
        // drawable replaces the default dialog background.
        window.setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        TextView tvDescription = (TextView) dialogView.findViewById(R.id.hintDescription);
        tvDescription.setText(R.string.auto_help_hint);

        final Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp = AutoHelpClientActivity.this.getSharedPreferences("shPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("autoHelpHintClient", true);
                // commit writes synchronously before the dialog is dismissed, so the flag is
                // stored even if the activity closes right after.
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });
        secondAlertDialog.show();
    }

    @OnClick(R.id.llBrustWheelClient)
    public void llBrustWheel() {
        startActivity(new Intent(this, BrustWheelClient.class));
    }

    @OnClick(R.id.llIsntGotCarClient)
    public void llIsnGotCar() {
        startActivity(new Intent(this, IsntGotCarClient.class));
    }

    @OnClick(R.id.llCantOpenCarClient)
    public void llCantOpenCar() {
        startActivity(new Intent(this, CantOpenCarClient.class));
    }

    @OnClick(R.id.llNeedTechniqueHelpClient)
    public void llNeedTechniqueHelp() {
        startActivity(new Intent(this, NeedTechniqueHelpClient.class));
    }

    private void changeToolbar() {
        // setStatusBarColor exists only from API 21. On older devices the status bar keeps its
        // default colour and only the toolbar is recoloured.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e60000"));
        }
        getToolbar().setBackgroundColor(Color.parseColor("#e60000"));
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(this.getResources().getString(R.string.auto_help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Only the right margin is set, 50 dp converted to pixels by Utils.dpToPx; the other three
        // margins are reset to 0.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before the base class prepares the menu. Returning true keeps
        // the menu displayed.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

}
