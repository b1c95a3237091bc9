/*
 * Item-click listener for the filter edit screen; onItemClick does nothing, so tapping a row has
 * no effect.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	final CMFilterEditActivity activity;
	EmptyItemClickListener(CMFilterEditActivity a){
		this.activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击条目不做处理
	}
}
