/*
 * Opens the reminder editor for the tapped list row, passing the stored reminder and waiting for a
 * result with a slide transition.
 */
package com.wellavan.base.login.fragment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;

import java.io.Serializable;

class ZYDKTixingItemClickListener implements AdapterView.OnItemClickListener {
	final ZYDKTixingSettingActivity activity;
	
	ZYDKTixingItemClickListener(ZYDKTixingSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ZYDKTixingAddActivity.class);
		// The position indexes tixingItems directly, so that list must be in the same order as the
		// adapter; the item is passed under the key "tixingItem", and request code 0 brings the
		// result back to the activity.
		intent.putExtra("tixingItem", (Serializable) activity.tixingItems.get(position));
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
