/*
 * Deletes the row's product from the local store by id, then drops the same object from the
 * adapter's list and refreshes it, so the stored data and the displayed list stay in step.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.wellavan.base.db.cp.LocalPd;
import com.wellavan.base.db.cp.LocalPdManager;

class RemoveClickListener implements View.OnClickListener {
    final CartProductAdapter adapter;
    final RelativeLayout row;

    RemoveClickListener(CartProductAdapter c, RelativeLayout r) {
        adapter = c;
        row = r;
    }

    @Override
    public void onClick(View v) {
        LocalPd pd = (LocalPd)row.getTag();
        LocalPdManager.getInstance(adapter.getContext()).deletePdById(pd.getPdId());
        adapter.items.remove(pd);
        adapter.notifyDataSetChanged();
    }
}
