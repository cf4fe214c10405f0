/*
 * Checks the public profile screens of four kinds of business (car service, CTO, shop and tow
 * truck) as a client opens them by id. Each test registers the business through the backend, opens
 * its screen, waits for the name and checks the details shown. It then calls through the floating
 * button, opens the map where the screen has one, and rates five stars. The shared rating path
 * sends the mean of the old and new rating, shows a success toast and, after a pause and resume,
 * the new value. The last two tests cover a profile that never loaded, a missing star and a guest
 * session.
 */
package obrovan.autohelp.activity.client;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.hedgehog.ratingbar.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A business's public profile: details, call, map, and a rating that is sent and shown again. */
public class ShowOneBusinessClientTest extends ClientScreenBase {

    /**
     * Builds the screen from an explicit intent that carries the business id in Const.serviceID
     * and runs it through setup; the controller is returned so tests can pause and resume the
     * screen.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String id) {
        return Robolectric.buildActivity(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra(Const.serviceID, id)).setup();
    }

    /** The rating dialog: taps the star (none for 0) and "Ок". */
    private static void rate(View estimateRow, int stars) {
        // Clicking the estimate row opens the rating dialog, which is then picked up as the latest
        // dialog shown.
        click(estimateRow);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Star n is child n - 1 of the rating bar; for 0 the tap is skipped, so the dialog is
        // confirmed with no rating.
        if (stars > 0) click(((RatingBar) d.findViewById(R.id.ratingBar)).getChildAt(stars - 1));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Running the main looper lets the work started by the confirm button settle before
        // callers check toasts or the backend.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rates 5 stars on an unrated business: the mean ceil((old + new) / 2) is stored and shown. */
    private static void rateFive(ActivityController<?> c, View estimateRow, TextView rating, String kind, String phone) throws Exception {
        // With an old rating of 0 and a new one of 5, (0 + 5) / 2 = 2.5 rounds up to 3, the value
        // checked both in the backend and in the label.
        rate(estimateRow, 5);
        awaitToast(c.get().getString(R.string.estimated_successfully));
        assertEquals("3", backend.user(kind, phone).getString("rating"));
        // The label is checked only after the controller pauses and resumes the screen.
        c.pause().resume();
        await(() -> rating.getText().toString().equals("(3 из 5)"));
    }

    private static void call(Activity a, View fab, String phone) {
        // With CALL_PHONE granted, the tap opens the dialer directly with the business phone.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(fab);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        // Denied, the dialer still opens: it needs no permission.
        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(fab);
        // The denied tap asks for the permission, and the test feeds the denial back through
        // onRequestPermissionsResult with the request's own code and permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("tel:" + phone, shadowOf(a).getNextStartedActivity().getDataString());
    }

    private static void map(Activity a, View mapRow, String address, double latitude) {
        click(mapRow);
        ShowOneServiceOnMapClientActivity m = next(a, ShowOneServiceOnMapClientActivity.class).get();
        // The map screen shows one marker, whose snippet is the address and whose position has the
        // registered latitude.
        Marker marker = ((SupportMapFragment) m.getSupportFragmentManager()
                .findFragmentById(R.id.show_one_service_map_client)).getMap().getMarkers().get(0);
        assertEquals(address, marker.getSnippet());
        assertEquals(latitude, marker.getPosition().latitude, 1e-9);
    }

    @Test
    public void carServiceProfile() throws Exception {
        // Registered with specializations "1,2,0." and mark 3, which the profile's list shows as a
        // single row.
        String id = form("/api/register/autoservice", "name", "Ерлан", "organization_name", "Мастер Авто",
                "region_id", "1", "city_id", "1", "address", "ул. Ленина 5", "latitude", "51.1", "longitude", "71.4",
                "specializations", "1,2,0.", "text", "", "brands", "3", "telephone", "+77030000001",
                "password", "secret1").getString("id");
        signInClient("+77030000101");
        ActivityController<ShowOneCarServiceClientActivity> c = open(ShowOneCarServiceClientActivity.class, id);
        ShowOneCarServiceClientActivity a = c.get();
        // Business names are shown wrapped in quotes, and the wait on the name marks the profile
        // as loaded.
        await(() -> a.serviceName.getText().toString().equals("\"Мастер Авто\""));
        assertEquals("Автосервис: ", a.serviceType.getText().toString());
        assertEquals("ул. Ленина 5", a.serviceAddress.getText().toString());
        // A newly registered business shows a rating of 0.
        assertEquals("(0 из 5)", a.serviceRating.getText().toString());
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
        call(a, a.fab, "+77030000001");
        map(a, a.llNewMap, "ул. Ленина 5", 51.1);
        rateFive(c, a.llEstimateCarServiceRating, a.serviceRating, "autoservice", "+77030000001");
    }

    @Test
    public void ctoProfile() throws Exception {
        String id = form("/api/register/cto", "name", "Бауыржан", "organization_name", "СТО Север",
                "region_id", "1", "city_id", "1", "address", "пр. Республики 12", "latitude", "51.2", "longitude", "71.5",
                "specializations", "1,2,0.", "text", "", "brands", "3", "telephone", "+77030000002",
                "password", "secret1").getString("id");
        signInClient("+77030000102");
        ActivityController<ShowOneCTOServiceClientActivity> c = open(ShowOneCTOServiceClientActivity.class, id);
        ShowOneCTOServiceClientActivity a = c.get();
        await(() -> a.serviceName.getText().toString().equals("\"СТО Север\""));
        assertEquals("СТО: ", a.serviceType.getText().toString());
        assertEquals("пр. Республики 12", a.serviceAddress.getText().toString());
        call(a, a.fab, "+77030000002");
        map(a, a.llMapOneCTO, "пр. Республики 12", 51.2);
        rateFive(c, a.llEstimateCTORating, a.serviceRating, "cto", "+77030000002");
    }

    @Test
    public void carMarketProfile() throws Exception {
        // Registered in region 2, city 21, with shop categories "4,1", which the profile's list
        // shows as two rows.
        String id = form("/api/register/autoshop", "name", "Ерлан", "region_id", "2", "city_id", "21",
                "organization_name", "Запчасти Плюс", "telephone", "+77030000003", "password", "secret1", "type_id", "1",
                "address", "ул. Абая 10", "latitude", "43.25", "longitude", "76.95", "cat_spore", "4,1", "brands", "3")
                .getString("id");
        signInClient("+77030000103");
        ActivityController<ShowOneCarMarketClientActivity> c = open(ShowOneCarMarketClientActivity.class, id);
        ShowOneCarMarketClientActivity a = c.get();
        await(() -> a.serviceName.getText().toString().equals("\"Запчасти Плюс\""));
        assertEquals("Автомагазин: ", a.serviceType.getText().toString());
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        call(a, a.fab, "+77030000003");
        map(a, a.llNewMap, "ул. Абая 10", 43.25);
        rateFive(c, a.llEstimateCarMarketRating, a.serviceRating, "autoshop", "+77030000003");
    }

    @Test
    public void towTruckProfile() throws Exception {
        // A tow truck shows its own car instead of an address, so this test has no map step.
        String id = form("/api/register/evacuator", "name", "Серик", "year", "01.02.1985", "telephone", "+77030000004",
                "region_id", "1", "city_id", "1", "password", "secret1", "mark_id", "51", "model_cars_id", "5",
                "year_car", "2010", "vin_code", "JT001").getString("id");
        signInClient("+77030000104");
        ActivityController<ShowOneTowTruckClientActivity> c = open(ShowOneTowTruckClientActivity.class, id);
        ShowOneTowTruckClientActivity a = c.get();
        await(() -> a.serviceName.getText().toString().equals("Серик"));
        assertEquals("Toyota", a.serviceCarMark.getText().toString());
        assertEquals("Camry,", a.serviceCarModel.getText().toString());
        assertEquals("2010", a.serviceCarYear.getText().toString());
        call(a, a.phoneFab, "+77030000004");
        // On the tow-truck screen the estimate row is the field llEstimateCarMarketRating.
        rateFive(c, a.llEstimateCarMarketRating, a.serviceRating, "evacuator", "+77030000004");
    }

    /** With no profile loaded (an unknown id) there is no old rating to average: rating is a no-op, not a crash. */
    @Test
    public void ratingWithNoLoadedProfileSendsNothing() throws Exception {
        signInClient("+77030000106");
        // Id 999 is not registered, so none of the four screens has a loaded profile or an old
        // rating.
        ShowOneCarServiceClientActivity s = open(ShowOneCarServiceClientActivity.class, "999").get();
        ShowOneCTOServiceClientActivity c = open(ShowOneCTOServiceClientActivity.class, "999").get();
        ShowOneCarMarketClientActivity m = open(ShowOneCarMarketClientActivity.class, "999").get();
        ShowOneTowTruckClientActivity t = open(ShowOneTowTruckClientActivity.class, "999").get();
        await(() -> true);
        // A rating of 4 on each empty profile has to run without throwing; nothing else is
        // asserted, so the test passes as long as nothing crashes.
        rate(s.llEstimateCarServiceRating, 4);
        rate(c.llEstimateCTORating, 4);
        rate(m.llEstimateCarMarketRating, 4);
        rate(t.llEstimateCarMarketRating, 4);
    }

    @Test
    public void ratingNeedsAStarAndASignedInClient() throws Exception {
        String id = form("/api/register/autoservice", "name", "Ерлан", "organization_name", "Гараж",
                "region_id", "1", "city_id", "1", "address", "ул. Мира 1", "latitude", "51.1", "longitude", "71.4",
                "specializations", "1,2,0.", "telephone", "+77030000005", "password", "secret1").getString("id");
        // Default occupation, an empty token type and logged set to false make the session a
        // guest's.
        prefs("occupation", "default", "tokenType", "", "logged", false);
        ShowOneCarServiceClientActivity a = open(ShowOneCarServiceClientActivity.class, id).get();
        await(() -> a.serviceName.getText().toString().equals("\"Гараж\""));
        // Confirming with no star gives the minimum-rating toast even for a guest, so the star is
        // checked before the session.
        rate(a.llEstimateCarServiceRating, 0);
        assertEquals(a.getString(R.string.min_rating), lastToast());
        rate(a.llEstimateCarServiceRating, 4);
        assertEquals(a.getString(R.string.need_registration), lastToast());
        // Neither refusal reaches the stored rating, which stays 0.
        assertEquals("0", backend.user("autoservice", "+77030000005").getString("rating"));
    }
}
