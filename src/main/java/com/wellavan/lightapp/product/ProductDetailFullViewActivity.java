package com.wellavan.lightapp.product;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * 商品详情（全屏）
 */
public class ProductDetailFullViewActivity extends WqBaseActivity {

	/**
	 * 把商品详情界面截图分享到微信，timeline 0 分享给好友，1 分享到朋友圈
	 */
	public void shareToWeixin(int timeline) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.key_weixin), true);
		wxApi.registerApp(getString(R.string.key_weixin));
		if (!wxApi.isWXAppInstalled()) {
			CustomerToast.showToastWithDuration(this, getString(R.string.share_error), 0);
			return;
		}
		View view = getWindow().getDecorView();
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			CustomerToast.showToastWithDuration(this, getString(R.string.share_error_2), 0);
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXImageObject(bitmap);
		msg.thumbData = CockpitMainActivity.bitmapToBytes(
				Bitmap.createScaledBitmap(bitmap, 100, view.getHeight() * 100 / view.getWidth(), true), true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		req.scene = timeline;
		wxApi.sendReq(req);
	}
}
