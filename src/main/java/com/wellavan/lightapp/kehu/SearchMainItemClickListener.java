/*
 * Opens the detail screen for a tapped row of the main search list, choosing between customers and
 * linkmen by the activity's searchMode. Any other mode ignores taps.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightcrm.linkman.CMLinkManDetailActivity;
import com.wellavan.lightcrm.linkman.model.LinkManItem;

/**
 * 搜索主页列表选择事件监听器。
 *
 */
class SearchMainItemClickListener implements AdapterView.OnItemClickListener {
    final CMSearchingMainActivity activity;

    SearchMainItemClickListener(CMSearchingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one, so position 1 maps to list index 0, and a position past the
        // list's end is ignored. The customer detail screen starts with request code 0 and
        // receives the customer id plus jsonHashMap.
        if (activity.searchMode == 1)// 客户 点击条目 进入客户详情
        {
            if (position - 1 < activity.customerList.size()) {
                CustomerInfo customer = activity.customerList.get(position - 1);
                Intent intent = new Intent(activity, CRCDetailsActivity.class);
                intent.putExtra("cmId", customer.id);
                intent.putExtra("jsonhashmap", activity.jsonHashMap);
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } else if (activity.searchMode == 2) {
            // linkman
            if (position - 1 < activity.linkManList.size()) {
                LinkManItem linkManItem = activity.linkManList.get(position - 1);
                Intent intent = new Intent(activity, CMLinkManDetailActivity.class);
                intent.putExtra("linkman", linkManItem);
                // openaccount is true only when openAccountMap holds "1" for the linkman's id. A
                // missing entry does not equal "1" and gives false.
                intent.putExtra("openaccount", "1".equals(activity.openAccountMap.get(linkManItem.id)));
                activity.startActivityForResult(intent, 0);
            }
        }
    }

}
