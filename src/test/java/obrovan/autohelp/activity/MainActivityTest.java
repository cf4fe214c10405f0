/*
 * Builds MainActivity with no saved state and checks what a guest sees: the preferences a first
 * start writes, which drawer block is shown, the header texts, the two tabs and where three drawer
 * controls lead. Each click's result is read from the Intent recorded on the activity's shadow or
 * from the last toast.
 */
package obrovan.autohelp.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.byDefault.DirectoryDefaultActivity;
import obrovan.autohelp.activity.byDefault.HelpDefaultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The first start as a guest: seeded prefs, the guest drawer, both tabs, drawer rows. */
public class MainActivityTest extends ScreenTestBase {

    @Test
    public void firstStartShowsGuestDrawerAndTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);

        // The defaults passed to getString and getBoolean make a missing key fail: getBoolean
        // defaults to true, so only a stored false passes.
        assertEquals("default", shPref().getString("occupation", null));
        assertEquals("unknown", shPref().getString("tokenType", null));
        assertFalse(shPref().getBoolean("logged", true));

        assertEquals(View.VISIBLE, main.defaultDrawerContent.getVisibility());
        // Each role's drawer block, the profile pencil and the sign-out row all stay hidden for a
        // guest.
        for (View v : new View[]{main.clientDrawerContent, main.autoMarketDrawerContent, main.towTruckDrawerContent,
                main.carServiceDrawerContent, main.ivEditUserProfile, main.llSignOutClient})
            assertEquals(View.GONE, v.getVisibility());
        // For a guest, the header's name and occupation lines hold the register and sign-in
        // prompts.
        assertEquals("Регистрация", main.tvUserName.getText().toString());
        assertEquals("Войти", main.tvUserOccupation.getText().toString());

        TabLayout tabs = main.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Список", tabs.getTabAt(0).getText().toString());
        assertEquals("Карта", tabs.getTabAt(1).getText().toString());

        // Each drawer row starts its screen directly; the Intent is checked only by the target
        // class name.
        main.llDirectory.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectoryDefaultActivity.class.getName(), next.getComponent().getClassName());
        await(() -> true);
        main.llHelp.performClick();
        assertEquals(HelpDefaultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        await(() -> true);
        // The guest's apply button starts nothing and shows only the need_registration toast.
        main.btnSubmitApplicationDefault.performClick();
        assertEquals(main.getString(R.string.need_registration), lastToast());
    }
}
