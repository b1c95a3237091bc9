/*
 * Single-method listener through which a caller reports a boolean toggled state.
 */
package com.wellavan.lightwork.tracker.callback;

public interface BoolCallback {
    void onToggled (boolean isToggled);
}
