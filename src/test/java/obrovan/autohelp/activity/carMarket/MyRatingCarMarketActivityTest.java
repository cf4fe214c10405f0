/*
 * Checks the shop's rating screen: two registered clients review a signed-in shop through
 * /api/review, and the screen shows the count, the rating as text and as an image, and the reviews
 * with the newest first. A second test opens the screen under a shop occupation with no account
 * and expects the registration toast and an empty list.
 */
package obrovan.autohelp.activity.carMarket;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyRatingCarMarketActivityTest extends CarMarketScreenBase {

    @Test
    public void showsRatingAndReviewsNewestFirst() throws Exception {
        JSONObject shop = registerShop("+77015550006");
        signedInShop(shop);
        // Two clients rate and review the shop, as ShowOneCarMarketClientActivity / ReviewClientActivity send it.
        for (String[] c : new String[][]{{"+77021110001", "Айгуль", "Быстро нашли фару", "4"}, {"+77021110002", "Марат", "Дорого", "4"}}) {
            // Each reviewer is first registered as a client, so its id can be sent with the
            // review.
            String id = client(c[1], c[0], "2", "21").getString("id");
            form("/api/review", "autoshop_id", shop.getString("id"), "client_id", id, "description", c[2], "rating", c[3]);
        }
        MyRatingCarMarketActivity a = Robolectric.buildActivity(MyRatingCarMarketActivity.class).setup().get();
        // The count text reaching Отзывы: 2 shows the screen's data has loaded.
        await(() -> text(a.tvRatingCount).equals("Отзывы: 2"));
        // With both ratings at 4, the screen shows 4 из 5 and the four drawable.
        assertEquals("4 из 5", text(a.tvUserRating));
        assertEquals(R.drawable.four, shadowOf(a.ivUserRating.getDrawable()).getCreatedFromResId());
        // The list is measured and laid out by hand at 1080 wide so that its rows exist for texts
        // to read.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        a.recyclerView.layout(0, 0, 1080, 2000);
        // Марат's review, posted second, is listed first.
        assertEquals("[Марат, Дорого, Айгуль, Быстро нашли фару]", texts(a.recyclerView).toString());
    }

    @Test
    public void withoutShopAccountAsksToRegister() {
        // The shop occupation is set with tokenType unknown, so the screen has no shop account to
        // load.
        prefs("occupation", "carMarket", "logged", true, "tokenType", "unknown");
        MyRatingCarMarketActivity a = Robolectric.buildActivity(MyRatingCarMarketActivity.class).setup().get();
        awaitToast(a.getString(R.string.need_registration));
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
    }
}
