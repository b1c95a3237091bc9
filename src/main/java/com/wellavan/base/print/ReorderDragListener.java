/*
 * Keeps printHelper.headerFields in step with the rows of headerContainer when a drag swaps two
 * rows. It works the same way as the detail-field listener: the objects trade places and value
 * strings, and the bottom divider follows the last row index.
 */
package com.wellavan.base.print;

import android.view.View;

import com.wellavan.base.print.model.PrintTemplateField;
import com.wellavan.base.print.view.PrintFieldItemView;
import com.wellavan.lightapp.view.DragLinearLayout;

// 拖动后交换字段数据
class ReorderDragListener implements DragLinearLayout.OnViewSwapListener {

    final PrintTemplateSettingActivity activity;

    ReorderDragListener(PrintTemplateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        PrintTemplateField firstField = activity.printHelper.headerFields.get(firstPosition);
        String firstValue = firstField.value;
        PrintTemplateField secondField = activity.printHelper.headerFields.get(secondPosition);

        firstField.value = secondField.value;
        secondField.value = firstValue;

        activity.printHelper.headerFields.set(firstPosition, secondField);
        activity.printHelper.headerFields.set(secondPosition, firstField);

        // The view passed with the last child index gets the bottom line and the other loses it; a
        // swap between two inner rows changes no line.
        if (firstPosition == activity.headerContainer.getChildCount() - 1) {
            ((PrintFieldItemView)firstView).setBottomLineStatus(true);
            ((PrintFieldItemView)secondView).setBottomLineStatus(false);
        } else if (secondPosition == activity.headerContainer.getChildCount() - 1) {
            ((PrintFieldItemView)firstView).setBottomLineStatus(false);
            ((PrintFieldItemView)secondView).setBottomLineStatus(true);
        }

    }
}
