/*
 * Shows a delivery order awaiting confirmation and submits the shipped quantities together with a
 * chosen warehouse. onCreate reads the order id, creates the handler and a warning dialog, starts
 * DataLoader with an OrderLoadCallback and registers with the EventBus. initViews fills a list
 * header from the order field and lists its products through a DeliveryDetailAdapter, so order
 * must be set before it runs. The submit button runs submitConfirm, which checks each product
 * against warehouse stock and remaining quantity, builds a JSON array of lines and sends an
 * FhdConfirmRequest through a RequestTask bound to the shared handler.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.common.ImageItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dms.fahuodanqueren.adapter.DeliveryDetailAdapter;
import com.wellavan.lightapp.dms.fahuodanqueren.net.RequestTask;
import com.wellavan.lightapp.dms.fahuodanqueren.net.entity.FhdConfirmRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.net.entity.FhdOrderRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryOrderItem;
import com.wellavan.lightapp.dms.fahuodanqueren.manager.DeliveryStateManager;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.ImagePreview;
import com.wellavan.lightapp.view.SingleSelectViewNew_vertical;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own view click listener and ConfirmDialog button listener, so onClick
 * handles both the top-bar buttons and the button3 click.
 */
public class DMSFHDOrderActivity extends WqBaseActivity implements View.OnClickListener, ConfirmDialog.ButtonClickListener {

    BaseAdapter productAdapter;

    /**
     * topbar中的返回按钮
     */
    private ImageView backImage;
    /**
     * topbar中的中间title
     */
    private TextView titleView;
    /**
     * topbar中的提交
     */
    private TextView submitView;
    /**
     * topbar中的打印预览
     */
    private TextView printPreviewView;

    /**
     * 产品详细列表
     */
    private ListView productList;
    /**
     * 是否已确认
     */
    private TextView confirmedView;

    /**
     * 客户名称
     */
    private TextView nameView;
    /**
     * 订单编号
     */
    private TextView codeView;
    /**
     * 下单时间
     */
    private TextView dateView;
    private LinearLayout dateLayout;
    /**
     * 单据类型
     */
    private TextView typeView;
    /**
     * 客户地址
     */
    private TextView addressView;
    private LinearLayout addressLayout;
    /**
     * 备注
     */
    private LinearLayout remarkLayout;
    private TextView remarkView;
    private LinearLayout fhDateLayout;
    private TextView fhDateView;
    /**
     * 图片预览
     */
    private ImagePreview imagePreview;
    private LinearLayout picLayout;
    /**
     * 仓库选择
     */
    private SingleSelectViewNew_vertical warehouseSelector;

    /**
     * The products list of this order is given to the adapter and walked again by submitConfirm,
     * so the lines shown are the lines submitted.
     */
    DeliveryOrderItem order;

    /**
     * Generated once per activity instance and sent with every confirm request, so repeated
     * submits from this screen carry the same id.
     */
    private String requestId = UUID.randomUUID().toString();

    /**
     * 绑定按钮监听事件
     */
    final void bindListeners() {
        backImage.setOnClickListener(this);
    }

    /**
     * 初始化UI对象
     */
    final void initViews() {
        backImage = (ImageView) findViewById(R.id.order_topbar_img_left);
        submitView = (TextView) findViewById(R.id.order_topbar_tv_right);
        printPreviewView = (TextView) findViewById(R.id.print_preview_iv);
        printPreviewView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.order_topbar_tv_center);
        titleView.setText(getString(R.string.fhd_confrim));
        productList = (ListView) findViewById(R.id.order_detail_product_lv);
        productAdapter = new DeliveryDetailAdapter(this, order.products);
        // The header is inflated without a parent and attached through addHeaderView only at the
        // end of this method, so each lookup below goes through header rather than findViewById.
        View header = LayoutInflater.from(DMSFHDOrderActivity.this).inflate(R.layout.dms_fhd_header, null);

        dateLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_date_ll);
        confirmedView = (TextView) header.findViewById(R.id.order_detail_info_yqr_iv);
        confirmedView.setVisibility(View.GONE);
        // 客户名称
        nameView = (TextView) header.findViewById(R.id.order_detail_info_name_tv);
        nameView.setText(order.customerName);
        // 订单编号
        codeView = (TextView) header.findViewById(R.id.order_detail_info_code_tv);
        codeView.setText(order.orderCode);
        // Submit time appears only for a non-blank submit date, shown as date and time separated
        // by two spaces.
        if (CommonUtils.isBlank(order.submitDate)) {
            header.findViewById(R.id.order_detail_info_submit_date_ll).setVisibility(View.GONE);
        } else {
            ((TextView) header.findViewById(R.id.order_detail_info_submit_date_tv)).setText(order.submitDate + "  " + order.submitTime);
        }
        submitView.setVisibility(View.VISIBLE);
        submitView.setText(getString(R.string.submit));
        printPreviewView.setVisibility(View.GONE);

        // 单据类型
        typeView = (TextView) header.findViewById(R.id.order_detail_info_type_tv);
        // The product type count is parsed with a fallback of 0, so a missing or non-numeric count
        // shows as 0; for "3" the formatted sum_type text is shown with the substring "3"
        // highlighted in color #ff9008.
        typeView.setText(DailyReportUtil.highlightText(String.format(getString(R.string.sum_type), CommonUtils.parseIntOr(order.productTypeCount, 0)), String
                .valueOf(CommonUtils.parseIntOr(order.productTypeCount, 0)), Color.parseColor("#ff9008")));

        // 下单时间
        dateView = (TextView) header.findViewById(R.id.order_detail_info_date_tv);
        // A null or empty order date hides its whole row and clears the text; delivery date and
        // address below follow the same rule.
        if (order.orderDate != null && !"".equals(order.orderDate)) {
            dateView.setText(order.orderDate);
        } else {
            dateLayout.setVisibility(View.GONE);
            dateView.setText("");
        }
        // 发货日期
        fhDateLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_fh_date_ll);
        fhDateView = (TextView) header.findViewById(R.id.order_detail_info_fh_date_tv);
        if (order.deliveryDate != null && !"".equals(order.deliveryDate)) {
            fhDateView.setText(order.deliveryDate + "  " + order.deliveryTime);
        } else {
            fhDateLayout.setVisibility(View.GONE);
            fhDateView.setText("");
        }
        // 客户地址
        addressView = (TextView) header.findViewById(R.id.order_detail_info_shdz_tv);
        addressLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_shdz_ll);
        if (order.address != null && !"".equals(order.address)) {
            addressView.setText(order.address);
        } else {
            addressLayout.setVisibility(View.GONE);
            addressView.setText("");
        }

        // 仓库
        warehouseSelector = (SingleSelectViewNew_vertical) header.findViewById(R.id.selectWarehouse);
        warehouseSelector.setBottomLineStatus(false);
        warehouseSelector.setMustinput("1");
        warehouseSelector.setLabel(getString(R.string.delivery_warehouse));
        warehouseSelector.setHint(getString(R.string.select_warehouse));
        warehouseSelector.setValueItems(order.warehouses);

        warehouseSelector.setEditable(true);
        warehouseSelector.setOnSelectListener(new SelectChangeListener(this));
        // Status FH_DQS hides the selector and preselects nothing. Exactly one warehouse is
        // preselected and hidden because there is nothing to choose. Otherwise the order's
        // defaultWarehouse is preselected, or else the first of several. With an empty list and no
        // default, nothing is selected and submitConfirm stops at its warehouse check.
        if ("FH_DQS".equals(order.status)) {
            warehouseSelector.setVisibility(View.GONE);
        } else {
            if (order.warehouses.size() == 1) {
                warehouseSelector.setSelectedItem(order.warehouses.get(0));
                warehouseSelector.setVisibility(View.GONE);
            } else if (order.defaultWarehouse != null) {
                warehouseSelector.setSelectedItem(order.defaultWarehouse);
            } else if (order.warehouses.size() > 1) {
                warehouseSelector.setSelectedItem(order.warehouses.get(0));
            }
        }

        // 销售备注
        remarkLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_remark_ll);
        remarkView = (TextView) header.findViewById(R.id.order_detail_info_remark_tv);
        if (order.remark != null && !"".equals(order.remark)) {
            remarkView.setText(order.remark);
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        // 图片
        picLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_pic_ll);
        imagePreview = (ImagePreview) header.findViewById(R.id.order_detail_info_pic_btn);
        imagePreview.setEditable(false);
        imagePreview.setTitleVisible(false);
        imagePreview.setBottomLineStatus(false);
        if (order.pictures != null && !"".equals(order.pictures.trim())) {
            picLayout.setVisibility(View.VISIBLE);
            // pictures is a comma-separated URL list. Blank entries are skipped, and each
            // remaining URL also yields a thumbnail URL with "_small" inserted before its
            // extension. Both are resolved through LoginSettings.resolveUrl.
            for (String url : order.pictures.split(",")) {
                if (CommonUtils.isBlank(url)) {
                    continue;
                }
                int lastDot = url.lastIndexOf('.');
                // A dot counts as an extension only after the last slash. "img/a.jpg" becomes
                // "img/a_small.jpg", while "dir.v2/photo" (dot before slash) and a URL with
                // neither character get "_small" appended at the end.
                if (lastDot <= url.lastIndexOf('/')) {
                    lastDot = url.length();
                }
                StringBuffer sb = new StringBuffer(url);
                sb.insert(lastDot, "_small");
                String urlSmall = sb.toString();
                ImageItem imageitem = new ImageItem();
                imageitem.thumbUrl = LoginSettings.getInstance().resolveUrl(mContext, urlSmall);
                imageitem.url = LoginSettings.getInstance().resolveUrl(mContext, url);
                imageitem.title = "";
                imagePreview.addImage(imageitem);
            }

        } else {
            picLayout.setVisibility(View.GONE);
        }

        // The header goes in before setAdapter, the order that older ListView versions require for
        // addHeaderView.
        productList.addHeaderView(header);
        productList.setAdapter(productAdapter);
    }

    /**
     * Set from the launching intent's orderId extra in onCreate.
     */
    String orderId;

    /**
     * Shows a progress dialog, builds an FhdOrderRequest from the current login token and the
     * given id, and starts a RequestTask with the shared handler created in initHandler.
     */
    final void submitOrder(String pendingId) {
        showProgressDialog("");
        String token = LoginSettings.getInstance().getToken(DMSFHDOrderActivity.this);
        FhdOrderRequest request = new FhdOrderRequest(token, pendingId);
        RequestTask task = new RequestTask(handler, request);
        task.start();
    }

    private Handler handler;

    /**
     * Runs in onCreate before the data load starts, so both request methods find the handler set
     * once onCreate has run.
     */
    private void initHandler() {
        handler = new OrderHandler(this);
    }

    /**
     * Warning dialog created in onCreate with this activity as its button listener; the button3
     * click dismisses it and leaves the screen.
     */
    ConfirmDialog confirmDialog;

    /**
     * Stops silently when there are no products and warns when no warehouse is selected. It also
     * warns and stops at the first product that fails a quantity check, so nothing is sent unless
     * every line passes. Quantities are parsed with a fallback of 0, so a blank entry counts as 0.
     */
    private void submitConfirm() {
        if (order.products == null || order.products.size() == 0) {
            return;
        }
        if (CommonUtils.isBlank(warehouseSelector.getSelectedId())) {
            new ConfirmDialog(mContext, "", getString(R.string.select_warehouse), ConfirmDialog.TYPE_WARNING, null).show();
            return;
        }
        JSONArray jsonArr = new JSONArray();
        double countSum = 0;
        for (ProductDetail detail : order.products) {
            // Unless DeliveryStateManager disables the stock check, a non-zero sent quantity may
            // not exceed the product's stock in the selected warehouse. Sending 5 against a stock
            // of 3 shows the product name followed by the fhd_confrim_tips text; a quantity of 0
            // skips this check.
            if (!DeliveryStateManager.getInstance().isStockCheckDisabled()
                    && CommonUtils.parseDoubleOr(detail.getSentNum(), 0) != 0
                    && CommonUtils.parseDoubleOr(detail.getSentNum(), 0) > CommonUtils.parseDoubleOr(detail.getStock(warehouseSelector.getSelectedId()), 0)) {
                new ConfirmDialog(mContext, "", detail.name + getString(R.string.fhd_confrim_tips), ConfirmDialog.TYPE_WARNING, null).show();
                return;
            }
            // Every line, zero ones included, must also stay within its remaining quantity; for
            // example, sending 4 when 3 remain stops the submit.
            if (CommonUtils.parseDoubleOr(detail.getSentNum(), 0) > CommonUtils.parseDoubleOr(detail.getRemainNum(), 0)) {
                new ConfirmDialog(mContext, "", detail.name + getString(R.string.fhd_tips), ConfirmDialog.TYPE_WARNING, null).show();
                return;
            }
            // The quantity is added to countSum before the JSON object is built, so a line whose
            // object throws is left out of the array but still counts toward the total.
            countSum += CommonUtils.parseDoubleOr(detail.getSentNum(), 0);
            try {
                JSONObject obj = new JSONObject();
                obj.put("detail_id", detail.getDetailId());
                obj.put("product_id", detail.getProductId());
                obj.put("sent_num", CommonUtils.parseDoubleOr(detail.getSentNum(), 0));
                obj.put("sent_input_unit", detail.getSentInputUnit());
                jsonArr.put(obj);
            } catch (Exception e) {
                continue;
            }
        }
        // A total of 0 is refused, so at least one line must ship something; lines with 0 still go
        // into the array when the total is non-zero.
        if (countSum == 0) {
            new ConfirmDialog(mContext, "", getString(R.string.num_check_tips_7), ConfirmDialog.TYPE_WARNING, null).show();
            return;
        }
        showProgressDialog("");
        // The request carries auth_code, the order's orderId and id, the serialized line array,
        // the selected warehouse id and this screen's requestId.
        FhdConfirmRequest confirmRequest = new FhdConfirmRequest(auth_code, order.orderId, order.id, jsonArr.toString(), warehouseSelector.getSelectedId(), requestId);
        RequestTask task = new RequestTask(handler, confirmRequest);
        task.start();
    }

    @Override
    public void onClick(View v) {
        // The submit case has no break and falls into default, which only breaks.
        switch (v.getId()) {
            case R.id.order_topbar_img_left:
                back();
                break;
            case R.id.button3:
                confirmDialog.dismiss();
                back();
                break;
            case R.id.order_topbar_tv_right:
                submitConfirm();
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dms_order_layout_fhd);
        orderId = getIntent().getStringExtra("orderId");
        // The handler is created before the dialog and the data load, so it already exists for any
        // request built afterwards.
        initHandler();
        confirmDialog = new ConfirmDialog(this, this.getString(R.string.res_msg_tip), getString(R.string.fhd_get_failed), ConfirmDialog.TYPE_WARNING, this);
        // Nothing else in onCreate fills order or calls initViews; the screen content depends on
        // the OrderLoadCallback handed to DataLoader here.
        DataLoader.load(mContext, true, false, new OrderLoadCallback(this));

        EventBus.getInstance().addObserver(this);
    }
}
