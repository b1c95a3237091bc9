/*
 * On any checkbox change, reports to the adapter's selection listener how many items have their
 * checked flag set, if a listener is registered.
 */
package com.wellavan.lightapp.im.adapter;

import android.widget.CompoundButton;

class TaskCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final ImTaskListAdapter owner;
    
    TaskCheckListener(ImTaskListAdapter owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(owner.selectionListener != null)
        {
            owner.selectionListener.onSelectedCountChanged(owner.getSelectedItems().size());
        }
    }
}
