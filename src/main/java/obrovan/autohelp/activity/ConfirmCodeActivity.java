/*
 * Runs a password reset in three stages on one screen and switches which views are visible at each
 * stage. A tap on the get-code button posts the account type and phone number to the phone
 * endpoint. Only a "200" statusCode leads getCode to start Firebase SMS verification, whose
 * onCodeSent callback stores the verification id. Confirming the typed code, or automatic
 * verification, signs in through FirebaseAuth and on success shows the new-password fields. Saving
 * posts type, phone and password to the password endpoint, then signs out and leaves the screen.
 * Both requests derive the type from the stored occupation preference and, for car services, from
 * the selector's currentServiceType.
 */
package obrovan.autohelp.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.adapter.DialogItems;
import obrovan.autohelp.adapter.DialogItemsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.RecyclerTouchListener;
import obrovan.autohelp.utils.Utils;

public class ConfirmCodeActivity extends BaseActivity {

    private static final String TAG = ConfirmCodeActivity.class.getSimpleName();

    @BindView(R.id.llCarServiceOrCtoSignIn)
    LinearLayout llCarServiceOrCTO;

    @BindView(R.id.tvCarServiceOrCtoSignIn)
    TextView tvCarServiceOrCTO;

    @BindView(R.id.phoneNumberConfirmCodeClient)
    MaskedEditText phone;

    @BindView(R.id.btnGetCodeClient)
    Button btnGetCode;

    @BindView(R.id.etEnterCode)
    EditText etEnterCode;

    @BindView(R.id.btnConfirmCodeClient)
    Button btnConfirmCode;

    @BindView(R.id.etNewPasswordClient)
    EditText etNewPassword;

    @BindView(R.id.etConfirmNewPasswordClient)
    EditText etConfirmNewPassword;

    @BindView(R.id.btnSaveNewPasswordClient)
    Button btnSaveNewPassword;

    /**
     * Set by onCodeSent. While it is still empty, btnConfirmCode refuses to build a credential.
     */
    private String mVerificationId = "";
    /**
     * Token delivered together with the verification id in onCodeSent and stored next to it.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken = null;

    /**
     * Options for the service-type dialog. Their text is copied verbatim into currentServiceType,
     * so they must match the strings compared in checkPhoneNumber and savePassword.
     */
    private String[] carServiceOrCtoContent = {"Автосервис", "СТО"};
    /**
     * Defaults to the first option, so a carService account that never opens the dialog is sent as
     * type "2".
     */
    private String currentServiceType = "Автосервис";
    private String selectedItemContent = "";
    /**
     * Backs the dialog's list. It is filled once in onCreate and reused each time the dialog is
     * built, with a fresh adapter for each dialog.
     */
    private List<DialogItems> autoserviceOrCtoList = new ArrayList<>();
    private DialogItemsAdapter autoserviceOrCtoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_code_client);

        changeToolbar();
        // Заполнение содержимого списка
        for (int i = 0; i < carServiceOrCtoContent.length; i++) {
            DialogItems dialogItems = new DialogItems(carServiceOrCtoContent[i]);
            autoserviceOrCtoList.add(dialogItems);
        }

        // The occupation stored in shared preferences decides the layout: only "carService"
        // accounts see the selector between the two service kinds. The value is read with a null
        // fallback and dereferenced at once, so it has to be stored before this screen starts.
        String s = getSharedPreferences("shPref", MODE_PRIVATE).getString("occupation", null);

        if(s.equals("carService"))
            llCarServiceOrCTO.setVisibility(View.VISIBLE);
        else
            llCarServiceOrCTO.setVisibility(View.GONE);


    }

    @OnClick(R.id.btnGetCodeClient)
    public void btnGetCode() {
        // getRawText returns the digits without the mask's formatting, so an untouched masked
        // field counts as empty and nothing is sent.
        if (!TextUtils.isEmpty(phone.getRawText())) {
            checkPhoneNumber();
        } else {
            Toast.makeText(this, getString(R.string.need_phone), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.btnConfirmCodeClient)
    public void btnConfirmCode() {
        // Blocks confirmation until onCodeSent has supplied a verification id and some code has
        // been typed. If either is missing, the same prompt is shown.
        if (TextUtils.isEmpty(mVerificationId) || TextUtils.isEmpty(etEnterCode.getText().toString())) {
            Toast.makeText(this, "Введите код!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pairs the typed code with the stored verification id. Whether they match is known only
        // when signInWithPhoneAuthCredential completes.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, etEnterCode.getText().toString());
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Receives the outcome of the verifyPhoneNumber call made in getCode. That call passes this
     * activity, which ties the callbacks to it.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            Log.i(TAG, "onVerificationCompleted:" + credential);

            // Fires when Firebase verifies the number without the user typing the code, so it
            // takes the same sign-in path as a manual confirm.
            signInWithPhoneAuthCredential(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {

            // Both branches only log. Every failure ends in the same toast and view reset below.
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                // Invalid request
                Log.i(TAG, "Неверный запрос");

            } else if (e instanceof FirebaseTooManyRequestsException) {
                Log.i(TAG, "Время смс -а истек");

            }
            Toast.makeText(ConfirmCodeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
            // Returns the screen to phone entry by undoing the visibility changes made in getCode,
            // so the user can request a code again.
            phone.setVisibility(View.VISIBLE);
            btnGetCode.setVisibility(View.VISIBLE);
            btnConfirmCode.setVisibility(View.GONE);
            etEnterCode.setVisibility(View.GONE);
        }

        @Override
        public void onCodeSent(String verificationId,
                               PhoneAuthProvider.ForceResendingToken token) {

            Log.d(TAG, "onCodeSent:" + verificationId);

            // Replaces any earlier id, so confirmation always uses the id from the latest send.
            mVerificationId = verificationId;
            mResendToken = token;
        }
    };

    /**
     * Called only after the server has accepted the number in checkPhoneNumber. It switches to
     * code entry first, then asks Firebase to text "+7" plus the raw digits (raw 1234567890
     * becomes +71234567890), with a 60 second timeout for automatic retrieval.
     */
    private void getCode() {
        phone.setVisibility(View.GONE);
        btnConfirmCode.setVisibility(View.VISIBLE);
        btnGetCode.setVisibility(View.GONE);
        etEnterCode.setVisibility(View.VISIBLE);

        PhoneAuthProvider.getInstance().verifyPhoneNumber("+7" + phone.getRawText(), 60, TimeUnit.SECONDS, this, mCallbacks);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is scoped to this activity, so the result is delivered only while the
        // activity is active.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Success swaps the code field and confirm button for the two password
                        // fields and the save button. Failure leaves code entry visible so the
                        // user can try another code.
                        if (task.isSuccessful()) {
                            Toast.makeText(ConfirmCodeActivity.this, "Успешно!", Toast.LENGTH_SHORT).show();
                            etNewPassword.setVisibility(View.VISIBLE);
                            etEnterCode.setVisibility(View.GONE);
                            etConfirmNewPassword.setVisibility(View.VISIBLE);
                            btnConfirmCode.setVisibility(View.GONE);
                            btnSaveNewPassword.setVisibility(View.VISIBLE);
                        } else {
                            // An invalid-credentials exception means the typed code did not match
                            // the verification id.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Toast.makeText(ConfirmCodeActivity.this, "Неверный код!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ConfirmCodeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Runs only after btnSaveNewPasswordClient has checked that both password fields are filled in
     * and equal.
     */
    private void savePassword() {
        String type = getSharedPreferences("shPref", MODE_PRIVATE).getString("occupation", null);

        final Map<String, String> params = new HashMap<>();

        // Maps occupation to the type value sent to the server. Client or default gives "1";
        // carService gives "2" for "Автосервис" or "3" for "СТО"; carMarket gives "4"; towTruck
        // gives "5". Any other occupation adds no type key at all. checkPhoneNumber repeats this
        // mapping, so the two must stay in step.
        if (type.equals("client") || type.equals("default"))
            params.put("type", "1");
        else if (type.equals("carService")) {
            if (currentServiceType.equals("Автосервис"))
                params.put("type", "2");
            else if (currentServiceType.equals("СТО")) {
                params.put("type", "3");
            }
        }
        else if (type.equals("carMarket")) {
            params.put("type", "4");
        }
        else if (type.equals("towTruck")) {
            params.put("type", "5");
        }
        // The phone field is hidden by now but still holds the verified number, so the same "+7"
        // form identifies the account.
        params.put("telephone", "+7" + phone.getRawText());
        params.put("password", etNewPassword.getText().toString());

        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/api/password", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status = response.getString("statusCode");

                            // statusCode is read as a string from the body. Only "200" counts as
                            // success; any other value shows an error, and a missing key goes to
                            // the catch below.
                            if (status.equals("200")) {
                                Toast.makeText(ConfirmCodeActivity.this, getString(R.string.password_changed_successfully), Toast.LENGTH_SHORT).show();
                                // Ends the Firebase session created by the phone sign-in, then
                                // closes the screen through back navigation.
                                FirebaseAuth.getInstance().signOut();
                                onBackPressed();
                            } else {
                                Toast.makeText(ConfirmCodeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ConfirmCodeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ConfirmCodeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();


            }

        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Declares the JSON body's content type and charset explicitly for the request.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Uses a 20 second timeout with zero retries, so a slow server produces one error toast
        // rather than a repeated POST of the password.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @OnClick(R.id.btnSaveNewPasswordClient)
    public void btnSaveNewPasswordClient() {

        // Checks that both fields are filled, then that they are equal, before anything is sent.
        // Each failure has its own message.
        if (!TextUtils.isEmpty(etNewPassword.getText().toString()) && !TextUtils.isEmpty(etConfirmNewPassword.getText().toString())) {
            if (etNewPassword.getText().toString().equals(etConfirmNewPassword.getText().toString()))
                savePassword();
            else
                Toast.makeText(this, getString(R.string.new_password_are_not_equal), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.fill_password_field), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * First network step. It asks the server whether an account of the derived type exists for
     * this number before any SMS is sent.
     */
    private void checkPhoneNumber() {
        String type = getSharedPreferences("shPref", MODE_PRIVATE).getString("occupation", null);

        Log.i(TAG, "TYPE: " + type);

        final Map<String, String> params = new HashMap<>();

        // Same occupation-to-type mapping as in savePassword. For example, carService with
        // currentServiceType "СТО" sends type "3".
        if (type.equals("client") || type.equals("default"))
            params.put("type", "1");
        else if (type.equals("carService")) {
            if (currentServiceType.equals("Автосервис"))
                params.put("type", "2");
            else if (currentServiceType.equals("СТО")) {
                params.put("type", "3");
            }
        }
        else if (type.equals("carMarket")) {
            params.put("type", "4");
        }
        else if (type.equals("towTruck")) {
            params.put("type", "5");
        }
        params.put("telephone", "+7" + phone.getRawText());

        Log.i(TAG, "PHONE NUMBER: +7" + phone.getRawText());

        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example/api/phone", jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status = response.getString("statusCode");
                            Log.i(TAG, "Status: " + status);

                            // Only "200" moves on to SMS verification. "404" shows a not-found
                            // message, and any other status does nothing visible.
                            if (status.equals("200"))
                                getCode();
                            else if (status.equals("404")) {
                                Toast.makeText(ConfirmCodeActivity.this, "Пользователь с таким номером не найдено!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A body without statusCode is only logged, and the screen stays on
                            // phone entry.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes network failures and non-2xx responses here, so the user sees a
                // generic error and stays on phone entry.
                Toast.makeText(ConfirmCodeActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();


            }

        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Opened by tapping the selector row. It shows the two service kinds in a list dialog and
     * stores the choice.
     */
    @OnClick(R.id.llCarServiceOrCtoSignIn)
    public void llCarServiceOrCTO() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.drop_down_list_view, null);
        dialogBuilder.setView(dialogView);

        final RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_drop_down);
        // A new adapter is created on each open, over the shared list.
        autoserviceOrCtoAdapter = new DialogItemsAdapter(this, autoserviceOrCtoList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        autoserviceOrCtoAdapter.notifyDataSetChanged();

        final AlertDialog alertDialog = dialogBuilder.create();
        // The window exists once create has run, so its size and gravity can be set before show.
        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        recyclerView.setAdapter(autoserviceOrCtoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The chosen text updates both the label and currentServiceType, which the type
                // mapping reads on the next request. The dialog closes right after.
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


    /**
     * Hides the search view, shows the sign-in title in bold white, and makes the toolbar's back
     * arrow behave like the system back button.
     */
    private void changeToolbar() {
        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.sign_in));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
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
        // Hides the settings entry before the base class prepares the menu. Returning true keeps
        // the menu displayable.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

}
