/*
 * Runs a keyword search when the input's editor action fires, for any action id. It reuses one
 * keyword condition object that holds the trimmed input text and search type "1".
 */
package com.wellavan.lightapp.dailyreport;

import android.view.KeyEvent;
import android.widget.TextView;

import com.wellavan.lightapp.dailyreport.model.SearchCondition;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    final SearchDailyReportActivity activity;
        
    SearchEditorActionListener(SearchDailyReportActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        if (activity.keywordCondition == null)
        {
            activity.keywordCondition = new SearchCondition();
        }
        activity.keywordCondition.keyword = activity.keywordInput.getText().toString().trim();
        activity.keywordCondition.searchType = "1";
        
        // Leaving advanced mode here makes a later pull-to-refresh repeat this keyword search
        // instead of the advanced one.
        activity.advancedMode = false;
        DailyReportUtil.hideSoftInput(activity);
        
        activity.search(activity.keywordCondition);
        
        return true;
    }
}
