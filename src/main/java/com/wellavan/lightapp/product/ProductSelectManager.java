/*
 * Holds product selection state behind a lazily created singleton and maps each SceneType to its
 * list adapter, search hint, analytics event and check flag. The selected list, multiSelect flag,
 * loading dialog and public items, lastKeyword and orderCache fields all sit on that one instance,
 * so values set on one screen are still there on the next. addSelected, removeSelected,
 * removeSelectedByIds and setSelected change the selection, and getSelected hands back the live
 * list. launchProduct and launchProductById pass a product to PriceUtils with a callback that
 * holds the manager, context and activity class.
 */
package com.wellavan.lightapp.product;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.product.cart.ChepuSelectAdapter;
import com.wellavan.lightapp.product.cart.CxxsProductAdapter;
import com.wellavan.lightapp.product.cart.DmsProductAdapter;
import com.wellavan.lightapp.product.cart.JingPinReportAdapter;
import com.wellavan.lightapp.product.cart.ProductCartAdapter;
import com.wellavan.lightapp.product.cart.ProductCartBase;
import com.wellavan.lightapp.product.cart.ProductCartBaseNew;
import com.wellavan.lightapp.product.cart.ProductListAdapter;
import com.wellavan.lightapp.product.cart.ProductPriceAdapter;
import com.wellavan.lightapp.product.cart.ProductReturnAdapter;
import com.wellavan.lightapp.product.cart.ProductSelectAdapter;
import com.wellavan.lightapp.product.cart.ProductStockAdapter;
import com.wellavan.lightapp.product.cart.ProductStoreAdapter;
import com.wellavan.lightapp.product.cart.ProductStoreAdapter2;
import com.wellavan.lightapp.product.cart.PdsvListAdapter;
import com.wellavan.lightapp.product.cart.PdsvSingleListAdapter;
import com.wellavan.lightapp.product.cart.PromotionExchangeAdapter;
import com.wellavan.lightapp.product.cart.RealEnableStoreAdapter;
import com.wellavan.lightapp.product.cart.ReturnGoodsAdapter;
import com.wellavan.lightapp.product.cart.SalesProductAdapter;
import com.wellavan.lightapp.product.cart.SelectPdAdapterDms;
import com.wellavan.lightapp.product.cart.SelectProductAdapter;
import com.wellavan.lightapp.product.cart.SelectProductAdapter2;
import com.wellavan.lightapp.product.cart.SkuListAdapter;
import com.wellavan.lightapp.product.cart.StoreJinxiaoqiAdapter;
import com.wellavan.lightapp.product.cart.StoreUnitListAdapter;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductSelectManager {
    /**
     * Built on the first getInstance call and never cleared in this class.
     */
    private static ProductSelectManager instance;
    /**
     * The dialog last built by showLoading; set back to null only when dismissLoading closes a
     * showing dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Starts false; changed only by setMultiSelect and copied into each config from
     * getDisplaySettings.
     */
    private boolean multiSelect = false;

    /**
     * Keys for the switch methods below; a value that a switch lists no case for falls to that
     * switch's default branch.
     */
    public enum SceneType {
        DMS_ORDER,
        DMS_CP,
        PRODUCT,
        ORDER,
        DMS_CG_ORDER,
        SALES,
        STORE,
        DMS_STORE,
        STORE_JINXIAOQI,
        RETURN_GOODS,
        SKU,
        CXTH,
        CXXS_XS,
        CXXS_TH,
        CXXS_HH,
        CXXS_DHH,
        CXJQDH,
        DBD,
        CXXS_GIFT,
        PDSV,
        PDSV_MULT,
        JPSB,
        DMS_PD,
        CLPD_ZC,
        CLPD_HH,
        CLPD_TH,
        DEFAULT,

        DMS_CP_MANAGER,
    }

    /**
     * These public fields sit on the shared instance, so what one caller stores is seen by every
     * other getInstance caller.
     */
    public List<ProductPromotion> items = new ArrayList();
    public String lastKeyword = "";
    public HashMap<String, OrderBean> orderCache = new HashMap();
    /**
     * Kept in insertion order, and duplicates can occur because addSelected does no check.
     */
    private List<ProductInfo> selectedItems = new ArrayList();

    /**
     * Returns the same object on every call after the first.
     */
    public static ProductSelectManager getInstance() {
        if (instance == null) {
            instance = new ProductSelectManager();
        }
        return instance;
    }

    /**
     * Shows the loading dialog with no message text.
     */
    void showDefaultLoading(Context context) {
        showLoading("", context);
    }

    /**
     * Static form that takes the manager explicitly; same effect as calling showDefaultLoading on
     * it.
     */
    static void showDefaultLoading(ProductSelectManager manager, Context context) {
        manager.showDefaultLoading(context);
    }

    /**
     * A dialog that is already showing is reused and only its message changes; otherwise a new one
     * is built with the context passed. The isShowing check keeps it from being shown twice.
     */
    private void showLoading(String msg, Context context) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // An old dialog that is not showing is dropped, and the new one is tied to the context
            // of this call.
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDialog(false);
        }
    }

    /**
     * The reference is cleared only if the dialog was showing; a dialog that is not showing is
     * kept until the next showLoading replaces it.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Every path returns a new adapter. The seven scenes without a case (DMS_ORDER, DMS_CP,
     * DMS_CG_ORDER, DMS_STORE, DMS_PD, DEFAULT and DMS_CP_MANAGER) get a SelectProductAdapter, the
     * same as ORDER. A null sceneType throws NullPointerException from the enum switch.
     */
    public ProductCartBase createCartAdapter(SceneType sceneType, Context context, List<ProductInfo> products) {
        ProductCartBase adapter;
        switch (sceneType) {
            case ORDER:
                adapter = new SelectProductAdapter(context, products);
                break;
            case SALES:
                adapter = new SalesProductAdapter(context, products);
                break;
            case STORE:
                adapter = new ProductStoreAdapter2(context, products);
                break;
            case STORE_JINXIAOQI:
                adapter = new StoreJinxiaoqiAdapter(context, products);
                break;
            case SKU:
                adapter = new SkuListAdapter(context, products);
                break;
            case CXTH:
                adapter = new ProductStoreAdapter(context, products);
                break;
            case CXXS_XS:
                adapter = new ProductCartAdapter(context, products);
                break;
            case CXXS_TH:
                adapter = new ProductReturnAdapter(context, products);
                break;
            case CXXS_HH:
                adapter = new ProductPriceAdapter(context, products);
                break;
            case CXXS_DHH:
                adapter = new PromotionExchangeAdapter(context, products);
                break;
            case CXXS_GIFT:
                adapter = new CxxsProductAdapter(context, products);
                break;
            case CXJQDH:
                adapter = new ProductSelectAdapter(context, products);
                break;
            case RETURN_GOODS:
                adapter = new ReturnGoodsAdapter(context, products);
                break;
            case DBD:
                adapter = new RealEnableStoreAdapter(context, products);
                break;
            case PDSV:
                adapter = new PdsvListAdapter(context, products);
                break;
            case PDSV_MULT:
                adapter = new PdsvSingleListAdapter(context, products);
                break;
            case JPSB:
                adapter = new JingPinReportAdapter(context, products);
                break;
            // The three CLPD scenes share SelectProductAdapter2 and differ only in the cache key
            // string each passes.
            case CLPD_ZC:
                adapter = new SelectProductAdapter2(context, products, "cx_pd_zc_cache");
                break;
            case CLPD_HH:
                adapter = new SelectProductAdapter2(context, products, "cx_pd_hh_cache");
                break;
            case CLPD_TH:
                adapter = new SelectProductAdapter2(context, products, "cx_pd_th_cache");
                break;
            case PRODUCT:
                adapter = new ProductListAdapter(context, products);
                break;
            default:
                adapter = new SelectProductAdapter(context, products);
                break;
        }
        return adapter;
    }

    /**
     * Only CXXS_XS, CXXS_TH, CXXS_HH and CXXS_DHH get search_all_res; CXXS_GIFT and every other
     * scene get search_res.
     */
    public String getSearchHint(SceneType type, Context context) {
        switch (type) {
            case CXXS_XS:
            case CXXS_TH:
            case CXXS_HH:
            case CXXS_DHH:
                return context.getString(R.string.search_all_res);
            default:
                return context.getString(R.string.search_res);
        }
    }

    /**
     * Null is ignored. Adding the same product twice keeps two entries, and one removeSelected
     * call then takes out only the first.
     */
    public void addSelected(ProductInfo product) {
        if (product != null) {
            this.selectedItems.add(product);
        }
    }

    /**
     * Nothing is added to the selection here. The product goes to PriceUtils.requestItemDetail,
     * and the result is handled by an AddProductCallback holding this manager, the context and the
     * activity class.
     */
    public void launchProduct(ProductInfo product, Context context, Class<? extends Activity> activityClz) {
        AddProductCallback callback = new AddProductCallback(this, context, activityClz);
        PriceUtils.requestItemDetail(product, callback);
    }

    /**
     * Removes only the first entry whose id equals productId, then returns. A null or empty
     * productId fails the loop condition at once, and an id not in the list leaves the list
     * unchanged.
     */
    public void removeSelected(String productId) {
        for (int i = 0; i < this.selectedItems.size() && !TextUtils.isEmpty(productId); i++) {
            if (this.selectedItems.get(i).getId().equals(productId)) {
                this.selectedItems.remove(i);
                return;
            }
        }
    }

    /**
     * Looks the product up by code through PriceUtils.requestByCode and hands the result to a
     * DelProductCallback built like the one in launchProduct.
     */
    public void launchProductById(String productId, Context context, Class<? extends Activity> activityClz) {
        DelProductCallback callback = new DelProductCallback(this, context, activityClz);
        PriceUtils.requestByCode(productId, callback);
    }

    /**
     * The elements are copied into the manager's own list, so later changes to the argument list
     * do not reach it. setSelected(getSelected()) empties the list, because clear runs before
     * addAll reads that same list.
     */
    public void setSelected(List<ProductInfo> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Only DMS_STORE, DMS_ORDER, DMS_CG_ORDER, DMS_CP and DMS_PD get an adapter. Every other
     * scene, DMS_CP_MANAGER included, returns null, so callers must check the result before using
     * it.
     */
    public ProductCartBaseNew createDmsCartAdapter(SceneType sceneType, Context context, List<ProductInfo> selectedItems) {
        ProductCartBaseNew adapter;
        switch (sceneType) {
            case DMS_STORE:
                adapter = new StoreUnitListAdapter(context, selectedItems);
                break;
            case DMS_ORDER:
                adapter = new SelectPdAdapterDms(context, selectedItems);
                break;
            case DMS_CG_ORDER:
                adapter = new DmsProductAdapter(context, selectedItems);
                break;
            case DMS_CP:
                adapter = new ChepuSelectAdapter(context, selectedItems);
                break;
            case DMS_PD:
                adapter = new ProductStockAdapter(context, selectedItems);
                break;
            default:
                adapter = null;
                break;
        }
        return adapter;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the manager's
     * selection.
     */
    public List<ProductInfo> getSelected() {
        return this.selectedItems;
    }

    /**
     * Null data is skipped; otherwise the product's id is passed to launchProductById.
     */
    public void launchProductItem(ProductInfo data, Context context, Class<? extends Activity> activityClz) {
        if (data != null) {
            launchProductById(data.getId(), context, activityClz);
        }
    }

    /**
     * Logs one MobclickAgent event per call, keyed by scene. PRODUCT, DMS_STORE, CXXS_GIFT, PDSV,
     * PDSV_MULT, DEFAULT and DMS_CP_MANAGER have no case and log order_scan_select, the same as
     * ORDER.
     */
    public void trackScanEvent(SceneType type, Context context) {
        switch (type) {
            case ORDER:
                MobclickAgent.onEvent(context, "order_scan_select");
                return;
            case SALES:
                MobclickAgent.onEvent(context, "sale_scan_select");
                return;
            case STORE:
            case STORE_JINXIAOQI:
                MobclickAgent.onEvent(context, "store_scan_select");
                return;
            case SKU:
                MobclickAgent.onEvent(context, "sku_scan_select");
                return;
            case CXTH:
                MobclickAgent.onEvent(context, "chexiao_tihuoshenqing_scan_select");
                return;
            case CXXS_XS:
            case CXXS_TH:
            case CXXS_HH:
            case CXXS_DHH:
                MobclickAgent.onEvent(context, "chexiao_xiaoshoudan_scan_select");
                return;
            case CXJQDH:
                MobclickAgent.onEvent(context, "chexiao_jiangquanduihuan_scan_select");
                return;
            case RETURN_GOODS:
                MobclickAgent.onEvent(context, "return_scan_select");
                return;
            case DBD:
                MobclickAgent.onEvent(context, "diaobodan_scan_select");
                return;
            case JPSB:
                MobclickAgent.onEvent(context, "jingpin_scan_select");
                return;
            case CLPD_ZC:
            case CLPD_HH:
            case CLPD_TH:
                MobclickAgent.onEvent(context, "chexiao_pandian_scan_select");
                return;
            case DMS_ORDER:
                MobclickAgent.onEvent(context, "dms_order_scan_select");
                return;
            case DMS_CG_ORDER:
                MobclickAgent.onEvent(context, "dms_cg_order_scan_select");
                return;
            case DMS_CP:
                MobclickAgent.onEvent(context, "dms_chepuxiaoshou_scan_select");
                return;
            case DMS_PD:
                MobclickAgent.onEvent(context, "dms_kucunpandian_scan_select");
                return;
            default:
                MobclickAgent.onEvent(context, "order_scan_select");
                return;
        }
    }

    /**
     * Each comma-separated piece removes at most one matching entry. For "a,,b" the empty middle
     * piece is skipped by removeSelected's empty check; a null or empty string does nothing.
     */
    public void removeSelectedByIds(String selectedIds) {
        if (!TextUtils.isEmpty(selectedIds)) {
            for (String id : selectedIds.split(",")) {
                removeSelected(id);
            }
        }
    }

    public boolean isMultiSelect() {
        return this.multiSelect;
    }

    /**
     * Returns false only for CLPD_ZC, CLPD_HH, CLPD_TH and DMS_PD; every other scene returns true.
     */
    public boolean isNotCheckScene(SceneType type, Context context) {
        switch (type) {
            case CLPD_ZC:
            case CLPD_HH:
            case CLPD_TH:
            case DMS_PD:
                return false;
            default:
                return true;
        }
    }

    /**
     * The display settings of a scene's product list (the van-sale return list reads them).
     */
    public com.wellavan.lightapp.product.model.ProductSearchConfig getDisplaySettings(SceneType scene, Context context) {
        com.wellavan.lightapp.product.model.ProductSearchConfig config = new com.wellavan.lightapp.product.model.ProductSearchConfig();
        // A new config is built on each call, so a later setMultiSelect does not change configs
        // already handed out; multiSelect is the only field set here.
        config.multiSelect = multiSelect;
        return config;
    }
}
