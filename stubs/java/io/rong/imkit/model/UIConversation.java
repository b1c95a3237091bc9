package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the Rong IM kit's UIConversation (no registry serves the kit): a conversation as
 * a list row shows it, with the title and portrait taken from the app's user and group providers.
 */
public class UIConversation {
    public enum UnreadRemindType { NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private long time;
    private int unreadCount;
    private boolean top;
    private boolean gatherState;
    private String draft;
    private MessageContent messageContent;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.time = conversation.getSentTime();
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.top = conversation.isTop();
        ui.gatherState = gatherState;
        ui.draft = conversation.getDraft();
        ui.messageContent = conversation.getLatestMessage();
        ui.title = ui.targetId;
        if (ui.conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(ui.targetId);
            if (group != null) {
                ui.title = group.getName();
                ui.iconUrl = group.getPortraitUri();
            }
        } else if (ui.conversationType == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(ui.targetId);
            if (user != null) {
                ui.title = user.getName();
                ui.iconUrl = user.getPortraitUri();
            }
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getConversationTargetId() { return targetId; }
    public String getUIConversationTitle() { return title; }
    public Uri getIconUrl() { return iconUrl; }
    public long getUIConversationTime() { return time; }
    public int getUnReadMessageCount() { return unreadCount; }
    public UnreadRemindType getUnReadType() { return unreadType; }
    public boolean getConversationGatherState() { return gatherState; }
    public String getDraft() { return draft; }
    public MessageContent getMessageContent() { return messageContent; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
}
