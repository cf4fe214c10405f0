/*
 * Lets a client choose one of three kinds of help (car service, car market or tow truck). Each
 * choice stores an "occupation" string in the "shPref" preferences and restarts MainActivity with
 * the clear-top and clear-task flags. On creation a hint dialog is shown unless the
 * "masterSwitchHint" flag is already true. Only the dialog's OK button sets that flag, so the hint
 * keeps reappearing until it is acknowledged. The toolbar is restyled with a title and a back
 * arrow, and the settings menu item is hidden.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.utils.Utils;

public class MasterClientActivity extends BaseActivity {

    /**
     * Reassigned in each click handler and read only there; onCreate and the dialog fetch the same
     * "shPref" file into locals instead.
     */
    private SharedPreferences mSharedPreferences;

    @BindView(R.id.llCtoCarServiceClient)
    LinearLayout llCtoCarServiceClient;
    @BindView(R.id.llCarMarketClient)
    LinearLayout llCarMarketClient;
    @BindView(R.id.llTowTruckClient)
    LinearLayout llTowTruckClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_client);
        changeToolbar();
        SharedPreferences preferences = getSharedPreferences("shPref", MODE_PRIVATE);
        // isFirstTime is true once the hint has been acknowledged; the default false means a
        // device where OK was never tapped sees the dialog.
        boolean isFirstTime = preferences.getBoolean("masterSwitchHint", false);
        if (!isFirstTime) {
            showHintAlertDialog();
        }
    }

    private void showHintAlertDialog() {
        //AlertDialog for users
        AlertDialog.Builder secondDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back or an outside tap cannot close it. OK is the only exit, and OK
        // also records the flag.
        secondDialogBuilder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.hint_layout, null);
        secondDialogBuilder.setView(view);
        final AlertDialog secondAlertDialog = secondDialogBuilder.create();
        //set width and height to the dialog
        Window window = secondAlertDialog.getWindow();
        // The window is wrap-content in both directions and centered. Its background is
        // transparent, so only the hint layout's own drawing shows.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);
        TextView dialogMessage = (TextView) view.findViewById(R.id.hintDescription);
        dialogMessage.setText(R.string.master_switch_hint);
        Button btnOK = (Button) view.findViewById(R.id.btnHintOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences shPref = getSharedPreferences("shPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = shPref.edit();
                // Same key and file that onCreate reads, so the next launch skips the dialog.
                editor.putBoolean("masterSwitchHint", true);
                // commit writes synchronously; its boolean result is ignored, and the dialog
                // closes even if the write failed.
                editor.commit();
                secondAlertDialog.dismiss();
            }
        });

        secondAlertDialog.show();

    }

    @OnClick(R.id.llCtoCarServiceClient)
    public void llCtoCarServiceClient(){
        // commit finishes before MainActivity is started, so any read of "occupation" there sees
        // the new value.
        mSharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("occupation", "carService");
        editor.commit();

        // The intent carries both clear flags, so the new MainActivity is meant to replace the
        // existing activities rather than stack on them.
        startActivity(new Intent(this, MainActivity.class).addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @OnClick(R.id.llCarMarketClient)
    public void llCarMarketClient(){
        // Same write-then-restart sequence as the car service handler; only the stored value
        // "carMarket" differs.
        mSharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("occupation", "carMarket");
        editor.commit();

        startActivity(new Intent(this, MainActivity.class).addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @OnClick(R.id.llTowTruckClient)
    public void llTowTruckClient(){
        // Same sequence again, storing "towTruck".
        mSharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("occupation", "towTruck");
        editor.commit();

        startActivity(new Intent(this, MainActivity.class).addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void changeToolbar(){
        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.master));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        // Unlike HelpClientActivity, this screen's toolbar gets a back arrow, and the arrow
        // behaves like the system back button.
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hidden each time the menu is prepared; returning true keeps the rest of the menu
        // visible.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
