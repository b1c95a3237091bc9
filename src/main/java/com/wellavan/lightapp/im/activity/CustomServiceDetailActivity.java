/*
 * Switches one fixed chat id in and out of ImSettings' blocked-chat list using a switch image.
 * onCreate draws the switch from the current state, and each tap flips both the stored state and
 * the image. The back view finishes the activity.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.im.utils.ImSettings;

/**
 * 
 * @Desc: C类描述 客服消息设置
 */
public class CustomServiceDetailActivity extends WqBaseActivity implements View.OnClickListener{

	private Context context;
	private ImageView switchButton;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_kefu:
			finish();
			break;
		case R.id.ivChatUp_kefu:
			// The switch shows "on" exactly when the id is in the list. The same literal id also
			// appears in onCreate, and the copies must stay equal or the image and the stored
			// state drift apart.
			if (ImSettings.getInstance(context).isBlockedChat("kefuchannelimid_543448")) {
				switchButton.setImageResource(R.drawable.setting_switch_off);
				ImSettings.getInstance(context).removeBlockedChat("kefuchannelimid_543448");
			} else {
				switchButton.setImageResource(R.drawable.setting_switch_on);
				ImSettings.getInstance(context).addBlockedChat("kefuchannelimid_543448");
			}
			break;
		}
			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_kefu_detail_layout);
		findViewById(R.id.back_kefu).setOnClickListener(this);
		switchButton = (ImageView) findViewById(R.id.ivChatUp_kefu);
		switchButton.setOnClickListener(this);
		if (ImSettings.getInstance(context).isBlockedChat("kefuchannelimid_543448"))
			switchButton.setImageResource(R.drawable.setting_switch_on);
		else
			switchButton.setImageResource(R.drawable.setting_switch_off);
	}

}
