/*
 * Builds its children in code in a fixed vertical order: label, data rows, failure text, refresh
 * text and a bottom line. setData, setGetFailShow and setNumWidth each call showData, which
 * rebuilds the rows and decides whether the failure text shows. Taps on the refresh text are
 * passed to a ClickDelegateListener holding this view.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务汇总：标签一行，其下每项一行（名称、数值），可显示“获取失败”，底部有分隔线。
 */
public class DailyBusinessSumView extends LinearLayout {

	private final TextView labelText;
	private final LinearLayout dataLayout;
	private final TextView failText;
	private final View refreshText;
	private final View bottomLine;
	/**
	 * Starts empty, so the constructor's showData shows no rows and, by default, the failure text.
	 */
	private List<KeyValueItem> data = new ArrayList<KeyValueItem>();

	/** A tap on the refresh text, set by the view's host. */
	public interface OnSumClickListener {
		void onClick();
	}

	/**
	 * Package-visible; no setter is shown in this class.
	 */
	OnSumClickListener sumClickListener;
	private boolean getFailShow = true;
	/** 名称列宽、每行高度（像素），0 为自适应 */
	private int titleWidth;
	private int entryHeight;

	public DailyBusinessSumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = CommonUtils.dipToPx(context, 10);
		labelText = new TextView(context);
		labelText.setTextColor(Color.rgb(51, 51, 51));
		labelText.setPadding(padding, padding, padding, 0);
		addView(labelText);
		dataLayout = new LinearLayout(context);
		dataLayout.setOrientation(VERTICAL);
		dataLayout.setPadding(padding, 0, padding, padding);
		addView(dataLayout);
		failText = new TextView(context);
		failText.setText(R.string.daily_sum_get_fail);
		failText.setPadding(padding, 0, padding, padding);
		addView(failText);
		refreshText = new TextView(context);
		((TextView) refreshText).setText(R.string.daily_sum_refresh);
		refreshText.setPadding(padding, 0, padding, padding);
		addView(refreshText);
		refreshText.setOnClickListener(new ClickDelegateListener(this));
		bottomLine = new View(context);
		bottomLine.setBackgroundColor(Color.rgb(221, 221, 221));
		// The line is 1 pixel high, not 1 dp.
		addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		showData();
	}

	public void setLabel(String label) {
		labelText.setText(label);
	}

	public void setLabelSize(int size) {
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setData(List<KeyValueItem> data) {
		// The list is kept by reference and must not be null; later changes by the caller show
		// only at the next showData.
		this.data = data;
		showData();
	}

	/** 没有数据时是否显示“获取失败” */
	public void setGetFailShow(boolean show) {
		getFailShow = show;
		showData();
	}

	public void setRefreshHidden(boolean hidden) {
		refreshText.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public void setBottomLineHidden(boolean hidden) {
		bottomLine.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public void setBackgroundColor(String color) {
		// Color.parseColor throws IllegalArgumentException for text it cannot parse.
		setBackgroundColor(Color.parseColor(color));
	}

	/** 名称列宽和每行高度（dp） */
	public void setNumWidth(Context context, int titleWidth, int entryHeight) {
		// Stored in pixels; showData treats a value of 0 or less as wrap-content.
		this.titleWidth = CommonUtils.dipToPx(context, titleWidth);
		this.entryHeight = CommonUtils.dipToPx(context, entryHeight);
		showData();
	}

	private void showData() {
		// Rows are rebuilt from scratch on every call.
		dataLayout.removeAllViews();
		for (KeyValueItem item : data) {
			LinearLayout row = new LinearLayout(getContext());
			TextView key = new TextView(getContext());
			key.setText(item.getKey());
			// Example: setNumWidth(context, 80, 30) gives every row an 80 dp name column and a 30
			// dp height; without it both wrap their content.
			row.addView(key, new LayoutParams(titleWidth > 0 ? titleWidth : LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			TextView value = new TextView(getContext());
			value.setText(item.getValue());
			value.setTextColor(Color.rgb(255, 144, 8));
			row.addView(value);
			dataLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT,
					entryHeight > 0 ? entryHeight : LayoutParams.WRAP_CONTENT));
		}
		// The failure text shows only when there is no data and getFailShow is set; with any data
		// it is hidden.
		failText.setVisibility(getFailShow && data.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
