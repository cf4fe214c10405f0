/*
 * Shows a help screen with four buttons. Two of them open web pages whose addresses come from
 * string resources, one starts ContactsActivity, and one acts as back. onCreate restyles the
 * toolbar title, and onPrepareOptionsMenu hides the settings item.
 */
package obrovan.autohelp.activity.byDefault;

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

public class HelpDefaultActivity extends BaseDrawerActivity
{

    @BindView(R.id.btnInstructionHowToUseAppDefault)
    Button btnInstructionHowToUseApp;

    @BindView(R.id.btnUserAgreementDefault)
    Button btnUserAgreement;

    @BindView(R.id.btnContactsDefault)
    Button btnContacts;

    @BindView(R.id.btnBackDefault)
    Button btnBack;

    private static final String TAG = HelpDefaultActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_default);
        changeToolbar();
    }

    @OnClick(R.id.btnInstructionHowToUseAppDefault)
    public void btnInstructionHowToUseApp()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.instruction)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnUserAgreementDefault)
    public void btnUserAgreement()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.user_agreement)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.btnContactsDefault)
    public void btnContacts()
    {
        // Starts ContactsActivity on top of this activity, so leaving it returns here.
        Intent intent = new Intent(HelpDefaultActivity.this,
                ContactsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnBackDefault)
    public void btnBack()
    {
        // Does what the system back key does.
        onBackPressed();
    }

    private void changeToolbar()
    {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // Requires margin-aware layout params; sets the right margin to Utils.dpToPx(50) and the
        // other sides to 0.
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
