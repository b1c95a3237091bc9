/*
 * Writes the customer type id and name chosen in the type picker into the map sketch screen's
 * filter parameters, passing them through unchanged, nulls included.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.CMCustomerTypePickerView_vertical;

class CustomerTypeSelectListener implements CMCustomerTypePickerView_vertical.OnCustomerTypeSelectListener {

	final CustomerMapSketchActivity activity;
	
	CustomerTypeSelectListener(CustomerMapSketchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCustomerTypeSelected(String id, String name) {
		activity.filterParams.customerTypeId = id;
		activity.filterParams.customerTypeName = name;
	}
	
}
