/*
 * Lets the user edit a group name and returns the trimmed result to the caller with RESULT_OK. The
 * save button starts disabled and grey. GroupChangeNameTextWatcher and
 * GroupChangeNameClearListener each receive this activity and react to edits and taps from then
 * on. The starting name is put in the field only when it is not the default R.string.group name.
 */
package com.wellavan.lightapp.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 修改群名称: "groupName" in is the current name; save gives the new one back as "groupName".
 * Saving is only on for a non-empty name that differs from the current one.
 */
public class GroupChageNameActivty extends WqBaseActivity implements View.OnClickListener {
	Context mContext;
	String originalName;
	EditText nameEdit;
	ImageView clearIcon;
	/**
	 * Holds the three title-bar views in one object, so the listeners that receive this activity
	 * can reach them.
	 */
	TopBar topBar;

	/** The title bar's views; the right button saves. */
	static class TopBar {
		ImageView leftButton;
		TextView title;
		Button rightButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.requestNoTitle(this);
		mContext = this;
		setContentView(R.layout.im_group_change_name);
		originalName = getIntent().getStringExtra("groupName");
		topBar = new TopBar();
		topBar.leftButton = (ImageView) findViewById(R.id.im_group_change_name_iv_back);
		topBar.title = (TextView) findViewById(R.id.im_group_change_name_tv_title);
		topBar.rightButton = (Button) findViewById(R.id.im_group_change_name_btn_save);
		topBar.title.setText(getString(R.string.im_group_name));
		topBar.leftButton.setOnClickListener(this);
		topBar.rightButton.setOnClickListener(this);
		// Saving starts off, and greyed out, so nothing can be saved until the text changes.
		topBar.rightButton.setEnabled(false);
		topBar.rightButton.setTextColor(Color.parseColor("#bdbdbd"));
		nameEdit = (EditText) findViewById(R.id.im_group_change_name_et);
		clearIcon = (ImageView) findViewById(R.id.im_group_change_name_iv_clear);
		clearIcon.setVisibility(View.GONE);
		clearIcon.setOnClickListener(new GroupChangeNameClearListener(this));
		// The watcher is attached before the field is filled below, so it also sees that first
		// setText.
		nameEdit.addTextChangedListener(new GroupChangeNameTextWatcher(this));
		// The default name is not filled in, so a group still using it starts with an empty field;
		// setSelection puts the cursor after the prefilled text.
		if (originalName != null && !getString(R.string.group).equals(originalName)) {
			nameEdit.setText(originalName);
			nameEdit.setSelection(originalName.length());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.im_group_change_name_iv_back) {
			back();
		} else if (id == R.id.im_group_change_name_btn_save) {
			// The name is trimmed before it is returned: "  Sales " comes back as "Sales".
			setResult(RESULT_OK, new Intent().putExtra("groupName", nameEdit.getText().toString().trim()));
			finish(true);
		}
	}
}
