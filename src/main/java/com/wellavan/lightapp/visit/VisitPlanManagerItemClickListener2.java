/*
 * Opens a nested VisitPlanManagerActivity in sub mode for a tapped plan row. It carries a composed
 * title, the row's planId and the currently selected date.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.PlanItemInfo;
import com.wellavan.lightapp.visit.model.PlanManagerAdapter;

class VisitPlanManagerItemClickListener2 implements AdapterView.OnItemClickListener {
    final VisitPlanManagerActivity activity;

    VisitPlanManagerItemClickListener2(VisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View conent, int pos,
                            long rowid) {
        // The tap acts only while the list holds a PlanManagerAdapter; with any other adapter it
        // is ignored.
        if (activity.listView.getAdapter() instanceof PlanManagerAdapter) {
            PlanManagerAdapter adapter = (PlanManagerAdapter) activity.listView
                    .getAdapter();
            // pos is used directly as the adapter index, with no header offset subtracted.
            PlanItemInfo item = adapter.getItemAt(pos);
            String title = item.planName;
            // The title is planName, then the selected calendar day's month and day with their
            // labels when a day is selected, then the plan label. Without a selected day, it is
            // just planName followed by the plan label.
            if (activity.calendarView.getSelectedDay() != null) {
                title += activity.calendarView.getSelectedDay().month + activity.getString(R.string.month);
                title += activity.calendarView.getSelectedDay().number + activity.getString(R.string.day_2);
            }
            title += activity.getString(R.string.plan);
            Intent intent = new Intent(activity.context,
                    VisitPlanManagerActivity.class);
            intent.putExtra("isSub", true);
            intent.putExtra("title", title);
            // The child screen receives planId under the key userId.
            intent.putExtra("userId", item.planId);
            intent.putExtra("date", activity.selectedDate);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        }
    }
}
