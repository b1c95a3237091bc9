/*
 * Searches the visit customer picker as the user types, whenever the text is non-empty and
 * AppConfig.ready is false. There is no manualSearch check here.
 */
package com.wellavan.lightapp.kehu;

import android.text.Editable;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.lightapp.view.SearchView;

/**
 * 拜访选择搜索文本变化监听器。
 *
 */
class VisitSearchTextWatcher implements SearchView.SearchTextListener {
	final CMSearchingMultiModeForVisitActivity activity;

	VisitSearchTextWatcher(CMSearchingMultiModeForVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(Editable text) {
		if ((text != null) && (text.toString().length() > 0)) {
			if (!AppConfig.ready) {
				activity.search(text.toString());
			}
		}
	}
}
