/*
 * Logs chat connection and disconnection events, including the disconnect error code, under the
 * ServerIMListener tag; it keeps the ImServiceManager that registered it but does not use it.
 */
package com.wellavan.base.login;

import android.util.Log;

import com.hyphenate.chat.ChatClient;

class ImConnectionListener implements ChatClient.ConnectionListener {
    final ImServiceManager manager;

    ImConnectionListener(ImServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {

        Log.d("ServerIMListener", "onConnected");
    }

    @Override
    public void onDisconnected(int error) {
        Log.d("ServerIMListener", "onDisconnected:" + error);
    }
}
