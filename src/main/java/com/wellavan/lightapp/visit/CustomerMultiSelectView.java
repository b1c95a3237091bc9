package com.wellavan.lightapp.visit;

import android.content.Context;
import android.util.AttributeSet;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.BaseSelectMultView;

import java.util.ArrayList;
import java.util.List;

/**
 * The customers picked for a plan or a route; the picker lists the customers of the employee
 * given (another employee's when "query other" is set).
 */
public class CustomerMultiSelectView extends BaseSelectMultView {
	String queryEmpId = "";
	boolean queryOther;

	public CustomerMultiSelectView(Context context) {
		super(context);
	}

	public CustomerMultiSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
