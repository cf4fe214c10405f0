/*
 * Tests car-market sign-in. A shop registered through the backend signs in with its phone and
 * password, and the test checks the token, id, kind, region and city written to preferences and
 * the move to MainActivity. A second test triggers the short-phone, empty-password and
 * wrong-password toasts in that order and checks that nothing is written.
 */
package obrovan.autohelp.activity.carMarket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInCarMarketActivityTest extends CarMarketScreenBase {

    /** The drawer opens sign-in for a car market whose token is not a car market's. */
    private SignInCarMarketActivity open() {
        prefs("occupation", "carMarket", "logged", true, "tokenType", "unknown");
        return Robolectric.buildActivity(SignInCarMarketActivity.class).setup().get();
    }

    @Test
    public void signsInRegisteredShop() throws Exception {
        JSONObject reg = registerShop("+77015550001");
        SignInCarMarketActivity a = open();
        // The phone is typed as ten digits without the +7 prefix that it was registered with.
        a.phone.setText("7015550001");
        a.userPassword.setText("secret1");
        click(a.btnSignIn);
        // Sign-in counts as finished when tokenType becomes carMarket.
        await(() -> "carMarket".equals(shPref().getString("tokenType", null)));
        assertEquals(reg.getString("token"), shPref().getString("userToken", null));
        assertEquals(reg.getString("id"), shPref().getString("carMarketID", null));
        assertEquals("Автомагазин", shPref().getString("carMarketOrCarAnalysis", null));
        assertEquals("Алматинская", shPref().getString("regionName", null));
        assertEquals("21", shPref().getString("cityID", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectsShortPhoneEmptyAndWrongPassword() throws Exception {
        registerShop("+77015550002");
        SignInCarMarketActivity a = open();
        // Five digits are rejected by the local check for fewer than 10 digits.
        a.phone.setText("70155");
        a.userPassword.setText("secret1");
        click(a.btnSignIn);
        awaitToast(a.getString(R.string.choose_phone_or_smaller_than_10));
        a.phone.setText("7015550002");
        a.userPassword.setText("");
        click(a.btnSignIn);
        awaitToast(a.getString(R.string.choose_password));
        a.userPassword.setText("secret2");
        click(a.btnSignIn);
        // Only the server rejects the wrong password. Afterwards userToken is still absent and
        // tokenType stays "unknown".
        awaitToast(a.getString(R.string.wrong_phone_or_password));
        assertNull(shPref().getString("userToken", null));
        assertEquals("unknown", shPref().getString("tokenType", null));
    }
}
