/*
 * Handles taps on a ChildFormSelectView_Vertical: outside select mode it opens the child form in
 * CustomFormActivity, and in select mode it asks the view to pick a child form instead.
 */
package com.wellavan.lightapp.view;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.CustomFormActivity;

class ChildFormClickListener implements android.view.View.OnClickListener{
	private final ChildFormSelectView_Vertical childFormView;

	ChildFormClickListener(ChildFormSelectView_Vertical childFormView) {
		super();
		this.childFormView = childFormView;
	}

	public void onClick(View arg0) {
		if(!childFormView.selectMode){
			Intent intent = new Intent(childFormView.activity,
					CustomFormActivity.class);
			// The three extras identify the form to show by function name, function id and form
			// id, and the slide animation plays as the new screen opens.
			intent.putExtra("funcname", childFormView.getFuncName());
			intent.putExtra("funcid", childFormView.funcId);
			intent.putExtra("id", childFormView.getFormId());
			childFormView.activity.startActivity(intent);
			childFormView.activity.overridePendingTransition(
					R.anim.slide_right_in, R.anim.slide_left_out);
		}else{
			childFormView.selectChildForm();
		}
	}
}
