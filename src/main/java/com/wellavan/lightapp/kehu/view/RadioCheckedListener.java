/*
 * Records the text of the newly checked radio button as the owner's selected value and notifies
 * value listeners.
 */
package com.wellavan.lightapp.kehu.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welmerex.shennongke.client.R;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final RadioTextView_vertical owner;

    RadioCheckedListener(RadioTextView_vertical owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is -1 when the group is cleared; in that case the previous selected value is
        // left as it was.
        if (checkedId != -1) {
            RadioButton rb = (RadioButton) group
                    .findViewById(checkedId);
            owner.selectedValue = rb.getText().toString();
            owner.notifyValueChanged();
            // For the cooperate_status field, choosing the termination option shows the tips
            // dialog with its warning message.
            if(("cooperate_status").equals(owner.getFieldKey()) && owner.getContext().getString(R.string.termination_cooperation).equals(owner.selectedValue)) {
                owner.tipsDialog.setMessage(owner.getContext().getString(R.string.select_cm_tips));
                owner.tipsDialog.show();
            }
        }
    }
}
