/*
 * A guest ticks the drawer's master switch, which starts RegistrationMasterDefaultActivity; there
 * the hint dialog is dismissed and the tow-truck row is picked. The test checks the role stored in
 * shPref, then builds MainActivity from the Intent the picker started and checks that its drawer
 * shows the tow-truck role.
 */
package obrovan.autohelp.activity.byDefault;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A guest picks a business role with the drawer's switch and comes back to the main screen in that role. */
public class RegistrationMasterDefaultActivityTest extends ScreenTestBase {

    @Test
    public void guestPicksTowTruckRole() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        ((SwitchCompat) guest.findViewById(R.id.sMasterDefault)).setChecked(true);
        Intent intent = shadowOf(guest).getNextStartedActivity();

        RegistrationMasterDefaultActivity pick = Robolectric.buildActivity(RegistrationMasterDefaultActivity.class, intent).setup().get();
        // Dismissing the hint dialog stores masterSwitchHint as true before the role rows are
        // used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHintOK).performClick();
        assertTrue(shPref().getBoolean("masterSwitchHint", false));
        await(() -> true);
        // One tap stores the occupation and logged flag and starts MainActivity.
        pick.llTowTruckDefault.performClick();
        assertEquals("towTruck", shPref().getString("occupation", null));
        assertTrue(shPref().getBoolean("logged", false));
        Intent back = shadowOf(pick).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // The rebuilt main screen shows the tow-truck drawer with sign-out hidden, the Регистрация
        // header and the master switch still on.
        MainActivity towTruck = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        await(() -> true);
        assertEquals(View.VISIBLE, towTruck.findViewById(R.id.towTruckDrawerContent).getVisibility());
        assertEquals(View.GONE, towTruck.findViewById(R.id.defaultDrawerContent).getVisibility());
        assertEquals(View.GONE, towTruck.findViewById(R.id.llSignOutTowTruck).getVisibility());
        assertEquals("Регистрация", ((TextView) towTruck.findViewById(R.id.tvUserName)).getText().toString());
        assertTrue(((SwitchCompat) towTruck.findViewById(R.id.sMasterTowTruck)).isChecked());
    }
}
