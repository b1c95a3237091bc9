/*
 * Fills ApplyListBaseActy's hooks for requests copied to the user. Rows come from checkItems and
 * show through a CheckItemAdapter, keyed by id. bindDatePickers also copies the base's pickers and
 * popup content into this class's own fields before wiring the Clear* confirm listeners to them.
 * The popup and its show runnable are this list's own classes.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.adapter.CheckItemAdapter;
import com.wellavan.lightapp.kaoqin.data.model.ApplyCheckItem;
import com.wellavan.lightapp.kaoqin.network.response.ApplyListResult;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;
import com.wellavan.lightapp.view.DateViewNoClear_vertical;

import java.util.List;

/**
 * 抄送我的: requests copied to the user. The filter popup narrows the list by date; a row opens the request (NewKaoQinApplyActy,
 * tab_type 3).
 */
public class NewKaoQinCopytoFragmentActy extends ApplyListBaseActy<ApplyCheckItem> {

	/** The filter's pickers and content under the names its listeners and show runnable read. */
	DateViewNoClear_vertical startDatePicker;
	DateViewNoClear_vertical endDatePicker;
	View delayedView;

	public NewKaoQinCopytoFragmentActy() {
		// The base receives the title string, the COPY_LIST request kind and tab_type "3".
		super(R.string.kaoqin_copy_to_me, ApplyRequest.COPY_LIST, "3");
	}

	@Override
	BaseAdapter createAdapter() {
		// CheckItemAdapter, not the approval list's CheckListAdapter, shows the same item type
		// here.
		return new CheckItemAdapter(this, records);
	}

	@Override
	List<ApplyCheckItem> items(ApplyListResult result) {
		// Reads checkItems, the same field the approval list uses.
		return result.checkItems;
	}

	@Override
	String recordId(ApplyCheckItem record) {
		return record.id;
	}

	@Override
	void bindDatePickers() {
		startDatePicker = startDateView;
		endDatePicker = endDateView;
		delayedView = popupContentView;
		startDatePicker.setOnConfirmListener(new ClearStartDateListener(this));
		endDatePicker.setOnConfirmListener(new ClearEndDateListener(this));
	}

	@Override
	PopupWindow createPopup(View view) {
		return new CopyToPopupWindow(this, view, -1, -1, true);
	}

	@Override
	Runnable showRunnable() {
		// ShowViewRunnable gets this activity and reads delayedView, which bindDatePickers set.
		return new ShowViewRunnable(this);
	}
}
