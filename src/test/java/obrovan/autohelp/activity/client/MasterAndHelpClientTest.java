/*
 * Covers two drawer paths of a signed-in client. Checking the master switch opens
 * MasterClientActivity with a one-time hint; dismissing it records masterSwitchHint, and choosing
 * the tow-truck row stores that occupation, keeps the client token type and restarts MainActivity
 * with the task cleared. The help path opens HelpClientActivity from AutoHelpClientActivity and
 * checks that each button starts the matching view intent or screen, and that back finishes the
 * screen.
 */
package obrovan.autohelp.activity.client;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.ContactsActivity;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a business from the drawer's master switch, and the help screen. */
public class MasterAndHelpClientTest extends ClientScreenBase {

    @Test
    public void masterSwitchShowsHintOnceAndSetsTheRole() throws Exception {
        signInClient("+77050000001");
        HelpClientActivity drawer = Robolectric.buildActivity(HelpClientActivity.class).setup().get();
        ((SwitchCompat) drawer.findViewById(R.id.sMasterClient)).setChecked(true);
        // Setting the switch to checked is enough to start the master screen, which shows its hint
        // at once.
        MasterClientActivity master = next(drawer, MasterClientActivity.class).get();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(master.getString(R.string.master_switch_hint),
                ((TextView) hint.findViewById(R.id.hintDescription)).getText().toString());
        click(hint.findViewById(R.id.btnHintOK));
        assertFalse(hint.isShowing());
        // This preference is what keeps the hint from showing a second time.
        assertTrue(shPref().getBoolean("masterSwitchHint", false));

        click(master.llTowTruckClient);
        assertEquals("towTruck", shPref().getString("occupation", null));
        assertEquals("client", shPref().getString("tokenType", null));
        Intent main = shadowOf(master).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the existing task, so the client screens are not left on
        // the back stack under MainActivity.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A second master screen built after the flag is set opens no new dialog, so the latest
        // dialog is still the first hint.
        Robolectric.buildActivity(MasterClientActivity.class).setup();
        assertEquals(hint, ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpFromTheDrawer() throws Exception {
        signInClient("+77050000002");
        prefs("autoHelpHintClient", true);
        AutoHelpClientActivity autoHelp = Robolectric.buildActivity(AutoHelpClientActivity.class).setup().get();
        click(autoHelp.findViewById(R.id.llHelpClient));
        HelpClientActivity help = next(autoHelp, HelpClientActivity.class).get();
        click(help.btnInstructionHowToUseApp);
        Intent instruction = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instruction.getAction());
        // The instruction and agreement addresses are string resources, opened as http URLs with
        // ACTION_VIEW.
        assertEquals("http://" + help.getString(R.string.instruction), instruction.getDataString());
        click(help.btnUserAgreement);
        assertEquals("http://" + help.getString(R.string.user_agreement), shadowOf(help).getNextStartedActivity().getDataString());
        click(help.btnContacts);
        assertEquals(ContactsActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        click(help.btnBack);
        assertTrue(help.isFinishing());
    }
}
