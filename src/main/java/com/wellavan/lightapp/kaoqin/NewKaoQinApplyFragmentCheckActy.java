/*
 * Fills ApplyListBaseActy's hooks for the list of requests waiting on this user. The base's
 * records feed a CheckListAdapter, each ApplyListResult gives up its checkItems, and rows are
 * keyed by id. The date-filter confirm listeners, the popup and its show runnable are this list's
 * own classes.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.adapter.CheckListAdapter;
import com.wellavan.lightapp.kaoqin.data.model.ApplyCheckItem;
import com.wellavan.lightapp.kaoqin.network.response.ApplyListResult;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;

import java.util.List;

/**
 * 待我审批: requests waiting for the user's approval. The filter popup narrows the list by date; a row opens the request (NewKaoQinApplyActy,
 * tab_type 2).
 */
public class NewKaoQinApplyFragmentCheckActy extends ApplyListBaseActy<ApplyCheckItem> {

	public NewKaoQinApplyFragmentCheckActy() {
		// The base receives the title string, the CHECK_LIST request kind and tab_type "2".
		super(R.string.kaoqin_to_check, ApplyRequest.CHECK_LIST, "2");
	}

	@Override
	BaseAdapter createAdapter() {
		// The adapter wraps the base's records list itself, so whatever the base puts into records
		// is what the rows show.
		return new CheckListAdapter(this, records);
	}

	@Override
	List<ApplyCheckItem> items(ApplyListResult result) {
		// Uses checkItems, the same field the copy-to list reads; applyItems is left to the
		// own-requests list.
		return result.checkItems;
	}

	@Override
	String recordId(ApplyCheckItem record) {
		return record.id;
	}

	@Override
	void bindDatePickers() {
		// Each list has its own listener classes, so a date picked here only filters this list.
		startDateView.setOnConfirmListener(new StartDateCheckListener(this));
		endDateView.setOnConfirmListener(new EndDateCheckListener(this));
	}

	@Override
	PopupWindow createPopup(View view) {
		return new CheckPopupWindow(this, view, -1, -1, true);
	}

	@Override
	Runnable showRunnable() {
		return new CheckPopupShowRunnable(this);
	}
}
