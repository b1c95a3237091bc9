/*
 * Responds to RongIM conversation events and acts only on a tap on a user's portrait. The other
 * callbacks return false, so they report those events as not handled. A portrait tap takes the
 * employee id from the user id, looks the employee up in the offline data and opens
 * DirectoryPersonnelDetailsActivity with that person's details as extras. It returns true only
 * when it opened that screen.
 */
package com.welmerex.gaea.client.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightwork.directory.DirectoryPersonnelDetailsActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

class ConversationClickListener implements RongIM.ConversationBehaviorListener
{

    final ExmobiApp app;

    ConversationClickListener(ExmobiApp app1)
    {
        super();
        app = app1;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message)
    {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s)
    {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message)
    {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationtype, UserInfo userinfo)
    {
        boolean handled;
        // user id has the form "<prefix>_<employee id>"
        String[] parts = userinfo.getUserId().split("_");
        // Example: "abc_42" splits into two parts and looks up employee "42"; an id with no
        // underscore or with two of them returns false.
        if(parts.length != 2) {
            handled = false;
        } else {
            ContactInfo employee = OfflineDataQuery.getInstance(ExmobiApp.getInstance()).findEmployee(parts[1]);
            // With no local record, or one without an id, nothing opens and false lets the click
            // go unhandled.
            if(employee != null && employee.id != null) {
                Intent intent = new Intent(context, DirectoryPersonnelDetailsActivity.class);
                String chatPrefix = LoginSettings.getInstance().getTenantId(context);
                String id = employee.id;
                String name = employee.name;
                String position = employee.position;
                String phone = employee.mobile;
                String tel = employee.officePhone;
                // The picture URL extra comes from the employee's title field.
                String picUrl = employee.title;
                // Builds the chat name as tenant id, underscore, employee id, e.g. tenant "t1" and
                // id "42" give "t1_42"; String.valueOf writes a null tenant as "null".
                intent.putExtra("toChatUsername", (new StringBuilder(String.valueOf(chatPrefix))).append("_").append(id).toString());
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                // The department extra holds a name looked up by deptId, not the raw id.
                intent.putExtra("department", OfflineDataQuery.getInstance(context).getDeptName(employee.deptId));
                intent.putExtra("emp_position", position);
                intent.putExtra("phone", phone);
                intent.putExtra("tel", tel);
                intent.putExtra("pic_url", picUrl);
                // Sending is offered only in group chats, never to the logged-in user, and not
                // when IM is set to "0".
                if(conversationtype == Conversation.ConversationType.GROUP && !id.equals(LoginSettings.getInstance().getUserId(ExmobiApp.getInstance())) && !"0".equals(LoginSettings.getInstance().getImEnable(context)))
                    intent.putExtra("sendable", true);
                else
                    intent.putExtra("sendable", false);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                // Returning true reports the portrait click as consumed.
                handled = true;
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationtype, UserInfo userinfo)
    {
        return false;
    }
}
