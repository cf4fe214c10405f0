/*
 * Drives the client's detail screens for one repair order and one spare-part order end to end
 * against the test backend. Each test signs a client in, creates the order through inherited
 * helpers, registers a business and posts its offer, then opens the activity with the order id in
 * the intent. It waits until the offer count reads 1 before reading any field, because the screen
 * fills from the server reply. Both tests run the same steps in the same order: details, offer
 * row, slide show, tapping the row to open the business, then deactivation and finally deletion.
 * Each of the last two steps is checked on the started intent and in the backend's stored rows.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One own repair and one own spare-part request with the businesses' offers. */
public class ShowOneOrderClientTest extends ClientScreenBase {

    /** Registers a business as its registration does and returns its id. */
    static String business(String kind, String telephone, String organization) throws Exception {
        // Only the business type path segment, phone and organization name vary between calls; the
        // tests use autoservice and autoshop. The other form fields are fixed, and the returned id
        // is what the offer later refers to.
        return form("/api/register/" + kind, "name", "Ерлан", "organization_name", organization, "telephone", telephone,
                "password", "secret", "region_id", "1", "city_id", "1", "type_id", "1").getString("id");
    }

    /** Taps the first photo of the slider and returns the count that the slide show then shows. */
    static String slideShow(android.support.v7.app.AppCompatActivity activity, SliderLayout slider) {
        // Uses the slider library's own view-pager id. The pager's children are the rendered photo
        // pages, and the next line waits for at least one so that tapping index 0 does not hit a
        // null child.
        ViewGroup pager = (ViewGroup) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        await(() -> pager.getChildCount() > 0);
        click(pager.getChildAt(0));
        // If the tap opened no fragment tagged slideshow, this lookup returns null and the next
        // line fails with a NullPointerException instead of an assertion.
        DialogFragment show = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        // For a single photo the counter reads "1 из 1", which is the value the tests compare
        // against.
        return ((TextView) show.getView().findViewById(obrovan.autohelp.R.id.tvSlideShowCount)).getText().toString();
    }

    /**
     * Waits for the toast first so that the intent read belongs to the action that produced that
     * toast. Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
     * a fresh one.
     */
    static Intent after(android.app.Activity activity, String toast) {
        awaitToast(toast);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void repairShowsDetailsPhotosAndOffersThenDeactivatesAndDeletes() throws Exception {
        // The client's phone used here comes back later as the contact number shown on the order.
        String token = signInClient("+77014445566");
        // The business is registered under its own phone, so its offer comes from an account other
        // than the client's.
        String id = repair(token), service = business("autoservice", "+77014440001", "Мастер");
        // One offer priced 15000 means the screen should count one response and show the price
        // with the tg suffix.
        form("/api/offer/repair", "price", "15000", "autoservice_id", service, "order_repair_id", id);

        // The order id travels under Const.repairID, and setup() takes the activity through
        // create, start and resume.
        ShowOneRepairClientActivity activity = Robolectric.buildActivity(ShowOneRepairClientActivity.class,
                new Intent().putExtra(Const.repairID, id)).setup().get();
        // All later reads depend on this wait; without it they would see views not yet filled.
        await(() -> activity.respondsSize.getText().toString().equals("1"));
        assertEquals("BMW X5, 2010", activity.carMarkModelYear.getText().toString());
        // The two category views are concatenated, so the check passes whichever view holds the "
        // | " separator.
        assertEquals("Техническое обслуживание | Ремонт двигателя,Ремонт АКПП/МКПП",
                activity.firstCategory.getText().toString() + activity.secondCategory.getText());
        assertEquals("+77014445566", activity.phone.getText().toString());
        assertEquals("Описание: Стучит мотор", activity.description.getText().toString());
        // The row's texts come back in order: the business-type label, the quoted organization
        // name, then the price with its currency.
        assertEquals(List.of("Автосервис: ", "\"Мастер\"", " 15000 тг."),
                texts(activity.recyclerView.findViewHolderForAdapterPosition(0).itemView));
        // The order has one photo, so the counter shows 1 of 1.
        assertEquals("1 из 1", slideShow(activity, activity.slider));

        // For a repair, tapping the offer row leads to the car-service screen, which receives the
        // business id under Const.serviceID.
        tapRow(activity.recyclerView, 0);
        Intent business = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowOneCarServiceClientActivity.class.getName(), business.getComponent().getClassName());
        assertEquals(service, business.getStringExtra(Const.serviceID));

        // Deactivation comes before removal because the row must still exist for its status to be
        // read as "0". Removal then leaves the repair collection empty.
        click(activity.btnDeactive);
        // Both actions hand the next screen a Const.fragmentType of "repair", which names the list
        // to show.
        assertEquals("repair", after(activity, "Деактивировано!").getStringExtra(Const.fragmentType));
        assertEquals("0", backend.all("repair").getJSONObject(0).getString("status"));
        click(activity.btnRemove);
        assertEquals("repair", after(activity, "Удалено!").getStringExtra(Const.fragmentType));
        assertEquals(0, backend.all("repair").length());
    }

    @Test
    public void sparePartShowsDetailsPhotosAndOffersThenDeactivatesAndDeletes() throws Exception {
        String token = signInClient("+77014445567");
        String id = spare(token), shop = business("autoshop", "+77014440002", "Запчасти");
        // The spare offer uses order_spare_id and autoshop_id, the shop counterparts of the repair
        // fields.
        form("/api/offer/spare", "price", "40000", "order_spare_id", id, "autoshop_id", shop);

        ShowOneSparePartClientActivity activity = Robolectric.buildActivity(ShowOneSparePartClientActivity.class,
                new Intent().putExtra(Const.sparePartID, id)).setup().get();
        // On this screen the field is named respondSize, unlike respondsSize on the repair screen.
        await(() -> activity.respondSize.getText().toString().equals("1"));
        assertEquals("Toyota Camry, 2015", activity.carMarkModelYear.getText().toString());
        assertEquals("Шины", activity.firstCategory.getText().toString());
        assertEquals("Зимние шины R16", activity.viewSpec.getText().toString());
        // Only the suffix is compared, which leaves any label in front of the entered text
        // unchecked.
        assertTrue(activity.description.getText().toString().endsWith("Срочно"));
        assertEquals(List.of("Автомагазин: ", "\"Запчасти\"", " 40000 тг."),
                texts(activity.recyclerView.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("1 из 1", slideShow(activity, activity.slider));

        // Spare offers lead to the car-market screen, but the shop id still travels under
        // Const.serviceID.
        tapRow(activity.recyclerView, 0);
        Intent business = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowOneCarMarketClientActivity.class.getName(), business.getComponent().getClassName());
        assertEquals(shop, business.getStringExtra(Const.serviceID));

        // Runs the same deactivate-then-remove sequence as the repair test, with fragmentType
        // "spare" and the spare collection in the backend.
        click(activity.btnDeactive);
        assertEquals("spare", after(activity, "Деактивировано!").getStringExtra(Const.fragmentType));
        assertEquals("0", backend.all("spare").getJSONObject(0).getString("status"));
        click(activity.btnRemove);
        assertEquals("spare", after(activity, "Удалено!").getStringExtra(Const.fragmentType));
        assertEquals(0, backend.all("spare").length());
    }
}
