/*
 * Opens the detail screen for a tapped stock-count record, passing along the list screen's menuId
 * extra and the record's id.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dms.kucunpandian.model.PdRecord;

class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {
    final DMSRecordsListPDActy activity;

    ItemClickListener(DMSRecordsListPDActy dmsrecordslistpdacty) {
        super();
        activity = dmsrecordslistpdacty;
    }

    /**
     * With one header view, a tap at list position 3 reads activity.records index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list view's header rows are not part of the record list
        PdRecord record = activity.records.get(position
                - activity.listView.getHeaderViewsCount());
        Intent intent = new Intent(activity, DMSPDDetailActivity.class);
        intent.putExtra("menuId", activity.getIntent().getStringExtra("menuId"));
        intent.putExtra("id", record.id);
        activity.startActivity(intent);
    }
}
