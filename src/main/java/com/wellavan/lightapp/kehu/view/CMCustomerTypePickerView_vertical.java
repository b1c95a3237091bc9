/*
 * Keeps the picked type's id in typeId while only its name is shown. The click handler starts the
 * picker only while editable is true. getValue and clearValue are overridden so the form reads and
 * clears the id rather than the visible text.
 */
package com.wellavan.lightapp.kehu.view;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.lightapp.kehu.CMCustomerTypePickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.LayoutInflater;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A field picking one customer type: a tap opens CMCustomerTypePickerActivity for the screen's
 * result (REQUEST_PICK_TYPE), which hands the pick to setType. Its value is the type's id.
 */
public class CMCustomerTypePickerView_vertical extends CMCustomView {

	public static final int REQUEST_PICK_TYPE = 133;
	/**
	 * Stays empty until setType runs, and empty is what getValue returns when no type is chosen.
	 */
	String typeId = "";

	public CMCustomerTypePickerView_vertical(Context context) {
		this(context, null);
	}

	public CMCustomerTypePickerView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.cm_field_select, this, true);
		bindCommonViews(view);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getContext() must be an Activity for this cast to work, and the picker's result
				// is delivered to that Activity, not to this view.
				if (editable) {
					((Activity) getContext()).startActivityForResult(new Intent(getContext(), CMCustomerTypePickerActivity.class),
							REQUEST_PICK_TYPE);
				}
			}
		});
	}

	/**
	 * Shows the picked type ("cmFilterItem" of the picker's result).
	 */
	public void setType(CMFilterItem item) {
		// item must not be null; the id and the name come from the same item, so the stored value
		// and the shown text always match.
		typeId = item.getId();
		contentView.setText(item.getName());
	}

	@Override
	public String getValue() {
		return typeId;
	}

	@Override
	public void clearValue() {
		// Both the id and the text are reset, so the shown name and getValue stay consistent.
		typeId = "";
		contentView.setText("");
	}

	public void setLeafNodeOnly(String leafNodeOnly) {
	}

	public void setWindowMode(boolean windowMode) {
	}

	public void setTradeType(String tradeType) {
	}


	public interface OnCustomerTypeSelectListener {
		void onCustomerTypeSelected(String id, String name);
	}


	public interface TypeSelectedListener {
		void onTypeSelected(String typeId, String typeName);
	}

}
