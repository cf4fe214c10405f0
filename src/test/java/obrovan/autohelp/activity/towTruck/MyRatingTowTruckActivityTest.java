/*
 * Tests the tow-truck rating screen, first with one review and then with a guest. The review is
 * posted in two requests, one carrying only the rating and one only the text. The screen still
 * shows a single review rated "4 из 5" holding that text, so both parts count as one entry for the
 * same client and tow truck. A guest session gets the need-registration toast and an empty list.
 */
package obrovan.autohelp.activity.towTruck;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyRatingTowTruckActivityTest extends TowTruckTestBase {

    @Test
    public void showsRatingAndClientReviews() {
        JSONObject me = signedUp("+77060000001");
        String clientID = client("Айгуль", "+77760000001", "2", "21").optString("id");
        post("/api/review", "rating", "4", "evacuator_id", me.optString("id"), "client_id", clientID);
        post("/api/review", "description", "Быстро приехал", "client_id", clientID, "evacuator_id", me.optString("id"));

        MyRatingTowTruckActivity a = Robolectric.buildActivity(MyRatingTowTruckActivity.class).setup().get();
        await(() -> a.tvRatingCount.getText().length() > 0);
        assertEquals("Отзывы: 1", a.tvRatingCount.getText().toString());
        assertEquals("4 из 5", a.tvUserRating.getText().toString());
        await(() -> a.recyclerView.getChildCount() == 1);
        assertTrue(texts(a.recyclerView).containsAll(java.util.Arrays.asList("Айгуль", "Быстро приехал")));
    }

    @Test
    public void guestTowTruckIsAskedToRegister() {
        // The guest state is written straight into preferences, with no signup, so no token exists
        // for the screen to load reviews with.
        prefs("occupation", "towTruck", "tokenType", "unknown");
        MyRatingTowTruckActivity a = Robolectric.buildActivity(MyRatingTowTruckActivity.class).setup().get();
        assertEquals(a.getString(R.string.need_registration), lastToast());
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
    }
}
