/*
 * Handles OK in the explain popup: it closes the popup and stores the typed remark in the request
 * params and on the fragment. It then sends a supplement request if the entry had a schedule id,
 * and an explain request otherwise.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.text.TextUtils;
import android.view.View;

class ExplainOkClickListener
  implements View.OnClickListener
{
  final ClockInListFragment fragment;
  final String scheduleId;

  ExplainOkClickListener(ClockInListFragment fragment, String scheduleId)
  {
    this.fragment = fragment;
    this.scheduleId = scheduleId;
  }

  public void onClick(View v)
  {
    if ((this.fragment.explainPopup != null) && (this.fragment.explainPopup.isShowing()))
    {
      this.fragment.explainPopup.dismiss();
    }
    this.fragment.params.put("data.remark", this.fragment.remarkEdit.getText().toString());
    this.fragment.remark = this.fragment.remarkEdit.getText().toString();
    if (!TextUtils.isEmpty(this.scheduleId))
      this.fragment.submitAttendanceUpdate();
    else
      this.fragment.submitAttendanceRecord();
  }
}
