/*
 * Takes the replies of the fragment's background requests and applies them to the shared list,
 * adapter and empty-state view. Every message first closes the progress dialog. Submission replies
 * write the typed remark into the schedule item chosen by the last click. List replies merge a
 * page into dataList according to isLoadingLatest, then finish both list indicators.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import android.widget.Toast;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.api.response.AttendanceRecordsResponse;
import com.wellavan.lightapp.view.CustomerToast;

class ClockInHandler extends Handler
{
  final ClockInListFragment fragment;

  ClockInHandler(ClockInListFragment outer)
  {
    this.fragment = outer;
  }

  @Override
  public void handleMessage(Message msg) {
    this.fragment.activity.dismissProgressDialog();
    super.handleMessage(msg);
    switch (msg.what)
    {
    // explain or supplement submitted: store the remark on the clicked item
    case 13:
    case 40:
      try
      {
        // Odd punch types (1, 3, 5) go to the sign-in remark and even ones (2, 4, 6) to the
        // sign-out remark. Any other value, such as the initial -1, leaves the item unchanged but
        // still refreshes the adapter.
        if ((this.fragment.punchType == 1) || (this.fragment.punchType == 3) || (this.fragment.punchType == 5))
        {
          this.fragment.dataList.get(this.fragment.clickedGroupIndex).schedules.get(this.fragment.clickedItemIndex).signInRemark = this.fragment.remark;
        }
        else if ((this.fragment.punchType == 2) || (this.fragment.punchType == 4) || (this.fragment.punchType == 6))
        {
          this.fragment.dataList.get(this.fragment.clickedGroupIndex).schedules.get(this.fragment.clickedItemIndex).signOutRemark = this.fragment.remark;
        }

        this.fragment.adapter.notifyDataSetChanged();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      break;
    // attendance list loaded
    case 43:
      try
      {
        AttendanceRecordsResponse val = (AttendanceRecordsResponse)msg.obj;
        // Fallback text for a reply without a message; a non-empty server message replaces it.
        String defaultError = this.fragment.getString(R.string.getdata_fail) + "，" + this.fragment.getString(R.string.plase_try_again) + "！";
        String message = val.message;
        if ((message != null) && (message.length() > 0))
        {
          defaultError = val.message;
        }
        if (val.isSuccess())
        {
          // A successful reply whose code is anything but "1" counts as a failure. If rows are
          // already shown, a toast appears; otherwise the empty-state view shows without a retry
          // callback.
          if ((val.code == null) || (!"1".equals(val.code)))
          {
            if (this.fragment.dataList.size() > 0)
            {
              CustomerToast.showToastWithDuration(this.fragment.activity, defaultError, Toast.LENGTH_LONG);
            }
            else {
              this.fragment.noNetView.showError(val.errorType, "", null);
              this.fragment.noNetView.setVisibility(View.VISIBLE);
              this.fragment.listView.setVisibility(View.GONE);
            }
          }
          else
          {
            if (val.attInfos != null)
            {
              int rowPerPage = val.recPerPage;
              if (this.fragment.isLoadingLatest)
              {
                // A short newer page, with fewer rows than recPerPage, is inserted ahead of the
                // current rows. A full page replaces the whole list and turns load-more back on.
                // With recPerPage 20, a page of 5 rows is prepended, while a page of 20 clears and
                // refills the list.
                if (val.attInfos.size() < rowPerPage)
                {
                  this.fragment.dataList.addAll(0, val.attInfos);
                }
                else
                {
                  this.fragment.dataList.clear();
                  this.fragment.dataList.addAll(val.attInfos);
                  this.fragment.listView.enableLoadMore();
                }
              }
              else
              {
                // An older page shorter than recPerPage is taken as the end of history, so
                // load-more is turned off before the rows are appended.
                if (val.attInfos.size() < rowPerPage)
                {
                  this.fragment.listView.disableLoadMore();
                }
                else
                {
                  this.fragment.listView.enableLoadMore();
                }
                this.fragment.dataList.addAll(val.attInfos);
              }
            }
            if (this.fragment.dataList.size() == 0)
            {
              this.fragment.noNetView.setVisibility(View.VISIBLE);
              this.fragment.noNetView.showError(val.errorType, "", null);
              this.fragment.listView.setVisibility(View.GONE);
            }
            else
            {
              this.fragment.noNetView.setVisibility(View.GONE);
              this.fragment.listView.setVisibility(View.VISIBLE);
            }
            this.fragment.adapter.notifyDataSetChanged();
          }
        } else {
          if (this.fragment.dataList.size() > 0)
          {
            CustomerToast.showToastWithDuration(this.fragment.activity, defaultError, Toast.LENGTH_LONG);
          }
          else {
            // Only this failure branch passes a retry callback, which restarts the list's refresh
            // from the empty-state view.
            this.fragment.noNetView.showError(val.errorType, "", new NetErrorRetryListener(this));
            this.fragment.noNetView.setVisibility(View.VISIBLE);
            this.fragment.listView.setVisibility(View.GONE);
          }
        }
        // Both the refresh and load-more indicators are finished on every path that does not
        // throw, whichever one started the request.
        this.fragment.listView.onRefreshComplete("");
        this.fragment.listView.onHistoryComplete();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      break;
    }
  }
}
