/*
 * On a list tap, stores the visit line at that position as currentVisitLine and then shows it.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.visit.model.VisitLineItem;

/**
 * 车谱客户拜访点击事件
 */
class ChepuItemClickListener implements AdapterView.OnItemClickListener {
	final ChepuProcessSelectActivity activity;

	ChepuItemClickListener(ChepuProcessSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes visitLines directly, so the list must match the adapter's order and
		// size; showVisitLine is called only after the field is set.
		activity.currentVisitLine = activity.visitLines.get(position);
		activity.showVisitLine(activity.currentVisitLine);
	}
}
