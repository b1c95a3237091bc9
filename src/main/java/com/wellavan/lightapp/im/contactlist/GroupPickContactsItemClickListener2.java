/*
 * Handles taps in the list of already-chosen contacts. The tapped contact is marked unselected,
 * written back over the entry with the same id in the main contact list, and removed from
 * selectedContacts. Both list adapters are then refreshed, and the confirm bar shows the remaining
 * count or is hidden when none remain.
 */
package com.wellavan.lightapp.im.contactlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

class GroupPickContactsItemClickListener2 implements OnItemClickListener
{
    final GroupPickContactsListActivity activity;
    
    GroupPickContactsItemClickListener2(GroupPickContactsListActivity activity2)
    {
        super();
        activity = activity2;
    }
    
    /**
     * 从已选联系人列表点击项
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id)
    {
        ContactInfo contact = new ContactInfo();
        ArrayList<ContactInfo> contacts = activity.contactListAdapter.getContacts();
        // position indexes selectedContacts directly, so this listener only fits the list whose
        // adapter is backed by that list.
        contact = activity.selectedContacts.get(position);
        // 改变被选员工状态
        contact.selectState = "0";
        // Only the first entry with a matching id is replaced; the loop stops there, and if no id
        // matches the main list is left unchanged.
        for (int i = 0; i < contacts.size(); i++)
        {
            if (contact != null)
            {
                if (contact.id.equals(contacts.get(i).id))
                {
                    contacts.set(i, contact);
                    break;
                }
            }
        }
        // 移除已有的
        activity.selectedContacts.remove(contact);
        activity.contactListAdapter.notifyDataSetChanged();
        // 同步已选列表
        activity.selectedAdapter.notifyDataSetChanged();
        activity.selectedListView.setSelection(activity.selectedListView.getBottom());
        // 判断显示“确定”按钮
        if (activity.selectedContacts.size() > 0)
        {
            activity.confirmLayout.setVisibility(View.VISIBLE);
            // For example, with two contacts still chosen the button reads the ok text followed by
            // "(2)".
            activity.confirmButton.setText(activity.getString(R.string.ok)
                    + "("
                    + activity.selectedContacts.size()
                    + ")");
        }
        else
        {
            activity.confirmLayout.setVisibility(View.GONE);
        }
    }
    
}
