/*
 * Lists the official team's notice messages from the local store page by page, oldest at the top.
 * onCreate loads page 0, scrolls to the last row and marks the team conversation read. Each
 * pull-down asks for the next page number and puts those rows in front. page counts the pages
 * already requested and is shared by the two steps.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.adapter.NoticeListAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方团队的消息，由会话列表打开: the team's messages, oldest at the top; pulling down loads the
 * next older 20. Opening the screen reads them all.
 */
public class WQ365Activity extends WqBaseActivity implements View.OnClickListener,
		CustomListview.OnRefreshListener {
	Context context;
	CustomListview listView;
	NoticeListAdapter2 adapter;
	List<ImNoticeMessage> notices = new ArrayList<ImNoticeMessage>();
	/**
	 * 0 means only the first page is loaded.
	 */
	int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_xiaomishu_layout);
		ImageView back = (ImageView) findViewById(R.id.im_topbar_iv_left);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.im_topbar_tv_center)).setText(ImConstants.teamTitle);
		findViewById(R.id.im_topbar_tv_right).setVisibility(View.GONE);
		listView = (CustomListview) findViewById(R.id.customListview1);
		adapter = new NoticeListAdapter2(context, notices);
		listView.setAdapter(adapter);
		// Only pull-down is used; loading more at the bottom is off.
		listView.setLoadMoreEnabled(false);
		listView.setonRefreshListener(this);
		List<ImNoticeMessage> first = IMNoticeManager.getInstance(context).getMessagePage(ImConstants.teamId, 0);
		notices.addAll(first);
		adapter.notifyDataSetChanged();
		// E.g. 20 notices and one header give selection 20, the last message.
		listView.setSelection(notices.size() - 1 + listView.getHeaderViewsCount());
		// Runs after the first page is on screen, marking the whole team conversation read.
		IMNoticeManager.getInstance(context).setConversationRead(true, ImConstants.teamId);
	}

	@Override
	public void onRefresh() {
		// Advanced before the read, so the first pull asks for page 1.
		page++;
		List<ImNoticeMessage> older = IMNoticeManager.getInstance(context).getMessagePage(ImConstants.teamId, page);
		// Inserted at index 0 because each page is older than the rows already shown.
		notices.addAll(0, older);
		adapter.notifyDataSetChanged();
		// Ends the refresh header, passing an empty label.
		listView.onRefreshComplete("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_topbar_iv_left) {
			back();
		}
	}
}
