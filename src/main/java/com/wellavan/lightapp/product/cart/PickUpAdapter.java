/*
 * Configures the store cart adapter for pick-up. Zero quantities are refused, and selection is
 * reported as single regardless of the multiSelect flag given to the constructor. The store label
 * comes from R.string.pick_up_count.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.List;

public class PickUpAdapter extends StoreCartAdapter
{
    public PickUpAdapter(Context context, List<JxcCacheRecord> products, boolean multiSelect)
    {
        super(context, products, multiSelect);
    }

    @Override
    public boolean allowZeroQuantity()
    {
        return false;
    }

    @Override
    public boolean isMultiSelect()
    {
        return false;
    }

    @Override
    public String getStoreLabel()
    {
        return context.getString(R.string.pick_up_count);
    }
}
