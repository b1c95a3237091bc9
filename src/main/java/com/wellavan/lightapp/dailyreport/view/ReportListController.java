/*
 * Drives the comment channel's list. refresh and loadMore send a CommentListUpdateRequest on a
 * RequestThread, and its reply goes to ReportHandler. ReportHandler then calls showComments or
 * ends the refresh. Rows live in a DailyReportAdapter2 bound to the same listView, which
 * showCommentList attaches with its refresh and click listeners.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.CommentListUpdateRequest;

import java.util.ArrayList;

/**
 * The list of a daily-report home channel (ChannelFragment) for the first commit's listeners:
 * the comment channel's list (comments on and replies to the user's reports: a
 * DailyReportAdapter2, refreshed and paged through the ReportHandler, a row opening the report
 * with its comments through ReportItemClickListener), and the attention channel's entry that
 * opens the follow list (AttentionListClickListener).
 */
public class ReportListController {
	final Activity activity;
	final CustomListview listView;
	final ArrayList<Object> items = new ArrayList<Object>();
	final DailyReportAdapter2 adapter;
	/**
	 * Built in the constructor, so replies are handled on the thread that created this controller.
	 */
	final ReportHandler handler;
	/** The channel's menu (the attention list entry), open or null. */
	PopupWindow menu;

	public ReportListController(Activity activity, CustomListview listView) {
		this.activity = activity;
		this.listView = listView;
		handler = new ReportHandler(this);
		adapter = new DailyReportAdapter2(activity, new ArrayList<CommentInfo>());
		// The adapter gets the list view it draws into.
		adapter.listView = listView;
	}

	/** Shows the comments on the list, refreshed and opened here. */
	public void showCommentList() {
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new ListLoadMoreListener(handler));
		listView.setOnItemClickListener(new ReportItemClickListener(handler));
	}

	/** The entry above the list that opens the follow list. */
	public void addAttentionEntry(View entry) {
		entry.setOnClickListener(new AttentionListClickListener(handler));
		listView.addHeaderView(entry);
	}

	/** Asks the server for the newest comments. */
	public void refresh() {
		// The same request with 0 serves both refresh and load-more, so both fetch the same list.
		new RequestThread(handler, new CommentListUpdateRequest(0)).start();
	}

	/** Asks for the next comments (the same list: the server sends what is new). */
	public void loadMore() {
		refresh();
	}

	/** The replies' comments are shown. */
	void showComments(ArrayList<CommentInfo> comments) {
		// Each reply replaces the whole list instead of appending to it.
		items.clear();
		ArrayList<CommentInfo> rows = new ArrayList<CommentInfo>();
		for (CommentInfo comment : comments) {
			// Each comment is filled before it is shown; items and the adapter rows hold the same
			// objects.
			comment.fill();
			rows.add(comment);
			items.add(comment);
		}
		adapter.setComments(rows);
		listView.onRefreshComplete("");
	}

	public void dismissMenu() {
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
		}
		// Cleared even when the menu is not showing, so a later menu starts from null.
		menu = null;
	}
}
