/*
 * Drives the signed-in client's directory from the main screen and checks that its filter narrows
 * the listed shops. Three shops are registered through the backend with different category and
 * mark ids, a client session is seeded, and the test follows the intents MainActivity starts until
 * it reaches DirectoryClientActivity, then builds that screen from the same intent. The list is
 * checked first against the session's region and city, then with a car-service category, then with
 * a shop category and mark, and finally with the mark cleared.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in client's directory: the region from the session, the shop-category and mark filter. */
public class DirectoryClientActivityTest extends ScreenTestBase {

    /**
     * Registers a shop with the backend in region 1 and city 1; the organization name and phone
     * tell the shops apart, the category goes to cat_spore and the mark to brands.
     */
    static void shop(String org, String phone, String category, String mark) {
        post("/api/register/autoshop", "name", "Владелец", "organization_name", org, "telephone", phone, "password", "secret1",
                "region_id", "1", "city_id", "1", "address", "ул. Абая 1", "cat_spore", category, "type_id", "1", "brands", mark);
    }

    @Test
    public void clientFiltersShopsByCategoryAndMark() throws Exception {
        // Only the first shop matches both the tyre category and BMW in the final filter; the
        // second matches the category alone and the third the mark alone, as the later assertions
        // show.
        shop("Шинный Дом", "+77015550601", "1", "3");
        shop("Шины Тойота", "+77015550602", "1", "51");
        shop("Кузовные детали", "+77015550603", "3", "3");
        JSONObject s = client("Айгуль", "+77015550604", "1", "1");
        signedIn("client", s, "firstVisited", true, "userID", s.getString("id"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        click(main.findViewById(R.id.llDirectoryClient));
        Intent i;
        // MainActivity may start other activities first, so started intents are drained until one
        // names DirectoryClientActivity; an intent without a component counts as no match.
        do i = shadowOf(main).getNextStartedActivity();
        while (!DirectoryClientActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        DirectoryClientActivity d = Robolectric.buildActivity(DirectoryClientActivity.class, i).setup().get();
        okHint();
        RecyclerView list = d.rvDirectoryClient;
        // All three shops are in region 1 and city 1, so before any filter the list holds 3 rows.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Акмолинская", ((TextView) d.findViewById(R.id.tvRegionFilter)).getText().toString());
        assertEquals("Астана", ((TextView) d.findViewById(R.id.tvRegionCityFilter)).getText().toString());

        // A car-service category and sub-category first: no such service here.
        filterCarService(d, "Техническое обслуживание", "Ремонт двигателя");
        assertEquals(0, column(list, R.id.directoryServiceNameClient).size());

        // Then the session's region and city, shops, "Шины", mark BMW: the sub-category no longer applies.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        click(d.findViewById(R.id.llServiceTypeFilter));
        click(d.findViewById(R.id.llCarMarketFilter));
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_car_market_and_car_analysis), "Шины");
        click(d.findViewById(R.id.btnFinishCarMarketAndCarAnalysis));
        choose(d.findViewById(R.id.llCarMarksFilter), "BMW");
        click(d.findViewById(R.id.btnShowFilterResult));
        // Only the shop registered with category 1 and mark 3 is left; names come back wrapped in
        // quotes.
        assertEquals(Arrays.asList("\"Шинный Дом\""), column(list, R.id.directoryServiceNameClient));

        // The mark unchecked again: every shop selling tyres.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        // Choosing BMW a second time toggles it off, which the mark label falling back to its
        // placeholder confirms.
        choose(d.findViewById(R.id.llCarMarksFilter), "BMW");
        assertEquals("Марка", ((TextView) d.findViewById(R.id.tvCarMarksFilter)).getText().toString());
        click(d.findViewById(R.id.btnShowFilterResult));
        assertEquals(Arrays.asList("\"Шинный Дом\"", "\"Шины Тойота\""), column(list, R.id.directoryServiceNameClient));
    }
}
