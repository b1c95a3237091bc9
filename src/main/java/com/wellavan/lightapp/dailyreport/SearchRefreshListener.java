/*
 * Reruns the current search when the result list is pulled to refresh. The activity's advanced
 * mode flag decides between a keyword search and the advanced one.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.dailyreport.model.SearchCondition;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SearchRefreshListener implements CustomListview.OnRefreshListener
{
    final SearchDailyReportActivity activity;
        
    SearchRefreshListener(SearchDailyReportActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh()
    {
        if (!activity.advancedMode)
        {
            // Keyword mode rebuilds the shared keyword condition from the trimmed input text,
            // exactly as the editor action does.
            if (activity.keywordCondition == null)
            {
                activity.keywordCondition = new SearchCondition();
            }
            activity.keywordCondition.keyword = activity.keywordInput.getText().toString().trim();
            activity.keywordCondition.searchType = "1";
            
            DailyReportUtil.hideSoftInput(activity);
            
            activity.search(activity.keywordCondition);
        }
        else
        {
            // clearAdvancedFilters runs before the advanced condition is searched.
            activity.clearAdvancedFilters();
            activity.search(activity.advancedCondition);
        }
    }
}
