/*
 * Toggles the selection of a customer row on tap, keeping each CustomerInfo's selected flag, the
 * activity's selectedList and the OK button's count in step. The tapped position is reduced by one
 * before indexing customerList, and rows with cellType 13 or 14 do not toggle.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;
import android.widget.AdapterView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

class OfflineCmSelectItemClickListener implements AdapterView.OnItemClickListener
{
    final OfflineCmSelectMultiModeActivity activity;
    
    OfflineCmSelectItemClickListener(OfflineCmSelectMultiModeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        
        // For example, position 3 maps to customerList index 2, and positions past the end of the
        // list are ignored.
        if (position - 1 < activity.customerList.size()) {
            int index = position - 1;
            CustomerInfo info = activity.customerList.get(index);
            if (info.cellType != 13 && info.cellType != 14) {
                
                if (info.selected) {
                    info.selected = false;
                    activity.customerList.set(index, info);
                    activity.adapter.notifyDataSetChanged();
                    
                    // Entries are matched by id rather than by object, so any entry in
                    // selectedList with this customer's id is removed.
                    for (int i = 0; i < activity.selectedList.size(); i++) {
                        if (activity.selectedList.get(i).id.equals(info.id)) {
                            activity.selectedList.remove(i);
                        }
                    }
                    activity.okButton
                        .setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
                } else {
                    // Selecting appends the same object held in customerList, so both lists share
                    // that instance.
                    info.selected = true;
                    activity.customerList.set(index, info);
                    activity.selectedList.add(info);
                    activity.adapter.notifyDataSetChanged();
                }
                
                // This runs on both paths, so the count reflects the toggle; for example, it shows
                // "(2)" after a second pick.
                activity.okButton
                    .setText(activity.getString(R.string.ok) + "(" + activity.selectedList.size() + ")");
            }
            
        }
    }
    
}
