/*
 * Shows or hides the activity's floating summary bar on every scroll callback. It does this by
 * comparing the screen positions of the placeholder anchor and the list, and it ignores scroll
 * state changes.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;
import android.widget.AbsListView;

// 购物车列表滚动监听：动态显示/隐藏悬浮汇总栏
class CartListScrollListener implements AbsListView.OnScrollListener {
    final DMSCGOrderCartActivity activity;

    CartListScrollListener(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 不处理
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 获取悬浮栏占位视图位置信息
        int[] anchorLocation = new int[2];
        int[] listLocation = new int[2];
        this.activity.topAnchor.getLocationOnScreen(anchorLocation);
        this.activity.listView.getLocationOnScreen(listLocation);
        int anchorTop = anchorLocation[1];
        int listHeight = this.activity.listView.getHeight();
        // 占位视图在列表可视区域内时显示悬浮栏，否则隐藏
        if (anchorTop < listLocation[1] + listHeight) {
            this.activity.floatingBar.setVisibility(View.VISIBLE);
        } else {
            this.activity.floatingBar.setVisibility(View.GONE);
        }
    }
}
