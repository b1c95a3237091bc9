/*
 * Reads the stored chat switch, checks the active network, and rewrites a URL's host name to its
 * resolved address.
 */
package com.welmerex.gaea.client.printer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 设置与网络状态
 */
public class SettingsUtils {

    /**
     * The chat switch from the last login reply ("login_im_enable"); on until a reply turns it
     * off.
     */
    public static boolean isChatEnabled(Context context) {
        // Only the exact text "1" counts as on; any other stored value turns chat off.
        return "1".equals(AppHelper.getString2(context, "login_im_enable", "1"));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no active network, which counts as
        // not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Puts the resolved address in place of the URL's host name, e.g. "http://host:80/a" gives
     * "http://10.0.0.1:80/a". The URL is returned unchanged when the name does not resolve.
     */
    public static String resolveUrl(Context context, String url) {
        // A URL with no scheme, such as "a/b", has no host and is returned unchanged.
        String host = Uri.parse(url).getHost();
        if (host == null || host.length() == 0) {
            return url;
        }
        try {
            String address = InetAddress.getByName(host).getHostAddress();
            if (address.indexOf(':') >= 0) {
                address = "[" + address + "]";
            }
            // Quoting keeps the dots in the host from acting as regex wildcards; only the first
            // match is replaced.
            return url.replaceFirst(java.util.regex.Pattern.quote(host), address);
        } catch (UnknownHostException e) {
            return url;
        }
    }
}
