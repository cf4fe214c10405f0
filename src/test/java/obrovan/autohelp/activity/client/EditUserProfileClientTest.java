/*
 * Exercises the client's profile editing as reached from the HelpClientActivity drawer. One test
 * changes name, phone, region, city and legal-entity fields, then checks the backend user under
 * the new phone, the session preferences, the refreshed drawer name and the profile screen. The
 * other walks the password rules in the order the save button checks them, then tries a phone that
 * another client already holds, and expects each refusal to leave the stored user unchanged.
 */
package obrovan.autohelp.activity.client;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import obrovan.autohelp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The client edits the own profile from the drawer's edit icon; drawer and profile show it. */
public class EditUserProfileClientTest extends ClientScreenBase {

    /** The edit screen as the drawer's edit icon opens it, with its profile loaded. */
    private static EditUserProfileClientActivity openFromDrawer(HelpClientActivity drawer) {
        // Waiting for the name field, then for awaitLoaded, makes sure the profile has arrived
        // before callers read or overwrite the fields; the signed-in clients in these tests are
        // named Айдар.
        click(drawer.findViewById(R.id.ivEditUserProfile));
        EditUserProfileClientActivity edit = next(drawer, EditUserProfileClientActivity.class).get();
        await(() -> edit.userNameClientEdit.getText().toString().equals("Айдар"));
        awaitLoaded();
        return edit;
    }

    @Test
    public void editedProfileShowsInDrawerAndProfile() throws Exception {
        signInClient("+77020000001");
        ActivityController<HelpClientActivity> drawerC = Robolectric.buildActivity(HelpClientActivity.class).setup();
        HelpClientActivity drawer = drawerC.get();
        TextView drawerName = (TextView) drawer.findViewById(R.id.tvUserName);
        await(() -> drawerName.getText().toString().equals("Айдар"));

        EditUserProfileClientActivity edit = openFromDrawer(drawer);
        // The phone field's raw text drops the leading "+7", leaving the ten digits that follow
        // it.
        assertEquals("7020000001", edit.phoneNumberClientEdit.getRawText());
        edit.userNameClientEdit.setText("Айдар Сериков");
        edit.phoneNumberClientEdit.setText("7020000009");
        choose(edit.llRegionClientEdit, "Алматинская");
        // Picking a region resets the city label to its placeholder, so the city has to be chosen
        // after the region.
        assertEquals("Город", edit.tvRegionCityClientEdit.getText().toString());
        choose(edit.llRegionCityClientEdit, "Алматы");
        choose(edit.llLegalEntityClientEdit, "юридическое лицо");
        edit.organizationNameClientEdit.setText("ТОО Айдар");
        edit.binIinClientEdit.setText("123456789012");
        click(edit.btnSaveClientInfo);
        // The screen finishes on a successful save; the second test shows that a refused save
        // leaves it open.
        await(edit::isFinishing);

        // After the phone change the user is found only under the new phone, and the lookup by the
        // old one returns null.
        assertNull(backend.user("client", "+77020000001"));
        JSONObject stored = backend.user("client", "+77020000009");
        assertEquals("Айдар Сериков", stored.getString("name"));
        // The assertions expect individual_id 2 for the legal-entity choice and city_id 21 for
        // Алматы; the session's cityName and regionID follow the edit as well.
        assertEquals("2", stored.getString("individual_id"));
        assertEquals("21", stored.getString("city_id"));
        assertEquals("Алматы", shPref().getString("cityName", null));
        assertEquals("2", shPref().getString("regionID", null));

        // Pausing and resuming the drawer makes it show the edited name; tapping that name then
        // opens the profile screen, which also shows the organization block for a legal entity.
        drawerC.pause().resume();
        await(() -> drawerName.getText().toString().equals("Айдар Сериков"));
        click(drawerName);
        UserProfileClientActivity profile = next(drawer, UserProfileClientActivity.class).get();
        await(() -> profile.clientName.getText().toString().equals("Айдар Сериков"));
        assertEquals("+77020000009", profile.clientPhoneNumber.getText().toString());
        assertEquals("ТОО Айдар", profile.clientOrganizationName.getText().toString());
        assertTrue(profile.llOrganizationNameAndBinIin.isShown());
    }

    @Test
    public void passwordChangeAndTakenPhoneAreRefused() throws Exception {
        // Two clients sign in; the second one's session is the one edited, and the first one's
        // phone is the one later found taken.
        signInClient("+77020000002");
        signInClient("+77020000003");
        HelpClientActivity drawer = Robolectric.buildActivity(HelpClientActivity.class).setup().get();
        EditUserProfileClientActivity edit = openFromDrawer(drawer);

        // Checks run in this order: a new password without the old one, then a confirmation that
        // does not match, then a password that is too short.
        edit.userNewPasswordClientEdit.setText("newpass1");
        click(edit.btnSaveClientInfo);
        assertEquals("Введите старый пароль", lastToast());
        edit.oldPassword.setText("secret");
        edit.confirmNewPasswordClientEdit.setText("newpass2");
        click(edit.btnSaveClientInfo);
        assertEquals(edit.getString(R.string.passwords_not_equal), lastToast());
        // "short" has five characters, so it is refused for length even with a matching
        // confirmation, while the eight-character "newpass1" later passes that check.
        edit.userNewPasswordClientEdit.setText("short");
        edit.confirmNewPasswordClientEdit.setText("short");
        click(edit.btnSaveClientInfo);
        assertEquals(edit.getString(R.string.password_must_be_greater), lastToast());

        // With every local check passed, the wrong old password reaches the backend, which answers
        // with an error, and the stored password stays "secret".
        edit.oldPassword.setText("wrong1");
        edit.userNewPasswordClientEdit.setText("newpass1");
        edit.confirmNewPasswordClientEdit.setText("newpass1");
        click(edit.btnSaveClientInfo);
        awaitToast("Ошибка!");
        assertEquals("secret", backend.user("client", "+77020000003").getString("password"));

        // The password fields are cleared so that only the phone change is sent; the first
        // client's phone is refused, and both the stored name and the open screen stay as they
        // were.
        edit.oldPassword.setText("");
        edit.userNewPasswordClientEdit.setText("");
        edit.confirmNewPasswordClientEdit.setText("");
        edit.phoneNumberClientEdit.setText("7020000002");
        click(edit.btnSaveClientInfo);
        awaitToast(edit.getString(R.string.phone_exist));
        assertEquals("Айдар", backend.user("client", "+77020000003").getString("name"));
        assertTrue(!edit.isFinishing());
    }
}
