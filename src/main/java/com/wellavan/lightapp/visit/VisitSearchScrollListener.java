package com.wellavan.lightapp.visit;

import android.graphics.Rect;
import android.view.View;

import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

class VisitSearchScrollListener implements VisitPlanAdapter2.PositionClickListener {
    final VisitSearchActivity activity;

    VisitSearchScrollListener(VisitSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        // getChildAt counts only visible children, so a row that is off screen gives null and
        // nothing scrolls.
        View v = activity.listView.getChildAt(position);
        if (v != null) {
            Rect rect = new Rect();
            v.getLocalVisibleRect(rect);

            // 当前项下方不可见的高度
            int bottomHeight = v.getHeight() - rect.bottom;

            // 向下滚动
            if (bottomHeight > 0) {
                // Scrolls exactly the hidden part over 500 ms. A 300 px row whose visible bottom
                // is 180 scrolls 120 px.
                activity.listView.smoothScrollBy(bottomHeight, 500);
            }
        }
    }
}
