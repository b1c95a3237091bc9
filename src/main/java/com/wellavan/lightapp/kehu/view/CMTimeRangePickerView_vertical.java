package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.LayoutInflater;
import android.view.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A date range field (start and end date).
 */
public class CMTimeRangePickerView_vertical extends CMCustomView {

	public CMTimeRangePickerView_vertical(Context context) {
		this(context, null);
	}

	public CMTimeRangePickerView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public String fromValue = "";

	public String getFromValue() {
		return fromValue;
	}

	public String toValue = "";

	public String getToValue() {
		return toValue;
	}
	public View secondLine;

	public void setTopLineStatus(boolean a0) {
	}
	public View firstLine;
}
