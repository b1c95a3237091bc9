/*
 * Opens the read-only detail page for a tapped visit record in the record list.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final SeniorVisitRecordActivity activity;

    RecordItemClickListener(SeniorVisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions include list headers, so they are shifted by the header count; for example,
        // with one header, position 0 is the header and is skipped, while position 3 opens record
        // 2.
        int sel = position - activity.listView.getHeaderViewsCount();
        if (sel >= 0) {
            SeniorVisitInfo seniorVisitInfo = activity.adapter.getRecord(sel);
            Intent intent = new Intent(activity.context,
                    SeniorVisitRecordDetailActivity.class);
            intent.putExtra("seniorVisitInfo", seniorVisitInfo);
            intent.putExtra("from", "seniorVisitRecord");
            // The detail page opens read-only, with the customer view allowed and the list's
            // chexiaoMode passed under the key "ischexaio".
            intent.putExtra("editable", false);
            intent.putExtra("canViewCM", true);
            intent.putExtra("ischexaio", activity.chexiaoMode);
            activity.startActivity(intent);
            activity.overridePendingTransition(
                    R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}
