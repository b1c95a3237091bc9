package io.rong.common;

import android.util.Log;

/**
 * Stand-in for Rong IM's log helper (no registry serves the Rong SDK): writes to android.util.Log.
 */
public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
