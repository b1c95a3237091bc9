/*
 * Handles server responses for the group details screen on the main thread, each passed as msg.obj
 * under a code. Code 3 adds members, 5 loads the group and its members, 6 renames, 7 handles a
 * quit or member removal, and 8 dismisses the group. Successful changes update activity fields and
 * views, refresh group data, and send the group an information message whose extra JSON names the
 * operation. Events then reinitialise or close the conversation screen. Failures show a toast,
 * except a failed load, which goes back.
 */
package com.wellavan.lightapp.im.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import android.widget.Toast;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.im.RongYunGroupManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.net.message.GroupDismissResponse;
import com.wellavan.lightapp.im.net.message.GroupJoinResponse;
import com.wellavan.lightapp.im.net.message.GroupQuitResponse;
import com.wellavan.lightapp.im.net.message.GroupRefreshResponse;
import com.wellavan.lightapp.im.net.message.GroupUserQueryResponse;
import com.wellavan.lightapp.im.utils.MessageUtils;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.view.CustomerToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.message.InformationNotificationMessage;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息处理类
 */
class GroupDetailsHandler extends Handler {
	final GroupDetailsActivity activity;
	GroupDetailsHandler(GroupDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The progress dialog is dismissed for every code, unknown ones included.
		activity.dismissProgressDialog();
		switch (msg.what) {
		case 3:
			GroupJoinResponse joinResponse = (GroupJoinResponse) msg.obj;
			// Success needs a valid response and the code "1".
			if (joinResponse.isValid() && "1".equals(joinResponse.code)) {
				// invitedUserIds is a comma-separated list, e.g. "u7,u9" appends two ids as given,
				// with no duplicate check.
				activity.memberIds.addAll(Arrays.asList(activity.invitedUserIds.split(",")));
				activity.memberAdapter.notifyDataSetChanged();
				activity.groupName = activity.group.getGroupName();
				
				// The count is taken after the append, so the label shows the new size.
				activity.memberCount = activity.memberIds.size();
				activity.memberCountView.setText("("+ activity.memberCount +")");
				//相关的group相关的cache update
				MessageUtils.fetchGroupList(new GroupCacheRefreshOnAddCallback(this));
				
				/*
				 * 发送自定义格式的邀请成员通知:包含操作"Add"(邀请)，groupId群组Id，groupName群组名称，groupCreatorId当前用户Id，users群成员列表
				 */
				String text = LoginSettings.getInstance().getPersonName(activity.context)+activity.getString(R.string.invite)+activity.invitedNames+activity.getString(R.string.joined)+activity.groupName;
				// Builds one object per member with userid and name, leaving the name blank when
				// offline data has no such employee. A member whose put throws is left out of the
				// array.
				JSONArray usersArr = new JSONArray();
				String ids = "";
				String name = null;
				for(Iterator<String> it = activity.memberIds.iterator();it.hasNext();){
					String id = it.next();
					
					JSONObject userJSON = new JSONObject();
					try{
						userJSON.put("userid", id);
						ContactInfo contact = OfflineDataQuery.getInstance(activity.context).findEmployee(id);
						name = contact == null ? "" : contact.name;
						userJSON.put("name", name);
						usersArr.put(userJSON);
					}catch(Exception e){}	
					ids+=id+",";
				}
				if(ids.endsWith(",")){
					ids = ids.substring(0, ids.length() - 1);
				}
				
				// The text is what the group sees. The extra carries operation Add, the group id
				// and name, the current user as groupCreatorId, and the users array.
				InformationNotificationMessage joinMessage = InformationNotificationMessage.obtain(text);
				
				try {
					JSONObject extraObj = new JSONObject();
					extraObj.put("operation", "Add");
					extraObj.put("groupId", activity.groupId); 
					extraObj.put("groupName", activity.groupName); 
					extraObj.put("groupCreatorId", LoginSettings.getInstance().getUserId(activity.context));
					// The array is copied into a new instance by reparsing its string form.
					extraObj.put("users", new JSONArray(usersArr.toString())); 
					
					// If building the extra throws, the message is sent without it.
					joinMessage.setExtra(extraObj.toString()); 
				}catch(Exception e) {
				}
				
				io.rong.imlib.model.Message imMessage = new io.rong.imlib.model.Message();
				imMessage.setConversationType(Conversation.ConversationType.GROUP);
				imMessage.setTargetId(activity.groupId);
				imMessage.setContent(joinMessage);
				// Sent as a GROUP message to this group with empty push content and push data, and
				// the send result goes to GroupInviteSendCallback.
				RongIM.getInstance().sendMessage(imMessage, "", "", new GroupInviteSendCallback(this));
				// Tells RcConversationActivity to reinitialise after the membership change.
				EventBus.getInstance().post("reinit_activity", null, RcConversationActivity.class);
				return;
			}else {
				CustomerToast.showToastWithDuration(activity.getApplicationContext(), activity.getString(R.string.adding_group_member_tips), Toast.LENGTH_LONG);
			}
			break;
		case 5:
			GroupUserQueryResponse groupUserQueryResponse = (GroupUserQueryResponse) msg.obj;
			// The group is accepted only when the response is valid and names a creator; otherwise
			// the screen goes back.
			if (groupUserQueryResponse.isValid() && !TextUtils.isEmpty(groupUserQueryResponse.creatorId)) {
				activity.group = groupUserQueryResponse.group;
				activity.creatorId = groupUserQueryResponse.creatorId; 
				
				activity.titleView.setText(activity.getString(R.string.group_info_title));
				// With a null group only the title is set, and the member list, name and buttons
				// stay as they were.
				if (activity.group != null) {
					activity.groupName = activity.group.getGroupName();
					activity.memberIds = groupUserQueryResponse.userIds;
					//把群主移到第一位
					for (String userId : activity.memberIds) {
						if (userId.equals(groupUserQueryResponse.creatorId)){
							activity.memberIds.remove(userId);
							activity.memberIds.add(0, userId);
							break;
						}
					}
					activity.memberCount = activity.memberIds.size();
					// The count label is set only when there is at least one member.
					if(activity.memberCount > 0) {
						activity.memberCountView.setText("("+ activity.memberCount +")");
					}
					
					
					// Builds a new adapter over memberIds, given the creator id, and replaces any
					// earlier one on the grid.
					activity.memberAdapter = activity.new GroupMemberAdapter(activity.context, R.layout.im_grid, activity.memberIds, groupUserQueryResponse.creatorId);
					activity.memberGrid.setAdapter(activity.memberAdapter);
					
				
					// A name equal to the default group string is shown as the not-named text; any
					// other name, empty included, is shown as it is.
					activity.groupNameView.setText((!TextUtils.isEmpty(activity.group.getGroupName()) && activity.getString(R.string.group).equals(activity.group.getGroupName())) ? activity.getString(R.string.im_not_named) : activity.group.getGroupName());
					// Only the creator sees the dismiss button, and everyone else sees quit.
					if (groupUserQueryResponse.creatorId.equals(LoginSettings.getInstance().getUserId(activity.context))) {
						activity.quitButton.setVisibility(View.GONE);
						activity.dismissButton.setVisibility(View.VISIBLE);
					} else {
						activity.quitButton.setVisibility(View.VISIBLE);
						activity.dismissButton.setVisibility(View.GONE);
					}
				}
				return;
			}
			//查不到群， 返回
			activity.back();
			break;
		case 6:
			GroupRefreshResponse refreshResponse = (GroupRefreshResponse) msg.obj;
			if (refreshResponse.isValid() && "1".equals(refreshResponse.code)) {
				// pendingGroupName holds the name sent with the rename request. It is committed to
				// groupName and the group object, then cleared.
				activity.groupName = activity.pendingGroupName;
				activity.pendingGroupName = "";
				activity.group.setGroupName(activity.groupName);
				// A null callback refreshes the group list without touching the cache.
				MessageUtils.fetchGroupList(null);
				
				String text = LoginSettings.getInstance().getPersonName(activity.context) + activity.getString(R.string.modify_group_name) + activity.groupName;
				InformationNotificationMessage rename = InformationNotificationMessage.obtain(text);
				
				try {
					JSONObject extraObj = new JSONObject();
					// The rename extra has the same keys as the add extra, but no users array.
					extraObj.put("operation", "Rename");
					extraObj.put("groupId", activity.groupId); 
					extraObj.put("groupName", activity.groupName); 
					extraObj.put("groupCreatorId", LoginSettings.getInstance().getUserId(activity.context));
					rename.setExtra(extraObj.toString()); 
				}catch(Exception e) {
				}
				io.rong.imlib.model.Message imMessage = new io.rong.imlib.model.Message();
				imMessage.setConversationType(Conversation.ConversationType.GROUP);
				imMessage.setTargetId(activity.groupId);
				imMessage.setContent(rename);
				RongIM.getInstance().sendMessage(imMessage, "", "", new GroupRenameSendCallback(this));
				activity.groupNameView.setText((!TextUtils.isEmpty(activity.groupName) && activity.getString(R.string.group).equals(activity.groupName)) ? activity.getString(R.string.im_not_named) : activity.groupName);
				// The cache entry is rebuilt here with an empty portrait URI.
				RongIM.getInstance().refreshGroupInfoCache(new Group(activity.groupId, MessageUtils.getGroupDisplayName(activity.group, null), Uri.parse("")));
				EventBus.getInstance().post("reinit_activity", null, RcConversationActivity.class);
				return;
			}
			// Falls back to the timeout text when the server message is blank.
			activity.showToast(CommonUtils.isBlank(refreshResponse.message) ? activity.getString(R.string.connect_timeout) : refreshResponse.message);
			break;
		case 7:
			GroupQuitResponse quitResponse = (GroupQuitResponse) msg.obj;
			if (quitResponse.isValid() && "1".equals(quitResponse.code)) {
				//自己退出群，删除本余群有关信息
				if(quitResponse.userIds.equals(LoginSettings.getInstance().getUserId(activity.context))) {
					// When userIds equals the current user's id, the user has quit. The local
					// group and member rows are deleted and the conversation removed, then the
					// chat screen is closed and this screen goes back.
					RongYunGroupManager.getInstance().deleteGroup(activity.groupId);
					RongYunGroupManager.getInstance().deleteMembersByGroupId(activity.groupId);
					RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, activity.groupId, null);
					
					EventBus.getInstance().post("close_activity", null, RcConversationActivity.class);
					activity.back();
					return;
				}
				//其他人退群
				activity.memberIds.removeAll(Arrays.asList(quitResponse.userIds.split(",")));
				// Otherwise userIds is a comma-separated list of removed members, e.g. "u2,u5"
				// drops both from memberIds before the count label updates.
				activity.memberAdapter.notifyDataSetChanged();
				activity.groupName = activity.group.getGroupName();
				activity.memberCount = activity.memberIds.size();
				activity.memberCountView.setText("("+ activity.memberCount +")");
				

				EventBus.getInstance().post("reinit_activity", null, RcConversationActivity.class);
				// The callback pushes the refreshed group name into the chat kit cache.
				MessageUtils.fetchGroupList(new GroupCacheRefreshCallback(this));				
				return;
			}
			activity.showToast(CommonUtils.isBlank(quitResponse.message) ? activity.getString(R.string.connect_timeout) : quitResponse.message);
			break;
		case 8:
			GroupDismissResponse dismissResponse = (GroupDismissResponse) msg.obj;
			if (dismissResponse.isValid() && "1".equals(dismissResponse.code)) {
				// Dismiss refreshes the group list, removes the conversation, closes the chat
				// screen and leaves this one.
				MessageUtils.fetchGroupList(null);
				RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, activity.groupId, null);
				EventBus.getInstance().post("close_activity", null, RcConversationActivity.class);
				activity.back();
				return;
			}
			activity.showToast(CommonUtils.isBlank(dismissResponse.message) ? activity.getString(R.string.connect_timeout) : dismissResponse.message);
			break;
		default:
			break;
		}
	}
}
