/*
 * A click listener that closes both the emoji panel and the voice input panel, whatever view was
 * clicked. It also resets both toggle buttons to their default selector images.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;

class EmojiVoiceClickListener implements View.OnClickListener{
	
	EmojiVoiceClickListener(NewDailyReportActivity activity){
		this.activity = activity;
	}

	final NewDailyReportActivity activity;

	@Override
	public void onClick(View v) {
		activity.emojiLayout.setVisibility(View.GONE);
		activity.voiceLayout.setVisibility(View.GONE);
		activity.emojiButton.setImageResource(R.drawable.daily_emoji_selector);
		activity.voiceButton.setImageResource(R.drawable.daily_voice_selector);
	}
}
