/*
 * Shows one or two request locations on a full-screen map, using points handed over in the Intent.
 * onCreate reads the type extra and the address and coordinate extras into fields, then asks the
 * map fragment for its map. onMapReady later reads those same fields to place the markers and
 * center the camera. When the type is "1" a second point is read and marked; any other value uses
 * only the first point. getMarkerIconFromDrawable turns the marker drawable into a fixed-size
 * bitmap icon for both branches.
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

public class ShowOneAutoHelpAddressClientActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = ShowOneAutoHelpAddressClientActivity.class.getSimpleName();
    private GoogleMap mGoogleMap;
    /**
     * Holds the "komekType" extra. The value "1" makes both onCreate and onMapReady use the second
     * point; any other value uses only the first.
     */
    private String currentKomekType = "";
    private String selectedFromAddress = "";
    private String selectedToAddress = "";
    /**
     * These stay at 0.0 until onCreate parses the extras, and the second-point pair is set only on
     * the type "1" branch.
     */
    private double selectedFromLatitude = 0.0;
    private double selectedFromLongitude = 0.0;
    private double selectedToLatitude = 0.0;
    private double selectedToLongitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_auto_help_address_client);
        changeToolbar();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.show_one_auto_help_address_map_client);

        // The map arrives later through onMapReady, which reads the fields filled from the Intent
        // below.
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        currentKomekType = intent.getStringExtra("komekType");
        // The coordinates arrive as strings, because ShowOneAutoHelpClientActivity.llOpenNewMap
        // puts them as Strings. Each is therefore parsed with Double.parseDouble; for example
        // "43.25" becomes 43.25.
        if (currentKomekType.equals("1")) {
            selectedFromAddress = intent.getStringExtra("selectedFromAddress");
            selectedToAddress = intent.getStringExtra("selectedToAddress");
            selectedFromLatitude = Double.parseDouble(intent.getStringExtra("selectedFromLatitude"));
            selectedFromLongitude = Double.parseDouble(intent.getStringExtra("selectedFromLongitude"));
            selectedToLatitude = Double.parseDouble(intent.getStringExtra("selectedToLatitude"));
            selectedToLongitude = Double.parseDouble(intent.getStringExtra("selectedToLongitude"));
        } else {
            selectedFromAddress = intent.getStringExtra("selectedFromAddress");
            selectedFromLatitude = Double.parseDouble(intent.getStringExtra("selectedFromLatitude"));
            selectedFromLongitude = Double.parseDouble(intent.getStringExtra("selectedFromLongitude"));
        }
    }

    private void changeToolbar() {

        getSearchView().setVisibility(View.GONE);

        getTvToolbarTitle().setText("");
        getTvToolbarTitle().setTextColor(Color.WHITE);
        getTvToolbarTitle().setTypeface(Typeface.DEFAULT_BOLD);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                getTvToolbarTitle().getLayoutParams();
        // Leaves a right margin of Utils.dpToPx(50) beside the empty title.
        mlp.setMargins(0, 0, Utils.dpToPx(50), 0);

        getToolbar().setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow runs the normal back action, returning to the screen that started this
                // one.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides the settings item from BaseActivity's menu before the base class prepares the
        // menu; returning true lets the menu be shown.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        if (currentKomekType.equals("1")) {

            Drawable blueMarker = getResources().getDrawable(R.drawable.blue_marker);
            BitmapDescriptor markerIcon = getMarkerIconFromDrawable(blueMarker);

            // Both markers share one icon that is built once. Each marker shows its address as the
            // snippet under a fixed title string.
            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(selectedFromLatitude, selectedFromLongitude))
                    .icon(markerIcon)
                    .title("От куда")
                    .snippet(selectedFromAddress));

            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(selectedToLatitude, selectedToLongitude))
                    .icon(markerIcon)
                    .title("Куда")
                    .snippet(selectedToAddress));

            // The camera centers on the first point at zoom 14, so the second marker may lie
            // outside the initial view.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedFromLatitude, selectedFromLongitude), 14f));
        } else {

            Drawable blueMarker = getResources().getDrawable(R.drawable.blue_marker);
            BitmapDescriptor markerIcon = getMarkerIconFromDrawable(blueMarker);

            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(selectedFromLatitude, selectedFromLongitude))
                    .icon(markerIcon)
                    .title("От куда")
                    .snippet(selectedFromAddress));

            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedFromLatitude, selectedFromLongitude), 14f));
        }
    }

    /**
     * Draws the drawable into a new 70×70 px ARGB_8888 bitmap (70·70·4 = 19,600 bytes) and wraps
     * it as a marker icon. The marker is therefore a fixed pixel size whatever the drawable's own
     * size, and each call builds a new bitmap.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, 70, 70);
        drawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
