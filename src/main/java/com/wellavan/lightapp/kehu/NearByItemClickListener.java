/*
 * Opens CMCustomerNearByMapActivity when a nearby list row is tapped. It passes the shown page of
 * customers, the full customer list, jsonMap and totalCount, and slides the new screen in from the
 * right.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;

class NearByItemClickListener implements AdapterView.OnItemClickListener {

    final CMCustomerNearByActivity activity;
    NearByItemClickListener(CMCustomerNearByActivity customerNearByActivity) {
        this.activity = customerNearByActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity,
                CMCustomerNearByMapActivity.class);
        intent.putExtra("select",
                activity.customers);// 当前选择的客户
        intent.putExtra("all",
                activity.allCustomers);// 全部的客户
        // The tapped adapter position minus one is sent under "currentPage": position 1 becomes 0.
        intent.putExtra("currentPage",
                position - 1);
        intent.putExtra("jsonHashMap",
                activity.jsonMap);
        intent.putExtra(
                "totalCount",
                activity.totalCount);
        activity.startActivity(intent);
        // 修改点击列表项的动画效果
        activity.overridePendingTransition(
                R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
