/*
 * Shows the assistant's notice messages as a pull-to-refresh list that opens on the newest entry
 * and grows upward as older pages load. onCreate builds the adapter over the notices list, wires
 * the views, loads the first page and only then subscribes to MessageObservable. Each update
 * reloads from page 0 and, while the unread button holds a count, adds one to it. A pull or a tap
 * on the unread button fetches older pages through loadMore, which puts them at the front of the
 * list. The paused flag, kept by onPause and onResume, decides whether incoming updates mark the
 * conversation read.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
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
import com.wellavan.lightapp.im.adapter.NoticeListAdapter;
import com.wellavan.lightapp.im.utils.MessageObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * @Desc: C类描述 小秘书
 */
public class AdminListActivity extends WqBaseActivity implements android.view.View.OnClickListener, Observer{

	Context context;
	// 左边button
	private ImageView backButton;
	// 标题栏
	private TextView titleView;
	// 右边button
	private TextView rightView;
	// listview
	CustomListview listView;
	// 适配器
	NoticeListAdapter adapter;
	// 查看底部未读
	Button unreadButton;
	String searchKeyword;
	/**
	 * The adapter is built on this same list instance, so every change must edit it in place and
	 * then notify the adapter.
	 */
	List<ImNoticeMessage> notices = new ArrayList<ImNoticeMessage>();
	// 当前已经显示的页
	int page = 0;
	// 页面是否已暂停
	private boolean paused = false;
	// 待跳转的消息数量
	int pendingCount = 0;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.im_topbar_iv_left);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.im_topbar_tv_center);
		
		rightView = (TextView) findViewById(R.id.im_topbar_tv_right);
		rightView.setOnClickListener(this);
		
		unreadButton = (Button) findViewById(R.id.btnToUnread);
		unreadButton.setOnClickListener(this);
		
		listView = (CustomListview) findViewById(R.id.customListview1);
		
		titleView.setText(getString(R.string.im_admin_list));
		rightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_to_person_details_bg, 0, 0, 0);
		rightView.setVisibility(View.GONE);

		listView.setAdapter(adapter);
		listView.setLoadMoreEnabled(false);
		listView.setTipsPull(getString(R.string.pull_down_load));
		listView.setTipsToRefresh(getString(R.string.loosen_load));
		listView.hideFooter();
		
		listView.setonRefreshListener(new AdminRefreshListener(this));
		
		listView.setOnItemClickListener(new AdminListItemClickListener(this));
		listView.setCustomListviewOnScrollListener(new AdminScrollListener(this));

	}
	
	/**
	 * Acts only while the button is hidden, so a call while it is already visible keeps the old
	 * count in both text and tag. The count is kept as the view's tag, which update and
	 * scrollToUnread read back.
	 */
	final void showUnreadButton(int unreadCount) {
		if (unreadButton.getVisibility() != View.VISIBLE) {
			unreadButton.setVisibility(View.VISIBLE);
			unreadButton.setText(unreadCount + context.getString(R.string.new_msg_tips));
			unreadButton.setTag(unreadCount);
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
			unreadButton.clearAnimation();
			unreadButton.startAnimation(anim);
		}
	}
	
	final void loadMore() {
		// Pages are fetched by rising index and inserted at position 0, so older messages sit
		// above the ones already shown. The adapter is not notified here; scrollToUnread does that
		// afterwards. onRefreshComplete ends the pull indicator even when the page comes back
		// null.
		page++;
		List<ImNoticeMessage> messages = IMNoticeManager.getInstance(context).getMessagePage(ImConstants.assistantId, page);
		if(messages != null){
			notices.addAll(0, messages);
		}
		listView.onRefreshComplete("");
	}
	
	private void reloadNotices() {
		// Drops every loaded page and starts again from page 0.
		notices.clear();
		page = 0;
		List<ImNoticeMessage> messages = IMNoticeManager.getInstance(context)
				.getMessagePage(ImConstants.assistantId, page);
		if (messages != null) {
			notices.addAll(messages);
		}
		adapter.notifyDataSetChanged();
		// Points at the last row, counting header and footer rows. For example, 20 notices with
		// one header and no footer select position 20.
		int selection = notices.size() - 1 + listView.getFooterViewsCount() + listView.getHeaderViewsCount();
		listView.setSelection(selection);
	}
	
	private void scrollToUnread() {
		// The number of pages to fetch comes from the unread count in steps of 20: a count of 45
		// gives 2 pages, and a count of 40 gives 3.
		int unreadCount = CommonUtils.parseIntOr(String.valueOf(unreadButton.getTag()), 1);
		int pageCount;
		if (unreadCount % 20 != 0) {
			pageCount = unreadCount / 20;
		} else {
			pageCount = unreadCount / 20 + 1;
		}
		for(int i = 0; i < pageCount; i++) {
			loadMore();
		}
		adapter.setCurrentUserId(searchKeyword);
		adapter.notifyDataSetChanged();
		// Moves up by the unread count from the last row, clamped at 0. For example, 60 notices,
		// one header and 45 unread give 60 - 1 + 1 - 45 = 15.
		int target = notices.size() - 1 + listView.getFooterViewsCount() + listView.getHeaderViewsCount() - unreadCount;
		listView.smoothScrollToPosition(target > 0 ? target : 0);
		hideUnreadButton();
	}
	
	final void hideUnreadButton() {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
		unreadButton.clearAnimation();
		unreadButton.startAnimation(anim);
		// HideUnreadRunnable runs once the slide-out animation's duration has passed. The tag is
		// cleared at once, so update stops counting straight away.
		new Handler().postDelayed(new HideUnreadRunnable(this), anim.getDuration());
		pendingCount = 0;
		unreadButton.setTag(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 返回 
		case R.id.im_topbar_iv_left:
			back();
			break;
		// 查看未读
		case R.id.btnToUnread:
			scrollToUnread();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_xiaomishu_layout);
		adapter = new NoticeListAdapter(context, notices);
		initViews();
		reloadNotices();
        // Subscribing after the first load means updates always follow an initial list. onDestroy
        // removes the subscription so the observable stops calling this activity once it is
        // destroyed.
        MessageObservable.getInstance().addObserver(this);
	}
	
	@Override
	protected void onDestroy() {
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
		// ResumeScrollRunnable is posted to run 500 ms after each resume.
		new Handler().postDelayed(new ResumeScrollRunnable(this), 500L);
	}

	@Override
	public void update(Observable observable, Object data) {
		reloadNotices();
		// A tag exists only between showUnreadButton and hideUnreadButton, so each update in that
		// window adds one to the count; for example, 3 becomes 4.
		if (unreadButton.getTag() != null) {
			int count = CommonUtils.parseIntOr(String.valueOf(unreadButton.getTag()), 0) + 1;
			unreadButton.setTag(count);
		}
		 // The read mark is set only between onResume and onPause; updates that arrive while
		 // paused leave the conversation unread.
		 if (!paused) {
		 	IMNoticeManager.getInstance(context).setConversationRead(true, ImConstants.assistantId);
		 }
	}

}
