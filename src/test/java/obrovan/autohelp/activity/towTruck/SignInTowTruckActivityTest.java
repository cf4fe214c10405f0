/*
 * Drives the tow-truck sign-in screen against the test backend: each test registers a tow truck
 * with signedUp, seeds shPref with prefs, then types the phone and password and taps sign-in
 * through open. The first test checks that the token, id, role and city end up in shPref, that the
 * push topic is subscribed and that MainActivity starts next; the second checks the toast for each
 * bad input, and that shPref and the started screens stay unchanged.
 */
package obrovan.autohelp.activity.towTruck;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInTowTruckActivityTest extends TowTruckTestBase {

    /**
     * Builds a new activity on every call, so each attempt starts with empty fields and its own
     * queue of started screens.
     */
    private static SignInTowTruckActivity open(String phone, String password) {
        SignInTowTruckActivity a = Robolectric.buildActivity(SignInTowTruckActivity.class).setup().get();
        a.phone.setText(phone);
        a.userPassword.setText(password);
        click(a.btnSignIn);
        return a;
    }

    @Test
    public void signsInStoresSessionAndSubscribesToPushTopics() throws Exception {
        JSONObject r = signedUp("+77021230000");
        // towTruckNotification starts as true, so the assertFalse below shows that sign-in wrote
        // false.
        prefs("tokenType", "unknown", "userToken", "", "towTruckID", "", "towTruckNotification", true);
        FirebaseMessaging.topics.clear();

        // The typed phone leaves out the +7 that the registered number carries.
        SignInTowTruckActivity a = open("7021230000", "secret");
        // Sign-in does not finish at once, so the test waits until the topic list holds the
        // subscription before it reads shPref.
        await(() -> FirebaseMessaging.topics.contains("evacuator"));
        assertEquals(r.getString("token"), shPref().getString("userToken", null));
        assertEquals(r.getString("id"), shPref().getString("towTruckID", null));
        assertFalse(shPref().getBoolean("towTruckNotification", true));
        assertEquals("towTruck", shPref().getString("tokenType", null));
        assertEquals("Алматы", shPref().getString("cityName", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesShortPhoneEmptyAndWrongPassword() {
        signedUp("+77021231111");
        prefs("tokenType", "unknown");
        SignInTowTruckActivity a = open("702123", "secret");
        assertEquals(a.getString(R.string.choose_phone_or_smaller_than_10), lastToast());
        a = open("7021231111", "");
        assertEquals(a.getString(R.string.choose_password), lastToast());
        a = open("7021231111", "wrong");
        awaitToast(a.getString(R.string.wrong_phone_or_password));
        assertEquals("unknown", shPref().getString("tokenType", null));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
