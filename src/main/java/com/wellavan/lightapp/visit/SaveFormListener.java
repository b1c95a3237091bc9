/*
 * Handles the save confirmation: both buttons save the form, clear today's cache entry and close
 * the form, and button2 also returns an extra asking the caller to jump to the send queue.
 */
package com.wellavan.lightapp.visit;

import android.app.Activity;
import android.view.View;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;
import com.wellavan.compons.view.ConfirmDialog;

import java.util.Calendar;

class SaveFormListener implements ConfirmDialog.ButtonClickListener
{
    final CustomFormActivity activity;

    SaveFormListener(CustomFormActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button1:
            case R.id.button2:
            {
                activity.confirmDialog.dismiss();
                activity.saveFormData();
                // Uses the same day-of-year cache key as RecordDialogListener, and clears it only
                // after saveFormData has returned.
                int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                SeniorVisitCacheManager.getInstance(activity).clearCache(
                        activity.cacheKey, String.valueOf(day));
                // The CUSTOMFORM event carrying formData is posted only for a plain form, never in
                // edit, review or offline mode.
                if (!activity.editMode && !activity.reviewMode && !activity.offlineMode)
                {
                    EventBus.getInstance().post(
                            EventType.CUSTOMFORM,
                            activity.formData);
                }
                if (v.getId() == R.id.button2)
                {
                    // The result is set before closeForm; the extra is added to the activity's own
                    // intent, which is then handed back as the result data.
                    activity.setResult(Activity.RESULT_OK,
                            activity.getIntent().putExtra("jump_sendqueue",
                                    true));
                }
                activity.closeForm(true);
                break;
            }
        }
    }
}
