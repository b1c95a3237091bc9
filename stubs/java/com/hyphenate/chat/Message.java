package com.hyphenate.chat;

import java.util.UUID;

/**
 * Stand-in for the Hyphenate customer-service SDK's Message (no registry serves the helpdesk SDK;
 * the bodies are the served chat AAR's EM*MessageBody classes). A test builds an incoming message
 * with the public constructor and hands it to {@link ChatManager#deliver(Message)}.
 */
public class Message {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final String messageId = UUID.randomUUID().toString();
    private final Type type;
    private final Direct direct;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private int progress;
    boolean unread;

    public Message(Type type, Direct direct, String from, String to, EMMessageBody body) {
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text to send from the logged-in user to the named peer. */
    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Type.TXT, Direct.SEND, ChatClient.getInstance().currentUser(), to,
                new EMTextMessageBody(content));
    }

    /** A picture file to send from the logged-in user to the named peer. */
    public static Message createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        EMImageMessageBody body = new EMImageMessageBody(new java.io.File(filePath));
        body.setSendOriginalImage(sendOriginalImage);
        return new Message(Type.IMAGE, Direct.SEND, ChatClient.getInstance().currentUser(), to, body);
    }

    /** A file to send from the logged-in user to the named peer. */
    public static Message createFileSendMessage(String filePath, String to) {
        return new Message(Type.FILE, Direct.SEND, ChatClient.getInstance().currentUser(), to,
                new EMNormalFileMessageBody(new java.io.File(filePath)));
    }

    public String messageId() { return messageId; }
    public Type getType() { return type; }
    public Direct direct() { return direct; }
    public String from() { return from; }
    public String to() { return to; }
    public EMMessageBody body() { return body; }
    public long getMsgTime() { return msgTime; }
    public Status status() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }

    @Override
    public String toString() {
        return "Message[" + messageId + " " + type + " " + direct + " from=" + from + " to=" + to + "]";
    }
}
