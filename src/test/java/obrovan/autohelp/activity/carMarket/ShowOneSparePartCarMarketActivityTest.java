/*
 * Tests a car market answering one client's spare-part order. `clientOrder` registers a client and
 * posts an order straight to the backend, then returns the order id. `open` starts the order
 * screen with that id and waits until its category reads Запчасти. The first test sends a price
 * and then reopens the order as the signed-in client to see the offer in its list. The second test
 * checks that a price is required first, and then a car-market account.
 */
package obrovan.autohelp.activity.carMarket;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.client.ShowOneSparePartClientActivity;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;

public class ShowOneSparePartCarMarketActivityTest extends CarMarketScreenBase {
    /**
     * This holds the token of the last client created by `clientOrder`. The first test signs in as
     * that client afterwards.
     */
    private String clientToken;

    /** A client registers and publishes a spare-part order, as ClientRegistration and NeedSparePartClientActivity do. */
    private String clientOrder(String telephone) throws Exception {
        clientToken = client("Айгуль", telephone, "2", "21").getString("token");
        // The posted order carries used_spare 1 and new_spare 0, which the screen later shows as
        // Б/У.
        return form("/api/create/order_spare", "token", clientToken, "region_id", "2", "city_id", "21", "mark_id", "51",
                "model_cars_id", "5", "year_car", "2012", "engine_valume", "2.4", "assembly", "Япония", "vin_code", "",
                "autoshop_cat_id", "4", "view_spare", "Фара передняя левая", "used_spare", "1", "new_spare", "0",
                "note", "Оригинал").getString("id");
    }

    /** OnListFragment's tap on an order row. */
    private ShowOneSparePartCarMarketActivity open(String orderId) {
        // The intent carries only the order id plus the reorder-to-front flag. The screen loads
        // everything else itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowOneSparePartCarMarketActivity.class)
                .putExtra(Const.sparePartID, orderId).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ShowOneSparePartCarMarketActivity a = Robolectric.buildActivity(ShowOneSparePartCarMarketActivity.class, intent).setup().get();
        // Waiting for the category text ensures the order has loaded before any field is read.
        await(() -> text(a.firstCategory).equals("Запчасти"));
        return a;
    }

    @Test
    public void shopOffersPriceAndClientSeesIt() throws Exception {
        String orderId = clientOrder("+77021112233");
        JSONObject shop = registerShop("+77015550003");
        signedInShop(shop);
        ShowOneSparePartCarMarketActivity a = open(orderId);
        assertEquals("Фара передняя левая", text(a.viewSpec));
        assertEquals("Б/У", text(a.tvConditionType));
        assertEquals("Toyota Camry, 2012", text(a.carMarkModelYear));
        assertEquals("+77021112233", text(a.phone));
        // The region and city ids sent with the order are shown by name, joined with a comma.
        assertEquals("Алматинская, Алматы", text(a.tvAddress));
        assertEquals("Описание: Оригинал", text(a.description));
        // No shop has answered yet, so the response count starts at 0.
        assertEquals("0", text(a.respondSize));

        a.price.setText("25000");
        click(a.btnRespond);
        awaitToast(a.getString(R.string.success_respond));
        // The offer is checked on the stored order. It holds exactly one entry tied to this shop's
        // id and the typed price.
        JSONArray offers = backend.all("spare").getJSONObject(0).getJSONArray("offers");
        assertEquals(1, offers.length());
        assertEquals(shop.getString("id"), offers.getJSONObject(0).getString("autoshop_id"));
        assertEquals("25000", offers.getJSONObject(0).getString("price"));

        // The client, signed in, opens the order from SparePartApplicationsClientFragment.
        prefs("userToken", clientToken, "occupation", "client", "tokenType", "client", "logged", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowOneSparePartClientActivity.class)
                .putExtra(Const.sparePartID, orderId);
        ShowOneSparePartClientActivity c = Robolectric.buildActivity(ShowOneSparePartClientActivity.class, intent).setup().get();
        android.widget.TextView size = (android.widget.TextView) c.findViewById(R.id.oneSparePartRespondsSizeClient);
        await(() -> "1".equals(text(size)));
        android.view.View rv = c.findViewById(R.id.recycler_view_one_spare_part_responds_client);
        // A measure and layout pass makes the RecyclerView create its row views, which `texts`
        // needs in order to read anything.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        // The organization name comes from `registerShop` and is shown in quotes. The price is
        // followed by "тг.".
        assertEquals("[Автомагазин: , \"Запчасти Плюс\",  25000 тг.]", texts(rv).toString());
    }

    @Test
    public void respondNeedsPriceAndShopAccount() throws Exception {
        String orderId = clientOrder("+77021112244");
        prefs("occupation", "carMarket", "logged", true, "tokenType", "unknown");
        ShowOneSparePartCarMarketActivity a = open(orderId);
        // With the price empty, the first complaint concerns the price.
        click(a.btnRespond);
        awaitToast(a.getString(R.string.choose_price));
        a.price.setText("18000");
        click(a.btnRespond);
        // With tokenType still "unknown", the screen asks for registration and no offer is stored.
        awaitToast(a.getString(R.string.need_registration));
        assertEquals(0, backend.all("spare").getJSONObject(1).getJSONArray("offers").length());
    }
}
