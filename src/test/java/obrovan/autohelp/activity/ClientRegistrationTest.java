/*
 * Drives ClientRegistration the way a guest reaches it. open() taps the guest drawer header,
 * builds the started screen and confirms its two hints. fill() sets the five text fields together.
 * The tests check a full sign-up against the backend record, shPref and the client drawer. They
 * also check the validation toasts in order, with nothing sent until every rule passes. Last, a
 * phone number already in use is refused.
 */
package obrovan.autohelp.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Client sign-up from the guest drawer header: lists, validation, /api/register/client, the session. */
public class ClientRegistrationTest extends ScreenTestBase {

    /** The sign-up screen as the guest drawer's header opens it, both hints confirmed. */
    static ClientRegistration open() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> true);
        guest.tvUserName.performClick();
        Intent intent = shadowOf(guest).getNextStartedActivity();
        ClientRegistration screen = Robolectric.buildActivity(ClientRegistration.class, intent).setup().get();
        // The screen shows two hints one after the other; each is the latest dialog once the
        // previous is confirmed and the looper idled.
        for (int i = 0; i < 2; i++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnHintOK).performClick();
            await(() -> true);
        }
        return screen;
    }

    static void fill(ClientRegistration s, String name, String phone, String email, String password, String confirm) {
        s.userName.setText(name);
        s.phoneNumber.setText(phone);
        s.userEmail.setText(email);
        s.userPassword.setText(password);
        s.confirmPassword.setText(confirm);
    }

    @Test
    public void signUpSavesSessionAndOpensMainAsClient() throws Exception {
        ClientRegistration s = open();
        // choose reopens the picker until its list has loaded, since regions and cities come from
        // the backend.
        choose(s.llRegion, "Акмолинская");
        choose(s.llRegionCity, "Астана");
        // The phone is typed without its prefix; the backend record is found under "+77015550201",
        // so the screen adds "+7".
        fill(s, "Марат", "7015550201", "marat@example.kz", "secret1", "secret1");
        click(s.btnRegistr);
        // A stored client token type marks the request as finished and its session saved.
        await(() -> "client".equals(shPref().getString("tokenType", null)));

        JSONObject user = backend.user("client", "+77015550201");
        assertEquals("Марат", user.getString("name"));
        assertEquals("1", user.getString("region_id"));
        assertEquals("1", user.getString("city_id"));
        // Individual_id 1 is the default person type; choosing a legal entity sends 2.
        assertEquals("1", user.getString("individual_id"));
        assertEquals("marat@example.kz", user.getString("email"));
        assertEquals(user.getString("token"), shPref().getString("userToken", null));
        assertEquals("client", shPref().getString("occupation", null));
        assertEquals("Акмолинская", shPref().getString("regionName", null));
        assertEquals("Астана", shPref().getString("cityName", null));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.clientDrawerContent.getVisibility());
        await(() -> main.tvUserName.getText().toString().equals("Марат"));
    }

    @Test
    public void validationToastsInTheCodesOrder() {
        ClientRegistration s = open();
        // Each click reports only the first rule that fails. The order is region, city, name, name
        // length, organization, BIN, phone, email, password, confirmation, match and password
        // length.
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_region), lastToast());
        // Opening the city list before a region is chosen only shows a toast.
        click(s.llRegionCity);
        assertEquals("Сначала выберите регион", lastToast());
        choose(s.llRegion, "Алматинская");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_city), lastToast());
        choose(s.llRegionCity, "Алматы");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_name), lastToast());
        // "Ая" has two letters and fails the name length; "Айдос" passes.
        fill(s, "Ая", "", "", "", "");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.name_must_be_greater), lastToast());
        // Choosing a legal entity shows the organization field and adds two more rules.
        choose(s.llLegalEntity, "юридическое лицо");
        assertEquals(View.VISIBLE, s.organizationName.getVisibility());
        fill(s, "Айдос", "", "", "", "");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_organization_name), lastToast());
        s.organizationName.setText("ТОО Тест");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_bin_iin), lastToast());
        // fill leaves binIin alone, so the BIN set here stays. "701555" has six digits, fewer than
        // the ten the phone needs.
        s.binIin.setText("123456789012");
        fill(s, "Айдос", "701555", "", "", "");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_phone_or_smaller_than_10), lastToast());
        fill(s, "Айдос", "7015550202", "not-an-email", "", "");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.incorrect_email), lastToast());
        fill(s, "Айдос", "7015550202", "", "", "");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_password), lastToast());
        fill(s, "Айдос", "7015550202", "", "secret1", "");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.choose_confirm_password), lastToast());
        fill(s, "Айдос", "7015550202", "", "secret1", "secret2");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.passwords_not_equal), lastToast());
        // "abc" is matched but too short; "secret1" passes the length rule.
        fill(s, "Айдос", "7015550202", "", "abc", "abc");
        click(s.btnRegistr);
        assertEquals(s.getString(R.string.password_must_be_greater), lastToast());
        // None of the failing attempts reached the backend.
        assertEquals(null, backend.user("client", "+77015550202"));

        // The legal entity's organization and BIN go with the request.
        fill(s, "Айдос", "7015550202", "", "secret1", "secret1");
        click(s.btnRegistr);
        await(() -> backend.user("client", "+77015550202") != null);
        JSONObject user = backend.user("client", "+77015550202");
        assertEquals("ТОО Тест", user.optString("organization_name"));
        assertEquals("123456789012", user.optString("bin"));
        assertEquals("2", user.optString("individual_id"));
        // The city chosen as Алматы goes out as id 21.
        assertEquals("21", user.optString("city_id"));
    }

    @Test
    public void existingPhoneIsRefused() {
        // The number is registered directly, so the screen's attempt meets an existing phone.
        post("/api/register/client", "name", "Первый", "telephone", "+77015550203", "password", "secret1",
                "region_id", "1", "city_id", "1", "individual_id", "1");
        ClientRegistration s = open();
        choose(s.llRegion, "Акмолинская");
        choose(s.llRegionCity, "Кокшетау");
        fill(s, "Второй", "7015550203", "", "secret2", "secret2");
        click(s.btnRegistr);
        // The refusal comes back from the backend asynchronously, so the toast is awaited.
        awaitToast(s.getString(R.string.phone_exist));
        // No session is stored, and the first record keeps its name.
        assertNotEquals("client", shPref().getString("tokenType", null));
        assertEquals("Первый", backend.user("client", "+77015550203").optString("name"));
    }
}
