/*
 * Shows the tow-truck help screen inside the drawer activity. onCreate inflates the layout and
 * restyles the inherited toolbar with a bold white title, no search view and a right title margin.
 * Four buttons, bound through HelpTowTruckActivity_ViewBinding, open the instruction or user
 * agreement page in a browser, open ContactsActivity, or go back. The settings menu item is hidden
 * whenever the menu is prepared.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.activity.ContactsActivity;
import obrovan.autohelp.utils.Utils;

public class HelpTowTruckActivity extends BaseDrawerActivity {
    /**
     * HelpTowTruckActivity_ViewBinding assigns these fields and clears them again; until that
     * binding runs they are null.
     */
    @BindView(R.id.btnInstructionHowToUseAppTowTruck) Button btnInstructionHowToUseApp;
    @BindView(R.id.btnUserAgreementTowTruck) Button btnUserAgreementTowTruck;
    @BindView(R.id.btnContactsTowTruck) Button btnContacts;
    @BindView(R.id.btnBackTowTruck) Button btnBack;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_tow_truck);
        changeToolbar();

    }

    @OnClick(R.id.btnInstructionHowToUseAppTowTruck)
    public void btnInstructionHowToUseApp(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.instruction)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnUserAgreementTowTruck)
    public void btnUserAgreement(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.user_agreement)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnContactsTowTruck)
    public void btnContacts(){
        startActivity(new Intent(this, ContactsActivity.class));
    }

    @OnClick(R.id.btnBackTowTruck)
    public void btnBack(){
        onBackPressed();
    }

    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                getTvToolbarTitle().getLayoutParams();
        // Only the right margin is set, to 50 dp converted to pixels by Utils.dpToPx. The cast
        // requires the title's layout params to be margin-capable.
        mlp.setMargins(0,0, Utils.dpToPx(50),0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu displayed, with the settings item hidden on each
        // preparation.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
