/*
 * Popup for DakaListFragment's filter panel whose dismiss plays the fragment's hideAnim on
 * filterRoot and closes the window only after it ends, through FilterPopupHideTask.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

class FilterPopupWindow extends PopupWindow {
    final DakaListFragment fragment;

    FilterPopupWindow(DakaListFragment fragment, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.fragment = fragment;
    }

    /**
     * Closes the window without animation; FilterPopupHideTask calls it once the slide-out has
     * finished.
     */
    final void dismissDirect() {
        super.dismiss();
    }

    // Plays the slide-out animation first; the real dismiss happens when it ends.
    @Override
    public void dismiss() {
        // If hideAnim or filterRoot is null, the call returns and the window stays open.
        if (fragment.filterPopup != null && fragment.filterPopup.isShowing()) {
            if (fragment.hideAnim != null && fragment.filterRoot != null) {
                fragment.filterRoot.clearAnimation();
                fragment.filterRoot.startAnimation(fragment.hideAnim);
                new Handler().postDelayed(new FilterPopupHideTask(this), fragment.hideAnim.getDuration());
            }
        }
    }
}
