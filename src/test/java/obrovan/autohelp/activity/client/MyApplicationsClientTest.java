/*
 * Checks that "My applications" lists only the signed-in client's own repair, spare-part and
 * auto-help requests, one tab for each. Requests are seeded through the backend for two clients,
 * the screen is opened with a fragmentType extra that picks the starting tab, and each tab's
 * RecyclerView is found through the fragment manager. Tapping a row starts the matching detail
 * screen with the request id as an extra, and a session whose token type is not a client's gets a
 * registration toast and empty lists.
 */
package obrovan.autohelp.activity.client;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import obrovan.autohelp.R;
import obrovan.autohelp.fragment.AutoHelpApplicationsClientFragment;
import obrovan.autohelp.fragment.RepairApplicationsClientFragment;
import obrovan.autohelp.fragment.SparePartApplicationsClientFragment;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "My applications", three tabs of the client's own requests. */
public class MyApplicationsClientTest extends ClientScreenBase {

    /**
     * fragmentType picks the opening tab; "spare" lands on index 1.
     */
    static MyApplicationsClientActivity open(String fragmentType) {
        Intent intent = new Intent().putExtra(Const.fragmentType, fragmentType);
        return Robolectric.buildActivity(MyApplicationsClientActivity.class, intent).setup().get();
    }

    /**
     * Looks for the list inside the first fragment of the given class; a tab that the pager has
     * not yet created fails with an AssertionError instead of returning null.
     */
    static RecyclerView list(MyApplicationsClientActivity activity, Class<? extends Fragment> tab, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return (RecyclerView) f.getView().findViewById(id);
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void showsOwnRequestsPerTabAndOpensOne() throws Exception {
        // The first client's requests must not show up in the second client's lists.
        String other = signInClient("+77013334455");
        repair(other);
        komek(other, "3");
        String token = signInClient("+77013334456");
        // Only the session of the last client to sign in counts for the lists; komek type 2
        // belongs on the auto-help tab.
        String repairID = repair(token), spareID = spare(token);
        komek(token, "2");

        MyApplicationsClientActivity activity = open("spare");
        assertEquals(1, activity.mViewPager.getCurrentItem());
        RecyclerView repairs = list(activity, RepairApplicationsClientFragment.class, R.id.recycler_view_repair_client);
        RecyclerView spares = list(activity, SparePartApplicationsClientFragment.class, R.id.recycler_view_spare_part_client);
        // Both lists have to settle at a count of 1, which rules out the other client's repair.
        await(() -> repairs.getAdapter().getItemCount() == 1 && spares.getAdapter().getItemCount() == 1);
        List<String> repairRow = texts(repairs.findViewHolderForAdapterPosition(0).itemView);
        // The row shows the names behind the seeded ids, including both sub-categories from "1,2"
        // joined by a comma.
        assertTrue(repairRow.toString(), repairRow.containsAll(List.of("Техническое обслуживание", "Ремонт двигателя,Ремонт АКПП/МКПП",
                "BMW", "X5,", "2010", "Активный")));
        assertTrue(texts(spares.findViewHolderForAdapterPosition(0).itemView).containsAll(
                List.of("Шины", "Зимние шины R16", "Toyota", "Camry,", "2015", "Активный")));

        // The auto-help tab is selected and the main looper is run so that its fragment exists
        // before list() looks it up.
        activity.tabLayout.getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView komeks = list(activity, AutoHelpApplicationsClientFragment.class, R.id.recycler_view_auto_help_client);
        await(() -> komeks.getAdapter().getItemCount() == 1);
        assertTrue(texts(komeks.findViewHolderForAdapterPosition(0).itemView).containsAll(List.of("Пробило колесо", "Активный")));

        tapRow(repairs, 0);
        Intent one = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowOneRepairClientActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(repairID, one.getStringExtra(Const.repairID));
        tapRow(spares, 0);
        assertEquals(spareID, shadowOf(activity).getNextStartedActivity().getStringExtra(Const.sparePartID));
    }

    @Test
    public void clientNotSignedInGetsNoLists() throws Exception {
        repair(signInClient("+77013334457"));
        // A token type other than client stands for a signed-out visitor, even though a request
        // exists for the phone.
        prefs("tokenType", "unknown");
        MyApplicationsClientActivity activity = open("repair");
        assertEquals(activity.getString(R.string.need_registration), lastToast());
        assertEquals(0, list(activity, RepairApplicationsClientFragment.class, R.id.recycler_view_repair_client)
                .getAdapter().getItemCount());
    }
}
