/*
 * Shows one of the user's help requests loaded from the server: car, phone, addresses,
 * description, a photo slider and a non-interactive map. It also lets the user delete or
 * deactivate the request. onCreate reads the request id, requests the map asynchronously and calls
 * loadAutoHelpInfo, whose response fills the views, the address and coordinate fields, the image
 * lists and markerPosition. The map and the response can arrive in either order, so both
 * onMapReady and the response handler call showMarker, which draws only once both exist.
 * llOpenNewMap forwards the stored address fields to ShowOneAutoHelpAddressClientActivity. The
 * delete, deactivate, toolbar arrow and back paths all return to MyApplicationsClientActivity.
 */
package obrovan.autohelp.activity.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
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
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.fragment.SlideShowDialogFragment;
import obrovan.autohelp.model.Image;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class ShowOneAutoHelpClientActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, OnMapReadyCallback {

    private static final String TAG = ShowOneRepairClientActivity.class.getSimpleName();

    /**
     * Request id taken from the Const.autoHelpID extra. It is sent as "komek_id" in the info,
     * delete and deactivate requests.
     */
    private String currentAutoHelpID = "";

    @BindView(R.id.oneAutoHelpSliderClient)
    SliderLayout slider;
    @BindView(R.id.oneAutoHelpCarMarkModelYearClient)
    TextView carMarkModelYear;
    @BindView(R.id.btnOneAutoHelpRemoveClient)
    Button btnDelete;

    /**
     * Sends the stored "userToken" and the request id as a JSON POST to the delete endpoint, with
     * a 20-second timeout and zero retries, so the request is sent once. Only a "statusCode" of
     * "200" counts as success; it shows a toast and returns to the applications list with
     * fragmentType "autoHelp". Any other code shows an error toast, and a network error is only
     * logged. A response without "statusCode" throws JSONException, which is caught and printed.
     */
    @OnClick(R.id.btnOneAutoHelpRemoveClient)
    public void btnDelete() {

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        // The token is read with a null default when "userToken" has not been stored.
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("komek_id", currentAutoHelpID);
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://service-host.example/api/komek-delete", jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("statusCode").equals("200")) {
                        Toast.makeText(ShowOneAutoHelpClientActivity.this, "Удалено!", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(ShowOneAutoHelpClientActivity.this,
                                MyApplicationsClientActivity.class).putExtra(Const.fragmentType, "autoHelp")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        Toast.makeText(ShowOneAutoHelpClientActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // change the default timeout to 20 seconds
        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @BindView(R.id.oneAutoHelpPhoneClient)
    TextView phone;
    @BindView(R.id.btnOneAutoHelpDeactivationClient)
    Button btnDeactive;

    /**
     * imageUrl feeds the slider views, while images carries the same URLs as Image objects for the
     * full-screen slideshow dialog.
     */
    private List<String> imageUrl = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<>();

    /**
     * Builds the same request shape as btnDelete but sends it to the status endpoint. On "200" it
     * shows a toast and returns to the list. Any other code does nothing visible, while a network
     * error shows a short "Error" toast.
     */
    @OnClick(R.id.btnOneAutoHelpDeactivationClient)
    public void btnDeactive() {
        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("komek_id", currentAutoHelpID);
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://service-host.example/api/komek-status", jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("statusCode").equals("200")) {
                        Toast.makeText(ShowOneAutoHelpClientActivity.this, "Деактивировано!", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(ShowOneAutoHelpClientActivity.this,
                                MyApplicationsClientActivity.class).putExtra(Const.fragmentType, "autoHelp")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(ShowOneAutoHelpClientActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // change the default timeout to 20 seconds
        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @BindView(R.id.oneAutoHelpFromClient)
    TextView fromAddress;
    @BindView(R.id.oneAutoHelpToClient)
    TextView toAddress;
    @BindView(R.id.llToAddress)
    LinearLayout llToAddress;

    @BindView(R.id.oneAutoHelpDescriptionClient)
    TextView description;
    @BindView(R.id.llOneAutoHelpOpenNewMapClient)
    LinearLayout llOpenNewMap;

    /**
     * Set in onMapReady; showMarker draws nothing while this is null.
     */
    private GoogleMap mGoogleMap;
    /**
     * Set from the first point of the info response; showMarker also needs this to be non-null.
     */
    private LatLng markerPosition;

    /**
     * These keep the raw server strings so that llOpenNewMap can forward them unchanged. The "to"
     * fields are filled only when the type is "1".
     */
    private String fromSelectedAddress = "";
    private String toSelectedAddress = "";
    private String fromSelectedLatitude = "";
    private String fromSelectedLongitude = "";
    private String toSelectedLatitude = "";
    private String toSelectedLongitude = "";
    /**
     * Empty until the info response arrives, so llOpenNewMap takes its else branch before then.
     */
    private String currentKomekType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_auto_help_client);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.one_auto_help_client_map);

        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        currentAutoHelpID = intent.getStringExtra(Const.autoHelpID);
        Log.i(TAG, currentAutoHelpID);

        changeToolbar();

        loadAutoHelpInfo();
    }

    /**
     * Shows a progress dialog, then POSTs the token and id to the info endpoint.
     * DefaultRetryPolicy(20000 ms, 0, 1f) means one attempt with a 20-second timeout and no
     * backoff.
     */
    private void loadAutoHelpInfo() {

        Const.Show_ProgressDialog(this, getString(R.string.loading));

        SharedPreferences sharedPreferences = getSharedPreferences("shPref", Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        params.put("token", sharedPreferences.getString("userToken", null));
        params.put("komek_id", currentAutoHelpID);
        JSONObject jsonObj = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service-host.example/api/komek-info", jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A missing key throws JSONException and skips every step after it; for example,
                // no "img" array means no slider and no marker. The progress dialog is still
                // hidden, because that call sits after the catch.
                try {
                    phone.setText(response.getString("telephone"));
                    currentKomekType = response.getString("komek_type");
                    // Type "1" shows the second-address row and stores both points; any other type
                    // hides that row and stores only the first point.
                    if (response.getString("komek_type").equals("1")) {

                        llToAddress.setVisibility(View.VISIBLE);

                        fromAddress.setText(response.getString("from_address"));
                        toAddress.setText(response.getString("where_address"));
                        fromSelectedAddress = response.getString("from_address");
                        toSelectedAddress = response.getString("where_address");
                        fromSelectedLatitude = response.getString("from_latitude");
                        fromSelectedLongitude = response.getString("from_longitude");
                        toSelectedLatitude = response.getString("where_latitude");
                        toSelectedLongitude = response.getString("where_longitude");
                    } else {

                        llToAddress.setVisibility(View.GONE);

                        fromAddress.setText(response.getString("from_address"));
                        fromSelectedAddress = response.getString("from_address");
                        fromSelectedLatitude = response.getString("from_latitude");
                        fromSelectedLongitude = response.getString("from_longitude");
                    }

                    // The description is shown after a fixed label prefix.
                    description.setText(
                            "Описание: " +
                                    response.getString("description")
                    );

                    JSONArray autoHelpImages = response.getJSONArray("img");
                    images.clear();
                    for (int i = 0; i < autoHelpImages.length(); i++) {
                        JSONObject autoHelpImage = autoHelpImages.getJSONObject(i);
                        imageUrl.add("http://service-host.example" + autoHelpImage.getString("path"));

                        Image image = new Image();
                        image.setImage("http://service-host.example" + autoHelpImage.getString("path"));

                        images.add(image);
                    }

                    // Rebuilds the slider from imageUrl now that the URLs are known.
                    setImages();

                    // The small map always marks the first point in both branches. Its string
                    // coordinates are parsed here to build markerPosition.
                    double latitude = Double.parseDouble(fromSelectedLatitude);
                    double longitude = Double.parseDouble(fromSelectedLongitude);
                    markerPosition = new LatLng(latitude, longitude);
                    // If the map is not ready yet, this returns without drawing, and onMapReady
                    // draws the marker later.
                    showMarker();

                    // Builds "mark model, year"; for example, values "X", "Y", "Z" give "X Y, Z".
                    carMarkModelYear.setText(response.getString("mark_car") + " " +
                            response.getString("model_car") + ", " +
                            response.getString("year"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after both a successful parse and a caught JSON failure.
                Const.Hide_ProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // hide the progress dialog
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

        // change the default timeout to 20 seconds
        jsonObjectRequest
                .setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 0, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @OnClick(R.id.llOneAutoHelpOpenNewMapClient)
    public void llOpenNewMap() {
        Intent intent = new Intent(ShowOneAutoHelpClientActivity.this,
                ShowOneAutoHelpAddressClientActivity.class);

        // Uses the same extra keys that ShowOneAutoHelpAddressClientActivity.onCreate reads. The
        // second-point extras are added only for type "1", matching that screen's branch.
        if (currentKomekType.equals("1")) {
            intent.putExtra("komekType", currentKomekType);
            intent.putExtra("selectedFromAddress", fromSelectedAddress);
            intent.putExtra("selectedToAddress", toSelectedAddress);
            intent.putExtra("selectedFromLatitude", fromSelectedLatitude);
            intent.putExtra("selectedFromLongitude", fromSelectedLongitude);
            intent.putExtra("selectedToLatitude", toSelectedLatitude);
            intent.putExtra("selectedToLongitude", toSelectedLongitude);
        } else {
            intent.putExtra("komekType", currentKomekType);
            intent.putExtra("selectedFromAddress", fromSelectedAddress);
            intent.putExtra("selectedFromLatitude", fromSelectedLatitude);
            intent.putExtra("selectedFromLongitude", fromSelectedLongitude);
        }

        startActivity(intent);
    }

    /**
     * Removes any existing slides, attaches the custom indicator and this page listener, and stops
     * auto-cycling. It then adds one center-cropped view per URL, each of whose clicks goes to
     * onSliderClick.
     */
    private void setImages() {

        slider.removeAllSliders();
        // adding bottom indicator
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.oneAutoHelpCustomIndicatorClient));
        // adding on page change listener
        slider.addOnPageChangeListener(this);
        slider.stopAutoCycle();

        // adding url images to slider using loop
        for (int i = 0; i < imageUrl.size(); i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView.image(imageUrl.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);

            // adding the slider to the view using loop
            slider.addSlider(defaultSliderView);
        }
    }

    /**
     * Sets the title from R.string.my_applications. Like onBackPressed, the arrow opens
     * MyApplicationsClientActivity rather than simply finishing this activity.
     */
    private void changeToolbar() {

        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.my_applications));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With FLAG_ACTIVITY_CLEAR_TOP, if the list activity is already lower in the task,
                // every activity above it, including this one, is finished and the list receives
                // the intent.
                startActivity(new Intent(ShowOneAutoHelpClientActivity.this,
                        MyApplicationsClientActivity.class).putExtra(Const.fragmentType, "autoHelp")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides the inherited settings item; returning true lets the menu be shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Passes the whole images list plus the slider's current index, so the dialog opens on the
        // photo currently shown.
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", this.slider.getCurrentPosition());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            // The fragment is created through reflection, which forces the two checked exceptions
            // caught below; each is only printed.
            SlideShowDialogFragment newFragment = SlideShowDialogFragment.class.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * These page callbacks are required by ViewPagerEx.OnPageChangeListener and do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Turns off scroll, zoom and rotate gestures and the zoom buttons, so the small map stays
        // fixed on the marker.
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        showMarker();
    }

    /** Marks the request's point once both it and the map are there. */
    private void showMarker() {
        // Both onMapReady and the info response call this method. Whichever of them comes first
        // returns here, and the later call draws the marker.
        if (mGoogleMap == null || markerPosition == null) {
            return;
        }
        Drawable blueMarker = getResources().getDrawable(R.drawable.blue_marker);
        BitmapDescriptor markerIcon = getMarkerIconFromDrawable(blueMarker);

        mGoogleMap.addMarker(new MarkerOptions().position(markerPosition).icon(markerIcon));
        // Centers the camera on the marker at zoom 14.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 14f));
    }

    /**
     * Renders the drawable into a fresh 70×70 px ARGB_8888 bitmap (19,600 bytes), giving a marker
     * icon of fixed pixel size.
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
    public void onBackPressed() {

        // Back never calls super. It starts the list screen with fragmentType "autoHelp" and
        // CLEAR_TOP, the same target used after a successful delete or deactivate.
        startActivity(new Intent(ShowOneAutoHelpClientActivity.this,
                MyApplicationsClientActivity.class).putExtra(Const.fragmentType, "autoHelp")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
