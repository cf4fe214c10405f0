/*
 * Shows the client help screen with four buttons: two open web pages in a browser, one opens
 * ContactsActivity and one acts as back. onCreate sets the layout, then restyles the toolbar
 * inherited from BaseDrawerActivity. HelpClientActivity_ViewBinding fills the button fields and
 * routes their clicks to the @OnClick methods below. onPrepareOptionsMenu hides the settings item
 * each time the menu is prepared.
 */
package obrovan.autohelp.activity.client;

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

public class HelpClientActivity extends BaseDrawerActivity {
    private final static String TAG = HelpClientActivity.class.getSimpleName();

    @BindView(R.id.btnInstructionHowToUseAppClient)
    Button btnInstructionHowToUseApp;
    @BindView(R.id.btnUserAgreementClient)
    Button btnUserAgreement;
    @BindView(R.id.btnContactsClient)
    Button btnContacts;
    @BindView(R.id.btnBackClient)
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_client);
        changeToolbar();
    }

    @OnClick(R.id.btnInstructionHowToUseAppClient)
    public void btnInstructionHowToUseApp(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.instruction)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnUserAgreementClient)
    public void btnUserAgreement(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.user_agreement)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnContactsClient)
    public void btnContacts(){
        // Starts ContactsActivity on top of this one, so back returns here.
        startActivity(new Intent(this, ContactsActivity.class));
    }

    @OnClick(R.id.btnBackClient)
    public void btnBack(){
        onBackPressed();
    }

    private void changeToolbar(){
        // The search view of the shared toolbar is hidden because this screen has nothing to
        // search.
        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)getTvToolbarTitle().getLayoutParams();
        // Only the right margin is set, to 50 dp converted to pixels; left, top and bottom are
        // reset to 0.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getSettingsMenuItem().setVisible(false);
        // Returns true whatever the superclass returns, so the menu is still shown with settings
        // hidden.
        super.onPrepareOptionsMenu(menu);
        return true;
    }

}
