/*
 * Shows one address on a full map. onCreate reads the address text and its latitude and longitude
 * from the launching intent, and onMapReady later places a red marker there and centres the camera
 * on it. The coordinates arrive as strings and are parsed with Double.parseDouble, so the launcher
 * must put decimal text under the three keys the detail screen's open-map handler fills. The
 * toolbar and status bar are coloured red, the search view and settings item are hidden, and the
 * back arrow simply goes back.
 */
package obrovan.autohelp.activity.carService;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.BaseActivity;
import obrovan.autohelp.utils.Utils;

public class ShowOneAutoHelpAddressCarServiceActivity extends BaseActivity implements OnMapReadyCallback {
    private static final String TAG = ShowOneAutoHelpAddressCarServiceActivity.class.getSimpleName();

    private GoogleMap mGoogleMap;
    private String selectedFromAddress = "";
    private double selectedFromLatitude = 0.0;
    private double selectedFromLongitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_auto_help_address_car_service);
        changeToolbar();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.show_one_auto_help_address_map_car_service);
        mapFragment.getMapAsync(this);
        Intent intent = getIntent();
        selectedFromAddress = intent.getStringExtra("selectedFromAddress");
        // Double.parseDouble throws NullPointerException when an extra is absent and
        // NumberFormatException when its text is not a number, and nothing here catches either
        // one.
        selectedFromLatitude = Double.parseDouble(intent.getStringExtra("selectedFromLatitude"));
        selectedFromLongitude = Double.parseDouble(intent.getStringExtra("selectedFromLongitude"));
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
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The settings item is hidden before the base class prepares the menu, and returning true
        // keeps the menu displayed.
        getSettingsMenuItem().setVisible(false);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Map markers take a BitmapDescriptor rather than a Drawable, so the drawable is painted into
     * a fixed 70 by 70 pixel ARGB bitmap. Any drawable is stretched to that square whatever its
     * own size.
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
        Drawable redMarker = getResources().getDrawable(R.drawable.red_marker);
        final BitmapDescriptor markerIcon = getMarkerIconFromDrawable(redMarker);

        mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(selectedFromLatitude, selectedFromLongitude))
                .icon(markerIcon)
                .title("От куда")
                .snippet(selectedFromAddress));
        // Zoom level 14 frames the marker closely, and the camera jumps straight there without
        // animating.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(selectedFromLatitude, selectedFromLongitude), 14f));
    }
}
