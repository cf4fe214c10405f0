/*
 * Shows a help screen whose buttons open two web pages in a browser, open the contacts screen or
 * go back, and which reuses the toolbar from BaseDrawerActivity. Clicks reach the four annotated
 * methods through the ButterKnife binding. onCreate sets the layout and then restyles the shared
 * toolbar, and onPrepareOptionsMenu hides the settings item each time the menu is prepared.
 */
package obrovan.autohelp.activity.carMarket;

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

public class HelpCarMarketActivity extends BaseDrawerActivity {

    @BindView(R.id.btnInstructionHowToUseAppCarMarket)
    Button btnInstructionHowToUse;

    @BindView(R.id.btnUserAgreementCarMarket)
    Button btnUserAgreement;

    @BindView(R.id.btnContactsCarMarket)
    Button btnContacts;

    @BindView(R.id.btnBackCarMarket)
    Button btnBack;

    @OnClick(R.id.btnInstructionHowToUseAppCarMarket)
    public void btnInstructionHowToUse(){
        // The string resource is prefixed with a scheme so that Uri.parse returns an absolute web
        // address that an ACTION_VIEW intent can hand to a browser.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.instruction)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnUserAgreementCarMarket)
    public  void btnUserAgreement(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.user_agreement)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnContactsCarMarket)
    public  void btnContacts(){
        // Opens ContactsActivity on top of this screen, so pressing back returns here.
        startActivity(new Intent(HelpCarMarketActivity.this, ContactsActivity.class));
    }

    @OnClick(R.id.btnBackCarMarket)
    public  void btnBack(){
        // Behaves the same as the system back key, which normally finishes this activity.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_car_market);
        // Must run after setContentView, since the toolbar views that the base class returns
        // belong to the inflated layout.
        changeToolbar();
    }

    private void changeToolbar(){
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Reserves 50dp on the right of the title; this edits the existing layout params in place,
        // before the first layout pass.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);// left, top, right, bottom
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item before the base class prepares the menu; returning true keeps
        // the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
