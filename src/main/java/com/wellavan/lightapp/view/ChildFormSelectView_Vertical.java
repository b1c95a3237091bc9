/*
 * Custom-form field that stores the id of one linked record of a child form and shows its title.
 * The function id and name set by setFunction drive the picker intent. The picker is started for a
 * result with REQUEST_SELECT, and the linked record only changes when the host calls setChildForm.
 * getValue hands the stored id to the form.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.CMCustomView;
import com.wellavan.lightapp.visit.ChildFormSelectActivity;

/**
 * Child form field of a custom form: the linked record of another form. A tap opens that record;
 * in select mode, or with the select link, it picks a record of the child form instead.
 */
public class ChildFormSelectView_Vertical extends CMCustomView {

	/**
	 * Request code of the child form picker; its answer reaches the host screen's
	 * onActivityResult, which hands it to setChildForm.
	 */
	public static final int REQUEST_SELECT = 217;

	final Activity activity;
	/**
	 * Function id of the child form.
	 */
	String funcId;
	String funcName;
	boolean selectMode;
	private String formId;

	public ChildFormSelectView_Vertical(Context context) {
		this(context, null);
	}

	public ChildFormSelectView_Vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, because the picker is started for a result from it.
		this.activity = (Activity) context;
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.child_form_select_view_vertical, this, true);
		bindCommonViews(view);
		// Only the value text reacts to taps here; the select link gets its own listener.
		contentView.setOnClickListener(new ChildFormClickListener(this));
		view.findViewById(R.id.cfs_tv_select).setOnClickListener(new ChildFormSelectClickListener(this));
	}

	/**
	 * The child form's function; select mode makes a tap pick a record instead of opening one.
	 */
	public void setFunction(String funcId, String funcName, boolean selectMode) {
		this.funcId = funcId;
		this.funcName = funcName;
		this.selectMode = selectMode;
	}

	public String getFuncName() {
		return funcName;
	}

	/**
	 * Links the record with the given id, shown under the given title.
	 */
	public void setChildForm(String formId, String title) {
		// The title is only shown; getValue and getFormId return the id.
		this.formId = formId;
		contentView.setText(title);
	}

	public String getFormId() {
		return formId;
	}

	@Override
	public String getValue() {
		// An unlinked field gives "" rather than null.
		return formId == null ? "" : formId;
	}

	void onSelectClick() {
		// A read-only field ignores the select link.
		if (editable) {
			selectChildForm();
		}
	}

	/**
	 * Opens the picker of the child form's records.
	 */
	void selectChildForm() {
		Intent intent = new Intent(activity, ChildFormSelectActivity.class);
		// The picker reads the child form's function from these extras.
		intent.putExtra("funcid", funcId);
		intent.putExtra("funcname", funcName);
		activity.startActivityForResult(intent, REQUEST_SELECT);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
}
