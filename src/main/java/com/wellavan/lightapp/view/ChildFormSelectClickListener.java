/*
 * Forwards taps on a child form's select control to ChildFormSelectView_Vertical.onSelectClick,
 * ignoring which view was tapped.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class ChildFormSelectClickListener implements android.view.View.OnClickListener{
	private final ChildFormSelectView_Vertical childFormView;

	ChildFormSelectClickListener(ChildFormSelectView_Vertical childFormView) {
		super();
		this.childFormView = childFormView;
	}


	public void onClick(View arg0) {
		childFormView.onSelectClick();
		
	}
}
