/*
 * Logs each logout outcome at debug level under the ExmobiApp tag: success, or the error or
 * progress code with its message; no state is changed.
 */
package com.welmerex.gaea.client.base;

import android.util.Log;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Result of the customer-service client logout in ExmobiApp.logout2; the outcome is only logged.
 */
class LogoutCallback implements Callback {

    @Override
    public void onSuccess() {
        Log.d("ExmobiApp", "logout onSuccess");
    }

    @Override
    public void onError(int i, String s) {
        Log.d("ExmobiApp", "logout onError:" + i + ",mess:" + s);
    }

    @Override
    public void onProgress(int i, String s) {
        Log.d("ExmobiApp", "logout onProgress:" + i + ",mess:" + s);
    }
}
