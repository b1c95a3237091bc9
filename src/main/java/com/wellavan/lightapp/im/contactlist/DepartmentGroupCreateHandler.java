/*
 * Handles, on the handler's thread, the result of creating a group from the department picker,
 * delivered as what 1 with a GroupCreateResponse in obj. On success it refreshes the group list
 * and builds an information notification whose extra is JSON describing the new group, with
 * members taken from the activity's memberJson plus the current user. It then sends that
 * notification into the group conversation through RongIM, opens the group chat and calls back()
 * on the picker. A failed or missing response shows the create-failed toast, and other what codes
 * are ignored. memberJson, groupName and mContext are read from the activity, so they must be set
 * before the message arrives.
 */
package com.wellavan.lightapp.im.contactlist;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.net.message.GroupCreateResponse;
import com.wellavan.lightapp.im.utils.MessageUtils;
import com.wellavan.lightapp.view.CustomerToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

import org.json.JSONArray;
import org.json.JSONObject;

class DepartmentGroupCreateHandler extends Handler
{
    /**
     * Activity whose fields supply the member list, group name and context, and whose back() is
     * called after the chat starts.
     */
    final GroupPickContactsListSelectByDepartmentActivity activity;
    
    DepartmentGroupCreateHandler(
            GroupPickContactsListSelectByDepartmentActivity activity2)
    {
        super();
        activity = activity2;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 1:
                GroupCreateResponse response = (GroupCreateResponse) msg.obj;
                // All three checks are needed because groupId becomes the conversation target
                // below; a null response, a false isSuccess() or an empty groupId all go to the
                // failure toast.
                if (response != null && response.isSuccess()
                        && !TextUtils.isEmpty(response.groupId))
                {
                    MessageUtils.fetchGroupList(null);
                    // 系统通知消息
                    // 默认消息描述先置为原始信息，如果成功转化为json：
                    InformationNotificationMessage in = InformationNotificationMessage.obtain(response.localGroupId);
                    // The parse and every put share one try, and setExtra is its last step, so any
                    // exception leaves the notification without an extra, carrying only
                    // localGroupId.
                    try
                    {
                        // memberJson must be JSON array text; the creator is appended, so a
                        // memberJson holding two users yields a users field of three entries.
                        JSONArray array = new JSONArray(activity.memberJson);
                        JSONObject item = new JSONObject();
                        item.put("userid",
                                LoginSettings.getInstance().getUserId(activity.mContext));
                        item.put("name", LoginSettings.getInstance()
                                .getPersonName(activity.mContext));
                        array.put(item);
                        
                        JSONObject json = new JSONObject();
                        json.put("operation", "Add");
                        json.put("groupId", response.groupId);
                        json.put("groupName", activity.groupName);
                        json.put("groupCreatorId", LoginSettings.getInstance()
                                .getUserId(activity.mContext));
                        json.put("users", array);
                        in.setExtra(json.toString());
                    }
                    catch (Exception e)
                    {
                    }
                    // The notification is wrapped in a GROUP-type message addressed to groupId, so
                    // it is posted into the new group's conversation.
                    io.rong.imlib.model.Message m = new io.rong.imlib.model.Message();
                    m.setTargetId(response.groupId);
                    m.setConversationType(Conversation.ConversationType.GROUP);
                    m.setContent(in);
                    
                    // The send result goes to DepartmentGroupCreateSendCallback, which is given
                    // this handler; the startGroupChat call below is not gated on that callback.
                    RongIM.getInstance()
                            .sendMessage(m,
                                    "",
                                    "",
                                    new DepartmentGroupCreateSendCallback(this));
                    // The chat title is the generic group string resource, not the entered
                    // groupName.
                    RongIM.getInstance()
                            .startGroupChat(activity.mContext,
                                    response.groupId,
                                    activity.getString(R.string.group));
                    activity.back();
                }
                else
                {
                    CustomerToast.showToast(
                            activity.mContext,
                            activity.mContext.getString(R.string.im_create_fail));
                }
                break;
        }
    }
}
