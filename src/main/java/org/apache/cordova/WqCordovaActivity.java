package org.apache.cordova;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.cockpit.CockpitMainActivity;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * H5页面容器：打开 Intent 中 url 指定的页面，可把页面分享到微信
 */
public class WqCordovaActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * 把当前页面截图分享到微信，timeline 0 分享给好友，1 分享到朋友圈
	 */
	public void share2weixin(int timeline) {
		IWXAPI wxApi = createWeixinApi();
		if (wxApi == null) {
			return;
		}
		View view = appView.getView();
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
		sendToWeixin(wxApi, "img", msg, timeline);
	}

	/**
	 * 把链接分享到微信：标题、摘要，imageUrl 的图片作缩略图（下载不到时不带缩略图）
	 */
	public void share2weixinUrl(final int timeline, String url, String content, String title, final String imageUrl) {
		final IWXAPI wxApi = createWeixinApi();
		if (wxApi == null) {
			return;
		}
		final WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXWebpageObject(url);
		msg.title = title;
		msg.description = content;
		new Thread() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(imageUrl)) {
						Bitmap thumb = Picasso.with(WqCordovaActivity.this).load(imageUrl).resize(100, 100).get();
						msg.thumbData = CockpitMainActivity.bitmapToBytes(thumb, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				sendToWeixin(wxApi, "webpage", msg, timeline);
			}
		}.start();
	}

	private IWXAPI createWeixinApi() {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.key_weixin), true);
		wxApi.registerApp(getString(R.string.key_weixin));
		if (!wxApi.isWXAppInstalled()) {
			CustomerToast.showToastWithDuration(this, getString(R.string.share_error), 0);
			return null;
		}
		return wxApi;
	}

	private void sendToWeixin(IWXAPI wxApi, String type, WXMediaMessage msg, int timeline) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = timeline;
		wxApi.sendReq(req);
	}
}
