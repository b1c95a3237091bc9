/*
 * Deselects a contact when its entry in DeleteContactsActivity's selected strip is tapped. The
 * entry gets selectState "0" and is written back over the main-list entry with the same userId. It
 * is then removed from selectedContacts and both adapters are refreshed. Finally, the OK button
 * count and the strip's visibility are updated.
 */
package com.wellavan.lightapp.im.contactlist;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

class DeleteContactsItemClickListener implements AdapterView.OnItemClickListener {
    final DeleteContactsActivity activity;

    DeleteContactsItemClickListener(DeleteContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactInfo itemInfo = new ContactInfo();

        ArrayList<ContactInfo> dataSource = activity.contactAdapter.getList();

        // position indexes selectedContacts directly, so this listener must be attached to the
        // selected strip's list, not the main contact list.
        itemInfo = activity.selectedContacts.get(position);

        itemInfo.selectState = "0";

        // Only the first main-list entry with a matching userId is replaced; the break stops the
        // scan there.
        for (int i = 0; i < dataSource.size(); i++) {
            if (itemInfo != null && itemInfo.userId.equals(dataSource.get(i).userId)) {
                dataSource.set(i, itemInfo);
                break;
            }
        }

        activity.selectedContacts.remove(itemInfo);

        activity.selectedAdapter.notifyDataSetChanged();
        activity.contactAdapter.notifyDataSetChanged();
        activity.selectedListView.setSelection(activity.selectedListView.getBottom());

        // 更新已选联系人显示
        if (activity.selectedContacts.size() > 0) {
            activity.selectedLayout.setVisibility(View.VISIBLE);
            activity.okButton.setText(activity.getString(R.string.ok) + "(" + activity.selectedContacts.size()
                    + ")");
        } else {
            activity.selectedLayout.setVisibility(View.GONE);
        }
    }
}
