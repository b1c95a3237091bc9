/*
 * Handles a warehouse selection. Items with enabled set to true are rejected with the
 * warehouse_check_hk toast and the selection is reset to none. Any other item's title is stored as
 * the user's last warehouse.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

class CXSaveHKWarehouseListener implements BaseSelectViewNew_vertical.OnSelectListener {
	final CXSaveHKActivity activity;

	CXSaveHKWarehouseListener(CXSaveHKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(List<Selectable> items) {
		if (items != null && items.size() > 0) {
			// Only the first element is used, and it is cast to ChoiceItem.
			ChoiceItem item = (ChoiceItem) items.get(0);
			if (item.enabled == true) {
				activity.showToast(String.format(
						activity.getString(R.string.warehouse_check_hk),
						item.label));
				activity.warehouseView.setSelectedItem(null);
			} else {
				// The key concatenates the user id and lastWH, so different users do not overwrite
				// each other's choice.
				AppHelper.saveString(
						activity.mContext,
						LoginSettings.getInstance().getUserId(activity.mContext)
								+ "lastWH", item.getTitle());
			}
		}
	}
}
