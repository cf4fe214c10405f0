/*
 * Signs a shop in and opens its help screen: the contacts button starts ContactsActivity and the
 * back button finishes the screen.
 */
package obrovan.autohelp.activity.carMarket;

import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.activity.ContactsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpCarMarketActivityTest extends CarMarketScreenBase {

    @Test
    public void contactsOpenAndBackLeaves() throws Exception {
        signedInShop(registerShop("+77015550007"));
        HelpCarMarketActivity a = Robolectric.buildActivity(HelpCarMarketActivity.class).setup().get();
        click(a.btnContacts);
        assertEquals(ContactsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.btnBack);
        assertTrue(a.isFinishing());
    }
}
