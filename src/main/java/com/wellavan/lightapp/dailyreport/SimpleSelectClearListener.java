/*
 * Empties the multi-select screen's search box by clearing its editable text in place.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

class SimpleSelectClearListener implements View.OnClickListener
{
    final SimpleSelectMultActivity activity;

    SimpleSelectClearListener(SimpleSelectMultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.searchInput.getText().clear();
    }
}
