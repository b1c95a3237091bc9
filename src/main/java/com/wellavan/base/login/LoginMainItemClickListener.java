package com.wellavan.base.login;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.util.LoginUtils;

import java.util.ArrayList;

/**
 * Tap handler for the shortcut grid. While the grid is in edit mode, a tap only ends editing.
 * Otherwise the tapped item's menuType decides what happens: a negative type opens that menu, 0
 * opens the shortcut picker, and a positive type does nothing.
 */
class LoginMainItemClickListener implements AdapterView.OnItemClickListener
{
    final LoginMainActivity activity;
    
    LoginMainItemClickListener(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.dragReorderGridView.isEditMode())
        {
            activity.dragReorderGridView.exitEditMode();
        }
        else
        {
            ArrayList<AppMenuInfo> menus = activity.dragGridViewAdapter.getItems();
            
            // A negative menuType goes to LoginUtils.openMenu with the menu item itself.
            if(menus.get(position).menuType < 0)
            {
                // The view is disabled around the call and enabled again before onItemClick
                // returns.
                view.setEnabled(false); 
                LoginUtils.openMenu(activity, menus.get(position));
                view.setEnabled(true); 
            }
            else if(menus.get(position).menuType == 0)
            {
                view.setEnabled(false); 
                Intent intent = new Intent(activity, LoginShortcutActivity.class);
                // Request code 101 marks the result that LoginShortcutActivity later returns to
                // the activity.
                activity.startActivityForResult(intent, 101);
                view.setEnabled(true); 
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
           
        }
    }
}
