/*
 * Shows a help screen with four buttons wired through @OnClick: two open web pages through an
 * ACTION_VIEW intent, one starts ContactsActivity, and one behaves like the back key. onCreate
 * sets the layout and then restyles the drawer base class's toolbar. It hides the search view,
 * shows a bold white title with a right margin, and hides the settings menu item whenever the menu
 * is prepared.
 */
package obrovan.autohelp.activity.carService;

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

public class HelpCarServiceActivity extends BaseDrawerActivity {

    private static final String TAG = HelpCarServiceActivity.class.getSimpleName();

    @BindView(R.id.btnInstructionHowToUseAppCarService)
    Button btnInstructionHowToUserApp;

    @BindView(R.id.btnUserAgreementCarService)
    Button btnUserAgreement;

    @BindView(R.id.btnContactsCarService)
    Button btnContacts;

    @BindView(R.id.btnBackCarService)
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_car_service);
        changeToolbar();
    }

    @OnClick(R.id.btnInstructionHowToUseAppCarService)
    public void btnInstructionHowToUserApp() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.instruction)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnUserAgreementCarService)
    public void btnUserAgreement() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.user_agreement)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnContactsCarService)
    public void btnContacts() {
        startActivity(new Intent(this, ContactsActivity.class));
    }

    @OnClick(R.id.btnBackCarService)
    public void btnBack(){
        // Back-button clicks go through onBackPressed, so they behave exactly like the device back
        // key.
        this.onBackPressed();
    }
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // The cast requires the title's parent to give it margin-capable layout params. The params
        // object is changed in place.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Sets a right margin of 50dp converted to pixels and zeroes the other three sides.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before super runs. Returning true keeps the options menu
        // displayed.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
