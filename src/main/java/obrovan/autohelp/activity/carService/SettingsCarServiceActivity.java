/*
 * Shows a settings screen where a car-service account turns push notifications on or off. In
 * onCreate, shared preferences decide the switch state, which starts checked when the stored
 * carServiceNotification flag is false. The switch row is shown and wired only when the stored
 * occupation equals the stored tokenType. Turning the switch on stores false, then uses an
 * AsyncTask to queue a POST of the user token to one of two endpoints picked by ctoOrCarService
 * and subscribes to every topic in the returned JSON array. Turning it off stores true and deletes
 * the Firebase instance id in the background, and any failure runs revertCarServiceSwitch.
 */
package obrovan.autohelp.activity.carService;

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

/**
 * Besides the notification switch, this screen only hides the toolbar's search view and settings
 * item and styles the title.
 */
public class SettingsCarServiceActivity extends BaseDrawerActivity {
    public static final String TAG = SettingsCarServiceActivity.class.getSimpleName();
    @BindView(R.id.scCarService)
    SwitchCompat switchCompat;
    @BindView(R.id.rlCarServiceSettings)
    RelativeLayout rlCarServiceSettings;

    /**
     * True only while revertCarServiceSwitch sets the switch from code; the listener checks it so
     * a revert neither saves the flag again nor starts a new request.
     */
    private boolean reverting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialised before any FirebaseMessaging or FirebaseInstanceId call that the
        // switch can trigger.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_settings_car_service);
        changeToolbar();

        // All keys live in the private shPref file; missing keys give null strings and a false
        // flag.
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
        final String mOccupation = sharedPreferences.getString("occupation", null);
        final String mType = sharedPreferences.getString("tokenType", null);
        boolean mCarServiceNotification = sharedPreferences.getBoolean("carServiceNotification", false);

        // the stored flag is inverted relative to the switch state
        if (mCarServiceNotification == false) {
            // Example: a stored false, or no stored value, shows the switch on; a stored true
            // shows it off.
            switchCompat.setChecked(true);
        } else
            switchCompat.setChecked(false);

        // mOccupation is dereferenced, so the occupation key must be stored before this screen
        // opens.
        if (mOccupation.equals(mType)) {
            rlCarServiceSettings.setVisibility(View.VISIBLE);
            // The listener is attached after the initial setChecked calls, so restoring the saved
            // state never triggers a request.
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (reverting) {
                        return;
                    }
                    SharedPreferences mSharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                    // The flag is saved before the request runs; if the request fails, the error
                    // listener writes it back.
                    if (checked) {
                        mEditor.putBoolean("carServiceNotification", false);
                        // commit writes synchronously, so the stored flag already matches the
                        // switch when the background work starts.
                        mEditor.commit();

                        // subscribe to CTO service or Autoservice notification
                        SendCarServiceRequestOrCTOServiceRequest sendCarServiceRequestOrCTOServiceRequest = new SendCarServiceRequestOrCTOServiceRequest();
                        // The task only reads preferences and queues a Volley request; the network
                        // call and its callbacks are handled by Volley.
                        sendCarServiceRequestOrCTOServiceRequest.execute();
                    }
                    // unsubscribe from CTO service or Autoservice notification
                    else {
                        mEditor.putBoolean("carServiceNotification", true);
                        mEditor.commit();

                        // deleteInstanceId blocks, so it runs in this AsyncTask rather than on the
                        // main thread.
                        DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                        deletedFirebaseInstance.execute();

                    }
                }
            });
        } else
            rlCarServiceSettings.setVisibility(View.GONE);
    }

    //  method: walking in a loop, subscribing to all push notification topics for CTO
    private void sendCTOServicePush() {
        // send User's Token to the server and get the topics to subscribe to
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service-host.example/api/push-url/cto",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array of topic names, and each element's
                            // toString is subscribed, so ["a","b"] gives two subscriptions; a body
                            // that is not an array only prints the stack trace and leaves the
                            // switch on.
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
                        // Only a Volley error reverts: the switch goes back off and the flag back
                        // to true.
                        revertCarServiceSwitch(false);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The token is read when Volley builds the request body; a missing token puts a
                // null value under "token".
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                final String mUserToken = sharedPreferences.getString("userToken", null);
                Map<String, String> params = new HashMap<>();
                params.put("token", mUserToken);
                return params;
            }
        };

        // 20 second timeout and zero retries, so a single failure goes straight to the error
        // listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    //  method: walking in a loop, subscribing to all push notification topics for Autoservice
    private void sendCarServicePush() {
        // send User's Token to the server and get the topics to subscribe to
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service-host.example/api/push-url/autoservice",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Same flow as sendCTOServicePush; only the endpoint differs.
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
                        // Same revert as the CTO request: switch off, flag true, toast shown.
                        revertCarServiceSwitch(false);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                final String mUserToken = sharedPreferences.getString("userToken", null);
                Map<String, String> params = new HashMap<>();
                params.put("token", mUserToken);
                return params;
            }
        };

        // Same 20 second, no-retry policy as the CTO request.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.settings));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Adds a 50 dp right margin to the title, converted to pixels by Utils.dpToPx; the
        // existing layout params object is changed in place.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item on this screen; returning true keeps the menu displayed.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Calls deleteInstanceId off the main thread because it blocks. A failure switches the setting
     * back on.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute after
         * doInBackground, so the value is visible there.
         */
        private boolean failed;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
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
            if (failed) {
                // Deletion failed, so the switch goes back on and the flag back to false.
                revertCarServiceSwitch(true);
            }
        }
    }

    /**
     * Touches the switch and shows a toast, so it must run on the main thread; both callers, the
     * Volley error listener and onPostExecute, do. It stores !checked to keep the inverted flag,
     * so revertCarServiceSwitch(false) stores true.
     */
    private void revertCarServiceSwitch(boolean checked) {
        // setChecked fires the listener synchronously when the state changes, so the flag must be
        // raised before it and lowered after it.
        reverting = true;
        switchCompat.setChecked(checked);
        reverting = false;
        getSharedPreferences("shPref", MODE_PRIVATE).edit().putBoolean("carServiceNotification", !checked).commit();
        Toast.makeText(this, "Ошибка!", Toast.LENGTH_SHORT).show();
    }

    // subscribe to CarService Or CTO notification
    class SendCarServiceRequestOrCTOServiceRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on the background thread and reads the same shPref file as the rest of the
            // screen.
            final SharedPreferences pref = getSharedPreferences("shPref", MODE_PRIVATE);
            final String ctoOrCarService = pref.getString("ctoOrCarService", null);

            // ctoOrCarService must be stored, and any value other than the two literals sends no
            // request, leaving the switch on with no error shown.
            if (ctoOrCarService.equals("Автосервис")) {
                sendCarServicePush();
            } else if (ctoOrCarService.equals("СТО")) {
                sendCTOServicePush();
            }
            return null;
        }

    }

}
