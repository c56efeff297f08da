/*
 * Stand-in, not the real SDK code: how a stand-in ad network tells whether the device is online.
 * Its loads fail while it is not, as a network's requests would.
 */
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class StandInNetwork {
    private StandInNetwork() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
