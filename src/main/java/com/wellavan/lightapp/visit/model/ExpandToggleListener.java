/*
 * Toggles a row's content text between three lines and up to 100 lines, and switches the clicked
 * label between the expand and collapse strings.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

class ExpandToggleListener implements View.OnClickListener {

    final SeniorVisitInfo plan;

    final VisitPlanAdapter adapter;

    ExpandToggleListener(VisitPlanAdapter adapter, SeniorVisitInfo plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {

        // The clicked label's tag is the content TextView, set in the adapter's getView; the flag
        // stored on the plan lets getView restore the same state when the row is drawn again.
        TextView tv = (TextView)v.getTag();
        if(plan.expanded) {
            plan.expanded = false;
            ((TextView)v).setText(adapter.context.getString(R.string.visit_str_expand));
            tv.setMaxLines(3);
        }else {
            plan.expanded = true;
            ((TextView)v).setText(adapter.context.getString(R.string.visit_str_collapse));
            tv.setMaxLines(100);
        }

    }

}
