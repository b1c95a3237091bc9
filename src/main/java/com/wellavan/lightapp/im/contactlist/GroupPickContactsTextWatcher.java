/*
 * Filters GroupPickContactsListActivity's contacts on each edit of the search box and shows the
 * clear button only while there is text.
 */
package com.wellavan.lightapp.im.contactlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GroupPickContactsTextWatcher implements TextWatcher {
    final GroupPickContactsListActivity activity;

    GroupPickContactsTextWatcher(GroupPickContactsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query goes in lowercase, so typing "Ann" filters with "ann".
        activity.filterContacts(s.toString().toLowerCase());
        if (s.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so emptying the box does not
            // shift the surrounding layout.
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
