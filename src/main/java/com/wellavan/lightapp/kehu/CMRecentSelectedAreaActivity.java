package com.wellavan.lightapp.kehu;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import java.util.ArrayList;

import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * Recently picked areas.
 */
public class CMRecentSelectedAreaActivity extends WqBaseActivity {

	public ArrayList<CMFilterItem> areaList;

	public void onLeftClick(Object a0) {
	}

	public void onRightClick() {
	}
}
