/*
 * Selection listener that holds its DMSFHDOrderActivity. onSelected ignores the list it is given
 * and stores nothing, so no selection state lives here.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import com.wellavan.lightapp.dailyreport.model.Selectable;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import java.util.List;

/** The warehouse chosen for the delivery; confirming reads it from the selector. */
class SelectChangeListener implements BaseSelectViewNew_vertical.OnSelectListener {
	final DMSFHDOrderActivity activity;

	SelectChangeListener(DMSFHDOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(List<Selectable> selected) {
	}
}
