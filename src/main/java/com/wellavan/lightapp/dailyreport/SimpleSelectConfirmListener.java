/*
 * Hands a click on the confirm control to the multi-select activity's confirm, adding no logic of
 * its own.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

class SimpleSelectConfirmListener implements View.OnClickListener
{
    final SimpleSelectMultActivity activity;

    SimpleSelectConfirmListener(SimpleSelectMultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.confirm();
    }
}
