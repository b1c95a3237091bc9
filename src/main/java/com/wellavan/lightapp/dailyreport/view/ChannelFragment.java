package com.wellavan.lightapp.dailyreport.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.dailyreport.cache.ReportCache;
import com.wellavan.lightapp.dailyreport.model.ChannelItem;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.MainListUpdateRequest;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个频道的日报列表：先显示本频道的缓存（按发布时间倒序），刷新时向服务器取最新一条之后发布的日报，
 * 回复由首页日报视图的 UpdateHandler 并入当前频道并缓存。
 */
public class ChannelFragment extends Fragment implements CustomListview.OnRefreshListener,
		SimpleAdapter.ViewBinder {

	/** 每个频道缓存的日报条数 */
	private static final int MAX_CACHE_SIZE = 100;

	/** 显示时是否还需向服务器刷新 */
	public boolean needRefresh = true;

	ChannelItem channelItem;
	CustomListview listView;
	ArrayList<ReportItem> reports = new ArrayList<ReportItem>();
	private ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private String query = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channelItem = (ChannelItem) getArguments().getSerializable("channelItem");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.daily_channel_fragment, container, false);
		listView = (CustomListview) view.findViewById(R.id.daily_channel_list);
		adapter = new SimpleAdapter(getActivity(), rows, R.layout.daily_channel_report_item,
				new String[] { "name", "time", "type", "content" },
				new int[] { R.id.daily_report_name, R.id.daily_report_time, R.id.daily_report_type,
						R.id.daily_report_content });
		adapter.setViewBinder(this);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		reload();
		// 只有当前显示的频道打开时就刷新，其余频道在滑到时刷新
		if (needRefresh && getUserVisibleHint()) {
			needRefresh = false;
			refresh();
		}
		return view;
	}

	private String cacheType() {
		return String.valueOf(channelItem.type);
	}

	/**
	 * 重新读取本频道的缓存
	 */
	public void reload() {
		reports = ReportCache.getInstance(getActivity()).queryInfos(cacheType());
		showReports();
	}

	/**
	 * 向服务器取本频道最新一条之后发布的日报
	 */
	public void refresh() {
		String latestTime = reports.isEmpty() ? "" : reports.get(0).publishedTime;
		new RequestThread(((LoginMainActivity) getActivity()).loginDailyLay.updateHandler,
				new MainListUpdateRequest(cacheType(), latestTime)).start();
	}

	/**
	 * 清除本频道的缓存后重新取全部日报
	 */
	public void replaceRefresh() {
		ArrayList<String> ids = new ArrayList<String>();
		for (ReportItem item : reports) {
			ids.add(item.id);
		}
		if (!ids.isEmpty()) {
			ReportCache.getInstance(getActivity()).deleteInfos(ids, cacheType());
		}
		reports.clear();
		showReports();
		refresh();
	}

	/**
	 * 新日报（服务器的更新或刚发布的）存入本频道的缓存并显示
	 */
	public void updateList(ArrayList<ReportItem> newData) {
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
		if (type == channelItem.type) {
			listView.onRefreshComplete(updateTips);
		}
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	private void showReports() {
		rows.clear();
		Calendar now = Calendar.getInstance();
		for (ReportItem item : reports) {
			if (!TextUtils.isEmpty(query) && !item.content.contains(query)
					&& !item.promuName.contains(query)) {
				continue;
			}
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", item.promuName);
			row.put("time", formatTime(now, item.publishedTime));
			row.put("type", item.infoTypeName);
			row.put("content", item.content);
			rows.add(row);
		}
		adapter.notifyDataSetChanged();
	}

	private String formatTime(Calendar now, String time) {
		try {
			Calendar published = Calendar.getInstance();
			published.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
			return DailyReportUtil.formatRelativeTime(now, published);
		} catch (Exception e) {
			return time;
		}
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		// 正文中的链接、模块标签和表情
		if (view.getId() == R.id.daily_report_content) {
			DailyReportUtil.setRichText(getActivity(), (TextView) view, textRepresentation, null,
					false, channelItem.name, (int) channelItem.type);
			return true;
		}
		return false;
	}
}
