/*
 * Shows one tow-truck service's profile to a client, lets the client rate it and opens the dialer
 * with its phone number. onCreate reads the service id from the intent and sets up the toolbar,
 * and onResume requests the profile each time the screen comes back. The profile response fills
 * the views and stores previousRating. The rating dialog keeps the chosen stars in ratingCount,
 * and its OK button calls sendRating only for a stored client login. sendRating averages the new
 * rating with previousRating and posts the result. The phone button reads the number from the
 * profile view, so it dials nothing useful before the profile has loaded.
 */
package obrovan.autohelp.activity.client;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

import static android.Manifest.permission.CALL_PHONE;

public class ShowOneTowTruckClientActivity extends BaseActivity {

    private static final String TAG = ShowOneTowTruckClientActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int RequestPermissionCode = 167;

    /**
     * Service id used in the profile URL, in the rating post and in the reviews screen extra.
     */
    private String currentServiceID = "";
    /**
     * Stars chosen in the dialog, as an integer string; empty means none chosen. A successful post
     * clears it, and otherwise it carries over to the next dialog.
     */
    private String ratingCount = "";
    /**
     * Rating string from the last profile response; sendRating needs it, and it stays empty until
     * a profile has loaded.
     */
    private String previousRating = "";
    private String fragmentType = "";

    /**
     * The view fields are assigned by ShowOneTowTruckClientActivity_ViewBinding and set to null by
     * its unbind.
     */
    @BindView(R.id.oneServiceTowTruckAvatarClient)
    ImageView userAvatar;
    @BindView(R.id.oneServiceTowTruckUserNameClient)
    TextView serviceName;
    @BindView(R.id.oneServiceUserPhoneTowTruckClient)
    TextView servicePhone;
    @BindView(R.id.oneServiceUserRatingTowTruckClient)
    TextView serviceRating;
    @BindView(R.id.oneServiceUserCarImageTowTruckClient)
    ImageView serviceImage;
    @BindView(R.id.oneServiceUserCarMarkTowTruckClient)
    TextView serviceCarMark;
    @BindView(R.id.oneServiceUserCarModelTowTruckClient)
    TextView serviceCarModel;
    @BindView(R.id.oneServiceUserCarYearTowTruckClient)
    TextView serviceCarYear;
    @BindView(R.id.llEstimateTowTruckRating)
    LinearLayout llEstimateCarMarketRating;
    @BindView(R.id.llReviewsTowTruckClient)
    LinearLayout llReviews;
    @BindView(R.id.tvReviewsCountTowTruckClient)
    TextView tvReviewsCount;
    @BindView(R.id.towTruckPhoneFab)
    FloatingActionButton phoneFab;
    @BindView(R.id.towTruckRatingStatus)
    ImageView towTruckRatingStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_tow_truck_client);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null then goes into the
        // URL and the request parameters as it is.
        currentServiceID = intent.getStringExtra(Const.serviceID);
        fragmentType = intent.getStringExtra(Const.fragmentType);

        Log.i(TAG, "CURRENT SERVICE COUNT: " + currentServiceID);
        changeToolbar();

        phoneFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android M onward CALL_PHONE is checked at runtime; on older versions the
                // dialer opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions();
                } else {
                    makingCall();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading in onResume refreshes the profile and previousRating whenever the user returns,
        // for example from the reviews screen.
        loadServiceProfile();
    }

    @OnClick(R.id.llReviewsTowTruckClient)
    public void llReviews () {
        // The reviews screen gets the same service id plus a fixed service-type label.
        startActivity(new Intent(this, ReviewClientActivity.class)
                .putExtra(Const.serviceID, currentServiceID)
                .putExtra(Const.serviceType, "Эвакуатор"));
    }

    @OnClick(R.id.llEstimateTowTruckRating)
    public void llEstimate () {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShowOneTowTruckClientActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.estimate_service_layout, null);
        dialogBuilder.setView(dialogView);

        RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float is truncated to an int, so 3.0 becomes "3", and a half step such as
                // 3.5 would also become "3".
                ratingCount = String.valueOf((int) RatingCount);
            }
        });

        dialogBuilder.setTitle("Оцените сервис:");
        dialogBuilder.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // ratingCount is not reset when the dialog opens, so a rating picked in a
                // cancelled dialog is still used if OK is pressed later without touching the
                // stars.
                if (!ratingCount.equals("")) {
                    SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    String currentOccupation = sharedPreferences.getString("occupation", null);
                    String tokenType = sharedPreferences.getString("tokenType", null);

                    // Both stored values must equal "client"; a missing value reads as null and
                    // fails the check.
                    if ("client".equals(currentOccupation) && "client".equals(tokenType)) {
                        sendRating();
                    } else {
                        Toast.makeText(ShowOneTowTruckClientActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShowOneTowTruckClientActivity.this, getString(R.string.min_rating), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel does nothing beyond closing the dialog; ratingCount keeps whatever was picked.
        dialogBuilder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private void sendRating() {
        // Without a loaded profile no rating is sent. Instead the profile is requested again, and
        // the user has to press OK once more after it arrives.
        if (previousRating == null || previousRating.isEmpty()) {
            loadServiceProfile();
            return;
        }
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String clientID = sharedPreferences.getString("userID", null);

        double previousR = Double.parseDouble(previousRating);
        double currentR = Double.parseDouble(ratingCount);
        // The new rating is the mean of the stored and chosen values, rounded up: a stored 3 and a
        // chosen 4 give 3.5, which becomes 4, while 2 and 2 stay 2.
        double realR = (previousR + currentR) / 2;

        int realRating = (int) Math.ceil(realR);
        Log.i(TAG, "REAL RATING: " + String.valueOf(realRating));

        Map<String, String> params = new HashMap<>();
        params.put("rating", String.valueOf(realRating));
        params.put("evacuator_id", currentServiceID);
        params.put("client_id", clientID);

        Log.i(TAG, "rating: " + String.valueOf(realRating));
        Log.i(TAG, "evacuator_id: " + currentServiceID);
        Log.i(TAG, "client_id: " + clientID);

        // The three parameters are sent as a JSON object body, not as form fields.
        JSONObject jsonObj = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://service.example/api/review", jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("statusCode");
                    Log.i(TAG, "Rating status code: " + status);

                    // Only a statusCode of "200" counts as success. For any other code ratingCount
                    // is kept, so the next OK resends the same stars. previousRating is only
                    // updated by the next profile load.
                    if (status.equals("200")) {
                        Toast.makeText(ShowOneTowTruckClientActivity.this, getString(R.string.estimated_successfully), Toast.LENGTH_SHORT).show();
                        ratingCount = "";
                    }

                    Const.Hide_ProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only close the progress dialog; the user sees no
                // message.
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

        int sockettimeout = 20000;
        // A 20-second timeout with zero retries means Volley does not send a timed-out POST a
        // second time.
        RetryPolicy policy = new DefaultRetryPolicy(sockettimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /***********************************************************************************************
     ************************************Phone part*************************************************
     ***********************************************************************************************/

    private boolean checkPermissions() {
        // When the permission is already granted this dials at once and returns true. Otherwise it
        // asks for the permission, returns false, and the result arrives in
        // onRequestPermissionsResult.
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(this,
                CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ThirdPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), RequestPermissionCode);
            return false;
        } else {
            makingCall();
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case RequestPermissionCode:
                // Granted, denied or interrupted, the dialer opens: ACTION_DIAL needs no permission.
                makingCall();
        }
    }

    private void makingCall() {
        // The number is read from the displayed text, so before the profile loads the dialer gets
        // a bare "tel:" URI.
        String currentPhoneNumber = servicePhone.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + currentPhoneNumber));
        startActivity(intent);
    }

    /***********************************************************************************************
     ************************************Request to server part*************************************
     ***********************************************************************************************/

    private void loadServiceProfile() {
        // The progress dialog is hidden in all three outcomes: success, a JSON parsing error or a
        // network error.
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        String url = "http://service.example/api/profile/evacuator/" + currentServiceID;
        Log.i(TAG, "URL = " + url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    serviceName.setText(response.getString("name"));
                    servicePhone.setText(response.getString("telephone"));
                    // The rating is shown as "(N из 5)", for example "(4 из 5)".
                    serviceRating.setText("(" + response.getString("rating") + " из 5)");

                    // Stored as the raw string so that sendRating can average it with the next
                    // rating.
                    previousRating = response.getString("rating");

                    String serviceRating = response.getString("rating");
                    // This serviceRating is the local string and hides the TextView field of the
                    // same name. "0" to "5" each pick a badge image, and an integer above 5, such
                    // as "7", also gets the five badge.
                    if (serviceRating.equals("0")) {
                        towTruckRatingStatus.setImageResource(R.drawable.zero);
                    } else if (serviceRating.equals("1")) {
                        towTruckRatingStatus.setImageResource(R.drawable.one);
                    } else if (serviceRating.equals("2")) {
                        towTruckRatingStatus.setImageResource(R.drawable.two);
                    } else if (serviceRating.equals("3")) {
                        towTruckRatingStatus.setImageResource(R.drawable.three);
                    } else if (serviceRating.equals("4")) {
                        towTruckRatingStatus.setImageResource(R.drawable.four);
                    } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                        towTruckRatingStatus.setImageResource(R.drawable.five);
                    }

                    // avatar_img is a server-relative path, so the host is put in front of it
                    // before Glide loads it.
                    Glide.with(getApplicationContext()).load("http://service.example" + response.getString("avatar_img"))
                            .crossFade()
                            .into(userAvatar);

                    JSONObject car = response.getJSONObject("car");
                    serviceCarMark.setText(car.getString("mark_car"));
                    // The trailing comma makes the model and year read as "Model, Year" next to
                    // each other.
                    serviceCarModel.setText(car.getString("model_car") + ",");
                    serviceCarYear.setText(car.getString("year"));

                    // Only the first car image is shown; with an empty array serviceImage keeps
                    // its previous image.
                    JSONArray carImages = car.getJSONArray("img");
                    if (carImages.length() > 0) {
                        String path = "http://service.example" + carImages.getString(0);

                        Glide.with(getApplicationContext()).load(path)
                                .crossFade()
                                .into(serviceImage);
                    }

                    JSONArray reviews = response.getJSONArray("review");

                    // The count is the number of entries in the review array, not a separate
                    // field.
                    tvReviewsCount.setText("Отзывы: " + String.valueOf(reviews.length()));

                    Const.Hide_ProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /***********************************************************************************************
     ***********************************Toolbar part************************************************
     ***********************************************************************************************/

    private void changeToolbar() {
        // The toolbar is reused from the base activity: search is hidden, the title is emptied and
        // gets a right margin from Utils.dpToPx(50).
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText("");
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        // The back arrow acts like the system back button.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base method runs; returning true keeps the menu
        // shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);

        return true;
    }
}
