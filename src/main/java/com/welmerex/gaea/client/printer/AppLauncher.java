/*
 * Starts another installed app by package name, using the launch intent PackageManager gives for
 * it, and adds the optional extras and new-task flag.
 */
package com.welmerex.gaea.client.printer;

import android.content.Context;
import android.content.Intent;

/**
 * 启动第三方应用
 */
public class AppLauncher {

    /**
     * params: package name, app name, restful url (may be empty). The app opens at its launcher
     * screen; a non-empty restful url and the app name go along as extras "restfulurl" and
     * "appname". newTask starts it in a task of its own. False when the package has no launcher
     * screen.
     */
    public static boolean launchThirdApp(Context context, String[] params, boolean newTask) {
        // params[0] must be present; an empty array throws ArrayIndexOutOfBoundsException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(params[0]);
        if (intent == null) {
            return false;
        }
        // The length checks let callers pass only one or two entries; a null app name adds no
        // extra.
        if (params.length > 1 && params[1] != null) {
            intent.putExtra("appname", params[1]);
        }
        if (params.length > 2 && params[2] != null && params[2].length() > 0) {
            intent.putExtra("restfulurl", params[2]);
        }
        if (newTask) {
            // Needed when context is not an Activity, such as the application context, or
            // startActivity fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
