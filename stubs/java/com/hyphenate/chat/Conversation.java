package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate customer-service SDK's Conversation (no registry serves the helpdesk
 * SDK): the messages exchanged with one peer, kept in memory.
 */
public class Conversation {
    private final String conversationId;
    private final List<Message> messages = new ArrayList<Message>();

    Conversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    synchronized void add(Message message) {
        messages.add(message);
    }

    public synchronized List<Message> getAllMessages() {
        return new ArrayList<Message>(messages);
    }

    public synchronized Message getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized Message getMessage(String messageId) {
        for (Message message : messages) {
            if (message.messageId().equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (Message message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markMessageAsRead(String messageId) {
        Message message = getMessage(messageId);
        if (message != null) {
            message.unread = false;
        }
    }

    public synchronized void markAllMessagesAsRead() {
        for (Message message : messages) {
            message.unread = false;
        }
    }

    public synchronized void removeMessage(String messageId) {
        Message message = getMessage(messageId);
        if (message != null) {
            messages.remove(message);
        }
    }
}
