/*
 * Opens the detail of the tapped delivery note.
 */
package com.wellavan.lightapp.fahuo;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.fahuo.model.DeliveryDetail;

class FaHuoDanListItemClickListener implements AdapterView.OnItemClickListener {
  final FaHuoDanListActivity activity;

  FaHuoDanListItemClickListener(FaHuoDanListActivity rActivity) {
    activity = rActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list position counts header views, so the header count is subtracted; for example, with
    // one header, position 3 maps to deliveryList index 2.
    DeliveryDetail df = activity.deliveryList.get(position - activity.listView.getHeaderViewsCount());
    activity.openDetail(df);
  }

}
