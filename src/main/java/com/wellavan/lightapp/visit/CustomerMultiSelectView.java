/*
 * Lets a user pick several customers through a separate picker screen and keeps the result in the
 * base select view. openPicker builds a CmSelectParam that carries this view's returnTo key,
 * registers the view with EventCenter and starts the picker. update later receives the
 * SelectionEvent, drops the registration once the key matches and passes the list to onPicked.
 * queryEmpId and queryOther must be set before a tap, since they decide whose customers the picker
 * is filtered to.
 */
package com.wellavan.lightapp.visit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.util.AttributeSet;

import com.wellavan.lightapp.kehu.CMSearchingMultiModeForVisitActivity;
import com.wellavan.lightapp.kehu.adapter.CmSelectParam;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightapp.view.BaseSelectMultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.List;

/**
 * The customers picked for a plan or a route; the picker lists the customers of the employee
 * given (another employee's when "query other" is set).
 */
public class CustomerMultiSelectView extends BaseSelectMultView implements Observer {
	/**
	 * Never null after setQueryEmpId, which turns null into an empty string, so the length check
	 * in openPicker cannot fail on it.
	 */
	String queryEmpId = "";
	boolean queryOther;

	public CustomerMultiSelectView(Context context) {
		super(context);
	}

	public CustomerMultiSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openPicker();
			}
		});
	}

	/**
	 * A fresh random key for each view instance. update ignores events that carry another view's
	 * key, so two pickers on one screen do not take each other's answers.
	 */
	final String returnTo = UUID.randomUUID().toString();

	/**
	 * Opens the online customer picker; its answer comes back through EventCenter.
	 */
	void openPicker() {
		// A read-only view opens nothing and registers no observer.
		if (!editable) {
			return;
		}
		CmSelectParam param = new CmSelectParam();
		param.returnTo = returnTo;
		param.multiSelect = true;
		param.seniorVisit = true;
		param.userId = queryEmpId;
		param.filter = new HashMap<String, String>();
		// The empId filter is added only when another employee's customers are wanted and an id is
		// known. With an empty id the filter map stays empty, while userId still carries the empty
		// string.
		if (queryOther && queryEmpId.length() > 0) {
			param.filter.put("empId", queryEmpId);
		}
		// The view is registered only while a picker answer is pending; update and
		// onDetachedFromWindow remove it again.
		EventCenter.getInstance().addObserver(this);
		Intent intent = new Intent(getContext(), CMSearchingMultiModeForVisitActivity.class);
		intent.putExtra("param", param);
		getContext().startActivity(intent);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Unregisters before handling so that one answer is handled once. A payload that is not a
		// list still ends the wait but changes nothing.
		if (data instanceof SelectionEvent && returnTo.equals(((SelectionEvent) data).returnTo)) {
			EventCenter.getInstance().deleteObserver(this);
			if (((SelectionEvent) data).data instanceof List) {
				onPicked((List<?>) ((SelectionEvent) data).data);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops a pending registration so that a view which has left the screen is not called back
		// by a late answer.
		EventCenter.getInstance().deleteObserver(this);
		super.onDetachedFromWindow();
	}

	public void setQueryEmpId(String empId) {
		queryEmpId = empId == null ? "" : empId;
	}

	public void setQueryOther(boolean other) {
		queryOther = other;
	}

	public void setOtherEmployee(boolean other) {
		queryOther = other;
	}

	public void setQueryOtherEmp(boolean other) {
		queryOther = other;
	}

	/**
	 * The picked customers.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<CustomerInfo> getSelectedItems() {
		// Keeps only the CustomerInfo entries of the base selection. With nothing selected it
		// returns an empty list, never null.
		List<?> list = getSelectedList();
		ArrayList<CustomerInfo> items = new ArrayList<CustomerInfo>();
		if (list != null) {
			for (Object o : list) {
				if (o instanceof CustomerInfo) {
					items.add((CustomerInfo) o);
				}
			}
		}
		return items;
	}
}
