/*
 * Customer field that stores one CustomerInfo and shows its name, with a clear link visible only
 * when a clear listener is set, the field is editable and a customer is picked. Picks go out to
 * OfflineCmSelectActivity with a CmSelectParam tagged by this view's random returnTo id. They come
 * back as a SelectionEvent on EventCenter, matched by that id in update. setCmCustomerInfo is the
 * single point that updates the text and clear link, and only update tells the select listener.
 * Subclasses change the layout and listeners through the protected constructor and the two create
 * methods.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Customer field, label above the name. A tap opens the offline customer picker, or the customer's
 * details in detail mode. With a change tip set, a tap asks first, e.g. because changing the
 * customer empties a cart.
 */
public class CustomerSelectView_Vertical extends CMCustomView implements Observer {

	public interface OnCustomerSelectListener {
		void onCustomerSelected(CustomerInfo customer);
	}

	/**
	 * Answer to the change tip: onConfirm after the picker has been opened, onCancel otherwise.
	 */
	public interface OnSelectClickListener {
		void onConfirm();

		void onCancel();
	}

	/**
	 * Answer to the clear link's confirmation; onClear after the field has been emptied.
	 */
	public interface ClearListener {
		void onClear();

		void onCancel();
	}

	final Context context;
	final Activity activity;
	/**
	 * Unique per view, so when several customer fields observe EventCenter, each takes only the
	 * answer to its own picker.
	 */
	final String returnTo = UUID.randomUUID().toString();
	CustomerInfo customer;
	boolean showDetail;
	/**
	 * Query arguments limiting which customers the picker offers; null offers all.
	 */
	HashMap<String, String> filter;
	String selectTips;
	OnSelectClickListener buttonListener;
	OnCustomerSelectListener selectListener;
	ClearListener clearListener;
	final TextView clearView;

	public CustomerSelectView_Vertical(Context context) {
		this(context, null);
	}

	public CustomerSelectView_Vertical(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.customer_select_view_vertical);
		// Set after the layout constructor runs, so subclasses that call that constructor directly
		// must install their own listener.
		setOnClickListener(new CustomerSelectVerticalClickListener(this));
	}

	protected CustomerSelectView_Vertical(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		this.context = context;
		// The context must be an Activity, since the picker is started from it.
		this.activity = (Activity) context;
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(layoutId, this, true);
		bindCommonViews(view);
		clearView = (TextView) view.findViewById(R.id.csv_tv_clear);
		clearView.setOnClickListener(new CustomerClearClickListener(this));
	}

	/**
	 * Shows the given customer; null clears the field. Listeners are not told.
	 */
	public void setCmCustomerInfo(CustomerInfo customer) {
		this.customer = customer;
		contentView.setText(customer == null ? "" : customer.name);
		refreshClear();
	}

	public CustomerInfo getCustomer() {
		return customer;
	}

	/**
	 * The picked customer's id, or "".
	 */
	public String getCustomerId() {
		return customer == null ? "" : customer.id;
	}

	/**
	 * Shows the customer with the given id from the offline customer table; an empty id clears the
	 * field.
	 */
	@Override
	public void setValue(String customerId) {
		// A null or empty id skips the lookup and clears the field. Otherwise the customer from
		// the offline cache is shown, and listeners are not told.
		setCmCustomerInfo(TextUtils.isEmpty(customerId) ? null : OfflineDataCache.getInstance(context).getCustomer(customerId));
	}

	/**
	 * Shows a name for the customer set by setValue when the offline table does not hold it.
	 */
	public void setDisplayValue(String name) {
		// Changes only the text; customer and getValue stay as they were.
		contentView.setText(name);
	}

	@Override
	public String getValue() {
		return getCustomerId();
	}

	public void clearSelection() {
		setCmCustomerInfo(null);
	}

	@Override
	public void clearValue() {
		clearSelection();
	}

	/**
	 * In detail mode a tap opens the picked customer's details instead of the picker.
	 */
	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	/**
	 * Limits the picker to the customers of a distributor: relation type, distributor code,
	 * customer type and level, handed to the picker's query.
	 */
	public void setDMSParam(String relationType, String code, String customerType, String level) {
		// A new map on each call, replacing any earlier filter.
		filter = new HashMap<String, String>();
		filter.put("dms.relationType", relationType);
		filter.put("dms.code", code);
		filter.put("dms.customerType", customerType);
		filter.put("dms.level", level);
	}

	/**
	 * With tips set, a tap asks with these tips before the picker opens and reports the answer to
	 * listener; null tips open the picker at once.
	 */
	public void setOnSelectClickDialog(String tips, OnSelectClickListener listener) {
		selectTips = tips;
		buttonListener = listener;
		// Empty tips restore the plain picker listener through createClickListener, so a subclass
		// keeps its own variant; otherwise CustomerTipsClickListener asks first.
		if (TextUtils.isEmpty(tips)) {
			setOnClickListener(createClickListener());
		} else {
			setOnClickListener(new CustomerTipsClickListener(this));
		}
	}

	public void setOnCustomerSelectListener(OnCustomerSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Shows the clear link while a customer is picked; its answer goes to listener.
	 */
	public void setClearListener(ClearListener listener) {
		clearListener = listener;
		refreshClear();
	}

	/**
	 * Opens the offline customer picker; the pick comes back through EventCenter.
	 */
	public void selectCustomer() {
		selectCustomerByFilter(null);
	}

	public void selectCustomerByFilter(HashMap<String, String> filter) {
		// Registered before the picker starts so its answer is not missed; update and
		// onDetachedFromWindow remove the registration.
		EventCenter.getInstance().addObserver(this);
		CmSelectParam param = new CmSelectParam();
		// The picker gets this field's label as its title and its returnTo id, which the answering
		// SelectionEvent must carry.
		param.title = getLabel();
		param.nextAction = "return";
		param.returnTo = returnTo;
		param.filter = filter;
		Intent intent = new Intent(context, OfflineCmSelectActivity.class);
		intent.putExtra("param", param);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void update(Observable observable, Object data) {
		// Events meant for other fields carry another returnTo and are ignored. A match
		// deregisters first, so one pick sets the customer only once.
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			EventCenter.getInstance().deleteObserver(this);
			setCmCustomerInfo((CustomerInfo) ((SelectionEvent) data).data);
			if (selectListener != null) {
				// Unlike setCmCustomerInfo, a pick from the picker tells the listener, passing the
				// newly stored customer.
				selectListener.onCustomerSelected(customer);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventCenter.getInstance().deleteObserver(this);
	}

	/**
	 * Moves the focus to this field, so that no text field opens the keyboard on entry.
	 */
	public void resetFocus(boolean focus) {
		// With focus false, the field stops taking focus and no focus is requested.
		setFocusable(focus);
		setFocusableInTouchMode(focus);
		if (focus) {
			requestFocus();
		}
	}

	View.OnClickListener createClickListener() {
		return new CustomerSelectVerticalClickListener(this);
	}

	ConfirmDialog.ButtonClickListener createButtonListener() {
		return new CustomerSelectVerticalButtonListener(this);
	}

	void onClearClick() {
		// The dialog's answer goes to CustomerClearConfirmListener, which clears the field on
		// confirm.
		new ConfirmDialog(context, context.getString(R.string.widget_tip),
				context.getString(R.string.csv_clear_confirm), ConfirmDialog.STYLE_TWO_BUTTONS,
				new CustomerClearConfirmListener(this)).show();
	}

	private void refreshClear() {
		// Called on every change of customer, clear listener or editable state, so the link
		// follows all three.
		clearView.setVisibility(clearListener != null && editable && customer != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// Keeps the clear link hidden while the field is read-only.
		refreshClear();
	}
}
