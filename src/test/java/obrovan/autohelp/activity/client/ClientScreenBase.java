package obrovan.autohelp.activity.client;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import obrovan.autohelp.ScreenTestBase;

import static org.robolectric.Shadows.shadowOf;

/** The client request screens' tests: a client signed up and in as the app does it, backend calls, row taps. */
abstract class ClientScreenBase extends ScreenTestBase {

    /** POSTs the pairs to the backend stand-in as a form, or as multipart with one photo file[0] as the forms send it. */
    static JSONObject postForm(String path, String... kv) throws Exception {
        return post(path, false, kv);
    }

    static JSONObject post(String path, boolean photo, String... kv) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String b = "tcr-boundary";
        for (int i = 0; i < kv.length; i += 2) {
            String part = photo ? "--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n"
                    : (i == 0 ? "" : "&") + kv[i] + "=" + URLEncoder.encode(kv[i + 1], "UTF-8");
            body.write(part.getBytes(StandardCharsets.UTF_8));
        }
        if (photo) body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file[0]\"; filename=\"p.jpeg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\nJPEG\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", photo ? "multipart/form-data;boundary=" + b : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            body.writeTo(out);
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a client and signs it in, writing shPref as SignInClientActivity does; returns the token. */
    static String signInClient(String telephone) throws Exception {
        postForm("/api/register/client", "name", "Айдар", "telephone", telephone, "password", "secret",
                "region_id", "1", "city_id", "1", "individual_id", "1");
        JSONObject r = postForm("/api/auth/client", "telephone", telephone, "password", "secret");
        prefs("userToken", r.getString("token"), "logged", true, "occupation", "client", "tokenType", "client",
                "regionID", r.getString("region_id"), "regionName", r.getString("region"),
                "cityID", r.getString("city_id"), "cityName", r.getString("city"), "userID", r.getString("id"));
        return r.getString("token");
    }

    /** Seeds the client's requests with the fields the request forms send; each returns the new id. */
    static String repair(String token) throws Exception {
        return post("/api/create/order_repair", true, "token", token, "region_id", "1", "city_id", "1", "mark_id", "3",
                "model_cars_id", "1", "year_car", "2010", "engine_valume", "3.0", "assembly", "Европейская",
                "autoservice_cat_id", "1", "autoservice_cat_2", "1,2", "note", "Стучит мотор").getString("id");
    }

    static String spare(String token) throws Exception {
        return post("/api/create/order_spare", true, "token", token, "region_id", "1", "city_id", "1", "mark_id", "51",
                "model_cars_id", "5", "year_car", "2015", "engine_valume", "", "assembly", "", "vin_code", "",
                "autoshop_cat_id", "1", "view_spare", "Зимние шины R16", "used_spare", "0", "new_spare", "1",
                "note", "Срочно").getString("id");
    }

    static String komek(String token, String type) throws Exception {
        return post("/api/komek", true, "token", token, "komek_type", type, "from_address", "Абая 1",
                "from_latitude", "43.2", "from_longitude", "76.9", "where_address", type.equals("1") ? "Сейфуллина 5" : "",
                "where_latitude", type.equals("1") ? "43.3" : "", "where_longitude", type.equals("1") ? "76.95" : "",
                "telephone", "+77015556677", "description", "Пробило колесо на трассе").getString("id");
    }

    /** Clicks and idles the main looper, which re-enables ButterKnife's debounced clicks. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real tap (down, up) on the row at position: RecyclerTouchListener reacts to touches only. */
    static void tap(RecyclerView rv, int position) {
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
