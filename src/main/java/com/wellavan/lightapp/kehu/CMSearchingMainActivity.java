package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightcrm.linkman.model.LinkManItem;
import java.util.ArrayList;
import java.util.HashMap;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Searches customers and contacts.
 */
public class CMSearchingMainActivity extends WqBaseActivity {

	public int searchMode;
	public ArrayList<CustomerInfo> customerList;
	public HashMap<String, String> jsonHashMap;
	public ArrayList<LinkManItem> linkManList;
	public HashMap<String, String> openAccountMap;
}
