package obrovan.autohelp.activity.carMarket;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import obrovan.autohelp.ScreenTestBase;

import static org.robolectric.Shadows.shadowOf;

/** The car-market screens' tests: backend calls as the app makes them, a signed-in shop, dialog rows. */
abstract class CarMarketScreenBase extends ScreenTestBase {

    /** POSTs the pairs as a form (as the app's multipart/form requests send them) and returns the JSON answer. */
    static JSONObject form(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); ByteArrayOutputStream b = new ByteArrayOutputStream()) {
            in.transferTo(b);
            return new JSONObject(b.toString("UTF-8"));
        }
    }

    /** Registers a shop with the fields RegistrationCarMarketActivity sends; returns the backend's answer. */
    static JSONObject registerShop(String telephone) throws Exception {
        return form("/api/register/autoshop", "name", "Ерлан", "region_id", "2", "city_id", "21",
                "organization_name", "Запчасти Плюс", "telephone", telephone, "password", "secret1", "type_id", "1",
                "address", "ул. Абая 10", "latitude", "43.25", "longitude", "76.95", "experience", "05.03.2015",
                "email", "shop@mail.kz", "cat_spore", "4,1", "brands", "3");
    }

    /** Writes shPref as SignInCarMarketActivity does from the session answer. */
    static void signedIn(JSONObject s) throws Exception {
        prefs("userToken", s.getString("token"), "occupation", "carMarket", "logged", true, "tokenType", "carMarket",
                "regionID", s.getString("region_id"), "regionName", s.getString("region"), "cityID", s.getString("city_id"),
                "cityName", s.getString("city"), "carMarketID", s.getString("id"), "carMarketOrCarAnalysis", s.getString("type"));
    }

    /** The latest showing dialog that holds a view with this id. */
    static Dialog dialogWith(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog with view " + id);
    }

    /** A real tap (down and up) on the row showing this text, as RecyclerTouchListener needs. */
    static void tapText(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), Math.max(rv.getMeasuredHeight(), 4000));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (!texts(row).contains(text)) continue;
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** A click on a bound view; idling lets ButterKnife's debouncing take the next click. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }
}
