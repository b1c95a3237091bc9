/*
 * Keeps each row's record in step with its count view and then refreshes that row. The view's tag
 * holds the JxcCacheRecord, and the Integer tag under R.id.tag_key_dhh holds the row index given
 * to the activity.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CheXiaoCountView;

class ItemCountInputListener implements CheXiaoCountView.CheXiaoCountListener {
    final CXXSItemModifyActivity activity;

    ItemCountInputListener(CXXSItemModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(String text, CheXiaoCountView view) {
        JxcCacheRecord item = (JxcCacheRecord) view.getTag();
        item.setQuantity(CommonUtils.parseDoubleOrNull(text.replaceAll(",", "")));
        this.activity.updateRow(((Integer) view.getTag(R.id.tag_key_dhh)).intValue());
    }

    @Override
    public void onPriceChanged(String text, CheXiaoCountView view) {
        JxcCacheRecord item = (JxcCacheRecord) view.getTag();
        OfflineUnit unit = view.getPdUnit();
        item.setPrice(CommonUtils.parseDoubleOrNull(text.replaceAll(",", "")));
        // The price is divided by the unit's ratio to get a base-unit price. A price of 24 with
        // ratio 12 gives 2.0. A missing price counts as 0 and a missing ratio as 1.
        double jj = CommonUtils.parseDoubleOr(item.getPrice(), 0.0d) / CommonUtils.parseDoubleOr(unit.getRatio(), 1.0d);
        // The base price is passed on before updateRow, so the row is redrawn after it.
        this.activity.syncBasePrice(jj, unit.getUnitId(), (Integer) view.getTag(R.id.tag_key_dhh));
        this.activity.updateRow(((Integer) view.getTag(R.id.tag_key_dhh)).intValue());
    }
}
