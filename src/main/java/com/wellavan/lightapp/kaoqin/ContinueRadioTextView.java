/*
 * Vertical radio text view that, when its bottom line is refreshed, also shows or hides the
 * activity's continueView. If the selected text equals the continue_str string, continueView
 * becomes visible and the bottom line is turned on; any other selection hides continueView and
 * turns the line off.
 */
package com.wellavan.lightapp.kaoqin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.view.RadioTextView_vertical;

class ContinueRadioTextView extends RadioTextView_vertical {

	final NewKaoQinApplyCheckActy activity;
	
    ContinueRadioTextView(NewKaoQinApplyCheckActy newkaoqinapplycheckacty, Context context,
            AttributeSet attributeset) {
        super(context, attributeset);
        activity = newkaoqinapplycheckacty;
    }

    @Override
    public void refreshBottomLine() {
        // Reads the selection from activity.continueRadioView; an empty or null selection counts
        // as no match.
        if (!TextUtils.isEmpty(activity.continueRadioView.getSelectedText())
                && activity.getString(R.string.continue_str).equals(
                        activity.continueRadioView.getSelectedText())) {
            // continueView may be null, and then only the bottom line status changes.
            if (activity.continueView != null)
                activity.continueView.setVisibility(View.VISIBLE);
            activity.continueRadioView.setBottomLineStatus(true);
        } else {
            if (activity.continueView != null)
                activity.continueView.setVisibility(View.GONE);
            activity.continueRadioView.setBottomLineStatus(false);
        }
    }
}
