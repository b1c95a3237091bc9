/*
 * Applies network results for the followed-reports list screen on the UI thread: code 11 carries a
 * page of the list and code 9 the outcome of cancelling a follow. Each page is appended to the
 * activity's shared list, so a refresh must clear that list first. The handler advances the
 * activity's page counter only while more rows remain on the server.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.request.command.AttentionListResponse;
import com.wellavan.lightapp.dailyreport.request.command.CancelAttentionResponse;
import com.wellavan.lightapp.view.CustomerToast;

class MyAttentionHandler extends Handler
{
    final MyAttentionListActivity activity;

    MyAttentionHandler(MyAttentionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        switch (msg.what)
        {
            case 11:
            {
                AttentionListResponse resp = (AttentionListResponse) msg.obj;

                if ("1".equals(resp.code))
                {
                    // New rows are appended to the rows earlier pages already loaded; the refresh
                    // listener clears the list and resets page to 1 before reloading.
                    activity.attentionList.addAll(resp.reports);
                    if (activity.attentionList.size() > 0)
                    {
                        activity.attentionAdapter.setData(activity.attentionList);
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);

                        if (!activity.reachedEnd)
                        {
                            // With a total of 25 and 20 rows loaded, page goes up and more rows
                            // can load. At 25 rows the list shows that there is no more data.
                            if (activity.attentionList.size() < resp.total)
                            {
                                activity.page++;
                                activity.listView.setHasMore();
                            }
                            else
                            {
                                activity.listView.setNoMoreData();
                            }
                        }
                        else
                        {
                            activity.listView.setNoMoreData();
                        }
                    }

                    else
                    {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.emptyView.show();
                        activity.listView.setVisibility(View.GONE);
                    }

                }
                else
                {
                    // When a request fails, rows already shown stay visible, so a failed next page
                    // does not blank the list; the error view appears only when nothing has loaded
                    // yet.
                    if (activity.attentionList.size() > 0)
                    {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);

                        if (!activity.reachedEnd)
                        {
                            activity.listView.setHasMore();
                        }
                        else
                        {
                            activity.listView.setNoMoreData();
                        }
                    }
                    else
                    {
                        activity.emptyView.showError(resp.errorMessage);
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                }

                // Both success and failure end here, clearing the footer text and stopping any
                // pull-to-refresh animation.
                activity.listView.setFooterText("");
                activity.listView.stopRefresh();
                
                break;
            }
            case 9:
            {
                CancelAttentionResponse resp = (CancelAttentionResponse) msg.obj;

                if ("1".equals(resp.code))
                {
                    // A successful cancel hides the cancel control, shows a confirmation toast and
                    // closes the screen. Any other code shows a generic network error instead of
                    // the server's message.
                    activity.cancelView.setVisibility(View.GONE);

                    CustomerToast.showToast(activity.context,
                            activity.context.getString(R.string.daily_cancelsuggest_ok));

                    activity.finish();
                }
                else
                {
                    CustomerToast.showNetError(activity.context);
                }
                break;
            }
        }
    }
}
