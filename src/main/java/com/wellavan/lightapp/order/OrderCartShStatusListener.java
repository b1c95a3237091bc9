/*
 * Remembers the user's audit status choice under a per-user preference key: "order_sh" followed by
 * the login user id. Each selection stores the audit status view's selected id there, and the cart
 * handler reads that key back when the status list loads.
 */
package com.wellavan.lightapp.order;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.AppHelper;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

class OrderCartShStatusListener implements BaseSelectViewNew_vertical.OnSelectListener {

	final OrderCartActivity cartActivity;
	
	OrderCartShStatusListener(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	@Override
	public void onSelected(List<Selectable> selected) {

		//保存用户选择的审核状态
		AppHelper.saveString(cartActivity.mContext, "order_sh"+LoginSettings.getInstance().getUserId(ExmobiApp.getInstance()), cartActivity.auditStatusView.getSelectedId());

	}

	
}
