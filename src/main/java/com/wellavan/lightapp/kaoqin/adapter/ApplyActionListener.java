/*
 * Handles a tap on a business-trip row's state button. It opens a four-option bottom menu, turns
 * options on or off by the trip state it was built with, and passes choices to
 * ApplyOptionListener, which reads this object's adapter and applyId.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.NewKaoQinApplyFragmentMeActy;
import com.wellavan.lightapp.view.BottomMenuDialog;

class ApplyActionListener implements OnClickListener{
	
	ApplyListAdapter adapter;
	String applyId;
	String state;
	
	public ApplyActionListener(ApplyListAdapter adapter,String applyId,String state){
		this.adapter = adapter;
		this.applyId = applyId;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		BottomMenuDialog dialog = new BottomMenuDialog(adapter.context);
		// Label order matters: ApplyOptionListener maps the first through fourth option to op_type
		// "4", "5", "6" and "7".
		String[] buttonNames = {adapter.context.getString(R.string.label_kaoqin_32),adapter.context.getString(R.string.label_kaoqin_33),adapter.context.getString(R.string.label_kaoqin_34),adapter.context.getString(R.string.label_kaoqin_35)};
		
		dialog.setOptions(buttonNames, new ApplyOptionListener(this, dialog));
		
		// State "99" allows only the first option, and "0", "2" or "3" allow the other three; any
		// other state leaves the dialog's own defaults.
		if("99".equals(state)){
			dialog.setFirstOptionEnabled(true);
			dialog.setSecondOptionEnabled(false);
			dialog.setThirdOptionEnabled(false);
			dialog.setFourthOptionEnabled(false);
		}else if("0".equals(state) || "2".equals(state) || "3".equals(state)){
			dialog.setFirstOptionEnabled(false);
			dialog.setSecondOptionEnabled(true);
			dialog.setThirdOptionEnabled(true);
			dialog.setFourthOptionEnabled(true);
		}
		// The cast requires the adapter's context to be a NewKaoQinApplyFragmentMeActy, or the
		// click throws ClassCastException.
		dialog.showAtLocation(((NewKaoQinApplyFragmentMeActy)adapter.context).getWindow().getDecorView(),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}	
}
