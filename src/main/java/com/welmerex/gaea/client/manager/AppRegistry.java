/*
 * Holds one lazily created registry. Its app list comes from AppConfigs.listApps on the first
 * getApps call. Both methods synchronize, so concurrent first calls read the folder only once.
 */
package com.welmerex.gaea.client.manager;

import com.welmerex.gaea.client.appconfig.AppConfigs;
import com.welmerex.gaea.client.appconfig.AppInfo;

import java.util.ArrayList;

/**
 * The light apps installed under the data root's "apps" folder, read once and then kept; callers
 * replace an entry after updating that app.
 */
public class AppRegistry {

    private static AppRegistry instance;

    private ArrayList<AppInfo> apps;

    public static synchronized AppRegistry getInstance() {
        if (instance == null) {
            instance = new AppRegistry();
        }
        return instance;
    }

    public synchronized ArrayList<AppInfo> getApps() {
        if (apps == null) {
            apps = AppConfigs.listApps();
        }
        // The same list object is returned every time, so a change one caller makes is seen by
        // every later caller.
        return apps;
    }
}
