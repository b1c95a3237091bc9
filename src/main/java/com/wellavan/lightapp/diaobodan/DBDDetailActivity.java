/*
 * Shows one transfer order, loaded with the intent's "id" extra, and sends approve, delete and
 * invalidate requests for it. Each request runs on its own RequestThread, and the reply comes back
 * to handler as a message whose what is the request code. bindData, refreshButtons and the menu
 * all read detail, so they can run only after a detail reply has set it. The copy, modify and
 * print actions hand detail to other screens as an intent extra, so what those screens get is
 * whatever bindData last left in it, including its title.
 */
package com.wellavan.lightapp.diaobodan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.PrintPreviewActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.diaobodan.adapter.DetailAdapter;
import com.wellavan.lightapp.diaobodan.config.DbdWarehouseConfig;
import com.wellavan.lightapp.diaobodan.http.RequestThread;
import com.wellavan.lightapp.diaobodan.http.entity.DetailActionRequest;
import com.wellavan.lightapp.diaobodan.http.entity.DetailRequest;
import com.wellavan.lightapp.diaobodan.transfer.AllocationItem;
import com.wellavan.lightapp.kehu.adapter.PopupItemAdapter;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One transfer order (opened with its "id"): head, products, and approve, invalidate, copy,
 * modify, delete as the order's state and the user's permissions allow.
 */
public class DBDDetailActivity extends WqBaseActivity implements View.OnClickListener {

    /** DBD: warehouse transfer, HK: van return to the warehouse, TH: pick-up to the van. */
    public enum StatusType {
        DBD, HK, TH
    }

    /**
     * Null until a detail reply sets it; only the more button's click checks for null, and every
     * other reader expects it to be set.
     */
    AllocationItem detail;
    /**
     * Defaults to DBD, which keeps the onCreate title and lets refreshButtons show the more menu
     * when the user may create orders.
     */
    StatusType statusType = StatusType.DBD;
    /**
     * Holds the trimmed invalidate reason taken when the button was tapped, before the confirm
     * dialog opens, so the text is fixed at that moment.
     */
    String reason = "";
    /**
     * approve clears this flag to false and keeps the order in pendingData, so a later resend has
     * both the order and the flag to work from.
     */
    boolean confirmed = false;
    AllocationItem pendingData;

    /**
     * Built once in onCreate; each dialog's listener is given this activity.
     */
    ConfirmDialog deleteDialog;
    ConfirmDialog approveDialog;
    ConfirmDialog invalidateDialog;
    /**
     * Replaced by a new popup every time the menu opens.
     */
    PopupWindow menuPopup;

    /**
     * Receives every reply; the message's what is the request code (1025 detail, 1026 approve,
     * 1027 delete, 1031 invalidate).
     */
    private Handler handler;
    private TextView titleText;
    private TextView moreButton;
    private TextView codeText;
    private TextView statusText;
    private TextView fromText;
    private TextView toText;
    private TextView dateText;
    private TextView submitterText;
    private TextView operatorText;
    private TextView remarkText;
    private EditText reasonEdit;
    private View approveButton;
    private View invalidateButton;
    private View printButton;
    /**
     * The adapter holds this same list, so bindData refills it in place instead of replacing it.
     */
    private final List<ProductDetail> products = new ArrayList<ProductDetail>();
    private DetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dbd_layout_detail);
        // Permissions are refreshed before any later read of isCanOperate or isCanCreate in
        // refreshButtons.
        DbdWarehouseConfig.getInstance(this).refreshPermissions();
        handler = new DetailHandler(this);

        findViewById(R.id.order_topbar_img_left).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.order_topbar_tv_center);
        titleText.setText(getString(R.string.dbd_detail));
        moreButton = (TextView) findViewById(R.id.order_topbar_submit);
        moreButton.setText(getString(R.string.more));
        moreButton.setOnClickListener(this);
        // Hidden until refreshButtons decides from the loaded order and the user's permissions.
        moreButton.setVisibility(View.GONE);
        printButton = findViewById(R.id.dbd_print_tv);
        printButton.setOnClickListener(this);
        codeText = (TextView) findViewById(R.id.dbd_code_tv);
        statusText = (TextView) findViewById(R.id.state_iv);
        fromText = (TextView) findViewById(R.id.from_warehouse_tv);
        toText = (TextView) findViewById(R.id.to_warehouse_tv);
        dateText = (TextView) findViewById(R.id.date_tv);
        submitterText = (TextView) findViewById(R.id.submit_name_tv);
        operatorText = (TextView) findViewById(R.id.dbd_operator_tv);
        remarkText = (TextView) findViewById(R.id.dbd_remark_tv);
        reasonEdit = (EditText) findViewById(R.id.dbd_reason_et);
        approveButton = findViewById(R.id.dbd_btn_approve);
        invalidateButton = findViewById(R.id.dbd_btn_invalid);
        approveButton.setOnClickListener(this);
        invalidateButton.setOnClickListener(this);

        adapter = new DetailAdapter(this, products, false);
        ((ListView) findViewById(R.id.list_lv)).setAdapter(adapter);

        approveDialog = new ConfirmDialog(this, "", getString(R.string.dbd_approve_confirm), ConfirmDialog.TYPE_CONFIRM, new DetailApproveListener(this));
        deleteDialog = new ConfirmDialog(this, "", getString(R.string.dbd_delete_confirm), ConfirmDialog.TYPE_CONFIRM, new DetailDeleteListener(this));
        invalidateDialog = new ConfirmDialog(this, "", getString(R.string.dbd_invalid_confirm), ConfirmDialog.TYPE_CONFIRM, new DetailInvalidateListener(this));

        // The screen's fields stay empty until the detail reply arrives.
        loadDetail();
    }

    /**
     * A missing "id" extra is sent as an empty id, because DetailRequest maps null to "".
     */
    void loadDetail() {
        showProgressDialog("");
        new RequestThread(handler, new DetailRequest(auth_code, getIntent().getStringExtra("id"))).start();
    }

    /**
     * Copies the head fields of detail into the views and swaps in its products; it needs detail
     * to be non-null.
     */
    void bindData() {
        codeText.setText(detail.code);
        fromText.setText(detail.fromWarehouse);
        toText.setText(detail.toWarehouse);
        dateText.setText(detail.date);
        submitterText.setText(detail.submitterName);
        operatorText.setText(detail.operatorName);
        remarkText.setText(detail.remark);
        // Invalid wins over approveStatus: an invalid order with status "1" still shows
        // dbd_status_3. Any status other than "1" or "2", including "0" or "", shows un_approve.
        if (detail.invalid) {
            statusText.setText(getString(R.string.dbd_status_3));
        } else if ("1".equals(detail.approveStatus)) {
            statusText.setText(getString(R.string.has_approve));
        } else if ("2".equals(detail.approveStatus)) {
            statusText.setText(getString(R.string.label_kaoqin_8_1));
        } else {
            statusText.setText(getString(R.string.un_approve));
        }
        // Only HK and TH change the title; DBD keeps the text set in onCreate.
        if (statusType == StatusType.HK) {
            titleText.setText(getString(R.string.dbd_detail_hk));
        } else if (statusType == StatusType.TH) {
            titleText.setText(getString(R.string.dbd_detail_th));
        }
        // Stores the shown title on the order, so the print preview and AddDBDActivity receive it
        // inside the detail extra.
        detail.title = titleText.getText().toString();
        printButton.setVisibility(View.VISIBLE);
        // The list is cleared before adding, so a reload does not append duplicate rows.
        products.clear();
        products.addAll(detail.products);
        adapter.notifyDataSetChanged();
    }

    /**
     * Approve waits for an unapproved order, invalidate for an approved one; both need the
     * CONFIRM operation. Copy, modify and delete (more menu) belong to transfers only.
     */
    void refreshButtons() {
        // Example: status "2" is neither pending nor approved, so both buttons stay hidden even
        // for a user who can operate; an invalid order hides both whatever its status.
        boolean canOperate = DbdWarehouseConfig.getInstance(this).isCanOperate();
        boolean pending = !detail.invalid && "0".equals(detail.approveStatus);
        boolean approved = !detail.invalid && "1".equals(detail.approveStatus);
        approveButton.setVisibility(canOperate && pending ? View.VISIBLE : View.GONE);
        invalidateButton.setVisibility(canOperate && approved ? View.VISIBLE : View.GONE);
        // The reason box is shown and hidden together with the invalidate button, because onClick
        // reads its text.
        reasonEdit.setVisibility(canOperate && approved ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(statusType == StatusType.DBD && DbdWarehouseConfig.getInstance(this).isCanCreate() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the first approve attempt with confirmed false, after recording the order in
     * pendingData.
     */
    void approve(AllocationItem item) {
        pendingData = item;
        confirmed = false;
        submit(item, confirmed);
    }

    /** Approves; confirmed is true when the user accepted the server's warning ("2"). */
    void submit(AllocationItem item, boolean confirmed) {
        showProgressDialog("");
        // Code 1026 selects the approve path; a null reason means no reason param is sent, and
        // confirmed goes out as "1" or "0".
        new RequestThread(handler, new DetailActionRequest(1026, auth_code, item.id, null, confirmed)).start();
    }

    void delete(AllocationItem item) {
        showProgressDialog("");
        // Code 1027 selects the delete path; confirmed is always sent as "0".
        new RequestThread(handler, new DetailActionRequest(1027, auth_code, item.id, null, false)).start();
    }

    void invalidate(AllocationItem item, String reason) {
        showProgressDialog("");
        // Code 1031 selects the invalid path and sends the reason as given.
        new RequestThread(handler, new DetailActionRequest(1031, auth_code, item.id, reason, false)).start();
    }

    /**
     * Copy and modify open the same edit screen with the whole order; only the boolean extra tells
     * the two apart.
     */
    void copyOrder() {
        Intent intent = new Intent(this, AddDBDActivity.class);
        intent.putExtra("isCopy", true);
        intent.putExtra("order", detail);
        startActivity(intent);
    }

    void modifyOrder() {
        Intent intent = new Intent(this, AddDBDActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("order", detail);
        startActivity(intent);
    }

    /**
     * Copy is always offered; modify and delete are added only while the order is not invalid and
     * its status is "0".
     */
    private void showMenu(View anchor) {
        List<String> items = new ArrayList<String>();
        items.add(getString(R.string.copy));
        if (!detail.invalid && "0".equals(detail.approveStatus)) {
            items.add(getString(R.string.modify));
            items.add(getString(R.string.deletes));
        }
        ListView list = new ListView(this);
        PopupItemAdapter menuAdapter = new PopupItemAdapter(this, items, false, null);
        list.setAdapter(menuAdapter);
        list.setOnItemClickListener(new DetailItemClickListener(this, menuAdapter, list));
        // The popup is created focusable and sized to its list, and is anchored below the tapped
        // view.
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
                // The more button is ignored until the detail has loaded.
                if (detail != null) {
                    showMenu(v);
                }
                break;
            case R.id.dbd_print_tv:
                // The print preview always gets function type "DBD", whatever statusType is.
                Intent print = new Intent(this, PrintPreviewActivity.class);
                print.putExtra("function_type", "DBD");
                print.putExtra("data", detail);
                startActivity(print);
                break;
            case R.id.dbd_btn_approve:
                approveDialog.show();
                break;
            case R.id.dbd_btn_invalid:
                // The trimmed text is stored in reason; the invalidate dialog opens only when
                // CommonUtils.isBlank rejects it as not blank.
                reason = reasonEdit.getText().toString().trim();
                if (CommonUtils.isBlank(reason)) {
                    showToast(getString(R.string.dbd_reason_hint));
                    return;
                }
                invalidateDialog.show();
                break;
        }
    }
}
