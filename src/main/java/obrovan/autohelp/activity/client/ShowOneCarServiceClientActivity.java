/*
 * Shows one car service's profile to a client. A GET request on each resume fills the header
 * views, rating icon, specialization list, review count and map marker from the server's JSON. The
 * map and the profile arrive independently, so showMarker is called from both onMapReady and the
 * response, and it draws only once both are present. The loaded rating is kept in previousRating,
 * so that a logged-in client's estimate from the rating dialog can be averaged with it and posted
 * back. Other taps open the dialer, the reviews screen or a full map screen, passing along the
 * service id or the loaded address and coordinates.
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

/**
 * The layout must contain a SupportMapFragment with the map id used in onCreate; getMapAsync then
 * calls back onMapReady on this activity.
 */
public class ShowOneCarServiceClientActivity extends BaseActivity implements OnMapReadyCallback{
    private static final String TAG = ShowOneCarServiceClientActivity.class.getSimpleName();

    /**
     * Filled from the profile response; servicePhone's text is also the number makingCall dials.
     */
    @BindView(R.id.oneServiceImageCarServiceClient)         ImageView serviceImage;
    @BindView(R.id.oneServiceTypeCarServiceClient)          TextView serviceType;
    @BindView(R.id.oneServiceNameCarServiceClient)          TextView serviceName;
    @BindView(R.id.oneServicePhoneCarServiceClient)         TextView servicePhone;
    @BindView(R.id.oneServiceRatingCarServiceClient)        TextView serviceRating;
    @BindView(R.id.rv_one_specialization_view_user_profile_car_service_client)
                                                            RecyclerView recyclerView;
    @BindView(R.id.oneServiceAddressCarServiceClient)       TextView serviceAddress;
    @BindView(R.id.ivRatingStatusCarServiceClient)          ImageView ivRatingStatus;
    @BindView(R.id.llEstimateCarServiceRating)              LinearLayout llEstimateCarServiceRating;
    @BindView(R.id.llReviewsCarServiceClient)               LinearLayout llReviews;
    @BindView(R.id.tvReviewsCountCarServiceClient)          TextView tvReviewsCount;
    @BindView(R.id.llNewMapOneCarServiceClient)             LinearLayout llNewMap;
    @BindView(R.id.fab_car_service)                         FloatingActionButton fab;

    /**
     * Null until onMapReady runs; showMarker draws nothing while it is null.
     */
    private GoogleMap mGoogleMap;
    /**
     * Replaced on every onResume by preparingRecyclerView and then filled by the profile response.
     */
    private List<Specializations> mSpecializationsList;
    private SpecializationsAdapter adapter;
    /**
     * Comes from the launching intent; it is appended to the profile URL, sent as autoservice_id
     * and passed to the reviews screen.
     */
    private String currentServiceID = "";
    /**
     * Ties the CALL_PHONE request made in checkPermissions to its answer in
     * onRequestPermissionsResult.
     */
    private final int RequestPermissionCode = 898;

    /**
     * Address and coordinates kept as strings, all empty until a profile load succeeds; an empty
     * latitude is how showMarker tells that nothing has loaded yet.
     */
    private String fromSelectedAddress = "", fromSelectedLatitude = "", fromSelectedLongitude = "";
    /**
     * ratingCount holds the client's chosen stars as an integer string and previousRating holds
     * the server's rating; an empty string means the value is not yet set.
     */
    private String ratingCount = "", previousRating = "";

    private String fragmentType = "", fromFragment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_car_service_client);
        Intent intent = getIntent();
        currentServiceID = intent.getStringExtra(Const.serviceID);
        fragmentType = intent.getStringExtra(Const.fragmentType);
        fromFragment = intent.getStringExtra(Const.fromFragment);
        Log.i(TAG, "CURRENT SERVICE COUNT: " + currentServiceID);

        // The map loads asynchronously, so onMapReady may run either before or after the profile
        // response.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.one_service_address_map_car_service_client);
        mapFragment.getMapAsync(this);

        changeToolbar();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23, CALL_PHONE is granted at install time, so the dialer is opened
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= 23) {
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
        // Order matters: the list and adapter must exist before the request, because the response
        // appends to mSpecializationsList and notifies the adapter. Rebuilding them on each resume
        // also stops a reload from duplicating entries.
        preparingRecyclerView();
        loadServiceProfile();
    }

    @OnClick(R.id.llNewMapOneCarServiceClient)
    public void llNewMap () {
        // Passes whatever the last profile load stored; before any load finishes, all three extras
        // are empty strings.
        Intent intent = new Intent(ShowOneCarServiceClientActivity.this, ShowOneServiceOnMapClientActivity.class);
        intent.putExtra("selectedFromAddress",fromSelectedAddress);
        intent.putExtra("selectedFromLatitude", fromSelectedLatitude);
        intent.putExtra("selectedFromLongitude",fromSelectedLongitude);
        startActivity(intent);
    }

    @OnClick(R.id.llReviewsCarServiceClient)
    public void llReviews () {
        startActivity(new Intent(ShowOneCarServiceClientActivity.this, ReviewClientActivity.class).putExtra(Const.serviceID, currentServiceID).putExtra(Const.serviceType, "Автосервис"));
    }

    @OnClick(R.id.llEstimateCarServiceRating)
    public void llEstimate () {
        // Builds the rating dialog. The chosen value lives in the ratingCount field rather than
        // the dialog, so it persists across dialogs until a successful post clears it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShowOneCarServiceClientActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.estimate_service_layout, null);
        dialogBuilder.setView(dialogView);

        final RatingBar ratingBar      = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The bar's float is truncated, so 3.5 stars becomes "3". Until the bar is
                // touched, ratingCount stays "" and OK shows the minimum-rating toast instead.
                ratingCount = String.valueOf((int) RatingCount);
            }
        });

        dialogBuilder.setTitle("Оцените сервис:");
        dialogBuilder.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (!ratingCount.equals("")) {
                    // Only a stored occupation and tokenType both equal to "client" may post. A
                    // missing key reads as null and fails the equals check.
                    SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
                    String currentOccupation = sharedPreferences.getString("occupation", null);
                    String tokenType = sharedPreferences.getString("tokenType", null);
                    if ("client".equals(currentOccupation) && "client".equals(tokenType)){
                        sendRating();
                    } else {
                        Toast.makeText(ShowOneCarServiceClientActivity.this, getString(R.string.need_registration), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShowOneCarServiceClientActivity.this, getString(R.string.min_rating), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialogBuilder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @SuppressWarnings("unchecked")
    private void sendRating() {
        // previousRating is set only by a completed profile load. Without it there is nothing to
        // average, so the method returns before the progress dialog appears.
        if (previousRating.equals("")) {
            return;
        }
        Const.Show_ProgressDialog(ShowOneCarServiceClientActivity.this, getString(R.string.loading));
        final SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        String clientID = sharedPreferences.getString("userID", null);
        double previousR = Double.parseDouble(previousRating);
        double currentR = Double.parseDouble(ratingCount);
        // The posted value is the rounded-up mean of the old and new ratings. For example,
        // previous 3 and new 4 give 3.5, which Math.ceil turns into 4, while previous 5 and new 1
        // give exactly 3.
        double realR = (previousR + currentR) / 2;
        int realRating = (int) Math.ceil(realR);

        Map<String, String> params = new HashMap();
        params.put("rating",String.valueOf(realRating));
        params.put("autoservice_id",currentServiceID);
        params.put("client_id",clientID);
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://service-portal.example/api/review", jsonObj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a statusCode of 200 shows the success toast and clears
                            // ratingCount. The progress dialog is hidden on every path, including
                            // other codes, JSON errors and network errors.
                            if (response.getString("statusCode").equals("200")) {
                                Toast.makeText(ShowOneCarServiceClientActivity.this, getString(R.string.estimated_successfully), Toast.LENGTH_SHORT).show();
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
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Uses a 20-second timeout with zero retries, so a POST that times out is not sent a
        // second time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private boolean checkPermissions() {
        // Returns false while a permission request is pending and true when the dialer was opened
        // at once.
        int actionCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (actionCall != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The request is asynchronous; its outcome arrives in onRequestPermissionsResult under
            // RequestPermissionCode.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), RequestPermissionCode);
            return false;
        } else {
            makingCall();
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the code used by checkPermissions is handled; any other request code falls through
        // and does nothing.
        switch (requestCode) {
            case RequestPermissionCode:
                // Granted, denied or interrupted, the dialer opens: ACTION_DIAL needs no permission.
                makingCall();
                break;
        }
    }

    private void makingCall() {
        // Dials the text currently shown, so before the profile loads it uses the layout's initial
        // text.
        String currentPhoneNumber = servicePhone.getText().toString();
        // Opens the dialer with the number filled in; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + currentPhoneNumber));
        startActivity(intent);
    }

    private void preparingRecyclerView() {
        mSpecializationsList = new ArrayList<>();
        adapter = new SpecializationsAdapter(this, mSpecializationsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off nested scrolling lets the list move with its enclosing scrolling container
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    private void loadServiceProfile() {
        // Every callback path below hides this dialog again, whether it succeeds, fails to parse
        // or hits a network error.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        String url = "http://service-portal.example/api/profile/autoservice/" + currentServiceID;
        Log.i(TAG, "URL = " + url);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final  JSONObject response) {
                        try {
                            // The avatar field is a path, so it is prefixed with the host before
                            // Glide loads it.
                            Glide.with(getApplicationContext()).load("http://service-portal.example" + response.getString("avatar_img")).crossFade().into(serviceImage);
                            serviceType.setText(response.getString("type") + ": ");
                            serviceName.setText("\"" + response.getString("organization_name") + "\"");
                            servicePhone.setText(response.getString("telephone"));
                            serviceRating.setText("(" + response.getString("rating") + " из 5)");
                            // Saved as the base rating that sendRating averages the client's
                            // estimate against.
                            previousRating = response.getString("rating");

                            String serviceRating = response.getString("rating");
                            // Each of "0" to "5" picks its own drawable, and any larger integer
                            // uses the five image, so "7" shows five. A value that reaches the
                            // last test without being an integer makes parseInt throw
                            // NumberFormatException.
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
                            } else if (serviceRating.equals("5") || (Integer.parseInt(serviceRating) > 5)){
                                ivRatingStatus.setImageResource(R.drawable.five);
                            }

                            serviceAddress.setText(response.getString("address"));

                            double latitude = Double.parseDouble(response.getString("latitude"));
                            double longitude = Double.parseDouble(response.getString("longitude"));

                            fromSelectedAddress = response.getString("address");
                            // Stored as strings because they travel as intent extras and are fed
                            // to showMarker.
                            fromSelectedLatitude = String.valueOf(latitude);
                            fromSelectedLongitude = String.valueOf(longitude);

                            // Draws the marker now if the map is already ready; otherwise
                            // onMapReady draws it later.
                            showMarker();

                            // Each entry looks like "title: description", with two trailing characters dropped
                            JSONArray specializations = response.getJSONArray("spec");
                            for (int j = 0; j < specializations.length(); j++){
                                String allInfo = specializations.getString(j);
                                // Take "Body: paint!!": indexOf(':') is 4, so the title is "Body:"
                                // and the description runs from index 6 to length minus 2, giving
                                // "paint". If the ':' is followed by at most one character, the
                                // description is empty. An entry with no ':' makes substring
                                // throw.
                                String title = allInfo.substring(0, allInfo.indexOf(':')) + ":";
                                String description;
                                if ((allInfo.indexOf(':') + 2) < allInfo.length()){
                                    description = allInfo.substring(allInfo.indexOf(':') + 2, allInfo.length() - 2);
                                } else {
                                    description = "";
                                }
                                Specializations specialization = new Specializations(title, description);
                                mSpecializationsList.add(specialization);
                            }

                            JSONArray rootChatRoomArray = response.getJSONArray("review");
                            // The count is the length of the review array; the reviews themselves
                            // are not shown here.
                            tvReviewsCount.setText("Отзывы: " + String.valueOf(rootChatRoomArray.length()));

                            // A single notify after the loop redraws the whole list once, with all
                            // specializations in place.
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

    private void changeToolbar (){
        // Adapts the shared toolbar from the base activity: it hides search, shows an empty bold
        // white title with a 50dp right margin, and makes the back arrow act like the back button.
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText("");
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0,0, Utils.dpToPx(50),0);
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
        // The settings item is hidden each time the menu is prepared, before the base class
        // handles the menu.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        // Draws the drawable scaled into a 70 by 70 pixel ARGB bitmap, which becomes the marker
        // icon.
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, 70, 70);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Disables all gestures so the map acts as a fixed preview; the full map is reached
        // through llNewMap.
        mGoogleMap = googleMap;

        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        // Covers the case where the profile response arrived before the map was ready.
        showMarker();
    }

    /** Marks the business once both its coordinates and the map are there. */
    private void showMarker() {
        // Both inputs are required; whichever of the map or the profile arrives second is the one
        // that passes this check.
        if (mGoogleMap == null || fromSelectedLatitude.equals("")) {
            return;
        }
        LatLng position = new LatLng(Double.parseDouble(fromSelectedLatitude), Double.parseDouble(fromSelectedLongitude));
        mGoogleMap.addMarker(new MarkerOptions()
                .position(position)
                .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.blue_marker))));
        // Centers the camera on the marker at zoom level 14, without animation.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14));
    }
}
