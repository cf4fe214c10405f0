/*
 * Tests a car service's own profile screens against the backend. open builds any activity and
 * waits for it to load. The tests sign in an Автосервис or СТО account, seed reviews or profile
 * data with direct posts, then read the profile and edit it. Editing includes a round trip through
 * the specialization chooser, whose result intent is handed back to the edit screen before saving,
 * and each save is checked through the backend's stored user. Further cases cover the rating
 * screen, the password checks, and a saved CTO category that the chooser no longer offers.
 */
package obrovan.autohelp.activity.carService;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own profile, its edit (Автосервис and СТО), and my rating with the clients' reviews. */
public class UserProfileCarServiceActivityTest extends CarServiceScreenBase {

    static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        awaitLoaded();
        return a;
    }

    @Test
    public void autoserviceSeesProfileEditsItAndReadsReviews() throws Exception {
        JSONObject s = registerService("autoservice", "+77060000001");
        signedInService(s, "Автосервис");
        JSONObject client = client("Айдар", "+77060000002", "2", "21");
        // Two reviews are posted for the same service and client, one carrying only text and one
        // only the rating 4. The profile then shows (4 из 5), and the rating screen reports one
        // review while showing that text.
        post("/api/review", "autoservice_id", s.getString("id"), "client_id", client.getString("id"), "description", "Отлично покрасили");
        post("/api/review", "autoservice_id", s.getString("id"), "client_id", client.getString("id"), "rating", "4");

        UserProfileCarServiceActivity p = open(UserProfileCarServiceActivity.class);
        assertEquals("Автосервис: ", p.serviceType.getText().toString());
        assertEquals("\"Мастер\"", p.serviceName.getText().toString());
        assertEquals("(4 из 5)", p.serviceRating.getText().toString());
        assertEquals("ул. Абая, 5", p.serviceAddress.getText().toString());
        // The map's first marker must sit at 43.2, 76.9, read through the SupportMapFragment's
        // map.
        assertEquals(new LatLng(43.2, 76.9), ((SupportMapFragment) p.getSupportFragmentManager()
                .findFragmentById(R.id.service_address_map_car_service)).getMap().getMarkers().get(0).getPosition());
        assertTrue(rows(p.recyclerView).toString(), rows(p.recyclerView).contains("Покраска"));

        EditUserProfileCarServiceActivity e = open(EditUserProfileCarServiceActivity.class);
        assertEquals("Мастер", e.organizationName.getText().toString());
        assertEquals("Кузовной ремонт", e.aboutCompany.getText().toString());
        assertEquals("Toyota", e.tvCarBrands.getText().toString());
        assertEquals("2010", e.tvYear.getText().toString());
        click(e.llViewOfSpecializations);
        // The edit screen starts the chooser for a result with chooseType edit. The chooser is
        // built from that same intent, and its result intent is later passed back through
        // receiveResult, which is how the new pick reaches the edit screen.
        Intent started = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals("edit", started.getStringExtra(Const.chooseType));
        ChooseSpecializationsCarService c = Robolectric.buildActivity(ChooseSpecializationsCarService.class, started).setup().get();
        awaitLoaded();
        okHint();
        tapRowText(c.rvSpecializations, "Шиномонтаж");
        // Tapping Шиномонтаж opens a multiple-choice list, and picking Грузовое авто then pressing
        // the positive button adds that entry.
        pick(R.id.rv_drop_down_multiple_choice, "Грузовое авто");
        press(R.id.btnPositive);
        click(c.btnFinish);
        shadowOf(e).receiveResult(started, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        e.organizationName.setText("Мастер Плюс");
        // Save is given the registered password secret1 as the old one, plus two matching new
        // ones.
        e.oldPassword.setText("secret1");
        e.userPassword.setText("secret2");
        e.confirmPassword.setText("secret2");
        click(e.btnSave);
        awaitToast("Сохранено!");
        assertTrue(e.isFinishing());
        JSONObject u = backend.user("autoservice", "+77060000001");
        assertEquals("Мастер Плюс", u.getString("organization_name"));
        assertEquals("secret2", u.getString("password"));
        // Stored specializations are comma-separated triples each ending in a dot. The new pick
        // appears as 3,16,0. and the earlier 2,12,0. remains, so a pick adds to the saved set.
        assertTrue(u.getString("specializations"), u.getString("specializations").contains("3,16,0.")
                && u.getString("specializations").contains("2,12,0."));

        MyRatingCarServiceActivity r = open(MyRatingCarServiceActivity.class);
        assertEquals("4 из 5", r.tvUserRating.getText().toString());
        assertEquals("Отзывы: 1", r.tvRatingCount.getText().toString());
        assertTrue(rows(r.recyclerView).containsAll(java.util.Arrays.asList("Айдар", "Отлично покрасили")));
    }

    @Test
    public void ctoEditsBirthdayKeepingItsGroup() throws Exception {
        JSONObject s = registerService("cto", "+77060000003");
        signedInService(s, "СТО");
        // The group id is read before editing so the last assertion can show that saving keeps
        // cto_group_id unchanged.
        String group = backend.user("cto", "+77060000003").getString("cto_group_id");
        EditUserProfileCTOActivity e = open(EditUserProfileCTOActivity.class);
        assertEquals("Мастер", e.organizationName.getText().toString());
        assertEquals("ул. Абая, 5", e.tvLocationOfOrganization.getText().toString());
        assertEquals("1985", e.tvYearBirth.getText().toString());
        click(e.tvDayBirth);
        // The month argument is zero-based, as in Android date pickers, so 1986, 6, 9 is stored as
        // 09.07.1986.
        pickDate(1986, 6, 9);
        click(e.btnSave);
        awaitToast("Сохранено!");
        JSONObject u = backend.user("cto", "+77060000003");
        assertEquals("09.07.1986", u.getString("birthday"));
        // Experience and specializations keep their registered values, so this save changes only
        // the birthday.
        assertEquals("01.02.2010", u.getString("experience"));
        assertEquals("2,12,0.", u.getString("specializations"));
        assertEquals(group, u.getString("cto_group_id"));
    }

    @Test
    public void ctoChooserKeepsItsDefaultWhenTheSavedCategoryIsGone() throws Exception {
        JSONObject s = registerService("cto", "+77060000005");
        signedInService(s, "СТО");
        // The profile is rewritten to the single triple 9,0,0. before the edit screen opens, so
        // the saved category is one the chooser cannot show.
        multipart("/api/profile/edit/cto", null, "token", s.getString("token"), "specializations", "9,0,0.");
        EditUserProfileCTOActivity e = open(EditUserProfileCTOActivity.class);
        click(e.llViewOfSpecializations);
        Intent started = shadowOf(e).getNextStartedActivityForResult().intent;
        ChooseSpecializationsCTOService c = Robolectric.buildActivity(ChooseSpecializationsCTOService.class, started).setup().get();
        awaitLoaded();
        okHint();
        // A one-second wait gives the saved profile time to answer after loading. The first level
        // must still read its default Техническое обслуживание afterwards.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end); // the saved profile answers meanwhile
        assertEquals("Техническое обслуживание", c.tvFirstLevel.getText().toString());
        tapRowText(c.recyclerViewSecondLevel, "Ремонт ходовой");
        click(c.btnFinish);
        // The chooser returns three comma-separated numbers without the trailing dot used in the
        // stored profile.
        assertEquals("1,3,0", shadowOf(c).getResultIntent().getStringExtra("specializations"));
    }

    @Test
    public void editChecksPasswordsAndRatingNeedsSignIn() throws Exception {
        signedInService(registerService("autoservice", "+77060000004"), "Автосервис");
        EditUserProfileCarServiceActivity e = open(EditUserProfileCarServiceActivity.class);
        e.userPassword.setText("new1");
        e.confirmPassword.setText("new1");
        click(e.btnSave);
        // The refusals come in order. A new password without the old one is refused first, then
        // two new fields that differ.
        assertEquals(e.getString(R.string.fill_password_field), lastToast());
        e.oldPassword.setText("wrong");
        e.confirmPassword.setText("new2");
        click(e.btnSave);
        assertEquals(e.getString(R.string.new_password_are_not_equal), lastToast());
        e.confirmPassword.setText("new1");
        click(e.btnSave);
        // With matching new fields, the wrong old password goes to the backend, which answers
        // Ошибка! and keeps secret1.
        awaitToast("Ошибка!");
        assertEquals("secret1", backend.user("autoservice", "+77060000004").getString("password"));

        // With tokenType unknown, opening the rating screen toasts need_registration.
        prefs("tokenType", "unknown");
        MyRatingCarServiceActivity r = Robolectric.buildActivity(MyRatingCarServiceActivity.class).setup().get();
        assertEquals(r.getString(R.string.need_registration), lastToast());
    }
}
