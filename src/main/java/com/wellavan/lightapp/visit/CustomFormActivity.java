package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.ChildFormSelectView_Vertical;
import com.wellavan.lightapp.visit.model.SelectItem;

/**
 * A record "id" of the custom form "funcid", titled "funcname". Its fields go into cf_ll_fields; a
 * child form picked for one of them comes back here and is set on the child form fields of that
 * form.
 */
public class CustomFormActivity extends WqBaseActivity {

	String funcId;
	String funcName;
	/**
	 * Id of the record shown; empty for a new one.
	 */
	String dataId;
	LinearLayout fieldLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_form);
		funcId = getIntent().getStringExtra("funcid");
		funcName = getIntent().getStringExtra("funcname");
		dataId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.cf_tv_title)).setText(funcName);
		findViewById(R.id.cf_tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		fieldLayout = (LinearLayout) findViewById(R.id.cf_ll_fields);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ChildFormSelectView_Vertical.REQUEST_SELECT && resultCode == RESULT_OK) {
			SelectItem item = (SelectItem) data.getSerializableExtra("selectItem");
			String childFuncName = data.getStringExtra("funcname");
			for (int i = 0; i < fieldLayout.getChildCount(); i++) {
				View view = fieldLayout.getChildAt(i);
				if (view instanceof ChildFormSelectView_Vertical
						&& TextUtils.equals(childFuncName, ((ChildFormSelectView_Vertical) view).getFuncName())) {
					((ChildFormSelectView_Vertical) view).setChildForm(item.code, item.name);
				}
			}
		}
	}
}
