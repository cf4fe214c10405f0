/*
 * Turns incoming Firebase data messages about assistance requests into a system notification.
 * onMessageReceived reads the data payload as JSON and builds a title and body from komek_type:
 * type 1 shows the from and where addresses, and types 2 to 5 show a fixed problem label. It also
 * reads komek_id, then passes everything to sendNotification. sendNotification opens the tow-truck
 * detail screen for type 1 and the car-service detail screen for any other type. It wraps that
 * screen in a one-shot PendingIntent and posts the notification under one fixed id.
 */
package obrovan.autohelp.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import obrovan.autohelp.R;
import obrovan.autohelp.activity.carService.ShowOneAutoHelpCarServiceActivity;
import obrovan.autohelp.activity.towTruck.ShowOneAutoHelpTowTruckActivity;
import obrovan.autohelp.utils.Const;

public class NotificationService extends FirebaseMessagingService {
    private String TAG = "FIREBASENOT";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // All four values start empty so that a payload with a missing key still yields a
        // notification: a JSONException keeps whatever was read before the failure, and
        // sendNotification runs anyway.
        String title = "";
        String message = "";
        String komekID = "";
        String komekType = "";
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Messages without data entries are ignored, and nothing is posted for them.
        if (remoteMessage.getData().size() > 0) {
            // The data map is wrapped in a JSONObject so values are read with getString, which
            // throws JSONException when a key is missing.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            Log.i("MESSAGE", jsonObject.toString());

            try {
                komekType = jsonObject.getString("komek_type");
                // Type "1" is a tow request and carries two addresses; e.g. from_address "A" and
                // where_address "B" give a body with "A" on the first line and "B" after the line
                // break.
                if (komekType.equals("1")) {
                    title = "Auto Komek";
                    message = "Откуда: " + jsonObject.getString("from_address") +
                            "  \nКуда: " + jsonObject.getString("where_address");
                    komekID = jsonObject.getString("komek_id");

                } else {
                    title = "Auto Komek";
                    // Any code other than 2 to 5 leaves message empty, so the notification shows
                    // only the title.
                    String currentKomekType = jsonObject.getString("komek_type");
                    if (currentKomekType.equals("2"))
                        message = "Пробило колесо";
                    else if (currentKomekType.equals("3"))
                        message = "Не заводится авто";
                    else if (currentKomekType.equals("4"))
                        message = "Не могу открыть авто";
                    else if (currentKomekType.equals("5"))
                        message = "Требуется тех. помощь";
                    komekID = jsonObject.getString("komek_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached after a caught JSONException, with whichever fields were filled before
            // it; if komek_type itself was missing, komekType is not "1" and the car-service
            // screen is chosen.
            sendNotification(title, message, komekID, komekType);

        }
    }


    private void sendNotification(String title, String messageBody, String id, String komekType) {
        PendingIntent pendingIntent = null;
        Intent intent;
        // Only "1" opens the tow-truck screen; every other value falls to the car-service branch.
        if (komekType.equals("1")) {
            intent = new Intent(this, ShowOneAutoHelpTowTruckActivity.class);
            intent.putExtra(Const.autoHelpID, id);
            // The contextType extra tells the detail screen that it was opened from a
            // notification.
            intent.putExtra(Const.contextType, "notification");

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        } else {
            intent = new Intent(this, ShowOneAutoHelpCarServiceActivity.class);
            intent.putExtra(Const.autoHelpID, id);
            intent.putExtra(Const.contextType, "notification");

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }



        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification once it is tapped, and the default notification
        // sound plays when it is posted.
        NotificationCompat.Builder notificationBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is always 100, so each new message replaces the previous notification instead of
        // adding another one.
        notificationManager.notify(100, notificationBuilder.build());
    }
}
