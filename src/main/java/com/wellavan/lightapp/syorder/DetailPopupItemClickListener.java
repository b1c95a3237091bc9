/*
 * Handles taps on the detail screen's popup menu by matching the tapped item's text against three
 * labels, then closes the popup.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;

class DetailPopupItemClickListener implements AdapterView.OnItemClickListener {
	final SyOrderDetailActivity activity;
	final PopupItemAdapter adapter;
	final ListView listView;

	DetailPopupItemClickListener(SyOrderDetailActivity context,
			PopupItemAdapter popupItemAdapter, ListView popListView) {
		activity = context;
		adapter = popupItemAdapter;
		listView = popListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows shift positions, so the header count is subtracted to index the adapter. The
		// first two labels set COPY or MODIFY and both call handleOperate with the order's
		// products; the third asks orderActions to delete the order.
		if ("复制".equals(adapter.getItem(position
				- listView.getHeaderViewsCount()))) {
			activity.operateType = SyOrderDetailActivity.OperateType.COPY;
			activity.handleOperate(activity.order.products);
		} else if ("修改".equals(adapter.getItem(position
				- listView.getHeaderViewsCount()))) {
			activity.operateType = SyOrderDetailActivity.OperateType.MODIFY;
			activity.handleOperate(activity.order.products);
		} else if ("删除".equals(adapter.getItem(position
				- listView.getHeaderViewsCount()))) {
			//删除订单
			activity.orderActions.delete(activity.order);
		}
		if(activity.popupMenu!=null){
			activity.popupMenu.dismiss();
		}
	}
}
