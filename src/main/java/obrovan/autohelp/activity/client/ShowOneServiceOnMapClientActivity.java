/*
 * Shows a single address as a marker on a Google map. onCreate styles the toolbar, asks the map
 * fragment for its map asynchronously, and reads the address and its coordinates from intent
 * extras. onMapReady then places a custom blue marker at those coordinates and centres the camera
 * there. The address and coordinate fields are the state that connects these two steps.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.utils.Utils;

public class ShowOneServiceOnMapClientActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = ShowOneServiceOnMapClientActivity.class.getSimpleName();
    /**
     * Assigned only in onMapReady, so it is null until the map is ready.
     */
    private GoogleMap mGoogleMap;

    /**
     * These defaults are overwritten in onCreate from the extras of the same names.
     */
    private String selectedFromAddress = "";
    private double selectedFromLatitude = 0.0d;
    private double selectedFromLongitude = 0.0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_service_on_map_client);
        changeToolbar();

        // get the SupportMapFragment and request notification
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.show_one_service_map_client);
        // when the map is ready the callback will be applied.
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();

        selectedFromAddress = intent.getStringExtra("selectedFromAddress");
        // Coordinates arrive as strings. A missing extra makes parseDouble throw
        // NullPointerException, and a non-numeric one throws NumberFormatException, so both extras
        // are required.
        selectedFromLatitude = Double.parseDouble(intent.getStringExtra("selectedFromLatitude"));
        selectedFromLongitude = Double.parseDouble(intent.getStringExtra("selectedFromLongitude"));
    }


    /**
     * Hides search, blanks the title, styles it bold white, and makes the back arrow behave like
     * the system back button.
     */
    private void changeToolbar() {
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
        // The settings item is hidden each time the menu is prepared; returning true keeps the
        // menu displayable.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }


    /**
     * Rasterises a drawable into a marker icon. Bounds must be set before drawing because a
     * drawable paints only inside its bounds. The size is 70 by 70 pixels, not dp, so the marker
     * looks smaller on denser screens.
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
     * Manipulates the map once available.
     * This coll be triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera. In this case,
     * we add a marker and move the camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // Map markers take a BitmapDescriptor, so the drawable is rendered to a bitmap first.
        Drawable blueMarker = getResources().getDrawable(R.drawable.blue_marker);
        BitmapDescriptor markerIcon = getMarkerIconFromDrawable(blueMarker);

        mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(selectedFromLatitude, selectedFromLongitude))
                .icon(markerIcon)
                .title("Адрес")
                .snippet(selectedFromAddress)
        );


        // Zoom level 14, centred on the same point as the marker; moveCamera jumps there without
        // animation.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedFromLatitude, selectedFromLongitude), 14.0f));
    }
}
