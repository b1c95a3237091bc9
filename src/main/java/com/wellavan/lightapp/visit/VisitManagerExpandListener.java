/*
 * Scrolls the visit list after a row expands, so that the part of the row hidden below the list's
 * bottom edge comes into view.
 */
package com.wellavan.lightapp.visit;

import android.graphics.Rect;
import android.view.View;

import com.wellavan.lightapp.visit.model.VisitPlanAdapter;

/**
 * Description: 改变列表移动位置，防止展开部位看不到
 */
class VisitManagerExpandListener implements VisitPlanAdapter.PositionListener {
    final SeniorVisitManagerActivity activity;

    VisitManagerExpandListener(SeniorVisitManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        int firstVisiblePosition = this.activity.listView.getFirstVisiblePosition();
        // ListView children hold only visible rows, so the adapter position is offset by the first
        // visible position; a row that is off screen yields null and nothing scrolls.
        View view = this.activity.listView.getChildAt(position - firstVisiblePosition);
        if (view != null) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            // rect.bottom is the lowest visible pixel in the row's own coordinates: a 300px row
            // visible down to 180 gives dis 120, scrolled over 500 ms.
            int dis = view.getHeight() - rect.bottom;
            if (dis > 0)
                this.activity.listView.smoothScrollBy(dis, 500);
        }
    }
}
