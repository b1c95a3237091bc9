package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for Rong IM's client library (no registry serves the Rong SDK). Nothing here can reach
 * the Rong server, so this client keeps the connection state, the conversations and their
 * messages in memory. The server side comes from tests: {@link #acceptToken(String, String)}
 * names the tokens the server issued, {@link #deliver(Message)} brings in a message from another
 * user, and {@link #sentMessages()} shows what this client sent. Callbacks arrive on the main thread, as with the real client.
 */
public class RongIMClient {
    public enum ErrorCode {
        OK("成功"),
        RC_NET_CHANNEL_INVALID("网络不可用，未连接到服务器"),
        RC_CONN_USER_OR_PASSWD_ERROR("令牌无效"),
        UNKNOWN("未知错误");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                Collection<TypingMessage.TypingStatus> typingStatus);
    }

    /** Made on first use; tests set it back to null so that each starts with an empty client. */
    private static RongIMClient instance;
    private static final Map<String, String> issuedTokens = new HashMap<String, String>();
    private static OnReceiveMessageListener receiveMessageListener;
    /** Told on the main thread whenever a message is stored (kit views that show messages). */
    private static final List<Runnable> changeObservers = new ArrayList<Runnable>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();
    private final List<Message> sent = new ArrayList<Message>();
    private String currentUserId;
    private int nextMessageId = 1;

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    /** Test hook: the server issued this token to this user, so connecting with it succeeds. */
    public static void acceptToken(String token, String userId) {
        synchronized (issuedTokens) {
            issuedTokens.put(token, userId);
        }
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        final String userId;
        synchronized (issuedTokens) {
            userId = token == null ? null : issuedTokens.get(token);
        }
        synchronized (client) {
            client.currentUserId = userId;
        }
        if (callback != null) {
            client.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (userId == null) {
                        callback.onTokenIncorrect();
                    } else {
                        callback.onSuccess(userId);
                    }
                }
            });
        }
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** The other side's typing is never reported here. */
    public static void setTypingStatusListener(TypingStatusListener listener) {
    }

    /** Told on the main thread when a conversation is removed (the kit's list drops its row). */
    public interface ConversationRemovedListener {
        void onConversationRemoved(Conversation.ConversationType type, String targetId);
    }

    private static final List<ConversationRemovedListener> removedListeners = new ArrayList<ConversationRemovedListener>();

    public static void addConversationRemovedListener(ConversationRemovedListener listener) {
        synchronized (removedListeners) {
            if (!removedListeners.contains(listener)) {
                removedListeners.add(listener);
            }
        }
    }

    public static void removeConversationRemovedListener(ConversationRemovedListener listener) {
        synchronized (removedListeners) {
            removedListeners.remove(listener);
        }
    }

    public static void addChangeObserver(Runnable observer) {
        synchronized (changeObservers) {
            if (!changeObservers.contains(observer)) {
                changeObservers.add(observer);
            }
        }
    }

    public static void removeChangeObserver(Runnable observer) {
        synchronized (changeObservers) {
            changeObservers.remove(observer);
        }
    }

    private void notifyChanged() {
        final List<Runnable> observers;
        synchronized (changeObservers) {
            observers = new ArrayList<Runnable>(changeObservers);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : observers) {
                    observer.run();
                }
            }
        });
    }

    public synchronized void logout() {
        currentUserId = null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private Conversation conversationFor(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            conversations.put(key, conversation);
            messages.put(key, new ArrayList<Message>());
        }
        return conversation;
    }

    private void store(Message message) {
        Conversation conversation = conversationFor(message.getConversationType(), message.getTargetId());
        message.setMessageId(nextMessageId++);
        messages.get(key(message.getConversationType(), message.getTargetId())).add(message);
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        MessageTag tag = message.getContent() == null ? null
                : message.getContent().getClass().getAnnotation(MessageTag.class);
        conversation.setObjectName(tag == null ? null : tag.value());
        if (message.isReceived()) {
            conversation.setReceivedTime(message.getSentTime());
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    /**
     * Sends a message: stored in its conversation and reported as sent, or as failed with
     * RC_NET_CHANNEL_INVALID while not connected.
     */
    public void sendMessage(final Message message, final IRongCallback.ISendMessageCallback callback) {
        // Takes no push content or push data, unlike the client's sendMessage, which takes both
        // before the callback.
        final boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setReceived(false);
            store(message);
            if (connected) {
                sent.add(message);
            }
        }
        notifyChanged();
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                    if (connected) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                    }
                }
            });
        }
    }

    /** Test hook: the messages this client has sent while connected, oldest first. */
    public static List<Message> sentMessages() {
        RongIMClient client = getInstance();
        synchronized (client) {
            return new ArrayList<Message>(client.sent);
        }
    }

    /**
     * Test hook: the server delivers a message from another user. It is stored in its
     * conversation (one more unread) and handed to the receive listener on the main thread.
     */
    public static void deliver(final Message message, String senderUserId) {
        final RongIMClient client = getInstance();
        synchronized (client) {
            message.setSenderUserId(senderUserId);
            if (message.getSentTime() == 0) {
                message.setSentTime(System.currentTimeMillis());
            }
            message.setReceived(true);
            client.store(message);
        }
        client.notifyChanged();
        final OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            client.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The remaining-count argument is always 0 here, unlike the client, which
                    // passes how many messages of the current batch are still to come.
                    listener.onReceived(message, 0);
                }
            });
        }
    }

    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>(conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
    }

    public synchronized void clearUnread(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
    }

    public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            return false;
        }
        messages.get(key).clear();
        conversation.setLatestMessage(null);
        conversation.setUnreadMessageCount(0);
        return true;
    }

    public boolean removeConversation(final Conversation.ConversationType type, final String targetId) {
        boolean removed;
        synchronized (this) {
            String key = key(type, targetId);
            messages.remove(key);
            removed = conversations.remove(key) != null;
        }
        final List<ConversationRemovedListener> listeners;
        synchronized (removedListeners) {
            listeners = new ArrayList<ConversationRemovedListener>(removedListeners);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ConversationRemovedListener listener : listeners) {
                    listener.onConversationRemoved(type, targetId);
                }
            }
        });
        return removed;
    }

    public synchronized boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        Conversation conversation = conversationFor(type, targetId);
        conversation.setTop(top);
        return true;
    }
}
