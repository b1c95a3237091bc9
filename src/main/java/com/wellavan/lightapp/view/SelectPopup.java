/*
 * Dialog that lists the owning view's valueItems with the current pick checked. In single mode the
 * first tap closes it through SelectPopupItemClickListener. In multiple mode the list stays open
 * and a done link wired to BaseSelectViewCallback is added. Both modes read the pick back through
 * getCheckedItems.
 */
package com.wellavan.lightapp.view;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.SpanUtil;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * The list a pick-list field opens: its value items, the picked ones checked.
 */
class SelectPopup extends Dialog {
	final BaseSelectViewNew_vertical selectView;
	final ListView listView;

	SelectPopup(BaseSelectViewNew_vertical selectView, CharSequence title) {
		super(selectView.getContext());
		this.selectView = selectView;
		setContentView(R.layout.select_popup);
		((TextView) findViewById(R.id.sp_tv_title)).setText(title);
		TextView doneView = (TextView) findViewById(R.id.sp_tv_done);
		listView = (ListView) findViewById(R.id.sp_lv_items);
		// Rows are drawn from each Selectable's toString. List index i is always valueItems index
		// i, and getCheckedItems relies on that.
		listView.setAdapter(new ArrayAdapter<Selectable>(getContext(), R.layout.select_popup_item, selectView.valueItems));
		if (selectView.multiple) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			// SpanUtil makes the done text a link that calls BaseSelectViewCallback, which holds
			// the owning view.
			SpanUtil.setClickableText(doneView, getContext().getString(R.string.bsv_done), new BaseSelectViewCallback(selectView));
		} else {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Single mode needs no done link, because a tap already commits the pick.
			doneView.setVisibility(View.GONE);
		}
		// Runs after the choice mode is set, because ListView does not keep checks while its mode
		// is the default no-choice one.
		for (int i = 0; i < selectView.valueItems.size(); i++) {
			listView.setItemChecked(i, selectView.isSelected(selectView.valueItems.get(i)));
		}
		listView.setOnItemClickListener(new SelectPopupItemClickListener(this));
	}

	/**
	 * Walks valueItems by index and keeps each item whose row is checked, in list order. Returns
	 * an empty list when no row is checked.
	 */
	List<Selectable> getCheckedItems() {
		List<Selectable> items = new ArrayList<Selectable>();
		for (int i = 0; i < selectView.valueItems.size(); i++) {
			if (listView.isItemChecked(i)) {
				items.add(selectView.valueItems.get(i));
			}
		}
		return items;
	}
}
