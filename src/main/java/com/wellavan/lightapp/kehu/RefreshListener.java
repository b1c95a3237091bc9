/*
 * Handles pull-to-refresh on the multi-select customer search list.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;

/**
 * 列表刷新监听器。
 *
 */
class RefreshListener implements CustomListview.OnRefreshListener {
        final CMSearchingMultiModeActivity activity;

        RefreshListener(CMSearchingMultiModeActivity activity) {
                this.activity = activity;
        }


    @Override
    public void onRefresh() {
        // 刷新（重新搜索）
        activity.isRefresh = true;
        // isRefresh true makes the result replace the list. Without manual search, DataLoader runs
        // first and SearchTaskCallback then repeats the current search. With manual search, the
        // list is reloaded directly.
        if (!activity.manualSearch) {
            DataLoader.load(activity, false, true, new SearchTaskCallback(this));
        } else {
            activity.reloadList();
        }
    }
}
