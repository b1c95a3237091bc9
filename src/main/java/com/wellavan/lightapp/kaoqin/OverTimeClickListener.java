/*
 * After a date-time is confirmed on an overtime form field, finds its type-2 partner beside it in
 * the activity's formViews list. With that pair it updates the neighbouring views: a
 * CustomQingjiaDateSpiltView gets the range, and an overtime_count TimeLengthView gets the
 * duration. The field's tag is its index in formViews. A partner just after makes this field the
 * start, with the target two places on. A partner just before makes it the end, with the target
 * right after. Full date and minute are parsed.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.wellavan.lightapp.kaoqin.view.CustomQingjiaDateSpiltView;
import com.wellavan.lightapp.kaoqin.view.TimeLengthView;
import com.wellavan.lightapp.view.DateTimePicker;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class OverTimeClickListener implements DateTimePicker.OnConfirmListener {
    final NewKaoQinApplyActy activity;
    final DateViewNoClear_vertical dateView;

    OverTimeClickListener(NewKaoQinApplyActy kaoQinApplyActy, DateViewNoClear_vertical dateViewNoClear_vertical) {
        activity = kaoQinApplyActy;
        dateView = dateViewNoClear_vertical;
    }

    @Override
    public void onClick(View v) {
        Date date = new Date();
        try {
            // If the text cannot be parsed, date keeps the current moment.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateView.getDateString("yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The tag must be the field's decimal index; a null or non-numeric tag throws.
        int i = Integer.parseInt(dateView.getTag().toString());
        boolean flag = false;
        DateViewNoClear_vertical dateViewNoClear_vertical = null;
        // Only type-2 date views are partners here, where the go-out pairing uses type 1.
        if (activity.formViews.size() > i + 1 && activity.formViews.get(i + 1) != null && (activity.formViews.get(i + 1) instanceof DateViewNoClear_vertical) && ((DateViewNoClear_vertical) activity.formViews.get(i + 1)).getType() == 2) {
            dateViewNoClear_vertical = (DateViewNoClear_vertical) activity.formViews.get(i + 1);
            flag = true;
        } else if (i > 0 && activity.formViews.get(i - 1) != null && (activity.formViews.get(i - 1) instanceof DateViewNoClear_vertical) && ((DateViewNoClear_vertical) activity.formViews.get(i - 1)).getType() == 2) {
            dateViewNoClear_vertical = (DateViewNoClear_vertical) activity.formViews.get(i - 1);
        }
        if (dateViewNoClear_vertical != null) {
            Date date1 = new Date();
            try {
                date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateViewNoClear_vertical.getDateString("yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: tag 3 with a partner at 4 sends (this, partner) to index 5; tag 4 with a
            // partner at 3 sends (partner, this) to index 5.
            if (flag) {
                // The slot after the pair may hold a date split view or a duration view, and each
                // kind gets the range in start, end order.
                if (activity.formViews.size() > i + 2 && activity.formViews.get(i + 2) != null && (activity.formViews.get(i + 2) instanceof CustomQingjiaDateSpiltView)) {
                    ((CustomQingjiaDateSpiltView) activity.formViews.get(i + 2)).setDateRange(date, date1);
                }
                if (activity.formViews.size() > i + 2 && activity.formViews.get(i + 2) != null && (activity.formViews.get(i + 2) instanceof TimeLengthView)) {
                    TimeLengthView timelengthview = (TimeLengthView) activity.formViews.get(i + 2);
                    // The fieldKey check means only an overtime_count duration view is updated.
                    if ("overtime_count".equals(timelengthview.fieldKey)) {
                        timelengthview.setTimeLength(date, date1);
                    }
                }
            } else if (!flag) {
                if (activity.formViews.size() > i + 1 && activity.formViews.get(i + 1) != null && (activity.formViews.get(i + 1) instanceof CustomQingjiaDateSpiltView)) {
                    ((CustomQingjiaDateSpiltView) activity.formViews.get(i + 1)).setDateRange(date1, date);
                }
                if (activity.formViews.size() > i + 1 && activity.formViews.get(i + 1) != null && (activity.formViews.get(i + 1) instanceof TimeLengthView)) {
                    TimeLengthView timelengthview1 = (TimeLengthView) activity.formViews.get(i + 1);
                    if ("overtime_count".equals(timelengthview1.fieldKey)) {
                        timelengthview1.setTimeLength(date1, date);
                    }
                }
            }
        }
    }
}
