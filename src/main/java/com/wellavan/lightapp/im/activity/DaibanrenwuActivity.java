package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.welmerex.xpush.PushMessage;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.im.ImConstants;
import com.wellavan.lightapp.im.adapter.DaibanrenwuAdapter;
import com.wellavan.lightapp.im.adapter.PendingTaskAdapter;
import com.wellavan.lightapp.im.domain.ImInfo;
import com.wellavan.lightapp.im.domain.ImNoticeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办工作，由会话列表打开: the task notices, newest first, 20 at a time, filtered by state
 * (all, unread, read; the filter's url is the status it keeps, "" for all). Edit mode selects
 * tasks to delete; a tap opens the task's menu and marks it read.
 */
public class DaibanrenwuActivity extends WqBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	Context context;
	CustomListview listView;
	DaibanrenwuAdapter adapter;
	/**
	 * The adapter is built on this same list object, so every change here needs a
	 * notifyDataSetChanged before it shows.
	 */
	List<ImNoticeItem> notices = new ArrayList<ImNoticeItem>();
	/**
	 * Holds the three fixed filter entries built in onCreate; size is 1 only on the "all" entry,
	 * which is also the starting filter.
	 */
	List<ImInfo> filterList = new ArrayList<ImInfo>();
	PendingTaskAdapter filterAdapter;
	FilterWindow filterWindow;
	TextView filterTitle;
	/**
	 * This is the status argument of getMessagesBefore. It is read again on every refresh() and
	 * loadMore, so changing it alone does not reload the list.
	 */
	String filterUrl = "";
	/**
	 * refresh() sets this to true, and loadMore leaves it as it is.
	 */
	boolean isRefresh = true;
	CheckBox selectAllCheckBox;
	Button deleteButton;
	private TextView editButton;
	private LinearLayout editBar;
	private TextView emptyView;

	/** The filter list shown under the title bar. */
	class FilterWindow {
		/**
		 * This is a view inside the layout, not a popup: show and hide only switch its visibility,
		 * and isShowing treats INVISIBLE the same as GONE.
		 */
		final View view;

		FilterWindow(View view) {
			this.view = view;
		}

		void show() {
			view.setVisibility(View.VISIBLE);
		}

		void hide() {
			view.setVisibility(View.GONE);
		}

		boolean isShowing() {
			return view.getVisibility() == View.VISIBLE;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		context = this;
		setContentView(R.layout.im_daibanrenwu_layout);
		ImageView back = (ImageView) findViewById(R.id.im_topbar_iv_left);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.im_topbar_tv_center)).setText(ImConstants.todoTitle);
		editButton = (TextView) findViewById(R.id.im_topbar_tv_right);
		editButton.setText(getString(R.string.im_edit));
		editButton.setOnClickListener(this);

		filterTitle = (TextView) findViewById(R.id.im_daibanrenwu_tv_filter);
		filterTitle.setOnClickListener(this);
		// The urls are the statuses kept by each filter. "1" is also the status onItemClick writes
		// when a task is opened, so opened tasks move into the "done" filter.
		filterList.add(filter(getString(R.string.im_todo_all), "", 1));
		filterList.add(filter(getString(R.string.im_todo_undone), "0", 0));
		filterList.add(filter(getString(R.string.im_todo_done), "1", 0));
		filterTitle.setText(filterList.get(0).title);
		filterAdapter = new PendingTaskAdapter(this, filterList);
		ListView filterListView = (ListView) findViewById(R.id.im_daibanrenwu_lv_filter);
		filterListView.setAdapter(filterAdapter);
		filterListView.setOnItemClickListener(new DaibanrenwuItemClickListener(this));
		// It starts hidden, and tapping the filter title toggles it in onClick.
		filterWindow = new FilterWindow(findViewById(R.id.im_daibanrenwu_ll_filter));
		filterWindow.hide();

		listView = (CustomListview) findViewById(R.id.im_daibanrenwu_clv);
		emptyView = (TextView) findViewById(R.id.im_daibanrenwu_tv_empty);
		adapter = new DaibanrenwuAdapter(this, notices);
		adapter.setSelectionListener(new DaibanrenwuSelectionListener(this));
		listView.setAdapter(adapter);
		// refresh() and loadMore are package-visible so that these listener classes can call them.
		listView.setonRefreshListener(new DaibanrenwuRefreshListener(this));
		listView.setonHistoryListener(new DaibanrenwuLoadListener(this));
		listView.setOnItemClickListener(this);

		editBar = (LinearLayout) findViewById(R.id.im_daibanrenwu_ll_edit);
		selectAllCheckBox = (CheckBox) findViewById(R.id.im_daibanrenwu_cb_all);
		selectAllCheckBox.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.im_daibanrenwu_btn_delete);
		deleteButton.setOnClickListener(this);
		editBar.setVisibility(View.GONE);
		// Loads the first page under the starting filter "", before any user action.
		refresh();
	}

	private static ImInfo filter(String title, String url, int size) {
		ImInfo info = new ImInfo();
		info.title = title;
		info.url = url;
		info.size = size;
		return info;
	}

	/**
	 * The newest page under the current filter.
	 */
	final void refresh() {
		isRefresh = true;
		notices.clear();
		// A null time asks for the newest page, while loadMore passes a time instead. The list is
		// cleared first, so this page replaces everything shown.
		addPage(IMNoticeManager.getInstance(context).getMessagesBefore(ImConstants.todoId, null, filterUrl));
		listView.onRefreshComplete("");
	}

	/**
	 * The next page of older tasks, before the given time.
	 */
	final void loadMore(String time) {
		// The list is not cleared here, so older tasks are appended below the ones already shown.
		addPage(IMNoticeManager.getInstance(context).getMessagesBefore(ImConstants.todoId, time, filterUrl));
		listView.onLoadMoreComplete();
	}

	private void addPage(List<ImNoticeMessage> page) {
		for (ImNoticeMessage message : page) {
			notices.add(toItem(message));
		}
		// More can be loaded only while the pages come back full. A page of 20 keeps it on; a page
		// of 7 turns it off. If the last page holds exactly 20, the next loadMore returns 0 rows
		// and turns it off then.
		listView.setLoadMoreEnabled(page.size() >= 20);
		adapter.notifyDataSetChanged();
		// This checks the whole list, not the page, so an empty older page does not show the empty
		// view.
		emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Copies each field from the stored message one by one into a new ImNoticeItem for the
	 * adapter.
	 */
	private static ImNoticeItem toItem(ImNoticeMessage message) {
		ImNoticeItem item = new ImNoticeItem();
		item.setId(message.getId());
		item.setTargetId(message.getTargetId());
		item.setTitle(message.getTitle());
		item.setContent(message.getContent());
		item.setStatus(message.getStatus());
		item.setTime(message.getTime());
		item.setUserId(message.getUserId());
		item.setType(message.getType());
		item.setSendTime(message.getSendTime());
		item.setCreateTime(message.getCreateTime());
		item.setUrl(message.getUrl());
		item.setName(message.getName());
		item.setDepartment(message.getDepartment());
		item.setTarget(message.getTarget());
		item.setExtra(message.getExtra());
		return item;
	}

	/**
	 * Switching mode in either direction unticks select-all and redraws, so the rows show or hide
	 * their selection state.
	 */
	private void setEditing(boolean editing) {
		adapter.setSelectable(editing);
		editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
		editButton.setText(getString(editing ? R.string.cancel : R.string.im_edit));
		selectAllCheckBox.setChecked(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list positions include its header views. With one header, position 0 gives index -1
		// and is ignored, as are footer positions past the end.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= notices.size()) {
			return;
		}
		ImNoticeItem item = notices.get(index);
		// In edit mode a tap only toggles the row's selection; nothing is opened or marked read.
		if (adapter.isSelectable()) {
			item.checked = !item.checked;
			adapter.notifyDataSetChanged();
			return;
		}
		// Only an unread task is written back, so opening a task that is already read does not
		// save it again.
		if (!"1".equals(item.getStatus())) {
			item.setStatus("1");
			IMNoticeManager.getInstance(context).saveMessage(item, false);
			adapter.notifyDataSetChanged();
		}
		// Builds a PushMessage from the task's title, url and type, so openPushMenu opens it the
		// same way it opens a push message.
		PushMessage msg = new PushMessage();
		msg.title = item.getTitle();
		msg.url = item.getUrl();
		msg.type = item.getType();
		LoginUtils.openPushMenu(msg, context);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.im_topbar_iv_left) {
			back();
		} else if (id == R.id.im_topbar_tv_right) {
			setEditing(!adapter.isSelectable());
		} else if (id == R.id.im_daibanrenwu_tv_filter) {
			if (filterWindow.isShowing()) {
				filterWindow.hide();
			} else {
				filterWindow.show();
			}
		} else if (id == R.id.im_daibanrenwu_cb_all) {
			// By the time onClick runs the box has already flipped, so its new state decides
			// between select-all and clear.
			if (selectAllCheckBox.isChecked()) {
				adapter.selectAll();
			} else {
				adapter.clearSelection();
			}
			adapter.notifyDataSetChanged();
		} else if (id == R.id.im_daibanrenwu_btn_delete) {
			List<String> ids = new ArrayList<String>();
			for (ImNoticeItem item : adapter.getSelectedItems()) {
				ids.add(item.getId());
			}
			// All the selected ids are deleted in one call. Editing then ends, and refresh()
			// reloads from the store so the deleted rows disappear.
			IMNoticeManager.getInstance(context).deleteMessages(ImConstants.todoId, ids);
			setEditing(false);
			refresh();
		}
	}
}
