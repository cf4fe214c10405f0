/*
 * Tests the car-market registration screen under Robolectric. `open` sets preferences for a
 * car-market user without an account and waits until the map shows one marker. `fill` then sets
 * each picker and text field on the returned activity. The first test completes the form with a
 * shop kind, a picked place and a camera photo, then checks the stored backend user, the
 * preferences and the move to MainActivity. The second test triggers the form's complaints one at
 * a time and ends on a phone that is already registered. It checks that no shop row and no token
 * were added.
 */
package obrovan.autohelp.activity.carMarket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.frosquivel.magicalcamera.MagicalCamera;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationCarMarketActivityTest extends CarMarketScreenBase {

    /** Opens the screen as the drawer does for a car market that has no account yet; waits for /api/lists. */
    private RegistrationCarMarketActivity open() {
        // Preferences are written before buildActivity, so they are already present when the
        // activity's setup runs.
        prefs("occupation", "carMarket", "logged", true, "tokenType", "unknown");
        RegistrationCarMarketActivity a = Robolectric.buildActivity(RegistrationCarMarketActivity.class).setup().get();
        GoogleMap map = map(a);
        // Returns only once the map holds exactly one marker, and every caller relies on this
        // before touching a picker.
        await(() -> map.getMarkers().size() == 1);
        return a;
    }

    private static GoogleMap map(RegistrationCarMarketActivity a) {
        // The map is reached through the fragment found by its layout id. Both the readiness wait
        // and the place assertion read markers from it.
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.car_market_registration_map)).getMap();
    }

    /** Every picker and field, the way a user fills them, with region Алматинская / Алматы. */
    private static void fill(RegistrationCarMarketActivity a, String phone) {
        // The region goes first because the market/city picker refuses with a "choose the region
        // first" toast until a region is set, as the second test shows.
        click(a.llRegion);
        pick(R.id.rv_drop_down, "Алматинская");
        click(a.llCarMarket);
        pick(R.id.rv_drop_down, "Алматы");
        click(a.llCarBrands);
        // Both ticks are committed by the positive button. The first test expects the pair to come
        // back as brand ids 3 and 51.
        pick(R.id.rv_drop_down_multiple_choice, "BMW");
        pick(R.id.rv_drop_down_multiple_choice, "Toyota");
        press(R.id.btnPositive);
        click(a.llViewOfSpecializations);
        // The hint dialog is dismissed only while carMarketChooseSpareParts is false, so `fill`
        // works whether or not that flag was already set.
        if (!shPref().getBoolean("carMarketChooseSpareParts", false)) press(R.id.btnHintOK);
        pick(R.id.rv_drop_down_multiple_choice, "Запчасти");
        press(R.id.btnPositive);
        click(a.tvDay);
        // The month argument is zero-based: 2 is shown and sent as 03, as the date assertion below
        // confirms.
        pickDate(2015, 2, 5);
        a.userName.setText("Ерлан");
        a.organizationName.setText("Разбор 24");
        a.locationOfOrganization.setText("ул. Абая 10, Алматы");
        // The phone is typed without the leading +7. The backend lookup later uses "+7" followed
        // by these ten digits.
        a.phone.setText(phone);
        a.userEmail.setText("shop@mail.kz");
        a.password.setText("secret1");
        a.confirmPassword.setText("secret1");
    }

    @Test
    public void registersShopWithPickersPlaceAndCameraAvatar() throws Exception {
        RegistrationCarMarketActivity a = open();
        fill(a, "7011234567");
        // The shop-kind picker opens behind a hint dialog, which must be dismissed before the
        // drop-down row can be picked.
        click(a.llCarMarketOrCarAnalysis);
        press(R.id.btnHintOK);
        pick(R.id.rv_drop_down, "Авторазбор");
        assertEquals("Авторазбор", text(a.tvCarMarketOrCarAnalysis));
        assertEquals("05.03.2015", text(a.tvDay) + "." + text(a.tvMonth) + "." + text(a.tvYear));

        click(a.llOpenNewMap);
        // The place picker runs as a separate activity. Its result is fed back through
        // receiveResult with a name, an address and a position, and it overwrites the typed
        // address and moves the map marker.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, PlacePicker.resultIntent("Разбор 24", "пр. Райымбека 5, Алматы",
                new LatLng(43.27, 76.92)));
        assertEquals("пр. Райымбека 5, Алматы", text(a.locationOfOrganization));
        assertEquals(43.27, map(a).getMarkers().get(0).getPosition().latitude, 1e-9);

        click(a.rlAddCarPhotos);
        shoot(a);
        // The camera block is hidden once a photo is attached, so this wait marks the photo as
        // taken.
        await(() -> a.llCameraImageAndText.getVisibility() == View.GONE);
        // The static field outlives this test in the same JVM, so clearing it keeps the photo out
        // of tests that run later.
        MagicalCamera.devicePhoto = null;

        click(a.btnRegistr);
        // Registration counts as finished when tokenType becomes carMarket.
        await(() -> "carMarket".equals(shPref().getString("tokenType", null)));

        JSONObject u = backend.user("autoshop", "+77011234567");
        assertEquals("Ерлан", u.getString("name"));
        assertEquals("Разбор 24", u.getString("organization_name"));
        assertEquals("2", u.getString("type_id"));
        assertEquals("2", u.getString("region_id"));
        assertEquals("21", u.getString("city_id"));
        // The two sets are compared, so the order of ids in the comma-separated brands value does
        // not matter.
        assertEquals(new HashSet<>(Arrays.asList("3", "51")), new HashSet<>(Arrays.asList(u.getString("brands").split(","))));
        assertEquals("4", u.getString("cat_spore"));
        assertEquals("05.03.2015", u.getString("experience"));
        assertEquals("43.27", u.getString("latitude"));
        assertEquals("пр. Райымбека 5, Алматы", u.getString("address"));
        // The photo was uploaded, and the stored avatar path points under /uploads/.
        assertTrue(u.getString("avatar_img").startsWith("/uploads/"));
        assertEquals(u.getString("id"), shPref().getString("carMarketID", null));
        assertEquals("Авторазбор", shPref().getString("carMarketOrCarAnalysis", null));
        assertEquals("Алматы", shPref().getString("cityName", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectsIncompleteFormThenTakenPhone() throws Exception {
        // This phone is taken before the form is opened. The count taken next lets the final
        // assertion prove that nothing new was stored.
        registerShop("+77019998877");
        int shops = backend.all("autoshop").length();
        RegistrationCarMarketActivity a = open();
        click(a.btnRegistr);
        // With every field empty, the region is the first thing the screen complains about.
        awaitToast(a.getString(R.string.choose_region));
        click(a.llCarMarket);
        awaitToast("Сначала выберите регион");

        fill(a, "7019998877");
        // Unticking the only specialization leaves the form without one.
        click(a.llViewOfSpecializations);
        pick(R.id.rv_drop_down_multiple_choice, "Запчасти");
        press(R.id.btnPositive);
        click(a.btnRegistr);
        awaitToast(a.getString(R.string.choose_view_of_specializations));
        click(a.llViewOfSpecializations);
        pick(R.id.rv_drop_down_multiple_choice, "Шины");
        press(R.id.btnPositive);

        // A two-letter name is rejected as too short.
        a.userName.setText("Ер");
        click(a.btnRegistr);
        awaitToast(a.getString(R.string.name_must_be_greater));
        a.userName.setText("Ерлан");
        a.userEmail.setText("shop@");
        click(a.btnRegistr);
        awaitToast(a.getString(R.string.incorrect_email));
        // An empty email is accepted, unlike the malformed one above, because the steps after this
        // one get past the email check.
        a.userEmail.setText("");
        a.confirmPassword.setText("secret2");
        click(a.btnRegistr);
        awaitToast(a.getString(R.string.passwords_not_equal));
        // "12345" has five characters and is rejected as too short, while "secret1" with seven is
        // accepted.
        a.password.setText("12345");
        a.confirmPassword.setText("12345");
        click(a.btnRegistr);
        awaitToast(a.getString(R.string.password_must_be_greater));

        a.password.setText("secret1");
        a.confirmPassword.setText("secret1");
        click(a.btnRegistr);
        // Only the server catches the taken phone. The shop count stays the same and no userToken
        // is written.
        awaitToast(a.getString(R.string.phone_exist));
        assertEquals(shops, backend.all("autoshop").length());
        assertNull(shPref().getString("userToken", null));
    }
}
