/*
 * Applies clock-list replies from RequestTask to the fragment. Only message code 11 is acted on:
 * it merges records into the fragment's items according to isUp, turns load-more on or off by
 * comparing page size, then switches between the list and the error view. Failures show a toast
 * when records are already on screen, or otherwise the full error view, and only a failed request
 * offers a retry.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.net.protocol.ClockListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class ResultHandler extends Handler {
    final ClockInListFragment2 fragment;

    ResultHandler(ClockInListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so the progress dialog from a filter confirm closes for every
        // message.
        fragment.activity.dismissProgressDialog();
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                try {
                    ClockListResponse responseData = (ClockListResponse) msg.obj;
                    // Generic fail text, replaced by the server's message when one is present.
                    String sGetFail = fragment.getString(R.string.getdata_fail) + "，" + fragment.getString(R.string.plase_try_again) + "！";
                    if (responseData.message != null
                            && responseData.message.length() > 0) {
                        sGetFail = responseData.message;
                    }
                    // Records are applied only when the request succeeded and resultCode is "1".
                    if (responseData.isSuccess()) {
                        if (responseData.resultCode != null
                                && "1".equals(responseData.resultCode)) {
                            /*设置数据*/


                            if (responseData.records != null) {
                                int pageSize = responseData.pageSize;
                                if (fragment.isUp) {
                                    //更新数据
                                    if (responseData.records.size() < pageSize) {
                                        fragment.items.addAll(0, responseData.records);
                                    } else {
                                        fragment.items.clear();
                                        fragment.items.addAll(responseData.records);
                                        fragment.listView.enableLoadMore();
                                    }
                                } else {
                                    // Older-page case: a short page means the end was reached, so
                                    // load-more is turned off; the records are appended either
                                    // way.
                                    if (responseData.records.size() < pageSize) {
                                        fragment.listView.disableLoadMore();
                                    } else {
                                        fragment.listView.enableLoadMore();

                                    }
                                    fragment.items.addAll(responseData.records);//增量数据
                                }
                            }
                            // An empty list after merging shows the error view with the server's
                            // errorMessage and no retry action.
                            if (fragment.items.size() == 0) {
                                fragment.noNetView.setVisibility(View.VISIBLE);
                                fragment.noNetView.showError(responseData.errorMessage, "", null);
                                fragment.listView.setVisibility(View.GONE);
                            } else {
                                fragment.noNetView.setVisibility(View.GONE);
                                fragment.listView.setVisibility(View.VISIBLE);
                            }
                            fragment.adapter.notifyDataSetChanged();
                        } else {
                            // resultCode other than "1": a toast if records are shown, otherwise
                            // the error view without retry.
                            if (fragment.items.size() > 0) {
                                CustomerToast.showToastWithDuration(fragment.activity, sGetFail, Toast.LENGTH_LONG);
                            } else {
                                fragment.noNetView.showError(responseData.errorMessage, "", null);
                                fragment.noNetView.setVisibility(View.VISIBLE);
                                fragment.listView.setVisibility(View.GONE);

                            }
                        }
                    } else {
                        if (fragment.items.size() > 0) {
                            CustomerToast.showToastWithDuration(fragment.activity, sGetFail, Toast.LENGTH_LONG);
                        } else {
                            // Only a failed request gets a retry callback, which restarts the
                            // refresh from the error view.
                            fragment.noNetView.showError(responseData.errorMessage, "", new NetErrorRetryListener4(this));
                            fragment.noNetView.setVisibility(View.VISIBLE);
                            fragment.listView.setVisibility(View.GONE);
                        }
                    }
                    // Ends the refresh or load-more indicator on every handled reply; an exception
                    // anywhere in this branch is caught and printed instead, skipping this step.
                    fragment.listView.setUpdateTime("");
                    fragment.listView.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
