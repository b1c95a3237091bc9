/*
 * Screen that fetches one order's sign-off evaluation and shows it through the
 * BasePingJiaDetailActivity template. onCreate creates an ActivityHandler, then loadDetail shows a
 * progress dialog and starts a LoadThread with an OrderRequest built from the inherited auth_code
 * and the "order_id" intent extra. When the handler gets message 1004 it closes the dialog, stores
 * the response detail and calls refreshView, or shows a toast on failure. The overridden getters
 * feed the stored detail's fields to the base class.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.BasePingJiaDetailActivity;
import com.wellavan.lightapp.dms.caigouruku.network.LoadThread;
import com.wellavan.lightapp.dms.caigouruku.network.bean.OrderDetailResponse;
import com.wellavan.lightapp.dms.caigouruku.network.bean.OrderRequest;
import com.wellavan.lightapp.dms.caigouruku.model.OrderDetailInfo;

import java.lang.ref.WeakReference;

/** 采购入库签收评价详情查看 */
public class DMSCGRKQianShouPingJiaDetailActivity extends BasePingJiaDetailActivity {
	
	/**
	 * Null until a 1004 response passes every success check; the getters below read it without a
	 * null check.
	 */
	private OrderDetailInfo detail;
	private Handler handler;

	@Override
	public String getSignerInfo() {
		// Signer name and sign time joined by two spaces, for example "Li  2020-01-01 10:00".
		return detail.signerName+"  "+detail.signTime;
	}

	@Override
	public String getScore() {
		return detail.score;
	}

	@Override
	public String getContent() {
		return detail.content;
	}

	@Override
	public String getRemark() {
		return detail.remark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must exist before loadDetail runs, because the LoadThread is handed this handler to post
		// its result to.
		handler = new ActivityHandler(this);
		
		loadDetail();	
	}
	
	private void loadDetail(){
		showProgressDialog("");
		OrderRequest requestBean = new OrderRequest(auth_code, getIntent().getStringExtra("order_id"));
		new LoadThread(handler, requestBean).start();
	}
	
	/**
	 * Static, with a weak reference, so a message still queued after the activity finishes does
	 * not hold the activity in memory; such messages are dropped.
	 */
	static class ActivityHandler extends Handler {
		private WeakReference<DMSCGRKQianShouPingJiaDetailActivity> activityRef;
		
		public ActivityHandler(DMSCGRKQianShouPingJiaDetailActivity activity) {
			activityRef = new WeakReference<DMSCGRKQianShouPingJiaDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DMSCGRKQianShouPingJiaDetailActivity activity = activityRef.get();
			if (activity == null)
				return;
			
			// Dismissed before the switch, so the dialog also closes for message codes that are
			// not handled.
			activity.dismissProgressDialog();
			switch (msg.what) {
			case 1004:
				OrderDetailResponse resp4 = (OrderDetailResponse) msg.obj;
				
				String errMsg = resp4.message;
				// A blank server message is replaced by the connect-timeout text, so the failure
				// toast is never empty.
				if (CommonUtils.isBlank(errMsg))
					errMsg = activity.getString(R.string.connect_timeout);
				// The detail is applied only when isSuccess() is true, code is "1" and detail is
				// non-null; any other combination shows errMsg.
				if (resp4.isSuccess() && "1".equals(resp4.code) && resp4.detail != null) {
					// 解析成功
					activity.detail = resp4.detail;
					activity.refreshView();
				} else {
					// 解析失败
					activity.showToast(errMsg);
				}
				break;
			}
		}
	}
}
