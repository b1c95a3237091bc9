/*
 * Base activity for light-app screens. onCreate stores the context and reads the login token once.
 * The progress dialog is created lazily and reused. The back key and back() both go through
 * finish(true). As an Observer it handles three EventBus events by name. onDestroy always removes
 * it from EventBus and dismisses the dialog, whether or not the subclass registered.
 */
package com.wellavan.lightapp.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.Observable;
import java.util.Observer;

/**
 * 轻应用界面的基类：登录令牌 auth_code、加载框、提示、返回，以及 EventBus 事件
 * （close_activity 关闭界面，reinit_activity 交给 refreshActivity，has_data 交给 hasData）。
 * 子类自己向 EventBus 注册，界面销毁时在这里注销。
 */
public class WqBaseActivity extends FragmentActivity implements Observer {
	public Context mContext;
	/** 登录令牌，请求时放在 auth-code 头里 */
	public String auth_code;
	/** initializeHandler 创建，消息交给 handleMessage */
	public Handler mHandler;
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Read only at creation, so a token change later is not seen by this screen.
		auth_code = LoginSettings.getInstance().getToken(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance().deleteObserver(this);
		// A dialog left open by an unfinished load is dismissed before the activity goes away.
		dismissProgressDialog();
		super.onDestroy();
	}

	public void initializeHandler() {
		// Must be called on a thread with a looper, normally the UI thread, since the handler
		// binds to the creating thread.
		mHandler = new BaseActivityHandler(this);
	}

	/**
	 * mHandler 收到的消息，子类覆盖处理
	 */
	public void handleMessage(Message msg) {
	}

	public void showProgressDialog(String message) {
		showProgressDialog(message, true);
	}

	public void showProgressDialog(String message, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setMessage(message);
		// A repeat call while the dialog is showing only changes its message. The cancelable flag
		// from the first show stays in effect.
		if (!progressDialog.isShowing()) {
			progressDialog.show(cancelable);
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String text) {
		CustomerToast.showToast(this, text);
	}

	/**
	 * 返回上一界面，子类可覆盖（如先确认是否放弃编辑）
	 */
	public void back() {
		finish(true);
	}

	@Override
	public void onBackPressed() {
		// Routed through back() so subclass overrides also apply to the hardware key.
		back();
	}

	/**
	 * 关闭界面，animated 为 false 时不加退出动画（已由新打开的界面设置了切换动画）
	 */
	public void finish(boolean animated) {
		finish();
		if (animated) {
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}

	/**
	 * has_data 事件
	 */
	public void hasData(EventBus.DataEvent event) {
	}

	/**
	 * reinit_activity 事件
	 */
	public void refreshActivity(EventBus.DataEvent event) {
	}

	@Override
	public void update(Observable observable, Object data) {
		if (!(data instanceof EventBus.DataEvent)) {
			return;
		}
		EventBus.DataEvent event = (EventBus.DataEvent) data;
		// 没有指定目标界面的事件发给所有界面
		if (event.targetClasses.size() != 0 && !event.targetClasses.contains(getClass())) {
			return;
		}
		// Unknown event names are ignored.
		if ("close_activity".equals(event.event)) {
			finish();
		} else if ("reinit_activity".equals(event.event)) {
			refreshActivity(event);
		} else if ("has_data".equals(event.event)) {
			hasData(event);
		}
	}
}
