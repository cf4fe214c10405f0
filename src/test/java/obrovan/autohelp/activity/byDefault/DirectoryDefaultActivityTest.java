package obrovan.autohelp.activity.byDefault;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    static void business(String kind, String org, String phone, String regionId, String cityId, String... more) {
        List<String> kv = new ArrayList<>(Arrays.asList("name", "Владелец", "organization_name", org, "telephone", phone,
                "password", "secret1", "region_id", regionId, "city_id", cityId, "address", "ул. Абая 1"));
        kv.addAll(Arrays.asList(more));
        post("/api/register/" + kind, kv.toArray(new String[0]));
    }

    /** The organization names the list shows, in order. */
    static List<String> shown(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 30000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.directoryServiceNameClient)).getText().toString());
        return names;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        await(() -> true);
    }

    static void choose(Activity a, int row, String text) {
        click(a, row);
        tapRowText((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_drop_down), text);
    }

    /** Confirms the hint dialog (the progress dialog may be shown above it). */
    static void hintOk() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.findViewById(R.id.btnHintOK) != null) dialog.findViewById(R.id.btnHintOK).performClick();
        await(() -> true);
    }

    static DirectoryDefaultActivity open() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        click(guest, R.id.llDirectoryDefault);
        Intent i;
        do i = shadowOf(guest).getNextStartedActivity();
        while (!DirectoryDefaultActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        return Robolectric.buildActivity(DirectoryDefaultActivity.class, i).setup().get();
    }

    @Test
    public void listFilterDialAndOfflineCache() {
        business("autoservice", "Мотор Плюс", "+77015550501", "1", "1", "specializations", "1,1,0.2,12,0.", "brands", "3");
        business("autoservice", "Кузов Мастер", "+77015550502", "1", "1", "specializations", "2,12,0.", "brands", "51");
        business("autoshop", "Шинный Дом", "+77015550503", "1", "1", "cat_spore", "1", "type_id", "1", "brands", "3");
        business("autoshop", "Кузовные детали", "+77015550504", "1", "1", "cat_spore", "3", "type_id", "1", "brands", "3");
        business("evacuator", "", "+77015550505", "2", "21");

        DirectoryDefaultActivity d = open();
        hintOk();
        await(() -> d.recyclerView.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("\"Шинный Дом\"", "\"Кузовные детали\"", "\"Мотор Плюс\"", "\"Кузов Мастер\"", "\"Владелец\""),
                shown(d.recyclerView));

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.recyclerView.getChildAt(0).findViewById(R.id.directoryPhoneIconClient).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+77015550503", dial.getDataString());

        // Region with no further choice is required.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        click(d, R.id.btnShowFilterResult);
        assertEquals("Вы должны выбрать регион", lastToast());

        // Region, shop type and one shop category: only the shop that sells it.
        choose(d, R.id.llRegionFilter, "Акмолинская");
        click(d, R.id.llServiceTypeFilter);
        click(d, R.id.llCarMarketFilter);
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_car_market_and_car_analysis), "Шины");
        click(d, R.id.btnFinishCarMarketAndCarAnalysis);
        click(d, R.id.btnShowFilterResult);
        assertEquals(Arrays.asList("\"Шинный Дом\""), shown(d.recyclerView));

        // Car service, a category and its sub-category: the matching service, once.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        click(d, R.id.llServiceTypeFilter);
        click(d, R.id.llCarServiceFilter);
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_car_service_and_cto_service_types), "Техническое обслуживание");
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_under_car_and_cto_service), "Ремонт двигателя");
        click(d, R.id.btnFinishUnderCarAndCTOService);
        click(d, R.id.btnShowFilterResult);
        assertEquals(Arrays.asList("\"Мотор Плюс\""), shown(d.recyclerView));

        // Offline, a new directory screen reads the cached list: a business registered since is not in it.
        business("autoshop", "Новый магазин", "+77015550506", "1", "1", "cat_spore", "1", "type_id", "1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        DirectoryDefaultActivity offline = open();
        await(() -> true);
        assertEquals(5, shown(offline.recyclerView).size());
        assertEquals("\"Шинный Дом\"", shown(offline.recyclerView).get(0));
    }
}
