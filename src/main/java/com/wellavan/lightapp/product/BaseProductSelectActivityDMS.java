/*
 * Lets a user pick products from an offline product cache through a category list, a paged product
 * list backed by a cart adapter, a search box filled by typing or QR scans, and a brand filter
 * popup. onCreate reads the search options and starts offline data loading. initViews must run
 * before bindListeners, setupAdapter and loadTypes, which use the views it looks up. loadProducts
 * writes filter state into params.sortType and appends cache results to the products list shared
 * with the adapter. Chosen cart records pass validateProducts before subclasses receive them
 * through onProductsSelected.
 */
package com.wellavan.lightapp.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.base.model.SelectableItem;
import com.wellavan.base.qr.OrderCaptureActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.cart.FilterItemAdapter;
import com.wellavan.lightapp.product.cart.ProductCartBaseNew;
import com.wellavan.lightapp.product.cart.ProductTypeAdapter;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductCategoryNode;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.model.ProductSearchOptions;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.product.net.ProductTask;
import com.wellavan.lightapp.product.response.ProductRequest;
import com.wellavan.lightapp.product.response.ProductResponse;
import com.wellavan.lightapp.view.EditTextHasClear;
import com.wellavan.lightapp.view.NoNetView;
import com.wellavan.lightapp.view.SlidePopupHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 存货选取基类，包含存货列表搜索及存货列表滑动加载功能。
 */

public abstract class BaseProductSelectActivityDMS extends WqBaseActivity implements View.OnClickListener {
    /** 商品类型列表 */

    ListView typeListView;
    /**
     * Built by setupAdapter over the products list; the add button validates and submits its cart
     * items.
     */
    ProductCartBaseNew adapter;

    /** 商品显示列表 */
    CustomListview productListView;
    /** 无数据view */
    private NoNetView noDataView;

    /** 查询的相关参数 */
    ProductSearchOptions params;

    /**
     * Created in loadTypes. Its selected code drives the type filter in loadProducts and the
     * recent-list reload in handleMessage.
     */
    ProductTypeAdapter typeAdapter;
    EditTextHasClear searchEdit;
    private View scanView;
    private TitleBar titleBar;
    private Button addButton;
    /**
     * Handed to the cart adapter. loadProducts clears it on page "1" and appends each later page,
     * so it holds every page loaded so far.
     */
    List<ProductInfo> products = new ArrayList<>();
    /**
     * The all entry comes first, then the recent entry when showSummary is set, then the cached
     * category tree.
     */
    List<ProductCategoryNode> types = new ArrayList<>();
    TextView brandText;
    private CheckBox allCheckBox;
    private View brandLayout;
    /**
     * Rebuilt by loadBrands: an all entry with an empty id, then the values the cache returns for
     * params.sortType.prodIds.
     */
    List<SelectableItem> brands = new ArrayList<>();
    private View searchLayout;

    public com.wellavan.lightapp.view.SlidePopupHelper filterPopup;
    /** 是否已自动选中默认分类 */
    boolean autoSelectDone = false;
    /**
     * Holds params.sortType.recentIds as it was in onCreate, before handleMessage can overwrite
     * that field.
     */
    String previousSelection = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to true. When it is false, none of the setup below runs, including
        // setContentView and the EventBus registration.
        boolean isInit = getIntent().getBooleanExtra("isInit", true);
        if (isInit) {
            setContentView(R.layout.base_product_select_layout_dms);
            params = (ProductSearchOptions) getIntent().getSerializableExtra("param");
            if (params == null) {
                params = new ProductSearchOptions();
            }
            // Later code reads and writes params.sortType without null checks, so an empty options
            // object is supplied here.
            if (params.sortType == null) {
                params.sortType = new ProductSelectOptions();
            }
            previousSelection = params.sortType.recentIds;
            // Registers this activity for hasData callbacks, which carry cart updates and
            // back-navigation selections.
            EventBus.getInstance().addObserver(this);
            DataLoader.loadOfflineData(mContext, true, false, new OfflineSyncCallback(this));
        }
    }

    /**
     * Looks up every view field and needs the layout and params set by onCreate. The all checkbox
     * is made INVISIBLE, so it keeps its space, when showFilter is off. Load-more starts disabled
     * until loadProducts sees a full page.
     */
    final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        brandText = (TextView) findViewById(R.id.tvBrand);
        brandLayout = findViewById(R.id.rlBrand);
        searchEdit = (EditTextHasClear) findViewById(R.id.etSearch);
        allCheckBox = (CheckBox) findViewById(R.id.cbAll);
        allCheckBox.setVisibility(params.showFilter ? View.VISIBLE : View.INVISIBLE);
        allCheckBox.setChecked(params.sortType.allChecked);

        typeListView = (ListView) findViewById(R.id.type);
        productListView = (CustomListview) findViewById(R.id.clv);
        View bottomlayout = findViewById(R.id.llBottom);
        addButton = (Button) findViewById(R.id.addProduct);
        searchLayout = findViewById(R.id.rlSearch);
        scanView = findViewById(R.id.ibScan);
        noDataView = (NoNetView) findViewById(R.id.noData);

        if (!params.showSearch) {
            bottomlayout.setVisibility(View.GONE);
        }
        productListView.disableLoadMore();
        typeListView.setOnItemClickListener(new TreeItemClickListener(this));
    }

    /**
     * Most listeners are small classes that receive this activity. The search area, scan button
     * and add button are handled by onClick here.
     */
    final void bindListeners() {
        titleBar.leftButton.setOnClickListener(new CancelClickListener2(this));
        titleBar.rightTextButton.setOnClickListener(new SelectedListClickListener(this));
        searchLayout.setOnClickListener(this);
        scanView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        brandLayout.setOnClickListener(new PopupAnchorClickListener(this));
        productListView.setonRefreshListener(new ListRefreshListener(this));/**设置刷新事件*/
        productListView.setonHistoryListener(new ListPageLoadListener(this));/**设置加载历史事件事件*/
        productListView.setonHistoryDonotDragListener(new ListLoadMoreListener(this));// 设置点击加载更多
        allCheckBox.setOnCheckedChangeListener(new StockCheckedChangeListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Chooses the cart adapter type by params.filterType through ProductSelectManager and hands it
     * the shared products list. The title and OK label come from the subclass hooks.
     */
    final void setupAdapter() {
        adapter = ProductSelectManager.getInstance().createDmsCartAdapter(params.filterType, this, products);
        adapter.applyListConfig(params);
        adapter.setPresenter(new ProductPagingCallback(this));
        productListView.setAdapter(adapter);
        titleBar.setTitleText(getTitleText(params));
        titleBar.iconButtonLayout.setVisibility(View.GONE);
        titleBar.buttonLayout.setVisibility(View.VISIBLE);
        titleBar.rightTextButton.setVisibility(View.VISIBLE);
        titleBar.rightTextButton.setText(getOkLabel(params));
    }

    public abstract String getTitleText(ProductSearchOptions param);

    public abstract void onProductsSelected(List<JxcCacheRecord> jxcCacheRecords);

    /**************************** handler事件 ******************************/
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // For this message code, obj is a ProductResponse. Success with code "1" stores
            // response.data as the recent ids. Any other outcome stores a fixed placeholder id and
            // shows the message, or the connect-timeout text when the message is blank. If "-2" is
            // selected, which is the id loadTypes gives the recent entry, the list is reloaded
            // from page 1 so the new ids apply.
            case 10312:
                ProductResponse response = (ProductResponse) msg.obj;
                String msgContent = response.message;
                if (CommonUtils.isBlank(msgContent)) {
                    msgContent = getString(R.string.connect_timeout);
                }
                if (response.isSuccess() && "1".equals(response.code)) {
                    params.sortType.recentIds = response.data;
                } else {
                    params.sortType.recentIds = "-1234567";
                    showToast(msgContent);
                }
                if (typeAdapter.getSelectedCode().equals("-2")) {
                    params.sortType.pageIndex = "1";
                    queryWithKeyword();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /*****************************************************
     * EventBus监听事件
     **************************************************/
    @Override
    public void hasData(EventBus.DataEvent event) {
        // Only HashMap payloads are handled, and the record list sits under "key". When an
        // "isBack" entry is present, the list is validated and, if it passes, handed to the
        // subclass. Otherwise a non-null list replaces the adapter's cart items.
        if (event.data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) event.data;
            List<JxcCacheRecord> products = (List<JxcCacheRecord>) map.get("key");
            if (map.containsKey("isBack")) {
                List<JxcCacheRecord> selectedProducts = validateProducts(products);
                if (selectedProducts != null) {
                    onProductsSelected(selectedProducts);
                }
            } else if (products != null) {
                adapter.setCartItems(products);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /*****************************************************
     * 监听事件
     **************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 102 is the request code onClick uses for the scanner. Setting the scanned text
                // into the search box fires its text watcher.
                case 102:
                    // 二维码扫码
                    Bundle bundle = data.getBundleExtra("qrResult");
                    String codeText = bundle.getString("result");
                    searchEdit.setText(codeText);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through cancel, so the listed activities are closed too and not just this one.
        cancel();
    }

    /**
     * Runs once offline data is ready. In multi-select mode it requests customer prices and runs
     * no local query. Otherwise it resets paging to page 1 and starts one query in one of three
     * ways. A preset extraKey goes into the search box. On the first load with showSummary and
     * showImage, it simulates a click on row 1, which is the recent entry because loadTypes always
     * places it there when showSummary is set. In any other case it queries with the current text.
     */
    final void onLoadFinished() {
        if (params.multiSelect) {
            loadRemoteData();
        } else {
            dismissProgressDialog();
            productListView.onRefreshComplete("");

            /**页码重置*/
            params.sortType.pageIndex = "1";
            if (!TextUtils.isEmpty(params.extraKey)) {
                searchEdit.setText(params.extraKey);
            } else if (params.showSummary && params.showImage && !autoSelectDone) {
                autoSelectDone = true;
                typeListView.performItemClick(typeListView.getAdapter().getView(1, null, null), 1,
                        typeListView.getItemIdAtPosition(1));
            } else {
                queryWithKeyword();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibScan:
                // The scanner starts with request code 102, which onActivityResult matches to
                // route the result into the search box.
                ProductSelectManager.getInstance().trackScanEvent(params.filterType, mContext);
                //打开二维码扫描
                Intent intent = new Intent(mContext, OrderCaptureActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.addProduct:
                // Submits the whole cart, and only when validateProducts does not return null.
                List<JxcCacheRecord> selectedProducts = validateProducts(adapter.getCartItems());
                if (selectedProducts != null) {
                    onProductsSelected(selectedProducts);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live options object that loadProducts and handleMessage change, not a copy.
     */
    public ProductSearchOptions getSearchParams() {
        return params;
    }

    /**
     * Wraps one record in a list and validates it. A null record shows the please-select toast and
     * yields null.
     */
    private List<JxcCacheRecord> toProductList(JxcCacheRecord product) {
        List<JxcCacheRecord> products = null;
        if (product == null) {
            showToast(getString(R.string.please_select_pd));
        } else {
            products = new ArrayList<>();
            products.add(product);
            products = validateProducts(products);
        }
        return products;
    }

    /**
     * 取消返回
     */
    final void cancel() {
        // Posts close_activity to the listed classes only when the list is non-empty, and finishes
        // in every case. params.classes must be non-null here.
        if (params.classes.size() > 0) {
            EventBus.getInstance().post("close_activity", null, params.classes);
        }
        finish();
    }

    /**
     * Keeps both OK buttons in step. For example, count 3 enables them and appends "(3)" to their
     * labels. Zero or less disables them and restores the plain labels.
     */
    private void updateOkButton(int count) {
        if (count > 0) {
            addButton.setEnabled(true);
            addButton.setText(getString(R.string.ok) + "(" + count + ")");
            titleBar.rightTextButton.setEnabled(true);
            titleBar.rightTextButton.setText(getOkLabel(params) + "(" + count + ")");
        } else {
            addButton.setEnabled(false);
            addButton.setText(getString(R.string.ok));
            titleBar.rightTextButton.setEnabled(false);
            titleBar.rightTextButton.setText(getOkLabel(params));
        }
    }

    public abstract String getOkLabel(ProductSearchOptions params);

    /**
     * 加载本地选取库存品
     */
    private void loadProducts(String searchKey) {
        //查询第一页时清空列表
        if ("1".equals(params.sortType.pageIndex)) {
            products.clear();
        }
        // Query state is written into params.sortType before the cache lookup. A null brand tag,
        // as loadBrands leaves it, means no brand filter.
        params.sortType.allChecked = allCheckBox.isChecked();
        params.sortType.brandId = brandText.getTag() == null ? "" : brandText.getTag().toString();

        // The all entry, the recent entry ("-2") and a blank code give no type filter. Otherwise
        // the selected id is joined with its descendant ids, so "12" with descendants "15,16"
        // gives "12,15,16".
        params.sortType.typeIds = "-2".equals(typeAdapter.getSelectedCode()) ? "" : CommonUtils.isBlank(typeAdapter.getSelectedCode()) ? "" : typeAdapter.getSelectedCode() + ","
                + ProductOfflineCache.getInstance(mContext).getDescendantIds(typeAdapter.getSelectedCode());
        // Strips the trailing comma left when there are no descendant ids, turning "12," into
        // "12".
        if (params.sortType.typeIds.endsWith(",")) {
            params.sortType.typeIds = params.sortType.typeIds.substring(0, params.sortType.typeIds.length() - 1);
        }

        params.sortType.keyword = searchKey;
        // These two prints bracket the cache query with millisecond timestamps to measure its
        // duration.
        System.out.println("time=======查询数据开始==========" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
        List<ProductInfo> proList = ProductOfflineCache.getInstance(mContext).queryProducts(params.sortType);
        System.out.println("time=======查询数据完成==========" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
        if (proList != null && proList.size() > 0) {
            products.addAll(proList);
        }
        //判断listview滑动状态
        if (proList != null && (proList.size() + "").equals(params.sortType.pageSize)) {
            productListView.enableLoadMore();
        } else {
            productListView.disableLoadMore();
        }

        // Because products accumulates across pages, the no-data view appears only when nothing
        // was loaded at all.
        if (products.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.showMessage(getString(R.string.no_data));
            productListView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    final void queryWithKeyword() {
        loadProducts(searchEdit.getText().toString());
    }

    /**
     * Returns the same list when it passes and null otherwise. A null list shows the please-select
     * toast. A non-selectable adapter rejects silently. A price-locked adapter checks the records
     * against the loaded products and shows the check's message only when it asks for a dialog.
     */
    private List<JxcCacheRecord> validateProducts(List<JxcCacheRecord> records) {
        if (records == null) {
            showToast(getString(R.string.please_select_pd));
            records = null;
        } else if (!adapter.isSelectable()) {
            records = null;
        } else if (adapter.isPriceLocked()) {
            CartCheckResult result = PriceUtils.buildCheckResultWithFlag(records, products, params.printable);
            if (!result.valid) {
                if (result.showDialog && !CommonUtils.isBlank(result.message)) {
                    showToast(result.message);
                }
                records = null;
            }
        }
        return records;
    }

    /**
     * Appends to types without clearing it, so each call adds another full set of entries. The
     * recent entry is only present when showSummary is set.
     */
    final void loadTypes() {
        // 全部分类
        ProductCategoryNode node = new ProductCategoryNode();
        node.leaf = true;
        node.code = getString(R.string.home_all_type);
        node.id = "-1";
        node.name = "";
        types.add(node);

        if (params.showSummary) {
            ProductCategoryNode recentNode = new ProductCategoryNode();
            recentNode.leaf = true;
            recentNode.code = getString(R.string.recent);
            recentNode.id = "-2";
            recentNode.name = "";
            types.add(recentNode);
        }

        List<ProductCategoryNode> treeTypes = ProductOfflineCache.getInstance(mContext).getTypeTree(null);
        if (treeTypes != null) {
            types.addAll(treeTypes);
        }
        typeAdapter = new ProductTypeAdapter(mContext, types);
        // The synthetic all entry, id "-1", is the initial selection.
        typeAdapter.setSelected(node);
        typeListView.setAdapter(typeAdapter);
    }

    /**
     * Rebuilds brands in place with the all entry checked first. It resets the brand label and
     * clears the tag so the next query has no brand filter.
     */
    private void loadBrands() {
        brands.clear();
        SelectableItem item = new SelectableItem("", getString(R.string.home_all));

        item.setChecked(true);
        brands.add(item);
        List<SelectableItem> dbBrands = ProductOfflineCache.getInstance(mContext).listDistinctValuesByIds(params.sortType.prodIds);
        if (dbBrands != null) {
            brands.addAll(dbBrands);
        }
        brandText.setTag(null);
        brandText.setText(getString(R.string.label_print_14));
    }

    /**
     * Builds the brand list popup, but shows nothing here. Item clicks and popup status changes go
     * to listener classes that receive this activity.
     */
    private void showFilterPopup() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        View popView = mInflater.inflate(R.layout.pd_select_filter, null);
        ListView lv = (ListView) popView
                .findViewById(R.id.lv);
        // The adapter receives the brands list itself, and loadBrands then clears and refills that
        // same list object.
        FilterItemAdapter brandAdapter = new FilterItemAdapter(mContext, brands);

        loadBrands();
        lv.setOnItemClickListener(new BrandItemClickListener(this));


        lv.setAdapter(brandAdapter);

        filterPopup = new SlidePopupHelper(
                mContext, popView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, SlidePopupHelper.PopupType.TYPE_TOP);

        filterPopup.setStatusListener(new BrandPopupStatusListener(this));
    }

    /**************************************** 自定义方法 ***************************************/
    public com.wellavan.lightapp.product.cart.ProductCartBaseNew getAdapter() {
        return adapter;
    }

    /**
     * Starts a ProductTask that is given mHandler. handleMessage is where a ProductResponse is
     * read.
     */
    private void requestProducts() {
        /** 请求商品数据 */
        ProductRequest request = new ProductRequest(
                auth_code, params.label);
        // 拿到执行requst的task，然后start
        ProductTask task = new ProductTask(
                mHandler, request);
        task.start();
    }

    /**
     * Reloads offline data. OfflineCheckCallback leads to onOfflineCheckPassed or
     * onOfflineCheckFailed.
     */
    private void syncOfflineData() {
        DataLoader.reloadOfflineData(mContext, true, true, true, new OfflineCheckCallback(this));
    }

    /**
     * Used in multi-select mode instead of the local query, and passes the display flags from
     * params along with PriceUpdateCallback.
     */
    private void loadRemoteData() {
        PriceUtils.requestCustomerPriceFull(this, "", params.label, params.filterType, new PriceUpdateCallback(this), true, params.editable, params.showCount, params.clickable);
    }

    /**
     * The two buttons carry the ids button2 (exit) and button1 (try again), which tell them apart
     * in DialogButtonClickListener.
     */
    final void showUpdateFailedDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "",
                getString(R.string.update_offline_failure), ConfirmDialog.TYPE_CUSTOM,
                new DialogButtonClickListener(this));

        confirmDialog.addButton(getString(R.string.im_exit_group), R.id.button2);

        // 再试一次
        confirmDialog.addButton(getString(R.string.try_again), R.id.button1);
        confirmDialog.show();
    }


    /** 离线数据检测失败 */
    final void onOfflineCheckFailed() {
        showUpdateFailedDialog();
    }

    /** 离线数据检测通过 */
    final void onOfflineCheckPassed() {
        onLoadFinished();
    }

    /**
     * These static helpers let other code in this package, such as the listener classes, reach the
     * private steps of a given activity.
     */
    static void selectProduct(BaseProductSelectActivityDMS activity, JxcCacheRecord record) {
        List<JxcCacheRecord> records = activity.toProductList(record);
        if (records != null) {
            activity.onProductsSelected(records);
        }
    }

    static List<JxcCacheRecord> validateProducts(BaseProductSelectActivityDMS activity, List<JxcCacheRecord> records) {
        return activity.validateProducts(records);
    }

    static void updateOkButton(BaseProductSelectActivityDMS activity, int count) {
        activity.updateOkButton(count);
    }

    static void showFilterPopup(BaseProductSelectActivityDMS activity) {
        activity.showFilterPopup();
    }

    static void syncOfflineData(BaseProductSelectActivityDMS activity) {
        activity.syncOfflineData();
    }

    static void loadBrands(BaseProductSelectActivityDMS activity) {
        activity.loadBrands();
    }

    static void requestProducts(BaseProductSelectActivityDMS activity) {
        activity.requestProducts();
    }
}
