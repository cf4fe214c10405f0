/*
 * Shows one tow-truck request fetched by id. onCreate reads the id and a context flag from the
 * launching intent, asks for the map asynchronously, and fires a Volley request; its response
 * fills the text views, the image slider and the six route strings. The map callback and the
 * response can arrive in either order, so both call showMarker, which acts only once both the map
 * and a latitude are present. The phone button dials the number shown on screen, and the route row
 * hands the stored addresses and coordinates to ShowOneAutoHelpAddressTowTruckActivity. Tapping a
 * slide opens a slideshow dialog at the current slide.
 */
package obrovan.autohelp.activity.towTruck;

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

import static android.Manifest.permission.CALL_PHONE;

public class ShowOneAutoHelpTowTruckActivity extends BaseActivity
        implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener,
        OnMapReadyCallback {
    private static final String TAG = ShowOneAutoHelpTowTruckActivity.class.getSimpleName();
    @BindView(R.id.btnPhoneTowTruck)
    Button btnPhoneTowTruck;
    @BindView(R.id.phoneNumberTowTruck)
    TextView phoneOnTheBottom;
    @BindView(R.id.oneAutoHelpPhoneTowTruck)
    TextView phoneOnTheTop;
    @BindView(R.id.oneAutoHelpSliderTowTruck)
    SliderLayout slider;
    @BindView(R.id.oneAutoHelpCarMarkTowTruck)
    TextView carMark;
    @BindView(R.id.oneAutoHelpCarModelTowTruck)
    TextView carModel;
    @BindView(R.id.oneAutoHelpCarYearTowTruck)
    TextView carYear;
    @BindView(R.id.oneAutoHelpFromTowTruck)
    TextView fromAddress;
    @BindView(R.id.oneAutoHelpToTowTruck)
    TextView toAddress;
    @BindView(R.id.oneAutoHelpDescriptionTowTruck)
    TextView description;
    @BindView(R.id.llOneAutoHelpOpenNewMapTowTruck)
    LinearLayout openNewMap;

    /**
     * Parallel lists filled from the same image paths in the same order. imageUrl feeds the slider
     * and images goes to the slideshow, so a slider position indexes the same picture in both.
     */
    private List<String> imageUrl = new ArrayList<>();
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Route strings start empty and stay so until a response is parsed. showMarker treats an empty
     * fromSelectedLatitude as no data yet, and openNewMap passes whatever is held at click time.
     */
    private String fromSelectedAddress = "", toSelectedAddress = "";
    private String fromSelectedLatitude = "", fromSelectedLongitude = "";
    private String toSelectedLatitude = "", toSelectedLongitude = "";
    /**
     * Read from the launching intent and appended to the request URL; getStringExtra gives null
     * when the extra is absent.
     */
    private String currentKomekID = "";
    /**
     * Only checked against null, by the toolbar arrow and by onBackPressed, to pick how
     * MainActivity is reopened.
     */
    private String contextType = "";
    /**
     * Request code that comes back in onRequestPermissionsResult to recognise the phone-permission
     * request.
     */
    private final int RequestPermissionCode = 1;
    /**
     * Null until onMapReady runs; showMarker returns early while it is null.
     */
    private GoogleMap mGoogleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_auto_help_tow_truck);

        changeToolbar();

        Intent intent = getIntent();
        currentKomekID = intent.getStringExtra(Const.autoHelpID);
        contextType = intent.getStringExtra(Const.contextType);
        Log.i(TAG, "Context Type: " + contextType);

        // The map loads asynchronously, and onMapReady fires later on the main thread, possibly
        // after the response requested below.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.one_auto_help_tow_truck_map);
        // Getting a handle to the map
        mapFragment.getMapAsync(this);

        loadAutoHelpInfo();
    }

    @OnClick(R.id.btnPhoneTowTruck)
    public void makeCall(){
        // Runtime permissions exist from Android 6.0 (M); on older versions permissions are
        // granted at install, so the dial intent is fired straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            makingCall();
        }
    }

    /**
     * Returns true after dialing when CALL_PHONE is already granted. Otherwise it requests the
     * permission and returns false, leaving the dial to onRequestPermissionsResult. The list only
     * ever holds this one permission.
     */
    private boolean checkPermissions() {
        int Call = ContextCompat.checkSelfPermission(this, CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (Call != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), RequestPermissionCode);
            return false;
        }
        makingCall();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode: {
                // Granted, denied or interrupted, the dialer opens: ACTION_DIAL needs no permission.
                makingCall();
                break;
            }
        }
    }

    /**
     * Builds a tel: URI from the text currently in the bottom phone view, so before the response
     * arrives it uses whatever the layout shows there; e.g. text 5551234 gives tel:5551234.
     * ACTION_DIAL only pre-fills the dialer.
     */
    private void makingCall() {
        String currentPhoneNumber = phoneOnTheBottom.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + currentPhoneNumber));
        startActivity(intent);
    }

    @OnClick(R.id.llOneAutoHelpOpenNewMapTowTruck)
    public void openNewMap() {
        // Passes the route as six string extras; if tapped before the response arrives, all six
        // are empty strings.
        Intent i = new Intent(this, ShowOneAutoHelpAddressTowTruckActivity.class);
        i.putExtra("selectedFromAddress", fromSelectedAddress);
        i.putExtra("selectedToAddress", toSelectedAddress);
        i.putExtra("selectedFromLatitude", fromSelectedLatitude);
        i.putExtra("selectedFromLongitude", fromSelectedLongitude);
        i.putExtra("selectedToLatitude", toSelectedLatitude);
        i.putExtra("selectedToLongitude", toSelectedLongitude);
        startActivity(i);
    }

    private void loadAutoHelpInfo() {
        // Every path out of the request hides this dialog: normal completion, a JSONException, or
        // a Volley error.
        Const.Show_ProgressDialog(this, getString(R.string.loading));
        String url = "http://roadside.example/api/komek/" + currentKomekID;
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Each array element overwrites the same views and fields, so with several
                    // elements the last one's values remain. An empty array leaves everything as
                    // it was and just hides the dialog.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // getString throws JSONException for a missing key, which skips the rest
                        // of this element and any later ones.
                        phoneOnTheBottom.setText(jsonObject.getString("telephone"));
                        phoneOnTheTop.setText(jsonObject.getString("telephone"));
                        fromAddress.setText(jsonObject.getString("from_address"));
                        toAddress.setText(jsonObject.getString("where_address"));
                        fromSelectedAddress = jsonObject.getString("from_address");
                        toSelectedAddress = jsonObject.getString("where_address");
                        fromSelectedLatitude = jsonObject.getString("from_latitude");
                        fromSelectedLongitude = jsonObject.getString("from_longitude");
                        toSelectedLatitude = jsonObject.getString("where_latitude");
                        toSelectedLongitude = jsonObject.getString("where_longitude");

                        description.setText("Описание: " + jsonObject.getString("description"));
                        JSONArray autoHelpImages = jsonObject.getJSONArray("images");
                        images.clear();
                        imageUrl.clear();
                        for (int j = 0; j < autoHelpImages.length(); j++) {
                            imageUrl.add("http://roadside.example" + autoHelpImages.get(j));
                            Image image = new Image();
                            image.setImage("http://roadside.example" + autoHelpImages.get(j));
                            images.add(image);
                        }
                        // setImages rebuilds the slider from imageUrl, so it must run after the
                        // loop above has filled it.
                        setImages();

                        // The marker and camera use the "from" point read above.
                        showMarker();


                        // The trailing space and comma join mark, model and year into one reading
                        // when the views sit side by side, e.g. "Volvo ", "FH, ", "2010".
                        carMark.setText(jsonObject.getString("mark_car") + " ");
                        carModel.setText(jsonObject.getString("model_car") + ", ");
                        carYear.setText(jsonObject.getString("year"));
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Const.Hide_ProgressDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    private void setImages() {
        // Clearing first keeps a later response from appending duplicate slides.
        slider.removeAllSliders();
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.oneAutoHelpCustomIndicatorTowTruck));
        slider.addOnPageChangeListener(this);
        // Auto-cycling is off, so slides change only by swiping.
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
        // setStatusBarColor exists only from Lollipop (API 21), and the bar takes that colour only
        // while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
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

                // A non-null contextType reopens MainActivity with clear-task and clear-top flags
                // instead of taking the ordinary back step.
                if (contextType != null) {
                    Log.i(TAG, "NOT NULL");
                    Intent intent = new Intent(ShowOneAutoHelpTowTruckActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    onBackPressed();
                }

            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item from BaseActivity's menu; returning true keeps the rest of the
        // menu shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The dialog gets the full images list plus the slider's current index. That index matches
        // the tapped picture in images because both lists were filled together.
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", this.slider.getCurrentPosition());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        SlideShowDialogFragment newFragment = null;
        try {
            // Reflective instantiation can fail with the two checked exceptions below; on failure
            // the stack trace is printed and no dialog opens.
            newFragment = SlideShowDialogFragment.class.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three page callbacks are required by ViewPagerEx.OnPageChangeListener and do nothing.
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
        mGoogleMap = googleMap;
        // Gestures and zoom controls are switched off, so the map stays a fixed preview of the
        // start point.
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(false);
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(false);
        // The response may have arrived before the map was ready.
        showMarker();
    }

    /** Marks the "from" point, zoom 14 centred on it, once both it and the map are there. */
    private void showMarker() {
        if (mGoogleMap == null || fromSelectedLatitude.isEmpty()) {
            return;
        }
        LatLng from = new LatLng(Double.parseDouble(fromSelectedLatitude), Double.parseDouble(fromSelectedLongitude));
        mGoogleMap.addMarker(new MarkerOptions()
                .position(from)
                .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.red_marker))));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(from, 14.0f));
    }

    /**
     * Rasterises the drawable into a 70×70 pixel ARGB_8888 bitmap (70·70·4 = 19,600 bytes),
     * because a marker icon takes a bitmap rather than a Drawable. setBounds scales the drawable
     * to fill it.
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
        // With a context flag, MainActivity is started with CLEAR_TOP and super.onBackPressed then
        // finishes this screen. Without one, MainActivity is started but super is not called, so
        // this screen is not finished here. CLEAR_TOP removes it only if a MainActivity already
        // sits below it in the task.
        if (contextType != null) {
            Log.i(TAG, "NOT NULL");
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
