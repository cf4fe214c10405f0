/*
 * Checks that a signed-up tow-truck user on the help screen reaches the contacts screen: pressing
 * the contacts button must start ContactsActivity.
 */
package obrovan.autohelp.activity.towTruck;

import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.activity.ContactsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpTowTruckActivityTest extends TowTruckTestBase {

    @Test
    public void opensContacts() {
        signedUp("+77080000001");
        HelpTowTruckActivity a = Robolectric.buildActivity(HelpTowTruckActivity.class).setup().get();
        click(a.btnContacts);
        assertEquals(ContactsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
