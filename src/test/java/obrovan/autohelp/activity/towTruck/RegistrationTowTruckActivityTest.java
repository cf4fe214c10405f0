package obrovan.autohelp.activity.towTruck;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.frosquivel.magicalcamera.MagicalCamera;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTowTruckActivityTest extends ScreenTestBase {

    /** Taps the row showing this text in the picker dialog that is open now (a real down/up touch). */
    static void pick(String text) {
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_drop_down);
        await(() -> rv.getChildCount() > 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (!text.equals(((TextView) row.findViewById(R.id.itemText)).getText().toString())) continue;
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
            await(() -> true);
            return;
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks a date in the birthday dialog that is open now. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Chooses "Камера" in the photo chooser and returns the camera's shot (the device's photo). */
    static void shoot(Activity a) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        MagicalCamera.devicePhoto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    static RegistrationTowTruckActivity open() {
        prefs("occupation", "towTruck", "logged", true, "tokenType", "unknown");
        RegistrationTowTruckActivity a = Robolectric.buildActivity(RegistrationTowTruckActivity.class).setup().get();
        await(() -> !Const.progDialog.isShowing());
        return a;
    }

    /** Fills every field of the form; the test then breaks one of them. */
    static void fill(RegistrationTowTruckActivity a, String phone) {
        a.llRegion.performClick();
        pick("Алматинская");
        a.llRegionCity.performClick();
        pick("Алматы");
        a.llMark.performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnHintOK).performClick();
        pick("Toyota");
        a.llModel.performClick();
        pick("Camry");
        a.graduateYear.setText("2010");
        a.vinCode.setText("JT123456789");
        a.userName.setText("Серик");
        a.tvDay.performClick();
        pickDate(1990, 2, 5);
        a.phoneNumber.setText(phone);
        a.userPassword.setText("secret");
        a.confirmPassword.setText("secret");
    }

    @Test
    public void registersWithPhotosAndSubscribesToPushTopics() throws Exception {
        FirebaseMessaging.topics.clear();
        RegistrationTowTruckActivity a = open();
        fill(a, "7011112233");
        a.rlAddAvatarPhoto.performClick();
        shoot(a);
        await(() -> a.llCameraImageAndTextAvatar.getVisibility() == View.GONE);
        a.rlAddCarPhotos.performClick();
        shoot(a);
        await(() -> a.llCameraImageAndTextCars.getVisibility() == View.GONE);
        assertTrue(a.ivAvatarPhoto.getDrawable() != null && a.ivCarPhotos.getDrawable() != null);

        a.btnRegistr.performClick();
        await(() -> FirebaseMessaging.topics.contains("evacuator"));

        JSONObject u = backend.user("evacuator", "+77011112233");
        assertEquals("Серик", u.getString("name"));
        assertEquals("05.03.1990", u.getString("year"));
        assertEquals("2", u.getString("region_id"));
        assertEquals("51", u.getString("mark_id"));
        assertEquals("2010", u.getString("year_car"));
        assertEquals("secret", u.getString("password"));
        assertTrue(u.getString("avatar_img").startsWith("/uploads/"));
        assertEquals(1, u.getJSONArray("car_img").length());
        assertEquals(u.getString("id"), shPref().getString("towTruckID", null));
        assertEquals(u.getString("token"), shPref().getString("userToken", null));
        assertEquals("towTruck", shPref().getString("tokenType", null));
        assertEquals("Алматы", shPref().getString("cityName", null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validationToastsAndExistingPhone() {
        RegistrationTowTruckActivity a = open();
        a.btnRegistr.performClick();
        assertEquals(a.getString(R.string.choose_region), lastToast());
        a.llRegionCity.performClick();
        assertEquals("Сначала выберите регион", lastToast());
        a.llModel.performClick();
        assertEquals("Сначала выберите марку", lastToast());

        fill(a, "7019998877");
        a.userName.setText("Ас");
        a.btnRegistr.performClick();
        assertEquals(a.getString(R.string.name_must_be_greater), lastToast());
        a.userName.setText("Асан");
        a.phoneNumber.setText("70199988");
        a.btnRegistr.performClick();
        assertEquals(a.getString(R.string.choose_phone_or_smaller_than_10), lastToast());
        a.phoneNumber.setText("7019998877");
        a.confirmPassword.setText("other");
        a.btnRegistr.performClick();
        assertEquals(a.getString(R.string.passwords_not_equal), lastToast());
        a.confirmPassword.setText("secret");
        a.btnRegistr.performClick();
        await(() -> backend.user("evacuator", "+77019998877") != null);

        RegistrationTowTruckActivity again = open();
        fill(again, "7019998877");
        again.btnRegistr.performClick();
        awaitToast(a.getString(R.string.phone_exist));
    }

}
