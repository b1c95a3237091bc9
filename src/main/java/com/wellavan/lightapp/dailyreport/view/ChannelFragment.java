/*
 * Keeps one channel's report list in step with the local ReportCache and asks the server for newer
 * reports. onCreate reads the ChannelItem, and onCreateView builds the list, the adapter and the
 * ReportListController, then calls reload(). reload() reads the cache into reports, and
 * showReports() filters that list by query into the adapter. refresh() sends a
 * MainListUpdateRequest on a RequestThread to the host activity's handler, so the host must be a
 * LoginMainActivity. updateList and updateItem end in reload() and replaceRefresh() deletes from
 * the cache first, so the cache stays the source of what is shown.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dailyreport.ReportWithCommentActivity;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.ChannelItem;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.MainListUpdateRequest;

import java.util.ArrayList;

/**
 * 一个频道的日报列表：先显示本频道的缓存（按发布时间倒序），刷新时向服务器取最新一条之后发布的日报，
 * 回复由首页日报视图的 UpdateHandler 并入当前频道并缓存。日报行由 DailyReportAdapter3 显示（点赞、评论、删除、
 * 发布人），点一行打开日报详情；“关注”频道的表头打开我的关注列表，“评论”频道列出评论（ReportListController）。
 */
public class ChannelFragment extends Fragment implements CustomListview.OnRefreshListener,
		AdapterView.OnItemClickListener {

	/** 每个频道缓存的日报条数 */
	private static final int MAX_CACHE_SIZE = 100;

	/** 显示时是否还需向服务器刷新 */
	public boolean needRefresh = true;

	/**
	 * Comes from the "channelItem" argument; its type is both the cache key and the switch between
	 * the report list and the comment list.
	 */
	ChannelItem channelItem;
	CustomListview listView;
	/**
	 * Unfiltered cache contents in cache order; refresh() takes index 0 as the newest report.
	 */
	ArrayList<ReportItem> reports = new ArrayList<ReportItem>();
	DailyReportAdapter3 adapter;
	ReportListController controller;
	/**
	 * Current search text; an empty value shows every report.
	 */
	private String query = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments holding a Serializable "channelItem"; with
		// no arguments getArguments() returns null and this throws.
		channelItem = (ChannelItem) getArguments().getSerializable("channelItem");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.daily_channel_fragment, container, false);
		listView = (CustomListview) view.findViewById(R.id.daily_channel_list);
		// Starts empty; showReports() later replaces its data through setData.
		adapter = new DailyReportAdapter3(getActivity(), new ArrayList<ReportItem>());
		adapter.listView = listView;
		controller = new ReportListController(getActivity(), listView);
		// For type -4 an entry view is inflated with the list as parent only for its layout params
		// (not attached) and handed to the controller.
		if (channelItem.type == -4L) {
			TextView entry = (TextView) inflater.inflate(R.layout.daily_attention_entry, listView, false);
			controller.addAttentionEntry(entry);
		}
		if (channelItem.type == 3) {
			// 评论频道：他人对本人日报的评论和回复
			controller.showCommentList();
		} else {
			// Only non-comment channels get the report adapter, pull-to-refresh and row clicks;
			// the comment channel's list is driven by the controller.
			listView.setAdapter(adapter);
			listView.setonRefreshListener(this);
			listView.setOnItemClickListener(this);
		}
		// Cached reports appear at once, before any server reply.
		reload();
		// 只有当前显示的频道打开时就刷新，其余频道在滑到时刷新
		if (needRefresh && getUserVisibleHint()) {
			// Cleared before refresh() so the request is sent once, even if this view is built
			// again.
			needRefresh = false;
			refresh();
		}
		return view;
	}

	/**
	 * The cache key is the type as text, e.g. type 3 gives "3"; the same key is used to query,
	 * save and delete, and is sent in the update request.
	 */
	private String cacheType() {
		return String.valueOf(channelItem.type);
	}

	/**
	 * 重新读取本频道的缓存
	 */
	public void reload() {
		// Replaces the list object rather than filling the old one.
		reports = ReportCache.getInstance(getActivity()).queryInfos(cacheType());
		showReports();
	}

	/**
	 * 向服务器取本频道最新一条之后发布的日报
	 */
	public void refresh() {
		if (channelItem.type == 3) {
			controller.refresh();
			return;
		}
		// Relies on the cache returning the newest report first; with an empty cache an empty time
		// is sent.
		String latestTime = reports.isEmpty() ? "" : reports.get(0).publishedTime;
		// The reply goes to the host's updateHandler on loginDailyLay, not to this fragment; the
		// handler must call updateList and updateData to show it.
		new RequestThread(((LoginMainActivity) getActivity()).loginDailyLay.updateHandler,
				new MainListUpdateRequest(cacheType(), latestTime)).start();
	}

	/**
	 * 清除本频道的缓存后重新取全部日报
	 */
	public void replaceRefresh() {
		// Only reports currently held in memory are deleted from the cache.
		ArrayList<String> ids = new ArrayList<String>();
		for (ReportItem item : reports) {
			ids.add(item.id);
		}
		if (!ids.isEmpty()) {
			ReportCache.getInstance(getActivity()).deleteInfos(ids, cacheType());
		}
		reports.clear();
		// Shows the empty list before the request so old rows vanish at once.
		showReports();
		refresh();
	}

	/**
	 * 新日报（服务器的更新或刚发布的）存入本频道的缓存并显示
	 */
	public void updateList(ArrayList<ReportItem> newData) {
		// The cache is capped at MAX_CACHE_SIZE per channel; reload() then shows whatever order
		// and trimming the cache applied.
		ReportCache.getInstance(getActivity()).saveInfos(newData, cacheType(), MAX_CACHE_SIZE);
		reload();
	}

	/**
	 * 条目在缓存中被修改（评论、删除）后重新显示
	 */
	public void updateItem(int resultCode, int id) {
		reload();
	}

	/**
	 * 只显示内容或发布人含有 q 的日报；q 为空时显示全部
	 */
	public void search(String q) {
		query = q;
		showReports();
	}

	/**
	 * 本频道（type）的刷新结束，updateTips 为更新时间
	 */
	public void updateData(String updateTips, int type) {
		// Every fragment may receive this call; only the one whose type matches closes its pull
		// header.
		if (type == channelItem.type) {
			listView.onRefreshComplete(updateTips);
		}
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	private void showReports() {
		ArrayList<ReportItem> shown = new ArrayList<ReportItem>();
		// With query "abc" a report stays if its content or promuName contains "abc"; both fields
		// must be non-null while a query is set.
		for (ReportItem item : reports) {
			if (!TextUtils.isEmpty(query) && !item.content.contains(query)
					&& !item.promuName.contains(query)) {
				continue;
			}
			shown.add(item.fill());
		}
		adapter.setData(shown);
	}

	/**
	 * 点一行打开该日报的详情（评论、点赞）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull header is position 0 and was added with null data, so header and footer rows
		// yield no ReportItem and are ignored.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ReportItem)) {
			return;
		}
		Intent intent = new Intent(getActivity(), ReportWithCommentActivity.class);
		intent.putExtra("commentiteminfo", (ReportItem) item);
		intent.putExtra("data_type", 0);
		// Started from the activity with request code 10, so the result reaches the activity's
		// onActivityResult, not this fragment.
		getActivity().startActivityForResult(intent, 10);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
