/*
 * Publishes each of the five auto-help request kinds through the client screens and checks the
 * stored komek records. open taps a row of AutoHelpClientActivity and builds the form that the tap
 * starts, typed as ClientRequestActivity. place answers a form's place-picker request with a
 * chosen address and latitude. field reads the forms' private views by reflection, so one loop can
 * drive five form classes through one type. The second test walks the required-field checks in
 * their order and confirms that nothing was stored.
 */
package obrovan.autohelp.activity.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.frosquivel.magicalcamera.MagicalCamera;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import br.com.sapereaude.maskedEditText.MaskedEditText;
import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The five auto-help requests from AutoHelpClientActivity to "My applications". */
public class AutoHelpRequestTest extends ClientScreenBase {

    /**
     * Only fields declared on the object's own class are found, not inherited ones; a missing name
     * throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps the menu row and builds the form that the tap starts. */
    @SuppressWarnings("unchecked")
    static ClientRequestActivity open(int row) throws Exception {
        prefs("autoHelpHintClient", true);
        AutoHelpClientActivity menu = Robolectric.buildActivity(AutoHelpClientActivity.class).setup().get();
        click(menu.findViewById(row));
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The started intent names the form class, which is loaded by name and built with that
        // same intent so any extras set by the menu reach the form.
        Class<Activity> form = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        return (ClientRequestActivity) Robolectric.buildActivity(form, next).setup().get();
    }

    /** Taps the map row and answers the place picker with this place. */
    static void place(ClientRequestActivity form, View mapRow, String address, double lat) {
        click(mapRow);
        ShadowActivity.IntentForResult picked = shadowOf(form).getNextStartedActivityForResult();
        // The longitude is always 76.9; only the address and latitude vary, and the stored-record
        // checks rely on those two.
        shadowOf(form).receiveResult(picked.intent, Activity.RESULT_OK,
                PlacePicker.resultIntent("place", address, new LatLng(lat, 76.9)));
    }

    @Test
    public void publishesEachKindAndOpensItsTab() throws Exception {
        signInClient("+77011112233");
        // MagicalCamera.devicePhoto is set to an 8 by 8 bitmap before the loop, so each photo step
        // yields an image and each stored request ends up with exactly one.
        MagicalCamera.devicePhoto = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        int[] rows = {R.id.llNeccessaryTowTruckClient, R.id.llBrustWheelClient, R.id.llIsntGotCarClient,
                R.id.llCantOpenCarClient, R.id.llNeedTechniqueHelpClient};
        // kind runs from 1 to 5 and selects rows[kind - 1]. Kind 1, the tow truck, has separate
        // from and to map rows, and the other four have one.
        for (int kind = 1; kind <= 5; kind++) {
            ClientRequestActivity form = open(rows[kind - 1]);
            if (kind == 1) {
                place(form, (View) field(form, "llOpenNewMapFrom"), "Абая 1", 43.2);
                place(form, (View) field(form, "llOpenNewMapTo"), "Сейфуллина 5", 43.3);
            } else {
                place(form, (View) field(form, "llOpenNewMap"), "Абая 1", 43.2);
            }
            click((View) field(form, "rlAddAccidentPhotos"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            ((MaskedEditText) field(form, "phone")).setText("7015556677");
            ((EditText) field(form, "description")).setText("Помогите " + kind);
            click((View) field(form, "btnPublish"));
            // Publishing finishes the form, toasts the success text and opens My applications on
            // the autoHelp tab.
            await(form::isFinishing);
            assertEquals("Заявка опубликована!", lastToast());
            Intent mine = shadowOf(form).getNextStartedActivity();
            assertEquals(MyApplicationsClientActivity.class.getName(), mine.getComponent().getClassName());
            assertEquals("autoHelp", mine.getStringExtra(Const.fragmentType));
        }
        JSONArray komeks = backend.all("komek");
        assertEquals(5, komeks.length());
        for (int i = 0; i < 5; i++) {
            JSONObject k = komeks.getJSONObject(i);
            // Records are read in publish order, so record i has komek_type i + 1. For example,
            // record 0 is the tow truck, with type 1 and the only non-empty where_address.
            assertEquals(String.valueOf(i + 1), k.getString("komek_type"));
            assertEquals("Абая 1", k.getString("from_address"));
            assertEquals("43.2", k.getString("from_latitude"));
            assertEquals("+77015556677", k.getString("telephone"));
            assertEquals("Помогите " + (i + 1), k.getString("description"));
            assertEquals(1, k.getJSONArray("images").length());
            assertEquals(i == 0 ? "Сейфуллина 5" : "", k.optString("where_address"));
        }
    }

    @Test
    public void emptyRequiredFieldsAreRefusedOneByOne() throws Exception {
        signInClient("+77011112234");
        // The count taken before is compared at the end, so refused attempts are shown to store
        // nothing whatever earlier tests stored.
        int stored = backend.all("komek").length();
        NeedTowTruckClient tow = (NeedTowTruckClient) open(R.id.llNeccessaryTowTruckClient);
        click(tow.btnPublish);
        assertEquals("Выберите адрес, откуда забрать авто", lastToast());
        place(tow, tow.llOpenNewMapFrom, "Абая 1", 43.2);
        assertEquals("Абая 1", tow.tvFromAddress.getText().toString());
        click(tow.btnPublish);
        assertEquals("Выберите адрес, куда доставить авто", lastToast());

        BrustWheelClient wheel = (BrustWheelClient) open(R.id.llBrustWheelClient);
        click(wheel.btnPublish);
        assertEquals("Выберите местоположение", lastToast());
        place(wheel, wheel.llOpenNewMap, "Абая 1", 43.2);
        wheel.phone.setText("70155");
        click(wheel.btnPublish);
        // A five-digit phone is refused with choose_phone_or_smaller_than_10, and the description
        // check comes only after a full phone.
        assertEquals(wheel.getString(R.string.choose_phone_or_smaller_than_10), lastToast());
        wheel.phone.setText("7015556677");
        click(wheel.btnPublish);
        assertEquals("Опишите проблему", lastToast());
        assertEquals(stored, backend.all("komek").length());
    }
}
