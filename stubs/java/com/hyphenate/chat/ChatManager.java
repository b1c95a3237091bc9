package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate customer-service SDK's ChatManager (no registry serves the helpdesk
 * SDK): conversations kept in memory, keyed by the peer's name. The customer-service side comes
 * from tests through {@link #deliver(Message)}.
 */
public class ChatManager {
    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageSent();

        void onMessageStatusUpdate();
    }

    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();
    private final List<MessageListener> listeners = new ArrayList<MessageListener>();

    ChatManager() {
    }

    public synchronized void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends a message: kept in the conversation with its peer (message.to()), then SUCCESS while
     * logged in, FAIL otherwise, told to the callback (which may be null) and the listeners.
     */
    public void sendMessage(Message message, com.hyphenate.helpdesk.callback.Callback callback) {
        // The SDK sends over the network and reports the outcome after sendMessage has returned.
        // This stub sets the final status and progress, then calls the callback and listeners on
        // the caller's thread before returning, so a message never shows INPROGRESS here.
        boolean loggedIn = ChatClient.getInstance().currentUser() != null;
        List<MessageListener> current;
        synchronized (this) {
            Conversation conversation = conversations.get(message.to());
            if (conversation == null) {
                conversation = new Conversation(message.to());
                conversations.put(message.to(), conversation);
            }
            if (conversation.getMessage(message.messageId()) == null) {
                conversation.add(message);
            }
            message.setStatus(loggedIn ? Message.Status.SUCCESS : Message.Status.FAIL);
            message.setProgress(loggedIn ? 100 : 0);
            current = new ArrayList<MessageListener>(listeners);
        }
        if (callback != null) {
            if (loggedIn) {
                callback.onProgress(100, "");
                callback.onSuccess();
            } else {
                callback.onError(com.hyphenate.EMError.GENERAL_ERROR, "未登录");
            }
        }
        for (MessageListener listener : current) {
            if (loggedIn) {
                listener.onMessageSent();
            }
            listener.onMessageStatusUpdate();
        }
    }

    public synchronized Conversation getConversation(String username) {
        return conversations.get(username);
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    public synchronized Message getMessage(String messageId) {
        for (Conversation conversation : conversations.values()) {
            Message message = conversation.getMessage(messageId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Test hook: the customer-service server delivers a message to the logged-in user. It is kept
     * in the sender's conversation and handed to the listeners (command messages separately).
     */
    public void deliver(Message message) {
        List<MessageListener> current;
        synchronized (this) {
            Conversation conversation = conversations.get(message.from());
            if (conversation == null) {
                conversation = new Conversation(message.from());
                conversations.put(message.from(), conversation);
            }
            conversation.add(message);
            message.setStatus(Message.Status.SUCCESS);
            current = new ArrayList<MessageListener>(listeners);
        }
        List<Message> list = Collections.singletonList(message);
        for (MessageListener listener : current) {
            if (message.getType() == Message.Type.CMD) {
                listener.onCmdMessage(list);
            } else {
                listener.onMessage(list);
            }
        }
    }
}
