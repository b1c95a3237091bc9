package com.wellavan.lightapp.kehu.adapter;

import android.view.View;

/**
 * Makes the divider clickable, so taps on it are consumed there.
 */
class CommentLongClickListener implements View.OnClickListener{

	final RefreshHandler adapter;
	
	CommentLongClickListener(RefreshHandler adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// Clicks on the distance divider are consumed without action.
	}

}
