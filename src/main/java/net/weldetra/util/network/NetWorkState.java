/*
 * Answers whether the device has a connected active network through ConnectivityManager. It uses
 * the application context saved by the injected constructor or, failing that, the activity held by
 * ActivityContext. The context field is static, so constructing any instance sets it for every
 * later isConnected call.
 */
package net.weldetra.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

import net.weldetra.activity.ActivityContext;
import net.weldetra.util.xmpp.SionXMPPConnection;

/**
 * 网络状态，由 Android 的 ConnectivityManager 回答
 */
public class NetWorkState {

    /**
     * 构造时给的 context；运行中的应用不构造本类，这时用主 activity
     */
    private static Context context;

    @Inject
    SionXMPPConnection xmppConnection;

    @Inject
    public NetWorkState(Context context) {
        // The application context is kept rather than the given one, so the static field does not
        // hold on to an activity.
        NetWorkState.context = context.getApplicationContext();
    }

    /**
     * 当前是否有可用的网络连接；还没有任何 context 时当作没有网络
     */
    public static boolean isConnected() {
        Context c = context != null ? context : ActivityContext.getActivity();
        if (c == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Null means there is no default network, which counts as disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
