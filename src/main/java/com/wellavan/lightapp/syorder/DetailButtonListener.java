/*
 * Handles the detail screen's confirm dialog. button1 marks the current order as confirmed and
 * hands it to the activity's confirmOrder; other buttons do nothing.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DetailButtonListener implements ConfirmDialog.ButtonClickListener {
	final SyOrderDetailActivity activity;

	DetailButtonListener(SyOrderDetailActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Status, confirming employee id, employee name from offline data and a
			// minute-precision time in the device locale are all set before confirmOrder runs, so
			// the order passed carries them.
			activity.order.orderStatus = "1";
			String userId = LoginSettings.getInstance().getUserId(activity);
			activity.order.confirmEmpId = userId;
			activity.order.confirmEmpName = OfflineDataQuery.getInstance(
					activity.mContext).getEmployeeName(userId);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault());// 设置日期格式
			String confirmTime = df.format(new Date());
			activity.order.confirmTime = confirmTime;
			// 确认订单
			activity.confirmOrder(activity.order);
			break;
		}
	}
}
