/*
 * Called by the drag grid when the item at pos is removed. A non-forced item is removed from
 * LoginSettings, reported through sendShortmenuModifyReq, and then dropped from the adapter. A
 * forced item stays, shows the no_delete toast and ends edit mode.
 */
package com.wellavan.base.login;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.mainview.draggridview.ItemRemovedListener;
import com.wellavan.lightapp.view.CustomerToast;

class LoginMainDeleteListener implements ItemRemovedListener
{
    final LoginMainActivity activity;
    
    LoginMainDeleteListener(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemRemoved(int pos)
    {
        // Read before removeItem, while pos still points at this item.
        AppMenuInfo delMenu = (AppMenuInfo) activity.dragGridViewAdapter.getItem(pos);
        if (delMenu.forced == false)
        {
            LoginSettings.getInstance().removeShortcut(activity, delMenu);
            activity.sendShortmenuModifyReq();
            activity.dragGridViewAdapter.removeItem(pos);
        }
        else
        {
            CustomerToast.showToast(activity, activity.getString(R.string.no_delete));
            activity.dragReorderGridView.exitEditMode();
        }
    }
}
