/*
 * Shows one customer return fetched from the server and offers the actions its state and the
 * user's permissions allow. onCreate refreshes ReturnPermissions and starts loading through
 * DataLoader with DetailActyCallback. requestDetail posts a DETAIL request whose reply goes to
 * DetailActyMessageHandler. showDetail reads returnOrder and sets which buttons show. Check-in,
 * send-back and delete all pass through confirmAction, which tags the dialog's OK button with the
 * action name; doAction maps that name back to a request code and sends it with the order's id and
 * modifyTimeStr.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.returngoods.adapter.ReturnGoodsDetailAdapter;
import com.wellavan.lightapp.returngoods.cache.ReturnPermissions;
import com.wellavan.lightapp.returngoods.model.ReturnOrder;
import com.wellavan.lightapp.returngoods.request.ReturnRequest;
import com.wellavan.lightapp.returngoods.request.ReturnRequestThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One customer return ("id", or "no" from the menu script): head, products; check it into
 * stock, send it back, modify or delete it as its state and the user's permissions allow.
 */
public class CustomerReturnGoodsDetailActy extends WqBaseActivity implements View.OnClickListener {

    /** What the confirm dialog's OK does (the name rides on the OK button's tag). */
    public enum ReasonAction {
        /**
         * The names are stored as view tags and compared in doAction, so renaming a constant on
         * one side only would make OK do nothing.
         */
        CHECK, BACK, DELETE
    }

    Context context;
    /**
     * Null until the detail arrives; onClick checks it before opening the menu, while showDetail
     * and doAction assume it is set.
     */
    ReturnOrder returnOrder;
    PopupWindow menuPopup;
    private Handler handler;
    private ReturnGoodsDetailAdapter adapter;
    private TextView moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.return_goods_layout_detail);
        ReturnPermissions.getInstance(this).refreshPermissions();
        handler = new DetailActyMessageHandler(this);
        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.order_topbar_tv_center)).setText(getString(R.string.rg_detail_title));
        moreButton = (TextView) findViewById(R.id.order_topbar_submit);
        moreButton.setText(getString(R.string.more));
        moreButton.setOnClickListener(this);
        // Hidden until showDetail decides from the status and the permissions.
        moreButton.setVisibility(View.GONE);
        findViewById(R.id.rg_btn_check).setOnClickListener(this);
        findViewById(R.id.rg_btn_back).setOnClickListener(this);
        adapter = new ReturnGoodsDetailAdapter(this, false);
        ((ListView) findViewById(R.id.rg_lv_products)).setAdapter(adapter);
        DataLoader.load(this, false, false, new DetailActyCallback(this));
    }

    void requestDetail() {
        showProgressDialog("");
        HashMap<String, String> params = new HashMap<String, String>();
        // Both keys are always sent, a missing extra as "", so the request carries whichever of id
        // or return number the caller gave.
        params.put("id", getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id"));
        params.put("returnNo", getIntent().getStringExtra("no") == null ? "" : getIntent().getStringExtra("no"));
        new ReturnRequestThread(handler, new ReturnRequest(ReturnRequest.DETAIL, auth_code, params)).start();
    }

    void showDetail() {
        setText(R.id.rg_tv_no, returnOrder.returnNo);
        setText(R.id.rg_tv_customer, returnOrder.cmName);
        setText(R.id.rg_tv_type, returnOrder.returnOrderTypeName);
        setText(R.id.rg_tv_warehouse, returnOrder.storehouseName);
        setText(R.id.rg_tv_order, returnOrder.orderNo);
        setText(R.id.rg_tv_amount, "¥" + returnOrder.returnAmount);
        setText(R.id.rg_tv_time, returnOrder.returnTime);
        setText(R.id.rg_tv_emp, returnOrder.returnEmpName);
        setText(R.id.rg_tv_remark, returnOrder.remarks);
        setText(R.id.rg_tv_state, stateText());
        // Copies the customer into customerId/customerName so the order also holds it under those
        // field names.
        returnOrder.customerId = returnOrder.cmId;
        returnOrder.customerName = returnOrder.cmName;
        adapter.items.clear();
        adapter.items.addAll(returnOrder.products);
        adapter.notifyDataSetChanged();
        // Only an exact "0" counts as pending; any other status, null included, hides check-in,
        // send-back and "more".
        boolean pending = "0".equals(returnOrder.returnStatus);
        ReturnPermissions permissions = ReturnPermissions.getInstance(this);
        findViewById(R.id.rg_btn_check).setVisibility(pending && permissions.canInStorageOrder() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rg_btn_back).setVisibility(pending && permissions.canOperateReturn() ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(pending && permissions.canCreateReturn() ? View.VISIBLE : View.GONE);
    }

    private String stateText() {
        // "1" shows has_finish, "2" shows label_kaoqin_8_1, and any other value, "0" and null
        // included, shows label_kaoqin_7.
        if ("1".equals(returnOrder.returnStatus)) {
            return getString(R.string.has_finish);
        } else if ("2".equals(returnOrder.returnStatus)) {
            return getString(R.string.label_kaoqin_8_1);
        }
        return getString(R.string.label_kaoqin_7);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(CommonUtils.isBlank(text) ? "" : text);
    }

    /** Asks before checking in, sending back or deleting; OK runs doAction with the action's name. */
    void confirmAction(ReasonAction action) {
        String message = action == ReasonAction.CHECK ? getString(R.string.rg_check_confirm)
                : action == ReasonAction.BACK ? getString(R.string.rg_back_confirm) : getString(R.string.rg_delete_confirm);
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), message,
                ConfirmDialog.TYPE_CONFIRM, new DetailActyDialogClickListener(this));
        // show runs before the lookup so the dialog's views exist; when no button1 is found, no
        // action name is attached.
        dialog.show();
        View ok = dialog.findViewById(R.id.button1);
        if (ok != null) {
            ok.setTag(R.id.tag_key_myalertdialog, action.name());
        }
    }

    /**
     * A null or unknown name returns before any progress dialog or request.
     */
    void doAction(String action) {
        int code;
        if (ReasonAction.CHECK.name().equals(action)) {
            code = ReturnRequest.CHECK;
        } else if (ReasonAction.BACK.name().equals(action)) {
            code = ReturnRequest.BACK;
        } else if (ReasonAction.DELETE.name().equals(action)) {
            code = ReturnRequest.DELETE;
        } else {
            return;
        }
        showProgressDialog("");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", returnOrder.id);
        params.put("modifyTimeStr", returnOrder.modifyTimeStr);
        new ReturnRequestThread(handler, new ReturnRequest(code, auth_code, params)).start();
    }

    /**
     * A new list and popup are built on every call; the order of the two items fixes their
     * positions for the click listener.
     */
    private void showMenu(View anchor) {
        List<String> items = new ArrayList<String>();
        items.add(getString(R.string.modify));
        items.add(getString(R.string.deletes));
        ListView list = new ListView(this);
        PopupItemAdapter menuAdapter = new PopupItemAdapter(this, items, false, null);
        list.setAdapter(menuAdapter);
        list.setOnItemClickListener(new DetailActyItemClickListener(this, menuAdapter, list));
        menuPopup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_topbar_img_left:
                back();
                break;
            case R.id.order_topbar_submit:
                if (returnOrder != null) {
                    showMenu(v);
                }
                break;
            case R.id.rg_btn_check:
                confirmAction(ReasonAction.CHECK);
                break;
            case R.id.rg_btn_back:
                confirmAction(ReasonAction.BACK);
                break;
        }
    }
}
