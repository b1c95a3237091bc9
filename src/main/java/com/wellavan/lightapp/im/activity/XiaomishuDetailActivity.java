/*
 * Settings screen with two switch images for the ImConstants.secretaryId chat, each kept in line
 * with a flag in ImSettings. The ivDisturb image follows the pinned-chat flag, and the ivChatUp
 * image follows the blocked-chat flag. onCreate sets each image from the stored flag. Each click
 * reads the stored flag again, then flips both the flag and the image. This way the image tracks
 * ImSettings rather than its own previous state.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.utils.ImSettings;

/**
 * Settings screen for the ImConstants.secretaryId chat. Each switch image mirrors a flag stored in
 * ImSettings.
 */
public class XiaomishuDetailActivity extends WqBaseActivity implements
		View.OnClickListener {

	private Context context;
	private ImageView disturbSwitch;
	private ImageView chatUpSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_xms_detail_layout);
		findViewById(R.id.back_xms).setOnClickListener(this);
		disturbSwitch = (ImageView) findViewById(R.id.ivDisturb);
		chatUpSwitch = (ImageView) findViewById(R.id.ivChatUp);
		disturbSwitch.setOnClickListener(this);
		chatUpSwitch.setOnClickListener(this);

		// The ivDisturb image is driven by the pinned-chat flag.
		if (ImSettings.getInstance(context).isPinnedChat(ImConstants.secretaryId))
			disturbSwitch.setImageResource(R.drawable.setting_switch_on);
		else
			disturbSwitch.setImageResource(R.drawable.setting_switch_off);

		// The ivChatUp image is driven by the blocked-chat flag.
		if (ImSettings.getInstance(context).isBlockedChat(ImConstants.secretaryId))
			chatUpSwitch.setImageResource(R.drawable.setting_switch_on);
		else
			chatUpSwitch.setImageResource(R.drawable.setting_switch_off);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the screen; changes were already written to ImSettings on each click.
		case R.id.back_xms:
			finish();
			break;
		case R.id.ivDisturb:
			// The current flag is read from ImSettings at click time. The image and the stored
			// flag then change together on the same click.
			if (ImSettings.getInstance(context).isPinnedChat(ImConstants.secretaryId)) {
				disturbSwitch.setImageResource(R.drawable.setting_switch_off);
				ImSettings.getInstance(context).removePinnedChat(ImConstants.secretaryId);
			} else {
				disturbSwitch.setImageResource(R.drawable.setting_switch_on);
				ImSettings.getInstance(context).addPinnedChat(ImConstants.secretaryId);
			}

			break;
		case R.id.ivChatUp:
			// Same toggle as above, applied to the blocked-chat flag and the ivChatUp image.
			if (ImSettings.getInstance(context).isBlockedChat(ImConstants.secretaryId)) {
				chatUpSwitch.setImageResource(R.drawable.setting_switch_off);
				ImSettings.getInstance(context).removeBlockedChat(
						ImConstants.secretaryId);
			} else {
				chatUpSwitch.setImageResource(R.drawable.setting_switch_on);
				ImSettings.getInstance(context).addBlockedChat(ImConstants.secretaryId);
			}
			break;
		}
	}

}
