/*
 * Reacts to a warehouse pick. An item whose enabled flag is true is refused with a toast and the
 * selection is cleared. Otherwise its title is remembered as this user's last warehouse.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

class CXSaveBFHKWarehouseListener implements BaseSelectViewNew_vertical.OnSelectListener {
	final CXSaveBFHKActivity activity;

	CXSaveBFHKWarehouseListener(CXSaveBFHKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(List<Selectable> items) {
		if (items != null && items.size() > 0) {
			// Only the first selected item is read, and it must be a ChoiceItem or the cast
			// throws.
			ChoiceItem item = (ChoiceItem) items.get(0);
			if (item.enabled == true) {
				activity.showToast(String.format(
						activity.getString(R.string.warehouse_check_hk),
						item.label));
				activity.warehouseView.setSelectedItem(null);
			} else {
				// The key is the user id with lastWH appended, so each user keeps a separate
				// remembered warehouse.
				AppHelper.saveString(activity.mContext,
						LoginSettings.getInstance().getUserId(activity.mContext)
								+ "lastWH", item.getTitle());
			}
		}
	}
}
