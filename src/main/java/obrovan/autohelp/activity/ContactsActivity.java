/*
 * Shows a contacts screen with six rows that each open a web address and two rows that each open
 * the phone dialer. A link row builds an http URL from a string resource and hands it to
 * ACTION_VIEW. A phone row first stores its number in currentPhone. On Android 6.0 (M) and later
 * it then runs a runtime CALL_PHONE check, and both the check and onRequestPermissionsResult end
 * in makingCall, which reads currentPhone, so the field must be set before the check starts.
 * onCreate restyles the toolbar, and onPrepareOptionsMenu hides the settings item.
 */
package obrovan.autohelp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Utils;

public class ContactsActivity extends BaseActivity
{
    @BindView(R.id.llVK)
    LinearLayout llVK;

    @BindView(R.id.llOdnoklassniki)
    LinearLayout llOdnoklassniki;

    @BindView(R.id.llFacebook)
    LinearLayout llFacebook;

    @BindView(R.id.llTwitter)
    LinearLayout llTwitter;

    @BindView(R.id.llInstagram)
    LinearLayout llInstagram;

    @BindView(R.id.llYoutube)
    LinearLayout llYoutube;

    @BindView(R.id.llFirstPhone)
    LinearLayout llFirstPhone;

    @BindView(R.id.llSecondPhone)
    LinearLayout llSecondPhone;

    private static final String TAG = ContactsActivity.class.getSimpleName();
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; a callback with any
     * other code does nothing.
     */
    private static final int RequestPermissionCode = 121;
    /**
     * Holds the number from the last phone row tapped and stays empty until then. It is a field
     * because the permission answer arrives later in a separate call, which still needs the
     * number.
     */
    private String currentPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        changeToolbar();
    }

    @OnClick(R.id.llVK)
    public void llVK()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.vk)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.llOdnoklassniki)
    public void llOdnoklassniki()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.odnoklassniki)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.llFacebook)
    public void llFacebook()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.facebook)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.llTwitter)
    public void llTwitter()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.twitter)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.llInstagram)
    public void llInstagram()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.instagram)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.llYoutube)
    public void llYouTube()
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.youtube)));
        startActivity(browserIntent);
    }

    @OnClick(R.id.llFirstPhone)
    public void llFirstPhone()
    {
        // Set before branching because makingCall reads the field, not a parameter.
        currentPhone = getString(R.string.first_phone);
        // Runtime permission requests exist only from API 23 (M); on older versions the dialer
        // opens at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            checkPermissions();
        }
        else
        {
            makingCall();
        }
    }

    @OnClick(R.id.llSecondPhone)
    public void llSecondPhone()
    {
        currentPhone = getString(R.string.second_phone);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            checkPermissions();
        }
        else
        {
            makingCall();
        }
    }

    /**
     * Returns true only when CALL_PHONE is already granted, and in that case opens the dialer
     * directly. Otherwise it starts the system request and returns false, leaving the dialer to
     * onRequestPermissionsResult. The list here holds at most one permission.
     */
    private boolean checkPermissions()
    {
        boolean result = false;

        int actionCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (actionCall != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (!listPermissionsNeeded.isEmpty())
        {
            // The request is asynchronous: the answer comes back later through
            // onRequestPermissionsResult with RequestPermissionCode.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), RequestPermissionCode);
        }
        else
        {
            result = true;
            makingCall();
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Neither permissions nor grantResults is read; a matching request code alone decides.
        switch (requestCode)
        {
            case RequestPermissionCode:
            {
                // Granted, denied or interrupted, the dialer opens: ACTION_DIAL needs no permission.
                makingCall();
                break;
            }
        }
    }

    private void makingCall()
    {
        // ACTION_DIAL only fills the number into the dialer and does not place the call. With
        // currentPhone still "" the data would be just "tel:".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + currentPhone));
        startActivity(intent);
    }

    private void changeToolbar()
    {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.contacts));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // The cast requires the title's layout params to be margin-aware. The right margin becomes
        // Utils.dpToPx(50) and the other three sides become 0.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        // The toolbar arrow behaves the same as the system back key.
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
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
