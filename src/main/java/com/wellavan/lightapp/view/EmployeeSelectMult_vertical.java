/*
 * Holds a list of picked ContactInfo entries, shows their names in contentView and gives their ids
 * as the field's value. selectEmployees registers the view with EventCenter and starts the
 * multiple-mode picker activity. The answer arrives in update as a SelectionEvent matched by
 * returnTo; update then unregisters the view and replaces the list. Detaching the view also
 * unregisters it, so a view that leaves the window before an answer stops listening.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightwork.directory.DirectorySelectMultiModeActivity;
import com.wellavan.lightwork.directory.adapter.DirectorySelectParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Field for several employees, label above their names. A tap opens the address book picker in
 * multiple mode.
 */
public class EmployeeSelectMult_vertical extends CMCustomView implements Observer {

	/**
	 * A fresh random id per view instance. Answers carry it back, so each of several fields on one
	 * screen takes only its own answer.
	 */
	final String returnTo = UUID.randomUUID().toString();
	/**
	 * Never null, because setSelectedEmployees always replaces it with a new list.
	 */
	private List<ContactInfo> employees = new ArrayList<ContactInfo>();
	private OfflineDataManager.DataScope aclType = OfflineDataManager.DataScope.ALL;

	public EmployeeSelectMult_vertical(Context context) {
		this(context, null);
	}

	public EmployeeSelectMult_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.employee_select_mult_vertical, this, true);
		bindCommonViews(view);
		setOnClickListener(new EmployeeMultClickListener(this));
	}

	public void setAclType(OfflineDataManager.DataScope aclType) {
		this.aclType = aclType;
	}

	/**
	 * Shows the given employees as picked; null clears the field.
	 */
	public void setSelectedEmployees(List<ContactInfo> selected) {
		// The caller's list is copied into a new one, so later changes to it do not reach this
		// field; null leaves the list empty.
		employees = new ArrayList<ContactInfo>();
		if (selected != null) {
			employees.addAll(selected);
		}
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < employees.size(); i++) {
			if (i > 0) {
				// Names are joined with a full-width comma, while getSelectedIds uses a plain one.
				names.append("，");
			}
			names.append(employees.get(i).name);
		}
		contentView.setText(names.toString());
	}

	/**
	 * Returns the field's own list, not a copy; the next setSelectedEmployees swaps it out rather
	 * than changing it.
	 */
	public List<ContactInfo> getSelectedEmployees() {
		return employees;
	}

	/**
	 * The picked employees' ids joined by commas, e.g. "7,9"; "" when none is picked.
	 */
	public String getSelectedIds() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < employees.size(); i++) {
			if (i > 0) {
				ids.append(",");
			}
			ids.append(employees.get(i).id);
		}
		return ids.toString();
	}

	@Override
	public String getValue() {
		return getSelectedIds();
	}

	public void clearSelection() {
		setSelectedEmployees(null);
	}

	@Override
	public void clearValue() {
		clearSelection();
	}

	/**
	 * Opens the picker with the current employees checked; its answer comes back through
	 * EventCenter.
	 */
	void selectEmployees() {
		EventCenter.getInstance().addObserver(this);
		DirectorySelectParam param = new DirectorySelectParam();
		param.returnTo = returnTo;
		param.selectedIds = getSelectedIds();
		param.dataScope = aclType;
		Intent intent = new Intent(getContext(), DirectorySelectMultiModeActivity.class);
		intent.putExtra("param", param);
		// getContext() must be an Activity for the cast on the next line; that cast runs after the
		// activity has already been started.
		getContext().startActivity(intent);
		((Activity) getContext()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@SuppressWarnings("unchecked")
	public void update(Observable observable, Object data) {
		// Events of other types, or meant for other fields, are ignored and leave this view
		// registered.
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			EventCenter.getInstance().deleteObserver(this);
			// The data is cast unchecked to a list of ContactInfo; a null list clears the field
			// through setSelectedEmployees.
			setSelectedEmployees((List<ContactInfo>) ((SelectionEvent) data).data);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters so EventCenter keeps no reference to a view that has left the window.
		EventCenter.getInstance().deleteObserver(this);
	}

	boolean windowMode;

	/**
	 * Shown inside a filter window rather than a form.
	 */
	public void setWindowMode(boolean windowMode) {
		this.windowMode = windowMode;
	}
}
