package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.FilterEditAdapter;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.adapter.FilterField;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 筛选字段编辑: picks and orders the filter fields of the customer filter.
 */
public class CMFilterEditActivity extends WqBaseActivity {

	public ArrayList<FilterField> unselectedItems;
	public ArrayList<FilterField> selectedItems;
	public ArrayList<FilterField> displayItems;
	public FilterEditAdapter adapter;
	public com.baoyz.swipemenulistview.SwipeMenuListView listView;

	/**
	 * Leaves with the edited fields as the result.
	 */
	public void back(android.content.Intent data) {
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
