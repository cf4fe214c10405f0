/*
 * Feeds pushes to NotificationService the way the messaging host would, and checks the
 * notification it posts under id 100. deliver takes the data of the backend's last push for a
 * topic, turns it into a string map and passes it to a newly created service through
 * onMessageReceived. shown reads that notification back from the shadow NotificationManager. The
 * tests check the title and text, then follow the content intent to the screen it targets: the
 * first sends it and builds the activity, the second reads the saved intent. A push with no data
 * must post nothing.
 */
package obrovan.autohelp.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.MainActivity;
import obrovan.autohelp.activity.carService.ShowOneAutoHelpCarServiceActivity;
import obrovan.autohelp.activity.towTruck.ShowOneAutoHelpTowTruckActivity;
import obrovan.autohelp.activity.towTruck.TowTruckTestBase;
import obrovan.autohelp.utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationServiceTest extends TowTruckTestBase {

    /** Delivers the backend's last push for this topic to the service as the messaging host does. */
    private static void deliver(String topic) throws Exception {
        JSONObject data = null;
        // Each match overwrites data, so the last matching push wins when several went to the same
        // topic.
        for (JSONObject p : backend.pushes()) if (p.getString("topic").equals(topic)) data = p.getJSONObject("data");
        Map<String, String> map = new HashMap<>();
        // The message data is a map from string to string, so each JSON value is read back with
        // getString.
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, data.getString(k));
        }
        Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(new RemoteMessage("/topics/" + topic, map));
    }

    private static Notification shown() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(100);
    }

    @Test
    public void towRequestPushOpensTheRequestScreen() throws Exception {
        signedUp("+77090000001");
        // The request has komek_type 1 and both addresses, and the notification text below repeats
        // those addresses.
        String id = towRequest("+77790000001");
        deliver("evacuator");

        Notification n = shown();
        assertEquals("Auto Komek", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Откуда: Абая 10  \nКуда: Сатпаева 5", n.extras.getString(Notification.EXTRA_TEXT));
        // Sending the PendingIntent starts the screen from the application, so the intent is read
        // from the application's shadow and not from an activity.
        n.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowOneAutoHelpTowTruckActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(id, tap.getStringExtra(Const.autoHelpID));
        assertEquals("notification", tap.getStringExtra(Const.contextType));

        ShowOneAutoHelpTowTruckActivity a = Robolectric.buildActivity(ShowOneAutoHelpTowTruckActivity.class, tap).setup().get();
        TextView phone = (TextView) a.findViewById(R.id.oneAutoHelpPhoneTowTruck);
        await(() -> phone.getText().toString().equals("+77790000001"));
        // The screen was opened with contextType notification, and the test expects back to start
        // MainActivity.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherHelpPushOpensCarServiceScreenAndEmptyPushShowsNothing() throws Exception {
        // A message with an empty data map goes to a new service, and nothing may be posted under
        // id 100.
        Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(new RemoteMessage("x", new HashMap<>()));
        assertNull(shown());

        String token = client("Айгуль", "+77790000002", "2", "21").optString("token");
        String id = post("/api/komek", "token", token, "komek_type", "2", "from_address", "Абая 1",
                "telephone", "+77790000002", "description", "").optString("id");
        deliver("autoservice");
        Notification n = shown();
        // The text is neither the request's empty description nor its address; the test expects
        // this phrase for a komek_type 2 request.
        assertEquals("Пробило колесо", n.extras.getString(Notification.EXTRA_TEXT));
        PendingIntent tap = n.contentIntent;
        Intent open = shadowOf(tap).getSavedIntent();
        assertEquals(ShowOneAutoHelpCarServiceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra(Const.autoHelpID));
        assertEquals("notification", open.getStringExtra(Const.contextType));
    }
}
