/*
 * Exercises the tow-truck profile editor for a user created through signedUp. open() waits until
 * the name field is filled, which marks the profile as loaded. The first test changes the name,
 * car mark and model, and the avatar, sets a new password, and checks the stored user record. The
 * second test shows that a new password is refused without the correct old one, and that the
 * stored password does not change.
 */
package obrovan.autohelp.activity.towTruck;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditUserProfileTowTruckActivityTest extends TowTruckTestBase {

    private static EditUserProfileTowTruckActivity open() {
        EditUserProfileTowTruckActivity a = Robolectric.buildActivity(EditUserProfileTowTruckActivity.class).setup().get();
        await(() -> a.userName.getText().length() > 0);
        return a;
    }

    @Test
    public void editsProfileCarAvatarAndPassword() throws Exception {
        signedUp("+77050000001");
        EditUserProfileTowTruckActivity a = open();
        assertEquals("Алматинская", a.tvRegion.getText().toString());
        assertEquals("Алматы", a.tvRegionCity.getText().toString());
        assertEquals("Toyota", a.tvMark.getText().toString());
        assertEquals("Camry", a.tvModel.getText().toString());
        // getRawText gives the phone without its leading +7.
        assertEquals("7050000001", a.phone.getRawText());

        a.userName.setText("Ерлан Б");
        click(a.llMark);
        // The mark is chosen before the model because the model list depends on the chosen mark.
        pick(R.id.rv_drop_down, "BMW");
        click(a.llModel);
        pick(R.id.rv_drop_down, "X5");
        // btnUpdate starts the avatar change and shoot(a) supplies the photo. The wait holds until
        // the progress bar is hidden and the image is set.
        click(a.btnUpdate);
        shoot(a);
        await(() -> a.progressBar.getVisibility() != android.view.View.VISIBLE && a.ivTowTruckAvatar.getDrawable() != null);
        a.oldPassword.setText("secret");
        a.userPassword.setText("newpw");
        a.confirmPassword.setText("newpw");
        click(a.btnSave);
        awaitToast("Данные сохранены");

        JSONObject u = backend.user("evacuator", "+77050000001");
        assertEquals("Ерлан Б", u.getString("name"));
        // Choosing the new mark stores mark id 3.
        assertEquals("3", u.getString("mark_id"));
        assertEquals("newpw", u.getString("password"));
        // The birth date survives the save unchanged, in the form 05.03.1990.
        assertEquals("05.03.1990", u.getString("year"));
        // The avatar path no longer equals the default image, which shows the upload replaced it.
        assertNotEquals("/images/default.png", u.getString("avatar_img"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPasswordNeedsTheRightOldOne() throws Exception {
        signedUp("+77050000002");
        EditUserProfileTowTruckActivity a = open();
        a.userPassword.setText("newpw");
        a.confirmPassword.setText("newpw");
        click(a.btnSave);
        // A missing old password is caught at once, so lastToast works here. A wrong old one only
        // shows its error after a wait, hence awaitToast.
        assertEquals(a.getString(R.string.markettow_choose_old_password), lastToast());
        a.oldPassword.setText("wrong");
        click(a.btnSave);
        awaitToast("Ошибка!");
        assertEquals("secret", backend.user("evacuator", "+77050000002").getString("password"));
    }
}
