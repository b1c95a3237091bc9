/*
 * Two stacked text lines showing one approval log picked from a list by index, the time on top and
 * the location below. Null or out-of-range input leaves whatever was shown before.
 */
package com.wellavan.lightapp.kaoqin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavan.lightapp.kaoqin.model.approve.ApproveLog;

import java.util.List;

/**
 * One step of an approval log: its time and where it was done.
 */
public class CustomOperationView extends LinearLayout {

	private final TextView timeText;
	private final TextView contentText;

	public CustomOperationView(Context context) {
		this(context, null);
	}

	public CustomOperationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		timeText = new TextView(context);
		contentText = new TextView(context);
		addView(timeText);
		addView(contentText);
	}

	/**
	 * Shows the log at index; nothing when the index is outside the list.
	 */
	public void setExeLogs(List<ApproveLog> logs, int index) {
		if (logs == null || index < 0 || index >= logs.size()) {
			return;
		}
		ApproveLog log = logs.get(index);
		// An empty or null time falls back to fallbackTime, which ApplyListResult fills from
		// create_time.
		timeText.setText(TextUtils.isEmpty(log.time) ? log.fallbackTime : log.time);
		contentText.setText(log.location);
	}
}
