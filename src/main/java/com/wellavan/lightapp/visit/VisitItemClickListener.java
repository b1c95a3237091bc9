/*
 * Handles a tap in the visit line list. The tapped line becomes the activity's selectedVisitLine
 * and is passed to selectVisitLine.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.AdapterView;

class VisitItemClickListener implements AdapterView.OnItemClickListener {

    final SeniorVisitProcessSelectActivity activity;

    VisitItemClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes visitLines directly, which lines up because the handler gives this same
        // list to the adapter.
        activity.selectedVisitLine = activity.visitLines.get(position);// 选择的是哪一个拜访
        activity.selectVisitLine(activity.selectedVisitLine);
    }
}
