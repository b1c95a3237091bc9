/*
 * Toggles a row's selection in the multi-select screen, keeping the activity's selectedItems, the
 * item's own selected flag and the row's check icon in step, then refreshes the title. In
 * single-select mode a tap also records the item's id as the only selected id. It then updates the
 * selection state, redraws the list and confirms at once.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dailyreport.model.Selectable;

class SimpleSelectItemClickListener implements View.OnClickListener
{
    final SimpleSelectMultActivity.SimpleSelectAdapter adapter;

    SimpleSelectItemClickListener(SimpleSelectMultActivity.SimpleSelectAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        // Rows carry their Selectable in the view tag; taps on items that are not selectable are
        // ignored.
        Selectable select = (Selectable) view.getTag();

        if (select.isSelectable())
        {
            LinearLayout layout = (LinearLayout) view;
            // The check icon is expected as the second child of the row layout.
            ImageView checkIcon = (ImageView) layout.getChildAt(1);

            // The new state is read before single-select mode clears the list, because reading it
            // afterwards would always report the item as unselected.
            boolean newSelectState = !adapter.activity.selectedItems.contains(select);

            if (adapter.activity.singleSelect)
            {
                adapter.activity.selectedItems.clear();
            }

            if (newSelectState)
            {
                adapter.activity.selectedItems.add(select);

                select.setSelected(true);

                checkIcon.setImageResource(R.drawable.daily_checkbox_checked);
            }
            else
            {
                adapter.activity.selectedItems.remove(select);

                select.setSelected(false);

                checkIcon.setImageResource(R.drawable.daily_checkbox_unchecked);
            }

            adapter.activity.updateTitle();

            // in single-select mode a tap selects the item and confirms right away
            if (adapter.activity.singleSelect)
            {
                checkIcon.setImageResource(R.drawable.daily_checkbox_checked);
                
                adapter.activity.selectedIds.clear();
                adapter.activity.selectedIds.add(((Selectable) view.getTag()).getId());
                adapter.activity.updateSelectionState();
                adapter.activity.listAdapter.notifyDataSetChanged();

                adapter.activity.confirm();
            }
        }
    }
}
