/*
 * Answers a two-button dialog about the form's cached records: button1 keeps the cache and
 * continues each key's numbering, button2 discards today's cache entry; both then rebuild the form
 * for dateKey.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;
import com.wellavan.compons.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

class RecordDialogListener implements ConfirmDialog.ButtonClickListener
{
    final CustomFormActivity activity;
    /**
     * Passed unchanged to initForm whichever button is pressed.
     */
    final String dateKey;

    RecordDialogListener(CustomFormActivity activity,
            String dateKey)
    {
        this.activity = activity;
        this.dateKey = dateKey;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button1:
            {
                activity.confirmDialog.dismiss();
                // continue numbering after the last cached entry of each key
                Iterator<Map.Entry<String, ArrayList<String>>> iterator = activity.recordKeyMap
                        .entrySet().iterator();
                while (iterator.hasNext())
                {
                    Map.Entry<String, ArrayList<String>> entry = iterator.next();
                    String key = entry.getKey();
                    ArrayList<String> list = entry.getValue();
                    // Keys with an empty list are skipped and keep whatever nextIndexMap already
                    // holds for them.
                    if (list.size() > 0)
                    {
                        // Worked number: a last entry "qty_3" gives the text after the first
                        // underscore, "3", so the next index is 4; "x_y_2" would give "y_2"; with
                        // no underscore indexOf returns -1 and the whole entry is parsed, with 0
                        // passed as the fallback.
                        String suffix = list.get(list.size() - 1);
                        int number = CommonUtils.parseInt(
                                suffix.substring(suffix.indexOf('_') + 1), 0) + 1;
                        activity.nextIndexMap.put(key, number);
                    }
                }
                activity.initForm(dateKey);
                break;
            }
            case R.id.button2:
            {
                activity.confirmDialog.dismiss();
                // The cache entry is keyed by cacheKey plus the day of the year, so this clears
                // the entry stored under today's day number.
                int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                SeniorVisitCacheManager.getInstance(activity).clearCache(
                        activity.cacheKey, String.valueOf(day));
                // In-memory copies are cleared before initForm so the rebuilt form starts without
                // the cached values or record keys.
                activity.cachedValues.clear();
                activity.recordKeyMap.clear();
                activity.initForm(dateKey);
                break;
            }
        }
    }
}
