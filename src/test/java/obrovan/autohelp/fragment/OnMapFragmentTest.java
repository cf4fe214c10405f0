/*
 * Runs the map tab of MainActivity as a guest, over the businesses that OnListFragmentTest.seed
 * registers. openMapTab selects tab 1, finds the OnMapFragment and takes the GoogleMap from its
 * MapView. The tests read that map's markers and camera moves and drive its clicks directly. They
 * cover a marker tap and its card, search and filter redrawing the markers, and the my-location
 * button with the permission granted, with and without a last fix, and with GPS on or off.
 */
package obrovan.autohelp.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.activity.client.ShowOneCTOServiceClientActivity;
import obrovan.autohelp.utils.Const;

import static obrovan.autohelp.fragment.OnListFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map tab (tab 1 of MainActivity) of a guest: markers from /api/main-list, card, search, filter, my location. */
public class OnMapFragmentTest extends ScreenTestBase {

    @BeforeClass
    public static void seed() throws Exception {
        // Calls the list test's seed so that ctoId and the businesses are set for this class too.
        OnListFragmentTest.seed();
    }

    /**
     * Set by openMapTab, which every test calls first.
     */
    MainActivity a;
    OnMapFragment f;
    GoogleMap map;

    void openMapTab() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.tabLayout.getTabAt(1).select();
        await(() -> true);
        // Keeps the last OnMapFragment found in the fragment manager.
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof OnMapFragment) f = (OnMapFragment) x;
        map = ((MapView) f.getView().findViewById(R.id.map)).getMap();
    }

    Marker markerAt(double lat, double lng) {
        // Compares coordinates exactly, since the tests pass the same literals that seed
        // registered.
        for (Marker m : map.getMarkers()) if (m.getPosition().latitude == lat && m.getPosition().longitude == lng) return m;
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    void awaitMarkers(int n) {
        await(() -> map.getMarkers().size() == n);
    }

    @Test
    public void markerTapShowsCardAndCardOpensTheBusinessFromTheMap() {
        openMapTab();
        awaitMarkers(3); // the car service, the СТО and the shop; tow trucks have no place
        map.clickMarker(markerAt(51.2, 71.5));
        assertEquals(View.VISIBLE, f.cvServiceInfo.getVisibility());
        // The marker at 51.2,71.5 is the СТО Гараж, so the card shows its type and its quoted
        // name.
        assertEquals("СТО: ", f.tvMapTypeService.getText().toString());
        assertEquals("\"Гараж\"", f.tvMapNameService.getText().toString());
        f.cvServiceInfo.performClick();
        List<Intent> s = started(a);
        assertEquals(ShowOneCTOServiceClientActivity.class.getName(), s.get(0).getComponent().getClassName());
        assertEquals(OnListFragmentTest.ctoId, s.get(0).getStringExtra(Const.serviceID));
        // fragmentType map marks the opened screen as started from the map card.
        assertEquals("map", s.get(0).getStringExtra(Const.fragmentType));
        // A tap on empty map hides the card again.
        map.clickMap(new LatLng(50, 70));
        assertEquals(View.GONE, f.cvServiceInfo.getVisibility());
    }

    @Test
    public void searchAndFilterRedrawTheMarkers() {
        openMapTab();
        awaitMarkers(3);
        // The search redraws the markers at once and leaves only Мотор at 51.1,71.4; clearing it
        // brings back all three.
        a.getmSearchView().setQuery("мотор", false);
        assertEquals(1, map.getMarkers().size());
        markerAt(51.1, 71.4);
        a.getmSearchView().setQuery("", false);
        assertEquals(3, map.getMarkers().size());

        View v = f.getView();
        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(View.GONE, f.serviceMarkerInfo.getVisibility());
        click(v.findViewById(R.id.btnShowFilterResult));
        // The guest has chosen no region, so results are refused until one is picked.
        assertEquals("Вы должны выбрать регион", lastToast());

        click(v.findViewById(R.id.llRegionFilter));
        pick(R.id.rv_drop_down, "Акмолинская");
        click(v.findViewById(R.id.llCarMarksFilter));
        pick(R.id.rv_drop_down, "Toyota");
        click(v.findViewById(R.id.btnShowFilterResult));
        awaitMarkers(2); // the СТО serves no Toyota
        markerAt(51.1, 71.4);
        markerAt(51.3, 71.6);

        shadowOf(a).clickMenuItem(R.id.action_settings);
        // Switching to car analysis with Запчасти leaves only the shop at 51.3,71.6.
        click(v.findViewById(R.id.llServiceTypeFilter));
        click(v.findViewById(R.id.llCarAnalysisFilter));
        tapRowText((RecyclerView) v.findViewById(R.id.recycler_view_car_market_and_car_analysis), "Запчасти");
        click(v.findViewById(R.id.btnFinishCarMarketAndCarAnalysis));
        click(v.findViewById(R.id.btnShowFilterResult));
        awaitMarkers(1);
        markerAt(51.3, 71.6);
    }

    @Test
    public void myLocationGoesToTheLastLocationOrOpensLocationSettingsWhenGpsIsOff() {
        // Permission and GPS are set before the tab opens, and the test checks myLocationEnabled
        // right after opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("fused");
        here.setLatitude(51.16);
        here.setLongitude(71.47);
        // The last known location that the map's my-location lookup returns.
        LocationServices.lastLocation = here;
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        openMapTab();
        assertTrue(map.myLocationEnabled);
        map.clickMyLocationButton();
        // The newest camera move must target this fix at zoom 16.
        CameraUpdate last = map.cameraMoves.get(map.cameraMoves.size() - 1);
        assertEquals(51.16, last.target.latitude, 1e-9);
        assertEquals(16f, last.zoom, 0f);

        // The permission answer (request 99) does the same; with GPS off both open the location settings.
        map.cameraMoves.clear();
        f.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(71.47, map.cameraMoves.get(0).target.longitude, 1e-9);
        // With no fix yet, the button leaves the camera where it is.
        LocationServices.lastLocation = null;
        map.cameraMoves.clear();
        map.clickMyLocationButton();
        assertTrue(map.cameraMoves.isEmpty());
        // Clears the screens started so far, so the next read is the location settings screen.
        started(a);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        map.clickMyLocationButton();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }
}
