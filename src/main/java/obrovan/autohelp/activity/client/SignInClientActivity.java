/*
 * Signs a client in by phone and password and, on success, stores the session in the "shPref"
 * preferences and opens MainActivity as a fresh task. A tap on the sign-in button is checked
 * locally first, then signInRequest posts a JSON body, and Volley listeners handle the reply. The
 * progress dialog is shown before the request and hidden on every listener path. Other client
 * screens read the stored "userToken" and "userID" later; the profile screen, for example, posts
 * the token back. onCreate must call FirebaseApp.initializeApp before DeletedFirebaseInstance
 * reaches FirebaseInstanceId.
 */
package obrovan.autohelp.activity.client;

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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.ConfirmCodeActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class SignInClientActivity extends BaseActivity {

    private static final String TAG = SignInClientActivity.class.getSimpleName();

    /**
     * These view fields are filled in by SignInClientActivity_ViewBinding and set back to null by
     * its unbind, so they are only usable between those two points.
     */
    @BindView(R.id.tvForgotPasswordClient) TextView tvForgotPassword;

    @BindView(R.id.phoneNumberSignInClient) MaskedEditText phone;
    @BindView(R.id.userPasswordSignInClient) EditText userPassword;

    @BindView(R.id.btnSignInClient) Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the default Firebase app before anything asks for
        // FirebaseInstanceId.getInstance(), which needs it to exist.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_sign_in_client);
        changeToolbar();
    }

    @OnClick(R.id.btnSignInClient)
    public void btnSignIn() {
        // getRawText gives the digits without the mask, and exactly 10 are required: "9991234567"
        // passes, while 9 or 11 digits show the phone toast and send nothing.
        if (!TextUtils.isEmpty(phone.getRawText().toString()) && phone.getRawText().toString().length() == 10) {
            if (!TextUtils.isEmpty(userPassword.getText().toString())) {
                signInRequest();
            } else {
                Toast.makeText(this, getString(R.string.choose_password), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tvForgotPasswordClient)
    public void tvForgotPassword() {
        startActivity(new Intent(SignInClientActivity.this, ConfirmCodeActivity.class));
    }

    private void signInRequest() {
        Const.Show_ProgressDialog(SignInClientActivity.this, getString(R.string.loading));

        Map<String, String> params = new HashMap<>();
        // The 10 entered digits get the "+7" prefix, so "9991234567" is sent as "+79991234567".
        params.put("telephone", "+7" + phone.getRawText().toString());
        params.put("password", userPassword.getText().toString());

        JSONObject jsonObj = new JSONObject(params);

        // Volley delivers both listeners on the main thread, so they can touch views and start
        // activities directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service-host.example/api/auth/client", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Success is decided by a "statusCode" string inside the JSON body. A
                            // non-2xx HTTP reply goes to the error listener instead.
                            String status = response.getString("statusCode");
                            Log.i(TAG, status);

                            if (status.equals("200")) {
                                // Writes to the same "shPref" file the profile screen later reads
                                // for "userToken" and rewrites "userID". Every key read here must
                                // be in the reply, or getString throws and nothing is saved.
                                SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("userToken", response.getString("token"));
                                editor.putBoolean("logged", true);
                                editor.putString("occupation", "client");
                                editor.putString("tokenType", "client");
                                editor.putString("regionID", response.getString("region_id"));
                                editor.putString("regionName", response.getString("region"));
                                editor.putString("cityID", response.getString("city_id"));
                                editor.putString("cityName", response.getString("city"));
                                editor.putString("userID", response.getString("id"));
                                // commit writes synchronously, so the saved session is on disk
                                // before MainActivity starts and reads it.
                                editor.commit();

                                // Started and not awaited: MainActivity opens at once while the
                                // instance ID is deleted in the background.
                                DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                                deletedFirebaseInstance.execute();

                                Intent mainIntent = new Intent(SignInClientActivity.this, MainActivity.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // CLEAR_TASK with NEW_TASK empties the back stack, so pressing
                                // back from MainActivity cannot return to this sign-in screen.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mainIntent);
                                Const.Hide_ProgressDialog();
                            } else {
                                Toast.makeText(SignInClientActivity.this, getString(R.string.wrong_phone_or_password), Toast.LENGTH_SHORT).show();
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(SignInClientActivity.this, "Error", Toast.LENGTH_SHORT).show();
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
        // Gives a single attempt with a 20-second timeout: 0 retries, and the 1.0 backoff
        // multiplier never comes into play.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Runs deleteInstanceId off the main thread because that call blocks on network I/O. An
     * IOException is only printed, and sign-in still proceeds.
     */
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sets up the shared BaseActivity toolbar for this screen: no search view, and a bold white
     * title with a back arrow that acts like the system back button.
     */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.sign_in));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // Leaves a 50 dp right margin on the title, converted to pixels for the current screen
        // density.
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
        return true;
    }
}
