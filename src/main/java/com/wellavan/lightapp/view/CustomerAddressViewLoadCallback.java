/*
 * Fills a CustomerAddressSelectView with an address after a load and shows no progress, since
 * onLoadStart is empty.
 */
package com.wellavan.lightapp.view;

import java.util.List;

import com.wellavan.lightapp.dms.caigoudingdan.model.CustomerAddress;
import com.wellavan.lightapp.kehu.detail.DataLoader.CustomerLoadListener;

class CustomerAddressViewLoadCallback implements CustomerLoadListener{
	private final CustomerAddressSelectView addressView;

	CustomerAddressViewLoadCallback(CustomerAddressSelectView addressView) {
		super();
		this.addressView = addressView;
	}

	public void onLoadFinished(int statuCode,
			List<CustomerAddress> thedata, CustomerAddress def) {
		if(statuCode==1){
			if(thedata!=null&&thedata.size()>0){
				// Reached only with status 1 and a non-empty list: the default wins; otherwise a
				// lone address is chosen automatically, and with two or more none is set.
				if(def!=null){
					addressView.setAddress(def);
				}else if(thedata.size()==1){
					addressView.setAddress(thedata.get(0));
				}
			}
		}
	}

	public void onLoadStart() {
	}
}
