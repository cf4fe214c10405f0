/*
 * Shows a car-market shop's profile: name, type, phone, address, avatar, a 0–5 rating image, its
 * list of specializations and a fixed map marker at its location. onCreate asks for the map
 * asynchronously, POSTs the token saved in "shPref" to the profile endpoint, and sets up the list
 * adapter. The map and the response can arrive in either order, so both onMapReady and the
 * response listener call showShopPosition. That method draws only when both the map and the
 * position are set. A progress dialog covers the request and is hidden on each listener path.
 */
package obrovan.autohelp.activity.carMarket;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class UserProfileCarMarketActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = UserProfileCarMarketActivity.class.getSimpleName();

    /**
     * Null until onMapReady runs.
     */
    private GoogleMap mGoogleMap;
    /**
     * Null until a successful profile response has been parsed.
     */
    private LatLng mShopPosition;

    @BindView(R.id.rv_specializations_view_user_profile_car_market)
    RecyclerView recyclerView;
    @BindView(R.id.serviceNameCarMarket)
    TextView serviceName;
    @BindView(R.id.serviceTypeCarMarket)
    TextView serviceType;
    @BindView(R.id.servicePhoneCarMarket)
    TextView servicePhone;
    @BindView(R.id.serviceAddressCarMarket)
    TextView serviceAddress;
    @BindView(R.id.serviceImageCarMarket)
    ImageView serviceImage;
    @BindView(R.id.serviceRatingCarMarket)
    TextView serviceRating;
    @BindView(R.id.ratingStatusUserProfileCarMarket)
    ImageView ratingStatus;

    private SpecializationsAdapter adapter;
    /**
     * Backs the adapter and is filled in place by the response, so the adapter sees the new items.
     */
    private List<Specializations> mSpecializationsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_car_market);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.service_address_map_car_market);
        // The callback arrives later on the main thread, possibly after the profile response.
        mapFragment.getMapAsync(this);

        changeToolbar();

        // Volley delivers responses on the main thread after onCreate returns. So the list and
        // adapter created below already exist when the response adds rows to them.
        loadCarMarketInfo();

        preparingRecyclerView();

    }


    private void preparingRecyclerView() {

        mSpecializationsList = new ArrayList<>();
        adapter = new SpecializationsAdapter(this, mSpecializationsList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    private void loadCarMarketInfo() {

        Const.Show_ProgressDialog(this, getResources().getString(R.string.loading));

        SharedPreferences settings = getSharedPreferences("shPref", Context.MODE_PRIVATE);

        Map<String, String> params = new HashMap<>();

        // The token saved by the sign-in screen, or null if none was saved.
        params.put("token", settings.getString("userToken", null));

        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/api/profile/autoshop", jsonObj,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Any status other than "200" shows an error toast and leaves the
                            // views unfilled.
                            if (response.getString("statusCode").equals("200")) {

                                // The relative avatar path from the response is appended to the
                                // service host. Glide loads it with the application context into
                                // the image view.
                                Glide.with(UserProfileCarMarketActivity.this.getApplicationContext())
                                        .load("http://service.example" + response.getString("avatar_img"))

                                        .crossFade()
                                        .into(serviceImage);

                                serviceType.setText(response.getString("type") + ": ");
                                serviceName.setText("\"" + response.getString("name") + "\"");
                                servicePhone.setText(response.getString("telephone"));
                                // Shows the rating as text; for example "4" becomes "(4 из 5)".
                                serviceRating.setText("(" + response.getString("rating") + " из 5)");
                                serviceAddress.setText(response.getString("address"));

                                String rating = response.getString("rating");

                                // Only the exact strings "0" to "5" select an image. A value such
                                // as "3.5" or "4.0" leaves ratingStatus unchanged.
                                if (rating.equals("0")) {
                                    ratingStatus.setImageResource(R.drawable.zero);
                                } else if (rating.equals("1")) {
                                    ratingStatus.setImageResource(R.drawable.one);
                                } else if (rating.equals("2")) {
                                    ratingStatus.setImageResource(R.drawable.two);
                                } else if (rating.equals("3")) {
                                    ratingStatus.setImageResource(R.drawable.three);
                                } else if (rating.equals("4")) {
                                    ratingStatus.setImageResource(R.drawable.four);
                                } else if (rating.equals("5")) {
                                    ratingStatus.setImageResource(R.drawable.five);
                                }

                                // The coordinates arrive as strings and are parsed to degrees.
                                double latitude = Double.parseDouble(response.getString("latitude"));
                                double longitude = Double.parseDouble(response.getString("longitude"));

                                mShopPosition = new LatLng(latitude, longitude);
                                // Draws only if the map is already ready; otherwise onMapReady
                                // draws the marker later.
                                showShopPosition();

                                JSONArray jsonSpecializationsArray = response.getJSONArray("cats");

                                // Each element of cats adds one row taken from its name. An empty
                                // array leaves the list empty.
                                for (int i = 0; i < jsonSpecializationsArray.length(); i++) {

                                    JSONObject specializationObject = jsonSpecializationsArray.getJSONObject(i);

                                    Specializations specializations = new Specializations(specializationObject.getString("name"));

                                    mSpecializationsList.add(specializations);

                                }

                                // The adapter is refreshed once, after all rows have been added.
                                adapter.notifyDataSetChanged();

                            } else Toast.makeText(UserProfileCarMarketActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();

                            Const.Hide_ProgressDialog();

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

                Toast.makeText(UserProfileCarMarketActivity.this, "Error", Toast.LENGTH_SHORT).show();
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

        // Uses a 20-second timeout and zero retries, so the profile is requested only once.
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

        getTvToolbarTitle().setText(getResources().getString(R.string.user_profile));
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

    /**
     * Renders the drawable into a 70×70 pixel ARGB bitmap, so the marker size is in pixels and
     * does not scale with screen density.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {

        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, 70, 70);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // Gestures and zoom controls are turned off, so the map serves as a fixed preview of the
        // location.
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);

        showShopPosition();
    }

    /** Marks the shop once both its position and the map are there. */
    private void showShopPosition() {
        // Whichever of onMapReady and the response comes second passes this check and places the
        // marker.
        if (mGoogleMap == null || mShopPosition == null) {
            return;
        }
        Drawable blueDrawable = getResources().getDrawable(R.drawable.blue_marker);
        BitmapDescriptor markerIcon = getMarkerIconFromDrawable(blueDrawable);

        mGoogleMap.addMarker(new MarkerOptions().position(mShopPosition).icon(markerIcon));
        // Centres the camera on the shop at zoom level 14.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mShopPosition, 14.0F));
    }

}
