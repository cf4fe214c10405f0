package obrovan.autohelp.activity.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in client's directory: the region from the session, the shop-category and mark filter. */
public class DirectoryClientActivityTest extends ScreenTestBase {

    static void shop(String org, String phone, String category, String mark) {
        post("/api/register/autoshop", "name", "Владелец", "organization_name", org, "telephone", phone, "password", "secret1",
                "region_id", "1", "city_id", "1", "address", "ул. Абая 1", "cat_spore", category, "type_id", "1", "brands", mark);
    }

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

    static void chooseMark(Activity a, String mark) {
        click(a, R.id.llCarMarksFilter);
        tapRowText((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_drop_down), mark);
    }

    @Test
    public void clientFiltersShopsByCategoryAndMark() throws Exception {
        shop("Шинный Дом", "+77015550601", "1", "3");
        shop("Шины Тойота", "+77015550602", "1", "51");
        shop("Кузовные детали", "+77015550603", "3", "3");
        JSONObject s = post("/api/register/client", "name", "Айгуль", "telephone", "+77015550604", "password", "secret1",
                "region_id", "1", "city_id", "1", "individual_id", "1");
        prefs("firstVisited", true, "userToken", s.getString("token"), "logged", true, "occupation", "client",
                "tokenType", "client", "userID", s.getString("id"), "regionID", s.getString("region_id"),
                "regionName", s.getString("region"), "cityID", s.getString("city_id"), "cityName", s.getString("city"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        click(main, R.id.llDirectoryClient);
        Intent i;
        do i = shadowOf(main).getNextStartedActivity();
        while (!DirectoryClientActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        DirectoryClientActivity d = Robolectric.buildActivity(DirectoryClientActivity.class, i).setup().get();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.findViewById(R.id.btnHintOK) != null) dialog.findViewById(R.id.btnHintOK).performClick();
        RecyclerView list = d.rvDirectoryClient;
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Акмолинская", ((TextView) d.findViewById(R.id.tvRegionFilter)).getText().toString());
        assertEquals("Астана", ((TextView) d.findViewById(R.id.tvRegionCityFilter)).getText().toString());

        // The session's region and city, shops, "Шины", mark BMW.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        click(d, R.id.llServiceTypeFilter);
        click(d, R.id.llCarMarketFilter);
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_car_market_and_car_analysis), "Шины");
        click(d, R.id.btnFinishCarMarketAndCarAnalysis);
        chooseMark(d, "BMW");
        click(d, R.id.btnShowFilterResult);
        assertEquals(Arrays.asList("\"Шинный Дом\""), shown(list));

        // The mark unchecked again: every shop selling tyres.
        shadowOf(d).clickMenuItem(R.id.action_settings);
        chooseMark(d, "BMW");
        assertEquals("Марка", ((TextView) d.findViewById(R.id.tvCarMarksFilter)).getText().toString());
        click(d, R.id.btnShowFilterResult);
        assertEquals(Arrays.asList("\"Шинный Дом\"", "\"Шины Тойота\""), shown(list));
    }
}
