/*
 * Applies a tapped entry from the activity's filter popup. It marks that entry as the only
 * selected one, updates the shown title and active URL, calls refresh() on the activity, then
 * redraws and hides the popup.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;
import android.widget.AdapterView;

class DaibanrenwuItemClickListener implements AdapterView.OnItemClickListener {

	final DaibanrenwuActivity activity;

	DaibanrenwuItemClickListener(DaibanrenwuActivity daibanrenwuActivity) {
		activity = daibanrenwuActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The size field serves as the selection marker here. Every entry is reset to 0 first, so
		// only the tapped entry ends at 1.
		for (int i = 0; i < activity.filterList.size(); i++) {
			activity.filterList.get(i).size = 0;			
		}
		activity.filterList.get(position).size = 1;
		
		activity.filterTitle.setText(activity.filterList.get(position).title);
		activity.filterUrl = activity.filterList.get(position).url;
		activity.refresh();
		// Redraws the popup list so the new marker shows.
		activity.filterAdapter.notifyDataSetChanged();
		activity.filterWindow.hide();
	}
}
