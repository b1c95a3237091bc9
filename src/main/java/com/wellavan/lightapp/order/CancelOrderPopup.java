/*
 * Shows a bottom popup with a title, a remark box and a confirm button, and hands the entered
 * remark to a listener. The constructor inflates the layout and builds the PopupWindow, and show()
 * places it at the bottom of the activity window and slides the panel in. The helper listener and
 * runnable classes use the package-private fields to hide the keyboard, filter the text and
 * dismiss after the slide-out animation. Confirm closes the popup only when the remark is at most
 * 50 characters.
 */
package com.wellavan.lightapp.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.widget.Toast;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.CustomerToast;

public class CancelOrderPopup implements View.OnClickListener {
	/**
	 * Panel that slides in and out; when it is absent, show() skips the animation and dismissal
	 * happens at once.
	 */
	View cartView;
	EditText remarkEdit;
	private Button confirmButton;
	PopupWindow popupWindow;
	private Context context;
	private TextView titleView;
	private ImageView closeView;
	private OnRemarkConfirmListener confirmListener;
	/**
	 * Longest remark accepted on confirm; the same number is formatted into the over-length toast
	 * text.
	 */
	private final static int maxLength = 50;


	public interface OnRemarkConfirmListener {
		public void onConfirm(String remark);
	}

	public CancelOrderPopup(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.order_layout_ordercanclewindow, null);
		titleView=(TextView) contentView.findViewById(R.id.tvTitle);
		remarkEdit = (EditText) contentView.findViewById(R.id.order_canclewindow_et);
		closeView = (ImageView) contentView.findViewById(R.id.order_canclewindow_close_iv);

		confirmButton = (Button) contentView.findViewById(R.id.order_canclewindow_btn);
		confirmButton.setOnClickListener(this);
		cartView = contentView.findViewById(R.id.cart_view);
		//取消按钮监听
		closeView.setOnClickListener(new PopupCloseClickListener(this));
		// 点击外部关闭弹层
		contentView.setOnClickListener(new PopupOutsideClickListener(this));

		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));

		// Full width and wrapped height. Focusable so the remark box can take the soft keyboard,
		// and the resize mode keeps the box from being covered by it.
		popupWindow = new PopupWindow(contentView,  LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	final void dismissWithAnimation() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				if (cartView != null) {
					Animation animation = AnimationUtils.loadAnimation(
							context, R.anim.cart_window_push_top_out);
					// Dismissal is deferred by the animation's own duration so the panel finishes
					// sliding out before PopupDismissRunnable clears it and closes the window.
					new Handler().postDelayed(new PopupDismissRunnable(this), animation.getDuration());
					cartView.startAnimation(animation);
				} else {
					popupWindow.dismiss();
				}

			}
		} catch (Exception e) {
		}
	}

	public void show() {
		// Casts context to Activity, so the popup must have been built with an Activity before it
		// can be shown.
		popupWindow.showAtLocation(((Activity) context).getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);
		if (cartView != null) {
			Animation animation = AnimationUtils.loadAnimation(
					context, R.anim.cart_window_push_top_in);
			// Runs 100 ms after the slide-in ends to reset the panel's visibility and clear its
			// animation.
			new Handler().postDelayed(new PopupAnimationResetRunnable(this), animation.getDuration() + 100);
			cartView.clearAnimation();
			cartView.startAnimation(animation);
		}
	}

	public void setOnConfirmListener(OnRemarkConfirmListener listener) {
		confirmListener = listener;
	}

	public void setTitleAndHint(String title,String hint){
		titleView.setText(title);
		remarkEdit.setHint(hint);

	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.order_canclewindow_btn:
				// Example: a 51-character remark shows the toast and leaves the popup open, while
				// a 50-character remark passes.
				if (remarkEdit.getText().toString().length() > CancelOrderPopup.maxLength) {
					CustomerToast.showToastWithDuration(context, String.format(context.getString(R.string.order_cancle_remark), CancelOrderPopup.maxLength), Toast.LENGTH_SHORT);
					break;
				} else {
					if (remarkEdit != null) {
						CommonUtils.hideKeyboardView(remarkEdit);
					}
					// The remark is read after this call because the window only closes after the
					// animation delay. The listener must already be set through
					// setOnConfirmListener.
					dismissWithAnimation();
					confirmListener.onConfirm(remarkEdit.getText().toString());
				}
				break;
		}
	}
}
