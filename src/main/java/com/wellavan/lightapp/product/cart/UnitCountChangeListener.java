/*
 * Handles edits on the per-unit count views SelectProductAdapter2 builds when modifyAllowed is
 * set. A count change sums all unit rows into one base quantity and stores it on the row's cart
 * record. It stores the difference from the record's amount in the tax rate field and updates the
 * difference label. A unit change writes the unit's code and name into the record.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

class UnitCountChangeListener implements CountView.CountViewListener{
    final SelectProductAdapter2 adapter;
    final RelativeLayout rlCart;
    final LinearLayout llCountViewJT;
    final CheckBox checkBox;
    final TextView tvCount;

    UnitCountChangeListener(SelectProductAdapter2 adapter, RelativeLayout rlCart, LinearLayout llCountViewJT, CheckBox checkBox, TextView tvCount) {
        this.adapter = adapter;
        this.rlCart = rlCart;
        this.llCountViewJT = llCountViewJT;
        this.checkBox = checkBox;
        this.tvCount = tvCount;
    }

    @Override
    public void onUnitChanged(CountView cv, OfflineUnit unit) {
        JxcCacheRecord cartItem = (JxcCacheRecord) rlCart.getTag();
        // Unit code goes to the remark and unit name to the barcode, the same pairing
        // AddToCartClickListener2 uses; the record is read from the cart-area tag without a null
        // check here.
        cartItem.setRemark(unit.getUnitCode());
        cartItem.setBarcode(unit.getUnitName());
    }

    @Override
    public void onCountChanged(CountView cv, String text) {
        JxcCacheRecord cartItem = (JxcCacheRecord) rlCart.getTag();
        // A null tag means the product is not in the cart, so the edit is not stored.
        if (cartItem != null) {
            double count = 0d;
            // Each CountView child adds ratio times its count, with a blank or non-numeric count
            // adding 0; for example ratio 12 with "2" and ratio 1 with "1" sum to 25, undoing
            // getView's split.
            for (int i = 0; i < llCountViewJT.getChildCount(); i++) {
                View childView = llCountViewJT.getChildAt(i);
                if (childView instanceof CountView) {
                    count += ((CountView)childView).getUnit().getRatio()
                            * CommonUtils.parseDoubleOr(((CountView)childView).getCount(), 0);
                }
            }
            cartItem.setQuantity(CommonUtils.parseDoubleOrNull("" + count));
            ProductInfo productInfo = (ProductInfo)checkBox.getTag();
            double countreal = CommonUtils.toDoubleOr(cartItem.getQuantity(), 0d);
            double countBok = CommonUtils.toDoubleOr(cartItem.getAmount(), 0d);
            // With 25 entered and amount 24, delta is 1, stored in the tax rate and shown with the
            // chexiao_py label and 1; a missing amount counts as 0.
            double delta = countreal - countBok;
            cartItem.setTaxRate(delta);
            if (delta == 0d) {
                tvCount.setText(adapter.getContext().getString(R.string.chexiao_pp));
            } else {
                tvCount.setText((delta > 0 ? adapter.getContext().getString(R.string.chexiao_py) : adapter.getContext().getString(R.string.chexiao_pk)) +
                        "：" + PriceUtils.formatBaseQuantity(productInfo.getId(), Math.abs(delta),  adapter.modifyAllowed));
            }
        }
    }
}
