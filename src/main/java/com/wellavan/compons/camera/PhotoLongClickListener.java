/*
 * On a long press of a preview image that has finished loading, opens a full-screen popup menu
 * with a save item and a cancel item. The pressed PhotoView is stored on the activity so
 * SaveImageClickListener can read its bitmap later.
 */
package com.wellavan.compons.camera;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellavan.lightapp.im.widget.ConversationMenuView;

import uk.co.senab.photoview.PhotoView;

class PhotoLongClickListener implements View.OnLongClickListener {
    final CameraPreviewActivity.PreviewPagerAdapter adapter;

    PhotoLongClickListener(CameraPreviewActivity.PreviewPagerAdapter adapter) {
        this. adapter = adapter;
    }

    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        // Only views tagged success by the Picasso callbacks, meaning loaded images, get the menu;
        // failed or pending loads are ignored.
        if (tag != null && "success".equals((String) tag) && v instanceof PhotoView) {
            adapter.activity.photoView = (PhotoView) v;
            final ConversationMenuView cmv = new ConversationMenuView(adapter.activity);

            final PopupWindow window = new PopupWindow(cmv.getView(),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            // A background drawable together with focusable and outside-touchable lets a touch
            // outside the content dismiss the popup.
            window.setBackgroundDrawable(new BitmapDrawable());
            // Both click listeners receive the same window so either choice can close it.
            cmv.setTextClickListener(new SaveImageClickListener(this, window));
            cmv.setClickListener(new CancelClickListener(this, window));

            cmv.setItemText("保存图片", 65539);
            cmv.setItemText("取消", 65537);
            cmv.applySingleStyle();
            window.showAtLocation(adapter.activity.viewPager, Gravity.CENTER, 0, 0);
        }
        // Returns false, leaving the long press unconsumed.
        return false;
    }
}
