/*
 * Flips one row's Promotion.expanded flag, showing or hiding that row's content layout and
 * switching the expand text between its expand and close labels. Keeping the flag on the item lets
 * getView restore the same state when the row is rebound.
 */
package com.wellavan.lightapp.promotion.adapter;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.promotion.model.Promotion;

class ExpandToggleListener implements View.OnClickListener {
    final PromotionAdapter adapter;
    final Promotion item;
    final PromotionAdapter.ViewHolder holder;

    ExpandToggleListener(PromotionAdapter outer, Promotion pItem, PromotionAdapter.ViewHolder pHolder){
        super();
        adapter = outer;
        item = pItem;
        holder = pHolder;
    }
			
	@Override
	public void onClick(View v) {
		if(item.expanded){
			item.expanded = false;
			holder.contentLayout.setVisibility(View.GONE);
			holder.expandText.setText(adapter.context.getString(R.string.promotion_str_expandall));
		}else{
			item.expanded = true;
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.expandText.setText(adapter.context.getString(R.string.promotion_str_closeall));
		}
	}

}
