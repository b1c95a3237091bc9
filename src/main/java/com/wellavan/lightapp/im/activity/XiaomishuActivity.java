/*
 * Pages notices for ImConstants.secretaryId from IMNoticeManager into noticeList, which the
 * adapter is built over. onCreate loads page 0 and registers with MessageObservable. Pull-down and
 * scrollToUnread prepend further pages above the loaded ones. Each update() reloads from page 0,
 * increments the pending count kept in the unread button's tag when one is set, and marks the
 * conversation read while the screen is not paused.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.adapter.NoticeListAdapter3;
import com.wellavan.lightapp.im.utils.MessageObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows the notice list for ImConstants.secretaryId with the newest at the bottom, and reloads
 * whenever MessageObservable notifies it.
 */
public class XiaomishuActivity extends WqBaseActivity implements
		View.OnClickListener, Observer {

	Context context;
	CustomListview listView;
	NoticeListAdapter3 adapter;
	String keyword;
	private ImageView leftIcon;
	private TextView centerTitle;
	private TextView rightText;
	Button unreadButton;

	/**
	 * The adapter is constructed over this same list. Changes here are followed by
	 * adapter.notifyDataSetChanged() so the rows redraw.
	 */
	List<ImNoticeMessage> noticeList = new ArrayList<ImNoticeMessage>();

	/**
	 * Number of the last page loaded. Reloads reset it to 0, and each loadNextPage adds 1 and
	 * inserts that page above the rows already shown.
	 */
	int page = 0;
	/**
	 * True between onPause and onResume. update() marks the conversation read only while this is
	 * false.
	 */
	private boolean paused = false;
	int newMsgCount = 0;
	/**
	 * Only the first reload scrolls to the bottom; later reloads leave the scroll position alone.
	 */
	private boolean firstLoad = true;

	private void initViews() {
		leftIcon = (ImageView) findViewById(R.id.im_topbar_iv_left);
		leftIcon.setOnClickListener(this);
		centerTitle = (TextView) findViewById(R.id.im_topbar_tv_center);
		rightText = (TextView) findViewById(R.id.im_topbar_tv_right);
		rightText.setOnClickListener(this);
		rightText.setVisibility(View.GONE);
		unreadButton = (Button) findViewById(R.id.btnToUnread);
		unreadButton.setOnClickListener(this);
		listView = (CustomListview) findViewById(R.id.customListview1);
		centerTitle.setText(getString(R.string.sys_msg));
		rightText.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.im_to_person_details_bg, 0, 0, 0);
		listView.setAdapter(adapter);
		listView.setLoadMoreEnabled(false);
		listView.setTipsPull(getString(R.string.pull_down_load));
		listView.setTipsToRefresh(getString(R.string.loosen_load));
		listView.enableRefresh();
		listView.setonRefreshListener(new XiaomishuRefreshListener(this));

		listView.setOnItemClickListener(new XiaomishuItemClickListener(this));

		listView.setCustomListviewOnScrollListener(new XiaomishuScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_topbar_iv_left:
			back();
			break;
		case R.id.btnToUnread:
			scrollToUnread();
			break;
		case R.id.im_topbar_tv_right:
			startActivity(new Intent(context, XiaomishuDetailActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		}
	}

	/**
	 * Only acts while the button is hidden. A call made while the tip already shows keeps the old
	 * text and tag.
	 */
	final void showNewMsgTips(int num) {
		if (unreadButton.getVisibility() != View.VISIBLE) {
			unreadButton.setVisibility(View.VISIBLE);
			unreadButton.setText(num + getString(R.string.new_msg_tips));
			unreadButton.setTag(num);
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.slide_right_in);
			unreadButton.clearAnimation();
			unreadButton.startAnimation(anim);
		}
	}

	/**
	 * The page is inserted at index 0 so it sits above the rows already loaded. A null page adds
	 * nothing, but page still advances. onRefreshComplete ends the pull-down state either way.
	 */
	final void loadNextPage() {
		page++;
		List<ImNoticeMessage> tmpList = IMNoticeManager.getInstance(context)
				.getMessagePage(ImConstants.secretaryId, page);

		if (tmpList != null)
			noticeList.addAll(0, tmpList);

		listView.onRefreshComplete("");
	}

	/**
	 * Going back to page 0 drops any pages loaded earlier by pull-down or scrollToUnread.
	 */
	private void reloadNotices() {
		noticeList.clear();

		page = 0;
		List<ImNoticeMessage> tmpList = IMNoticeManager.getInstance(context)
				.getMessagePage(ImConstants.secretaryId, page);

		if (tmpList != null)
			noticeList.addAll(tmpList);

		adapter.notifyDataSetChanged();

		if (firstLoad) {
			// Example: 15 notices, 1 header and 0 footers give selection 15-1+0+1 = 15.
			listView.setSelection(noticeList.size() - 1
					+ +listView.getFooterViewsCount()
					+ listView.getHeaderViewsCount());
			firstLoad = false;
		}
	}

	private void scrollToUnread() {
		// The pending count comes from the button's tag, with 1 passed as the fallback.
		int currentUnreadCount = CommonUtils.parseIntOr(
				String.valueOf(unreadButton.getTag()), 1);
		// Example: 25 unread gives 25 % 20 = 5, so 25 / 20 = 1 page. 40 unread gives 40 % 20 = 0,
		// so 2 + 1 = 3 pages.
		int requiredPages = currentUnreadCount % 20 != 0 ? (currentUnreadCount / 20)
				: ((currentUnreadCount / 20) + 1);

		for (int i = 0; i < requiredPages; i++) {
			loadNextPage();
		}

		adapter.setCurrentUserId(keyword);
		adapter.notifyDataSetChanged();

		// Example: 45 notices, 1 header, no footer and 5 unread give 45-1+0+1-5 = 40. A result at
		// or below 0 scrolls to 0.
		int position = noticeList.size() - 1 + listView.getFooterViewsCount()
				+ listView.getHeaderViewsCount() - currentUnreadCount;

		listView.smoothScrollToPosition(position > 0 ? position : 0);

		hideNewMsgTips();
	}

	final void hideNewMsgTips() {
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_out);
		unreadButton.clearAnimation();
		unreadButton.startAnimation(anim);

		// HideTipsRunnable runs once the slide-out animation's duration has passed. Clearing the
		// tag stops update() from counting further messages.
		new Handler().postDelayed(new HideTipsRunnable(this), anim.getDuration());
		newMsgCount = 0;
		unreadButton.setTag(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_xiaomishu_layout);
		// The adapter must exist before initViews attaches it to the list. reloadNotices then
		// needs listView to have been found.
		adapter = new NoticeListAdapter3(context, noticeList);
		initViews();
		reloadNotices();
		MessageObservable.getInstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters so the shared MessageObservable no longer calls update() on this activity
		// once it is destroyed.
		MessageObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Posts XiaomishuResumeRunnable to run 500 ms after the screen resumes.
		new Handler().postDelayed(new XiaomishuResumeRunnable(this), 500);
	}

	@Override
	public void update(Observable observable, Object data) {
		reloadNotices();
		// The tag is non-null only while a pending count is held. For example, a tag of 3 becomes
		// 4 here.
		if (unreadButton.getTag() != null) {
			//显示有新消息
			int count = CommonUtils.parseIntOr(String.valueOf(unreadButton.getTag()), 0);
			unreadButton.setTag(count + 1);
		}
		if (!paused) {
			//当处在相应界面时，进行全部已读标识
			IMNoticeManager.getInstance(context).setConversationRead(true,
					ImConstants.secretaryId);
		}
	}
}
