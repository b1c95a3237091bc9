/*
 * Collects the customer, warehouse, related order and product lines for a new or modified customer
 * return, then passes them to CustomerReturnGoodsSaveOrderActivity. onCreate empties the JxcCache
 * product list under CUSTOMER_KEY. When modifying, it refills that list from the edited order,
 * then selects the customer and starts a warehouse request whose reply arrives on handler.
 * updateViews rebuilds productList, the display lines and the related order number from that cache
 * on every resume and customer change, so the cache, not productList, is the state shared with the
 * save step. "Next" checks customer, warehouse and products in that order before opening the save
 * screen, and an EventBus event closes this screen after a save.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineDataCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;
import com.wellavan.lightapp.returngoods.request.ReturnRequest;
import com.wellavan.lightapp.returngoods.request.ReturnRequestThread;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;
import com.wellavan.lightapp.view.SingleSelectViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * New customer return of the type picked before: customer, warehouse, the related order and the
 * products taken back from it (kept in JxcCache under CUSTOMER_KEY), then "next" to save.
 */
public class CustomerReturnGoodsAddActy extends WqBaseActivity implements View.OnClickListener {

    /**
     * Key that the product rows are stored and loaded under in JxcCache; the save activity reads
     * and clears the same key, so the two screens must use this one constant.
     */
    static final String CUSTOMER_KEY = "customer_return_goods";

    /** The customer of the return being written. */
    static class OrderData {
        /**
         * Null until selectCustomer runs, and clear sets it back to null; onClick treats null as
         * no customer chosen and blocks both the related order and "next".
         */
        CustomerInfo customer;

        CustomerInfo getCustomerInfo() {
            return customer;
        }

        void clear() {
            customer = null;
        }
    }

    final OrderData orderData = new OrderData();
    ConfirmDialog cancelDialog;
    ConfirmDialog clearDialog;
    ConfirmDialog relevantOrdersDialog;
    CustomerSelectView_Vertical customerSelectView;
    SingleSelectViewNew warehouseSelectView;
    TextView relevantOrderView;
    View customerTagView;
    View floatingCustomerTag;
    ListView productListView;
    /**
     * Copy of the cached records, refilled by updateViews; its size decides whether back asks
     * clearDialog, whether the related order click asks relevantOrdersDialog, and whether "next"
     * may proceed.
     */
    final List<JxcCacheRecord> productList = new ArrayList<JxcCacheRecord>();
    /**
     * Set by updateViews from the cached records' source number only while it is still null;
     * passed on as orderNo, or as "" when null.
     */
    ReturnOrder relevantOrder;
    /**
     * The return being modified, from the "rgOrder" extra; when present it also supplies the
     * title, the customer id and the return type that the intent lacks.
     */
    ReturnOrder editOrder;
    boolean isUpdate;
    boolean warehouseLoaded;
    boolean warehouseEmpty = true;
    private ArrayAdapter<String> productAdapter;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_goods_layout_add);
        // The base handler processes the warehouse reply first; this override only adjusts the
        // item that is already selected afterwards.
        handler = new AddActyMessageHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // the warehouse of a return being modified is named by id and name only
                if (!warehouseSelectView.getSelectedItems().isEmpty()
                        && warehouseSelectView.getSelectedItems().get(0) instanceof ChoiceItem) {
                    ChoiceItem item = (ChoiceItem) warehouseSelectView.getSelectedItems().get(0);
                    // Only an item whose title is still null is rewritten, so later messages leave
                    // an item already filled alone; setSelectedItem then pushes the filled item
                    // back into the view.
                    if (item.title == null) {
                        item.title = item.id;
                        item.label = item.name;
                        warehouseSelectView.setSelectedItem(item);
                    }
                }
            }
        };
        isUpdate = getIntent().getBooleanExtra("isFromUpdate", false);
        editOrder = (ReturnOrder) getIntent().getSerializableExtra("rgOrder");
        if (editOrder != null) {
            // The edited order carries its warehouse as storehouse/storehouseName; copying them
            // here gives it the same values under the warehouse field names too.
            editOrder.warehouseId = editOrder.storehouse;
            editOrder.warehouseName = editOrder.storehouseName;
        }

        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        // Title order: the intent's type name, then the edited order's, then rg_add when both are
        // blank.
        String typeName = getIntent().getStringExtra("returnOrderTypeName");
        if (typeName == null && editOrder != null) {
            typeName = editOrder.returnOrderTypeName;
        }
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(CommonUtils.isBlank(typeName) ? getString(R.string.rg_add) : typeName);
        TextView next = (TextView) findViewById(R.id.order_topbar_submit);
        next.setText(getString(R.string.rg_next));
        next.setOnClickListener(this);

        customerTagView = findViewById(R.id.rg_add_products_tag);
        floatingCustomerTag = findViewById(R.id.rg_add_float_tag);
        customerSelectView = (CustomerSelectView_Vertical) findViewById(R.id.rg_add_customer);
        customerSelectView.setLabel(getString(R.string.fahuo_customer));
        customerSelectView.setOnCustomerSelectListener(new CustomerSelectCallback(this));
        customerSelectView.setClearListener(new CustomerSelectClearListener(this));
        warehouseSelectView = (SingleSelectViewNew) findViewById(R.id.rg_add_warehouse);
        warehouseSelectView.setLabel(getString(R.string.rg_warehouse));
        warehouseSelectView.setOnSelectListener(new ReturnGoodsSelectListener(this));
        relevantOrderView = (TextView) findViewById(R.id.rg_add_order_tv);
        relevantOrderView.setOnClickListener(this);
        productListView = (ListView) findViewById(R.id.rg_add_products_lv);
        productAdapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
        productListView.setAdapter(productAdapter);
        productListView.setOnScrollListener(new ScrollVisibilityListener(this));

        cancelDialog = new ConfirmDialog(this, "", getString(R.string.rg_cancel_customer), ConfirmDialog.TYPE_CONFIRM, new AddActyCancelDialogListener(this));
        clearDialog = new ConfirmDialog(this, "", getString(R.string.rg_exit_confirm), ConfirmDialog.TYPE_CONFIRM, new AddActyClearListener(this));
        relevantOrdersDialog = new ConfirmDialog(this, "", getString(R.string.rg_change_order), ConfirmDialog.TYPE_CONFIRM, new RelevantOrdersDialogListener(this));

        // Clearing first means every opening starts from an empty product list; a modification
        // then reseeds it only from the edited order, so rows left by an earlier session never mix
        // in.
        JxcCache.getInstance(this).clearProducts(CUSTOMER_KEY);
        if (isUpdate && editOrder != null) {
            // the products of the return being modified
            for (ProductDetail p : editOrder.products) {
                JxcCacheRecord record = new JxcCacheRecord();
                // The code is the "id" extra value when present, otherwise the numeric id as text;
                // the save step sends this code as productId.
                record.setCode(p.extraValues.containsKey("id") ? p.extraValues.get("id") : String.valueOf(p.getId()));
                record.setName(p.getName());
                record.setQuantity(p.getQuantity());
                record.setPrice(p.getPrice());
                record.setUnit(p.getInputUnit());
                // Tagging with CUSTOMER_KEY puts the row in the list updateViews loads, and the
                // sourceNo lets updateViews recover the related order number.
                record.setOrderNo(CUSTOMER_KEY);
                record.setSourceNo(editOrder.orderNo);
                JxcCache.getInstance(this).savePdCache(record);
            }
        }
        String cmId = getIntent().getStringExtra("cmId");
        if (editOrder != null) {
            // The edited order's cmId replaces the intent's even when it is null, so a
            // modification never falls back to the intent's customer.
            cmId = editOrder.cmId;
        }
        if (!CommonUtils.isBlank(cmId)) {
            selectCustomer(cmId);
            if (getIntent().getBooleanExtra("isSeniorVisit", false)) {
                // Coming from a senior visit, the customer is fixed and the picker is locked.
                customerSelectView.setEditable(false);
            }
        }
        EventBus.getInstance().addObserver(this);
        // Warehouses load on a background thread; the reply is handled by handler above.
        new ReturnRequestThread(handler, new ReturnRequest(ReturnRequest.WAREHOUSES, auth_code, null)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume shows cache changes made while this screen was hidden.
        updateViews();
    }

    /** The customer chosen (by the picker or the visit); the customer's address fills the save step. */
    void selectCustomer(String cmId) {
        // When the offline cache lacks the customer, a bare CustomerInfo is built from the id and
        // the intent's "cmName", which may not match an id that came from elsewhere.
        CustomerInfo customer = OfflineDataCache.getInstance(this).getCustomer(cmId);
        if (customer == null) {
            customer = new CustomerInfo();
            customer.id = cmId;
            customer.name = getIntent().getStringExtra("cmName");
        }
        orderData.customer = customer;
        customerSelectView.setCmCustomerInfo(customer);
        updateViews();
    }

    /**
     * Only the first customer of the list is used; a null or empty list changes nothing.
     */
    void loadCustomers(List<CustomerInfo> customers) {
        if (customers != null && customers.size() > 0) {
            selectCustomer(customers.get(0).id);
        }
    }

    /** Shows the related order and the products taken from it. */
    void updateViews() {
        productList.clear();
        List<JxcCacheRecord> cached = JxcCache.getInstance(this).loadPdCaches(CUSTOMER_KEY);
        if (cached != null) {
            productList.addAll(cached);
        }
        List<String> lines = new ArrayList<String>();
        String orderNo = null;
        for (JxcCacheRecord record : productList) {
            // Quantity is parsed with 0.0 as fallback, so a quantity of "3" with unit "box" shows
            // "name  3.0box"; a null unit adds nothing.
            lines.add(record.getName() + "  " + CommonUtils.toDoubleOr(record.getQuantity(), 0.0) + (record.getUnit() == null ? "" : record.getUnit()));
            // The last record's sourceNo is the one kept.
            orderNo = record.getSourceNo();
        }
        // An existing relevantOrder is never replaced here, and it stays set even after the cache
        // empties.
        if (orderNo != null && relevantOrder == null) {
            relevantOrder = new ReturnOrder();
            relevantOrder.orderNo = orderNo;
        }
        relevantOrderView.setText(relevantOrder == null ? "" : relevantOrder.orderNo);
        productAdapter.clear();
        productAdapter.addAll(lines);
        productAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.rg_add_count_tv)).setText(String.valueOf(productList.size()));
    }

    @Override
    public void refreshActivity(EventBus.DataEvent event) {
        // the save step finished the return
        finish();
    }

    @Override
    public void onBackPressed() {
        // With products picked, leaving asks first through clearDialog; otherwise it goes back at
        // once.
        if (productList.size() > 0) {
            clearDialog.show();
        } else {
            back();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_topbar_img_left:
                onBackPressed();
                break;
            case R.id.rg_add_order_tv:
                // The related order needs a customer; with products already taken,
                // relevantOrdersDialog asks before any change; otherwise the order list opens for
                // that customer.
                if (orderData.getCustomerInfo() == null) {
                    showToast(getString(R.string.rg_select_customer));
                } else if (productList.size() > 0) {
                    relevantOrdersDialog.show();
                } else {
                    Intent intent = new Intent(this, CRGRelanvantOrdersActy.class);
                    intent.putExtra("CMCustomerInfo", orderData.getCustomerInfo());
                    startActivity(intent);
                }
                break;
            case R.id.order_topbar_submit:
                // Checked in order customer, warehouse, products; the first one missing gives its
                // toast and stops.
                if (orderData.getCustomerInfo() == null) {
                    showToast(getString(R.string.rg_select_customer));
                } else if (warehouseSelectView.getSelectedItems().isEmpty()) {
                    showToast(getString(R.string.rg_select_warehouse));
                } else if (productList.isEmpty()) {
                    showToast(getString(R.string.dbd_select_product));
                } else {
                    Intent intent = new Intent(this, CustomerReturnGoodsSaveOrderActivity.class);
                    intent.putExtra("cmId", orderData.getCustomerInfo().id);
                    intent.putExtra("cmName", orderData.getCustomerInfo().name);
                    intent.putExtra("warehouseId", warehouseSelectView.getSelectedId());
                    intent.putExtra("orderNo", relevantOrder == null ? "" : relevantOrder.orderNo);
                    // The intent's return type wins; the edited order's type is used only when the
                    // intent has none.
                    intent.putExtra("returnOrderType", editOrder != null && getIntent().getStringExtra("returnOrderType") == null
                            ? editOrder.returnOrderType : getIntent().getStringExtra("returnOrderType"));
                    // The id is sent only when modifying, so an editOrder without isFromUpdate is
                    // saved as a new return.
                    intent.putExtra("id", editOrder == null || !isUpdate ? "" : editOrder.id);
                    intent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
                    startActivity(intent);
                }
                break;
        }
    }
}
