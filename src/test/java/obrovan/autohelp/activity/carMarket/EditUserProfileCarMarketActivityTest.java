/*
 * Checks the car-market profile editor for a signed-in shop: the form is first filled from the
 * shop's own profile, then the edits that are saved reach the backend and shPref, and bad
 * passwords or a taken phone are refused. open registers and signs in a shop, then builds the
 * screen without extras and waits for the profile to arrive. Drop-down choices go through the base
 * class's pick and press helpers, and the place picker's answer is handed back with receiveResult.
 */
package obrovan.autohelp.activity.carMarket;

import android.app.Activity;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditUserProfileCarMarketActivityTest extends CarMarketScreenBase {

    /** The drawer's pencil opens the edit screen (no extras); waits until the own profile fills it. */
    private EditUserProfileCarMarketActivity open(String telephone) throws Exception {
        // Signing in first lets the screen, built without extras, load the signed-in shop's own
        // profile.
        signedInShop(registerShop(telephone));
        EditUserProfileCarMarketActivity a = Robolectric.buildActivity(EditUserProfileCarMarketActivity.class).setup().get();
        // The organization name showing up is the signal that the profile has loaded into the
        // form.
        await(() -> text(a.organizationName).equals("Запчасти Плюс"));
        return a;
    }

    @Test
    public void prefillsProfileAndSavesChanges() throws Exception {
        EditUserProfileCarMarketActivity a = open("+77015550005");
        assertEquals("Ерлан", text(a.userName));
        // registerShop's region 2, city 21, type 1, brands 3 and cat_spore 4,1 show as
        // Алматинская, Алматы, Автомагазин, BMW and Запчасти, Шины.
        assertEquals("Алматинская", text(a.tvRegion));
        assertEquals("Алматы", text(a.tvRegionCity));
        assertEquals("Автомагазин", text(a.tvEditCarMarketOrCarAnalysis));
        assertEquals("BMW", text(a.tvCarBrands));
        assertEquals("Запчасти, Шины", text(a.tvViewOfSpecializations));
        // The raw phone text is the number without +7: +77015550005 reads as 7015550005.
        assertEquals("7015550005", a.phone.getRawText());
        // The experience date from registration, 05.03.2015, is split into day, month and year
        // fields.
        assertEquals("05.03.2015", text(a.tvDay) + "." + text(a.tvMonth) + "." + text(a.tvYear));
        assertEquals("ул. Абая 10", text(a.locationOfOrganization));

        a.organizationName.setText("Запчасти Про");
        click(a.llEditCarMarket);
        pick(R.id.rv_drop_down, "Талдыкорган");
        click(a.llEditCarMarketOrCarAnalysis);
        pick(R.id.rv_drop_down, "Авторазбор");
        click(a.llCarBrands);
        // The multiple-choice list adds Hyundai to BMW, which is already chosen, and the change
        // applies only after btnPositive.
        pick(R.id.rv_drop_down_multiple_choice, "Hyundai");
        press(R.id.btnPositive);
        assertEquals("BMW, Hyundai", text(a.tvCarBrands));
        click(a.llOpenNewMap);
        // The place picker's answer is handed back as RESULT_OK with a name, an address and
        // coordinates.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                PlacePicker.resultIntent("Запчасти Про", "ул. Толе би 3, Талдыкорган", new LatLng(45.01, 78.37)));
        // Changing the password needs the old one as well, which here is the registration
        // password.
        a.oldPassword.setText("secret1");
        a.password.setText("secret9");
        a.confirmPassword.setText("secret9");
        click(a.btnRegistr);
        awaitToast("Данные сохранены");

        JSONObject u = backend.user("autoshop", "+77015550005");
        assertEquals("Ерлан", u.getString("name"));
        assertEquals("Запчасти Про", u.getString("organization_name"));
        // Талдыкорган is saved as city 17, Авторазбор as type 2, and Hyundai adds brand 22 next to
        // 3.
        assertEquals("17", u.getString("city_id"));
        assertEquals("2", u.getString("type_id"));
        // Only the set of brands is compared, not their order.
        assertEquals(new HashSet<>(Arrays.asList("3", "22")), new HashSet<>(Arrays.asList(u.getString("brands").split(","))));
        assertEquals("ул. Толе би 3, Талдыкорган", u.getString("address"));
        assertEquals("45.01", u.getString("latitude"));
        assertEquals("secret9", u.getString("password"));
        // The chosen city and shop type are also written to shPref.
        assertEquals("Талдыкорган", shPref().getString("cityName", null));
        assertEquals("17", shPref().getString("cityID", null));
        assertEquals("Авторазбор", shPref().getString("carMarketOrCarAnalysis", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectsBadPasswordsAndTakenPhone() throws Exception {
        // A second shop holds +77015550009, so the first shop can't take that number.
        registerShop("+77015550009");
        EditUserProfileCarMarketActivity a = open("+77015550008");
        a.password.setText("secret9");
        a.confirmPassword.setText("secret9");
        // A new password without the old one is refused with markettow_choose_old_password.
        click(a.btnRegistr);
        awaitToast(a.getString(R.string.markettow_choose_old_password));
        a.oldPassword.setText("wrong11");
        click(a.btnRegistr);
        // A wrong old password gets Ошибка! and leaves the stored password unchanged.
        awaitToast("Ошибка!");
        assertEquals("secret1", backend.user("autoshop", "+77015550008").getString("password"));

        // With the password fields cleared, only the phone change is tried.
        a.oldPassword.setText("");
        a.password.setText("");
        a.confirmPassword.setText("");
        a.phone.setText("7015550009");
        click(a.btnRegistr);
        awaitToast(a.getString(R.string.phone_exist));
        // The refused save leaves the stored organization name as it was registered.
        assertEquals("Запчасти Плюс", backend.user("autoshop", "+77015550008").getString("organization_name"));
    }
}
