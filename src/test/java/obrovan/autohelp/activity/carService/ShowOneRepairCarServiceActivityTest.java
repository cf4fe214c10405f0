/*
 * Exercises the path from a client's repair order to a car service's price offer and back to the
 * client. order posts a multipart order and returns its id, and open builds
 * ShowOneRepairCarServiceActivity on that id and waits for loading before any view is read. The
 * tests check the rendered order and send an offer. They then read the offer from the backend's
 * stored repair record or from the client's order screen, whose offer rows start the offering
 * service's profile.
 */
package obrovan.autohelp.activity.carService;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.activity.client.ShowOneCTOServiceClientActivity;
import obrovan.autohelp.activity.client.ShowOneRepairClientActivity;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car service opens a client's repair order, offers a price, and the client's order shows it. */
public class ShowOneRepairCarServiceActivityTest extends CarServiceScreenBase {

    /** A client publishes a body-work order with one photo, as NeedRepairClientActivity sends it; returns its id. */
    static String order(JSONObject client) throws Exception {
        // The ids used here are category 2 with sub-categories 12 and 13, mark 51, model 5, region
        // 2 and city 21. The first test's texts depend on them resolving to Кузовные работы,
        // Toyota Camry and Алматинская, Алматы, and file[0] names the single photo part.
        return multipart("/api/create/order_repair", "file[0]", "token", client.getString("token"), "region_id", "2",
                "city_id", "21", "mark_id", "51", "model_cars_id", "5", "year_car", "2012", "engine_valume", "2.4",
                "assembly", "1", "autoservice_cat_id", "2", "autoservice_cat_2", "12,13", "note", "Царапина на двери")
                .getString("id");
    }

    static ShowOneRepairCarServiceActivity open(String repairID) {
        Intent i = new Intent().putExtra(Const.repairID, repairID).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ShowOneRepairCarServiceActivity a = Robolectric.buildActivity(ShowOneRepairCarServiceActivity.class,
                i.setClassName("obrovan.autohelp", ShowOneRepairCarServiceActivity.class.getName())).setup().get();
        awaitLoaded();
        return a;
    }

    @Test
    public void offersPriceAndClientSeesIt() throws Exception {
        JSONObject client = client("Айдар", "+77050000001", "2", "21");
        String id = order(client);
        signedInService(registerService("autoservice", "+77050000002"), "Автосервис");
        ShowOneRepairCarServiceActivity a = open(id);
        // Category texts keep their trailing separators, "| " and a trailing space, so these are
        // exact-string comparisons including them.
        assertEquals("Кузовные работы | ", a.firstCategory.getText().toString());
        assertEquals("Покраска,Ремонт кузова ", a.secondCategory.getText().toString());
        assertEquals("Toyota Camry, 2012", a.carMarkModelYear.getText().toString());
        assertEquals("Алматинская, Алматы", a.tvAddress.getText().toString());
        assertEquals("+77050000001", a.phone.getText().toString());
        assertTrue(a.description.getText().toString().endsWith("Царапина на двери"));
        assertEquals("0", a.respondsSize.getText().toString());

        a.price.setText("15000");
        click(a.btnRespond);
        // A successful offer toasts success_respond and then starts MainActivity.
        awaitToast(a.getString(R.string.success_respond));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Switching the stored token and role to the client's lets the client screen load the same
        // order as its owner.
        prefs("userToken", client.getString("token"), "occupation", "client", "tokenType", "client");
        Intent i = new Intent().putExtra(Const.repairID, id).setClassName("obrovan.autohelp", ShowOneRepairClientActivity.class.getName());
        ShowOneRepairClientActivity c = Robolectric.buildActivity(ShowOneRepairClientActivity.class, i).setup().get();
        android.support.v7.widget.RecyclerView offers = (android.support.v7.widget.RecyclerView) c.findViewById(R.id.recycler_view_one_repair_responds_client);
        // The offer list fills asynchronously, so the wait for one item comes before the counter
        // and row texts are read.
        await(() -> offers.getAdapter().getItemCount() == 1);
        assertEquals("1", ((android.widget.TextView) c.findViewById(R.id.oneRepairRespondsSizeClient)).getText().toString());
        assertTrue(texts(offers).toString(), texts(offers).contains("\"Мастер\""));
        // Tapping the price row starts the offering service's profile, with its backend id in the
        // Const.serviceID extra.
        tapRowText(offers, " 15000 тг.");
        assertEquals(backend.user("autoservice", "+77050000002").getString("id"),
                shadowOf(c).getNextStartedActivity().getStringExtra(Const.serviceID));
    }

    @Test
    public void priceAndRoleAreRequiredAndCtoOfferOpensCtoProfile() throws Exception {
        String id = order(client("Айдар", "+77050000003", "2", "21"));
        // tokenType unknown means a visitor who is not signed in. The first click lacks a price,
        // the second has one but is refused with need_registration, and the stored repair still
        // has zero offers.
        prefs("occupation", "carService", "tokenType", "unknown");
        ShowOneRepairCarServiceActivity a = open(id);
        click(a.btnRespond);
        assertEquals(a.getString(R.string.choose_price), lastToast());
        a.price.setText("9000");
        click(a.btnRespond);
        assertEquals(a.getString(R.string.need_registration), lastToast());
        assertEquals(0, backend.all("repair").getJSONObject(0).getJSONArray("offers").length());

        JSONObject cto = registerService("cto", "+77050000004");
        signedInService(cto, "СТО");
        // The same screen instance is clicked again after signing in as a СТО, so the price 9000
        // typed earlier is still in the field.
        click(a.btnRespond);
        awaitToast(a.getString(R.string.success_respond));
        JSONObject offer = backend.all("repair").getJSONObject(0).getJSONArray("offers").getJSONObject(0);
        assertEquals(cto.getString("id"), offer.getString("service_id"));
        assertEquals("СТО", offer.getString("type"));

        // Reopening the order lists the new offer. Because its type is СТО, tapping it starts
        // ShowOneCTOServiceClientActivity, with fromFragment set to repair.
        ShowOneRepairCarServiceActivity again = open(id);
        tapRowText(again.recyclerView, " 9000 тг.");
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(ShowOneCTOServiceClientActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cto.getString("id"), next.getStringExtra(Const.serviceID));
        assertEquals("repair", next.getStringExtra(Const.fromFragment));
    }
}
