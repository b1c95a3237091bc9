/*
 * Shows the attendance data loaded for the activity, from message 30 carrying a DataResult. Result
 * code "1" (any case) hides the no-network view and passes the result to showData. Another code
 * shows an error with the server message or a fallback text and no retry. A failed response shows
 * the error view with a retry that reloads through NoNetRetryListener2.
 */
package com.wellavan.lightapp.kaoqin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.net.result.DataResult;

/**
 * NewTGangKaoQinActivity 的 Handler, 处理考勤数据
 */
class KaoQinDataHandler extends Handler {

	final NewTGangKaoQinActivity activity;

	KaoQinDataHandler(NewTGangKaoQinActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 30:
			// 考勤数据

			activity.dismissProgressDialog();

			DataResult infores = (DataResult) msg.obj;

			// 取出错误描述
			String errorDescription = infores.message;

			// A null message becomes "", so the error text is never null.
			if (TextUtils.isEmpty(errorDescription)) {
				errorDescription = "";
			}

			if (infores.isResponseOk()) {

				if ("1".equalsIgnoreCase(infores.resultCode)) {
					// 成功

					activity.noNetView.setVisibility(View.GONE);

					activity.showData(infores);

				}
				else {

					// 弹出没有数据
					activity.noNetView.setVisibility(View.VISIBLE);

					// 取出错误描述
					String errtipt = errorDescription;

					if (TextUtils.isEmpty(errtipt)) {
						errtipt = activity.mContext
								.getString(R.string.getdata_fail_2);
					}

					activity.noNetView.showError(infores.status,
							errtipt, null);
				}

			}
			else {

				// 无网络弹出
				activity.noNetView.setVisibility(View.VISIBLE);

				activity.noNetView.showError(infores.status, "",
						new NoNetRetryListener2(this));

			}

			break;
		}

		super.handleMessage(msg);

	} // handleMessage
}
