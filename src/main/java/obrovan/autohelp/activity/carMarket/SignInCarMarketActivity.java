/*
 * Signs a car-market account in with a phone number and password. On success it saves the session
 * to the "shPref" preferences and restarts the app at MainActivity. The sign-in button runs
 * signIn, which checks the inputs locally and only then calls signInRequest to POST them as JSON
 * through the app's shared Volley queue. The response listener runs on the main thread. It stores
 * the token and the shop's region, city and id, and starts a background task that deletes the
 * Firebase instance ID. A progress dialog is shown before the request and hidden on every listener
 * path.
 */
package obrovan.autohelp.activity.carMarket;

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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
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

public class SignInCarMarketActivity extends BaseActivity {

    /**
     * Log tag for the response status code and for Volley errors.
     */
    private static final String TAG = SignInCarMarketActivity.class.getSimpleName();

    @BindView(R.id.phoneNumberSignInCarMarket)
    MaskedEditText phone;
    @BindView(R.id.userPasswordSignInCarMarket)
    EditText userPassword;
    @BindView(R.id.tvForgotPasswordCarMarket)
    TextView tvForgotPassword;
    @BindView(R.id.btnSignInCarMarket)
    Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_car_market);

        changeToolbar();

    }

    /**
     * Accepts only a raw (unmasked) phone of exactly 10 digits and a non-empty password. The phone
     * is checked first, so if both are wrong only the phone message is shown.
     */
    @OnClick(R.id.btnSignInCarMarket)
    public void signIn(){

        if (!TextUtils.isEmpty(phone.getRawText().toString()) && phone.getRawText().toString().length() == 10){
            if (!TextUtils.isEmpty(userPassword.getText().toString())){

                signInRequest();

            }else Toast.makeText(this, getString(R.string.choose_password),Toast.LENGTH_SHORT).show();
        }else Toast.makeText(this, getString(R.string.choose_phone_or_smaller_than_10),Toast.LENGTH_SHORT).show();

    }

    /**
     * Opens ConfirmCodeActivity without passing any extras.
     */
    @OnClick(R.id.tvForgotPasswordCarMarket)
    public void tvForgotPassword(){

        startActivity(new Intent(this ,ConfirmCodeActivity.class));

    }

    private void signInRequest() {

        // The dialog stays up until one of the listeners below hides it.
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        Map<String, String> params = new HashMap<>();

        // The mask's raw text holds only the 10 typed digits, so "+7" is prepended to send the
        // full number; for example 1234567890 becomes +71234567890.
        params.put("telephone", "+7" + phone.getRawText().toString());
        params.put("password", userPassword.getText().toString());

        // The server receives a JSON object with exactly the keys telephone and password.
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/api/auth/autoshop", jsonObj,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // getString also turns a numeric 200 into "200", so either form counts
                            // as success. Any other code shows the wrong-credentials toast.
                            String status = response.getString("statusCode");
                            Log.i(TAG, status);

                            if (status.equals("200")){

                                // Runs asynchronously, so the preferences below are written
                                // without waiting for the deletion to finish.
                                DeletedFirebaseInstance deletedFirebaseInstance = new DeletedFirebaseInstance();
                                deletedFirebaseInstance.execute();

                                // UserProfileCarMarketActivity reads userToken back from this same
                                // preferences file.
                                SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                // A missing key throws JSONException, which skips the remaining
                                // puts, the commit and the navigation. The Firebase deletion has
                                // already been started by then, and no toast is shown.
                                editor.putString("userToken", response.getString("token"));
                                editor.putString("occupation", "carMarket");
                                editor.putBoolean("logged", true);
                                editor.putString("tokenType", "carMarket");

                                editor.putString("regionID", response.getString("region_id"));
                                editor.putString("regionName", response.getString("region"));
                                editor.putString("cityID", response.getString("city_id"));
                                editor.putString("cityName", response.getString("city"));
                                editor.putString("carMarketID", response.getString("id"));

                                // Only an exact "Автомагазин" is stored as such. Every other type
                                // value, including an empty one, is stored as "Авторазбор".
                                if (response.getString("type").equals("Автомагазин")){
                                    editor.putString("carMarketOrCarAnalysis", "Автомагазин");
                                } else editor.putString("carMarketOrCarAnalysis", "Авторазбор");

                                // commit writes synchronously, so MainActivity finds the saved
                                // session when it starts.
                                editor.commit();

                                Intent intent = new Intent(SignInCarMarketActivity.this, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK drops the existing task, so
                                // pressing back in MainActivity does not return to this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                                Const.Hide_ProgressDialog();

                            }else {
                                Toast.makeText(SignInCarMarketActivity.this, getString(R.string.wrong_phone_or_password), Toast.LENGTH_SHORT).show();
                                Const.Hide_ProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Also reached after a JSONException, so the dialog is hidden on that path
                        // too.
                        Const.Hide_ProgressDialog();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and HTTP error statuses end here with a generic
                // toast.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                Toast.makeText(SignInCarMarketActivity.this, "Error", Toast.LENGTH_SHORT).show();

                Const.Hide_ProgressDialog();

            }

        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Uses a 20-second timeout (20000 ms) and zero retries, so a slow sign-in fails once
        // instead of being sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Hides the search view and sets a bold white title with a 50 dp right margin. It also makes
     * the navigation arrow behave like the back button.
     */
    private void changeToolbar() {

        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.sign_in));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0 , 0, Utils.dpToPx(50),0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Hides the settings item each time the menu is prepared. Returning true keeps the menu
     * displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        getSettingsMenuItem().setVisible(false);

        super.onPrepareOptionsMenu(menu);
        return true;

    }

    // Deletes the Firebase instance ID off the main thread
    class DeletedFirebaseInstance extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // An IOException is only printed, and the sign-in that started this task carries
                // on regardless.
                FirebaseInstanceId.getInstance().deleteInstanceId();

            }   catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }
    }

}
