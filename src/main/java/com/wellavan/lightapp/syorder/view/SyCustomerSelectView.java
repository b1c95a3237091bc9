package com.wellavan.lightapp.syorder.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

/**
 * 订单的客户项：标签 + 客户名称。已有商品时切换客户先弹确认框（确定时交给 dialogListener 并清空）；
 * showDetail 时点击打开客户详情。
 */
public class SyCustomerSelectView extends LinearLayout {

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

	public SyCustomerSelectView(Context context) {
		this(context, null);
	}

	public SyCustomerSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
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
		dialogListener = message == null ? null : new DialogListener() {
			@Override
			public void onConfirm() {
				clearCustomer();
				if (selectClickListener != null) {
					selectClickListener.onSelectCleared();
				}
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
		this.enabled = enabled;
	}

	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	public void setOnCustomerSelectListener(OnCustomerSelectListener listener) {
		customerSelectListener = listener;
	}

	/** 待选客户：点击时直接选中它 */
	public void setPendingCustomer(CustomerInfo customer) {
		selectedCustomer = customer;
	}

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
		selectedCustomer = null;
		if (customerSelectListener != null) {
			customerSelectListener.onCustomerSelected(customer);
		}
	}

	/** 已有客户且设置了提示时弹出（或关闭）确认框 */
	void toggleDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else if (dialogMessage != null && selectedItem != null) {
			dialog.show();
		}
	}
}
