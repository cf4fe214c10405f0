/*
 * Covers the tow-truck view of one help request, reached from the request list on the main screen.
 * The first test opens the request from the list and checks the phone, addresses, description and
 * map marker. It then runs the call flow through the permission request to the dial intent, and
 * finally opens the route screen and checks its two markers. The second test opens an unknown id
 * and expects empty fields and no markers.
 */
package obrovan.autohelp.activity.towTruck;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShowOneAutoHelpTowTruckActivityTest extends TowTruckTestBase {

    @Test
    public void opensRequestFromListCallsClientAndShowsRoute() {
        signedUp("+77030000001");
        // These flags let MainActivity open straight on the request list that the test taps.
        prefs("firstVisited", true, "towTruckMainView", true);
        String id = towRequest("+77770000001");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The row is found by its visible text rather than by position.
        tapRowText(list, "Нужен эвакутор");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(id, open.getStringExtra(Const.autoHelpID));

        ShowOneAutoHelpTowTruckActivity a = Robolectric.buildActivity(ShowOneAutoHelpTowTruckActivity.class, open).setup().get();
        // The bottom phone fills only from the server reply, so the checks below wait on it.
        await(() -> a.phoneOnTheBottom.getText().length() > 0);
        assertEquals("+77770000001", a.phoneOnTheTop.getText().toString());
        assertEquals("Абая 10", a.fromAddress.getText().toString());
        assertEquals("Сатпаева 5", a.toAddress.getText().toString());
        assertEquals("Описание: Не заводится", a.description.getText().toString());
        SupportMapFragment map = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.one_auto_help_tow_truck_map);
        // The first marker sits at the request's start point, latitude 43.25; the 1e-9 delta
        // absorbs double rounding.
        assertEquals(43.25, map.getMap().getMarkers().get(0).getPosition().latitude, 1e-9);

        click(a.btnPhoneTowTruck);
        // The call button first asks for CALL_PHONE. Granting it and delivering the result by hand
        // with request code 1 lets the screen go on to the dial intent.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(a).getNextStartedActivity();
        // The dial intent carries the client's phone as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+77770000001", dial.getDataString());

        click(a.openNewMap);
        Intent route = shadowOf(a).getNextStartedActivity();
        ShowOneAutoHelpAddressTowTruckActivity r = Robolectric.buildActivity(ShowOneAutoHelpAddressTowTruckActivity.class, route).setup().get();
        await(() -> true);
        List<Marker> m = ((SupportMapFragment) r.getSupportFragmentManager()
                .findFragmentById(R.id.show_one_auto_help_address_map_tow_truck)).getMap().getMarkers();
        // The route screen places two markers in order: the start with the from address at
        // latitude 43.25, then the destination with the to address at longitude 76.94.
        assertEquals(2, m.size());
        assertEquals("Абая 10", m.get(0).getSnippet());
        assertEquals(43.25, m.get(0).getPosition().latitude, 1e-9);
        assertEquals("Сатпаева 5", m.get(1).getSnippet());
        assertEquals(76.94, m.get(1).getPosition().longitude, 1e-9);
    }

    @Test
    public void unknownRequestLeavesScreenEmpty() {
        signedUp("+77030000002");
        ShowOneAutoHelpTowTruckActivity a = Robolectric.buildActivity(ShowOneAutoHelpTowTruckActivity.class,
                new Intent().putExtra(Const.autoHelpID, "999")).setup().get();
        awaitLoaded();
        // An id the backend does not know leaves the phone empty and adds no map marker, and the
        // activity still opens.
        assertEquals("", a.phoneOnTheBottom.getText().toString());
        assertTrue(((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.one_auto_help_tow_truck_map))
                .getMap().getMarkers().isEmpty());
    }
}
