package com.wellavan.lightapp.im.contactlist;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.im.contactlist.adapter.GroupPickTreeAdapter;

/**
 * On what 1, builds a checkable tree from the loaded contacts and existing member ids and
 * collapses it to level 1. It dismisses the progress dialog only after the list has its adapter.
 */
class DepartmentListHandler extends Handler
{
    final GroupPickContactsListSelectByDepartmentActivity activity;
    
    DepartmentListHandler(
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
                activity.contactAdapter = new GroupPickTreeAdapter(activity,activity.loadedContacts,activity.existingMemberIds);
                    
                    activity.contactAdapter.setCheckable(true);
                    // 设置文件夹图标
                    activity.contactAdapter.setIcons(R.drawable.share_shareselectbydepartment_listview_iv_open,
                            R.drawable.share_shareselectbydepartment_listview_iv_close);
                    activity.contactAdapter.collapseToLevel(1);
                    // pickListView is a static field of the activity class.
                    GroupPickContactsListSelectByDepartmentActivity.pickListView.setAdapter(activity.contactAdapter);
                    activity.dismissProgressDialog();
                break;
        }
    }
}
