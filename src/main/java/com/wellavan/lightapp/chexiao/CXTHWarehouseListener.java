/*
 * Handles warehouse picks. An item with enabled set to true is refused with the warehouse_check_th
 * toast and the selection cleared. Any other item's title is saved as the user's last warehouse
 * and passed to the activity.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

class CXTHWarehouseListener implements BaseSelectViewNew_vertical.OnSelectListener {
	final CXTHActivity activity;

	CXTHWarehouseListener(CXTHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(List<Selectable> items) {
		if (items != null && items.size() > 0) {
			// Only the first selected item counts, cast to ChoiceItem.
			ChoiceItem item = (ChoiceItem) items.get(0);
			if (item.enabled == true) {
				activity.showToast(String.format(
						activity.getString(R.string.warehouse_check_th),
						item.label));
				activity.warehouseView.setSelectedItem(null);
			} else {
				// The key is the user id plus lastWH, so each user keeps a separate remembered
				// warehouse.
				AppHelper.saveString(activity.mContext,
						LoginSettings.getInstance().getUserId(activity.mContext)
								+ "lastWH", item.getTitle());
				// The activity is notified after the title is saved, so the stored choice already
				// holds the new warehouse.
				activity.onWarehouseSelected(item.getTitle());
			}
		}
	}
}
