package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;

class CustomFormToggleListener implements View.OnClickListener {
	final CustomFormActivity form;
	final LinearLayout container;

	CustomFormToggleListener(CustomFormActivity form, LinearLayout container) {
		this.form = form;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the state: "childopen" collapses, and any other tag, including none,
		// expands. container must contain a LinearLayout tagged "childopenContent", and v must be
		// a TextView.
		if ("childopen".equals(v.getTag())) {
			v.setTag("childclose");
			LinearLayout childRenView = (LinearLayout) container
					.findViewWithTag("childopenContent");
			childRenView.setVisibility(View.GONE);
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
					form.getResources().getDrawable(
							R.drawable.cm_screening_left_close_icon),
					null, null, null);
		} else {
			v.setTag("childopen");
			LinearLayout childRenView = (LinearLayout) container
					.findViewWithTag("childopenContent");
			childRenView.setVisibility(View.VISIBLE);
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
					form.getResources().getDrawable(
							R.drawable.cm_screening_left_open_icon),
					null, null, null);
		}
	}
}
