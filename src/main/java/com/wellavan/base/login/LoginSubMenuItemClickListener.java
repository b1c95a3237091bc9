/*
 * Handles taps in the second-level menu list. The tapped position indexes activity.menuList, and
 * only a leaf entry, one whose children list is empty, opens through LoginUtils.openMenu. Taps on
 * entries with children, or on positions past the end of the list, do nothing.
 */
package com.wellavan.base.login;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.util.LoginUtils;

class LoginSubMenuItemClickListener implements AdapterView.OnItemClickListener {
    final LoginSubMenuActivity activity;

    LoginSubMenuItemClickListener(LoginSubMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 二级菜单点击

        if (position < activity.menuList.size()) {
            AppMenuInfo menuInfo = activity.menuList
                    .get(position);
            // children must be non-null for any entry that is not null, since size is called on it
            // directly.
            if (menuInfo != null && menuInfo.children.size() == 0) {
                LoginUtils.openMenu(activity, menuInfo);
            }
        }

    }

}
