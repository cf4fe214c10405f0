/*
 * Shows a screen of five help-request rows, and tapping any of them shows the same short notice
 * from a string resource. On create it colors the toolbar and status bar and sets the title.
 * Unless a saved flag says the hint was acknowledged, it also shows a hint dialog that closes only
 * through its OK button. Pressing OK writes the flag to the "shPref" preferences, so the hint
 * stays hidden on later creations.
 */
package obrovan.autohelp.activity.byDefault;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.utils.Utils;

public class AutoHelpDefaultActivity extends BaseDrawerActivity
{

    @BindView(R.id.llNeccessaryTowTruck)
    LinearLayout llNeedTowTruck;

    @BindView(R.id.llBrustWheel)
    LinearLayout llNeedBrustWheel;

    @BindView(R.id.llIsntGotCar)
    LinearLayout llNeedInstGotCar;

    @BindView(R.id.llCantOpenCar)
    LinearLayout llNeedCantOpenCar;

    @BindView(R.id.llNeedTechniqueHelp)
    LinearLayout llNeedTechniqueHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_help_default);
        changeToolbar();
        // The key defaults to false, so the hint appears on every creation until OK has stored
        // true. Despite the local's name, true means the hint was already acknowledged.
        SharedPreferences pref = getSharedPreferences("shPref", MODE_PRIVATE);
        boolean firstTime = pref.getBoolean("autoHelpHintClient", false);
        if (!firstTime)
        {
            showHintAlertDialog();
        }
    }

    private void showHintAlertDialog()
    {
        final AlertDialog secondAlertDialog;
        AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);

        // Not cancelable, so back presses and outside taps do not dismiss it. Only OK closes it,
        // and only OK saves the flag.
        secondDialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(dialogView);
        secondAlertDialog = secondDialogBuilder.create();
        Window window = secondAlertDialog.getWindow();
        // WRAP_CONTENT on both axes plus center gravity sizes the dialog to the inflated hint
        // layout in the middle of the screen.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        TextView tvDescription = (TextView) dialogView.findViewById(R.id.hintDescription);
        tvDescription.setText(R.string.auto_help_hint);
        Button btnOK = (Button) dialogView.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // commit writes synchronously, so the flag is stored before the dialog is
                // dismissed.
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("autoHelpHintClient", true);
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });
        secondAlertDialog.show();
    }

    @OnClick(R.id.llNeccessaryTowTruck)
    public void btnllNeedTowTruck()
    {
        // The five row handlers are identical: each shows the need_registration text briefly and
        // starts nothing else.
        Toast.makeText(AutoHelpDefaultActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.llBrustWheel)
    public void btnllNeedWheel()
    {
        Toast.makeText(AutoHelpDefaultActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.llIsntGotCar)
    public void btnllIsnGotCar()
    {
        Toast.makeText(AutoHelpDefaultActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.llCantOpenCar)
    public void btnllCantOpenCar()
    {
        Toast.makeText(AutoHelpDefaultActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.llNeedTechniqueHelp)
    public void btnllNeedTechniqueHelp()
    {
        Toast.makeText(AutoHelpDefaultActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
    }


    private void changeToolbar()
    {
        // setStatusBarColor exists only from API 21, and the status bar color is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. The toolbar gets the same color on every version.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e60000"));
        }
        getToolbar().setBackgroundColor(Color.parseColor("#e60000"));
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.auto_help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // The cast requires margin-aware layout params. The title gets a right margin of
        // Utils.dpToPx(50) and zero on the other sides.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Hides the settings item before the base class runs; returning true keeps the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

}
