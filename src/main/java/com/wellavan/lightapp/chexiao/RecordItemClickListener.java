/*
 * Opens the detail screen for a tapped record, passing the record's id under "id".
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final CXDFFYRecordsActivity activity;

    RecordItemClickListener(CXDFFYRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity.mContext, CXDFFYDetailActivity.class);
        // List positions count header rows, so the header count is subtracted; with one header,
        // position 1 maps to records index 0.
        intent.putExtra("id", this.activity.records.get(position - this.activity.listView.getHeaderViewsCount()).id);
        this.activity.mContext.startActivity(intent);
    }
}
