package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMError;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate customer-service SDK's ChatClient (no registry serves the helpdesk
 * SDK). Nothing here can reach the Hyphenate server, so the accounts it would hold come from
 * tests through {@link #registerUser(String, String)}: login succeeds for a registered name and
 * password and fails otherwise with the chat AAR's error codes.
 */
public class ChatClient {
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int error);
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }

    private static final ChatClient instance = new ChatClient();
    private static final Map<String, String> accounts = new HashMap<String, String>();

    private ChatManager chatManager = new ChatManager();
    private final List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
    private Options options;
    private String currentUser;

    public static ChatClient getInstance() {
        return instance;
    }

    /** Test hook: the customer-service server holds this account. */
    public static void registerUser(String username, String password) {
        synchronized (accounts) {
            accounts.put(username, password);
        }
    }

    /**
     * The app calls this once as its process starts: listeners, login and conversations of an
     * earlier app process (under Robolectric, an earlier test) do not carry over.
     */
    public synchronized boolean init(Context context, Options options) {
        this.options = options;
        connectionListeners.clear();
        currentUser = null;
        chatManager = new ChatManager();
        return options != null;
    }

    /** The logged-in user's name, null while logged out. */
    public synchronized String currentUser() {
        return currentUser;
    }

    public synchronized ChatManager chatManager() {
        return chatManager;
    }

    public synchronized void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void login(String username, String password, Callback callback) {
        // The SDK's login goes over the network and answers the callback only after login has
        // returned. This stub instead runs onError, or onSuccess followed by every listener's
        // onConnected, on the caller's thread before login returns.
        String expected;
        synchronized (accounts) {
            expected = accounts.get(username);
        }
        if (options == null) {
            callback.onError(EMError.GENERAL_ERROR, "未初始化");
        } else if (expected == null) {
            callback.onError(EMError.USER_NOT_FOUND, "用户不存在");
        } else if (!expected.equals(password)) {
            callback.onError(EMError.INVALID_PASSWORD, "密码错误");
        } else {
            List<ConnectionListener> listeners;
            synchronized (this) {
                currentUser = username;
                listeners = new ArrayList<ConnectionListener>(connectionListeners);
            }
            callback.onSuccess();
            for (ConnectionListener listener : listeners) {
                listener.onConnected();
            }
        }
    }


    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
