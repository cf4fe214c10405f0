/*
 * Checks the tow truck's profile screen and the car screen it opens, for a tow truck registered
 * with signedUp. The first test waits for the profile to load and taps the car card. It then
 * builds ShowOneCarTowTruckActivity from the captured intent and compares the car fields and the
 * slider photo URL with what the backend stored. The second test replaces the session token, so
 * both screens get a failed answer and show the error toast.
 */
package obrovan.autohelp.activity.towTruck;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserProfileTowTruckActivityTest extends TowTruckTestBase {

    @Test
    public void showsOwnProfileAndOpensOwnCar() throws Exception {
        JSONObject r = signedUp("+77040000001");
        UserProfileTowTruckActivity a = Robolectric.buildActivity(UserProfileTowTruckActivity.class).setup().get();
        await(() -> a.userName.getText().length() > 0);
        assertEquals("Ерлан", a.userName.getText().toString());
        assertEquals("+77040000001", a.userPhone.getText().toString());
        // Nobody has rated the newly registered tow truck, so the count is 0.
        assertEquals("(0 из 5)", a.userRatingTowTruck.getText().toString());
        assertEquals("ToyotaCamry,2012", a.carMarkModelYear.getText().toString());

        click(a.towTruckCardView);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(r.getString("id"), open.getStringExtra(Const.carID));
        ShowOneCarTowTruckActivity car = Robolectric.buildActivity(ShowOneCarTowTruckActivity.class, open).setup().get();
        await(() -> car.carMark.getText().length() > 0);
        assertEquals("Camry", car.carModel.getText().toString());
        assertEquals("2012", car.graduateYear.getText().toString());
        assertEquals("VIN код: VIN777", car.carVinCode.getText().toString());
        // The backend stores a relative photo path, and the slider's URL is the host followed by
        // that path.
        String photo = backend.user("evacuator", "+77040000001").getJSONArray("car_img").getString(0);
        assertEquals("https://tow-api.example" + photo, car.slider.getCurrentSlider().getUrl());
    }

    @Test
    public void expiredSessionShowsError() {
        signedUp("+77040000002");
        prefs("userToken", "gone");
        Robolectric.buildActivity(UserProfileTowTruckActivity.class).setup();
        awaitToast("Ошибка!");
        // Clears the profile screen's toast so that the next awaitToast can only match the car
        // screen's error.
        ShadowToast.reset();
        Robolectric.buildActivity(ShowOneCarTowTruckActivity.class).setup();
        awaitToast("Ошибка!");
    }
}
