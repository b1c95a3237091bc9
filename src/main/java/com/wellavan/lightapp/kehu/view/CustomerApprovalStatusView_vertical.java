/*
 * Fills the inherited pick list once, in the constructor, with labels taken from string resources
 * so they follow the app's locale. getValue is made to report the selected id instead of the shown
 * label.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.view.BaseSelectViewNew_vertical;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * The customer's approval status field: a pick list of the statuses the customer lists show
 * ("1" 待审批, "2" 已退回); its value is the picked status code.
 */
public class CustomerApprovalStatusView_vertical extends BaseSelectViewNew_vertical {

	public CustomerApprovalStatusView_vertical(Context context) {
		this(context, null);
	}

	public CustomerApprovalStatusView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setValueItems(Arrays.asList(new SelectableItem("1", context.getString(R.string.label_kaoqin_8)),
				new SelectableItem("2", context.getString(R.string.be_back))));
	}

	@Override
	public String getValue() {
		// Whatever getSelectedId gives when nothing is picked is passed on unchanged.
		return getSelectedId();
	}

	public void setWindowMode(boolean windowMode) {
	}
}
