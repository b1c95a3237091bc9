/*
 * Searches as the user types in the multi-select customer search. This happens only when the text
 * is non-empty, manualSearch is off and AppConfig.ready is false; in every other case typing
 * starts no search.
 */
package com.wellavan.lightapp.kehu;

import android.text.Editable;

import com.welmerex.gaea.client.config.AppConfig;
import com.wellavan.lightapp.view.SearchView;

/**
 * 搜索文本变化监听器。
 *
 */
class SearchTextWatcher implements SearchView.SearchTextListener{
    final CMSearchingMultiModeActivity activity;
    SearchTextWatcher(CMSearchingMultiModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(Editable text) {
        if ((text != null) && (text.toString().length() > 0))
        {
            if (!activity.manualSearch)
            {
                if(!AppConfig.ready)
                {
                    activity.search(text.toString());
                }
            }
        }

    }
}
