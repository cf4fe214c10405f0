package obrovan.autohelp.activity.carService;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import obrovan.autohelp.R;
import obrovan.autohelp.ScreenTestBase;
import obrovan.autohelp.utils.Const;

import static org.robolectric.Shadows.shadowOf;

/** The car-service screens' tests: accounts and requests made as the app makes them, dialog rows, debounced clicks. */
abstract class CarServiceScreenBase extends ScreenTestBase {

    /** Clicks and idles the main looper, which re-enables ButterKnife's debounced clicks. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitLoaded() {
        await(() -> Const.progDialog == null || !Const.progDialog.isShowing());
    }

    /** The latest showing dialog that holds a view with this id. */
    static Dialog dialogWith(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog with view " + id);
    }

    /** Taps the row showing text in the open dialog list with this id (rv_drop_down or rv_drop_down_multiple_choice). */
    static void pick(int listId, String text) {
        tapRowText((RecyclerView) dialogWith(listId).findViewById(listId), text);
    }

    /** The texts of all rows of a list, laid out as on a tall screen. */
    static java.util.List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 30000);
        return texts(rv);
    }

    /** Closes a first-run hint when one is showing. */
    static void okHint() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.btnHintOK) != null) d.findViewById(R.id.btnHintOK).performClick();
    }

    /** POSTs the pairs as multipart (as the app's VolleyMultipartRequests do), with one JPEG part when file is set. */
    static JSONObject multipart(String path, String file, String... kv) throws Exception {
        String b = "xBoundary";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < kv.length; i += 2)
            out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        if (file != null)
            out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + file + "\"; filename=\"a.jpeg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\nJPEG\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + b);
        c.getOutputStream().write(out.toByteArray());
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers an Автосервис ("autoservice") or СТО ("cto") with the fields RegistrationCarServiceActivity sends. */
    static JSONObject registerService(String kind, String telephone) throws Exception {
        return multipart("/api/register/" + kind, null, "name", "Ерлан", "organization_name", "Мастер", "region_id", "2",
                "city_id", "21", "address", "ул. Абая, 5", "latitude", "43.2", "longitude", "76.9", "specializations", "2,12,0.",
                "text", " ", "komek", "1", "brands", "51", "telephone", telephone, "email", "", "password", "secret1",
                "experience", "01.02.2010", "about", "Кузовной ремонт", "birthday", "03.04.1985", "cto_group_id", "");
    }

    /** Writes shPref as SignInCarServiceActivity does from the session answer. */
    static void signedIn(JSONObject s, String ctoOrCarService) throws Exception {
        prefs("userToken", s.getString("token"), "occupation", "carService", "logged", true, "tokenType", "carService",
                "carServiceID", s.getString("id"), "regionID", s.getString("region_id"), "regionName", s.getString("region"),
                "cityID", s.getString("city_id"), "cityName", s.getString("city"), "ctoOrCarService", ctoOrCarService);
    }

    /** Registers and signs in a client as the client screens do; returns its session. */
    static JSONObject client(String telephone) throws Exception {
        multipart("/api/register/client", null, "name", "Айдар", "telephone", telephone, "password", "secret",
                "region_id", "2", "city_id", "21", "individual_id", "1");
        return post("/api/auth/client", "telephone", telephone, "password", "secret");
    }
}
