/*
 * Closes the explain popup without sending anything; params and punchType stay as they are until
 * the next entry is clicked.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class ExplainCancelClickListener
  implements View.OnClickListener
{
  final ClockInListFragment fragment;

  ExplainCancelClickListener(ClockInListFragment outer)
  {
    this.fragment = outer;
  }

  public void onClick(View v)
  {
    if ((this.fragment.explainPopup != null) && (this.fragment.explainPopup.isShowing()))
    {
      this.fragment.explainPopup.dismiss();
    }
  }
}
