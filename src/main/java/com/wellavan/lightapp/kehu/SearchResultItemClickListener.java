/*
 * Returns the tapped search result to the calling screen as the extra KSFDealerInfo with result
 * code 100, then finishes.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.kehu.adapter.CustomerAreaInfo;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final KsfSuperCmSearchingActivity activity;

    SearchResultItemClickListener(KsfSuperCmSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows are subtracted so the index matches dealers; with one header, position 1
        // picks dealers.get(0).
        int index = position - activity.listView.getHeaderViewsCount(); // 数据下标
        CustomerAreaInfo customerSuperDealerInfo = activity.dealers.get(index);
        Intent intent = new Intent();
        intent.putExtra("KSFDealerInfo", customerSuperDealerInfo);
        activity.setResult(100, intent);
        activity.finish();
    }
}
