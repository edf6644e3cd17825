// Stand-in for JiaoZiVideoPlayer's NetworkUtils (cn.jzvd): the served jiaozivideoplayer (7.0.5, as
// 6.4.1 and 7.7.0) has no such class. Reads the active network from Android's ConnectivityManager.
package cn.jzvd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** The active network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE...), or -1 with none. */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
