/*
 * Chains guide tips on the detail screen. Closing the first tip stores showSyOrderTips1 as false,
 * then may show a second tip anchored to anchorView.
 */
package com.wellavan.lightapp.syorder;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.lightapp.order.settings.OrderSettings;
import com.wellavan.lightapp.view.GuideTip;

class DetailTipsDismissListener implements PopupWindow.OnDismissListener {
	final SyOrderDetailActivity activity;

	DetailTipsDismissListener(SyOrderDetailActivity context) {
		activity = context;
	}

	@Override
	public void onDismiss() {
		AppHelper.saveBoolean(activity.mContext,
				"showSyOrderTips1", false);
		// The second tip appears only when all of these hold: the order status is "0", order
		// settings allow operating orders, canShowTips is set, and showSyOrderTips2 is still true
		// (it is read with true as its fallback).
		if ("0".equals(activity.order.orderStatus)
				&& OrderSettings.getInstance(activity.mContext)
						.canOperateOrder()&&activity.canShowTips) {
			boolean showSyOrderTips2 = AppHelper.getBoolean2(
					activity.mContext,
					"showSyOrderTips2", true);
			if (showSyOrderTips2) {
				GuideTip guideTip = new GuideTip(activity.mContext,
						activity.anchorView);
				guideTip.setTip("如需调整订单，请打回给提交人进行修改。");
				guideTip.setOnDismissListener(new DetailTipsNestedDismissListener(this));
				guideTip.show(GuideTip.HorizontalAlign.RIGHT, GuideTip.VerticalAlign.BOTTOM, 136,
						0, -10);
			}
		}
	}
}
