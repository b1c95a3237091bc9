/*
 * Wraps a Dialog whose content view slides in from the top when shown and slides out before it is
 * dismissed. When created without input, editText is set to null and getInput returns an empty
 * string. The close and cancel buttons get listeners that hold this dialog, and the owner wires
 * the OK button itself, as the detail screen does.
 */
package com.wellavan.lightapp.syorder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.syorder.model.SalesOrder;

/**
 * 订单操作弹窗：从顶部滑入，可带一个输入框（如打回原因），关闭时滑出后再消失。
 */
public class SyOrderDialog {

	/** 弹窗里选中一张订单时回调 */
	public interface OnOrderSelectListener {
		void onOrderSelected(SalesOrder salesOrder);
	}

	final Context context;
	final Dialog dialog;
	final View contentView;
	EditText editText;
	TextView titleView;

	public SyOrderDialog(Context context, String title, boolean withInput) {
		this.context = context;
		dialog = new Dialog(context, R.style.CustomAlertDialog);
		contentView = View.inflate(context, R.layout.sy_order_dialog, null);
		dialog.setContentView(contentView);
		titleView = (TextView) contentView.findViewById(R.id.sy_order_dialog_title);
		titleView.setText(title);
		editText = (EditText) contentView.findViewById(R.id.sy_order_dialog_et);
		if (withInput) {
			editText.addTextChangedListener(new InputFilterWatcher(this));
		} else {
			editText.setVisibility(View.GONE);
			// A null editText marks a dialog with no input, and getInput relies on that.
			editText = null;
		}
		contentView.findViewById(R.id.sy_order_dialog_close).setOnClickListener(new DialogCloseClickListener(this));
		contentView.findViewById(R.id.sy_order_dialog_cancel).setOnClickListener(new DialogCancelClickListener(this));
	}

	public String getInput() {
		// The text is trimmed, so whitespace-only input counts as empty.
		return editText == null ? "" : editText.getText().toString().trim();
	}

	public void showDialog() {
		dialog.show();
		Animation in = AnimationUtils.loadAnimation(context, R.anim.cart_window_push_top_in);
		contentView.startAnimation(in);
		// post queues the runnable on the UI thread, so it runs after showDialog has returned.
		contentView.post(new RestartAnimationRunnable(this));
	}

	public void dismissDialog() {
		Animation out = AnimationUtils.loadAnimation(context, R.anim.cart_window_push_top_out);
		contentView.startAnimation(out);
		// Dismissal is delayed by the animation's duration so the slide-out can play before the
		// dialog disappears.
		contentView.postDelayed(new ClearAnimationDismissRunnable(this), out.getDuration());
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
