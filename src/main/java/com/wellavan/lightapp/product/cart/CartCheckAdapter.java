/*
 * Shared base for cart list adapters that check cached records against the offline product table;
 * subclasses supply the row views. Each check looks up records by code through
 * ProductOfflineCache. validate first stops at the first record whose quantity breaks a limit. It
 * then prunes cartProducts down to codes still in the cart and fails if any entry remains, naming
 * the first one. allowZeroQuantity is the hook a subclass uses to make zero quantities fail.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class CartCheckAdapter extends BaseAdapter{

    protected Context context;
    protected List<? extends JxcCacheRecord> items;
    /**
     * Chooses the suffix of quantity messages: the product's unit when true, the record's barcode
     * when false.
     */
    protected boolean useCode;
    protected ResultCallback listener;

    /**
     * Starts empty; validate removes entries whose id matches no record code and treats any entry
     * that stays as a failure.
     */
    protected List<ProductInfo> cartProducts;

    public CartCheckAdapter(Context context, List<? extends JxcCacheRecord> items, boolean useCode) {
        this.context = context;
        this.items = items;
        this.useCode = useCode;
        cartProducts = new ArrayList<>();
    }

    public  JxcCacheRecord getCartItem(int position) {
        return items.get(position);
    }

    public void setListener(ResultCallback deleteListener) {
        this.listener = deleteListener;
    }

    /**
     * 是否存在离线数据中找不到或状态为0的商品
     */
    public boolean hasMissingProduct() {
        // Stops at the first record whose code is missing from the offline cache or whose product
        // status is "0"; an empty cart gives false.
        boolean hasMissingProduct = false;
        for (int i = 0; i < items.size(); i++) {
            ProductOfflineCache cache = ProductOfflineCache.getInstance(context);
            ProductInfo pd = cache.getProductById(items.get(i).getCode());
            if (pd == null || "0".equals(pd.status)) {
                hasMissingProduct = true;
                break;
            }
        }
        return hasMissingProduct;
    }

    /**
     * 是否允许商品数量为0
     */
    public boolean allowZeroQuantity() {
        // Zero quantities pass validate unless a subclass returns false here.
        return true;
    }

    public CartCheckResult validate(){
        CartCheckResult result = new CartCheckResult();

        for (int i = 0; i < items.size(); i++) {

            JxcCacheRecord item = items.get(i);
            ProductOfflineCache cache = ProductOfflineCache.getInstance(context);
            ProductInfo productInfo = cache.getProductById(item.getCode());

            // Records unknown to the offline cache are skipped rather than failed;
            // hasMissingProduct is the check that reports them.
            if (productInfo == null) {
                continue;
            }
            if (CommonUtils.toDoubleOr(item.getQuantity(), 0) > PriceUtils.getMaxAmount()){
                result.valid = false;
                result.message = productInfo.getName() +
                        ExmobiApp.getInstance().getString(R.string.num_check_tips_14) +
                        PriceUtils.getMaxAmount() + (useCode ? productInfo.getUnit() : item.getBarcode());
                break;
            }
            else if (item.getQuantity() == null){
                result.valid = false;
                result.message = productInfo.getName() + ExmobiApp.getInstance().getString(R.string.num_check_tips_21);
                break;
            }
            else if (CommonUtils.toDoubleOr(item.getQuantity(), 0) < 0){
                result.valid = false;
                result.message = productInfo.getName() +
                        ExmobiApp.getInstance().getString(R.string.num_check_tips_16) +
                        (useCode ? productInfo.getUnit() : item.getBarcode());
                break;
            }
            else if (item.getQuantity() != null &&
                    CommonUtils.toDoubleOr(item.getQuantity(), 0) == 0 &&
                    !allowZeroQuantity()){
                result.valid = false;
                result.message = productInfo.getName() +
                        ExmobiApp.getInstance().getString(R.string.num_check_tips_17) +
                        (useCode ? productInfo.getUnit() : item.getBarcode());
                break;
            }
        }

        //移除cartProducts中不在items里的商品
        List<ProductInfo> deleteList = new ArrayList<>();
        // Codes are collected into a list, so each membership test below scans every record code.
        List<String> itemIds = new ArrayList<>();
        for (JxcCacheRecord item : items) {
            itemIds.add(item.getCode());
        }
        for (ProductInfo p : cartProducts) {
            if(!itemIds.contains(p.getId())) {
                deleteList.add(p);
            }
        }
        cartProducts.removeAll(deleteList);

        //cartProducts中仍有商品时校验不通过
        if (cartProducts.size() > 0){
            result.valid = false;
            result.message = String.format(ExmobiApp.getInstance().getString(R.string.num_check_tips_22), cartProducts.get(0).getName());
        }

        // The dialog is suppressed only when neither check set a message.
        if (TextUtils.isEmpty(result.message)){
            result.showDialog = false;
        }

        return result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCartItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
