package io.rong.imlib.model;

/**
 * Stand-in for Rong IM's Conversation (no registry serves the Rong SDK): one chat and its latest
 * message, as the conversation list shows it.
 */
public class Conversation {
    public enum ConversationType {
        NONE("none"), PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"), SYSTEM("system"), APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service"), PUSH_SERVICE("push_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private String objectName;
    private String draft;
    private MessageContent latestMessage;
    private int latestMessageId;
    private long receivedTime;
    private long sentTime;
    private String senderUserId;
    private String senderUserName;
    private int unreadMessageCount;
    private boolean top;

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType type) { this.conversationType = type; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getDraft() { return draft; }
    public void setDraft(String draft) { this.draft = draft; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent latestMessage) { this.latestMessage = latestMessage; }
    public void setLatestMessageId(int latestMessageId) { this.latestMessageId = latestMessageId; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public String getSenderUserId() { return senderUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public void setSenderUserName(String senderUserName) { this.senderUserName = senderUserName; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
}
