/*
 * Signs a tow-truck driver in by phone and password. btnSignIn requires exactly 10 raw phone
 * digits and a non-empty password, then signInRequest posts them as JSON. A statusCode of 200 in
 * the reply saves the token, IDs, region and city to the shPref preferences and starts
 * MainActivity as a fresh task. DeletedFirebaseInstance drops the Firebase instance ID on a
 * background thread, then calls sendTowTruckPush, which posts the saved token and subscribes to
 * each topic name the server returns. The forgot-password link opens ConfirmCodeActivity.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.ConfirmCodeActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class SignInTowTruckActivity extends BaseActivity {

    private static final String TAG = SignInTowTruckActivity.class.getSimpleName();

    /**
     * getRawText gives the typed digits without the mask's fixed characters, which is what the
     * length check and the request use.
     */
    @BindView(R.id.phoneNumberSignInTowTruck) MaskedEditText phone;
    @BindView(R.id.userPasswordSignInTowTruck) EditText userPassword;
    @BindView(R.id.tvForgotPasswordTowTruck) TextView tvForgotPassword;
    @BindView(R.id.btnSignInTowTruck) Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_tow_truck);
        changeToolbar();
    }

    @OnClick(R.id.tvForgotPasswordTowTruck)
    public void tvForgotPassword(){
        startActivity(new Intent(this, ConfirmCodeActivity.class));
    }

    @OnClick(R.id.btnSignInTowTruck)
    public void btnSignIn(){  //start function signInRequest
        // Both checks must pass: 9 digits shows the phone toast, 10 digits with an empty password
        // shows the password toast, and only 10 digits plus a password sends the request.
        if(!TextUtils.isEmpty(phone.getRawText().toString()) && phone.getRawText().toString().length() == 10){
            if(!TextUtils.isEmpty(userPassword.getText().toString())){
                signInRequest();
            }
            else {
                Toast.makeText(this, getString(R.string.choose_password), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10), Toast.LENGTH_SHORT).show();
        }
    }

    /** Request to server for user sign in */
    private void signInRequest() {
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        // +7 is put before the 10 raw digits, giving a 12-character number.
        params.put("telephone", "+7" + phone.getRawText().toString());
        params.put("password", userPassword.getText().toString());

        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://tow-api.example/api/auth/evacuator", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("statusCode");
                            Log.i(TAG, status);

                            if(status.equals("200")){

                                // Started before the preferences below are written; its
                                // onPostExecute calls sendTowTruckPush, which reads userToken from
                                // preferences, so that read depends on the commit below having
                                // already run.
                                DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                                deletedFirebaseInstance.execute();

                                // A response key missing below throws before commit, so none of
                                // these values are saved and MainActivity is not started.
                                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("userToken", response.getString("token"));
                                editor.putBoolean("logged", true);
                                editor.putString("occupation", "towTruck");
                                editor.putString("tokenType", "towTruck");
                                editor.putString("towTruckID", response.getString("id"));
                                editor.putBoolean("towTruckNotification", false);
                                editor.putString("regionID", response.getString("region_id"));
                                editor.putString("regionName", response.getString("region"));
                                editor.putString("cityID", response.getString("city_id"));
                                editor.putString("cityName", response.getString("city"));
                                // commit writes synchronously, so every key is stored before
                                // MainActivity starts; occupation and tokenType mark the session
                                // as a tow-truck one and towTruckNotification starts false.
                                editor.commit();
                                Intent intent = new Intent(SignInTowTruckActivity.this, MainActivity.class);
                                // CLEAR_TASK together with NEW_TASK makes MainActivity the root of
                                // a new task, so back does not return to this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Const.Hide_ProgressDialog();

                            }
                            else {
                                // Any statusCode other than 200 is treated as a wrong phone or
                                // password.
                                Toast.makeText(SignInTowTruckActivity.this, getString(R.string.wrong_phone_or_password), Toast.LENGTH_SHORT).show();
                                Const.Hide_ProgressDialog();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; the dialog is still hidden by the
                            // line after the try.
                            e.printStackTrace();
                        }
                        Const.Hide_ProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(SignInTowTruckActivity.this, "Error", Toast.LENGTH_SHORT).show();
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

        // 20 seconds becomes 20000 ms, and 0 retries means one attempt only.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(20);
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /* Change toolbar to another */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.sign_in));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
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
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return  true;
    }

    /** Requests the push topics from the server and subscribes to each of them */
    private void sendTowTruckPush() {
        // Unlike sign-in, the body here is form-encoded from getParams; the reply is read as plain
        // text and must parse as a JSON array of topic names.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://tow-api.example/api/push-url/evacuator",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not a JSON array throws here, before any topic is
                            // subscribed.
                            JSONArray result = new JSONArray(response);
                            for(int i = 0; i < result.length(); i++){
                                Log.i(TAG, "TOPIC: " + result.get(i).toString());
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
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(SignInTowTruckActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Runs when Volley builds the body, so it reads whatever token is stored then;
                // with no saved token the value is null.
                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                Map<String, String> params = new HashMap<>();
                params.put("token", sharedPreferences.getString("userToken", null));
                return params;
            }
        };

        // Same single 20-second attempt as the sign-in request, with a backoff multiplier of 1.
        postRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /** Deletes the Firebase instance ID, then requests the push topics */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // deleteInstanceId blocks on network I/O, which is why it runs in doInBackground;
                // an IOException is only printed and the topic request still follows.
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the topic request and any error toast
            // start from there.
            sendTowTruckPush();
        }
    }
}
