/*
 * Checks client sign-in against the test backend, entering the sign-in screen the way a guest
 * does. open() starts the main screen in guest state and taps the occupation label in the drawer
 * header. It then replays the captured intent into SignInClientActivity, so the screen gets the
 * same extras it would get in the app. signIn() fills the phone and password and presses the
 * button, and each test then inspects the shared preferences and the toasts.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Client sign-in from the guest drawer header: /api/auth/client, the session, the error toasts. */
public class SignInClientActivityTest extends ScreenTestBase {

    static SignInClientActivity open() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        guest.findViewById(R.id.tvUserOccupation).performClick();
        Intent intent = shadowOf(guest).getNextStartedActivity();
        // Building from the captured intent, not a bare one, keeps any extras that MainActivity
        // put on it.
        return Robolectric.buildActivity(SignInClientActivity.class, intent).setup().get();
    }

    static void signIn(SignInClientActivity s, String phone, String password) {
        s.phone.setText(phone);
        s.userPassword.setText(password);
        s.btnSignIn.performClick();
        await(() -> true);
    }

    @Test
    public void signInSavesSessionAndOpensMain() throws Exception {
        // Registers through the API with region 2 and city 21, so the session can later be checked
        // for those region and city names and the city id.
        String token = post("/api/register/client", "name", "Жанна", "telephone", "+77015550301", "password", "secret1",
                "region_id", "2", "city_id", "21", "individual_id", "1").getString("token");
        SignInClientActivity s = open();
        // The phone is typed as ten digits without the +7 prefix. Sign-in still succeeds, so the
        // screen brings the number to its stored form.
        signIn(s, "7015550301", "secret1");
        // tokenType is written along with the rest of the session, so waiting on it comes before
        // reading the other keys.
        await(() -> "client".equals(shPref().getString("tokenType", null)));
        assertEquals(token, shPref().getString("userToken", null));
        assertEquals("client", shPref().getString("occupation", null));
        assertEquals("Алматинская", shPref().getString("regionName", null));
        assertEquals("Алматы", shPref().getString("cityName", null));
        assertEquals("21", shPref().getString("cityID", null));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from that intent shows the client drawer, which shows the saved
        // session is read at start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.clientDrawerContent).getVisibility());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowToasts() {
        post("/api/register/client", "name", "Жанна", "telephone", "+77015550302", "password", "secret1",
                "region_id", "1", "city_id", "1", "individual_id", "1");
        SignInClientActivity s = open();
        // Empty fields are rejected without waiting, so lastToast is read at once; only the wrong
        // password needs awaitToast.
        signIn(s, "", "secret1");
        assertEquals(s.getString(R.string.choose_phone_or_smaller_than_10), lastToast());
        signIn(s, "7015550302", "");
        assertEquals(s.getString(R.string.choose_password), lastToast());
        signIn(s, "7015550302", "wrong1");
        awaitToast(s.getString(R.string.wrong_phone_or_password));
        // A failed sign-in leaves the guest session as it was: tokenType stays "unknown" and no
        // token is stored.
        assertEquals("unknown", shPref().getString("tokenType", null));
        assertNull(shPref().getString("userToken", null));
    }
}
