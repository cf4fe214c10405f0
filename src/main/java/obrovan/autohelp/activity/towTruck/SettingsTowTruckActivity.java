/*
 * Shows a settings screen with one switch for tow-truck notifications, reached only when the
 * stored occupation equals the stored token type. Switching on stores the flag and, on a
 * background task, POSTs the user token and subscribes to every topic the server returns;
 * switching off stores the flag and deletes the Firebase instance ID on a background task. If
 * either path fails, revertTowTruckSwitch sets the switch back with the reverting field muting the
 * listener, rewrites the flag and shows a toast. The switch, the listener and both tasks share
 * state only through the "shPref" preferences file.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseDrawerActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Utils;

public class SettingsTowTruckActivity extends BaseDrawerActivity {

    public static final String TAG = SettingsTowTruckActivity.class.getSimpleName();
    @BindView(R.id.scTowTruck)
    SwitchCompat switchCompat;

    @BindView(R.id.rlTowTruckSettings)
    RelativeLayout rlTowTruckSettings;

    /**
     * True only while revertTowTruckSwitch calls setChecked, so the listener returns early;
     * without it a revert would store the flag again and start the opposite network task.
     */
    private boolean reverting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the default Firebase app for this context before the switch handlers call
        // FirebaseInstanceId or FirebaseMessaging.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_settings_tow_truck);
        changeToolbar();

        final SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String occupation = sharedPreferences.getString("occupation", null);
        String tokenType = sharedPreferences.getString("tokenType", null);
        // The stored flag is inverted: true means notifications are turned off.
        boolean switchState = sharedPreferences.getBoolean("towTruckNotification", false);

        // A missing flag reads as false, so on first launch the switch shows as checked. The
        // listener is attached only later, so setting the initial state here starts no request.
        if (!switchState) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }

        // Only when the two stored strings are equal is the section shown and the listener
        // attached; otherwise the section is hidden and toggling does nothing.
        if (occupation.equals(tokenType)) {
            rlTowTruckSettings.setVisibility(View.VISIBLE);

            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (reverting) {
                        return;
                    }
                    SharedPreferences mSharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();

                    // The flag is written with the synchronous commit before the request starts,
                    // so a revert from a failed request always overwrites the value stored here.
                    if (isChecked == true) {
                        editor.putBoolean("towTruckNotification", false);
                        editor.commit();

                        SendTowTruckPushRequest sendTowTruckPushRequest = new SendTowTruckPushRequest();
                        sendTowTruckPushRequest.execute();

                    } else {
                        editor.putBoolean("towTruckNotification", true);
                        editor.commit();

                        DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                        deletedFirebaseInstance.execute();
                    }
                }
            });
        } else {
            rlTowTruckSettings.setVisibility(View.GONE);
        }
    }

    /**
     * Runs sendTowTruckPush off the main thread. It has no onPostExecute, so success or failure
     * shows up only in the request's listeners.
     */
    class SendTowTruckPushRequest extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            sendTowTruckPush();
            return null;
        }
    }

    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {
        /**
         * Set in doInBackground and read in onPostExecute, which runs on the main thread and so
         * may touch the switch.
         */
        private boolean failed;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // deleteInstanceId blocks on network I/O, so it runs off the main thread. A
                // failure switches the setting back on.
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a caught IOException triggers a revert; on success the switch stays off.
            if (failed) {
                revertTowTruckSwitch(true);
            }
        }
    }

    /**
     * checked is the state to restore, and the flag is stored as its negation to keep the inverted
     * meaning. Example: a failed delete calls revertTowTruckSwitch(true), giving switch on and
     * flag false; a request error calls revertTowTruckSwitch(false), giving switch off and flag
     * true.
     */
    private void revertTowTruckSwitch(boolean checked) {
        reverting = true;
        // setChecked fires the listener at once when the state changes, so the reverting guard
        // must surround this call.
        switchCompat.setChecked(checked);
        reverting = false;
        // Written here because the muted listener skipped its own preference update.
        getSharedPreferences("shPref", Context.MODE_PRIVATE).edit().putBoolean("towTruckNotification", !checked).commit();
        Toast.makeText(this, "Ошибка!", Toast.LENGTH_SHORT).show();
    }

    /**
     * POSTs the user token. The server answers with a JSON array of topic names, and each one is
     * subscribed. A reply that is not an array is only logged, and request errors switch the setting off.
     */
    private void sendTowTruckPush() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://towservice.example/api/push-url/evacuator",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // For example, a reply of ["a","b"] subscribes to topics a and b; an
                            // empty array subscribes to none.
                            JSONArray result = new JSONArray(response);
                            for (int i = 0; i < result.length(); i++) {
                                FirebaseMessaging.getInstance().subscribeToTopic(result.get(i).toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        revertTowTruckSwitch(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<String, String>();
                // Sends the stored user token as the form field "token".
                params.put("token", sharedPreferences.getString("userToken", null));
                return params;
            }
        };

        // Sets a 20000 ms timeout and zero retries, so a single attempt that times out goes
        // straight to the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    private void changeToolbar() {

        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.settings));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Reserves a 50 dp right margin, converted to pixels, beside the toolbar title.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the drawer's settings menu item on this screen before the base class prepares the
        // menu.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
