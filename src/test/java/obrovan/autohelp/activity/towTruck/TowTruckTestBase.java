package obrovan.autohelp.activity.towTruck;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.frosquivel.magicalcamera.MagicalCamera;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;

/** Tow-truck screens: a signed-up tow truck as registration leaves it, a client's tow request, taps on bound views. */
public abstract class TowTruckTestBase extends ScreenTestBase {

    /**
     * Registers a tow truck (Алматы, Toyota Camry, one car photo) with the multipart POST that
     * RegistrationTowTruckActivity sends, and writes shPref as it does.
     */
    protected static JSONObject signedUp(String phone) {
        String[] f = {"name", "Ерлан", "year", "05.03.1990", "telephone", phone, "region_id", "2", "city_id", "21",
                "password", "secret", "mark_id", "51", "model_cars_id", "5", "year_car", "2012", "vin_code", "VIN777"};
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < f.length; i += 2)
                body.write(("--B\r\nContent-Disposition: form-data; name=\"" + f[i] + "\"\r\n\r\n" + f[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            body.write("--B\r\nContent-Disposition: form-data; name=\"file[0]\"; filename=\"add_car_file0.jpeg\"\r\n\r\nJPEG\r\n--B--\r\n".getBytes(StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/register/evacuator").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
            c.getOutputStream().write(body.toByteArray());
            JSONObject r = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            prefs("userToken", r.getString("token"), "logged", true, "occupation", "towTruck", "tokenType", "towTruck",
                    "towTruckID", r.getString("id"), "towTruckNotification", false, "regionID", "2", "regionName", "Алматинская",
                    "cityID", "21", "cityName", "Алматы");
            return r;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A client registered as ClientRegistration does: {token, id}. */
    protected static JSONObject client(String phone) {
        return post("/api/register/client", "name", "Айгуль", "telephone", phone, "password", "p1",
                "region_id", "2", "city_id", "21", "individual_id", "1");
    }

    /** A client asks for a tow truck (komek type "1") as NeedTowTruckClient publishes it; returns the komek id. */
    protected static String towRequest(String clientPhone) {
        return post("/api/komek", "token", client(clientPhone).optString("token"), "komek_type", "1",
                "from_address", "Абая 10", "from_latitude", "43.25", "from_longitude", "76.92", "where_address", "Сатпаева 5",
                "where_latitude", "43.23", "where_longitude", "76.94", "telephone", clientPhone,
                "description", "Не заводится").optString("id");
    }

    /** A tap on a bound view; ButterKnife takes the next tap only after the main looper has run. */
    protected static void click(View v) {
        v.performClick();
        await(() -> true);
    }

    /** Taps the row showing this text in the picker dialog that is open now. */
    protected static void pick(String text) {
        RecyclerView rv = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.rv_drop_down) != null) rv = (RecyclerView) d.findViewById(R.id.rv_drop_down);
        tapRowText(rv, text);
    }

    /** Picks a date in the birthday dialog that is open now. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    /** Chooses "Камера" in the photo chooser and returns the camera's shot (the device's photo). */
    protected static void shoot(Activity a) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        MagicalCamera.devicePhoto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }
}
