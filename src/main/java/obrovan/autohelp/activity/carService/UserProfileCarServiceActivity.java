/*
 * Shows the profile of the signed-in car service: it posts the stored user token to one of two
 * profile endpoints, then fills the header views, a brand list, a specialization list and a small
 * map from the JSON reply. onCreate asks for the map asynchronously, sets up the toolbar, queues
 * the request and then builds the RecyclerView that the reply handler later fills. The map and the
 * reply can arrive in either order. showServiceLocation therefore stores the coordinates in
 * mServiceLocation and draws only once mGoogleMap is set, and onMapReady draws any coordinates
 * stored before it. The same stored preference picks the endpoint, the logo and where the reply
 * keeps the address.
 */
package obrovan.autohelp.activity.carService;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate reports back through
 * onMapReady.
 */
public class UserProfileCarServiceActivity extends BaseActivity implements OnMapReadyCallback {
    private static final String TAG = UserProfileCarServiceActivity.class.getSimpleName();

    @BindView (R.id.serviceImageCarService) ImageView serviceImage;
    @BindView (R.id.serviceTypeCarService) TextView serviceType;
    @BindView (R.id.serviceNameCarService) TextView serviceName;
    @BindView (R.id.servicePhoneCarService) TextView servicePhone;
    @BindView (R.id.serviceRatingCarService) TextView serviceRating;
    @BindView (R.id.ratingStatusUserProfileCarService) ImageView ratingStatus;
    @BindView (R.id.tvCarMarksUserProfileCarService) TextView tvCarMarks;
    @BindView (R.id.carServiceUserProfileCarService) ImageView carServiceLogo;

    @BindView (R.id.rv_specializations_view_user_profile_car_service) RecyclerView recyclerView;
    private SpecializationsAdapter mAdapter;
    /**
     * This is the same list instance given to mAdapter. The reply handler appends to it and then
     * notifies the adapter, so it must not be replaced after preparingRecyclerView.
     */
    private List<Specializations> mSpecializationsList;

    @BindView (R.id.serviceAddressCarService) TextView serviceAddress;

    /**
     * Stays null until onMapReady runs; showServiceLocation checks it before drawing.
     */
    private GoogleMap mGoogleMap;
    /**
     * Holds the last coordinates parsed from the reply, or null before any reply. onMapReady uses
     * it to draw a location that arrived before the map did.
     */
    private LatLng mServiceLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_car_service);

        // The cast expects the layout to hold a SupportMapFragment under this id. getMapAsync
        // later calls onMapReady on this activity.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.service_address_map_car_service);
        mapFragment.getMapAsync(this);

        changeToolbar();
        // Only queues the request. The reply is handled later by the listener, which uses the list
        // and adapter that preparingRecyclerView creates on the next line.
        loadServiceProfile();
        preparingRecyclerView();
    }

    private void preparingRecyclerView() {
        mSpecializationsList = new ArrayList<>();
        mAdapter = new SpecializationsAdapter(UserProfileCarServiceActivity.this, mSpecializationsList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(UserProfileCarServiceActivity.this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    private void loadServiceProfile() {
        // The dialog is hidden in both the reply listener and the error listener, so it closes
        // whether the request succeeds or fails.
        Const.Show_ProgressDialog(this,getResources().getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", MODE_PRIVATE);

        Map<String, String> params = new HashMap<String, String>();
        // If no token is stored, the token entry in the request body is null.
        params.put("token", sharedPreferences.getString("userToken", null));

        JSONObject jsonObj = new JSONObject(params);

        String url;

        // This comparison with a fixed preference value picks the endpoint and the logo. The reply
        // handler repeats it to decide whether the address is at the top level or inside
        // cto_group.
        if (sharedPreferences.getString("ctoOrCarService", null).equals("\u0410\u0432\u0442\u043e\u0441\u0435\u0440\u0432\u0438\u0441")) {
            url = "https://service-api.example/api/profile/autoservice";
            carServiceLogo.setBackgroundResource(R.drawable.car_service_blue_logo);
        } else {
            url = "https://service-api.example/api/profile/cto";
            carServiceLogo.setBackgroundResource(R.drawable.cto_blue_logo);
        }

        Log.i(TAG,url);

        JsonObjectRequest mServiceRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("statusCode");
                            if (status.equals("200")) {

                                // The reply gives the avatar as a path, which is joined to the
                                // host before Glide loads it.
                                Glide.with(getApplicationContext()).load("https://service-api.example" + response.getString("avatar_img")).crossFade().into(serviceImage);

                                JSONArray brands = response.getJSONArray("brands");
                                // Each brand name is followed by ", ". For names A and B this
                                // builds "A, B, ", which the trim below turns into "A, B". An
                                // empty array leaves "", and the trim is skipped.
                                String carMarks = "";
                                for (int i = 0; i < brands.length(); i++) {
                                    carMarks += brands.getJSONObject(i).getString("name") + ", ";
                                }
                                // drop the trailing ", " separator
                                if (carMarks.length() >= 2)
                                    carMarks = carMarks.substring(0, carMarks.length()-2);
                                tvCarMarks.setText(carMarks);

                                serviceType.setText(response.getString("type") + ": ");

                                serviceName.setText("\"" + response.getString("name") + "\"");

                                servicePhone.setText(response.getString("telephone"));

                                serviceRating.setText("(" + response.getString("rating") + " из 5)");

                                // This local name hides the serviceRating TextView field. Only the
                                // exact strings "0" to "5" pick an image. Any other value, such as
                                // "4.5", leaves ratingStatus unchanged.
                                String serviceRating = response.getString("rating");
                                if (serviceRating.equals("0"))
                                    ratingStatus.setImageResource(R.drawable.zero);
                                else if (serviceRating.equals("1"))
                                    ratingStatus.setImageResource(R.drawable.one);
                                else if (serviceRating.equals("2"))
                                    ratingStatus.setImageResource(R.drawable.two);
                                else if (serviceRating.equals("3"))
                                    ratingStatus.setImageResource(R.drawable.three);
                                else if (serviceRating.equals("4"))
                                    ratingStatus.setImageResource(R.drawable.four);
                                else if (serviceRating.equals("5"))
                                    ratingStatus.setImageResource(R.drawable.five);


                                // For the first branch the address and coordinates are top-level
                                // fields. Otherwise they are read from the nested cto_group
                                // object.
                                if (sharedPreferences.getString("ctoOrCarService", null).equals("\u0410\u0432\u0442\u043e\u0441\u0435\u0440\u0432\u0438\u0441")) {
                                    serviceAddress.setText(response.getString("address"));

                                    // Coordinates come as strings. A non-numeric value throws
                                    // NumberFormatException, which is caught below alongside
                                    // JSONException.
                                    double latitude = Double.parseDouble(response.getString("latitude"));
                                    double longitude = Double.parseDouble(response.getString("longitude"));

                                    showServiceLocation(latitude, longitude);
                                } else {
                                    JSONObject ctoGroup = response.getJSONObject("cto_group");
                                    serviceAddress.setText(ctoGroup.getString("address"));

                                    double latitude = Double.parseDouble(ctoGroup.getString("latitude"));
                                    double longitude = Double.parseDouble(ctoGroup.getString("longitude"));

                                    showServiceLocation(latitude, longitude);
                                }

                                String title, description;
                                // Each entry is a string split at its first ':'. The title is the
                                // text before it plus ':'. The description starts two characters
                                // after the colon and drops the last two characters. For "Brakes:
                                // pads.." the colon is at 6, so the title is "Brakes:" and the
                                // description is substring(8, 12), "pads". The parsing expects a
                                // ':' in every entry.
                                JSONArray specializations = response.getJSONArray("spec");

                                for (int i = 0; i < specializations.length(); i++) {
                                    String allInfo = specializations.getString(i);
                                    title = allInfo.substring(0, allInfo.indexOf(':')) + ":";

                                    // If the colon is the last or second-to-last character, as in
                                    // "Misc:", the description is left empty.
                                    if (allInfo.indexOf(':') + 2 < allInfo.length())
                                        description = allInfo.substring(allInfo.indexOf(':') + 2, allInfo.length() - 2);
                                    else
                                        description = "";

                                    Specializations spec = new Specializations(title, description);
                                    mSpecializationsList.add(spec);
                                }
                                // Called once, after all entries have been added, so the list
                                // redraws a single time.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A status other than "200" shows a toast and leaves the views
                                // untouched.
                                Toast.makeText(UserProfileCarServiceActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                            }
                            Const.Hide_ProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Also runs after a JSONException or NumberFormatException. The dialog
                        // then closes even when parsing stops partway, and any views already
                        // filled keep their values.
                        Const.Hide_ProgressDialog();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures and timeouts. With no retries set below, a single
                // timeout ends up here.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(UserProfileCarServiceActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Const.Hide_ProgressDialog();
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the JSON body that JsonObjectRequest sends.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }


        };

        // Allows a 20-second timeout and 0 retries. A slow request is not resent; it fails once to
        // the error listener.
        mServiceRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(mServiceRequest);
    }

    /**
     * Uses the BaseActivity toolbar accessors to hide the search view, set a bold white title and
     * show a back arrow that calls onBackPressed.
     */
    private void changeToolbar() {
        //set search view in toolbar
        getSearchView().setVisibility(View.GONE);

        //set title in toolbar
        getTvToolbarTitle().setText(getResources().getString(R.string.user_profile));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        // The 50 dp right margin is converted to pixels with Utils.dpToPx and set on the title's
        // existing layout params.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        //set navigation icon in toolbar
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
        // Hides the settings item on this screen before the base class prepares the menu.
        // Returning true keeps the menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Draws the drawable into a 70x70-pixel ARGB bitmap so it can serve as a marker icon. The size
     * is in raw pixels and does not change with screen density.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, 70, 70);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Always records the coordinates, even before the map exists. Each call made while the map is
     * ready adds another marker; earlier markers are not removed.
     */
    private void showServiceLocation(double latitude, double longitude) {
        mServiceLocation = new LatLng(latitude, longitude);
        if (mGoogleMap == null)
            return;
        Drawable drawable = getResources().getDrawable(R.drawable.blue_marker);
        BitmapDescriptor icon = getMarkerIconFromDrawable(drawable);
        mGoogleMap.addMarker(new MarkerOptions().position(mServiceLocation).icon(icon));
        // Centres the camera on the marker at zoom level 14.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mServiceLocation, 14f));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // Turns off the gestures and zoom controls so the map acts as a fixed preview of the
        // address.
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);

        // Draws a location that the reply delivered before the map was ready.
        if (mServiceLocation != null)
            showServiceLocation(mServiceLocation.latitude, mServiceLocation.longitude);
    }
}
