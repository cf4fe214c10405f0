/*
 * Shows a screen with two choices, each opening another client activity: one for repair and one
 * for a spare part. It also sets up the toolbar with a bold white title, a back arrow, and no
 * search view or settings item. The choice rows are fields filled by Butter Knife, and their click
 * handlers are attached through @OnClick.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.utils.Utils;

public class FallApplicationClientActivity extends BaseActivity {

    //region LAYOUT
    @BindView(R.id.llNeedRepairClient)
    LinearLayout llNeedRepair;
    @BindView(R.id.llNeedSparePartClient)
    LinearLayout llNeedSparePart;
    //endregion

    //region LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fall_application_client);
        // Runs after setContentView, so the layout is already in place when the toolbar is
        // adjusted.
        changeToolbar();
    }
    //endregion

    //region BUTTONS PRESS METHODS
    @OnClick(R.id.llNeedRepairClient)
    public void llNeedRepairClient() {
        startActivity(new Intent(this, NeedRepairClientActivity.class));
    }

    @OnClick(R.id.llNeedSparePartClient)
    public void llNeedSparePartClient() {
        startActivity(new Intent(this, NeedSparePartClientActivity.class));
    }
    //endregion

    //region OTHER METHODS
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.fall_application));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Reserves a right margin of 50 dp, converted to pixels by Utils.dpToPx, on the title's
        // existing layout params object.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
        // The back arrow replaces the navigation icon, and tapping it goes through onBackPressed,
        // so it acts like the system back key.
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    //endregion

    //region OVERRIDE METHODS
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before delegating to the superclass; returning true keeps the
        // menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
    //endregion
}
