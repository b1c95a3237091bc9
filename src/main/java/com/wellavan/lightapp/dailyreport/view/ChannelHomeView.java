/*
 * Builds and drives the daily report home screen: a scrollable strip of channel tabs, a ViewPager
 * with one ChannelFragment per tab, and two grids for moving channels between the shown list and
 * the other list. inflateView must run first, because it stores the activity, finds every view and
 * calls refreshChannels, which reads the saved channel lists once and then rebuilds the tabs and
 * fragments. attentionItems is the shared state: tab i, fragment i and page i all describe
 * attentionItems.get(i), and currentIndex points into all three. Channel changes made in the grids
 * are written to two JSON files by saveChannels, which then rebuilds the tabs and pages from
 * memory.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.dailyreport.AddReportsTypeListActivity;
import com.wellavan.lightapp.dailyreport.SearchDailyReportActivity;
import com.wellavan.lightapp.dailyreport.model.ChannelItem;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid item clicks arrive through onItemClick; tab clicks, page swipes and the edit, open and
 * close buttons are handled by the listener classes created in inflateView and in the
 * pageChangeListener field.
 */
public class ChannelHomeView implements AdapterView.OnItemClickListener
{
	ChannelItem selectedItem; // 当前选中的Tab

	private ImageView columnToOpen; // 打开按钮
	private ImageView columnToClose; // 关闭按钮

	ImageView editButton; // 排序编辑按钮

	private RelativeLayout noNetLayout;// 显示无网络的布局

	private TextView noNetText;// 显示无网络的布局

	/**
	 * Public map from a string key to a long value; no method here reads or writes it.
	 */
	public Map<String, Long> channelTimes = new HashMap<String, Long>();

	/** 其他栏目对应的频道数据,本地持久化 **/
	ArrayList<ChannelItem> notAttentionItems = new ArrayList<ChannelItem>();

	ViewPager viewPager;
	FragmentTabAdapter pagerAdapter;

	/**
	 * Shows attentionItems through userAdapter; a click here moves the channel to otherGridView
	 * unless the item is locked.
	 */
	ChanelGridView userGridView; // 用户选择的频道

	OtherGridView otherGridView; // 其他频道

	LinearLayout channelLayout; // 可滑动的频道导航表的父布局

	TextView noAddText; // 没有添加频道时的提示

	/** 标记是否处于频道可编辑状态 **/
	boolean isEditMode = false;
	
	/**
	 * Set by buildColumnTabs to the last tab whose type is 3; a rebuild with no such tab leaves
	 * the earlier value in place.
	 */
	int commentIndex = -1; // 我的评论频道的顺序，-1表示没有

	/**
	 * 用户栏目的适配器
	 */
	EditableChannelAdapter userAdapter;

	/**
	 * 其它栏目的适配器
	 */
	ChannelAdapter otherAdapter;

	// 标记频道是否改变
	boolean attentionChanged = false;

	private boolean firstLoad = true;

	private RelativeLayout columnLayout;// 频道父布局

	private TextView noAuthText;// 没有权限的提示文字

	private RelativeLayout commentCountLayout;// 更新评论提示信息

	private TextView commentCountText;// 更新评论提示文字

	private ImageView commentCountIcon;// 更新评论提示图标

	// 当前栏目显示的位置
	int currentIndex = 0;

	// 频道导航表
	LinearLayout columnContainer;
	private ColumnHorizontalScrollView columnScrollView;

	// 左右滑动频道中的缓存Fragment
	ArrayList<ChannelItem> attentionItems = new ArrayList<ChannelItem>();
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	// 更新标签数，2秒后消失
	TextView updateCountText;// 更新提示
	private RelativeLayout updateCountLayout;// 更新提示
	Handler updateHandler = new UpdateHandler(this);

	boolean unusedFlag = false;

	/*
	 * 当前Activity
	 */
	Activity activity;

	private boolean hasPermission;

	/**
	 * Every view used by refreshChannels (columnContainer, columnScrollView, columnToOpen,
	 * columnLayout, viewPager) is found before it runs, so the lookups above the refreshChannels
	 * call must stay above it.
	 */
	public View inflateView(Activity activity) {
		this.activity = activity;
		View rootView = activity.getLayoutInflater().inflate(
				R.layout.daily_layout_home, null);

		LinearLayout llContainer = (LinearLayout) rootView
				.findViewById(R.id.id_daily_ll_container);

		channelLayout = (LinearLayout) rootView
				.findViewById(R.id.id_daily_ll_channel);

		userGridView = (ChanelGridView) rootView
				.findViewById(R.id.id_daily_userGridView);

		otherGridView = (OtherGridView) rootView
				.findViewById(R.id.id_daily_otherGridView);

		noAddText = (TextView) rootView.findViewById(R.id.id_daily_tv_no_add);
		// 编辑按钮
		editButton = (ImageView) rootView
				.findViewById(R.id.id_daily_img_columns_edit);
		editButton.setOnClickListener(new EditClickListener(this, rootView));
		/*
		 * 控件，可以左右滑动
		 */
		columnScrollView = (ColumnHorizontalScrollView) rootView
				.findViewById(R.id.id_daily_mColumnHSView);
		columnLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_daily_rl_column);
		/*
		 * 标签
		 */
		columnContainer = (LinearLayout) rootView
				.findViewById(R.id.id_daily_ll_content);

		columnToOpen = (ImageView) rootView
				.findViewById(R.id.id_daily_img_columns_open);
		// 打开按钮
		columnToOpen.setOnClickListener(new OpenColumnsListener(this));

		columnToClose = (ImageView) rootView
				.findViewById(R.id.id_daily_img_columns_close);
		// 关闭
		columnToClose
				.setOnClickListener(new CloseColumnsListener(this, rootView));

		viewPager = (ViewPager) rootView.findViewById(R.id.id_daily_mViewPager);

		refreshChannels();

		/* 权限提示 */
		noAuthText = (TextView) rootView
				.findViewById(R.id.id_daily_tv_noauth);

		// Runs after refreshChannels, so the tabs and pages built above come from files read
		// before this cache check.
		DailyReportUtil.clearCacheIfUserChanged((Context) this.activity);

		// Stored so refreshFragmentData, openSearch and openAddType can return early later;
		// without permission only the hint text is shown and the content container is hidden.
		hasPermission = DailyReportUtil.hasViewPermission();
		if (!hasPermission) {
			llContainer.setVisibility(View.GONE);
			noAuthText.setVisibility(View.VISIBLE);
		} else {
			llContainer.setVisibility(View.VISIBLE);
			noAuthText.setVisibility(View.GONE);
			LoginUtils.reportMenuClick(this.activity, "5743865903900146783");
		}

		/* 无网界面显示及提示 */
		noNetLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_dayly_rl_no_net);

		commentCountLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_dayly_rl_comment_count);

		noNetText = ((TextView) rootView.findViewById(R.id.id_dayly_tv_no_net));
		
		commentCountText = (TextView) rootView
				.findViewById(R.id.id_daily_tv_comment_count);

		commentCountIcon = (ImageView) rootView
				.findViewById(R.id.id_daily_iv_comment_count);

		updateCountLayout = (RelativeLayout) rootView
				.findViewById(R.id.id_daily_rl_update_count);

		updateCountText = (TextView) rootView
				.findViewById(R.id.id_daily_tv_update_count);

		commentCountLayout.setOnClickListener(new CommentCountListener(this));

		return rootView;
	}

	/**
	 * 重新加载当前频道数据
	 */
	/**
	 * Position of the attention channel (type -4) among the shown channels, -1 without it.
	 */
	public int getAttentionIndex() {
		// Returns the first match; with the default lists the attention channel sits at index 1,
		// and loadChannels also inserts it at 1 when the saved lists lack it.
		for (int i = 0; i < attentionItems.size(); i++) {
			if (attentionItems.get(i).type == -4L) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reloads the page at currentIndex, then asks it for new data; when hasPermission is false the
	 * reload still runs but the refresh is skipped.
	 */
	public void refreshCurrentFragment() {
		((ChannelFragment) fragments.get(currentIndex)).reload();
		
		refreshFragmentData(false);
	}

	/**
	 * A positive count fills the update_tips format with the count, otherwise update_tips_2 is
	 * shown; either way a runnable is posted 2000 ms later on a Handler bound to the calling
	 * thread's looper, so this must be called from a looper thread such as the UI thread.
	 */
	public void showUpdateTips(int new_count) {
		if (new_count > 0) {
			updateCountText.setText(String.format(
					activity.getString(R.string.update_tips), "" + new_count));
			updateCountText.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new ShowUpdateTipsRunnable(this), 2000);

		} else {
			updateCountText.setText(activity
					.getString(R.string.update_tips_2));
			updateCountText.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new HideUpdateTipsRunnable(this), 2000);
		}
	}

	/**
	 * 更新当前列表中的条目
	 */
	public void updateFragmentItem(int resultCode, int id) {
		((ChannelFragment) fragments.get(currentIndex)).updateItem(resultCode, id);
	}

	/**
	 * @param q
	 *            根据查询条件过滤
	 */
	public void searchFragment(String q) {
		((ChannelFragment) fragments.get(currentIndex)).search(q);
	}

	/**
	 * Like the other current-page helpers, this needs currentIndex to be a valid index into
	 * fragments; only updateFragmentList and refreshFragmentData catch the exception when it is
	 * not.
	 */
	public void updateFragmentData(String updateTips, int type) {

		((ChannelFragment) fragments.get(currentIndex)).updateData(updateTips, type);
	}

	/**
	 * Any exception from the fragment, including a bad currentIndex, is printed and dropped, so
	 * the list simply stays unchanged.
	 */
	public void updateFragmentList(ArrayList<ReportItem> newData) {
		try {
			((ChannelFragment) fragments.get(currentIndex)).updateList(newData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新当前频道数据
	 */
	public void refreshFragmentData(boolean replace) {
		// Without view permission the pages are never asked to load data.
		if(!hasPermission)
			return;
		
		// replace chooses replaceRefresh over refresh; needRefresh is cleared only when that call
		// returns normally.
		try {
			if (replace) {
				((ChannelFragment) fragments.get(currentIndex)).replaceRefresh();
			} else {
				((ChannelFragment) fragments.get(currentIndex)).refresh();
			}
			((ChannelFragment) fragments.get(currentIndex)).needRefresh = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Destroying the old cache first forces a fresh snapshot of the view's current look; the
	 * bitmap is copied because disabling the drawing cache releases the cached bitmap, and the
	 * copy must outlive that.
	 */
	private ImageView createDragImage(View view) {
		Bitmap drawingCache;
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		drawingCache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView dragImageView = new ImageView(activity);
		dragImageView.setImageBitmap(drawingCache);
		return dragImageView;
	}

	/**
	 * 创建移动动画
	 * 
	 * @param v
	 *            指定要移动的View
	 * @param startLocation
	 *            起始位置
	 * @param endLocation
	 *            结束位置
	 */
	final void animateAdd(View v, final int[] startLocation,
			final int[] endLocation, final GridView gridView,
			final boolean attention) {

		// The floating view is placed at v's own window position, and the translation then runs
		// from startLocation to endLocation as pixel offsets from that spot.
		int[] loc = new int[2];
		v.getLocationInWindow(loc);

		ViewGroup moveLayout = createOverlayLayer();
		View moveView = addFloatingView(moveLayout, v, loc);

		TranslateAnimation myAnim = new TranslateAnimation(startLocation[0],
				endLocation[0], startLocation[1], endLocation[1]);
		myAnim.setDuration(300L);
		AnimationSet animationSet = new AnimationSet(true);
		// With fill-after off the view returns to its laid-out spot when the 300 ms move ends; the
		// overlay and the moved view are handed to ItemAddAnimListener along with the target grid
		// and direction flag.
		animationSet.setFillAfter(false);
		animationSet.addAnimation(myAnim);
		moveView.startAnimation(animationSet);
		animationSet
				.setAnimationListener(new ItemAddAnimListener(this, moveLayout,
						moveView, attention, gridView));
	}

	/**
	 * Same overlay and 300 ms translation as animateAdd, but ends in ItemRemoveAnimListener, and
	 * fill-before is also turned off.
	 */
	final void animateRemove(View v, final int[] startLocation,
			final int[] endLocation, final GridView gridView,
			final boolean attention) {
		int[] loc = new int[2];
		v.getLocationInWindow(loc);

		ViewGroup moveLayout = createOverlayLayer();
		View moveView = addFloatingView(moveLayout, v, loc);

		TranslateAnimation myAnim = new TranslateAnimation(startLocation[0],
				endLocation[0], startLocation[1], endLocation[1]);
		myAnim.setDuration(300L);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setFillAfter(false);
		animationSet.setFillBefore(false);
		animationSet.addAnimation(myAnim);
		moveView.startAnimation(animationSet);
		animationSet.setAnimationListener(new ItemRemoveAnimListener(this,
				moveLayout, moveView, attention, gridView));
	}

	/**
	 * 选中某个标签时滚动标签
	 */
	final void scrollToColumn(int position) {
		// currentIndex is updated here, so a tab scroll also changes which page the current-page
		// helpers act on.
		currentIndex = position;
		// 判断位置显示
		int w = columnContainer.getChildAt(position).getMeasuredWidth();
		int l = columnContainer.getChildAt(position).getLeft();

		// Centers the tab on screen: a tab with left 500 and width 120 on a 720 px screen gives
		// 500 + 60 - 360 = 200 as the scroll offset.
		int x = l + w / 2 - AppConfig.getInstance().getScreenWidth() / 2;
		columnScrollView.smoothScrollTo(x, 0);
		// 选中的标签高亮，其余恢复正常颜色
		for (int i = 0; i < columnContainer.getChildCount(); i++) {
			if (currentIndex == i) {
				((ColorTrackView) columnContainer.getChildAt(i))
						.setProgress(1.0f);
			} else {
				((ColorTrackView) columnContainer.getChildAt(i))
						.setProgress(0.0f);
			}
		}
	}

	/**
	 * 持久化到本地
	 */
	final void saveChannels() {
		// Both lists keep their order, and each entry stores type, name and isdelete, the same
		// three keys loadChannels reads back.
		try {

			JSONArray jsonArray = new JSONArray();

			JSONArray otherJsonArray = new JSONArray();

			for (int i = 0; i < attentionItems.size(); i++) {
				ChannelItem item = attentionItems.get(i);

				JSONObject object = new JSONObject();

				object.put("type", item.type);
				object.put("name", item.name);
				object.put("isdelete", item.isDelete);

				jsonArray.put(object);
			}

			for (int i = 0; i < notAttentionItems.size(); i++) {
				ChannelItem item = notAttentionItems.get(i);

				JSONObject object = new JSONObject();

				object.put("type", item.type);
				object.put("name", item.name);
				object.put("isdelete", item.isDelete);

				otherJsonArray.put(object);
			}

			FileDownloader.writeFile(PathConstants.dailyDir
					+ "blogchannel_attent", jsonArray.toString());

			FileDownloader.writeFile(PathConstants.dailyDir
					+ "blogchannel_notattent", otherJsonArray.toString());

			// firstLoad is already false by now, so this rebuilds the tabs and pages from the
			// in-memory lists without reading the files again; any exception is swallowed, and if
			// a write throws, the rebuild is skipped.
			refreshChannels();

		} catch (Exception e) {
		}
	}

	/**
	 * 首次时加载频道，然后生成标签和页面
	 */
	private void refreshChannels() {
		// The files are read only on the first call; later calls reuse attentionItems and
		// notAttentionItems as edited in memory.
		if (firstLoad) {
			loadChannels();
			firstLoad = false;
		}

		buildColumnTabs();

		buildFragments();
	}

	/**
	 * 从本地加载频道，读取失败时使用默认频道
	 */
	private void loadChannels() {
		attentionItems.clear();
		notAttentionItems.clear();

		// 如果目录不存在,就创建对应的目录
		File file = new File(PathConstants.dailyDir);
		// mkdirs makes sure the directory saveChannels writes into exists before the reads below.
		if (!file.exists())
			file.mkdirs();

		String attentionListString = FileDownloader.readFile(
				PathConstants.dailyDir + "blogchannel_attent", activity);

		String notAttentionListString = FileDownloader.readFile(PathConstants.dailyDir
				+ "blogchannel_notattent", activity);

		// An empty attention file, or any exception while parsing either file, replaces both lists
		// with the defaults, so a partly parsed list is never kept.
		if (!TextUtils.isEmpty(attentionListString)) {
			try {
				JSONArray jsonArray = new JSONArray(attentionListString);

				boolean existZsxj = false;
				boolean existAllAttent = false;
				int myIndex = -1;
				// Without subordinates, type -2 entries are dropped from both lists but still mark
				// existZsxj, so the code below does not add one back.
				boolean has_subordinate = AppHelper.getBoolean2(activity, "cuslogin_mydata_data_haschild", false);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);

					ChannelItem channelItem = new ChannelItem(
							object.getLong("type"), object.getString("name"),
							object.getBoolean("isdelete"));

					if (!existAllAttent && -4L == object.getLong("type")) {
						existAllAttent = true;
					}

					// 没有下级时不显示“我下级”分栏
					if (!has_subordinate && -2L == object.getLong("type")) {
						existZsxj = true;
						continue;
					} else {
						// 我的在“我下级”的前面，新增“我下级”要插入到“我”的后面
						if (!existZsxj && -2L == object.getLong("type")) {
							existZsxj = true;
						}
						attentionItems.add(channelItem);
						
						// myIndex is the list size just after the type -1 channel is added, which
						// is the position right behind it where a new -2 channel goes.
						if(myIndex < 0 && -1L == object.getLong("type")) {
							myIndex = attentionItems.size();
						}
					}
				}

				if (!TextUtils.isEmpty(notAttentionListString)) {
					JSONArray otherJsonArray = new JSONArray(
							notAttentionListString);

					for (int i = 0; i < otherJsonArray.length(); i++) {
						JSONObject object = otherJsonArray.getJSONObject(i);

						ChannelItem channelItem = new ChannelItem(
								object.getLong("type"),
								object.getString("name"),
								object.getBoolean("isdelete"));

						// A -4 channel kept in the other list also counts, so the attention
						// channel is not added to the shown list a second time.
						if (!existAllAttent && -4L == object.getLong("type")) {
							existAllAttent = true;
						}
						
						if (!has_subordinate && -2L == object.getLong("type")) {
							existZsxj = true;
							continue;
						} else {
							// 我的在“我下级”的前面，新增“我下级”要插入到“我”的后面
							if (!existZsxj && -2L == object.getLong("type")) {
								existZsxj = true;
							}
							notAttentionItems.add(channelItem);
						}
					}
				}
				// 新增“我下级”分栏
				if (!existZsxj && has_subordinate && myIndex >= 0) {
					ChannelItem channelItem = new ChannelItem(-2L,
							activity.getString(R.string.zsxj), false);
					attentionItems.add(myIndex, channelItem);
				} 
				// 新增 “关注” 分栏
				if(!existAllAttent) {
					ChannelItem channelItem = new ChannelItem(-4L,
							activity.getString(R.string.daily_attention), true);
					attentionItems.add(1,channelItem);
				}

			} catch (Exception e) {
				loadDefaultChannels();
			}

		} else {
			loadDefaultChannels();
		}
	}

	/**
	 * Default order is overview 0, attention -4, my -1, subordinates -2 only when the stored flag
	 * is set, comment 3, daily report 1 and visit 4; only own -3 starts in the other list.
	 */
	private void loadDefaultChannels() {
		attentionItems.clear();
		notAttentionItems.clear();

		// 总览
		ChannelItem channelItem = new ChannelItem(0,
				activity.getString(R.string.home_all), false);
		attentionItems.add(channelItem);
		
		//关注
		channelItem = new ChannelItem(-4L,
				activity.getString(R.string.daily_attention), true);
		attentionItems.add(channelItem);

		// 我的
		channelItem = new ChannelItem(-1L, "＠" + activity.getString(R.string.my),
				false);
		attentionItems.add(channelItem);
		
		// 我的下级
		if (AppHelper.getBoolean2(activity, "cuslogin_mydata_data_haschild", false)) {
			channelItem = new ChannelItem(-2L,
					activity.getString(R.string.zsxj), false);
			attentionItems.add(channelItem);
		} 
		
		// 评论
		channelItem = new ChannelItem(3,
				activity.getString(R.string.daily_comment), false);
		attentionItems.add(channelItem);

		// 日报
		channelItem = new ChannelItem(
				Integer.parseInt("1"),
				activity.getString(R.string.dailyreport), true);
		attentionItems.add(channelItem);

		// 回访
		channelItem = new ChannelItem(
				Integer.parseInt("4"),
				activity.getString(R.string.visit), true);
		attentionItems.add(channelItem);

		// 本人
		channelItem = new ChannelItem(-3L, activity
				.getString(R.string.my_own), false);
		notAttentionItems.add(channelItem);
	}

	/**
	 * 生成频道标签
	 */
	private void buildColumnTabs() {
		// Tabs are rebuilt from scratch, so their count and order always match attentionItems at
		// the time of the call.
		columnContainer.removeAllViews();
		int count = attentionItems.size();
		columnScrollView.setParam(activity, AppConfig.getInstance()
				.getScreenWidth(), columnContainer, columnToOpen,
				columnLayout);

		for (int i = 0; i < count; i++) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);

			params.leftMargin = CommonUtils.dipToPxRounded(activity, 5);
			params.rightMargin = CommonUtils.dipToPxRounded(activity, 5);

			ColorTrackView columnTextView = new ColorTrackView(activity, null);
			// A tab's view id equals its index in attentionItems and in fragments.
			columnTextView.setId(i);
			columnTextView.setText(attentionItems.get(i).name);

			columnTextView.setTextOriginColor(Color.rgb(102, 102, 102)); // 正常颜色
			columnTextView.setTextChangeColor(Color.rgb(255, 144, 8)); // 选中颜色

			columnTextView.setTextSize(15);
			columnTextView.setPadding(CommonUtils.dipToPxRounded(activity, 5),
					CommonUtils.dipToPxRounded(activity, 5),
					CommonUtils.dipToPxRounded(activity, 5),
					CommonUtils.dipToPxRounded(activity, 5));
			
			// 我的评论频道的顺序
			if (attentionItems.get(i).type == 3)
				commentIndex = i;

			// The tab at currentIndex starts highlighted; if the list has shrunk below
			// currentIndex, no tab is highlighted.
			if (currentIndex == i) {
				columnTextView.setProgress(1);
			} else {
				columnTextView.setProgress(0);
			}

			columnTextView.setOnClickListener(new ColumnClickListener(this));

			columnContainer.addView(columnTextView, i, params);
		}
	}

	/**
	 * 生成对应Fragment
	 */
	private void buildFragments() {
		// A new list is built on every call; the adapter, page listener and offscreen limit are
		// set up only the first time, and later calls just hand the new list to the existing
		// adapter.
		fragments = new ArrayList<Fragment>();
		int count = attentionItems.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			data.putSerializable("channelItem", attentionItems.get(i));
			ChannelFragment newFragment = new ChannelFragment();
			newFragment.setArguments(data);

			fragments.add(newFragment);
		}

		if (pagerAdapter == null) {
			pagerAdapter = new FragmentTabAdapter(((FragmentActivity) activity)
					.getSupportFragmentManager(), fragments);

			viewPager.setAdapter(pagerAdapter);
			// Keeps up to three pages on each side of the current one alive instead of recreating
			// them on every swipe.
			viewPager.setOffscreenPageLimit(3);// 预加载
			viewPager.setOnPageChangeListener(pageChangeListener);
		} else
			pagerAdapter.setFragments(fragments);
	}

	// 手势切换页面的事件
	public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	/**
	 * Channels moved from the other grid into the shown grid by clicks; a move back removes
	 * matching types from this list.
	 */
	List<ChannelItem> movedItems = new ArrayList<ChannelItem>();

	/**
	 * A full-size layer added on top of the window's decor view, so the moving copy can travel
	 * over both grids.
	 */
	private ViewGroup createOverlayLayer() {
		ViewGroup mOverlayLayout;
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

		mOverlayLayout = new LinearLayout(activity);
		mOverlayLayout
				.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decorView.addView(mOverlayLayout);
		return mOverlayLayout;
	}

	/**
	 * Window coordinates become margins inside the full-window overlay, so the view appears where
	 * it was taken from; the view must not already have a parent, as ViewGroup.addView throws in
	 * that case.
	 */
	private View addFloatingView(ViewGroup parent, View view, int[] loc) {
		int x = loc[0];
		int y = loc[1];
		parent.addView(view);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		lp.leftMargin = x;
		lp.topMargin = y;

		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * 关闭显示没有网络的布局
	 */
	public void hideNoNet() {
		noNetLayout.setVisibility(View.GONE);
		noNetText.setVisibility(View.GONE);
	}

	/**
	 * 显示没有网络的布局
	 */
	public void showNoNet() {
		noNetLayout.setVisibility(View.VISIBLE);
		noNetText.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置当前栏目
	 */
	public void setCurrentColumn(int index) {

		// index must be an existing tab, since a missing child makes the cast call fail; changing
		// the pager's item also notifies the page change listener when the page differs.
		View checkView = columnContainer.getChildAt(index);
		// 设置当前显示颜色
		((ColorTrackView) checkView).setDirection(0);
		((ColorTrackView) checkView).setProgress(1.0f);

		viewPager.setCurrentItem(index);

	}

	/**
	 * 选中对应的Fragment
	 */
	public void selectFragment(int index) {
		((ChannelFragment) fragments.get(index)).reload();

		setCurrentColumn(index);
	}

	/**
	 * 查找“关注”栏目的位置
	 */
	public int findAttentionIndex() {
		// Behaves the same as getAttentionIndex: first type -4 position, or -1.
		for (int i = 0; i < attentionItems.size(); i++) {
			if (-4L == attentionItems.get(i).type)
				return i;
		}

		return -1;
	}

	/**
	 * 隐藏评论提示
	 */
	public void hideCommentCount() {
		commentCountText.setText("");
		commentCountText.setVisibility(View.GONE);// 微笔记--隐藏更新提示
		commentCountIcon.setVisibility(View.GONE); // 微笔记--隐藏更新提示图标
		commentCountLayout.setVisibility(View.GONE); // 微笔记--隐藏更新提示布局
	}

	/**
	 * 显示评论提示
	 */
	public void showCommentCount(int count) {
		commentCountText.setText(String.format(
				activity.getString(R.string.update_tips_3), "" + count));

		commentCountText.setVisibility(View.VISIBLE);
		commentCountIcon.setVisibility(View.VISIBLE);
		commentCountLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 评论是否显示
	 */
	public boolean isCommentCountVisible() {
		// Only the outer layout is checked; showCommentCount and hideCommentCount always change it
		// together with the text and icon.
		return View.VISIBLE == commentCountLayout.getVisibility();
	}

	/**
	 * The search screen opens only when the user has view permission, with the slide-in
	 * transition.
	 */
	public void openSearch() {
		if(!hasPermission)
			return;
		
		Intent intent = new Intent(activity, SearchDailyReportActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	public void openAddType() {
		if(!hasPermission)
			return;
		
		Intent intent = new Intent(activity, AddReportsTypeListActivity.class);
		// Request code 0; the result returns to the hosting activity's onActivityResult.
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		int index = 0;
		// Clicks are ignored while isEditMode is true, and the grid's view id picks the move
		// direction.
		if (!isEditMode) {
			switch (parent.getId()) {
			case R.id.id_daily_otherGridView: {
				// 从其他频道移到用户频道
				ImageView dragImage = createDragImage(view);
				if (dragImage != null) {
					TextView itemText = (TextView) view
							.findViewById(R.id.chanel_item_text);
					int[] startLocation = new int[2];
					itemText.getLocationInWindow(startLocation);
					ChannelItem channelItem = ((ChannelAdapter) parent
							.getAdapter()).getItemAt(position);
					// The channel is put into the shown grid's adapter and recorded in movedItems
					// at once; the move animation and the removal from the other grid run in
					// runnables posted 50 ms later.
					userAdapter.setShowLastItem(false);
					userAdapter.addItem(channelItem);
					movedItems.add(channelItem);
					itemText.setVisibility(View.GONE);
					new Handler().postDelayed(new OtherItemMoveRunnable(this,
							dragImage, startLocation, position), 50L);
					new Handler().postDelayed(new OtherItemRemoveRunnable(this,
							position), 50L);
				}
				break;
			}
			case R.id.id_daily_userGridView: {
				// 从用户频道移到其他频道
				if (userAdapter != null && !userAdapter.showDelete
						|| view.findViewById(R.id.chanel_item_delete)
								.getVisibility() == View.INVISIBLE
						|| position == 0) {
					break;
				}
				otherGridView.setVisibility(View.VISIBLE);
				this.noAddText.setVisibility(View.GONE);
				ImageView dragImage = createDragImage(view);
				if (dragImage != null) {
					view.setVisibility(View.GONE);
					TextView itemText = (TextView) view
							.findViewById(R.id.chanel_item_text);
					int[] startLocation = new int[2];
					itemText.getLocationInWindow(startLocation);
					ChannelItem channelItem = ((EditableChannelAdapter) parent
							.getAdapter()).getItemAt(position);
					otherAdapter.setShowLastItem(false);
					otherAdapter.addItem(channelItem);
					// Entries with the moved channel's type are removed so movedItems holds only
					// channels still added during this session.
					if (movedItems != null && movedItems.size() > 0) {
						for (; index < movedItems.size(); index++) {
							if (channelItem.type == movedItems.get(index).type) {
								movedItems.remove(index);
							}
						}
					}
					// Moving out the channel that is selectedItem sets attentionChanged.
					if (selectedItem != null
							&& selectedItem.type == channelItem.type) {
						attentionChanged = true;
					}
					itemText.setVisibility(View.GONE);
					new Handler().postDelayed(new UserItemMoveRunnable(this,
							dragImage, startLocation, position), 50L);
					new Handler().postDelayed(new UserItemRemoveRunnable(this),
							50L);
				}
				break;
			}
			default:
				break;
			}
		}
	}
}
