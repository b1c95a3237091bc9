/*
 * When the visit type selection changes, sets the new-plan screen's filter from the selected count
 * and then refreshes the filter.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.BaseSelectMultView;

class VisitTypeSelectListener implements BaseSelectMultView.OnSelectChangeListener {
    final VisitNewPlanActivity activity;

    VisitTypeSelectListener(VisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectChanged(int count) {
        // 有选中项时使用默认过滤条件
        if (count > 0) {
            // Any count above zero picks the shared defaultFilter, and zero sets the filter to
            // null.
            activity.selectedFilter = VisitNewPlanActivity.defaultFilter;
        } else {
            activity.selectedFilter = null;
        }
        activity.refreshFilter();
    }
}
