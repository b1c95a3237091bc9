/*
 * Handles taps in the detail screen's popup menu by comparing the tapped entry's text with
 * localized strings. The modify entry opens the add-return screen in update mode, carrying the
 * current return order. The delete entry asks the activity to confirm a DELETE action. Whatever
 * was tapped, the popup is closed afterwards.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;

class DetailActyItemClickListener implements AdapterView.OnItemClickListener {

    final PopupItemAdapter adapter;
    final ListView listView;
    final CustomerReturnGoodsDetailActy activity;

    DetailActyItemClickListener(
            CustomerReturnGoodsDetailActy acty, PopupItemAdapter menuAdapter,
            ListView list) {
        activity = acty;
        adapter = menuAdapter;
        listView = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position counts the list's header views, so the header count is subtracted to index the
        // adapter; with one header, position 1 maps to adapter item 0. Matching is by displayed
        // text, so the menu labels must equal these resource strings.
        if (activity.getString(R.string.modify).equals(
                adapter.getItem(position - listView.getHeaderViewsCount()))) {
            Intent intent = new Intent(activity,
                    CustomerReturnGoodsAddActy.class);
            intent.putExtra("isFromUpdate", true);
            intent.putExtra("rgOrder", activity.returnOrder);
            // When the detail screen was opened with a seniorVisitId, that id is forwarded
            // together with the order's customer id and name, so the edit screen opens inside the
            // same visit.
            if (activity.getIntent().hasExtra("seniorVisitId")) {
                intent.putExtra("seniorVisitId", activity.getIntent()
                        .getStringExtra("seniorVisitId"));
                intent.putExtra("isSeniorVisit", true);
                intent.putExtra("cmId", activity.returnOrder.customerId);
                intent.putExtra("cmName", activity.returnOrder.customerName);
                CustomerInfo customer = OfflineDataCache.getInstance(
                        activity.context).getCustomer(
                        activity.returnOrder.customerId);
                // The location comes from the offline customer cache; a customer missing from it
                // yields an empty string.
                intent.putExtra("cmLocation", customer != null ? customer.location : "");
            }
            activity.startActivity(intent);
        } else if (activity.getString(R.string.deletes).equals(
                adapter.getItem(position - listView.getHeaderViewsCount()))) {
            activity.confirmAction(CustomerReturnGoodsDetailActy.ReasonAction.DELETE);
        }
        // menuPopup may be null, hence the check before dismissing.
        if (null != activity.menuPopup)
            activity.menuPopup.dismiss();
    }
}
