/*
 * Wraps an optional caller callback for the chat login. It records the outcome in
 * ExmobiApp.chatLoggedIn, logs each event, and forwards success, error and progress to the wrapped
 * callback when one was given.
 */
package com.wellavan.base.login;

import android.util.Log;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.hyphenate.helpdesk.callback.Callback;

class ImLoginCallback implements Callback {
    final ImServiceManager manager;
    final Callback callback;

    ImLoginCallback(ImServiceManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        Log.d("ServerIMListener", "onSuccess");
        ExmobiApp.chatLoggedIn = true;

        // Message 1 makes ImServiceHandler post the REFRESH_KEFU event on the handler's thread, so
        // the conversation list refreshes after each successful login.
        manager.handler.sendEmptyMessage(1);

        if (callback != null)
            callback.onSuccess();

    }

    @Override
    public void onError(int i, String s) {
        Log.d("ServerIMListener", "onError:" + i + ",mess:" + s);
        ExmobiApp.chatLoggedIn = false;
        if (callback != null)
            callback.onError(i, s);

    }

    @Override
    public void onProgress(int i, String s) {
        Log.d("ServerIMListener", "onProgress:" + i + ",mess:" + s);
        if (callback != null)
            callback.onProgress(i, s);

    }
}
