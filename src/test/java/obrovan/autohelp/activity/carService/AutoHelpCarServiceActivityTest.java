/*
 * Tests the car-service side of road-help requests. `komek` registers a client and a car, then
 * posts a request with one photo. `openOne` builds the detail screen from an intent whatever its
 * component. `marker` and `clickable` are lookup helpers. The first test lists requests, opens
 * one, checks its fields, slideshow, dial intent and address map. The second test opens a request
 * as from a push, with the call permission not yet granted, and checks that back leads to
 * MainActivity.
 */
package obrovan.autohelp.activity.carService;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car service sees clients' road-help requests, opens one with its photo, map and phone. */
public class AutoHelpCarServiceActivityTest extends CarServiceScreenBase {

    /** A client with a car asks for help with one photo, as ClientRequestActivity publishes it; returns the id. */
    static String komek(String phone, String type, String description) throws Exception {
        // The client's token authorizes both the car and the request posted below.
        String token = client("Айдар", phone, "2", "21").getString("token");
        // The car is registered before the request, so the detail screen can show make, model and
        // year.
        multipart("/api/car/create/client", null, "token", token, "region_id", "2", "city_id", "21", "mark_id", "51",
                "model_cars_id", "5", "year_car", "2012", "engine_valume", "2.4", "assembly", "1");
        // Only the "file[0]" part is attached, and the slideshow later expects exactly one image.
        return multipart("/api/komek", "file[0]", "token", token, "komek_type", type, "from_address", "пр. Абая, 10",
                "from_latitude", "43.25", "from_longitude", "76.95", "telephone", phone, "description", description)
                .getString("id");
    }

    static ShowOneAutoHelpCarServiceActivity openOne(Intent i) {
        // setClassName points any intent, including one taken from the list screen, at the detail
        // activity while keeping its extras.
        ShowOneAutoHelpCarServiceActivity d = Robolectric.buildActivity(ShowOneAutoHelpCarServiceActivity.class,
                i.setClassName("obrovan.autohelp", ShowOneAutoHelpCarServiceActivity.class.getName())).setup().get();
        awaitLoaded();
        return d;
    }

    /**
     * Only the first marker of the map found by id is returned.
     */
    static Marker marker(android.support.v4.app.FragmentActivity a, int mapId) {
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(mapId)).getMap().getMarkers().get(0);
    }

    /**
     * This is a depth-first search that returns the first view, v itself included, that has click
     * listeners. It returns null when none is found.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    @Test
    public void listsRequestsAndOpensOneWithPhotoMapAndCall() throws Exception {
        String id = komek("+77050000011", "2", "Пробило колесо на трассе");
        komek("+77050000012", "1", "Нужен эвакуатор");
        signedInService(registerService("autoservice", "+77050000013"), "Автосервис");
        AutoHelpCarServiceActivity a = Robolectric.buildActivity(AutoHelpCarServiceActivity.class).setup().get();
        awaitLoaded();
        // Dismissing the hint sets carServiceAutoHelp to true.
        okHint();
        assertTrue(shPref().getBoolean("carServiceAutoHelp", false));
        // Of the two requests posted above, the list holds one, and its row is the one tapped
        // next.
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
        tapRowText(a.recyclerView, "Пробило колесо");
        Intent next = shadowOf(a).getNextStartedActivity();
        // The tap starts the detail screen, passing only the request id as an extra.
        assertEquals(id, next.getStringExtra(Const.autoHelpID));

        ShowOneAutoHelpCarServiceActivity d = openOne(next);
        assertEquals("+77050000011", d.phoneTop.getText().toString());
        assertEquals("пр. Абая, 10", d.fromAddress.getText().toString());
        assertEquals("Описание: Пробило колесо на трассе", d.description.getText().toString());
        assertEquals("Toyota Camry, 2012", d.carMarkModelYear.getText().toString());
        assertEquals(new LatLng(43.25, 76.95), marker(d, R.id.one_auto_help_car_service_map).getPosition());

        // Clicking the slider opens a fragment tagged "slideshow" whose "images" argument lists
        // the photos.
        clickable(d.slider).performClick();
        await(() -> d.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        Fragment show = d.getSupportFragmentManager().findFragmentByTag("slideshow");
        ArrayList<?> images = (ArrayList<?>) show.getArguments().getSerializable("images");
        assertEquals(1, images.size());

        // With the permission already granted, the call button starts ACTION_DIAL at once.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d.btnMakeCall);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+77050000011", dial.getDataString());

        click(d.llOpenNewMap);
        Intent map = shadowOf(d).getNextStartedActivity();
        // The intent started by the map row is built into the address screen, which shows the
        // request's position with the address as the marker snippet.
        ShowOneAutoHelpAddressCarServiceActivity m = Robolectric.buildActivity(ShowOneAutoHelpAddressCarServiceActivity.class,
                map).setup().get();
        await(() -> !((SupportMapFragment) m.getSupportFragmentManager()
                .findFragmentById(R.id.show_one_auto_help_address_map_car_service)).getMap().getMarkers().isEmpty());
        Marker at = marker(m, R.id.show_one_auto_help_address_map_car_service);
        assertEquals(new LatLng(43.25, 76.95), at.getPosition());
        assertEquals("пр. Абая, 10", at.getSnippet());
    }

    @Test
    public void callWaitsForPermissionAndBackFromPushGoesHome() throws Exception {
        String id = komek("+77050000021", "4", "Не открывается дверь");
        ShowOneAutoHelpCarServiceActivity d = openOne(new Intent().putExtra(Const.autoHelpID, id)
                .putExtra(Const.contextType, "notification"));
        // Without the permission, the click only requests CALL_PHONE, and Robolectric records that
        // request as a started REQUEST_PERMISSIONS intent.
        click(d.btnMakeCall);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(d).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is delivered by hand with request code 1 and grant 0, which triggers the
        // dial.
        d.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        assertEquals("tel:+77050000021", shadowOf(d).getNextStartedActivity().getDataString());

        // The screen was opened with contextType "notification", so back starts MainActivity and
        // finishes the screen.
        d.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
    }
}
