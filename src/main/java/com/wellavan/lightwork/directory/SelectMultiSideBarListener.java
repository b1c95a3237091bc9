/*
 * Jumps the contact list to the first entry for the letter touched on the side bar.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.kehu.share.view.SideBar;

class SelectMultiSideBarListener implements SideBar.SideBarListener {
	final DirectorySelectMultiModeActivity activity;

	SelectMultiSideBarListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character is looked up. A result of -1 means no entry and leaves the list
		// where it is; otherwise the list position is the adapter index plus one.
		int index = activity.contactAdapter.indexOfLetter(s.charAt(0));
		if (index != -1)
			activity.listView.setSelection(index + 1);
	}
}
