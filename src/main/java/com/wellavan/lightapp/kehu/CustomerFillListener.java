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
	 * value. Empty values leave the field untouched, and a null creditInfo changes nothing.
	 */
	@Override
	public void onCustomerSelected(CreditInfo creditInfo) {
		for (int i = 0; i < activity.customFieldLayout.getChildCount(); i++) {
			View tempView = activity.customFieldLayout.getChildAt(i);
			if (creditInfo != null && tempView instanceof CMCustomView) {
				CMCustomView customView = (CMCustomView) tempView;
				if (TextUtils.isEmpty(creditInfo.post)
						|| !"post".equals(customView.getCode())) {

					if (TextUtils.isEmpty(creditInfo.website)
							|| !"website".equals(customView.getCode())) {

						if (!TextUtils.isEmpty(creditInfo.tel)
								&& "tel".equals(customView.getCode())) {
							customView.setValue(creditInfo.tel);
						}
					} else {
						customView.setValue(creditInfo.website);
					}
				} else {
					customView.setValue(creditInfo.post);
				}
			}
		}
	}
}
