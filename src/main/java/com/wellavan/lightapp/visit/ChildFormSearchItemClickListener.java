/*
 * Marks the tapped row of a simple selection list as checked, then hands the matching SelectItem
 * back to the calling screen under the "selectItem" extra with result code 217, and closes the
 * screen.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.visit.model.SelectItem;

/**
 * Description: 简单条目选择界面,指定选择结果,消失响应
 */
class ChildFormSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ChildFormSearchActivity activity;

    ChildFormSearchItemClickListener(ChildFormSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ImageView imageView = (ImageView) view
                .findViewById(R.id.simple_select_item_check);
        imageView.setImageResource(R.drawable.daily_checkbox_checked);
        // The adapter position is one ahead of itemList, so tapping position 1 returns itemList
        // index 0.
        SelectItem item = this.activity.itemList.get(position - 1);
        Intent data = new Intent();
        data.putExtra("selectItem", item);
        this.activity.setResult(217,data);
        this.activity.finish();
    }
}
