/*
 * Progress listener for the main cockpit screen that closes the loading dialog at 100% and may
 * then show a one-time guide tip.
 */
package com.wellavan.lightapp.cockpit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.GuideTip;

class MainChromeClient extends WebChromeClient {

	final CockpitMainActivity activity;
	
	MainChromeClient(CockpitMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// activity.setProgress标题进度条
		activity.setProgress(newProgress * 1000);
		if (newProgress == 100) {
			activity.dismissProgressDialog();
			// The tip needs a visible right title with one fixed label text, a guide preference
			// that is still true (its default), and no tip created yet. guideTip is never cleared,
			// so the tip shows at most once per activity.
			if (activity.rightTitleView.isShown()
					&& "成长历程".equals(activity.rightTitleView.getText())
					&& AppHelper.getBoolean2(activity, "showDevHistoryGuide", true)
					&& activity.guideTip == null) {

				activity.guideTip = new GuideTip(activity, activity.findViewById(R.id.cockpit_topbar_tv_right));
				activity.guideTip.setTip(activity.getString(R.string.cockpit_tips));
				activity.guideTip.setOnDismissListener(new GuideDismissListener(MainChromeClient.this));
				activity.guideTip.show(GuideTip.HorizontalAlign.RIGHT, GuideTip.VerticalAlign.TOP, 218, 0, -15);

			}
		}
	}

}
