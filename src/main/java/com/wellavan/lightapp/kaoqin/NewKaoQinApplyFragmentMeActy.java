/*
 * Fills ApplyListBaseActy's hooks for the user's own requests. The base's records feed an
 * ApplyListAdapter, each ApplyListResult gives up its applyItems, and rows are keyed by id. The
 * date-filter confirm listeners, the popup and its show runnable are this list's own Me* classes.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.adapter.ApplyListAdapter;
import com.wellavan.lightapp.kaoqin.data.model.ApplyItem;
import com.wellavan.lightapp.kaoqin.network.response.ApplyListResult;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;

import java.util.List;

/**
 * 我的申请: the user's own leave, overtime, business-trip and outing requests. The filter popup narrows the list by date; a row opens the request (NewKaoQinApplyActy,
 * tab_type 1).
 */
public class NewKaoQinApplyFragmentMeActy extends ApplyListBaseActy<ApplyItem> {

	public NewKaoQinApplyFragmentMeActy() {
		// The base receives the title string, the MY_LIST request kind and tab_type "1".
		super(R.string.kaoqin_my_apply, ApplyRequest.MY_LIST, "1");
	}

	@Override
	BaseAdapter createAdapter() {
		// The adapter wraps the base's records list itself, so whatever the base puts into records
		// is what the rows show.
		return new ApplyListAdapter(this, records);
	}

	@Override
	List<ApplyItem> items(ApplyListResult result) {
		// Uses applyItems, unlike the approval and copy-to lists, which read checkItems.
		return result.applyItems;
	}

	@Override
	String recordId(ApplyItem record) {
		return record.id;
	}

	@Override
	void bindDatePickers() {
		startDateView.setOnConfirmListener(new MeStartDateCheckListener(this));
		// The Me* listeners keep this list's date filter apart from the other lists.
		endDateView.setOnConfirmListener(new MeEndDateCheckListener(this));
	}

	@Override
	PopupWindow createPopup(View view) {
		return new MePopupWindow(this, view, -1, -1, true);
	}

	@Override
	Runnable showRunnable() {
		return new MePopupShowRunnable(this);
	}
}
