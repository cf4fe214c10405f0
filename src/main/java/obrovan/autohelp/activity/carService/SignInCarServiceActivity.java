/*
 * Signs a car-service account in by phone number and password. The user first picks one of two
 * service types from a dialog list. signIn then checks the inputs, and signInRequest posts them as
 * JSON to the endpoint for that type. The field currentServiceType is set by the dialog, starts as
 * the first label, and is shared by the picker, the request and the stored profile. On a "200"
 * status the response fields are saved to the "shPref" preferences and MainActivity starts as a
 * fresh task. A background task then deletes the Firebase instance ID, reads those preferences
 * back, and calls the topic request for the stored type, which subscribes the device to each topic
 * the server returns.
 */
package obrovan.autohelp.activity.carService;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.ConfirmCodeActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

/**
 * The fields marked BindView are filled, and the OnClick methods wired up, by
 * SignInCarServiceActivity_ViewBinding. BaseActivity supplies the toolbar, search view and
 * settings menu item that this screen changes.
 */
public class SignInCarServiceActivity extends BaseActivity {

    @BindView(R.id.tvCarServiceOrCtoSignInCarService)
    TextView tvCarServiceOrCTO;
    @BindView(R.id.llCarServiceOrCtoSignInCarService)
    LinearLayout llCarServiceOrCTO;
    @BindView(R.id.tvForgotPasswordCarService)
    TextView tvForgotPassword;
    @BindView(R.id.phoneNumberSignInCarService)
    MaskedEditText phone;
    @BindView(R.id.userPasswordSignInCarService)
    EditText userPassword;
    @BindView(R.id.btnSignInCarService)
    Button btnSignIn;

    private static final String TAG = SignInCarServiceActivity.class.getSimpleName();

    /**
     * Labels shown in the picker. Index 0 is also the default of currentServiceType and the value
     * compared against when choosing the endpoint and the stored type, so reordering or renaming
     * these entries changes which endpoint is called.
     */
    private String[] carServiceOrCtoContent = {"Автосервис", "СТО"};
    private DialogItemsAdapter autoserviceOrCtoAdapter;
    /**
     * Holds one of the carServiceOrCtoContent labels. Any value other than the first label selects
     * the second endpoint in signInRequest.
     */
    private String currentServiceType = "Автосервис";
    private String selectedItemContent = "";
    /**
     * Built once in onCreate and reused each time the dialog opens.
     */
    private List<DialogItems> autoserviceOrCtoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized before any later use of FirebaseInstanceId and FirebaseMessaging
        // in DeletedFirebaseInstance and the push methods.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_sign_in_car_service);
        changeToolbar();

        // Wraps each label in a DialogItems in array order, so the list holds two entries and a
        // click position maps straight back to its label.
        for (int i = 0; i < carServiceOrCtoContent.length; i++) {
            DialogItems dialogItems = new DialogItems(carServiceOrCtoContent[i]);
            autoserviceOrCtoList.add(dialogItems);
        }
    }

    @OnClick(R.id.tvForgotPasswordCarService)
    public void tvForgotPassword() {
        Intent forgotPasswordIntent = new Intent(this, ConfirmCodeActivity.class);
        startActivity(forgotPasswordIntent);
    }

    /**
     * Opens a centered dialog that lists the service types. A tap shows the chosen label on
     * screen, stores it in currentServiceType, and closes the dialog. Until a tap,
     * currentServiceType keeps its earlier value.
     */
    @OnClick(R.id.llCarServiceOrCtoSignInCarService)
    public void llCarServiceOrCTO() {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);

        final RecyclerView carServiceOrCtoRecycler = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);

        // A new adapter is built each time the dialog opens, but always over the same list, so row
        // positions stay aligned with carServiceOrCtoContent.
        autoserviceOrCtoAdapter = new DialogItemsAdapter(this, autoserviceOrCtoList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        carServiceOrCtoRecycler.setLayoutManager(mLayoutManager);
        carServiceOrCtoRecycler.setItemAnimator(new DefaultItemAnimator());

        autoserviceOrCtoAdapter.notifyDataSetChanged();

        final AlertDialog alertDialog = dialogBuilder.create();

        // Size and gravity are applied after create() and before show(), so the dialog opens
        // already wrapped to its content and centered.
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        carServiceOrCtoRecycler.setAdapter(autoserviceOrCtoAdapter);

        // clickable RecyclerView elements
        carServiceOrCtoRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, carServiceOrCtoRecycler, new RecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, int position) {

                // position indexes autoserviceOrCtoList. Tapping row 1 sets currentServiceType to
                // the second label, and signInRequest then uses the second endpoint.
                selectedItemContent = autoserviceOrCtoList.get(position).getItemText();
                autoserviceOrCtoAdapter.notifyDataSetChanged();
                tvCarServiceOrCTO.setText(selectedItemContent);
                currentServiceType = selectedItemContent;
                alertDialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        alertDialog.show();
    }

    @OnClick(R.id.btnSignInCarService)
    public void signIn() {
        // getRawText leaves out the mask characters, so exactly ten typed digits are required.
        // Nine digits or an empty field show the phone message and send nothing. The password is
        // only checked for being non-empty.
        if (!TextUtils.isEmpty(phone.getText().toString()) && phone.getRawText().toString().length() == 10) {
            if (!TextUtils.isEmpty(userPassword.getText().toString())) {
                signInRequest();
            } else {
                Toast.makeText(this, getString(R.string.choose_password), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10), Toast.LENGTH_SHORT).show();
        }
    }

    // VOLLEY REQUEST
    private void signInRequest() {
        // The dialog shown here is hidden again by whichever callback runs: success, non-200
        // status, or error. When a JSONException occurs, the final hide after the catch still
        // runs.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        String url;

        Map<String, String> params = new HashMap<String, String>();
        // Prepends "+7" to the ten raw digits, so the server receives a twelve-character number.
        params.put("telephone", "+7" + phone.getRawText().toString());
        params.put("password", userPassword.getText().toString());

        // The map becomes the JSON request body, with the keys telephone and password.
        JSONObject jsonObj = new JSONObject(params);

        // Only an exact match with the first label picks the first auth endpoint. Anything else,
        // including the second label, picks the other.
        if (currentServiceType.equals("Автосервис")) {
            url = "https://service-portal.example/api/auth/autoservice";
        } else {
            url = "https://service-portal.example/api/auth/cto";
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Success is decided by the statusCode string inside the response
                            // body, not by the HTTP status. Any value other than "200" is reported
                            // as a wrong phone or password.
                            String status = response.getString("statusCode");
                            Log.i(TAG, status);

                            if (status.equals("200")) {
                                // Mode 0 is the private mode. Later in this screen,
                                // DeletedFirebaseInstance reads tokenType and ctoOrCarService from
                                // this file, and both push requests send its userToken.
                                SharedPreferences sharedPreferences = getSharedPreferences("shPref", 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                // getString throws JSONException if token, id, region_id, region,
                                // city_id or city is missing. In that case the catch skips the
                                // remaining writes, the commit and the navigation, and the user
                                // stays on this screen.
                                editor.putString("userToken", response.getString("token"));
                                editor.putString("occupation", "carService");
                                editor.putBoolean("logged", true);
                                editor.putString("tokenType", "carService");
                                editor.putString("carServiceID", response.getString("id"));
                                editor.putBoolean("carServiceNotification", false);
                                editor.putString("regionID", response.getString("region_id"));
                                editor.putString("regionName", response.getString("region"));
                                editor.putString("cityID", response.getString("city_id"));
                                editor.putString("cityName", response.getString("city"));
                                // Stores the same label that chose the endpoint, so onPostExecute
                                // can pick the matching push request.
                                if (currentServiceType.equals("Автосервис")) {
                                    editor.putString("ctoOrCarService", "Автосервис");
                                } else {
                                    editor.putString("ctoOrCarService", "СТО");
                                }
                                // commit writes synchronously, so the values are saved before
                                // DeletedFirebaseInstance reads them in onPostExecute.
                                editor.commit();

                                // Runs the instance-ID deletion off the main thread. Topic
                                // subscription starts only after the deletion has finished.
                                DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                                deletedFirebaseInstance.execute();

                                // if user is signed In, he will be redirected to the MainActivity
                                Intent mainIntent = new Intent(SignInCarServiceActivity.this, MainActivity.class);
                                // CLEAR_TASK with NEW_TASK makes MainActivity the root of a new
                                // task, so Back does not return to this screen.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mainIntent);
                                Const.Hide_ProgressDialog();
                            } else {
                                Toast.makeText(SignInCarServiceActivity.this, getString(R.string.wrong_phone_or_password), Toast.LENGTH_SHORT).show();
                                Const.Hide_ProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Const.Hide_ProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and non-2xx HTTP responses arrive here. Each shows a
                // generic toast and hides the progress dialog.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(SignInCarServiceActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // A twenty-second timeout with zero retries, so a failed sign-in attempt is never posted a
        // second time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // The request goes on AppController's shared queue. Volley delivers callbacks on the main
        // thread, which is why they can show toasts and start activities.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Fetches the topic names for the second service type and subscribes this device's Firebase
     * messaging to each one.
     */
    private void sendCTOServicePush() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service-portal.example/api/push-url/cto",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array. An empty array subscribes to nothing,
                            // and a body that is not an array is only logged.
                            JSONArray result = new JSONArray(response);
                            for (int i = 0; i < result.length(); i++) {

                                Log.i(TAG, "TOPIC: " + result.get(i).toString());
                                // Each element's toString is used as the topic name.
                                FirebaseMessaging.getInstance().subscribeToTopic(result.get(i).toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(SignInCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            /**
             * Passing the user token as a request parameter
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The token comes from the preferences written on successful sign-in. Volley sends
                // these params form-encoded in the POST body.
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", 0);
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", sharedPreferences.getString("userToken", null));

                return params;
            }

        };
        // Same twenty-second, no-retry policy as the sign-in request.
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Same flow as sendCTOServicePush, but aimed at the first service type's topic endpoint.
     */
    private void sendCarServicePush() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service-portal.example/api/push-url/autoservice",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON array is only logged, and no topics are
                            // subscribed.
                            JSONArray result = new JSONArray(response);
                            for (int i = 0; i < result.length(); i++) {

                                Log.i(TAG, "TOPIC: " + result.get(i).toString());
                                FirebaseMessaging.getInstance().subscribeToTopic(result.get(i).toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(SignInCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            /**
             * Passing the user token as a request parameter
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", 0);
                Map<String, String> params = new HashMap<String, String>();
                // Sends the token saved by the sign-in callback.
                params.put("token", sharedPreferences.getString("userToken", null));

                return params;
            }

        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Adapts the shared toolbar to this screen: the search view is hidden, the title is styled,
     * and the back arrow calls onBackPressed.
     */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.sign_in));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        // This runs from onCreate, before the first layout pass, so editing the existing params in
        // place is enough for the 50dp right margin to take effect.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden every time the menu is prepared. Returning true keeps the
        // menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Deletes the Firebase instance ID on a background thread. Back on the main thread, it chooses
     * the topic request that matches the stored service type.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An IOException is only logged, and onPostExecute still runs and starts the
                // subscription.
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SharedPreferences sharedPreferences = getSharedPreferences("shPref", 0);
            // The success callback writes both values just before starting this task, with
            // tokenType set to "carService". The branch taken therefore depends only on which
            // label was stored.
            String tokenType = sharedPreferences.getString("tokenType", null);
            String ctoOrCarService = sharedPreferences.getString("ctoOrCarService", null);
            if (tokenType.equals("carService") && ctoOrCarService.equals("Автосервис")) {
                sendCarServicePush();
            } else if (tokenType.equals("carService") && ctoOrCarService.equals("СТО")) {
                sendCTOServicePush();
            }

        }
    }

}
