/*
 * Exercises the main list tab of MainActivity for a guest, a client, a car market, a car service
 * or СТО, and a tow truck, against data seeded once for the class. seed registers a client, three
 * businesses and a tow truck. The client then publishes two spare-part orders, two repair orders
 * and two road-help requests, and seed keeps the ids that taps are expected to open. Each test
 * writes shPref through signedIn, builds MainActivity, finds the OnListFragment and waits with
 * awaitRows for a given row count. It then searches, filters or taps, and checks the started
 * screens with started and opened. The last test answers the location request and walks the chain
 * of coach marks.
 */
package obrovan.autohelp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.activity.carMarket.ShowOneSparePartCarMarketActivity;
import obrovan.autohelp.activity.carService.ShowOneRepairCarServiceActivity;
import obrovan.autohelp.activity.client.FallApplicationClientActivity;
import obrovan.autohelp.activity.client.ShowOneCTOServiceClientActivity;
import obrovan.autohelp.activity.client.ShowOneCarServiceClientActivity;
import obrovan.autohelp.activity.towTruck.ShowOneAutoHelpTowTruckActivity;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main list (tab 0 of MainActivity) for every role, against businesses and orders made through the backend. */
public class OnListFragmentTest extends ScreenTestBase {
    /**
     * Written once by seed and read by the tests here and by OnMapFragmentTest; the tokens sign
     * each role in, and the ids are what a tap must open.
     */
    static String clientToken, shopToken, serviceToken, towToken, serviceId, ctoId, spareNew, repairChassis, komekTow;

    /** Businesses register and a client publishes orders and road-help requests, as their screens send them. */
    @BeforeClass
    public static void seed() throws Exception {
        // Every registration and order uses region 1 and city 1, the same regionID and cityID that
        // signedIn writes to shPref.
        String[] place = {"region_id", "1", "city_id", "1"};
        clientToken = post("/api/register/client", cat(place, "name", "Айгерим", "telephone", "+77010000001", "password", "111111")).getString("token");
        JSONObject s = post("/api/register/autoservice", cat(place, "name", "Иван", "organization_name", "Мотор", "address", "ул. Абая 1",
                "latitude", "51.1", "longitude", "71.4", "specializations", "1,3,0.", "brands", "51", "telephone", "+77010000002", "password", "111111"));
        serviceToken = s.getString("token");
        serviceId = s.getString("id");
        ctoId = post("/api/register/cto", cat(place, "name", "Олег", "organization_name", "Гараж", "address", "ул. Кенесары 5",
                "latitude", "51.2", "longitude", "71.5", "specializations", "3,15,0.", "telephone", "+77010000003", "password", "111111")).getString("id");
        shopToken = post("/api/register/autoshop", cat(place, "name", "Ерлан", "organization_name", "Разбор", "type_id", "2", "address", "ул. Сейфуллина 9",
                "latitude", "51.3", "longitude", "71.6", "cat_spore", "4", "brands", "51", "telephone", "+77010000004", "password", "111111")).getString("token");
        towToken = post("/api/register/evacuator", cat(place, "name", "Пётр", "mark_id", "51", "model_cars_id", "5", "year_car", "2012",
                "telephone", "+77010000005", "password", "111111")).getString("token");
        // The shared fields of the client's two cars, so each pair of orders below differs by car
        // as well as by category.
        String[] camry = cat(place, "token", clientToken, "mark_id", "51", "model_cars_id", "5", "year_car", "2010");
        String[] accent = cat(place, "token", clientToken, "mark_id", "22", "model_cars_id", "3", "year_car", "2015");
        // Only this spare-part order keeps its id: the search for фара must open it, and the
        // filter for new condition and Запчасти must leave it alone.
        spareNew = post("/api/create/order_spare", cat(camry, "autoshop_cat_id", "4", "view_spare", "Фара левая", "new_spare", "1", "used_spare", "0")).getString("id");
        post("/api/create/order_spare", cat(accent, "autoshop_cat_id", "1", "view_spare", "Шина R16", "new_spare", "0", "used_spare", "1"));
        // The car-service test expects both its search on the Camry card and its category filter
        // to end on this order.
        repairChassis = post("/api/create/order_repair", cat(camry, "autoservice_cat_id", "1", "autoservice_cat_2", "3", "note", "Стучит")).getString("id");
        post("/api/create/order_repair", cat(accent, "autoservice_cat_id", "3", "autoservice_cat_2", "15", "note", "Баланс"));
        // The tow truck's list must show this komek_type 1 request and leave out the type 2
        // request that follows.
        komekTow = post("/api/komek", "token", clientToken, "komek_type", "1", "from_address", "Астана").getString("id");
        post("/api/komek", "token", clientToken, "komek_type", "2", "from_address", "Астана");
    }

    /**
     * Returns a new array with a first and b after it, and leaves both inputs unchanged; place has
     * 4 strings, so adding 6 more gives 10.
     */
    static String[] cat(String[] a, String... b) {
        String[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** shPref as the role's sign-in writes it (after MainActivity's first start). */
    static void signedIn(String occupation, String token, Object... more) {
        // Sets a signed-in state with the first visit done and Акмолинская and Астана chosen; the
        // extra pairs go through a second prefs call after this one, so they can override these
        // keys.
        prefs("firstVisited", true, "logged", true, "occupation", occupation, "tokenType", occupation, "userToken", token,
                "regionID", "1", "regionName", "Акмолинская", "cityID", "1", "cityName", "Астана");
        prefs(more);
    }

    static OnListFragment list(MainActivity a) {
        // Returns the first OnListFragment in the fragment manager, and fails the test if
        // MainActivity added none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof OnListFragment) return (OnListFragment) f;
        throw new AssertionError("no list fragment");
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static void awaitRows(OnListFragment f, int n) {
        // The refresh indicator must also be off, so a row count left over from before a refresh
        // cannot end the wait early.
        await(() -> !f.swipeRefreshLayout.isRefreshing() && count(f.recyclerView) == n);
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The screens started since the last call, the location permission request left out. */
    static java.util.List<Intent> started(android.app.Activity a) {
        java.util.List<Intent> out = new java.util.ArrayList<>();
        // Reads the queue until it returns null, so each call sees only the screens started since
        // the previous one; intents with no component are skipped.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) if (i.getComponent() != null) out.add(i);
        return out;
    }

    static void opened(MainActivity a, Class<?> screen, String key, String id) {
        java.util.List<Intent> s = started(a);
        // A count above one means a single tap started the screen more than once.
        assertEquals("one tap opens one screen", 1, s.size());
        assertEquals(screen.getName(), s.get(0).getComponent().getClassName());
        assertEquals(id, s.get(0).getStringExtra(key));
    }

    @Test
    public void guestSeesBusinessesSearchesOpensOneScreenPerTapAfterRefreshAndIsRefusedTheFab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnListFragment f = list(a);
        // Four rows, one for each business registered in seed, the tow truck included.
        awaitRows(f, 4);
        a.getmSearchView().setQuery("гараж", false);
        // The search narrows the adapter without any wait, so the count is checked at once.
        assertEquals(1, count(f.recyclerView));
        tapRow(f.recyclerView, 0);
        opened(a, ShowOneCTOServiceClientActivity.class, Const.serviceID, ctoId);

        a.getmSearchView().setQuery("", false);
        // Two refreshes in a row must each settle at four rows, and the tap after them must still
        // open exactly one screen.
        f.onRefresh();
        awaitRows(f, 4);
        f.onRefresh();
        awaitRows(f, 4);
        tapRowText(f.recyclerView, "\"Мотор\"");
        opened(a, ShowOneCarServiceClientActivity.class, Const.serviceID, serviceId);

        // The guest sees the fab, but a tap on it only shows the registration toast.
        assertEquals(View.VISIBLE, f.fab.getVisibility());
        f.fab.performClick();
        assertEquals(a.getString(R.string.need_registration), lastToast());
        assertTrue(started(a).isEmpty());
    }

    @Test
    public void clientFabOpensRequestFormAndFilterByCategoryThenMarkReplacesList() {
        signedIn("client", clientToken);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnListFragment f = list(a);
        awaitRows(f, 4);
        f.fab.performClick();
        assertEquals(FallApplicationClientActivity.class.getName(), started(a).get(0).getComponent().getClassName());

        a.getmSearchView().setQuery("мотор", false); // a search before the filter leaves the adapter on its own list
        a.getmSearchView().setQuery("", false);
        View v = f.getView();
        // The region labels fill in from shPref after the screen opens, so the test waits for them
        // before opening the filter panel.
        await(() -> text(v, R.id.tvRegionFilter).equals("Акмолинская"));
        assertEquals("Астана", text(v, R.id.tvRegionCityFilter));
        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(View.VISIBLE, v.findViewById(R.id.frameLayout).getVisibility());
        click(v.findViewById(R.id.llServiceTypeFilter));
        click(v.findViewById(R.id.llCarServiceFilter));
        tapRowText((RecyclerView) v.findViewById(R.id.recycler_view_car_service_and_cto_service_types), "Техническое обслуживание");
        tapRowText((RecyclerView) v.findViewById(R.id.recycler_view_under_car_and_cto_service), "Ремонт ходовой");
        click(v.findViewById(R.id.btnFinishUnderCarAndCTOService));
        assertEquals("Автосервис", text(v, R.id.tvServiceTypeFilter));
        click(v.findViewById(R.id.btnShowFilterResult));
        // The two rows picked above leave a single business, Мотор, in the result.
        awaitRows(f, 1);
        assertTrue(texts(f.recyclerView).contains("\"Мотор\""));

        // A mark the car service does not serve: the result is empty, and a swipe re-runs the filter.
        shadowOf(a).clickMenuItem(R.id.action_settings);
        click(v.findViewById(R.id.llCarMarksFilter));
        pick(R.id.rv_drop_down, "BMW");
        assertEquals("BMW", text(v, R.id.tvCarMarksFilter));
        click(v.findViewById(R.id.btnShowFilterResult));
        awaitRows(f, 0);
        f.onRefresh();
        awaitRows(f, 0);
    }

    @Test
    public void carMarketSeesSparePartOrdersSearchesOpensOneAndFiltersByConditionAndCategory() {
        // The extra key sets the shop type, and the list holds both spare-part orders.
        signedIn("carMarket", shopToken, "carMarketOrCarAnalysis", "Авторазбор");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnListFragment f = list(a);
        awaitRows(f, 2);
        // The fab is hidden for the car-market role.
        assertEquals(View.GONE, f.fab.getVisibility());
        a.getmSearchView().setQuery("фара", false);
        assertEquals(1, count(f.recyclerView));
        tapRow(f.recyclerView, 0);
        opened(a, ShowOneSparePartCarMarketActivity.class, Const.sparePartID, spareNew);
        a.getmSearchView().setQuery("", false);

        View v = f.getView();
        await(() -> text(v, R.id.tvRegionFilter).equals("Акмолинская"));
        shadowOf(a).clickMenuItem(R.id.action_settings);
        click(v.findViewById(R.id.llCarMarketConditions));
        click(v.findViewById(R.id.llNewSpareConditions));
        // Only the new-condition box is ticked, so the label reads Новое.
        click(v.findViewById(R.id.btnFinishCarMarketConditions));
        assertEquals("Новое", text(v, R.id.tvCarMarketConditions));
        click(v.findViewById(R.id.llCarMarketCategories));
        tapRowText((RecyclerView) v.findViewById(R.id.recycler_view_car_market_and_car_analysis), "Запчасти");
        click(v.findViewById(R.id.btnFinishCarMarketAndCarAnalysis));
        assertEquals("Запчасти", text(v, R.id.tvCarMarketCategories));
        click(v.findViewById(R.id.btnShowFilterResult));
        // New condition together with Запчасти leaves only the Фара левая order.
        awaitRows(f, 1);
        assertTrue(texts(f.recyclerView).contains("Фара левая"));
    }

    @Test
    public void signedOutCarMarketGetsTheOrdersWithoutToken() {
        // An empty token, tokenType unknown and logged false override the signedIn values while
        // occupation stays carMarket; both orders must still load.
        signedIn("carMarket", "", "tokenType", "unknown", "logged", false);
        OnListFragment f = list(Robolectric.buildActivity(MainActivity.class).setup().get());
        awaitRows(f, 2);
    }

    @Test
    public void carServiceSeesRepairOrdersSearchesByCarOpensOneAndFiltersByCategory() {
        signedIn("carService", serviceToken, "ctoOrCarService", "Автосервис");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnListFragment f = list(a);
        awaitRows(f, 2);
        // The card reads "Toyota Camry, 2010".
        a.getmSearchView().setQuery("Camry, 2010", false);
        assertEquals(1, count(f.recyclerView));
        tapRow(f.recyclerView, 0);
        // The search matched the Camry order, so the tap opens repairChassis.
        opened(a, ShowOneRepairCarServiceActivity.class, Const.repairID, repairChassis);
        a.getmSearchView().setQuery("", false);

        View v = f.getView();
        await(() -> text(v, R.id.tvRegionFilter).equals("Акмолинская"));
        shadowOf(a).clickMenuItem(R.id.action_settings);
        click(v.findViewById(R.id.llCarServiceCategories));
        tapRowText((RecyclerView) v.findViewById(R.id.recycler_view_car_service_and_cto_service_types), "Техническое обслуживание");
        tapRowText((RecyclerView) v.findViewById(R.id.recycler_view_under_car_and_cto_service), "Ремонт ходовой");
        click(v.findViewById(R.id.btnFinishUnderCarAndCTOService));
        click(v.findViewById(R.id.btnShowFilterResult));
        awaitRows(f, 1);
        // The category filter leaves one repair order, the one whose card shows Ремонт ходовой.
        assertTrue(texts(f.recyclerView).contains("Ремонт ходовой"));
    }

    @Test
    public void ctoSeesRepairOrders() {
        // The СТО variant of the carService role loads the same two repair orders.
        signedIn("carService", serviceToken, "ctoOrCarService", "СТО");
        awaitRows(list(Robolectric.buildActivity(MainActivity.class).setup().get()), 2);
    }

    @Test
    public void towTruckSeesTowRequestsOnlyAndOneTapOpensOneScreenAfterRefresh() {
        signedIn("towTruck", towToken);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnListFragment f = list(a);
        // Of the two road-help requests, only the komek_type 1 request is listed.
        awaitRows(f, 1);
        assertTrue(texts(f.recyclerView).contains("Нужен эвакутор"));
        f.onRefresh();
        awaitRows(f, 1);
        tapRow(f.recyclerView, 0);
        opened(a, ShowOneAutoHelpTowTruckActivity.class, Const.autoHelpID, komekTow);
    }

    @Test
    public void locationRequestThenCoachMarksChainAndWriteTheirFlags() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnListFragment f = list(a);
        assertTrue(java.util.Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Answers the location request as denied, and the coach marks checked below come after
        // this answer.
        f.onRequestPermissionsResult(946, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        ViewGroup root = (ViewGroup) a.getWindow().getDecorView();
        // Each mark's flag is still false while the mark is shown, and the tap on the mark sets it
        // before the next mark appears.
        for (String flag : new String[]{"clientDefaultMainView", "clientDefaultFilterView", "clientDefaultSearchView"}) {
            // Moves the main looper ahead by 150 ms, so a mark posted with a delay can appear
            // before the wait.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
            await(() -> root.findViewWithTag("HintCase") != null);
            assertTrue(!shPref().getBoolean(flag, false));
            root.findViewWithTag("HintCase").performClick();
            assertTrue(flag, shPref().getBoolean(flag, false));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        await(() -> root.findViewWithTag("HintCase") != null);
        // Unlike the first three flags, the fab mark's flag is already true as soon as that mark
        // appears, with no tap.
        assertTrue(shPref().getBoolean("clientDefaultFabView", false));
    }
}
