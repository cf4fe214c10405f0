/*
 * Shows one tow-truck trip on a map as two markers, A at the start point and B at the destination,
 * each labelled with its address. onCreate restyles the toolbar, asks the map fragment for its map
 * and reads both addresses and four coordinates from intent string extras into fields. onMapReady
 * later reads those fields to place the scaled markers and center the camera on the start point.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.utils.Utils;

public class ShowOneAutoHelpAddressTowTruckActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = ShowOneAutoHelpAddressTowTruckActivity.class.getSimpleName();
    private GoogleMap mGoogleMap;
    /**
     * These defaults are always overwritten in onCreate. The addresses may become null if their
     * extras are absent.
     */
    private String selectedFromAddress = "";
    private String selectedToAddress = "";
    private double selectedFromLatitude = 0.0, selectedFromLongitude = 0.0, selectedToLatitude = 0.0, selectedToLongitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_auto_help_address_tow_truck);
        changeToolbar();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.show_one_auto_help_address_map_tow_truck);
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        selectedFromAddress = intent.getStringExtra("selectedFromAddress");
        selectedToAddress = intent.getStringExtra("selectedToAddress");

        // Coordinates arrive as strings. Double.parseDouble turns "55.75" into 55.75, throws
        // NullPointerException for a missing extra and NumberFormatException for a malformed one,
        // ending onCreate.
        selectedFromLatitude = Double.parseDouble(intent.getStringExtra("selectedFromLatitude"));
        selectedFromLongitude = Double.parseDouble(intent.getStringExtra("selectedFromLongitude"));
        selectedToLatitude = Double.parseDouble(intent.getStringExtra("selectedToLatitude"));
        selectedToLongitude = Double.parseDouble(intent.getStringExtra("selectedToLongitude"));
    }

    private void changeToolbar() {
        // setStatusBarColor exists only from API 21, and the window must draw the system bar
        // backgrounds for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e60000"));
        }

        // Uses the same red as the status bar, so the toolbar and status bar match.
        getToolbar().setBackgroundColor(Color.parseColor("#e60000"));

        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText(getResources().getString(R.string.auto_help));
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getTvToolbarTitle().getLayoutParams();
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        // The back arrow calls onBackPressed, which by default finishes this activity and returns
        // to the caller.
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
        // Hides the inherited settings menu item before the base class prepares the menu.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        // The casts need both marker resources to be plain bitmap images; any other drawable type
        // throws ClassCastException.
        BitmapDrawable bitmapDrawableA = (BitmapDrawable) getResources().getDrawable(R.drawable.red_a_marker);
        BitmapDrawable bitmapDrawableB = (BitmapDrawable) getResources().getDrawable(R.drawable.red_b_marker);

        Bitmap bpMarkerA = bitmapDrawableA.getBitmap();
        Bitmap bpMarkerB = bitmapDrawableB.getBitmap();

        // Scales to a fixed 60×90 pixels without filtering, so the marker's size on screen does
        // not follow display density.
        Bitmap smallMarkerA = Bitmap.createScaledBitmap(bpMarkerA, 60, 90, false);
        Bitmap smallMarkerB = Bitmap.createScaledBitmap(bpMarkerB, 60, 90, false);

        // Marker A marks the start point and marker B the destination, and tapping either shows
        // its address as the snippet.
        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(selectedFromLatitude, selectedFromLongitude))
                .icon(BitmapDescriptorFactory.fromBitmap(smallMarkerA))
                .title("От куда")
                .snippet(selectedFromAddress));

        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(selectedToLatitude, selectedToLongitude))
                .icon(BitmapDescriptorFactory.fromBitmap(smallMarkerB))
                .title("Куда")
                .snippet(selectedToAddress));

        // Centers on the start point at zoom 14 without animation, so marker B may lie off-screen
        // if the destination is far away.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedFromLatitude, selectedFromLongitude), 14));

    }
}
