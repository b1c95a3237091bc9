/*
 * A vertical field on the shared select layout that exposes the picked areas as public fields with
 * getters. selectedAreaIds is a string that is empty by default, and filterItem holds the picked
 * filter item.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import android.view.View;
import android.view.LayoutInflater;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking one customer area.
 */
public class CustomerareapickerView_vertical extends CMCustomView {

	public CustomerareapickerView_vertical(Context context) {
		this(context, null);
	}

	public CustomerareapickerView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
	}


	public void setLeafNodeOnly(String leafNodeOnly) {
	}

	public void setWindowMode(boolean windowMode) {
	}

	/**
	 * Public and written from outside; the getter returns it as stored, "" when nothing is set.
	 */
	public String selectedAreaIds = "";

	public String getSelectedAreaIds() {
		return selectedAreaIds;
	}

	/**
	 * Null until assigned from outside, so callers of getFilterItem must handle null.
	 */
	public CMFilterItem filterItem;

	public CMFilterItem getFilterItem() {
		return filterItem;
	}
}
