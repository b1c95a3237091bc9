/*
 * Toggles a tapped contact in or out of GroupPickContactsListActivity's pending group selection.
 * It hides the soft keyboard and maps the tap to the adapter's data list. It acts only when the
 * contact's groupSupported is "1". Contacts whose imStatus is not "1", and the signed-in user, get
 * an AlertDialog instead of a selection. Selecting marks selectState "1" and puts the contact
 * first in selectedContacts; deselecting marks "0" and removes entries with the same userId. In
 * both cases the adapters, the OK count and the selected strip are then updated.
 */
package com.wellavan.lightapp.im.contactlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.im.activity.AlertDialog;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

class GroupPickContactsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPickContactsListActivity activity;

    GroupPickContactsItemClickListener(GroupPickContactsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager imManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed from the search box's window whenever the input method reports
        // itself active.
        if (imManager.isActive()) {
            imManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }

        int headerCount = activity.contactListView.getHeaderViewsCount();

        // List positions include header rows, so with one header a tap on row 4 reads data index
        // 3.
        position -= headerCount;

        ContactInfo itemInfo = new ContactInfo();

        ArrayList<ContactInfo> dataSource = activity.contactAdapter.getList();

        itemInfo = dataSource.get(position);

        boolean isVersionSupportGroup = false;

        // A null groupSupported, or any value other than "1", leaves the flag false, and the tap
        // then has no effect at all.
        if (itemInfo.groupSupported != null && "1".equals(itemInfo.groupSupported)) {
            isVersionSupportGroup = true;
        }

        if (isVersionSupportGroup) {
            // Comparing against the literal keeps a null imStatus safe. A null value lands in the
            // else branch below and gets the im_noim_tip message.
            if (!"1".equals(itemInfo.imStatus)) {
                // 联系人不可使用IM功能
                if ("3".equals(itemInfo.imStatus)) {
                    Intent im_intent = new Intent(activity, AlertDialog.class);
                    im_intent.putExtra("title",
                            activity.getString(R.string.res_msg_tip));
                    im_intent.putExtra("msg", activity.getResources()
                            .getString(R.string.im_low_version));
                    activity.startActivity(im_intent);
                } else {
                    Intent im_intent = new Intent(activity, AlertDialog.class);
                    im_intent.putExtra("title",
                            activity.getString(R.string.res_msg_tip));
                    im_intent.putExtra("msg", activity.getResources()
                            .getString(R.string.im_noim_tip));
                    activity.startActivity(im_intent);
                }
            } else if (LoginSettings.getInstance().getUserId(activity)
                    .equals(itemInfo.userId)) {
                Intent im_intent = new Intent(activity, AlertDialog.class);
                im_intent.putExtra("title", activity.getString(R.string.res_msg_tip));
                im_intent.putExtra("msg",
                        activity.getString(R.string.add_member_error));
                activity.startActivity(im_intent);
            } else {
                // A null selectState counts as unselected, so a contact that has never been
                // touched is selected on its first tap.
                if (itemInfo.selectState == null || "0".equals(itemInfo.selectState)) {
                    itemInfo.selectState = "1";

                    dataSource.set(position, itemInfo);
                    activity.contactAdapter.notifyDataSetChanged();

                    // Newest picks go to index 0, so the selected strip lists them first.
                    activity.selectedContacts.add(0, itemInfo);

                    activity.selectedAdapter.notifyDataSetChanged();

                    // 更新已选联系人显示
                    if (activity.selectedContacts.size() > 0) {
                        activity.selectedLayout.setVisibility(View.VISIBLE);
                        activity.okButton.setText(activity.getString(R.string.ok) + "("
                                + activity.selectedContacts.size() + ")");
                    } else {
                        activity.selectedLayout.setVisibility(View.GONE);
                    }
                }

                else {
                    itemInfo.selectState = "0";

                    dataSource.set(position, itemInfo);
                    activity.contactAdapter.notifyDataSetChanged();

                    // Entries are matched by userId rather than by object identity.
                    for (int i = 0; i < activity.selectedContacts.size(); i++) {
                        if (activity.selectedContacts.get(i).userId.equals(itemInfo.userId)) {
                            activity.selectedContacts.remove(i);
                        }
                    }

                    activity.selectedAdapter.notifyDataSetChanged();

                    // 更新已选联系人显示
                    if (activity.selectedContacts.size() > 0) {
                        activity.selectedLayout.setVisibility(View.VISIBLE);
                        activity.okButton.setText(activity.getString(R.string.ok) + "("
                                + activity.selectedContacts.size() + ")");
                    } else {
                        activity.selectedLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
