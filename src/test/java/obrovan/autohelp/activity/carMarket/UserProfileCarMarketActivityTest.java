/*
 * Tests the car-market profile screen. For a signed-in shop it checks the name, kind, phone,
 * rating, address, map marker and specialization list. A token the backend does not know leads to
 * an "Ошибка!" toast.
 */
package obrovan.autohelp.activity.carMarket;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserProfileCarMarketActivityTest extends CarMarketScreenBase {

    @Test
    public void showsOwnProfileOnMapWithSpecializations() throws Exception {
        signedInShop(registerShop("+77015550004"));
        UserProfileCarMarketActivity a = Robolectric.buildActivity(UserProfileCarMarketActivity.class).setup().get();
        // Waiting for the quoted organization name ensures the profile has loaded.
        await(() -> text(a.serviceName).equals("\"Запчасти Плюс\""));
        assertEquals("Автомагазин: ", text(a.serviceType));
        assertEquals("+77015550004", text(a.servicePhone));
        assertEquals("(0 из 5)", text(a.serviceRating));
        assertEquals("ул. Абая 10", text(a.serviceAddress));
        GoogleMap map = ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.service_address_map_car_market)).getMap();
        assertEquals(43.25, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // An exact 1080-pixel width with an unspecified height lets every row be laid out and
        // read.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        a.recyclerView.layout(0, 0, 1080, 2000);
        // containsAll ignores row order, and the full list is printed if the check fails.
        assertTrue(texts(a.recyclerView).toString(), texts(a.recyclerView).containsAll(java.util.Arrays.asList("Шины", "Запчасти")));
    }

    @Test
    public void staleTokenShowsError() {
        // The token "stale" was never issued by the backend.
        prefs("userToken", "stale", "occupation", "carMarket", "logged", true, "tokenType", "carMarket");
        Robolectric.buildActivity(UserProfileCarMarketActivity.class).setup();
        awaitToast("Ошибка!");
    }
}
