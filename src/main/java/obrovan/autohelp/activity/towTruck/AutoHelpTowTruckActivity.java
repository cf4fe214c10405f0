/*
 * Shows the tow-truck auto-help screen. onCreate inflates its layout and then restyles the toolbar
 * inherited from BaseActivity: a red background and status bar, a bold white title, no search
 * view, and a back arrow that acts like the system back key. onPrepareOptionsMenu hides the
 * settings item each time the menu is prepared.
 */
package obrovan.autohelp.activity.towTruck;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.utils.Utils;

public class AutoHelpTowTruckActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_help_tow_truck);
        changeToolbar();



    }

    private void changeToolbar() {

        // setStatusBarColor exists only from API 21, and the window must draw system bar
        // backgrounds for the color to take effect. On older devices the status bar keeps its
        // default look while the toolbar still turns red.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e60000"));

        }

        getToolbar().setBackgroundColor(Color.parseColor("#e60000"));
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.auto_help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // The cast requires the title's layout params to be margin-capable. setMargins sets left,
        // top and bottom to 0 and the right margin to 50 dp, converted to pixels by Utils.dpToPx.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0,0,Utils.dpToPx(50),0);
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoHelpTowTruckActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true lets the menu be displayed, with the settings item hidden on every
        // preparation.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
