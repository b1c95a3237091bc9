/*
 * Holds one picked ContactInfo and shows its name. setEmployee is the only place that writes it,
 * and it updates the text and the clear link's visibility together. selectEmployee registers the
 * view with EventCenter and starts the single-mode picker. update takes the SelectionEvent whose
 * returnTo matches, unregisters the view, stores the contact and tells selectListener. The clear
 * link goes through onClearClick, which asks clearListener whether to confirm through a dialog
 * handled by EmployeeClearConfirmListener.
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
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.base.db.offlinedata.OfflineDataQuery;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.DirectorySelectSingleModeActivity;
import com.wellavan.lightwork.directory.adapter.SelectOptions;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Employee field, label above the name. A tap opens the address book picker, limited to the
 * user's own data scope when the acl type is SELF.
 */
public class EmployeeSelectView_Vertical extends CMCustomView implements Observer {

	/**
	 * Called after each matching picker answer, with null when the answer holds no contact.
	 */
	public interface EmployeeSelectListener {
		void onEmployeeSelected(ContactInfo contact);
	}

	/**
	 * Asked before the clear link empties the field: needConfirm true shows a confirmation first.
	 */
	public interface EmployeeSelectClearListener {
		void onClear();

		void onCancel();

		boolean needConfirm();
	}

	/**
	 * Random per instance, so picker answers meant for other fields on the screen are not taken.
	 */
	final String returnTo = UUID.randomUUID().toString();
	ContactInfo employee;
	OfflineDataManager.DataScope aclType = OfflineDataManager.DataScope.ALL;
	/**
	 * Shows the clear link only together with editable and a picked employee; see setEmployee.
	 */
	boolean showClear;
	final TextView clearView;
	EmployeeSelectListener selectListener;
	EmployeeSelectClearListener clearListener;

	public EmployeeSelectView_Vertical(Context context) {
		this(context, null);
	}

	public EmployeeSelectView_Vertical(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.employee_select_view_vertical);
	}

	/**
	 * layoutId must contain a TextView with id esv_tv_clear, since its click listener is set
	 * without a check.
	 */
	protected EmployeeSelectView_Vertical(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(layoutId, this, true);
		bindCommonViews(view);
		clearView = (TextView) view.findViewById(R.id.esv_tv_clear);
		clearView.setOnClickListener(new EmployeeClearClickListener(this));
		setOnClickListener(new EmployeeClickListener(this));
	}

	public void setAclType(OfflineDataManager.DataScope aclType) {
		this.aclType = aclType;
	}

	/**
	 * Shows the employee with the given id from the offline address book; an unknown or empty id
	 * clears the field.
	 */
	@Override
	public void setValue(String employeeId) {
		// findEmployee runs only for a non-empty id; an empty or null id clears the field without
		// a lookup.
		setEmployee(TextUtils.isEmpty(employeeId) ? null : OfflineDataQuery.getInstance(getContext()).findEmployee(employeeId));
	}

	/**
	 * The picked employee's id, or "".
	 */
	@Override
	public String getValue() {
		return employee == null ? "" : employee.id;
	}

	public ContactInfo getSelectedEmployee() {
		return employee;
	}

	/**
	 * Gives the same result as getValue.
	 */
	public String getSelectedEmployeeId() {
		return employee == null ? "" : employee.id;
	}

	public String getSelectedEmployeeName() {
		return employee == null ? "" : employee.name;
	}

	public void clearSelection() {
		setEmployee(null);
	}

	@Override
	public void clearValue() {
		clearSelection();
	}

	public void setShowClear(boolean showClear) {
		this.showClear = showClear;
		// Re-applying the current employee refreshes the clear link at once instead of waiting for
		// the next change.
		setEmployee(employee);
	}

	public void setEmployeeSelectListener(EmployeeSelectListener listener) {
		selectListener = listener;
	}

	public void setEmployeeSelectClearListener(EmployeeSelectClearListener listener) {
		clearListener = listener;
	}

	/**
	 * Opens the address book picker; its pick comes back through EventCenter.
	 */
	public void selectEmployee() {
		EventCenter.getInstance().addObserver(this);
		SelectOptions options = new SelectOptions();
		options.returnTo = returnTo;
		options.dataScope = aclType;
		// null tells the picker that nothing is selected yet.
		options.selectedId = employee == null ? null : employee.id;
		options.title = getLabel();
		Intent intent = new Intent(getContext(), DirectorySelectSingleModeActivity.class);
		intent.putExtra("param", options);
		// The cast on the next line needs getContext() to be an Activity; it runs after the
		// activity has been started.
		getContext().startActivity(intent);
		((Activity) getContext()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * The picker's answer; a null employee (its "no selection" row) clears the field.
	 */
	public void update(Observable observable, Object data) {
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			// The view is unregistered on the first matching answer, so each selectEmployee call
			// takes at most one answer.
			EventCenter.getInstance().deleteObserver(this);
			ContactInfo contact = (ContactInfo) ((SelectionEvent) data).data;
			setEmployee(contact);
			if (selectListener != null) {
				// The listener is told even when the contact is null, and only after the field
				// already shows the new state.
				selectListener.onEmployeeSelected(contact);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the EventCenter registration, so an answer arriving later does not reach a
		// detached view.
		EventCenter.getInstance().deleteObserver(this);
	}

	/**
	 * Clear link: clears at once, or after the user agrees when the clear listener asks for it.
	 */
	void onClearClick() {
		// needConfirm is asked only when a listener is set; without one the field clears at once
		// and nobody is told.
		if (clearListener != null && clearListener.needConfirm()) {
			new ConfirmDialog(getContext(), getContext().getString(R.string.widget_tip),
					getContext().getString(R.string.esv_clear_confirm), ConfirmDialog.STYLE_TWO_BUTTONS,
					new EmployeeClearConfirmListener(this)).show();
			// Returning here leaves clearing to the dialog's button1, so nothing changes until the
			// user agrees.
			return;
		}
		clearSelection();
		if (clearListener != null) {
			clearListener.onClear();
		}
	}

	void setEmployee(ContactInfo employee) {
		this.employee = employee;
		contentView.setText(employee == null ? "" : employee.name);
		// Example: with showClear true and an employee picked but editable false, the link stays
		// hidden.
		clearView.setVisibility(showClear && editable && employee != null ? View.VISIBLE : View.GONE);
	}

	boolean windowMode;

	/**
	 * Shown inside a filter window rather than a form.
	 */
	public void setWindowMode(boolean windowMode) {
		this.windowMode = windowMode;
	}
}
