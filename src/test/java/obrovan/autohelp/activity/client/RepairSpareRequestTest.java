/*
 * Fills in and publishes a repair request and a spare-part request through the forms that
 * FallApplicationClientActivity opens, then reads what the backend stored. Each form is built from
 * the intent its row starts and is used only after its /api/lists data holds a region list, since
 * the pickers draw their options from it. Publishing finishes the form with a toast and starts My
 * applications on the matching tab. The second test walks the refusals for missing choices and
 * checks that the backend gained no request.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A repair request and a spare-part request from FallApplicationClientActivity. */
public class RepairSpareRequestTest extends ClientScreenBase {

    /** Opens the form behind a row of FallApplicationClientActivity once /api/lists has come. */
    static <T extends ClientRequestActivity> T open(int row, Class<T> form) {
        // A fresh chooser screen is built on each call, so each form starts from its own intent.
        FallApplicationClientActivity fall = Robolectric.buildActivity(FallApplicationClientActivity.class).setup().get();
        click(fall.findViewById(row));
        Intent next = shadowOf(fall).getNextStartedActivity();
        // Fails early if the row opens a different form from the one asked for.
        assertEquals(form.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(form, next).setup().get();
        // Choices made before the lists arrive would find no options, so callers get the form only
        // after this wait.
        await(() -> activity.lists.has("region"));
        return activity;
    }

    /**
     * Chooses in this order because the city picker needs a region and the model picker needs a
     * mark, as the refusal toasts in the second test show.
     */
    static void car(View region, View city, View mark, View model) {
        choose(region, "Акмолинская");
        choose(city, "Астана");
        choose(mark, "BMW");
        choose(model, "X5");
    }

    /**
     * Waits for the form to finish, then returns the intent it started, which carries the tab to
     * open.
     */
    static Intent published(ClientRequestActivity form) {
        await(form::isFinishing);
        assertEquals("Заявка опубликована!", lastToast());
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void publishesRepairAndSparePart() throws Exception {
        signInClient("+77012223344");
        NeedRepairClientActivity repair = open(R.id.llNeedRepairClient, NeedRepairClientActivity.class);
        choose(repair.llFirstCategory, "Техническое обслуживание");
        tapRowText(repair.recyclerViewSpecializations, "Ремонт двигателя");
        car(repair.llRegionRepairClient, repair.llRegionCityRepairClient, repair.llMarkRepairClient, repair.llModelRepairClient);
        repair.graduateYearRepairClient.setText("2010");
        repair.commentRepairClient.setText("Стучит мотор");
        click(repair.btnPublish);
        assertEquals("repair", published(repair).getStringExtra(Const.fragmentType));
        JSONObject r = backend.all("repair").getJSONObject(0);
        // In field order these are service category, sub-category, region, city, mark, model, year
        // and note; with one specialization chosen, autoservice_cat_2 holds just "1".
        assertEquals("1|1|1|1|3|1|2010|Стучит мотор", String.join("|", r.getString("autoservice_cat_id"),
                r.getString("autoservice_cat_2"), r.getString("region_id"), r.getString("city_id"), r.getString("mark_id"),
                r.getString("model_cars_id"), r.getString("year_car"), r.getString("note")));

        NeedSparePartClientActivity spare = open(R.id.llNeedSparePartClient, NeedSparePartClientActivity.class);
        car(spare.llRegionSparePartClient, spare.llRegionCitySparePartClient, spare.llMarkSparePartClient, spare.llModelSparePartClient);
        spare.graduateYearSparePartClient.setText("2012");
        choose(spare.llCategorySparePartClient, "Шины");
        spare.viewOfRequiredSparePartClient.setText("Зимние шины R16");
        // Tapping the used-part row stores used_spare 1 and new_spare 0, as the joined values
        // show.
        click(spare.llOldSpare);
        click(spare.btnPublishSparePart);
        assertEquals("spare", published(spare).getStringExtra(Const.fragmentType));
        JSONObject s = backend.all("spare").getJSONObject(0);
        assertEquals("1|Зимние шины R16|1|0|3|1|2012", String.join("|", s.getString("autoshop_cat_id"), s.getString("view_spare"),
                s.getString("used_spare"), s.getString("new_spare"), s.getString("mark_id"), s.getString("model_cars_id"),
                s.getString("year_car")));
    }

    @Test
    public void missingChoicesAreRefused() throws Exception {
        signInClient("+77012223345");
        // Counts both stores before any attempt, because every refusal below must leave the total
        // unchanged.
        int stored = backend.all("repair").length() + backend.all("spare").length();
        NeedRepairClientActivity repair = open(R.id.llNeedRepairClient, NeedRepairClientActivity.class);
        // The repair form checks the category first, then the specialization.
        click(repair.btnPublish);
        assertEquals("Выберите категорию", lastToast());
        choose(repair.llFirstCategory, "Кузовные работы");
        click(repair.btnPublish);
        assertEquals("Выберите специализацию", lastToast());
        // The city picker refuses to open before a region is chosen.
        click(repair.llRegionCityRepairClient);
        assertEquals("Сначала выберите регион", lastToast());

        NeedSparePartClientActivity spare = open(R.id.llNeedSparePartClient, NeedSparePartClientActivity.class);
        click(spare.btnPublishSparePart);
        // The spare form checks the region before anything else.
        assertEquals(spare.getString(R.string.choose_region), lastToast());
        click(spare.llModelSparePartClient);
        assertEquals("Сначала выберите марку", lastToast());
        car(spare.llRegionSparePartClient, spare.llRegionCitySparePartClient, spare.llMarkSparePartClient, spare.llModelSparePartClient);
        spare.graduateYearSparePartClient.setText("2012");
        choose(spare.llCategorySparePartClient, "Шины");
        spare.viewOfRequiredSparePartClient.setText("Диск");
        // With everything else set but neither used nor new picked, publishing is refused.
        click(spare.btnPublishSparePart);
        assertEquals("Выберите: Б/У или новое", lastToast());
        assertEquals(stored, backend.all("repair").length() + backend.all("spare").length());
    }
}
