/*
 * Registers five businesses, opens the guest directory from the main screen's drawer, and checks
 * the list order, the dial Intent from a row, three filter runs, and that a later offline screen
 * still shows the earlier list. business posts one registration form, open skips started Intents
 * until it finds the directory's, and the filter dialog is driven with the base class's click,
 * choose and tapRowText helpers. Intents and toasts are read from Robolectric shadows.
 */
package obrovan.autohelp.activity.byDefault;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guest directory: /api/main-list into the list and the DBHelper cache, the local filter, the dial icon, offline reading. */
public class DirectoryDefaultActivityTest extends ScreenTestBase {

    /**
     * All registrations share the owner name, password and address; kind picks the /api/register
     * endpoint, and more adds key/value pairs, so its length must be even, like the fixed part.
     */
    static void business(String kind, String org, String phone, String regionId, String cityId, String... more) {
        List<String> kv = new ArrayList<>(Arrays.asList("name", "Владелец", "organization_name", org, "telephone", phone,
                "password", "secret1", "region_id", regionId, "city_id", cityId, "address", "ул. Абая 1"));
        kv.addAll(Arrays.asList(more));
        post("/api/register/" + kind, kv.toArray(new String[0]));
    }

    static DirectoryDefaultActivity open() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        click(guest.findViewById(R.id.llDirectoryDefault));
        Intent i;
        do i = shadowOf(guest).getNextStartedActivity();
        while (!DirectoryDefaultActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        return Robolectric.buildActivity(DirectoryDefaultActivity.class, i).setup().get();
    }

    @Test
    public void listFilterDialAndOfflineCache() {
        // Two car services and two shops are in region 1, city 1; the tow truck is in region 2,
        // city 21 and has an empty organization name.
        business("autoservice", "Мотор Плюс", "+77015550501", "1", "1", "specializations", "1,1,0.2,12,0.", "brands", "3");
        business("autoservice", "Кузов Мастер", "+77015550502", "1", "1", "specializations", "2,12,0.", "brands", "51");
        business("autoshop", "Шинный Дом", "+77015550503", "1", "1", "cat_spore", "1", "type_id", "1", "brands", "3");
        business("autoshop", "Кузовные детали", "+77015550504", "1", "1", "cat_spore", "3", "type_id", "1", "brands", "3");
        business("evacuator", "", "+77015550505", "2", "21");

        DirectoryDefaultActivity d = open();
        okHint();
        // A count of 5 shows that the /api/main-list answer has reached the adapter.
        await(() -> d.recyclerView.getAdapter().getItemCount() == 5);
        // Shops come first, then car services, then the tow truck, which is listed by its owner
        // name; each name is in quotes.
        assertEquals(Arrays.asList("\"Шинный Дом\"", "\"Кузовные детали\"", "\"Мотор Плюс\"", "\"Кузов Мастер\"", "\"Владелец\""),
                column(d.recyclerView, R.id.directoryServiceNameClient));

        // With CALL_PHONE granted, the icon on the first row, Шинный Дом, starts ACTION_DIAL with
        // that business's number.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.recyclerView.getChildAt(0).findViewById(R.id.directoryPhoneIconClient).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+77015550503", dial.getDataString());

        // Region with no further choice is required.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        // Asking for results before any choice gives only the region toast.
        click(d.findViewById(R.id.btnShowFilterResult));
        assertEquals("Вы должны выбрать регион", lastToast());

        // Region, shop type and one shop category: only the shop that sells it.
        choose(d.findViewById(R.id.llRegionFilter), "Акмолинская");
        click(d.findViewById(R.id.llServiceTypeFilter));
        click(d.findViewById(R.id.llCarMarketFilter));
        // Шины is picked by its row text, so the check does not depend on where the category sits
        // in the list.
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_car_market_and_car_analysis), "Шины");
        click(d.findViewById(R.id.btnFinishCarMarketAndCarAnalysis));
        click(d.findViewById(R.id.btnShowFilterResult));
        // Кузовные детали is a shop in the same city too, but was registered with another
        // category, so only one name remains.
        assertEquals(Arrays.asList("\"Шинный Дом\""), column(d.recyclerView, R.id.directoryServiceNameClient));

        // Car service, a category and its sub-category: the matching service, once.
        filterCarService(d, "Техническое обслуживание", "Ремонт двигателя");
        assertEquals(Arrays.asList("\"Мотор Плюс\""), column(d.recyclerView, R.id.directoryServiceNameClient));

        // Then tow trucks in another region: the car-service categories no longer apply.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        choose(d.findViewById(R.id.llRegionFilter), "Алматинская");
        click(d.findViewById(R.id.llServiceTypeFilter));
        click(d.findViewById(R.id.llTowTruckFilter));
        click(d.findViewById(R.id.btnShowFilterResult));
        // The tow truck is the only business in region 2, shown here as Алматинская.
        assertEquals(Arrays.asList("\"Владелец\""), column(d.recyclerView, R.id.directoryServiceNameClient));

        // Offline, a new directory screen reads the cached list: a business registered since is not in it.
        business("autoshop", "Новый магазин", "+77015550506", "1", "1", "cat_spore", "1", "type_id", "1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the new screen sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        DirectoryDefaultActivity offline = open();
        await(() -> true);
        // Five rows with Шинный Дом first match the earlier online list, not the six businesses
        // the backend now holds.
        assertEquals(5, column(offline.recyclerView, R.id.directoryServiceNameClient).size());
        assertEquals("\"Шинный Дом\"", column(offline.recyclerView, R.id.directoryServiceNameClient).get(0));
    }
}
