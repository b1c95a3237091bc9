/*
 * Builds a range field from two nested date fields inside its own time-range layout. The two dates
 * are labelled with the begin and over strings and hinted with the select-time string. Callers
 * read each date through its own getter. The inherited bottom line is redirected so that the base
 * line setter acts on the lower divider.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.view.BaseDateView_vertical;

import android.view.LayoutInflater;
import android.view.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A date range field: a start and an end date (yyyy-MM-dd), each picked with its own date field.
 * firstLine is the divider above the two dates, secondLine the one below them (the field's bottom
 * line).
 */
public class CMTimeRangePickerView_vertical extends CMCustomView {

	BaseDateView_vertical fromView;
	BaseDateView_vertical toView;

	public CMTimeRangePickerView_vertical(Context context) {
		this(context, null);
	}

	public CMTimeRangePickerView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_time_range, this, true);
		bindCommonViews(view);
		firstLine = view.findViewById(R.id.ctr_v_first_line);
		secondLine = view.findViewById(R.id.ctr_v_second_line);
		// bindCommonViews had looked up cmv_v_bottom_line; replacing it here makes
		// setBottomLineStatus show or hide secondLine.
		bottomLine = secondLine;
		fromView = (BaseDateView_vertical) view.findViewById(R.id.ctr_dv_from);
		fromView.setLabel(context.getString(R.string.begin));
		fromView.setHint(context.getString(R.string.select_time));
		toView = (BaseDateView_vertical) view.findViewById(R.id.ctr_dv_to);
		toView.setLabel(context.getString(R.string.over));
		toView.setHint(context.getString(R.string.select_time));
		// Only the end date's own line is hidden; the start date keeps its line.
		toView.setBottomLineStatus(false);
	}

	public String getFromValue() {
		return fromView.getValue();
	}

	public String getToValue() {
		return toView.getValue();
	}

	@Override
	public void clearValue() {
		// Clears both dates through the date fields' own clearDate; the inherited content text is
		// not touched.
		fromView.clearDate();
		toView.clearDate();
	}

	public View secondLine;

	public void setTopLineStatus(boolean status) {
		// GONE removes the divider's space as well as hiding it.
		firstLine.setVisibility(status ? View.VISIBLE : View.GONE);
	}
	public View firstLine;
}
