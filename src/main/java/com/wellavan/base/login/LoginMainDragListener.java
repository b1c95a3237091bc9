package com.wellavan.base.login;

import android.content.Context;
import android.os.Vibrator;

import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.mainview.draggridview.DragReorderCallback;

/**
 * Drag callbacks for the shortcut grid. startDrag does nothing, removeItem only vibrates, moveItem
 * applies the move to LoginSettings and the adapter and reports it, and endDrag rebinds the
 * adapter so the grid redraws.
 */
class LoginMainDragListener implements DragReorderCallback
{
    final LoginMainActivity activity;
    
    LoginMainDragListener(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void startDrag()
    {
        
        
    }

    @Override
    public void removeItem(int itemPos)
    {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A 50 ms vibration is the only response here; the actual deletion is handled by
        // LoginMainDeleteListener.
        vibrator.vibrate(50);
        
    }

    @Override
    public void moveItem(int startPos, int endPos)
    {
        // Both items are read before the adapter changes, because removing one shifts the later
        // positions. For example, startPos 1 and endPos 3 remove item 1 and then insert it at
        // index 3 of the shortened list.
        AppMenuInfo startItem = (AppMenuInfo) activity.dragGridViewAdapter.getItem(startPos);
        AppMenuInfo endItem = (AppMenuInfo) activity.dragGridViewAdapter.getItem(endPos);
        LoginSettings.getInstance().moveShortcut(activity, startItem.id, endItem.id);
        activity.dragGridViewAdapter.removeItem(startPos);
        activity.dragGridViewAdapter.addItem(endPos, startItem);
        // 上报服务器
        activity.sendShortmenuModifyReq();
    }

    @Override
    public void endDrag()
    {
        // Setting the same adapter again rebuilds the grid's views after the drag.
        activity.dragReorderGridView.setAdapter(activity.dragGridViewAdapter);
    }

}
