package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.widget.ListView;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Picks one customer type.
 */
public class CMCustomerTypePickerActivity extends WqBaseActivity {

	public ArrayList<CMFilterItem> pickerData;
	public com.wellavan.lightapp.kehu.view.FilterTreeView picker;

	public void loadData() {
	}

	public void handleResult(Intent a0) {
	}
}
