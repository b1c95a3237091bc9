/*
 * Applies a page of customer district search results (message 32) to the search screen. On success
 * it updates paging from totalPage, shows or hides the result count, and appends the page to
 * dealers. On every outcome it ends both the refresh and load-more indicators, closes the progress
 * dialog and clears isLoading.
 */
package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.api.CustomerDistrictListResponse;

class SuperCmSearchMessageHandler extends Handler {
    final KsfSuperCmSearchingActivity activity;

    SuperCmSearchMessageHandler(KsfSuperCmSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 32:
            	repRespCallback((CustomerDistrictListResponse) msg.obj);
                break;
        }

    }

    // ================================================================================================================
    // 私有内部函数
    // ================================================================================================================

    private void repRespCallback(CustomerDistrictListResponse response) {
        if (response.isSuccess()) {
        	// An unparseable totalPage counts as 1, which turns load-more off on the first page.
        	activity.totalPage = CommonUtils.toIntOr(response.totalPage, 1);
        	if(activity.currentPage >= activity.totalPage)
        	{//已经加载到最后一页，不能再加载更多
        		activity.listView.disableLoadMore();
        	}
        	else
        	{
        		//设置支持加载更多
        		if(!activity.listView.isLoadMoreEnabled())
        		{
        			activity.listView.enableLoadMore();
        		}
        	}

        	//显示结果数量
     		if(TextUtils.isEmpty(response.count)==false)
     		{
     			// The count is coloured at its first occurrence in the formatted text; a count "8"
     			// found at index 4 gives start 4 and end 5.
     			String cnt = "" + response.count;
     			String txt = String.format(activity.getString(R.string.search_result), cnt);
     			SpannableStringBuilder style = new SpannableStringBuilder(txt);
     			int start = txt.indexOf(cnt);
     			int end = start + cnt.length();
     			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9008")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
     			activity.resultLayout.setVisibility(View.VISIBLE);
     			activity.resultText.setText(style);
     		}
     		else
     		{
     			activity.resultLayout.setVisibility(View.GONE);
     		}

            if (response.customerDistricts != null) {
               // Pages are always appended and nothing here clears dealers, so each page adds to
               // what is already listed.
               activity.dealers.addAll(response.customerDistricts);
               activity.adapter.setData(activity.dealers);
               
               // Emptiness is judged on the whole accumulated list, not just this page.
               if(activity.dealers.size() == 0)
              {
            	   //显示空
            	  activity.emptyView.setVisibility(View.VISIBLE);
            	  activity.listView.setVisibility(View.GONE);
              }
              else
              {
            	  //隐藏空
            	  activity.emptyView.setVisibility(View.GONE);
            	  activity.listView.setVisibility(View.VISIBLE);
              }
               activity.adapter.notifyDataSetChanged();
            }
        }

        // These run even when the call failed, so no indicator is left spinning and the results
        // already shown stay unchanged.
        activity.listView.onRefreshComplete("");
        activity.listView.onLoadMoreComplete();

        activity.dismissProgressDialog();
        activity.isLoading = false;
    }
}
