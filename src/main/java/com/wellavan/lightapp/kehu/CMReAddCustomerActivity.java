/*
 * Reopens the add-customer form for a customer that was sent back, and prefills it from the
 * offline table. The parent onCreate runs first and builds the form. Only then are the custom
 * fields present to fill. The id is stored in customerId so the save path inherited from
 * CMAddCustomerActivity can see it.
 */
package com.wellavan.lightapp.kehu;

import android.os.Bundle;

import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;

/**
 * 重新提交客户: the add form for a customer the approver sent back ("cmId"), filled with what the
 * offline table holds; saving sends it again through cm_edit.
 */
public class CMReAddCustomerActivity extends CMAddCustomerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so anything the parent does while building the form sees
		// customerId as it was before this line.
		customerId = getIntent().getStringExtra("cmId");
		CustomerInfo customer = OfflineDataCache.getInstance(this).getCustomer(customerId);
		// With no offline record the form stays empty, but customerId is still set.
		if (customer == null) {
			return;
		}
		// Only CMCustomView children are filled, matched by their field code; fields with any
		// other code keep their default.
		for (int i = 0; i < customFieldLayout.getChildCount(); i++) {
			if (!(customFieldLayout.getChildAt(i) instanceof CMCustomView)) {
				continue;
			}
			CMCustomView field = (CMCustomView) customFieldLayout.getChildAt(i);
			if ("name".equals(field.getCode())) {
				field.setValue(customer.name);
			} else if ("code".equals(field.getCode())) {
				field.setValue(customer.code);
			} else if ("manager".equals(field.getCode())) {
				field.setValue(customer.ownerNames);
			}
		}
	}
}
