/*
 * Handler for the IM-not-open screen. On code 6 it applies the group notice response: the content
 * goes to the header view and the notice title to the content view, and either is hidden when
 * empty.
 */
package com.wellavan.lightapp.im.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.wellavan.base.login.request2.GroupNoticeResponse;

class IMNotOpenHandler extends Handler {
	final IMNotOpenActivity activity;
	IMNotOpenHandler(IMNotOpenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Any exception, such as msg.obj not being a GroupNoticeResponse, is only printed.
		try {
			switch(msg.what) {
			case 6:
				// The dialog is dismissed only for code 6.
				activity.dismissProgressDialog();
				GroupNoticeResponse response = (GroupNoticeResponse) msg.obj;
				// A code other than "1" leaves both views as they are.
				if ("1".equals(response.code)) {
					// title wins over fallbackTitle, and when both are empty, notice keeps its
					// earlier value.
					if(!TextUtils.isEmpty(response.title)) {
						activity.notice = response.title;
					}else if(!TextUtils.isEmpty(response.fallbackTitle)) {
						activity.notice = response.fallbackTitle;
					}
					
					
					if(!TextUtils.isEmpty(response.content)) {
						activity.headerView.setVisibility(View.VISIBLE);					
						activity.headerView.setText(response.content);
					}else {
						activity.headerView.setVisibility(View.GONE);
					}
					
					if(!TextUtils.isEmpty(activity.notice)) {
						activity.contentView.setVisibility(View.VISIBLE);
						activity.contentView.setText(activity.notice);
					}else {
						activity.contentView.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
