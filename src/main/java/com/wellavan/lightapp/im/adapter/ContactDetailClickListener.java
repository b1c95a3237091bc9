/*
 * Opens the personnel-detail screen for the signed-in user when a chat view is clicked. It looks
 * up the user's employee record in the offline data by the login user id and copies its fields
 * into intent extras. It then starts the detail activity with a slide transition. The adapter's
 * context must be a CustomServiceChatActivity, because its refreshOnResume flag is cleared before
 * the screen opens.
 */
package com.wellavan.lightapp.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.activity.CustomServiceChatActivity;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightwork.directory.DirectoryPersonnelDetailsActivity;

/**
 * 点击查看当前用户详情
 * 
 */
class ContactDetailClickListener implements View.OnClickListener {

    /**
     * Supplies the context used for the offline lookups, the intent and the activity casts.
     */
    final CustomServiceChatAdapter adapter;

    ContactDetailClickListener(final CustomServiceChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ContactInfo product = new ContactInfo();
        // The record comes from offline employee data keyed by the current login user id, not from
        // the message shown in the row.
        product = OfflineDataQuery.getInstance(adapter.context).findEmployee(LoginSettings.getInstance().getUserId(adapter.context));

        Intent intent = new Intent(adapter.context, DirectoryPersonnelDetailsActivity.class);
        String tenantId = LoginSettings.getInstance().getTenantId(adapter.context);
        String id = product.id;
        String name = product.name;
        String pos = product.position;
        String phone = product.phone;
        String tel = product.tel;
        String pic_url = product.picUrl;

        // The chat user name joins tenant id and employee id with an underscore; for example,
        // tenant "t1" and id "42" give "t1_42".
        intent.putExtra("toChatUsername", tenantId + "_" + id);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // The department name is a second offline lookup that uses the record's deptId.
        intent.putExtra("department", OfflineDataQuery.getInstance(adapter.context).getDeptName(product.deptId));
        intent.putExtra("emp_position", pos);
        intent.putExtra("phone", phone);
        intent.putExtra("tel", tel);
        intent.putExtra("pic_url", pic_url);
        intent.putExtra("sendable", false);
        ((CustomServiceChatActivity)adapter.context).refreshOnResume = false;
        // refreshOnResume is cleared before startActivity, so it is already false when the chat
        // activity next resumes.
        adapter.context.startActivity(intent);
        ((Activity)adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
