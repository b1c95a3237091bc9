/*
 * Opens a tapped check record in CustomFormActivity, passing its template name, form id and record
 * id as extras, then plays a slide transition.
 */
package com.wellavan.lightapp.terminalcheck;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.terminalcheck.model.CheckRecord;
import com.wellavan.lightapp.visit.CustomFormActivity;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final TerminalCheckActivity activity;
	
	RecordItemClickListener(TerminalCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views, so subtracting them gives the adapter index; a tap on
		// a header gives a negative index and is ignored.
		int pos = position - activity.recordListView.getHeaderViewsCount();
		if (pos >= 0) {
			CheckRecord record = activity.recordAdapter.getRecord(pos);
			
			// 打开这条记录
			Intent intent = new Intent(activity, CustomFormActivity.class);
			intent.putExtra("funcname", record.templateName); // 模板名称
			intent.putExtra("funcid", record.formId); // formId
			intent.putExtra("id", record.id);
			
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

}
