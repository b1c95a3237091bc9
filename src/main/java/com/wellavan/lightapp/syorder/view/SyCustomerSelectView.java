/*
 * Customer field that launches OfflineCmSelectActivity and receives the choice back through
 * EventCenter as an Observer. openPicker registers the view and tags the request with returnTo, a
 * random id per view, so update accepts only the SelectionEvent meant for it and then unregisters.
 * toggleDialog chooses between the confirm dialog and the picker, and setOnSelectClickDialog
 * supplies that dialog's message and its confirm and cancel behaviour.
 */
package com.wellavan.lightapp.syorder.view;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * 订单的客户项：标签 + 客户名称。已有商品时切换客户先弹确认框（确定时交给 dialogListener 并清空）；
 * showDetail 时点击打开客户详情。
 */
public class SyCustomerSelectView extends LinearLayout implements Observer {

	/** 选择框关闭、已选内容被清空 */
	public interface OnSelectClickListener {
		void onSelectDismissed();

		void onSelectCleared();
	}

	/** 同 OnSelectClickListener */
	public interface OnSelectViewListener extends OnSelectClickListener {
	}

	/** 选中客户后回调 */
	public interface OnCustomerSelectListener {
		void onCustomerSelected(CustomerInfo customer);
	}

	/** 确认框的确定、取消 */
	public interface DialogListener {
		void onConfirm();

		void onCancel();
	}

	final Context context;
	final Activity activity;
	boolean enabled = true;
	boolean showDetail = false;
	CustomerInfo selectedItem;
	CustomerInfo selectedCustomer;
	DialogListener dialogListener;
	private final TextView labelView;
	private final TextView nameView;
	private final View bottomLine;
	private final ConfirmDialog dialog;
	private OnCustomerSelectListener customerSelectListener;
	private OnSelectClickListener selectClickListener;
	private String dialogMessage;
	/**
	 * Unique per instance, so two customer fields on one screen never take each other's result.
	 */
	final String returnTo = UUID.randomUUID().toString();

	public SyCustomerSelectView(Context context) {
		this(context, null);
	}

	public SyCustomerSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// A non-Activity context leaves activity null, and openPicker then does nothing.
		this.activity = context instanceof Activity ? (Activity) context : null;
		inflate(context, R.layout.sy_customer_select_view, this);
		labelView = (TextView) findViewById(R.id.sy_customer_label);
		nameView = (TextView) findViewById(R.id.sy_customer_name);
		bottomLine = findViewById(R.id.sy_customer_bottom_line);
		dialog = new ConfirmDialog(context, context.getString(R.string.res_msg_tip), "", ConfirmDialog.TYPE_DEFAULT,
				new CustomerDialogClickListener(this));
		nameView.setOnClickListener(new CustomerItemClickListener(this));
	}

	/** message 非空时，切换客户前先弹确认框 */
	public void setOnSelectClickDialog(String message, OnSelectClickListener listener) {
		dialogMessage = message;
		selectClickListener = listener;
		// dialogMessage and dialogListener are set together: a null message removes both, and
		// toggleDialog then always opens the picker directly.
		dialogListener = message == null ? null : new DialogListener() {
			@Override
			public void onConfirm() {
				// Order matters: the old customer is cleared and the caller is told before the
				// picker opens, so listeners see an empty selection first.
				clearCustomer();
				if (selectClickListener != null) {
					selectClickListener.onSelectCleared();
				}
				openPicker();
			}

			@Override
			public void onCancel() {
				if (selectClickListener != null) {
					selectClickListener.onSelectDismissed();
				}
			}
		};
		if (message != null) {
			dialog.setMessage(message);
		}
	}

	public void setMustinput(String mustInput) {
		labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Only the string "1" marks the field as required; the flag is kept as a Boolean tag and
		// the label drawable is removed.
		labelView.setTag("1".equals(mustInput));
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public void setBottomLineStatus(boolean visible) {
		bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitleSize(float px) {
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public void setContentSize(float px) {
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
	}

	public void setLabelWidth(float px) {
		labelView.getLayoutParams().width = (int) px;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// openPicker checks this flag; while it is false the picker never opens.
		this.enabled = enabled;
	}

	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	public void setOnCustomerSelectListener(OnCustomerSelectListener listener) {
		customerSelectListener = listener;
	}

	/**
	 * Sets the shown name without notifying customerSelectListener; null shows an empty name.
	 */
	public void setCmCustomerInfo(CustomerInfo customer) {
		selectedItem = customer;
		nameView.setText(customer == null ? "" : customer.name);
	}

	public CustomerInfo getCustomer() {
		return selectedItem;
	}

	public void clearCustomer() {
		setCmCustomerInfo(null);
	}

	public void updateLayout(boolean focus) {
		if (focus) {
			nameView.requestLayout();
		}
	}

	void selectCustomer(CustomerInfo customer) {
		setCmCustomerInfo(customer);
		// Unlike setCmCustomerInfo, this path tells customerSelectListener, and it also clears
		// selectedCustomer.
		selectedCustomer = null;
		if (customerSelectListener != null) {
			customerSelectListener.onCustomerSelected(customer);
		}
	}

	/** 已有客户且设置了提示时弹出（或关闭）确认框 */
	void toggleDialog() {
		// A second tap closes an open dialog. With a message set and a customer chosen, the tap
		// shows the dialog; with no customer or no message, it goes straight to the picker, so the
		// last branch takes every remaining case.
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else if (dialogMessage != null && selectedItem != null) {
			dialog.show();
		} else if (dialogListener == null || selectedItem == null) {
			openPicker();
		}
	}

	/** 清空已选客户并打开客户选择 */
	public void reset() {
		clearCustomer();
		openPicker();
	}

	/** 打开离线客户选择，选中结果经 EventCenter 返回 */
	void openPicker() {
		// When disabled or without an Activity, the call returns before registering as an
		// observer.
		if (!enabled || activity == null) {
			return;
		}
		EventCenter.getInstance().addObserver(this);
		CmSelectParam param = new CmSelectParam();
		param.title = labelView.getText().toString();
		param.nextAction = "return";
		param.returnTo = returnTo;
		Intent intent = new Intent(context, OfflineCmSelectActivity.class);
		intent.putExtra("param", param);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Events for other returnTo ids are ignored; the observer is removed before selecting, so
		// one pick is delivered once, and data must be a CustomerInfo.
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			EventCenter.getInstance().deleteObserver(this);
			selectCustomer((CustomerInfo) ((SelectionEvent) data).data);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering here stops the event center from holding and calling a detached view when
		// the picker was left without a choice.
		EventCenter.getInstance().deleteObserver(this);
		super.onDetachedFromWindow();
	}
}
