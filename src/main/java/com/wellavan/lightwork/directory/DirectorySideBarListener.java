/*
 * Moves the main directory list when a side bar letter is touched. "*" scrolls to the very top,
 * headers included; any other letter jumps to the first employee under that letter, offset by the
 * header rows, e.g. index 5 with one header selects row 6. A result of -1 leaves the list
 * unchanged.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.kehu.share.view.SideBar;

class DirectorySideBarListener implements SideBar.SideBarListener {
	final DirectoryActivity activity;
	DirectorySideBarListener(DirectoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onTouchingLetterChanged(String s) {
		if("*".equals(s)){
			activity.listView.setSelection(0);
		}else{
			int position = activity.employeeAdapter.indexOfLetter(s.charAt(0));
			if (position != -1) {
				activity.listView.setSelection(position+activity.listView.getHeaderViewsCount());
			}
		}
	}
}
