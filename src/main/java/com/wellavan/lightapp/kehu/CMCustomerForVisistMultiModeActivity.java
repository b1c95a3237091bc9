package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import android.view.View;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;
import java.util.HashMap;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Customers offered for a visit, picking several, filtered.
 */
public class CMCustomerForVisistMultiModeActivity extends WqBaseActivity {

	public View filterButton;
	public HashMap<String, String> filterCondition;
	public int pageIndex;

	public void loadCustomers() {
	}
	public CustomListview listView;
	public com.wellavan.lightapp.view.NoNetView emptyView;
	public ArrayList<CustomerInfo> customers;
	public CustomerListAdapter adapter;
	public int pageSize;
}
