/*
 * Gives the haoyou share row press feedback by swapping its icon. ACTION_DOWN (0) shows the
 * pressed drawable, ACTION_UP (1) or ACTION_CANCEL (3) restores the normal one, and moves change
 * nothing. Every case returns false, so the row's click listener in SharePopupWindow still gets
 * the tap.
 */
package com.wellavan.lightapp.cockpit.share;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;

class HaoyouTouchListener implements View.OnTouchListener {
    final SharePopupWindow menu;
    final ImageView icon;

    HaoyouTouchListener(SharePopupWindow sharePopupWindow, ImageView imageView) {
        this.menu = sharePopupWindow;
        this.icon = imageView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.icon.setImageResource(R.drawable.cockpit_share_icon_haoyou_p);
                return false;
            case 1:
            case 3:
                this.icon.setImageResource(R.drawable.cockpit_share_icon_haoyou_n);
                return false;
            case 2:
            default:
                return false;
        }
    }
}
