/*
 * Base list adapter that keeps a private cart of JxcCacheRecord entries next to the product list
 * it shows, plus flags that control editing and pricing. applyDetailConfig copies a
 * ProductSearchConfig into those flags and replaces the cart. Lookup and removal match records by
 * code and split them by their printed flag: true on one side, null or false on the other.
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
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.model.ProductSearchConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductCartBase extends BaseListAdapter {
    protected List<? extends ProductInfo> products;
    protected ProductLoadCallback presenter;
    /**
     * Created once and never replaced; setCartItems refills it, and getCartItems hands out this
     * same list.
     */
    private List<JxcCacheRecord> cartItems;
    protected boolean editable;
    protected boolean confirmed;
    protected List<ProductPromotion> extraList;
    public boolean customExt;
    protected boolean priceLocked;
    protected boolean inventoryRelated;
    protected boolean countCanZero;
    public boolean searchable;
    public boolean modifyAllowed;
    protected boolean showInventory;
    protected boolean modifyPriceCanZero;
    public String keyword;

    /**
     * Defaults allow editing, searching, modifying and zero price edits, and keep inventory shown;
     * price locking, zero counts and custom ext start off.
     */
    public ProductCartBase(Context context, List<? extends ProductInfo> products) {
        super(context);
        this.cartItems = new ArrayList();
        this.editable = true;
        this.confirmed = false;
        this.customExt = false;
        this.priceLocked = false;
        this.inventoryRelated = false;
        this.countCanZero = false;
        this.searchable = true;
        this.modifyAllowed = true;
        this.showInventory = true;
        this.modifyPriceCanZero = true;
        this.keyword = "";
        this.products = products;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isConfirmed() {
        return this.confirmed;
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

    public void setShowInventory(boolean showInventory) {
        this.showInventory = showInventory;
    }

    public void setModifyPriceCanZero(boolean modifyPriceCanZero) {
        this.modifyPriceCanZero = modifyPriceCanZero;
    }

    public void setModifyAllowed(boolean modifyAllowed) {
        this.modifyAllowed = modifyAllowed;
    }

    public boolean isModifyPriceCanZero() {
        return this.modifyPriceCanZero;
    }

    public boolean isMultiSelect() {
        return true;
    }

    public Class<?> getDetailClass() {
        return ProductDetailFullViewActivity.class;
    }

    public void setPresenter(ProductLoadCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * A null config leaves every flag and the cart unchanged. Each flag is copied from the config
     * field named on its line, so countCanZero is true only when both multiSelect and showPrice
     * are set.
     */
    public void applyDetailConfig(ProductSearchConfig config) {
        if (config != null) {
            this.searchable = config.showStock;
            this.setCountCanZero(config.multiSelect && config.showPrice);
            this.setConfirmed(config.readOnly);
            this.setCustomExt(config.printable);
            this.setPriceLocked(config.showCount);
            this.setInventoryRelated(config.checkable);
            this.setModifyPriceCanZero(config.pageable);
            this.setShowInventory(config.cacheable);
            // Replaces the cart with the config's jsonCache entries; a null jsonCache leaves the
            // cart empty.
            this.setCartItems(config.jsonCache);
            this.setEditable(config.editable);
            this.setModifyAllowed(config.enabled);
            this.setKeyword(config.label);
            this.setPriceLocked(config.showCount);
            this.setInventoryRelated(config.checkable);
        }

    }

    /**
     * Clears first, so passing null empties the cart; the entries are added to this adapter's own
     * list, not kept as the caller's list.
     */
    public void setCartItems(List<JxcCacheRecord> items) {
        this.cartItems.clear();
        if (items != null) {
            this.cartItems.addAll(items);
        }

    }

    /**
     * Returns the live list, so callers that add or remove entries change the cart directly.
     */
    public List<JxcCacheRecord> getCartItems() {
        return this.cartItems;
    }

    public JxcCacheRecord findFirstCartItem(String code) {
        return this.findCartItem(code, false);
    }

    public List<JxcCacheRecord> findCartItems(String code) {
        return this.listCartItems(code, false);
    }

    public void removeCartItemByCode(String code) {
        this.removeCartItem(code, false);
    }

    public void setCustomExt(boolean customExt) {
        this.customExt = customExt;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setExtraList(List<ProductPromotion> extraList) {
        this.extraList = extraList;
    }

    /**
     * Returns the first record in list order whose code matches and whose printed flag is true
     * when printed is set, or null or false otherwise; null when nothing matches. For example,
     * with A(null), A(true), A(false), asking for A and false gives the first one and asking for A
     * and true gives the second.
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
     * Uses the same match as findCartItem but collects every hit in a new list, which is empty
     * when nothing matches. For the A(null), A(true), A(false) example with printed false, it
     * returns the first and third.
     */
    public List<JxcCacheRecord> listCartItems(String code, boolean printed) {
        ArrayList matches = new ArrayList();
        if (this.getCartItems() != null) {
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
        }

        return matches;
    }

    // removes only the first matching item
    public void removeCartItem(String code, boolean printed) {
        if (this.getCartItems() != null) {
            for(int index = 0; index < this.getCartItems().size(); ++index) {
                JxcCacheRecord record = this.getCartItems().get(index);
                // The break right after removing is needed: the remove shifts later entries down,
                // and stopping keeps the index from skipping one.
                if (printed) {
                    if (record.getCode().equals(code) && record.getPrinted() != null && record.getPrinted()) {
                        this.getCartItems().remove(index);
                        break;
                    }
                } else if (record.getCode().equals(code) && (record.getPrinted() == null || !record.getPrinted())) {
                    this.getCartItems().remove(index);
                    break;
                }
            }
        }

    }
}
