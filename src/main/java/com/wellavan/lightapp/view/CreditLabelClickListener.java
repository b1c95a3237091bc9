/*
 * Opens CMCreditDetailActivity for the credit shown in a CreditLabelViewV when it is tapped; taps
 * do nothing until creditInfo is set.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.CMCreditDetailActivity;

class CreditLabelClickListener implements android.view.View.OnClickListener{
	private final CreditLabelViewV creditLabelView;

	CreditLabelClickListener(CreditLabelViewV creditLabelView) {
		super();
		this.creditLabelView = creditLabelView;
	}

	public void onClick(View arg0) {
		if (creditLabelView.creditInfo != null)
		{

			Intent intent = new Intent(creditLabelView.context,
					CMCreditDetailActivity.class);
			// The record id, credit id and returnTo value travel as extras; the view's context is
			// cast to Activity, so it must be one, and request code 132 is what the caller's
			// onActivityResult receives back.
			intent.putExtra("id",creditLabelView.creditInfo.id);
			intent.putExtra("credit_id",creditLabelView.creditInfo.creditId);
			intent.putExtra("returnTo", creditLabelView.returnTo);
			((Activity) creditLabelView.context).startActivityForResult(intent, 132);
			((Activity) creditLabelView.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
}
