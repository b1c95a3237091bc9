/*
 * A touch listener that hides the emoji panel and resets the emoji button to its default selector
 * image on every touch.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.MotionEvent;
import android.view.View;

import com.welmerex.shennongke.client.R;

class EmojiTouchListener implements View.OnTouchListener{
	
	EmojiTouchListener(NewDailyReportActivity activity){
		this.activity = activity;
	}

	final NewDailyReportActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.emojiLayout.setVisibility(View.GONE);
		activity.emojiButton.setImageResource(R.drawable.daily_emoji_selector);
		// Returning false leaves the event unconsumed, so the touched view still gets its normal
		// handling.
		return false;
	}
}
