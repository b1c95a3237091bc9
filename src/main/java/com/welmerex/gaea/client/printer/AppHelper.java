/*
 * Wraps KeyValueManager. Each getter looks up one item by key and returns defValue when the item
 * or the field for its type is missing. Each saver builds a KeyValueItem for its type and returns
 * the store's result. Many methods are plain aliases forwarding to getString2, getBoolean2,
 * saveString, saveBoolean, saveKeyValues or removeKeyValue. The rest read the package's version
 * info, set window features and stop other apps' background processes.
 */
package com.welmerex.gaea.client.printer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.db.keyvalue.KeyValueManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用设置：键值保存在 keyvalue.db（KeyValueManager），每个键存一种值：文字在 value，开关在
 * enabled，数字在 updatedAt。另有版本号与窗口样式等小工具。
 */
public class AppHelper {

    public static String getString2(Context context, String key, String defValue) {
        KeyValueItem item = KeyValueManager.getInstance(context).findByKey(key);
        // A missing key and a stored null text both give defValue, so the result is null only when
        // the caller passes null as the default.
        if (item == null || item.getValue() == null) {
            return defValue;
        }
        return item.getValue();
    }

    public static String getString(Context context, String key, String defValue) {
        return getString2(context, key, defValue);
    }

    public static String loadString(Context context, String key, String defValue) {
        return getString2(context, key, defValue);
    }

    public static boolean saveString(Context context, String key, String value) {
        // Returns the store's success flag for this single save.
        return KeyValueManager.getInstance(context).save(new KeyValueItem(key, value));
    }

    public static boolean putString(Context context, String key, String value) {
        return saveString(context, key, value);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        KeyValueItem item = KeyValueManager.getInstance(context).findByKey(key);
        // Only the enabled field is read, so a key whose enabled field is null, such as one saved
        // as text, gives defValue.
        if (item == null || item.getEnabled() == null) {
            return defValue;
        }
        return item.getEnabled().booleanValue();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getBoolean2(context, key, defValue);
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        // Boolean.valueOf supplies the boxed switch value the item stores in enabled.
        return KeyValueManager.getInstance(context).save(new KeyValueItem(key, Boolean.valueOf(value)));
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return saveBoolean(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        KeyValueItem item = KeyValueManager.getInstance(context).findByKey(key);
        // Numbers live in the updatedAt field; a key without it gives defValue.
        if (item == null || item.getUpdatedAt() == null) {
            return defValue;
        }
        return item.getUpdatedAt().longValue();
    }

    public static boolean saveLong(Context context, String key, long value) {
        return KeyValueManager.getInstance(context).save(new KeyValueItem(key, Long.valueOf(value)));
    }

    /**
     * Saves all items in one transaction: either every item is stored or none.
     */
    public static boolean saveKeyValues(Context context, List<KeyValueItem> items) {
        // The store receives a new list, so the caller may change its own list afterwards.
        return KeyValueManager.getInstance(context).saveAll(new ArrayList<KeyValueItem>(items));
    }

    public static boolean putValues(Context context, List<KeyValueItem> items) {
        return saveKeyValues(context, items);
    }

    public static boolean saveAll(Context context, List<KeyValueItem> items) {
        return saveKeyValues(context, items);
    }

    public static boolean removeKeyValue(Context context, String key) {
        return KeyValueManager.getInstance(context).deleteByKey(key);
    }

    public static boolean remove(Context context, String key) {
        return removeKeyValue(context, key);
    }

    public static boolean removeKeys(Context context, List<String> keys) {
        // Deletes every listed key in one call to the store and returns its result.
        return KeyValueManager.getInstance(context).deleteByKeys(keys);
    }

    /**
     * The package's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data; only the version fields are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a versionName gives "" rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The package's versionCode, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Must run before setContentView.
     */
    public static void requestNoTitle(Activity activity) {
        // Android throws if this is requested after content has been added to the window.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void setFullScreen(Activity activity) {
        // The flag is passed as both value and mask, so only the fullscreen bit changes and the
        // other window flags stay as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Frees memory before the camera opens: other apps' processes that only run in the
     * background are stopped.
     */
    public static void killBackgroundProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses below needs the KILL_BACKGROUND_PROCESSES permission. On newer
        // platforms getRunningAppProcesses lists only this app's own processes, so little or
        // nothing may be stopped.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Null when nothing can be listed; then nothing is stopped.
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A higher importance number means less important, so only processes below service
            // level, such as cached ones, pass. Foreground, visible and service processes are
            // skipped.
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    // This app's own package is never stopped, even when it shares a process with
                    // others.
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
    }
}
