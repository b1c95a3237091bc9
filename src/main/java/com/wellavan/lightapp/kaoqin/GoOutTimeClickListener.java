/*
 * After a time is confirmed on a go-out form field, looks for its paired time field beside it in
 * the activity's formViews list and, when one is found, updates the neighbouring goouttime_count
 * duration view. The field's tag holds its index in formViews. A type-1 date view just after the
 * field makes this field the start, with the duration view two places on. A type-1 view just
 * before makes it the end, with the duration view right after it. Only hours and minutes are
 * parsed.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.wellavan.lightapp.kaoqin.view.TimeLengthView;
import com.wellavan.lightapp.view.DateTimePicker;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class GoOutTimeClickListener implements DateTimePicker.OnConfirmListener {
    final NewKaoQinApplyActy activity;
    final DateViewNoClear_vertical dateView;

    GoOutTimeClickListener(NewKaoQinApplyActy kaoQinApplyActy, DateViewNoClear_vertical dateViewNoClear_vertical) {
        activity = kaoQinApplyActy;
        dateView = dateViewNoClear_vertical;
    }

    @Override
    public void onClick(View v) {
        // If parsing fails, date keeps the current moment.
        Date date = new Date();
        try {
            date = new SimpleDateFormat("HH:mm").parse(dateView.getDateString("HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean flag = false;
        // The tag must be the field's decimal index in formViews; a null tag or a non-numeric tag
        // throws.
        int i = Integer.parseInt(dateView.getTag().toString());
        DateViewNoClear_vertical dateViewNoClear_vertical = null;
        // Example: tag 4 with a type-1 view at index 5 marks this field as the start and looks at
        // index 6 for the duration.
        if (activity.formViews.size() > i + 1 && activity.formViews.get(i + 1) != null && (activity.formViews.get(i + 1) instanceof DateViewNoClear_vertical) && ((DateViewNoClear_vertical) activity.formViews.get(i + 1)).getType() == 1) {
            dateViewNoClear_vertical = (DateViewNoClear_vertical) activity.formViews.get(i + 1);
            flag = true;
        } else if (i > 0 && activity.formViews.get(i - 1) != null && (activity.formViews.get(i - 1) instanceof DateViewNoClear_vertical) && ((DateViewNoClear_vertical) activity.formViews.get(i - 1)).getType() == 1) {
            dateViewNoClear_vertical = (DateViewNoClear_vertical) activity.formViews.get(i - 1);
        }
        if (dateViewNoClear_vertical != null) {
            Date date1 = new Date();
            try {
                date1 = new SimpleDateFormat("HH:mm").parse(dateViewNoClear_vertical.getDateString("HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // flag means this field is the start, so setTimeLength receives (this time, partner
            // time); otherwise the order is reversed.
            if (flag) {
                if (activity.formViews.size() > i + 2 && activity.formViews.get(i + 2) != null && (activity.formViews.get(i + 2) instanceof TimeLengthView)) {
                    TimeLengthView timelengthview = (TimeLengthView) activity.formViews.get(i + 2);
                    // The fieldKey check leaves other duration views next to a time pair
                    // untouched.
                    if ("goouttime_count".equals(timelengthview.fieldKey)) {
                        timelengthview.setTimeLength(date, date1);
                    }
                }
            } else if (!flag && activity.formViews.size() > i + 1 && activity.formViews.get(i + 1) != null && (activity.formViews.get(i + 1) instanceof TimeLengthView)) {
                TimeLengthView timelengthview1 = (TimeLengthView) activity.formViews.get(i + 1);
                if ("goouttime_count".equals(timelengthview1.fieldKey)) {
                    timelengthview1.setTimeLength(date1, date);
                }
            }
        }
    }
}
