/*
 * Opens the location detail screen for the tapped row of the punch list, passing that row's record
 * list and playing a slide transition. Taps are debounced through a static timestamp on the
 * adapter that every row shares.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.NewTGangDakaLocationActivity;

class PunchItemClickListener implements View.OnClickListener{
	final PunchRecordAdapter adapter;
	final int position;
	
	PunchItemClickListener(PunchRecordAdapter adapter, int position){
		this.adapter=adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Every tap resets the shared timestamp, so a tap 1500 ms after the previous one is
		// dropped. Steady tapping faster than every 2000 ms never opens the screen.
		long gaptime = System.currentTimeMillis() - PunchRecordAdapter.lastClickTime;
		if (gaptime < 2000) {
			PunchRecordAdapter.lastClickTime = System.currentTimeMillis();
		}else{
			PunchRecordAdapter.lastClickTime = System.currentTimeMillis();
			
			// adapter.context must be an Activity, because the transition call below casts it.
			Intent intent = new Intent(adapter.context, NewTGangDakaLocationActivity.class);				
			intent.putExtra("dakainfo", adapter.items.get(position).records);
			adapter.context.startActivity(intent);
			
			((Activity) adapter.context).overridePendingTransition(
					R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
}
