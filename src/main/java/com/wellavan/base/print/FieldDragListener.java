/*
 * Keeps printHelper.detailFields in step with the rows of detailContainer when a drag swaps two
 * rows. The two field objects trade places in the list and also trade their value strings. The
 * bottom divider line is then given to whichever passed view is tied to the last row index.
 */
package com.wellavan.base.print;

import android.view.View;

import com.wellavan.base.print.model.PrintTemplateField;
import com.wellavan.base.print.view.PrintFieldItemView;
import com.wellavan.lightapp.view.DragLinearLayout;

// 拖动后交换字段数据
class FieldDragListener implements DragLinearLayout.OnViewSwapListener {

    final PrintTemplateSettingActivity activity;

    FieldDragListener(PrintTemplateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        PrintTemplateField firstField = activity.printHelper.detailFields.get(firstPosition);
        String firstValue = firstField.value;
        PrintTemplateField secondField = activity.printHelper.detailFields.get(secondPosition);

        firstField.value = secondField.value;
        secondField.value = firstValue;
        activity.printHelper.detailFields.set(firstPosition, secondField);
        activity.printHelper.detailFields.set(secondPosition, firstField);

        // If either index is the last child index, the view passed with that index shows the
        // bottom line and the other hides it; a swap between two inner rows leaves the lines as
        // they are.
        if (firstPosition == activity.detailContainer.getChildCount() - 1) {
            ((PrintFieldItemView)firstView).setBottomLineStatus(true);
            ((PrintFieldItemView)secondView).setBottomLineStatus(false);
        } else if (secondPosition == activity.detailContainer.getChildCount() - 1) {
            ((PrintFieldItemView)firstView).setBottomLineStatus(false);
            ((PrintFieldItemView)secondView).setBottomLineStatus(true);
        }
    }
}
