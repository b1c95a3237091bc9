/*
 * Opens a detail page when a date field is clicked, using the clicked view's target key, target
 * parameter and current value as a string.
 */
package com.wellavan.lightapp.visit;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.lightapp.view.BaseDateView_vertical;
import com.wellavan.lightapp.view.DateTimePicker;
import com.wellavan.lightapp.visit.log.VisitHelper;

class FieldClickListener implements DateTimePicker.OnConfirmListener
{
    final CustomFormActivity activity;

    FieldClickListener(CustomFormActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view must be a BaseDateView_vertical or the cast throws; fields whose target
        // key is null or empty are ignored.
        BaseDateView_vertical baseDateView = (BaseDateView_vertical)v;
        if (!TextUtils.isEmpty(baseDateView.getTargetKey()))
        {
            VisitHelper.openDetail(baseDateView.getContext(), baseDateView.getTargetKey(),
                    baseDateView.getTargetParam(), baseDateView.getValue().toString());
        }
    }
}
