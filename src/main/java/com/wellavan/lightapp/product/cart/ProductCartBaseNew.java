/*
 * Base list adapter that keeps a private cart of JxcCacheRecord entries next to its product list,
 * plus flags for pricing, zero counts and editing. applyListConfig copies a ProductSearchOptions
 * into the flags and replaces the cart. Lookups match records by code and split them by their
 * printed flag: true on one side, null or false on the other. One lookup also matches the remark,
 * and removal drops every match.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.adapter.BaseListAdapter;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSearchOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductCartBaseNew extends BaseListAdapter {
    protected ProductLoadCallback presenter;
    /**
     * Created once; setCartItems refills it in place, and getCartItems returns this same list.
     */
    private List<JxcCacheRecord> cartItems;
    protected boolean editable;
    protected List<? extends ProductInfo> products;
    protected boolean priceLocked;
    public boolean customExt;
    protected boolean inventoryRelated;
    protected boolean modifyAllowed;
    public boolean showPrice;
    protected boolean modifyPriceCanZero;
    protected boolean countCanZero;
    protected boolean productCountCanZero;
    protected String keyword;

    /**
     * Unlike ProductCartBase, modifying starts off here and zero counts start allowed; editing,
     * showing prices and zero price edits also start on.
     */
    public ProductCartBaseNew(Context context, List<? extends ProductInfo> products) {
        super(context);
        this.cartItems = new ArrayList();
        this.editable = true;
        this.priceLocked = false;
        this.customExt = false;
        this.inventoryRelated = false;
        this.modifyAllowed = false;
        this.showPrice = true;
        this.modifyPriceCanZero = true;
        this.countCanZero = true;
        this.productCountCanZero = true;
        this.keyword = "";
        this.products = products;
    }

    public boolean isSelectable() {
        return true;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setInventoryRelated(boolean inventoryRelated) {
        this.inventoryRelated = inventoryRelated;
    }

    public boolean isInventoryRelated() {
        return this.inventoryRelated;
    }

    public void setPriceLocked(boolean priceLocked) {
        this.priceLocked = priceLocked;
    }

    public boolean isPriceLocked() {
        return this.priceLocked;
    }

    public void setCountCanZero(boolean countCanZero) {
        this.countCanZero = countCanZero;
    }

    public void setProductCountCanZero(boolean productCountCanZero) {
        this.productCountCanZero = productCountCanZero;
    }

    public boolean isProductCountCanZero() {
        return this.productCountCanZero;
    }

    public void setModifyPriceCanZero(boolean modifyPriceCanZero) {
        this.modifyPriceCanZero = modifyPriceCanZero;
    }

    public void setModifyAllowed(boolean modifyAllowed) {
        this.modifyAllowed = modifyAllowed;
    }

    public boolean isTitleVisible() {
        return true;
    }

    public Class<?> getDetailClass() {
        return ProductDetailFullViewActivity.class;
    }

    public void setPresenter(ProductLoadCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * A null options object changes nothing. modifyAllowed is set only when both multiSelect and
     * showPrice are true, and the other flags take the options field named on their line.
     */
    public void applyListConfig(ProductSearchOptions options) {
        if (options != null) {
            this.showPrice = options.showPrice;
            this.setModifyAllowed(options.multiSelect && options.showPrice);
            this.setPriceLocked(options.readOnly);
            this.setCustomExt(options.printable);
            this.setInventoryRelated(options.checkable);
            this.setProductCountCanZero(options.autoRefresh);
            this.setCountCanZero(options.pageable);
            // Replaces the cart with the options' jsonCache entries, or empties it when that list
            // is null.
            this.setCartItems(options.jsonCache);
            this.setEditable(options.editable);
            this.setModifyPriceCanZero(options.showTotal);
            this.setKeyword(options.label);
            this.setInventoryRelated(options.checkable);
        }

    }

    /**
     * Clears before adding, so a null argument leaves the cart empty; entries are copied into this
     * adapter's own list.
     */
    public void setCartItems(List<JxcCacheRecord> items) {
        this.cartItems.clear();
        if (items != null) {
            this.cartItems.addAll(items);
        }

    }

    public List<JxcCacheRecord> getCartItems() {
        return this.cartItems;
    }

    public JxcCacheRecord findFirstCartItem(String code) {
        return this.findCartItem(code, false);
    }

    public void removeCartItemsByCode(String code) {
        this.removeCartItems(code, false);
    }

    public void setCustomExt(boolean customExt) {
        this.customExt = customExt;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * First record in list order with this code and the requested printed state, where not printed
     * means null or false; null when none matches.
     */
    public JxcCacheRecord findCartItem(String code, boolean printed) {
        if (this.getCartItems() != null) {
            for(int index = 0; index < this.getCartItems().size(); ++index) {
                JxcCacheRecord record = this.getCartItems().get(index);
                if (printed) {
                    if (record.getCode().equals(code) && record.getPrinted() != null && record.getPrinted()) {
                        return record;
                    }
                } else if (record.getCode().equals(code) && (record.getPrinted() == null || !record.getPrinted())) {
                    return record;
                }
            }
        }

        return null;
    }

    /**
     * Looks only among records not marked printed, and also requires the remark to match.
     */
    public JxcCacheRecord findCartItem(String code, String remark) {
        return this.findCartItemByCodeAndKey(code, remark, false);
    }

    /**
     * All three of code, printed state and remark must match. A record with a null remark throws
     * on equals, and the catch then ends the search with null, even if a later record would have
     * matched.
     */
    public JxcCacheRecord findCartItemByCodeAndKey(String code, String remark, boolean printed) {
        try {
            if (this.getCartItems() != null) {
                for (int index = 0; index < this.getCartItems().size(); ++index) {
                    JxcCacheRecord record = this.getCartItems().get(index);
                    if (printed) {
                        if (record.getCode().equals(code) && record.getPrinted() != null && record.getPrinted() && record.getRemark().equals(remark))
                            return record;
                    } else if (record.getCode().equals(code) && (record.getPrinted() == null || !record.getPrinted()) && record.getRemark().equals(remark)) {
                        return record;
                    }
                }
            }
        }catch (Exception e){
            // lookup failures are treated as not found
        }

        return null;
    }

    // removes every matching item
    public void removeCartItems(String code, boolean printed) {
        if (this.getCartItems() != null) {
            // Matches are collected first and removed together afterwards, so removals do not
            // shift entries under the index loop and cause one to be skipped.
            ArrayList matches = new ArrayList();

            for(int index = 0; index < this.getCartItems().size(); ++index) {
                JxcCacheRecord record = this.getCartItems().get(index);
                if (printed) {
                    if (record.getCode().equals(code) && record.getPrinted() != null && record.getPrinted()) {
                        matches.add(record);
                    }
                } else if (record.getCode().equals(code) && (record.getPrinted() == null || !record.getPrinted())) {
                    matches.add(record);
                }
            }

            // removeAll drops every element that equals a collected match; afterwards the
            // temporary list is emptied.
            this.getCartItems().removeAll(matches);
            matches.clear();
        }

    }
}
