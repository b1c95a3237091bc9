/*
 * Opens the detail screen for a tapped visit record, passing the record as planInfo, with a slide
 * transition.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.VisitInfo;

class VisitRecordItemClickListener implements
        AdapterView.OnItemClickListener {
    final VisitRecordActivity activity;

    VisitRecordItemClickListener(VisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
                            long rowid) {
        // Header views take the first list positions, so their count is subtracted from pos. With
        // one header, pos 3 maps to adapter item 2. A tap on the header itself gives -1 and is
        // ignored.
        int result = pos - activity.listView.getHeaderViewsCount();
        if (result >= 0) {
            VisitInfo info = activity.adapter.getVisitInfo(result);
            Intent intent = new Intent(activity.context,
                    VisitRecordDetailActivity.class);
            intent.putExtra("planInfo", info);
            activity.startActivity(intent);
            activity.overridePendingTransition(
                    R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
