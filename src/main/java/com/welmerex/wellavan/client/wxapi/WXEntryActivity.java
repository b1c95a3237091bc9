/*
 * Receives the result that WeChat sends back after a share and reports it to the user. onCreate
 * registers the API with the key from resources and hands the launching Intent to handleIntent,
 * which calls back into onResp. onResp maps the error code to a message, shows it as a toast and
 * closes the activity.
 */
package com.welmerex.wellavan.client.wxapi;

import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;

public class WXEntryActivity extends WqBaseActivity implements
		IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.key_weixin),
				false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		String errorCode="";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED: {// 分享不成功
			errorCode = getString(R.string.share_refuse);
		}
		break;
		
		case BaseResp.ErrCode.ERR_USER_CANCEL: {// 取消分享
			errorCode = getString(R.string.share_cancle);
		}
		break;
		case BaseResp.ErrCode.ERR_OK: {
			errorCode = getString(R.string.share_success);
		}
		break;
		// Any code other than denied, cancelled or success shows the unknown-error message.
		default:
			errorCode = getString(R.string.unknown_error);

		}
		CustomerToast.showToast(this, errorCode);
		finish();
	}

}
