/*
 * Shows one help request in detail. onCreate reads the request id and an optional context type
 * from the intent, starts map setup and a Volley request for that id, and the response fills the
 * text views, the image slider and the marker position. The map and the response can arrive in
 * either order, so both onMapReady and the response handler call showMarker, which draws only when
 * mGoogleMap and markerPosition are both set. The call button opens the dialer with the shown
 * number. The map strip opens the full-map screen with the stored address and coordinates, and
 * tapping a slide opens a slideshow dialog of the loaded images.
 */
package obrovan.autohelp.activity.carService;

import static android.Manifest.permission.CALL_PHONE;

import android.content.Intent;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.app.AppController;
import obrovan.autohelp.fragment.SlideShowDialogFragment;
import obrovan.autohelp.model.Image;
import obrovan.autohelp.utils.Const;
import obrovan.autohelp.utils.Utils;

public class ShowOneAutoHelpCarServiceActivity extends BaseActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,
        OnMapReadyCallback {

    private static final String TAG = ShowOneAutoHelpCarServiceActivity.class.getSimpleName();

    @BindView(R.id.oneAutoHelpSliderCarService)
    SliderLayout slider;
    @BindView(R.id.oneAutoHelpCarMarkModelYearCarService)
    TextView carMarkModelYear;
    @BindView(R.id.oneAutoHelpPhoneCarService)
    TextView phoneTop;
    @BindView(R.id.oneAutoHelpFromCarService)
    TextView fromAddress;
    @BindView(R.id.oneAutoHelpDescriptionCarService)
    TextView description;
    @BindView(R.id.llOneAutoHelpOpenNewMapCarService)
    LinearLayout llOpenNewMap;
    @BindView(R.id.phoneNumberAutoHelpCarService)
    TextView phoneBottom;
    @BindView(R.id.btnPhoneAutoHelpCarService)
    Button btnMakeCall;

    /**
     * imageUrl feeds the slider and images feeds the slideshow dialog. Both are cleared and
     * refilled together for each response object, so their indices match.
     */
    private List<String> imageUrl = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<>();

    private GoogleMap mGoogleMap;
    private LatLng markerPosition;

    /**
     * The coordinates are kept as the server's strings and passed unchanged as extras to the
     * full-map screen, which parses them itself. They stay empty until a response sets them.
     */
    private String fromSelectedAddress = "";
    private String fromSelectedLatitude = "";
    private String fromSelectedLongitude = "";
    private String currentKomekID = "";
    /**
     * contextType is null unless the launcher set it, and onBackPressed uses it to choose where
     * back leads.
     */
    private String contextType = "";

    /**
     * This code is matched in onRequestPermissionsResult, which ignores any other code.
     */
    private final int RequestPermissionCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_auto_help_car_service);
        changeToolbar();
        Intent intent = getIntent();
        currentKomekID = intent.getStringExtra(Const.autoHelpID);
        contextType = intent.getStringExtra(Const.contextType);
        Log.i(TAG, "KOMEK ID: " + currentKomekID);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.one_auto_help_car_service_map);
        // The network load starts alongside map setup. The marker is drawn once both the
        // response and onMapReady have arrived.
        mapFragment.getMapAsync(this);
        loadCurrentKomekInfo();
    }

    @OnClick(R.id.btnPhoneAutoHelpCarService)
    public void btnMakeCall() {
        // On API 23 and up the runtime CALL_PHONE check comes first, while older versions go
        // straight to the dialer.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        } else {
            makingCall();
        }

    }

    /**
     * Returns true only when the permission was already held and the dialer has been opened.
     * Otherwise it asks for the permission, and the dialer opens later from
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int actionCall = ContextCompat.checkSelfPermission(this, CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (actionCall != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray
                            (new String[listPermissionsNeeded.size()]), RequestPermissionCode);
            return false;
        }
        makingCall();
        return true;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // Granted, denied or interrupted, the dialer opens: ACTION_DIAL needs no permission.
                makingCall();
                break;

            default:

        }

    }

    private void makingCall() {
        // The number is read back from the bottom text view, so it is whatever text that view
        // holds at the moment of the tap.
        String currentPhoneNumber = phoneBottom.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + currentPhoneNumber));
        startActivity(intent);
    }


    @OnClick(R.id.llOneAutoHelpOpenNewMapCarService)
    public void llOpenNewMap() {
        // The stored strings are passed unchanged, and the receiving screen parses latitude and
        // longitude with Double.parseDouble.
        Intent intent = new Intent(this, ShowOneAutoHelpAddressCarServiceActivity.class);
        intent.putExtra("selectedFromAddress", fromSelectedAddress);
        intent.putExtra("selectedFromLatitude", fromSelectedLatitude);
        intent.putExtra("selectedFromLongitude", fromSelectedLongitude);
        startActivity(intent);
    }

    private void loadCurrentKomekInfo() {
        // show progress dialog
        Const.Show_ProgressDialog(ShowOneAutoHelpCarServiceActivity.this, getString(R.string.loading));

        String url = "http://service.example/api/komek/" + currentKomekID;
        // JsonArrayRequest issues a GET whose body must parse as a JSON array. Any other body goes
        // to the error listener.
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Each array element overwrites the same views and fields, so with several
                    // elements the last one stays shown. An empty array changes nothing and only
                    // hides the dialog.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        phoneBottom.setText(jsonObject.getString("telephone"));
                        phoneTop.setText(jsonObject.getString("telephone"));
                        fromAddress.setText(jsonObject.getString("from_address"));
                        fromSelectedAddress = jsonObject.getString("from_address");
                        fromSelectedLatitude = jsonObject.getString("from_latitude");
                        fromSelectedLongitude = jsonObject.getString("from_longitude");
                        description.setText("Описание: " + jsonObject.getString("description"));
                        images.clear();
                        imageUrl.clear();
                        // Image paths from the server are prefixed with the host. Without an
                        // images key both lists stay empty, and the slider is rebuilt with no
                        // slides.
                        if (jsonObject.has("images")) {
                            JSONArray autoHelpImages = jsonObject.getJSONArray("images");
                            for (int j = 0; j < autoHelpImages.length(); j++) {
                                imageUrl.add("http://service.example" + autoHelpImages.get(j));
                                Image image = new Image();
                                image.setImage("http://service.example" + autoHelpImages.get(j));
                                images.add(image);
                            }
                        }
                        setImages();
                        // A non-numeric coordinate throws NumberFormatException, caught below. The
                        // car text set after this line is then skipped for that element.
                        double latitude = Double.parseDouble(fromSelectedLatitude);
                        double longitude = Double.parseDouble(fromSelectedLongitude);
                        markerPosition = new LatLng(latitude, longitude);
                        // If the map is not ready yet this call draws nothing, and onMapReady
                        // draws the marker once it runs.
                        showMarker();
                        carMarkModelYear.setText(jsonObject.getString("mark_car") + " " +
                                jsonObject.getString("model_car") + ", " +
                                jsonObject.getString("year"));
                    }
                    // The dialog is hidden on success, on either caught exception and on a network
                    // error, so each of these outcomes clears it.
                    Const.Hide_ProgressDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Const.Hide_ProgressDialog();
                } catch (NumberFormatException e) {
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

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);

    }


    /**
     * Rebuilds the slider from imageUrl on each response. Old slides are removed first so repeated
     * responses don't stack duplicates, and each slide reports clicks to this activity.
     */
    private void setImages() {
        slider.removeAllSliders();
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.oneAutoHelpCustomIndicatorCarService));
        slider.addOnPageChangeListener(this);
        // Do not rotate images
        slider.stopAutoCycle();
        for (int i = 0; i < imageUrl.size(); i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView
                    .image(imageUrl.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            slider.addSlider(defaultSliderView);
        }
    }

    private void changeToolbar() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e60000"));
        }
        getToolbar().setBackgroundColor(Color.parseColor("#e60000"));
        getSearchView().setVisibility(View.GONE);
        getTvToolbarTitle().setText(getResources().getString(R.string.auto_help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);
        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow always starts AutoHelpCarServiceActivity with CLEAR_TOP,
                // whatever contextType holds. The system back button goes through onBackPressed
                // instead.
                startActivity(new Intent(ShowOneAutoHelpCarServiceActivity.this, AutoHelpCarServiceActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        // The dialog receives the whole image list and the slider's current index, so it can open
        // at that image.
        bundle.putInt("position", this.slider.getCurrentPosition());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            // Class.newInstance needs a public no-argument constructor. The two checked exceptions
            // it declares are only logged, and then no dialog appears.
            SlideShowDialogFragment newFragment = SlideShowDialogFragment.class.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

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
        mGoogleMap = googleMap;

        // All gestures and zoom controls are turned off, which makes this map a fixed preview. The
        // interactive map is on the screen opened from the map strip.
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        showMarker();
    }

    private void showMarker() {
        // Whichever of the map or the response arrives first returns here, and the later one draws
        // the marker. Each call that passes this check adds another marker.
        if (mGoogleMap == null || markerPosition == null) {
            return;
        }
        Drawable redMarker = getResources().getDrawable(R.drawable.red_marker);
        final BitmapDescriptor markerIcon = getMarkerIconFromDrawable(redMarker);
        mGoogleMap.addMarker(new MarkerOptions()
                .position(markerPosition)
                .icon(markerIcon));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 14f));
    }

    /**
     * Markers take a BitmapDescriptor, so the drawable is scaled into a fixed 70 by 70 pixel ARGB
     * bitmap.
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
        // With a context type, MainActivity is started with CLEAR_TOP and the default back
        // handling then finishes this screen. Without one, AutoHelpCarServiceActivity is started
        // with CLEAR_TOP, and super.onBackPressed is not called.
        if (contextType != null) {
            Log.i(TAG, "NOT NULL");
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, AutoHelpCarServiceActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
