/*
 * A centred pop-up window that asks for a number and reports it through NumberInputListener. show
 * clears the field and opens the window with a scale-in animation, then ShowInputRunnable and
 * ShowKeyboardRunnable bring up input after delays. hide closes the keyboard, after which
 * DismissAnimationRunnable plays scale-out and DismissPopupRunnable dismisses the window. Those
 * helper classes read the package-private fields here directly.
 */
package com.wellavan.lightapp.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;

/**
 * 数量输入组件
 */
public class NumberInputPopup {
	// UI元素
	EditText inputView;
	View contentView;
	private View confirmView, closeView;
	
	// 弹窗
	PopupWindow popupWindow;
	private Context context;
	
	// 监听
	NumberInputListener listener;
	// 动画
	private Animation showAnimation;
	Animation hideAnimation;

	/**
	 * Order matters here: initListeners attaches to the confirm and close views that initView
	 * looks up, so initView must run first.
	 */
	public NumberInputPopup(Context context, NumberInputListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		// 初始化动画
		initAnimations();
		// 初始化视图
		initView();
		// 初始化组件监听
		initListeners();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.zk_pupupwindow_layout, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// The #4d000000 background is semi-transparent black; taps on the root view go to
		// PopupBackgroundClickListener and hide the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#4d000000")));
		// ADJUST_RESIZE lets the window resize when the keyboard appears, instead of the keyboard
		// covering the input.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		view.setOnClickListener(new PopupBackgroundClickListener(this));

		confirmView = view.findViewById(R.id.button1);
		contentView = view.findViewById(R.id.view);
		closeView = view.findViewById(R.id.imageView1);
		inputView = (EditText)view.findViewById(R.id.editText1);
	}
	
	// 初始化组件监听
	private void initListeners() {
		confirmView.setOnClickListener(new ConfirmClickListener(this));
		closeView.setOnClickListener(new CancelClickListener(this));
	}
	
	// 初始化动画
	private void initAnimations() {
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in);
		hideAnimation = AnimationUtils
				.loadAnimation(context, R.anim.scale_out);
	}
	
	// 显示
	public void show() {
		// Does nothing while the popup is already showing. The context must be an Activity,
		// because its decor view anchors the window.
		if (popupWindow != null && !popupWindow.isShowing()) {
			// 初始化输入框
			inputView.setText("");
			popupWindow.showAtLocation(
					((Activity) context).getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
			// 显示动画
			if (showAnimation != null && contentView != null) {
				// The keyboard step is scheduled only when the show animation exists, 100 ms after
				// it ends; for example, a 300 ms animation gives a 400 ms delay.
				contentView.clearAnimation();
				contentView.startAnimation(showAnimation);
				// 百毫秒后显示键盘并自动聚焦
				new Handler().postDelayed(new ShowInputRunnable(this),
						showAnimation.getDuration()+100);
			}
		}
	}

	public void hide() {
		// The keyboard is hidden first, and the hide animation starts 100 ms later.
		CommonUtils.hideKeyboardView(inputView);
		// 让键盘有一定的时间隐藏
		new Handler().postDelayed(new DismissAnimationRunnable(this), 100);
	}

	public interface NumberInputListener {
		void onConfirm(int count);
	}
}
