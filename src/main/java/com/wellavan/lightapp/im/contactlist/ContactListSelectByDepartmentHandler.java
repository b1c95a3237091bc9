/*
 * Binds the loaded department tree to ContactListSelectByDepartmentActivity when the load-complete
 * message arrives on this Handler's thread. It wraps the activity's loadedContacts in a
 * DepartmentListAdapter, sets the expand and collapse icons and the display level, attaches the
 * adapter to the list and closes the progress dialog.
 */
package com.wellavan.lightapp.im.contactlist;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.contactlist.adapter.DepartmentListAdapter;

class ContactListSelectByDepartmentHandler extends Handler {
    final ContactListSelectByDepartmentActivity activity;

    ContactListSelectByDepartmentHandler(ContactListSelectByDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 1 is handled; any other value is ignored, so this handler does not dismiss
        // the dialog in that case.
        switch (msg.what) {
        case 1:
            // The sender must fill loadedContacts before posting message 1, because the adapter is
            // built straight from it.
            activity.departmentAdapter = new DepartmentListAdapter(
                    activity, activity.loadedContacts);
            //设置默认图片
            activity.departmentAdapter.setIconRes(R.drawable.share_shareselectbydepartment_listview_iv_open,
                    R.drawable.share_shareselectbydepartment_listview_iv_close);
            //设置显示级别
            activity.departmentAdapter.showLevel(1);
            activity.departmentListView.setAdapter(activity.departmentAdapter);
            activity.dismissProgressDialog();
            break;
        }
    }
}
