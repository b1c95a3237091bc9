/*
 * Stores the customer type picked in the vertical type picker on the roster activity's filter, id
 * and name together, passing the values through unchecked.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.kehu.view.CMCustomerTypePickerView_vertical;

class CustomerTypeSelectListener2 implements CMCustomerTypePickerView_vertical.TypeSelectedListener {
	final CustomerRosterActivity activity;

	CustomerTypeSelectListener2(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypeSelected(String typeId, String typeName) {
      activity.filter.typeId = typeId;
      activity.filter.typeName = typeName;
   }
}
