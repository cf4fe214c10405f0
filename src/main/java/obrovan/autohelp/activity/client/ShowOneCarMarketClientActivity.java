/*
 * Shows one auto shop's profile to a client. On every resume it fetches the shop's profile JSON
 * using the service id passed in the intent, then fills the header views, rating icon,
 * specialization list and review count, and keeps the rating and coordinates in fields. The map
 * fragment loads asynchronously, so the fetched coordinates and the ready map can arrive in either
 * order; showMarker is called from both paths and draws only once both exist. Buttons open the
 * dialer, a full-map screen, the reviews list, and a rating dialog whose chosen value is combined
 * with the last fetched rating and posted back.
 */
package obrovan.autohelp.activity.client;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hedgehog.ratingbar.RatingBar;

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
import obrovan.autohelp.adapter.Specializations;
import obrovan.autohelp.adapter.SpecializationsAdapter;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class ShowOneCarMarketClientActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = ShowOneCarMarketClientActivity.class.getSimpleName();

    private SpecializationsAdapter adapter;
    private List<Specializations> mSpecializationsList;
    private GoogleMap mGoogleMap;

    /**
     * previousRating holds the rating string from the most recent profile load. It stays empty
     * until that load succeeds, and sendRating refuses to post while it is empty.
     */
    private String previousRating = "", fromFragment = "";

    /**
     * currentServiceID comes from the intent and is used in both the profile URL and the review
     * POST. The three fromSelected fields stay empty until the profile loads, and showMarker
     * treats an empty latitude as "not loaded yet".
     */
    private String currentServiceID = "", fragmentType = "",
            fromSelectedAddress = "", fromSelectedLatitude = "", fromSelectedLongitude = "";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int RequestPermissionCode = 156;

    /**
     * Whole-star value picked in the rating dialog, kept as a string. Empty means nothing has been
     * chosen yet, and it is reset to empty after a successful post.
     */
    private String ratingCount = "";

    @BindView(R.id.oneServiceImageCarMarketClient) ImageView serviceImage;
    @BindView(R.id.ivRatingStatusCarMarketClient) ImageView ivRatingStatus;
    @BindView(R.id.carServiceLogoCarMarket) ImageView serviceLogo;
    @BindView(R.id.oneServiceTypeCarMarketClient) TextView serviceType;
    @BindView(R.id.oneServiceNameCarMarketClient) TextView serviceName;
    @BindView(R.id.oneServicePhoneCarMarketClient) TextView servicePhone;
    @BindView(R.id.oneServiceRatingCarMarketClient) TextView serviceRating;
    @BindView(R.id.oneServiceAddressCarMarketClient) TextView serviceAddress;
    @BindView(R.id.llReviewsCarMarketClient) LinearLayout llReviews;
    @BindView(R.id.llNewMapOneCarMarketClient) LinearLayout llNewMap;
    @BindView(R.id.llEstimateCarMarketRating) LinearLayout llEstimateCarMarketRating;
    @BindView(R.id.fab_car_market) FloatingActionButton fab;
    @BindView(R.id.rv_one_specialization_view_user_profile_car_market_client) RecyclerView recyclerView;
    @BindView(R.id.tvReviewsCountCarMarketClient) TextView tvReviewsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_car_market_client);

        Intent intent = getIntent();
        // getStringExtra yields null for a missing extra, which replaces the empty-string
        // defaults.
        currentServiceID = intent.getStringExtra(Const.serviceID);
        fragmentType = intent.getStringExtra(Const.fragmentType);
        fromFragment = intent.getStringExtra(Const.fromFragment);
        Log.i(TAG, "CURRENT SERVICE COUNT: " + currentServiceID);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.one_service_address_map_car_market_client);
        // getMapAsync calls onMapReady later on the main thread, so the map may become ready
        // before or after the profile response arrives.
        mapFragment.getMapAsync(this);

        changeToolbar();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, CALL_PHONE is a runtime permission and is checked first; below
                // that, the dialer opens directly.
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
        // The profile reloads on every resume, so coming back from the reviews or rating screens
        // shows fresh rating and review counts.
        loadCarMarketInfo();
        // This runs after the request is queued but still works: Volley delivers the response on
        // the main thread after onResume returns, so the callback sees the new list and adapter.
        preparingRecyclerView();
    }

    @OnClick(R.id.llNewMapOneCarMarketClient)
    public void llNewMap() {
        // Address and coordinates are passed as strings; before the profile loads they are empty
        // strings.
        Intent intent = new Intent(this, ShowOneServiceOnMapClientActivity.class);
        intent.putExtra("selectedFromAddress", fromSelectedAddress);
        intent.putExtra("selectedFromLatitude", fromSelectedLatitude);
        intent.putExtra("selectedFromLongitude", fromSelectedLongitude);
        startActivity(intent);
    }

    @OnClick(R.id.llReviewsCarMarketClient)
    public void llReview() {
        // The reviews screen gets this shop's id and a fixed service-type string.
        startActivity(new Intent(this, ReviewClientActivity.class)
                .putExtra(Const.serviceID, currentServiceID)
                .putExtra(Const.serviceType, "Автомагазин"));
    }

    @OnClick(R.id.llEstimateCarMarketRating)
    public void llEstimate() {
        // The dialog posts a rating only when a star value has been chosen and the stored session
        // is a client session; otherwise it shows a toast.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.estimate_service_layout, null);
        dialogBuilder.setView(dialogView);

        RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                Log.i(TAG, "RATING COUNT: " + String.valueOf(RatingCount));
                // The cast truncates fractional stars, so 4.5 becomes "4".
                ratingCount = String.valueOf((int)RatingCount);
            }
        });

        dialogBuilder.setTitle("Оцените сервис:");
        dialogBuilder.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (!ratingCount.equals("")) {
                    SharedPreferences sharedPreferences = getSharedPreferences("shPref",  Context.MODE_PRIVATE);
                    String currentOccupation = sharedPreferences.getString("occupation", null);
                    String tokenType = sharedPreferences.getString("tokenType", null);

                    // Both stored values must equal "client". A missing preference (null) or any
                    // other value shows the registration toast. Putting the literal first keeps a
                    // null from throwing.
                    if ("client".equals(currentOccupation) && "client".equals(tokenType)) {
                        sendRating();
                    } else {
                        Toast.makeText(ShowOneCarMarketClientActivity.this,
                                getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShowOneCarMarketClientActivity.this,
                            getString(R.string.min_rating), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialogBuilder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        android.support.v7.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private void sendRating() {
        // The average below needs the fetched rating. Until the profile has loaded, the user only
        // sees the loading toast and nothing is sent.
        if (previousRating == null || previousRating.isEmpty()) {
            Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }

        // Every callback path below hides this dialog again: success, JSON error and network
        // error.
        Const.Show_ProgressDialog(this, getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref",  Context.MODE_PRIVATE);
        String clientID = sharedPreferences.getString("userID", null);

        // Both strings are parsed as numbers; the averaged result is what is sent, not the raw
        // choice.
        double previousR = Double.parseDouble(previousRating);
        double currentR = Double.parseDouble(ratingCount);

        double realR = (previousR + currentR) / 2;
        // Rounding goes up. For example, previous 3 and chosen 4 give 3.5, which rounds to 4;
        // previous 5 and chosen 1 give 3.0, which stays 3.
        int realRating = (int) Math.ceil(realR);

        Map<String, String> params = new HashMap<>();
        params.put("rating", String.valueOf(realRating));
        params.put("autoshop_id", currentServiceID);
        params.put("client_id", clientID);

        // The body is a flat JSON object with rating, autoshop_id and client_id, all as strings.
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://backend.example/api/review", jsonObj,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success is judged by the statusCode field in the body, not the HTTP
                        // status. Any other value only hides the dialog and keeps ratingCount. A
                        // missing field throws JSONException, which is caught below.
                        if (response.getString("statusCode").equals("200")) {
                            Toast.makeText(ShowOneCarMarketClientActivity.this,
                                    getString(R.string.estimated_successfully), Toast.LENGTH_SHORT).show();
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
                    Const.Hide_ProgressDialog();
                }
            }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 20-second timeout with zero retries, so the POST is sent at most once per tap.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int)
                TimeUnit.SECONDS.toMillis(20), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Only CALL_PHONE is checked. If it is missing, the system prompt is shown and dialing
     * continues in onRequestPermissionsResult; if granted, the dialer opens now. Returns true only
     * in the granted branch.
     */
    private boolean checkPermissions() {
        int actionCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        boolean permissionGranted = false;

        if (actionCall != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    RequestPermissionCode);
        } else {
            permissionGranted = true;
            makingCall();
        }

        return permissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {

        // Only results for this activity's own request code lead to dialing.
        switch (requestCode) {
            case RequestPermissionCode: {

                // Granted, denied or interrupted, the dialer opens: ACTION_DIAL needs no permission.
                makingCall();
            }
        }
    }

    private void makingCall() {
        // The number is whatever servicePhone currently shows; before the profile loads, that is
        // the layout's initial text.
        String currentPhoneNumber = servicePhone.getText().toString();

        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user still
        // has to place the call.
        intent.setData(Uri.parse("tel:" + currentPhoneNumber));
        startActivity(intent);
    }

    private void preparingRecyclerView() {
        // A fresh list and adapter on each resume drop the previous specializations, so reloading
        // does not duplicate rows.
        mSpecializationsList = new ArrayList<>();

        adapter = new SpecializationsAdapter(this, mSpecializationsList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void loadCarMarketInfo() {
        // Any missing key makes getString throw JSONException, which stops filling at that point;
        // views set before it keep their new values.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        String url = "http://backend.example/api/profile/autoshop/" + currentServiceID;
        Log.i(TAG, "URL = " + url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // avatar_img is a path appended to the backend host before Glide loads it into
                    // the header image.
                    Glide.with(getApplicationContext()).load("http://backend.example" + response.getString("avatar_img")).
                            crossFade().into(serviceImage);
                    serviceType.setText(response.getString("type") + ": ");
                    serviceName.setText("\"" + response.getString("organization_name") + "\"");
                    servicePhone.setText(response.getString("telephone"));
                    serviceRating.setText("(" + response.getString("rating") + " из 5)");
                    serviceAddress.setText(response.getString("address"));
                    // Saved for sendRating, which averages it with the user's choice.
                    previousRating = response.getString("rating");

                    // Only these two type strings choose a logo; any other type leaves the logo
                    // background unchanged.
                    if (response.getString("type").equals("Автомагазин")) {
                        serviceLogo.setBackgroundResource(R.drawable.car_market_blue_logo);
                    } else if (response.getString("type").equals("Авторазбор")){
                        serviceLogo.setBackgroundResource(R.drawable.car_analysis_blue_logo);
                    }

                    String serviceRating = response.getString("rating");

                    // Ratings are matched as exact strings "0" to "5". A value such as "7" parses
                    // above 5 and gets the five-star icon, while "-1" matches no branch and leaves
                    // the icon unchanged.
                    if (serviceRating.equals("0")) {
                        ivRatingStatus.setImageResource(R.drawable.zero);
                    } else if (serviceRating.equals("1")) {
                        ivRatingStatus.setImageResource(R.drawable.one);
                    } else if (serviceRating.equals("2")) {
                        ivRatingStatus.setImageResource(R.drawable.two);
                    } else if (serviceRating.equals("3")) {
                        ivRatingStatus.setImageResource(R.drawable.three);
                    } else if (serviceRating.equals("4")) {
                        ivRatingStatus.setImageResource(R.drawable.four);
                    } else if (serviceRating.equals("5") || Integer.parseInt(serviceRating) > 5) {
                        ivRatingStatus.setImageResource(R.drawable.five);
                    }

                    // Coordinates are parsed and then stored back as strings, so "50" is stored as
                    // "50.0".
                    double latitude = Double.parseDouble(response.getString("latitude"));
                    double longitude = Double.parseDouble(response.getString("longitude"));

                    fromSelectedAddress = response.getString("address");
                    fromSelectedLatitude = String.valueOf(latitude);
                    fromSelectedLongitude = String.valueOf(longitude);

                    // Covers the case where the map was ready before this response arrived.
                    showMarker();

                    // "cats" is optional; each entry's name becomes one row in the specializations
                    // list.
                    if (response.has("cats")) {
                        JSONArray cats = response.getJSONArray("cats");
                        if (cats.length() > 0) {
                            for (int i = 0; i < cats.length(); i++) {
                                JSONObject cat = cats.getJSONObject(i);

                                Specializations specializations =
                                        new Specializations(cat.getString("name"));
                                mSpecializationsList.add(specializations);
                            }
                        }
                    }

                    // Unlike "cats", "review" is required; only its length is shown.
                    JSONArray reviews = response.getJSONArray("review");
                    tvReviewsCount.setText("Отзывы: " + String.valueOf(reviews.length()));

                    // The adapter is notified once after all rows are added, and then the progress
                    // dialog is hidden.
                    adapter.notifyDataSetChanged();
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

    private void changeToolbar() {

        // Uses the BaseActivity toolbar accessors: it hides search, blanks the title, sets a 50dp
        // right margin, and makes the back arrow act like the system back button.
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText("");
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
        // The settings item is hidden each time the menu is prepared, before the superclass runs.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        // The drawable is drawn into a 70×70 pixel ARGB bitmap, so the marker's size is fixed in
        // pixels rather than dp.
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, 70, 70);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Scrolling, zooming and rotating are switched off, so the map works as a fixed preview.
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        showMarker();
    }

    /** Marks the business once both its coordinates and the map are there. */
    private void showMarker() {
        if (mGoogleMap == null || fromSelectedLatitude.equals("")) {
            return;
        }
        // Reads the string fields set by the profile load and centers the camera on the marker at
        // zoom 14.
        LatLng position = new LatLng(Double.parseDouble(fromSelectedLatitude), Double.parseDouble(fromSelectedLongitude));
        mGoogleMap.addMarker(new MarkerOptions()
                .position(position)
                .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.blue_marker))));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14.0f));
    }
}
