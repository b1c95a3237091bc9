package com.wellavan.lightapp.kehu;

import android.text.TextUtils;
import android.view.View;

import com.wellavan.lightapp.kehu.adapter.CreditInfo;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.kehu.view.CustomerNameCheckView_vertical;

class CustomerFillListener implements
		CustomerNameCheckView_vertical.CustomerNameListener {
	final CMAddCustomerActivity activity;

	CustomerFillListener(CMAddCustomerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fills each custom field whose key is "post", "website" or "tel" from the matching credit
	 * value. Empty values leave the field untouched, and a null creditinfo changes nothing.
	 */
	@Override
	public void onCustomerSelected(CreditInfo creditinfo) {
		for (int i = 0; i < activity.customFieldLayout.getChildCount(); i++) {
			View tempView = activity.customFieldLayout.getChildAt(i);
			if (creditinfo != null && tempView instanceof CMCustomView) {
				CMCustomView customView = (CMCustomView) tempView;
				if (TextUtils.isEmpty(creditinfo.post)
						|| !"post".equals(customView.getCode())) {

					if (TextUtils.isEmpty(creditinfo.website)
							|| !"website".equals(customView.getCode())) {

						if (!TextUtils.isEmpty(creditinfo.tel)
								&& "tel".equals(customView.getCode())) {
							customView.setValue(creditinfo.tel);
						}
					} else {
						customView.setValue(creditinfo.website);
					}
				} else {
					customView.setValue(creditinfo.post);
				}
			}
		}
	}
}
