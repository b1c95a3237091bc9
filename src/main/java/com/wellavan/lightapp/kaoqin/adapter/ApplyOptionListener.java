/*
 * Handles the four bottom-menu choices for one trip record. Each choice starts
 * NewKaoQinBusinesstripMapActy from the hosting activity with an op_type, the record id taken from
 * the parent ApplyActionListener and a fresh random token, then closes the dialog. The four
 * methods differ only in op_type, "4" through "7" for the first through fourth option.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Intent;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.NewKaoQinApplyFragmentMeActy;
import com.wellavan.lightapp.kaoqin.NewKaoQinBusinesstripMapActy;
import com.wellavan.lightapp.view.BottomMenuDialog;

import java.util.UUID;

class ApplyOptionListener implements BottomMenuDialog.OptionListener {
	
	/**
	 * Supplies the adapter context and applyId, read each time an option is chosen.
	 */
	ApplyActionListener parent;
	BottomMenuDialog dialog;
	
	public ApplyOptionListener(ApplyActionListener parent,BottomMenuDialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onFirstOption() {
		Intent intent = new Intent(parent.adapter.context, NewKaoQinBusinesstripMapActy.class);
		intent.putExtra("op_type", "4");
		intent.putExtra("id", parent.applyId);
		// A new random UUID per launch, so each request carries its own token.
		String token = UUID.randomUUID().toString();
		// Stored under "token_post". All four options use request code 340, so the hosting
		// activity can tell them apart only by the extras, not by the request code.
		intent.putExtra("token_post", token);
		
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).startActivityForResult(intent, 340);
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		// Closed after the launch so the menu is gone when the user returns.
		dialog.dismiss();
	}

	@Override
	public void onSecondOption() {
		Intent intent = new Intent(parent.adapter.context, NewKaoQinBusinesstripMapActy.class);
		// Same as onFirstOption except op_type "5".
		intent.putExtra("op_type", "5");
		intent.putExtra("id", parent.applyId);
		String token = UUID.randomUUID().toString();
		intent.putExtra("token_post", token);
		
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).startActivityForResult(intent, 340);
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		dialog.dismiss();
	}

	@Override
	public void onThirdOption() {
		Intent intent = new Intent(parent.adapter.context, NewKaoQinBusinesstripMapActy.class);
		// Same as onFirstOption except op_type "6".
		intent.putExtra("op_type", "6");
		intent.putExtra("id", parent.applyId);
		String token = UUID.randomUUID().toString();
		intent.putExtra("token_post", token);
		
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).startActivityForResult(intent, 340);
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		
		dialog.dismiss();
	}

	@Override
	public void onFourthOption() {
		Intent intent = new Intent(parent.adapter.context, NewKaoQinBusinesstripMapActy.class);
		// Same as onFirstOption except op_type "7".
		intent.putExtra("op_type", "7");
		intent.putExtra("id", parent.applyId);
		String token = UUID.randomUUID().toString();
		intent.putExtra("token_post", token);
		
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).startActivityForResult(intent, 340);
		((NewKaoQinApplyFragmentMeActy)parent.adapter.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		
		dialog.dismiss();
	}
}
