package com.welmerex.shennongke.client.wxapi;

import android.os.Bundle;

import com.welmerex.shennongke.client.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * handleIntent dispatches the WeChat SDK result to onReq or onResp. The app id comes from the
 * key_weixin string resource.
 */
public class WXEntryActivity extends WqBaseActivity implements
        IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this,
                getString(R.string.key_weixin), false);
        api.handleIntent(getIntent(), this);
    }

    /**
     * Incoming requests are ignored, and the activity stays open.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result = null;
        // Each result code maps to one toast, and unlisted codes show the unknown-error text. The
        // activity finishes after any response.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = getString(R.string.share_success);
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = getString(R.string.share_cancle);
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = getString(R.string.share_refuse);
            break;

        default:
            result = getString(R.string.unknown_error);
            break;
        }

        CustomerToast.showToast(WXEntryActivity.this, result);

        finish();
    }
}
