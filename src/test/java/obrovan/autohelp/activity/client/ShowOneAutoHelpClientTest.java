/*
 * Checks the detail screen of one of the client's own auto-help requests. A request is seeded with
 * the shared komek helper and the screen is opened with its id. The test then reads the fields,
 * the map preview marker, the photo slider and the markers on the address map that the map row
 * starts. Type 1 carries a destination and type 4 does not. Deactivating sets status 0 and
 * deleting removes the request, each success starting My applications on the auto-help tab, while
 * deleting a request that is already gone shows an error.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One own auto-help request, its map preview and address map, deactivate and delete. */
public class ShowOneAutoHelpClientTest extends ClientScreenBase {

    static ShowOneAutoHelpClientActivity open(String id) {
        // A non-empty description is taken as the sign that the request has loaded.
        ShowOneAutoHelpClientActivity activity = Robolectric.buildActivity(ShowOneAutoHelpClientActivity.class,
                new Intent().putExtra(Const.autoHelpID, id).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).setup().get();
        await(() -> activity.description.getText().length() > 0);
        return activity;
    }

    /**
     * Returns the markers of the map fragment with the given id; the cast expects that fragment to
     * be a SupportMapFragment.
     */
    static List<Marker> markers(android.support.v4.app.FragmentActivity activity, int map) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(map)).getMap().getMarkers();
    }

    /** Taps the map row and builds the address map it starts; returns its marker titles and snippets. */
    static String addressMap(ShowOneAutoHelpClientActivity activity) {
        click(activity.llOpenNewMap);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ShowOneAutoHelpAddressClientActivity map = Robolectric.buildActivity(ShowOneAutoHelpAddressClientActivity.class, intent)
                .setup().get();
        // Each marker becomes "title snippet latitude;", so a single string compares all of them
        // in order.
        StringBuilder s = new StringBuilder();
        for (Marker m : markers(map, R.id.show_one_auto_help_address_map_client))
            s.append(m.getTitle()).append(' ').append(m.getSnippet()).append(' ').append(m.getPosition().latitude).append(';');
        return s.toString();
    }

    @Test
    public void towTruckRequestShowsDetailsAndMapsThenDeactivatesAndDeletes() throws Exception {
        String token = signInClient("+77015556670");
        // A car registered for the client is what produces the mark, model and year line "BMW X5,
        // 2010" checked below.
        form("/api/car/create/client", "token", token, "mark_id", "3", "model_cars_id", "1", "year", "2010");
        String id = komek(token, "1");

        ShowOneAutoHelpClientActivity activity = open(id);
        assertEquals("Описание: Пробило колесо на трассе", activity.description.getText().toString());
        assertEquals("+77015556677", activity.phone.getText().toString());
        // Type 1 fills the where-address fields, so the destination row is visible.
        assertEquals(View.VISIBLE, activity.llToAddress.getVisibility());
        assertEquals("Абая 1 -> Сейфуллина 5", activity.fromAddress.getText() + " -> " + activity.toAddress.getText());
        assertEquals("BMW X5, 2010", activity.carMarkModelYear.getText().toString());
        // The preview marker sits at the from-latitude 43.2 that komek seeds.
        assertEquals(43.2, markers(activity, R.id.one_auto_help_client_map).get(0).getPosition().latitude, 1e-9);
        // The single photo that komek seeds gives a "1 из 1" slider.
        assertEquals("1 из 1", ShowOneOrderClientTest.slideShow(activity, activity.slider));
        // The address map shows the start marker first, then the destination marker.
        assertEquals("От куда Абая 1 43.2;Куда Сейфуллина 5 43.3;", addressMap(activity));

        click(activity.btnDeactive);
        awaitToast("Деактивировано!");
        assertEquals("autoHelp", shadowOf(activity).getNextStartedActivity().getStringExtra(Const.fragmentType));
        // Deactivation keeps the request, now stored with status 0.
        assertEquals("0", backend.all("komek").getJSONObject(0).getString("status"));
        click(activity.btnDelete);
        awaitToast("Удалено!");
        assertEquals("autoHelp", shadowOf(activity).getNextStartedActivity().getStringExtra(Const.fragmentType));
        assertEquals(0, backend.all("komek").length());
    }

    @Test
    public void oneAddressRequestHasNoDestinationAndAGoneRequestCannotBeDeleted() throws Exception {
        // Type 4 sends empty where-address fields, so the destination row is hidden and only the
        // start marker appears.
        String id = komek(signInClient("+77015556671"), "4");
        ShowOneAutoHelpClientActivity activity = open(id);
        assertEquals(View.GONE, activity.llToAddress.getVisibility());
        assertEquals("От куда Абая 1 43.2;", addressMap(activity));
        // Deleting the request through the backend first makes the screen's own delete fail.
        form("/api/komek-delete", "token", shPref().getString("userToken", ""), "komek_id", id);
        click(activity.btnDelete);
        awaitToast("Ошибка!");
    }
}
