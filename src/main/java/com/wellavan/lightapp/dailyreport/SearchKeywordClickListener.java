/*
 * Searches for the text of a tapped keyword button. It reuses one tag condition, which is created
 * on first use with search type "1".
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;
import android.widget.Button;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.model.SearchCondition;

class SearchKeywordClickListener implements View.OnClickListener
{
    final SearchDailyReportActivity activity;
        
    SearchKeywordClickListener(SearchDailyReportActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        Button keyTag = (Button) v;
        String keyword = keyTag.getText().toString();
        
        if (activity.tagCondition == null)
        {
            activity.tagCondition = new SearchCondition();
            activity.tagCondition.searchType = "1";
        }
        
        activity.tagCondition.keyword = keyword;
        
        activity.search(activity.tagCondition);

        CommonUtils.hideKeyboardView(v);
        // Copying the keyword into the input means a refresh in keyword mode, which rebuilds its
        // condition from that input, repeats the same search.
        activity.keywordInput.setText(keyword);
    }
}
