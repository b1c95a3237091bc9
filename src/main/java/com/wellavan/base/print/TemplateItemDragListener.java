/*
 * When dragging swaps two rows of the template editor, the PrintField objects at the two positions
 * in printHelper.fields are swapped so the list order matches the rows. Unlike the header and
 * detail listeners, whole objects move with their values, and no divider lines are touched.
 */
package com.wellavan.base.print;

import android.view.View;

import com.wellavan.base.print.model.PrintField;
import com.wellavan.lightapp.view.DragLinearLayout;

// 拖动后交换模板字段的位置
class TemplateItemDragListener implements DragLinearLayout.OnViewSwapListener {

    final DMSPrintTemplateSettingActivity activity;

    TemplateItemDragListener(DMSPrintTemplateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        PrintField field = activity.printHelper.fields.get(firstPosition);
        activity.printHelper.fields.set(firstPosition, activity.printHelper.fields.get(secondPosition));
        activity.printHelper.fields.set(secondPosition, field);
    }
}
