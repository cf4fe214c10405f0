/*
 * Tests the tow-truck settings switch, which controls the evacuator push topic. A signed-in user
 * who is subscribed sees the switch checked. Unchecking it unsubscribes and sets
 * towTruckNotification to true, and checking it resubscribes and clears the flag, so the flag is
 * true while notifications are off. A guest does not see the settings block.
 */
package obrovan.autohelp.activity.towTruck;

import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTowTruckActivityTest extends TowTruckTestBase {

    @Test
    public void switchTurnsPushTopicsOffAndOn() {
        signedUp("+77070000001");
        // Seeds the static topic set so the screen starts in the subscribed state.
        FirebaseMessaging.topics.add("evacuator");
        SettingsTowTruckActivity a = Robolectric.buildActivity(SettingsTowTruckActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.rlTowTruckSettings.getVisibility());
        assertTrue(a.switchCompat.isChecked());

        a.switchCompat.setChecked(false);
        await(() -> FirebaseMessaging.topics.isEmpty());
        assertTrue(shPref().getBoolean("towTruckNotification", false));

        a.switchCompat.setChecked(true);
        await(() -> FirebaseMessaging.topics.contains("evacuator"));
        assertTrue(!shPref().getBoolean("towTruckNotification", true));
    }

    @Test
    public void switchIsHiddenUntilSignedIn() {
        prefs("occupation", "towTruck", "tokenType", "unknown");
        SettingsTowTruckActivity a = Robolectric.buildActivity(SettingsTowTruckActivity.class).setup().get();
        assertEquals(View.GONE, a.rlTowTruckSettings.getVisibility());
    }
}
