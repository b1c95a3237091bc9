package io.rong.imlib;

/**
 * Stand-in for Rong IM's typing-status types (no registry serves the Rong SDK).
 */
public class TypingMessage {
    public static class TypingStatus {
        private final String userId;
        private final String typingContentType;
        private final long sentTime;

        public TypingStatus(String userId, String typingContentType, long sentTime) {
            this.userId = userId;
            this.typingContentType = typingContentType;
            this.sentTime = sentTime;
        }

        public String getUserId() { return userId; }
        /** The MessageTag value of what the other side is typing, e.g. "RC:TxtMsg". */
        public String getTypingContentType() { return typingContentType; }
        public long getSentTime() { return sentTime; }
    }
}
