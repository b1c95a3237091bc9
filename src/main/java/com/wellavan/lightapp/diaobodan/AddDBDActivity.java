/*
 * Builds a new transfer order, or pre-fills one from an "order" extra. onCreate wires the form,
 * loads the picked products from JxcCache and requests the warehouse list. AddHandler fills both
 * warehouse pickers and later handles the save reply. Products arrive as SelectionEvents addressed
 * to RETURN_TO; they are stored in the cache under sourceKey, and the list is rebuilt from the
 * cache each time. Submit checks the form, asks for confirmation and sends request; on success the
 * cached products are dropped, DBDListActivity is told to reinitialise, and the screen closes.
 */
package com.wellavan.lightapp.diaobodan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.ChoiceItem;
import com.wellavan.lightapp.diaobodan.config.DbdWarehouseConfig;
import com.wellavan.lightapp.diaobodan.http.RequestThread;
import com.wellavan.lightapp.diaobodan.http.entity.DBDResponse;
import com.wellavan.lightapp.diaobodan.http.entity.SaveRequest;
import com.wellavan.lightapp.diaobodan.http.entity.WarehouseRequest;
import com.wellavan.lightapp.diaobodan.net.response.TransferOrderResponse;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.FloatScrollView;
import com.wellavan.lightapp.product.ProductSelectActivityNew;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.view.DateViewNoClear;
import com.wellavan.lightapp.view.EmployeeSelectView;
import com.wellavan.lightapp.view.SingleSelectViewNew;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.Observable;

/**
 * New transfer order: out and in warehouse, date, operator, remark and the products picked for
 * it (kept in JxcCache under sourceKey until saved or dropped).
 */
public class AddDBDActivity extends WqBaseActivity implements View.OnClickListener {

    /**
     * Sent as the returnTo extra to the product picker and matched in update, so only selections
     * meant for this screen are taken.
     */
    static final String RETURN_TO = "AddDBDActivity";

    /**
     * Cache key for the picked products; records are saved with it as order number, and it is
     * cleared after a successful save.
     */
    String sourceKey = "dbd_add";
    ConfirmDialog dialog;
    ConfirmDialog confirmDialog;
    ConfirmDialog resetDialog;
    ConfirmDialog submitDialog;
    DateViewNoClear dateView;
    SingleSelectViewNew outWarehouseView;
    SingleSelectViewNew inWarehouseView;
    EmployeeSelectView operatorView;
    EditText searchEdit;
    TextView submitButton;
    View topView;
    View anchorView;
    View floatView;
    String productInfo = "";
    String stockWarehouse = "";
    SaveRequest request;
    /**
     * Mirror of the cached records for sourceKey, rebuilt by initSearchView; its size decides
     * whether leaving needs confirmation and whether submitting is allowed.
     */
    List<JxcCacheRecord> items = new ArrayList<JxcCacheRecord>();

    private Handler handler;
    private ArrayAdapter<String> productAdapter;
    private TextView countText;
    private AllocationItem source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dbd_layout_add);
        handler = new AddHandler();
        // request.id is set only when both an order and isModify are given; without isModify a
        // passed order only pre-fills the remark and warehouses, and request.id stays unset.
        request = new SaveRequest(auth_code);
        source = (AllocationItem) getIntent().getSerializableExtra("order");
        if (source != null && getIntent().getBooleanExtra("isModify", false)) {
            request.id = source.id;
        }

        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(getString(R.string.dbd_add));
        submitButton = (TextView) findViewById(R.id.order_topbar_submit);
        submitButton.setText(getString(R.string.submit));
        submitButton.setOnClickListener(this);

        topView = findViewById(R.id.dbd_add_products_tv);
        anchorView = findViewById(R.id.order_topbar);
        floatView = findViewById(R.id.dbd_add_float_tv);
        ((FloatScrollView) findViewById(R.id.dbd_add_scroll)).scrollListener = new ScrollListener(this);

        outWarehouseView = (SingleSelectViewNew) findViewById(R.id.dbd_out_warehouse);
        inWarehouseView = (SingleSelectViewNew) findViewById(R.id.dbd_in_warehouse);
        dateView = (DateViewNoClear) findViewById(R.id.dbd_date);
        operatorView = (EmployeeSelectView) findViewById(R.id.dbd_operator);
        searchEdit = (EditText) findViewById(R.id.dbd_remark_et);
        countText = (TextView) findViewById(R.id.dbd_add_count_tv);

        outWarehouseView.setLabel(getString(R.string.dbd_out_warehouse));
        outWarehouseView.setLabelColor(Color.parseColor("#1a1a1a"));
        inWarehouseView.setLabel(getString(R.string.dbd_in_warehouse));
        inWarehouseView.setLabelColor(Color.parseColor("#1a1a1a"));
        dateView.setLabel(getString(R.string.dbd_date));
        dateView.setLabelColor(Color.parseColor("#1a1a1a"));
        dateView.setHint(getString(R.string.select_date));
        // The date starts as today, formatted with the same yyyy-MM-dd pattern that is passed as
        // its format.
        dateView.setValue(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), "yyyy-MM-dd");
        operatorView.setLabel(getString(R.string.dbd_operator));
        operatorView.setHint(getString(R.string.select_managers));
        if (source != null) {
            searchEdit.setText(source.remark);
        }

        productAdapter = new ArrayAdapter<String>(this, R.layout.offline_cm_select_item, new ArrayList<String>());
        ((ListView) findViewById(R.id.dbd_add_products_lv)).setAdapter(productAdapter);
        findViewById(R.id.dbd_add_product_btn).setOnClickListener(this);
        findViewById(R.id.dbd_add_clear_btn).setOnClickListener(this);

        // Four confirm dialogs built once and reused: for leaving with products, changing
        // warehouse, clearing products and submitting; each listener gets this activity.
        dialog = new ConfirmDialog(this, "", getString(R.string.dbd_exit_confirm), ConfirmDialog.TYPE_CONFIRM, new ConfirmExitListener(this));
        confirmDialog = new ConfirmDialog(this, "", getString(R.string.dbd_change_warehouse_confirm), ConfirmDialog.TYPE_CONFIRM, new SaveDialogListener(this));
        resetDialog = new ConfirmDialog(this, "", getString(R.string.dbd_clear_confirm), ConfirmDialog.TYPE_CONFIRM, new ResetDialogListener(this));
        submitDialog = new ConfirmDialog(this, "", getString(R.string.dbd_submit_confirm), ConfirmDialog.TYPE_CONFIRM, new SubmitListener(this));

        bindListeners();
        initSearchView();
        // Registers for selection events; onDestroy removes the registration, so EventCenter stops
        // calling update after the screen is gone.
        EventCenter.getInstance().addObserver(this);

        // The progress dialog stays up until AddHandler gets a reply, since handleMessage always
        // dismisses it first.
        showProgressDialog("");
        new RequestThread(handler, new WarehouseRequest(auth_code, "dbd")).start();
    }

    @Override
    protected void onDestroy() {
        EventCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    void bindListeners() {
        // The out warehouse gets both a click callback and a select listener; the in warehouse
        // gets only a select listener.
        outWarehouseView.setClickCallback(new WarehouseSelectListener(this));
        outWarehouseView.setOnSelectListener(new OutWarehouseSelectListener(this));
        inWarehouseView.setOnSelectListener(new InWarehouseSelectListener(this));
        dateView.setOnDateChangedListener(new DateRangeListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /** Reloads the picked products of sourceKey into the list. */
    void initSearchView() {
        // Rebuilt from the cache rather than patched, so the list always matches what is stored
        // under sourceKey; a null load counts as empty.
        items.clear();
        List<JxcCacheRecord> cached = JxcCache.getInstance(this).loadPdCaches(sourceKey);
        if (cached != null) {
            items.addAll(cached);
        }
        List<String> lines = new ArrayList<String>();
        for (JxcCacheRecord record : items) {
            // Each row is the name, two spaces, the quantity and then the unit with no space
            // between; a null unit adds nothing.
            lines.add(record.getName() + "  " + record.getQuantity() + (record.getUnit() == null ? "" : record.getUnit()));
        }
        productAdapter.clear();
        productAdapter.addAll(lines);
        productAdapter.notifyDataSetChanged();
        // countText shows the number of records, not the total quantity.
        countText.setText(String.valueOf(items.size()));
    }

    void loadStockByWarehouse(String warehouseId) {
        // Stored before loading, so stockWarehouse names the warehouse this load was asked for.
        stockWarehouse = warehouseId;
        DataLoader.load(this, false, false, new ProductLoadCallback(this, warehouseId));
    }

    void submit() {
        showProgressDialog("");
        // AddHandler handles the save reply under message 1028.
        new RequestThread(handler, request.build(false)).start();
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // Takes only SelectionEvents whose returnTo is RETURN_TO and whose data is a ProductInfo;
        // everything else goes only to the base class call above.
        if (data instanceof SelectionEvent && RETURN_TO.equals(((SelectionEvent) data).returnTo)
                && ((SelectionEvent) data).data instanceof ProductInfo) {
            ProductInfo product = (ProductInfo) ((SelectionEvent) data).data;
            // Each pick is stored with quantity 1.0 under sourceKey, and the list is then reloaded
            // from the cache.
            JxcCacheRecord record = new JxcCacheRecord();
            record.setOrderNo(sourceKey);
            record.setCode(product.getId());
            record.setName(product.getName());
            record.setQuantity(1.0);
            record.setUnit(product.getUnitName());
            JxcCache.getInstance(this).savePdCache(record);
            initSearchView();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when products are picked; an empty form leaves at once.
        if (items.size() > 0) {
            dialog.show();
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
            case R.id.dbd_add_product_btn:
                // Products can be picked only after an out warehouse is chosen.
                if (outWarehouseView.getSelectedItems().isEmpty()) {
                    showToast(getString(R.string.dbd_select_out_warehouse));
                    return;
                }
                Intent intent = new Intent(this, ProductSelectActivityNew.class);
                intent.putExtra("returnTo", RETURN_TO);
                startActivity(intent);
                break;
            case R.id.dbd_add_clear_btn:
                resetDialog.show();
                break;
            case R.id.order_topbar_submit:
                // The checks run in this order and only the first failure is shown: warehouses,
                // date, products. When all pass, the submit confirmation opens instead of sending
                // at once.
                if (outWarehouseView.getSelectedItems().isEmpty() || inWarehouseView.getSelectedItems().isEmpty()) {
                    showToast(getString(R.string.dbd_select_warehouse));
                } else if (dateView.getDate() == null) {
                    showToast(getString(R.string.dbd_select_date));
                } else if (items.isEmpty()) {
                    showToast(getString(R.string.dbd_select_product));
                } else {
                    submitDialog.show();
                }
                break;
        }
    }

    /**
     * Created in onCreate on the main thread, so its replies run there and can touch the views
     * directly.
     */
    class AddHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every reply ends the progress dialog, whatever its type or result.
            dismissProgressDialog();
            if (msg.what == 1029) {
                TransferOrderResponse response = (TransferOrderResponse) msg.obj;
                // Success needs isSuccess() and code "1"; a failure shows the server message, or
                // connect_timeout when that message is blank.
                if (response.isSuccess() && "1".equals(response.code)) {
                    outWarehouseView.setValueItems(response.warehouses);
                    inWarehouseView.setValueItems(response.warehouses);
                    // The out default is chosen only among warehouses that are not disabled, while
                    // the in default may be any warehouse.
                    List<ChoiceItem> enabled = new ArrayList<ChoiceItem>();
                    for (ChoiceItem item : response.warehouses) {
                        if (!item.disabled) {
                            enabled.add(item);
                        }
                    }
                    ChoiceItem out = DbdWarehouseConfig.getInstance(mContext).findOutWarehouse(enabled);
                    ChoiceItem in = DbdWarehouseConfig.getInstance(mContext).findInWarehouse(response.warehouses);
                    // A passed order overrides both defaults; an id with no match gives null.
                    if (source != null) {
                        out = find(enabled, source.fromWarehouseId);
                        in = find(response.warehouses, source.toWarehouseId);
                    }
                    outWarehouseView.setSelectedItem(out);
                    // The in warehouse is preselected only when its title differs from the out
                    // one, so the two never start the same; a null out allows any in.
                    if (in != null && (out == null || !in.getTitle().equals(out.getTitle()))) {
                        inWarehouseView.setSelectedItem(in);
                    }
                } else {
                    showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
                }
            } else if (msg.what == 1028) {
                DBDResponse response = (DBDResponse) msg.obj;
                if (response.isSuccess() && "1".equals(response.code)) {
                    showToast(getString(R.string.save_success));
                    // On success the cached products for sourceKey are deleted before leaving, and
                    // DBDListActivity is told to reinitialise.
                    JxcCache.getInstance(mContext).deletePdCachesByU(sourceKey);
                    EventBus.getInstance().post("reinit_activity", null, DBDListActivity.class);
                    back();
                } else {
                    // Re-enabled so the user can submit again after a failed save.
                    submitButton.setEnabled(true);
                    showToast(CommonUtils.isBlank(response.message) ? getString(R.string.connect_timeout) : response.message);
                }
            }
        }

        /**
         * Returns the first item whose getTitle() equals id, or null when none does.
         */
        private ChoiceItem find(List<ChoiceItem> list, String id) {
            for (ChoiceItem item : list) {
                if (item.getTitle().equals(id)) {
                    return item;
                }
            }
            return null;
        }
    }
}
