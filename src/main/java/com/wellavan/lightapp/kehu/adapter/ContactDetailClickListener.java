/*
 * Click listener that asks the hosting CMContactActivity to open the detail for a fixed list
 * position; in any other context a click does nothing.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import com.wellavan.lightapp.kehu.CMContactActivity;

class ContactDetailClickListener implements View.OnClickListener {
	final ContactListAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {
		if (adapter.context instanceof CMContactActivity) {
			((CMContactActivity) adapter.context).openContactDetail(position);
		}
	}

	ContactDetailClickListener(ContactListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
}
