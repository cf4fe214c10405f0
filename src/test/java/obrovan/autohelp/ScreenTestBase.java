package obrovan.autohelp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frosquivel.magicalcamera.MagicalCamera;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import obrovan.autohelp.R;
import obrovan.autohelp.utils.Const;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs every screen test against the backend stand-in, which the app reaches through autohelp.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("autohelp.server", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("autohelp.server");
    }

    /**
     * Runs what a test left on the main looper: ButterKnife turns its (static) click listener back on
     * by a posted runnable, and a runnable dropped at the end of a test would leave every later
     * test's @OnClick dead.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes shPref as sign-in and MainActivity's first start write it: pairs of key and value. */
    protected static void prefs(Object... keyValues) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("shPref", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Boolean) e.putBoolean((String) keyValues[i], (Boolean) v);
            else e.putString((String) keyValues[i], (String) v);
        }
        e.commit();
    }

    protected static SharedPreferences shPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shPref", Context.MODE_PRIVATE);
    }

    /** Idles the main looper until the condition holds (Volley answers on the main thread), ten seconds at most. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** POSTs JSON string fields to the backend stand-in as the app's JsonObjectRequests do: pairs of key and value. */
    protected static JSONObject post(String path, String... kv) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) body.put(kv[i], kv[i + 1]);
            return send(path, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs the pairs as a url-encoded form, as the app's StringRequests send their params. */
    protected static JSONObject form(String path, String... kv) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], UTF_8));
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes(UTF_8));
    }

    /** POSTs the pairs as multipart, as the app's VolleyMultipartRequests do, with one JPEG part named file unless null. */
    protected static JSONObject multipart(String path, String file, String... kv) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append("--B\r\nContent-Disposition: form-data; name=\"").append(kv[i]).append("\"\r\n\r\n").append(kv[i + 1]).append("\r\n");
        if (file != null) body.append("--B\r\nContent-Disposition: form-data; name=\"").append(file)
                .append("\"; filename=\"a.jpeg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG\r\n");
        return send(path, "multipart/form-data;boundary=B", body.append("--B--\r\n").toString().getBytes(UTF_8));
    }

    private static JSONObject send(String path, String contentType, byte[] body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a client with the fields ClientRegistration sends (password "secret"); returns its session. */
    protected static JSONObject client(String name, String telephone, String regionId, String cityId) {
        return post("/api/register/client", "name", name, "telephone", telephone, "password", "secret",
                "region_id", regionId, "city_id", cityId, "individual_id", "1");
    }

    /** Signs a client (Акмолинская / Астана) up and in at /api/auth/client and writes shPref as SignInClientActivity does; returns the token. */
    protected static String signInClient(String telephone) {
        client("Айдар", telephone, "1", "1");
        JSONObject s = post("/api/auth/client", "telephone", telephone, "password", "secret");
        signedIn("client", s, "userID", s.optString("id"));
        return s.optString("token");
    }

    /** Writes shPref as a role's sign-in does from its session (token, role, region, city), then the extra pairs. */
    protected static void signedIn(String occupation, JSONObject s, Object... more) {
        try {
            prefs("userToken", s.getString("token"), "logged", true, "occupation", occupation, "tokenType", occupation,
                    "regionID", s.getString("region_id"), "regionName", s.getString("region"),
                    "cityID", s.getString("city_id"), "cityName", s.getString("city"));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        prefs(more);
    }

    /** Clicks and idles the main looper, which re-enables ButterKnife's debounced clicks. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's progress dialog (Const.progDialog) is gone. */
    protected static void awaitLoaded() {
        await(() -> Const.progDialog == null || !Const.progDialog.isShowing());
    }

    /** Builds the screen that from started last, which must be of this type. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    /** The latest showing dialog that holds a view with this id. */
    protected static Dialog dialogWith(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog with view " + id);
    }

    /** Taps the row showing text in the open dialog's list with this id (rv_drop_down, rv_drop_down_multiple_choice). */
    protected static void pick(int listId, String text) {
        tapRowText((RecyclerView) dialogWith(listId).findViewById(listId), text);
    }

    /** Presses the button with this id in the open dialog that holds it (btnPositive, btnHintOK ...). */
    protected static void press(int buttonId) {
        click(dialogWith(buttonId).findViewById(buttonId));
    }

    /** Closes the first-run hints that are showing. */
    protected static void okHint() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btnHintOK) != null) d.findViewById(R.id.btnHintOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date in the date dialog that is open now. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !d.isShowing());
    }

    /** Opens the picker behind row (again, until its list has loaded) and taps the item with this text. */
    protected static void choose(View row, String text) {
        await(() -> {
            click(row);
            Dialog d = dialogWith(R.id.rv_drop_down);
            RecyclerView.Adapter<?> list = ((RecyclerView) d.findViewById(R.id.rv_drop_down)).getAdapter();
            if (list != null && list.getItemCount() > 0) return true;
            d.dismiss();
            return false;
        });
        pick(R.id.rv_drop_down, text);
    }

    /** The text of the view with this id in every row of a list, laid out as on a tall screen. */
    protected static List<String> column(RecyclerView rv, int id) {
        layOut(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /** Chooses "Камера" in the open photo chooser and returns the camera's shot (a device photo, all red) to the screen. */
    protected static void shoot(Activity a) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        MagicalCamera.devicePhoto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        MagicalCamera.devicePhoto.eraseColor(android.graphics.Color.rgb(200, 30, 30));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** The texts of all rows of a list, laid out as on a tall screen. */
    protected static List<String> rows(RecyclerView rv) {
        layOut(rv);
        return texts(rv);
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 30000);
    }

    /** A real tap (down, up) on the row at position: RecyclerTouchListener reacts to touches only. */
    protected static void tapRow(RecyclerView rv, int position) {
        await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        touch(rv, rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A real tap (down, up) on the row that shows text, all rows laid out: RecyclerTouchListener reacts to touches only. */
    protected static void tapRowText(RecyclerView rv, String text) {
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        layOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (!texts(rv.getChildAt(i)).contains(text)) continue;
            touch(rv, rv.getChildAt(i));
            return;
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** On a directory screen's filter: car services, a category and its sub-category, then the results. */
    protected static void filterCarService(Activity d, String category, String subCategory) {
        shadowOf(d).clickMenuItem(R.id.action_settings);
        click(d.findViewById(R.id.llServiceTypeFilter));
        click(d.findViewById(R.id.llCarServiceFilter));
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_car_service_and_cto_service_types), category);
        tapRowText((RecyclerView) d.findViewById(R.id.recycler_view_under_car_and_cto_service), subCategory);
        click(d.findViewById(R.id.btnFinishUnderCarAndCTOService));
        click(d.findViewById(R.id.btnShowFilterResult));
    }

    private static void touch(RecyclerView rv, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(lastToast()));
    }

    /** Every text that the visible views under root show. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
