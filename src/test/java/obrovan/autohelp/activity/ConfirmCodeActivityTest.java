/*
 * Drives the client password reset through the real screens: a guest MainActivity opens
 * SignInClientActivity, its forgot-password link opens ConfirmCodeActivity, and the test types the
 * phone, enters the code PhoneAuthProvider recorded and saves a new password. Each helper builds
 * the next activity from the Intent that the previous one recorded as started, so they must run in
 * the order signInScreen, open, requestCode. The backend that the tests post to is read back to
 * check what the screens wrote, and shPref shows whether sign-in worked.
 */
package obrovan.autohelp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.client.SignInClientActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset from the client sign-in screen: /api/phone, the SMS code, /api/password, then sign-in. */
public class ConfirmCodeActivityTest extends ScreenTestBase {

    /**
     * Builds the sign-in screen from the Intent that the occupation-label click started, so it
     * opens the way the main screen asked for it.
     */
    static SignInClientActivity signInScreen() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        guest.tvUserOccupation.performClick();
        return Robolectric.buildActivity(SignInClientActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
    }

    /**
     * The caller keeps the sign-in screen it passes in, which the first test reuses after the
     * reset screen has finished.
     */
    static ConfirmCodeActivity open(SignInClientActivity signIn) {
        signIn.findViewById(R.id.tvForgotPasswordClient).performClick();
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(ConfirmCodeActivity.class, intent).setup().get();
    }

    /** Asks for the code for this phone and waits until the stand-in has sent it. */
    static void requestCode(ConfirmCodeActivity c, String phone) {
        // Clearing lastCode first makes the wait below depend on this request, not on a code left
        // over from an earlier one.
        PhoneAuthProvider.lastCode = null;
        c.phone.setText(phone);
        click(c.btnGetCode);
        // Waits both for a recorded code and for the code field to appear, since the next step
        // types into that field.
        await(() -> PhoneAuthProvider.lastCode != null && c.etEnterCode.getVisibility() == View.VISIBLE);
    }

    @Test
    public void resetPasswordThenSignInWithIt() throws Exception {
        post("/api/register/client", "name", "Олжас", "telephone", "+77015550401", "password", "oldpass",
                "region_id", "1", "city_id", "1", "individual_id", "1");
        SignInClientActivity signIn = signInScreen();
        ConfirmCodeActivity c = open(signIn);
        requestCode(c, "7015550401");
        // The screen puts +7 in front of the ten typed digits, so 7015550401 is sent as
        // +77015550401.
        assertEquals("+77015550401", PhoneAuthProvider.lastPhoneNumber);
        // Typing back the recorded code is what makes confirmation succeed and shows the save
        // button checked below.
        c.etEnterCode.setText(PhoneAuthProvider.lastCode);
        click(c.btnConfirmCode);
        awaitToast("Успешно!");
        assertEquals(View.VISIBLE, c.btnSaveNewPassword.getVisibility());
        c.etNewPassword.setText("newpass1");
        c.etConfirmNewPassword.setText("newpass1");
        click(c.btnSaveNewPassword);
        awaitToast(c.getString(R.string.password_changed_successfully));
        // The password reads back from the backend exactly as typed.
        assertEquals("newpass1", backend.user("client", "+77015550401").getString("password"));
        // Saving finishes the reset screen and returns to the sign-in screen from signInScreen,
        // where the new password is tried.
        assertTrue(c.isFinishing());

        ((EditText) signIn.findViewById(R.id.phoneNumberSignInClient)).setText("7015550401");
        ((EditText) signIn.findViewById(R.id.userPasswordSignInClient)).setText("newpass1");
        click(signIn.findViewById(R.id.btnSignInClient));
        // Success is seen only through shPref's tokenType becoming client.
        await(() -> "client".equals(shPref().getString("tokenType", null)));
    }

    @Test
    public void unknownPhoneWrongCodeAndPasswordChecks() {
        post("/api/register/client", "name", "Олжас", "telephone", "+77015550402", "password", "oldpass",
                "region_id", "1", "city_id", "1", "individual_id", "1");
        ConfirmCodeActivity c = open(signInScreen());
        // With the phone field empty the check happens on the click itself, so lastToast is read
        // without waiting.
        click(c.btnGetCode);
        assertEquals(c.getString(R.string.need_phone), lastToast());
        c.phone.setText("7015559999");
        click(c.btnGetCode);
        // A number with no account gets an error toast, and the code field stays hidden.
        awaitToast("Пользователь с таким номером не найдено!");
        assertEquals(View.GONE, c.etEnterCode.getVisibility());

        requestCode(c, "7015550402");
        // Picks a code that is sure to differ from the recorded one: 000000, or 111111 when the
        // recorded code is 000000.
        c.etEnterCode.setText("000000".equals(PhoneAuthProvider.lastCode) ? "111111" : "000000");
        click(c.btnConfirmCode);
        awaitToast("Неверный код!");
        c.etEnterCode.setText(PhoneAuthProvider.lastCode);
        click(c.btnConfirmCode);
        awaitToast("Успешно!");
        // Save with both password fields empty is refused on the screen before anything is sent.
        click(c.btnSaveNewPassword);
        assertEquals(c.getString(R.string.fill_password_field), lastToast());
        c.etNewPassword.setText("newpass1");
        c.etConfirmNewPassword.setText("newpass2");
        click(c.btnSaveNewPassword);
        assertEquals(c.getString(R.string.new_password_are_not_equal), lastToast());
        // Neither refused attempt changes the stored password, which is still the one given at
        // registration.
        assertEquals("oldpass", backend.user("client", "+77015550402").optString("password"));
    }
}
