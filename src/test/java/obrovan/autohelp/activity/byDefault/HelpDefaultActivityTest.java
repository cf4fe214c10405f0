/*
 * Opens the guest help and auto-help screens from MainActivity's drawer and checks where their
 * controls lead: contacts rows open a web page or the dialer, back finishes help, and every
 * auto-help row asks a guest to register. next reads the Intents that a screen started and skips
 * permission requests, so each screen can be built from the Intent that really opens it.
 */
package obrovan.autohelp.activity.byDefault;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.ContactsActivity;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guest's help and auto-help screens from the drawer, and the contacts screen from help. */
public class HelpDefaultActivityTest extends ScreenTestBase {

    /** The next activity the screen started, past the permission dialogs the main screen's map asks for. */
    static Intent next(Activity a) {
        // Returns null once no started Intents are left; any Intent whose action ends in
        // REQUEST_PERMISSIONS is skipped.
        Intent i;
        do i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getAction() != null && i.getAction().endsWith("REQUEST_PERMISSIONS"));
        return i;
    }

    @Test
    public void helpOpensContactsWhoseRowsOpenPagesAndDialer() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        click(guest.findViewById(R.id.llHelpDefault));
        HelpDefaultActivity help = Robolectric.buildActivity(HelpDefaultActivity.class, next(guest)).setup().get();
        click(help.findViewById(R.id.btnContactsDefault));
        Intent contactsIntent = next(help);
        assertEquals(ContactsActivity.class.getName(), contactsIntent.getComponent().getClassName());
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, contactsIntent).setup().get();

        click(contacts.findViewById(R.id.llVK));
        Intent vk = next(contacts);
        assertEquals(Intent.ACTION_VIEW, vk.getAction());
        assertEquals("http://" + contacts.getString(R.string.vk), vk.getDataString());

        // Without the permission the row asks for it; once granted it dials.
        click(contacts.findViewById(R.id.llFirstPhone));
        // Without the permission, the row requests it with request code 121 and does not start a
        // dial Intent.
        assertEquals(121, shadowOf(contacts).getLastRequestedPermission().requestCode);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, the second phone row dials its number as a tel: URI built from the
        // second_phone string.
        click(contacts.findViewById(R.id.llSecondPhone));
        Intent dial = next(contacts);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + contacts.getString(R.string.second_phone), dial.getDataString());

        // help stays alive under the contacts screen, so its back button can still be tested here.
        click(help.findViewById(R.id.btnBackDefault));
        assertTrue(help.isFinishing());
    }

    @Test
    public void guestAutoHelpRowsAskForRegistration() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        click(guest.findViewById(R.id.llAutoHelpDefault));
        AutoHelpDefaultActivity autoHelp = Robolectric.buildActivity(AutoHelpDefaultActivity.class, next(guest)).setup().get();
        // Dismissing the first-visit hint dialog stores autoHelpHintClient as true.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHintOK).performClick();
        assertTrue(shPref().getBoolean("autoHelpHintClient", false));
        for (int id : new int[]{R.id.llNeccessaryTowTruck, R.id.llBrustWheel, R.id.llIsntGotCar, R.id.llCantOpenCar, R.id.llNeedTechniqueHelp}) {
            // Clearing toasts each pass makes lastToast this row's toast, not one left by the row
            // before.
            org.robolectric.shadows.ShadowToast.reset();
            click(autoHelp.findViewById(id));
            assertEquals(autoHelp.getString(R.string.need_registration), lastToast());
        }
    }
}
