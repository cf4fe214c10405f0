/*
 * Tests tow-truck registration through the form, starting from a guest tow-truck session. open()
 * writes that session into preferences and waits for the form's data to load. fill() walks the
 * dependent pickers in the order the form demands, region before city and mark before model, then
 * types the remaining fields. The first test adds an avatar and a car photo, registers, and checks
 * the stored user, the session and the push subscription. The second breaks one field at a time to
 * see each toast, then registers and tries the same phone again.
 */
package obrovan.autohelp.activity.towTruck;

import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTowTruckActivityTest extends TowTruckTestBase {

    static RegistrationTowTruckActivity open() {
        prefs("occupation", "towTruck", "logged", true, "tokenType", "unknown");
        RegistrationTowTruckActivity a = Robolectric.buildActivity(RegistrationTowTruckActivity.class).setup().get();
        awaitLoaded();
        return a;
    }

    /** Fills every field of the form; the test then breaks one of them. */
    static void fill(RegistrationTowTruckActivity a, String phone) {
        click(a.llRegion);
        pick(R.id.rv_drop_down, "Алматинская");
        click(a.llRegionCity);
        pick(R.id.rv_drop_down, "Алматы");
        // The mark picker shows a hint dialog only while the towTruckMarks flag is unset. The flag
        // is therefore read before the click, and OK is pressed only in that case.
        boolean hint = !shPref().getBoolean("towTruckMarks", false);
        click(a.llMark);
        if (hint) press(R.id.btnHintOK);
        pick(R.id.rv_drop_down, "Toyota");
        click(a.llModel);
        pick(R.id.rv_drop_down, "Camry");
        a.graduateYear.setText("2010");
        a.vinCode.setText("JT123456789");
        a.userName.setText("Серик");
        click(a.tvDay);
        // The month is zero-based, so 1990, 2, 5 is stored as "05.03.1990".
        pickDate(1990, 2, 5);
        // The phone is ten digits without +7; the stored user's phone carries the +7 prefix.
        a.phoneNumber.setText(phone);
        a.userPassword.setText("secret");
        a.confirmPassword.setText("secret");
    }

    @Test
    public void registersWithPhotosAndSubscribesToPushTopics() throws Exception {
        // topics is static and may hold entries left by other tests, so it is cleared first.
        FirebaseMessaging.topics.clear();
        RegistrationTowTruckActivity a = open();
        fill(a, "7011112233");
        click(a.rlAddAvatarPhoto);
        shoot(a);
        // The camera placeholder hides once the photo is set, which signals that the image
        // arrived.
        await(() -> a.llCameraImageAndTextAvatar.getVisibility() == View.GONE);
        click(a.rlAddCarPhotos);
        shoot(a);
        await(() -> a.llCameraImageAndTextCars.getVisibility() == View.GONE);
        assertTrue(a.ivAvatarPhoto.getDrawable() != null && a.ivCarPhotos.getDrawable() != null);

        click(a.btnRegistr);
        // Registration runs asynchronously; the evacuator topic appearing is what the test waits
        // on before reading the backend and the preferences.
        await(() -> FirebaseMessaging.topics.contains("evacuator"));

        JSONObject u = backend.user("evacuator", "+77011112233");
        assertEquals("Серик", u.getString("name"));
        assertEquals("05.03.1990", u.getString("year"));
        // Picking the Алматинская region stores region id 2, and the chosen mark is stored as id
        // 51.
        assertEquals("2", u.getString("region_id"));
        assertEquals("51", u.getString("mark_id"));
        assertEquals("2010", u.getString("year_car"));
        assertEquals("secret", u.getString("password"));
        // The avatar is saved under /uploads/, and the single car photo gives a one-element array.
        assertTrue(u.getString("avatar_img").startsWith("/uploads/"));
        assertEquals(1, u.getJSONArray("car_img").length());
        assertEquals(u.getString("id"), shPref().getString("towTruckID", null));
        assertEquals(u.getString("token"), shPref().getString("userToken", null));
        assertEquals("towTruck", shPref().getString("tokenType", null));
        assertEquals("Алматы", shPref().getString("cityName", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validationToastsAndExistingPhone() {
        RegistrationTowTruckActivity a = open();
        click(a.btnRegistr);
        // With nothing filled, the region check fails first. The city and model pickers refuse to
        // open until their parent is chosen.
        assertEquals(a.getString(R.string.choose_region), lastToast());
        click(a.llRegionCity);
        assertEquals("Сначала выберите регион", lastToast());
        click(a.llModel);
        assertEquals("Сначала выберите марку", lastToast());

        fill(a, "7019998877");
        // Two letters is below the required name length.
        a.userName.setText("Ас");
        click(a.btnRegistr);
        assertEquals(a.getString(R.string.name_must_be_greater), lastToast());
        a.userName.setText("Асан");
        // Eight digits fails the ten-digit phone check.
        a.phoneNumber.setText("70199988");
        click(a.btnRegistr);
        assertEquals(a.getString(R.string.choose_phone_or_smaller_than_10), lastToast());
        a.phoneNumber.setText("7019998877");
        a.confirmPassword.setText("other");
        click(a.btnRegistr);
        assertEquals(a.getString(R.string.passwords_not_equal), lastToast());
        a.confirmPassword.setText("secret");
        click(a.btnRegistr);
        // With the form fixed, registration goes through. Waiting for the backend row makes sure
        // the number exists before the second attempt.
        await(() -> backend.user("evacuator", "+77019998877") != null);

        // A fresh screen filled with the same phone must end in the phone-exists toast from the
        // server reply.
        RegistrationTowTruckActivity again = open();
        fill(again, "7019998877");
        click(again.btnRegistr);
        awaitToast(a.getString(R.string.phone_exist));
    }

}
