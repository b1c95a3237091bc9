/*
 * Click listener for a contact's call icon that reads linkman_mobile from the row's map when
 * clicked and passes it to dialPhone.
 */
package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

import java.util.HashMap;

class ContactMobileClickListener implements View.OnClickListener {
	final ContactListAdapter adapter;
	final HashMap contact;

	@Override
	public void onClick(View v) {
		adapter.dialPhone((String) contact.get("linkman_mobile"));
	}

	ContactMobileClickListener(ContactListAdapter adapter, HashMap contact) {
		super();
		this.adapter = adapter;
		this.contact = contact;
	}
}
