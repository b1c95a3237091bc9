/*
 * Handles the sales submit result: message 1008 carries a SalesSubmitResult, and all other
 * messages are ignored. A failed result, or a successful one whose code is not "1", hides the
 * progress dialog, re-enables the submit button and shows the server text. An accepted save
 * records the sales number, starts the upload service when there are photos and clears the
 * activity's caches. It then either finishes the screen or shows a success dialog whose buttons
 * continue through CartNavigateClickListener and DetailNavigateClickListener.
 */
package com.wellavan.lightapp.sales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.shennongke.client.R;
import com.welmerex.upload.UpLoadService;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerUploadParam;
import com.wellavan.lightapp.sales.net.response.SalesSubmitResult;
import com.wellavan.lightapp.view.CustomerToast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

class SubmitResultHandler extends Handler {
	final SalesInfoActivity activity;

	SubmitResultHandler(SalesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1008:
			SalesSubmitResult res = (SalesSubmitResult) msg.obj;
			if (res.isSuccess()) {
				// The success flag alone is not enough. A null or non-"1" code is treated as a
				// refusal, and the button is re-enabled so the user can retry.
				if (res.code == null || !"1".equals(res.code)) {
					activity.dismissProgressDialog();
					activity.submitButton.setEnabled(true);
					CustomerToast.showToastWithDuration(activity, res.message, Toast.LENGTH_SHORT);
					return;
				}

				// Stored first because DetailNavigateClickListener reads activity.salesNo when the
				// view button is pressed.
				activity.salesNo = res.salesNo;
				// queue the attachments and start the upload service
				if (activity.photoView != null && activity.photoView.getPhotoCount() > 0) {
					// The upload parameters link the photos to the new sales id and tenant.
					// customerId is filled only when a customer was chosen.
					CustomerUploadParam param = new CustomerUploadParam();
					param.businessId = res.salesId;
					param.tenantId = LoginSettings.getInstance().getTenantId(activity);
					param.extraData = res.extraData;
					if (activity.customer != null) {
						param.customerId = activity.customer.id;
					}
					param.enterpriseId = "5277533528399633516";
					activity.photoView.setUploadParam(param);
					Intent intent = new Intent("android.intent.action.RUN");
					intent.setClass(activity, UpLoadService.class);
					activity.startService(intent);
				}

				activity.dismissProgressDialog();
				// Both cache cleanups run before either ending below. They remove the entries
				// keyed by this activity's cacheKey once the save is accepted.
				JxcCache.getInstance(activity.mContext).deleteCmCache(activity.cacheKey);
				JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.cacheKey);

				if (activity.closeAfterSave) {
					// 发送数据刷新事件
					EventType type = EventType.SALES;
					EventBus eventBus = EventBus.getInstance();
					eventBus.post(type);

					activity.showToast(activity.getString(R.string.save_success));
					// The same close_activity list is posted on the dialog path below, so both
					// endings send it.
					List<Class<? extends Activity>> types = new ArrayList<Class<? extends Activity>>();
					types.add(SalesDetailActivity.class);
					types.add(SalesCartActivity.class);
					EventBus.getInstance().post("close_activity", null, types);
					activity.finish(); // 返回到上一页面
					activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				} else {
					final Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog);
					dialog.setContentView(R.layout.sales_succeed_dialog);

					TextView salesCodeTextView = (TextView) dialog.findViewById(R.id.sales_succeed_sales_code_tv);
					TextView salesPriceTextView = (TextView) dialog.findViewById(R.id.sales_succeed_sales_price_tv);
					Button continueReportButton = (Button) dialog.findViewById(R.id.sales_succeed_continue_reportsales_btn);
					Button viewSalesButton = (Button) dialog.findViewById(R.id.sales_succeed_view_sales_btn);

					salesCodeTextView.setText(String.format(activity.getString(R.string.sales_succeed_info_salescode), res.salesNo));

					// Formats with the default locale, keeping at most two decimals, then strips
					// commas. In a comma-grouping locale, 12345.678 becomes "12,345.68" and then
					// "12345.68".
					DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
					df.setMaximumFractionDigits(2);
					String t = df.format(activity.salesInfo.totalAmount);
					t = t.replace(",", "");

					salesPriceTextView.setText(String.format(activity.getString(R.string.sales_succeed_info_salesprice),t));

					// Not cancelable, so back or an outside tap cannot close it. The user must
					// pick one of the two buttons, and each of them dismisses it and finishes this
					// activity.
					dialog.setCancelable(false);

					// 发送刷新销售单列表
					EventBus.getInstance().post("reinit_activity", null, SalesListActivity.class);

					// 发送关闭销售单详细页面
					List<Class<? extends Activity>> types = new ArrayList<Class<? extends Activity>>();
					types.add(SalesDetailActivity.class);
					types.add(SalesCartActivity.class);
					EventBus.getInstance().post("close_activity", null, types);

					continueReportButton.setOnClickListener(new CartNavigateClickListener(this, dialog));
					viewSalesButton.setOnClickListener(new DetailNavigateClickListener(this, dialog));

					dialog.show();
				}
			} else {
				// Failed result: same recovery as a refused code, but the message comes from
				// errorMessage.
				activity.dismissProgressDialog();
				activity.submitButton.setEnabled(true);
				CustomerToast.showToast(activity.mContext, res.errorMessage);
			}
			break;
		default:
			break;
		}
	}
}
