/*
 * Lists SKU analysis records a page at a time. loadData builds a SearchSkuRequest from
 * searchParams and a cursor, then runs it on a RequestThread that posts to a ResultHandler.
 * isRefreshing decides whether the list starts over or the next page follows the last row's
 * submitDate. The nested view classes are cast from findViewById results, so the layout must
 * declare them with their two-argument constructors.
 */
package com.wellavan.lightapp.sku;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.sku.adapter.SKUSearchAdapter;
import com.wellavan.lightapp.sku.model.SKUItem;
import com.wellavan.lightapp.sku.net.RequestThread;
import com.wellavan.lightapp.sku.net.SearchSkuRequest;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SKU分析记录：按类型、关键字、提交日期查询，下拉刷新、上拉加载，点击看详情。
 */
public class SKUListActivity extends WqBaseActivity {

	/** 查询条件 */
	static class SearchParams {
		/**
		 * All start empty and are sent exactly as they are by loadData.
		 */
		String typeId = "";
		String keyword = "";
		String startDate = "";
		String endDate = "";
	}

	/** 类型选项 */
	public static class TypeOption {
		public String id = "";
		public String name = "";
	}

	/** 类型选择：点击在“全部/标准内/标准外”间切换 */
	public static class TypeSelector extends TextView {
		private final List<TypeOption> options = new ArrayList<TypeOption>();
		/**
		 * Index 0 is the first option, which getSelected treats as no selection.
		 */
		private int index = 0;

		public TypeSelector(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		void setOptions(List<TypeOption> list) {
			options.clear();
			options.addAll(list);
			index = 0;
			setText(options.isEmpty() ? "" : options.get(0).name);
			// Each click advances cyclically: with three options the index goes 0, 1, 2, 0. Each
			// setOptions call installs a new listener and resets the index.
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!options.isEmpty()) {
						index = (index + 1) % options.size();
						setText(options.get(index).name);
					}
				}
			});
		}

		public TypeOption getSelected() {
			// Returns null both when there are no options and when the first one is showing, so
			// the first option acts as all types.
			return options.isEmpty() || index == 0 ? null : options.get(index);
		}
	}

	/** 日期按 pattern 取字符串 */
	public static class DateView extends DateViewNoClear_vertical {
		public DateView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public String getDate(String pattern) {
			return getDateString(pattern);
		}
	}

	/** 查询面板 */
	public static class SearchPanel extends LinearLayout {
		public SearchPanel(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void show() {
			setVisibility(View.VISIBLE);
		}

		public void hide() {
			setVisibility(View.GONE);
		}
	}

	DateView startDateView;
	DateView endDateView;
	HashMap<String, String> startDateValue;
	HashMap<String, String> endDateValue;
	List<SKUItem> skuList = new ArrayList<SKUItem>();
	CustomListview listView;
	NoNetView emptyView;
	/**
	 * Starts true so the first loadData fetches from the top with an empty cursor.
	 */
	boolean isRefreshing = true;
	SKUSearchAdapter adapter;
	SearchParams searchParams = new SearchParams();
	TypeSelector typeSelector;
	EditText keywordView;
	SearchPanel searchPanel;
	/**
	 * Set in onCreate to a ResultHandler bound to this activity; every RequestThread posts its
	 * reply here.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sku_layout_list);
		handler = new ResultHandler(this);

		ImageView backView = (ImageView) findViewById(R.id.sku_topbar_img_left);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sku_topbar_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchPanel.getVisibility() == View.VISIBLE) {
					searchPanel.hide();
				} else {
					searchPanel.show();
				}
			}
		});

		searchPanel = (SearchPanel) findViewById(R.id.sku_search_panel);
		typeSelector = (TypeSelector) findViewById(R.id.sku_search_type);
		List<TypeOption> types = new ArrayList<TypeOption>();
		String[] names = {"全部", "标准内", "标准外"};
		for (int i = 0; i < names.length; i++) {
			TypeOption option = new TypeOption();
			// The first option gets an empty id and the others their position: 标准内 gets "1" and
			// 标准外 gets "2".
			option.id = i == 0 ? "" : String.valueOf(i);
			option.name = names[i];
			types.add(option);
		}
		typeSelector.setOptions(types);
		keywordView = (EditText) findViewById(R.id.sku_search_keyword);
		startDateView = (DateView) findViewById(R.id.sku_search_start_date);
		endDateView = (DateView) findViewById(R.id.sku_search_end_date);
		startDateView.setOnDateChangedListener(new StartDateListener(this));
		endDateView.setOnDateChangedListener(new EndDateListener(this));
		findViewById(R.id.sku_search_btn).setOnClickListener(new SearchClickListener(this));
		// The panel starts hidden; the top bar search icon toggles it.
		searchPanel.hide();

		emptyView = (NoNetView) findViewById(R.id.sku_empty_view);
		emptyView.setVisibility(View.GONE);
		listView = (CustomListview) findViewById(R.id.sku_list_lv);
		adapter = new SKUSearchAdapter(this, skuList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RefreshListener(this));
		listView.setonHistoryListener(new CustomListview.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Marks the load as a page append, so loadData keeps the rows and pages from the
				// last row.
				isRefreshing = false;
				loadData();
			}
		});
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.disableLoadMore();

		// Only this first load shows a progress dialog.
		showProgressDialog(getString(R.string.compons_loading));
		loadData();
	}

	/** 下拉刷新：清空后重新查询 */
	void refresh() {
		skuList.clear();
		isRefreshing = true;
		loadData();
	}

	/** 按当前条件查询；加载更多时以最后一条的提交时间为游标 */
	void loadData() {
		// Appending after three rows sends the third row's submitDate. A refresh or an empty list
		// sends an empty cursor.
		String cursor = (!isRefreshing && skuList.size() > 0) ? skuList.get(skuList.size() - 1).submitDate : "";
		// A refresh drops old rows before the request, so the list shared with the adapter is
		// empty until the reply arrives.
		if (isRefreshing) {
			skuList.clear();
		}
		SearchSkuRequest request = new SearchSkuRequest(LoginSettings.getInstance().getToken(this), searchParams.typeId,
				searchParams.keyword, searchParams.startDate, searchParams.endDate, cursor);
		new RequestThread(handler, request).start();
	}
}
