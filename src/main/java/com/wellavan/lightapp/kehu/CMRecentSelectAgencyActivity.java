package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.CustomerListAdapter;
import android.widget.TextView;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Recently picked dealers.
 */
public class CMRecentSelectAgencyActivity extends WqBaseActivity {

	public ArrayList<CustomerInfo> customerList;
	public CustomerListAdapter adapter;
	public ArrayList<CustomerInfo> selectedList;
	public TextView okButton;


	public ArrayList<CustomerInfo> removeDuplicates(ArrayList<CustomerInfo> a0) {
		return null;
	}
}
