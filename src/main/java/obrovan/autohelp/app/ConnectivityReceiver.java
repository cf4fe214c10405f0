/*
 * Forwards network changes to one static listener: each broadcast is turned into a connected flag
 * by isConnected and passed on, and nothing happens while no listener is set. The listener is a
 * single shared slot, so a later setConnectivityListener call replaces the earlier one.
 */
package obrovan.autohelp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the listener set through AppController.setConnectivityListener when the network comes or
 * goes. AppController registers it for CONNECTIVITY_ACTION.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    /**
     * Reaches the system service through the AppController instance, so it needs
     * AppController.onCreate to have run. No active network counts as disconnected, while a
     * network that is still connecting already counts as connected.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
