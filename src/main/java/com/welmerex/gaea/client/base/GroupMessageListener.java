package com.welmerex.gaea.client.base;

import android.net.Uri;

import com.welmerex.gaea.client.event.EventBus;
import com.wellavan.base.db.im.RongYunGroup;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.im.RongYunGroupMember;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.activity.GroupDetailsActivity;
import com.wellavan.lightapp.im.activity.RcConversationActivity;
import com.wellavan.lightapp.im.domain.ImClient;
import com.wellavan.lightapp.im.utils.MessageObservable;
import com.wellavan.lightapp.im.utils.MessageUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies group notifications to the local group tables and the Rong caches as messages arrive.
 */
class GroupMessageListener implements RongIMClient.OnReceiveMessageListener {
    final ExmobiApp app;

    GroupMessageListener(ExmobiApp app)
    {
        this.app = app;
    }

    /**
     * Returns true only when the message's target id is among ImClient's target ids. Otherwise the
     * unread label is refreshed and false is returned. This happens whether or not the
     * notification below was handled.
     */
    @Override
    public boolean onReceived(Message message, int left)
    {
      MessageContent messageContent = message.getContent();
      if ((messageContent instanceof InformationNotificationMessage))
      {
          // extra must be JSON with "operation" and "groupId". Bad JSON or a missing key throws,
          // which ends the branch at that point, and the unread check still runs.
          String extra = ((InformationNotificationMessage)messageContent).getExtra();
          try {
              JSONObject jsonObject = new JSONObject(extra);

              String operation = jsonObject.getString("operation");
              String groupId = jsonObject.getString("groupId");
              if ("Add".equals(operation)) {
                  String groupName = jsonObject.getString("groupName");
                  RongYunGroup rongYunGroup = new RongYunGroup();
                  rongYunGroup.setGroupId(groupId);
                  rongYunGroup.setGroupName(groupName);
                  rongYunGroup.setUserId(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance()));
                  RongYunGroupManager.getInstance().saveGroup(rongYunGroup);

                  // getString throws if groupCreatorId is absent. That ends the branch after the
                  // group row is saved and before any member is saved; the same holds for a user
                  // without "name".
                  jsonObject.getString("groupCreatorId");
                  List<RongYunGroupMember> members = new ArrayList<>();
                  JSONArray jsonArray = jsonObject.getJSONArray("users");
                  for (int i=0; i < jsonArray.length(); i++) {
                      JSONObject userJo = jsonArray.getJSONObject(i);
                      String userId = userJo.getString("userid");
                      userJo.getString("name");
                      RongYunGroupMember member0 = new RongYunGroupMember();
                      member0.setUserId(userId);
                      member0.setGroupId(groupId);
                      members.add(member0);
                  }
                  RongYunGroupManager.getInstance().saveMembers(members);

                  // The portrait is an empty Uri. The name comes from the group row just saved.
                  Group registeringGroup = new Group(groupId, MessageUtils.getGroupDisplayName(rongYunGroup, null), Uri.parse(""));
                  RongIM.getInstance().refreshGroupInfoCache(registeringGroup);
                  // Asks an open conversation screen to rebuild with the new group info.
                  EventBus.getInstance().post("reinit_activity", null, RcConversationActivity.class);
              } else if ("Quit".equals(operation)) {
                  // userIds is a comma-separated list, for example "u1,u2". If it contains the
                  // current user, the whole group is dropped locally; otherwise only the listed
                  // members are removed.
                  String userIds = jsonObject.getString("userIds");
                  if (Arrays.asList(userIds.split(",")).contains(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance()))) {
                      RongYunGroupManager.getInstance().deleteGroup(groupId);
                      RongYunGroupManager.getInstance().deleteMembersByGroupId(groupId);

                      //从聊天记录里面删除该群组的聊天记录
                      RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,groupId, null);
                      RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                      //关闭和这个群对话的相关页面
                      EventBus.getInstance().post(
                              "close_activity", null, RcConversationActivity.class);
                      EventBus.getInstance().post(
                              "close_activity", null, GroupDetailsActivity.class);

                  } else {
                      RongYunGroupManager.getInstance().deleteMembersByUserIds(groupId, Arrays.asList(userIds.split(",")));
                      RongYunGroup rongYunGroup = RongYunGroupManager.getInstance().getGroupOfCurrentUser(groupId);
                      Group registeringGroup = new Group(groupId, MessageUtils.getGroupDisplayName(rongYunGroup, null), Uri.parse(""));
                      RongIM.getInstance().refreshGroupInfoCache(registeringGroup);
                      EventBus.getInstance().post("reinit_activity", null, RcConversationActivity.class);
                  }

              } else if ("Kicked".equals(operation)) {
                  // Kicked clears only the messages and the conversation. The local group and
                  // member rows are kept.
                  RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,groupId, null);
                  RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
              } else if ("Rename".equals(operation)) {
                  // Rename saves the group row like Add but leaves the members unchanged.
                  String groupName = jsonObject.getString("groupName");
                  RongYunGroup rongYunGroup = new RongYunGroup();
                  rongYunGroup.setGroupId(groupId);
                  rongYunGroup.setGroupName(groupName);
                  rongYunGroup.setUserId(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance()));
                  RongYunGroupManager.getInstance().saveGroup(rongYunGroup);
                  Group registeringGroup = new Group(groupId, MessageUtils.getGroupDisplayName(rongYunGroup, null), Uri.parse(""));
                  RongIM.getInstance().refreshGroupInfoCache(registeringGroup);
                  EventBus.getInstance().post("reinit_activity", null, RcConversationActivity.class);
              } else if ("Bulletin".equals(operation)) {
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      List<String> ids = ImClient.getInstance().forContext(app.getApplicationContext()).getTargetIds();
      if(ids == null || !ids.contains(message.getTargetId())){
    	  MessageObservable.getInstance().notifyObservers("Rc_updateUnreadLabel");
          return false;
      }

      return true;

    }
}
