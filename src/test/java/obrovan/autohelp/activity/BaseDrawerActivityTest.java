package obrovan.autohelp.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.byDefault.RegistrationMasterDefaultActivity;
import obrovan.autohelp.activity.carService.RegistrationCarServiceActivity;
import obrovan.autohelp.activity.carService.SignInCarServiceActivity;
import obrovan.autohelp.activity.client.EditUserProfileClientActivity;
import obrovan.autohelp.activity.client.MasterClientActivity;
import obrovan.autohelp.activity.client.UserProfileClientActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of every main screen: role block, header from the profile path, header taps, sign-out, role switches. */
public class BaseDrawerActivityTest extends ScreenTestBase {

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // await idles the main looper before checking, so even an always-true condition runs what
        // onCreate posted before the test reads views.
        await(() -> true);
        return main;
    }

    /** A client signed up at the backend, shPref as sign-in writes it after the first start. */
    static JSONObject signedInClient(String name, String telephone) throws Exception {
        JSONObject s = client(name, telephone, "1", "1");
        // The extra pairs are written after the session fields; userID is taken from the session's
        // id.
        signedIn("client", s, "firstVisited", true, "userID", s.getString("id"));
        return s;
    }

    /**
     * Returns null when nothing was started, so a test can tell that a tap opened no screen.
     */
    static String started(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedInClientHeaderTapsAndSignOut() throws Exception {
        signedInClient("Айгуль", "+77015550101");
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.clientDrawerContent.getVisibility());
        assertEquals(View.GONE, main.defaultDrawerContent.getVisibility());
        assertEquals(View.VISIBLE, main.llSignOutClient.getVisibility());
        assertEquals(View.VISIBLE, main.ivEditUserProfile.getVisibility());
        assertEquals("Клиент", main.tvUserOccupation.getText().toString());
        // shPref holds no user name, so the header fills it in later; the check waits for that.
        await(() -> main.tvUserName.getText().toString().equals("Айгуль"));

        main.tvUserName.performClick();
        assertEquals(UserProfileClientActivity.class.getName(), started(main));
        // Idling here lets the next performClick through, since clicks are debounced until posted
        // work runs.
        await(() -> true);
        main.ivEditUserProfile.performClick();
        assertEquals(EditUserProfileClientActivity.class.getName(), started(main));

        // A client's sign-out turns the role back to default, marks the token unknown and restarts
        // MainActivity with the task cleared.
        main.llSignOutClient.performClick();
        assertEquals("default", shPref().getString("occupation", null));
        assertEquals("unknown", shPref().getString("tokenType", null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Built again from the new shPref, the drawer shows the guest block with the registration
        // header.
        MainActivity after = main();
        assertEquals(View.VISIBLE, after.defaultDrawerContent.getVisibility());
        assertEquals("Регистрация", after.tvUserName.getText().toString());
    }

    @Test
    public void businessHeaderAndSignOutOfEachRole() throws Exception {
        JSONObject s = post("/api/register/autoservice", "name", "Ерлан", "organization_name", "Мотор", "telephone",
                "+77015550102", "password", "secret1", "region_id", "1", "city_id", "1", "specializations", "1,1,0.");
        // The same session fields as signedIn writes, plus the car-service keys the drawer reads
        // for its header.
        prefs("firstVisited", true, "userToken", s.getString("token"), "logged", true, "occupation", "carService", "tokenType", "carService",
                "ctoOrCarService", "Автосервис", "carServiceID", s.getString("id"), "regionID", s.getString("region_id"),
                "regionName", s.getString("region"), "cityID", s.getString("city_id"), "cityName", s.getString("city"));
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.carServiceDrawerContent.getVisibility());
        assertEquals(View.VISIBLE, main.llSignOutCarService.getVisibility());
        assertEquals("Автосервис", main.tvUserOccupation.getText().toString());
        await(() -> main.tvUserName.getText().toString().equals("Мотор"));

        // Unlike the client's, this sign-out keeps occupation carService and only marks the token
        // unknown.
        main.llSignOutCarService.performClick();
        assertEquals("carService", shPref().getString("occupation", null));
        assertEquals("unknown", shPref().getString("tokenType", null));
        assertEquals(MainActivity.class.getName(), started(main));
        // The drawer stays the car-service one, without sign-out. Its name opens registration and
        // its occupation line opens sign-in.
        MainActivity out = main();
        assertEquals(View.VISIBLE, out.carServiceDrawerContent.getVisibility());
        assertEquals(View.GONE, out.llSignOutCarService.getVisibility());
        assertEquals("Регистрация", out.tvUserName.getText().toString());
        out.tvUserName.performClick();
        assertEquals(RegistrationCarServiceActivity.class.getName(), started(out));
        await(() -> true);
        out.tvUserOccupation.performClick();
        assertEquals(SignInCarServiceActivity.class.getName(), started(out));

        for (String role : new String[]{"carMarket", "towTruck"}) {
            // A placeholder token is enough for the sign-out row to show; each role is kept and
            // only the token marked unknown.
            prefs("occupation", role, "tokenType", role, "userToken", "none", "carMarketOrCarAnalysis", "Автомагазин");
            MainActivity m = main();
            View signOut = role.equals("carMarket") ? m.llSignOutCarMarket : m.llSignOutTowTruck;
            assertEquals(View.VISIBLE, signOut.getVisibility());
            signOut.performClick();
            assertEquals(role, shPref().getString("occupation", null));
            assertEquals("unknown", shPref().getString("tokenType", null));
        }
    }

    @Test
    public void roleSwitches() throws Exception {
        MainActivity guest = main();
        // Checking the master switch as a guest opens master registration, not the master screen.
        guest.sMasterDefault.setChecked(true);
        assertEquals(RegistrationMasterDefaultActivity.class.getName(), started(guest));

        signedInClient("Дана", "+77015550103");
        MainActivity client = main();
        client.sMasterClient.setChecked(true);
        assertEquals(MasterClientActivity.class.getName(), started(client));

        // A signed-in client who picked a tow-truck role goes back to the client role.
        prefs("occupation", "towTruck");
        MainActivity towTruck = main();
        // The switch state follows the stored occupation.
        assertTrue(towTruck.sMasterTowTruck.isChecked());
        towTruck.sMasterTowTruck.setChecked(false);
        // Unchecking sends a signed-in client back to the client role and restarts MainActivity.
        assertEquals("client", shPref().getString("occupation", null));
        assertEquals(MainActivity.class.getName(), started(towTruck));

        // Without a client session a business role goes back to the guest.
        prefs("occupation", "carMarket", "tokenType", "unknown");
        MainActivity carMarket = main();
        carMarket.sMasterCarMarket.setChecked(false);
        assertEquals("default", shPref().getString("occupation", null));
    }
}
