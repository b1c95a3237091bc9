/*
 * Scrolls the single-select list to the first employee under the touched side bar letter, using
 * the first character of the letter string.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.kehu.share.view.SideBar;

class DirectorySelectSideBarListener implements SideBar.SideBarListener {
	final DirectorySelectSingleModeActivity activity;
	DirectorySelectSideBarListener(
			DirectorySelectSingleModeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onTouchingLetterChanged(String s) {
		int position = activity.employeeAdapter.indexOfLetter(s.charAt(0));
		if (position != -1) {
			// One is added for the list's header row; a result of -1 means no employee under that
			// letter, and the list stays put.
			activity.listView.setSelection(position + 1);
		}
	}
}
