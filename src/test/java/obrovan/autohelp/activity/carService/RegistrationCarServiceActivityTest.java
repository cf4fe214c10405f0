/*
 * Tests car-service registration and sign-in for both kinds, Автосервис and СТО. `open` builds the
 * form and waits for it to load. `fill` sets the fields both kinds share. `choose` runs the
 * specialization chooser the form starts and feeds its result back. `signIn` builds the sign-in
 * screen and submits it. The tests check the stored backend user, preferences, Firebase topics and
 * the specialization strings each chooser returns. Further tests walk the order of validation
 * toasts for both forms.
 */
package obrovan.autohelp.activity.carService;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An Автосервис and a СТО register through the form and the real choosers, then sign in. */
public class RegistrationCarServiceActivityTest extends CarServiceScreenBase {

    static RegistrationCarServiceActivity open() {
        // The drawer header opens registration for occupation "carService" not signed in as one.
        prefs("occupation", "carService", "logged", true, "tokenType", "unknown");
        RegistrationCarServiceActivity a = Robolectric.buildActivity(RegistrationCarServiceActivity.class).setup().get();
        // The helper returns only after the form's loading is over, so pickers already have their
        // data.
        awaitLoaded();
        return a;
    }

    /** Opens the chooser the form starts, lets run choose there, and hands its result back. */
    static Intent choose(RegistrationCarServiceActivity a, Class<? extends Activity> chooser, java.util.function.Consumer<Activity> run) {
        // Both choosers are started from the same row. Which one starts depends on the kind
        // selected on the form, and that is asserted below.
        click(a.llViewOfSpecializations);
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(chooser.getName(), started.getComponent().getClassName());
        // The chooser is told it serves registration through the chooseType extra.
        assertEquals("registration", started.getStringExtra(Const.chooseType));
        // The chooser is built from the very intent the form started, so it receives the same
        // extras.
        Activity c = Robolectric.buildActivity(chooser, started).setup().get();
        awaitLoaded();
        okHint();
        run.accept(c);
        // The chooser must have finished with RESULT_OK. Its result intent is then handed to the
        // form as if the chooser had returned.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Intent result = shadowOf(c).getResultIntent();
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
        return result;
    }

    /** Fills what both kinds share; the test then sets the kind's own fields. */
    static void fill(RegistrationCarServiceActivity a, String phone) {
        // As on the car-market form, the region must be set before the city picker opens.
        click(a.llRegion);
        pick(R.id.rv_drop_down, "Алматинская");
        click(a.llRegionCity);
        pick(R.id.rv_drop_down, "Алматы");
        click(a.llCarBrands);
        pick(R.id.rv_drop_down_multiple_choice, "Toyota");
        press(R.id.btnPositive);
        a.userName.setText("Ерлан");
        click(a.tvDayCareer);
        // The month is zero-based here too: 1 is stored as 02, as the later experience assertion
        // shows.
        pickDate(2010, 1, 1);
        a.phoneNumberCarService.setText(phone);
        a.userPassword.setText("secret1");
        a.confirmPassword.setText("secret1");
    }

    /** Signs in through SignInCarServiceActivity as the given kind. */
    static SignInCarServiceActivity signIn(String type, String phone, String password) {
        // tokenType is reset before building, so each sign-in starts from the not-signed-in state.
        prefs("tokenType", "unknown");
        SignInCarServiceActivity s = Robolectric.buildActivity(SignInCarServiceActivity.class).setup().get();
        // The sign-in screen starts on Автосервис, so only СТО needs a pick.
        if (type.equals("СТО")) {
            click(s.llCarServiceOrCTO);
            pick(R.id.rv_drop_down, "СТО");
        }
        s.phone.setText(phone);
        s.userPassword.setText(password);
        click(s.btnSignIn);
        return s;
    }

    @Test
    public void autoserviceRegistersWithChosenSpecializationAndSignsIn() throws Exception {
        // The topic set is static and shared, so it is cleared before the wait below checks for a
        // subscription.
        FirebaseMessaging.topics.clear();
        RegistrationCarServiceActivity a = open();
        // A new form defaults to Автосервис.
        assertEquals("Автосервис", a.tvCarServiceOrCtoService.getText().toString());
        fill(a, "7011234567");
        a.organizationName.setText("Мастер");
        a.aboutCompanyCarService.setText("Кузовной ремонт");
        // After this toggle and its hint, the backend user is stored with komek "1".
        click(a.ivCanRender);
        okHint();
        click(a.llOpenNewMap);
        // The place picker's result supplies the address and coordinates without running the
        // picker itself.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PlacePicker.resultIntent("Мастер", "ул. Абая, 5", new LatLng(43.2, 76.9)));
        choose(a, ChooseSpecializationsCarService.class, c -> {
            // A second-level row opens a multi-choice list of third levels. The positive button
            // confirms it, and btnFinish returns the result.
            tapRowText(((ChooseSpecializationsCarService) c).rvSpecializations, "Кузовные работы");
            pick(R.id.rv_drop_down_multiple_choice, "Покраска");
            press(R.id.btnPositive);
            click(((ChooseSpecializationsCarService) c).btnFinish);
        });
        assertEquals("[Покраска]", a.tvViewOfSpecializations.getText().toString());

        click(a.btnRegistr);
        // Registration counts as finished when the "autoservice" topic is subscribed.
        await(() -> FirebaseMessaging.topics.contains("autoservice"));
        JSONObject u = backend.user("autoservice", "+77011234567");
        assertEquals("Мастер", u.getString("organization_name"));
        // The specializations value is stored exactly as the chooser produced it.
        assertEquals("2,12,0.", u.getString("specializations"));
        assertEquals("51", u.getString("brands"));
        assertEquals("1", u.getString("komek"));
        assertEquals("ул. Абая, 5", u.getString("address"));
        assertEquals("01.02.2010", u.getString("experience"));
        assertEquals("Кузовной ремонт", u.getString("about"));
        assertEquals("Автосервис", shPref().getString("ctoOrCarService", null));
        assertEquals(u.getString("id"), shPref().getString("carServiceID", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        FirebaseMessaging.topics.clear();
        // Signing in with the same ten digits resubscribes the topic and stores this user's token.
        SignInCarServiceActivity s = signIn("Автосервис", "7011234567", "secret1");
        await(() -> FirebaseMessaging.topics.contains("autoservice"));
        assertEquals(u.getString("token"), shPref().getString("userToken", null));
        assertEquals("carService", shPref().getString("tokenType", null));
        assertEquals("Алматы", shPref().getString("cityName", null));
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ctoRegistersInItsGroupWithBirthdayAndSignsIn() throws Exception {
        FirebaseMessaging.topics.clear();
        RegistrationCarServiceActivity a = open();
        // Switching to СТО shows a hint and the group name field in place of the plain
        // organization name.
        click(a.llCarServiceOrCtoService);
        pick(R.id.rv_drop_down, "СТО");
        okHint();
        assertEquals(android.view.View.VISIBLE, a.organizationNameCTO.getVisibility());
        fill(a, "7017654321");
        // The group list arrives after `fill`, so its adapter is awaited before use.
        await(() -> a.organizationNameCTO.getAdapter() != null);
        // The item-click listener is called directly at position 0, with a ListView on the same
        // adapter, to select the first group.
        ListView groups = new ListView(a);
        groups.setAdapter(a.organizationNameCTO.getAdapter());
        a.organizationNameCTO.setText("СТО Авангард");
        a.organizationNameCTO.getOnItemClickListener().onItemClick(groups, null, 0, 0);
        // Choosing a group fills the location field from that group.
        assertEquals("ул. Абая, 1", a.tvLocationOfOrganization.getText().toString());
        click(a.tvDayBirth);
        pickDate(1985, 3, 3);
        // "Легковое авто" stands under Шиномонтаж (17) and under Автомойка (29).
        Intent r = choose(a, ChooseSpecializationsCTOService.class, c -> {
            click(((ChooseSpecializationsCTOService) c).llFirstLevel);
            pick(R.id.rv_drop_down, "Шиномонтаж");
            tapRowText(((ChooseSpecializationsCTOService) c).recyclerViewSecondLevel, "Легковое авто");
            click(((ChooseSpecializationsCTOService) c).btnFinish);
        });
        // Only the entry under the chosen first level comes back, as a single triple with no
        // trailing period.
        assertEquals("3,17,0", r.getStringExtra("specializations"));

        click(a.btnRegistr);
        await(() -> FirebaseMessaging.topics.contains("cto"));
        JSONObject u = backend.user("cto", "+77017654321");
        // The selected group's id is sent as cto_group_id.
        assertEquals("1", u.getString("cto_group_id"));
        assertEquals("03.04.1985", u.getString("birthday"));
        assertEquals("3,17,0", u.getString("specializations"));
        assertEquals("СТО", shPref().getString("ctoOrCarService", null));

        // Pushes were switched off before; signing in subscribes again, so the switch shows on.
        prefs("carServiceNotification", true);
        FirebaseMessaging.topics.clear();
        signIn("СТО", "7017654321", "secret1");
        await(() -> FirebaseMessaging.topics.contains("cto"));
        assertEquals(u.getString("token"), shPref().getString("userToken", null));
        assertFalse(shPref().getBoolean("carServiceNotification", true));
        assertEquals("СТО", shPref().getString("ctoOrCarService", null));
    }

    @Test
    public void choosersTakeThirdLevelsFromTheirOwnSecondLevel() throws Exception {
        // "Двигатель" stands under Тюнинг (22) and Автомойка (27), each with its own third level
        // and its own "Другое" (4 and 6).
        RegistrationCarServiceActivity a = open();
        // Two third levels are ticked under Двигатель, and two positive presses close the dialogs
        // before finishing.
        Intent r = choose(a, ChooseSpecializationsCarService.class, c -> {
            tapRowText(((ChooseSpecializationsCarService) c).rvSpecializations, "Тюнинг");
            pick(R.id.rv_drop_down_multiple_choice, "Двигатель");
            pick(R.id.rv_drop_down_multiple_choice, "Чип-тюнинг");
            pick(R.id.rv_drop_down_multiple_choice, "Другое");
            press(R.id.btnPositive);
            press(R.id.btnPositive);
            click(((ChooseSpecializationsCarService) c).btnFinish);
        });
        // Each chosen third level becomes its own triple ending in a period: "4,22,3." followed by
        // "4,22,4.".
        assertEquals("4,22,3.4,22,4.", r.getStringExtra("specializations"));

        // In the СТО chooser a row without a third level keeps none of the row tapped before it.
        click(a.llCarServiceOrCtoService);
        pick(R.id.rv_drop_down, "СТО");
        okHint();
        r = choose(a, ChooseSpecializationsCTOService.class, c -> {
            ChooseSpecializationsCTOService s = (ChooseSpecializationsCTOService) c;
            click(s.llFirstLevel);
            pick(R.id.rv_drop_down, "Тюнинг");
            tapRowText(s.recyclerViewSecondLevel, "Двигатель");
            pick(R.id.rv_drop_down_multiple_choice, "Чип-тюнинг");
            pick(R.id.rv_drop_down_multiple_choice, "Другое");
            press(R.id.btnPositive);
            tapRowText(s.recyclerViewSecondLevel, "Акустика");
            click(s.btnFinish);
        });
        // The СТО chooser joins triples with periods and adds no trailing one. Акустика with no
        // third level adds 4,18,0 and appears first.
        assertEquals("4,18,0.4,22,3.4,22,4", r.getStringExtra("specializations"));
        // The names start with the first level and list Акустика before the Двигатель items.
        assertEquals("Тюнинг,Акустика,Двигатель,Чип-тюнинг,Другое", r.getStringExtra("specializationsName"));
    }

    @Test
    public void registrationChecksFieldsShortChoiceAndExistingPhone() throws Exception {
        registerService("autoservice", "+77011112222");
        RegistrationCarServiceActivity a = open();
        click(a.btnRegistr);
        // Local checks show their toast synchronously, so lastToast is read at once. Server
        // answers below need awaitToast.
        assertEquals(a.getString(R.string.choose_region), lastToast());
        click(a.llRegionCity);
        assertEquals("Сначала выберите регион", lastToast());
        fill(a, "7011112222");
        click(a.btnRegistr);
        // An Автосервис must have an organization name, which `fill` leaves empty.
        assertEquals(a.getString(R.string.choose_organization_name), lastToast());
        a.organizationName.setText("Мастер");
        a.tvLocationOfOrganization.setText("ул. Абая, 5");
        click(a.btnRegistr);
        assertEquals(a.getString(R.string.choose_view_of_specializations), lastToast());

        // E2: one short level-2 name ("[Другое]" is under 10 characters) comes back without a crash.
        Intent r = choose(a, ChooseSpecializationsCarService.class, c -> {
            tapRowText(((ChooseSpecializationsCarService) c).rvSpecializations, "Тюнинг");
            pick(R.id.rv_drop_down_multiple_choice, "Другое");
            press(R.id.btnPositive);
            click(((ChooseSpecializationsCarService) c).btnFinish);
        });
        // A single third level gives one triple with the trailing period.
        assertEquals("4,24,0.", r.getStringExtra("specializations"));
        assertTrue(a.tvViewOfSpecializations.getText().toString().startsWith("Другое"));

        // Another type needs the other chooser, so the choice is dropped.
        click(a.llCarServiceOrCtoService);
        pick(R.id.rv_drop_down, "СТО");
        okHint();
        click(a.llCarServiceOrCtoService);
        pick(R.id.rv_drop_down, "Автосервис");
        click(a.btnRegistr);
        assertEquals(a.getString(R.string.choose_view_of_specializations), lastToast());
        choose(a, ChooseSpecializationsCarService.class, c -> {
            tapRowText(((ChooseSpecializationsCarService) c).rvSpecializations, "Тюнинг");
            pick(R.id.rv_drop_down_multiple_choice, "Другое");
            press(R.id.btnPositive);
            click(((ChooseSpecializationsCarService) c).btnFinish);
        });
        a.confirmPassword.setText("other");
        click(a.btnRegistr);
        // The password mismatch is reported before the server sees the request.
        assertEquals(a.getString(R.string.passwords_not_equal), lastToast());
        a.confirmPassword.setText("secret1");
        click(a.btnRegistr);
        // The server refuses the taken phone, and the backend still holds only the one service
        // registered at the start.
        awaitToast(a.getString(R.string.phone_exist));
        assertEquals(1, backend.all("autoservice").length());
    }

    @Test
    public void signInChecksPhonePasswordAndCredentials() throws Exception {
        registerService("cto", "+77013334444");
        // `signIn` submits at once, so this five-digit phone triggers the local length toast.
        SignInCarServiceActivity s = signIn("СТО", "70133", "secret1");
        assertEquals(s.getString(R.string.choose_phone_or_smaller_than_10), lastToast());
        s.phone.setText("7013334444");
        s.userPassword.setText("");
        click(s.btnSignIn);
        assertEquals(s.getString(R.string.choose_password), lastToast());
        s.userPassword.setText("wrong");
        click(s.btnSignIn);
        awaitToast(s.getString(R.string.wrong_phone_or_password));
        // The same phone is no Автосервис.
        click(s.llCarServiceOrCTO);
        pick(R.id.rv_drop_down, "Автосервис");
        s.userPassword.setText("secret1");
        // Toasts are cleared so the wait matches a new toast, not the identical one shown just
        // before.
        org.robolectric.shadows.ShadowToast.reset();
        click(s.btnSignIn);
        awaitToast(s.getString(R.string.wrong_phone_or_password));
        // No failed attempt changed tokenType.
        assertEquals("unknown", shPref().getString("tokenType", null));
    }
}
