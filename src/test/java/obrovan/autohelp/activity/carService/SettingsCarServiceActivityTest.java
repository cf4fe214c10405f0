/*
 * Drives the car-service settings and help screens under Robolectric. A signed-in СТО toggles the
 * notification switch, and the test waits for FirebaseMessaging.topics to gain and then lose the
 * subscription, checking the stored preference after each click. A visitor whose token type is
 * unknown finds the settings block hidden, and the help screen opens contacts and closes on back.
 */
package obrovan.autohelp.activity.carService;

import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.activity.ContactsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification switch subscribes to and drops the push topics; the help screen. */
public class SettingsCarServiceActivityTest extends CarServiceScreenBase {

    @Test
    public void switchSubscribesAndUnsubscribesPushTopics() throws Exception {
        // FirebaseMessaging.topics is static, so it is cleared first; topics left by an earlier
        // test would otherwise make the isEmpty wait pass or fail for the wrong reason.
        FirebaseMessaging.topics.clear();
        signedInService(registerService("cto", "+77070000001"), "СТО");
        prefs("carServiceNotification", true);
        SettingsCarServiceActivity a = Robolectric.buildActivity(SettingsCarServiceActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.rlCarServiceSettings.getVisibility());
        // The preference is stored true, yet the switch starts unchecked and the first click
        // writes false, so in these assertions the switch state and the stored flag are always
        // opposite.
        assertFalse(a.switchCompat.isChecked());

        click(a.switchCompat);
        await(() -> FirebaseMessaging.topics.contains("cto"));
        assertFalse(shPref().getBoolean("carServiceNotification", true));

        click(a.switchCompat);
        await(() -> FirebaseMessaging.topics.isEmpty());
        assertTrue(shPref().getBoolean("carServiceNotification", false));
    }

    @Test
    public void switchIsHiddenWhenNotSignedIn() {
        prefs("occupation", "carService", "tokenType", "unknown");
        SettingsCarServiceActivity a = Robolectric.buildActivity(SettingsCarServiceActivity.class).setup().get();
        assertEquals(View.GONE, a.rlCarServiceSettings.getVisibility());
    }

    @Test
    public void helpOpensContactsAndGoesBack() {
        prefs("occupation", "carService", "tokenType", "carService", "ctoOrCarService", "Автосервис");
        HelpCarServiceActivity h = Robolectric.buildActivity(HelpCarServiceActivity.class).setup().get();
        click(h.btnContacts);
        assertEquals(ContactsActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        click(h.btnBack);
        assertTrue(h.isFinishing());
    }
}
