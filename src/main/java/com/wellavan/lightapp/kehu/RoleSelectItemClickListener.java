/*
 * Makes a tapped role the single selected role on the store role screen, then redraws the list and
 * reports the choice.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.AdapterView;


class RoleSelectItemClickListener implements AdapterView.OnItemClickListener {
    final CMStoreRoleSelectActivity activity;

    RoleSelectItemClickListener(CMStoreRoleSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * The raw position is used as the index. If roleList is null or no index matches, selectedRole
     * keeps its earlier value, and that value is what onRoleSelected receives.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 只保留点击的角色为选中
        for (int i=0; activity.roleList != null && i < activity.roleList.size(); ++i) {
            activity.roleList.get(i).selected = false;
            if (position == i) {
                activity.roleList.get(i).selected = true;
                activity.selectedRole = activity.roleList.get(i);
            }
        }
        activity.adapter.setData(activity.roleList);
        activity.adapter.notifyDataSetChanged();

        activity.onRoleSelected(activity.selectedRole);
    }
}
