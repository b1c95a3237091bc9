/*
 * Shows the chat-not-open screen. The default tip text is displayed at once. A GroupNoticeRequest
 * for the user's tenant is then started in the background, and its reply goes to IMNotOpenHandler,
 * which receives this activity. A progress dialog stays up while that request runs.
 */
package com.wellavan.lightapp.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request2.GroupNoticeRequest;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.base.login.request.RequestThread;

/**
 * 消息未开通: chat is off for the company; shows the administrator's notice about it.
 */
public class IMNotOpenActivity extends WqBaseActivity implements View.OnClickListener {
	/**
	 * The field starts empty and is set to the default tip in onCreate before the request starts.
	 */
	String notice = "";
	TextView headerView;
	TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		setContentView(R.layout.im_not_open);
		ImageView back = (ImageView) findViewById(R.id.im_topbar_iv_left);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.im_topbar_tv_center)).setText(getString(R.string.im_not_open_title));
		headerView = (TextView) findViewById(R.id.im_not_open_tv_header);
		contentView = (TextView) findViewById(R.id.im_not_open_tv_content);
		// The tip is shown before the request, so the screen has text even if the reply is slow or
		// never comes.
		notice = getString(R.string.im_not_open_tips);
		contentView.setText(notice);
		showProgressDialog(getString(R.string.im_loading));
		// This RequestThread comes from the login request package, not from the im.net one that
		// the group screens use.
		new RequestThread(new IMNotOpenHandler(this), new GroupNoticeRequest(
				LoginSettings.getInstance().getTenantId(this), "0")).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_topbar_iv_left) {
			back();
		}
	}
}
