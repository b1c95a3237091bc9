/*
 * Returns the tapped area to the caller: the CMFilterItem at the clicked position goes into the
 * result intent under "cmFilterItem" with RESULT_OK, and the activity finishes.
 */
package com.wellavan.lightapp.kehu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final CMRecentSelectedAreaActivity activity;

	AreaItemClickListener(CMRecentSelectedAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes areaList directly, with no offset.
		CMFilterItem cmFilterItem = activity.areaList.get(position);
		Intent intent = new Intent();
		intent.putExtra("cmFilterItem", cmFilterItem);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
