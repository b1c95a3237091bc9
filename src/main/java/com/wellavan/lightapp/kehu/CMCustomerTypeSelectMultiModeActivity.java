package com.wellavan.lightapp.kehu;

import android.widget.ListView;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Picks several customer types.
 */
public class CMCustomerTypeSelectMultiModeActivity extends WqBaseActivity {

	public ArrayList<CMFilterItem> pickerData;
	public com.wellavan.lightapp.kehu.view.FilterTreeView picker;

	public void loadData() {
	}
}
