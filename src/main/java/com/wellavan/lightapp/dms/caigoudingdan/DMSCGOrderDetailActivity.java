/*
 * Shows a purchase order's detail and offers approve, reject and modify actions when the order
 * allows it. onCreate reads the intent extras, creates the shared handler and starts DataLoader.
 * Loading the detail and submitting an action both run a PurchaseTask that reports to that
 * handler. initViews builds the header, the promotion and amount footers and the product list from
 * order, so order must be set first, and bindClickListeners must come after initViews because it
 * uses views found there. The modify action requests customer prices first, and openModifyCart
 * then stores the order's products under a cache key before opening the cart.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.dms.caigoudingdan.adapter.OrderDetailAdapter;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.caigoudingdan.model.OrderItem;
import com.wellavan.lightapp.dms.caigoudingdan.task.PurchaseTask;
import com.wellavan.lightapp.dms.caigoudingdan.response.FaHuoListResponse;
import com.wellavan.lightapp.dms.caigoudingdan.response.SubmitOrderRequest;
import com.wellavan.lightapp.kaoqin.view.CustomOperationView;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.order.CancelOrderPopup;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.util.Collections;
import java.util.UUID;

/**
 * Also registered as the button listener of tipDialog, whose button3 click is handled in onClick.
 */
public class DMSCGOrderDetailActivity extends WqBaseActivity implements View.OnClickListener, ConfirmDialog.ButtonClickListener {

    // Whether a copy button should be shown
    private boolean showCopy = true;

    /**
     * When true, the modify button, the approve/reject bar and the custom-field block are all left
     * out, and the cart is opened with isZY false.
     */
    public boolean isReadOnlyMode;
    /**
     * Every header, promotion and footer value in initViews is read from this field, so it must be
     * assigned before initViews runs.
     */
    OrderItem order;
    private ImageView leftBackImage;
    private TextView titleText,
    businessDateText, dateText, typeText, addressText, nameText, statusText, cmText, supplierText, remarkText, rightTopText, printPreviewView, rkText;
    private Handler handler;
    private View cancelButton, okButton;
    private LinearLayout supplierLayout, remarkLayout, dateLayout, cmLayout, businessDateLayout, contentLayout, bottomLayout,
            qsInfoLayout;

    /**
     * Starts as the launching intent's menuId and is replaced in initViews when modifying is
     * allowed; it reaches the cart only when non-blank.
     */
    private String menuId;
    ConfirmDialog tipDialog;
    /**
     * The content view.
     */
    private ListView productListView;

    /**
     * The adapter.
     */
    private OrderDetailAdapter adapter;

    private CancelOrderPopup backReasonDialog;
    private CancelOrderPopup checkReasonDialog;


    String orderId;// 传递过来的订单ID

    // 为此页面分配一个唯一的ID
    private String requestId = UUID.randomUUID().toString();


    private void initHandler(){
        // Must run before loadOrderDetail or submitOrderAction, since both hand this handler to
        // their PurchaseTask.
        this.handler = new OrderDetailHandler(this);
    }

    final void submitOrderAction(String actionType, String remark) {
        showProgressDialog("");
        // The request carries the inherited auth_code, the action type, this order's id and the
        // remark typed into the reason dialog.
        SubmitOrderRequest request = new SubmitOrderRequest(auth_code, actionType, orderId, remark );
        PurchaseTask purchaseTask = new PurchaseTask(handler, request);
        purchaseTask.start();
    }
    /**
     * Reads intent extras.
     *
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Defaults to true when the launching intent has no isShowCopy extra.
        showCopy = getIntent().getBooleanExtra("isShowCopy", true);
        orderId = intent.getStringExtra("orderId");
    }

    /**
     * Call server and load order detail.
     */
    final void loadOrderDetail() {
        showProgressDialog("");
        // The FaHuoListResponse object is built from auth_code and orderId and sent as the
        // request; its result is delivered through the handler.
        FaHuoListResponse request =new FaHuoListResponse(auth_code, orderId );
        PurchaseTask purchaseTask = new PurchaseTask(this.handler, request);
        purchaseTask.start();
    }


    /**
     * Initializes the views.
     */
    final void initViews() {
        leftBackImage = (ImageView) findViewById(R.id.order_topbar_img_left);
        rightTopText = (TextView) findViewById(R.id.order_topbar_tv_right);

        printPreviewView = (TextView) findViewById(R.id.print_preview_iv);
        printPreviewView.setOnClickListener(this);
        rightTopText.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.order_topbar_tv_center);
        titleText.setText(getResources().getString(R.string.cgsq_detail));

        productListView = (ListView) findViewById(R.id.order_detail_product_lv);

        // The sign-in info row needs both one of the six listed statuses and an origin-type login;
        // otherwise it is hidden.
        qsInfoLayout = (LinearLayout) findViewById(R.id.llqsinfo);
        // 仅原厂类型且处于以下状态时显示
        if (("XS_DQS".equals(order.status)
                || "XS_YWC".equals(order.status)
                || "XS_FHZ".equals(order.status)
                || "CG_DYK".equals(order.status)
                || "CG_FHZ".equals(order.status)
                || "CG_YWC".equals(order.status))

                && LoginSettings.getInstance().isOriginType()) {
            qsInfoLayout.setVisibility(View.VISIBLE);
        } else {
            qsInfoLayout.setVisibility(View.GONE);

        }

        qsInfoLayout.setOnClickListener(new OrderDetailFaHuoClickListener(this));

        adapter = new OrderDetailAdapter(this, order.products, order.status);
        View headerView = LayoutInflater.from(this).inflate(R.layout.dms_cg_order_detail_header, null);
        contentLayout = (LinearLayout)headerView.findViewById(R.id.llContent);
        dateLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_info_date_ll);
        businessDateLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_business_date_ll);
        statusText = (TextView) headerView.findViewById(R.id.order_detail_info_yqr_tv);
        // Each non-empty part gets a trailing comma, and the last comma is then cut off. For
        // example, province "A", an empty city and detail "C" give "A,C," and then "A,C". When all
        // parts are empty the result is "" and the address row is hidden.
        String adress = (TextUtils.isEmpty(order.province) ? "" : (order.province + ",")) + (TextUtils.isEmpty(order.city) ? "" : (order.city + ",")) + (TextUtils.isEmpty(order.detailAddress) ? "" : (order.detailAddress + ","));
        if (adress.endsWith(",")) {
            adress = adress.substring(0, adress.length() - 1);
        }
        addressText = (TextView) headerView.findViewById(R.id.order_detail_info_shdz_tv);
        addressText.setText(adress);
        if (CommonUtils.isBlank(adress)) {
            (headerView.findViewById(R.id.order_detail_info_shdz_ll)).setVisibility(View.GONE);
        }

        nameText = (TextView) headerView.findViewById(R.id.order_detail_info_name_tv);
        nameText.setText(order.receiveName);

        TextView submitDateText = (TextView) headerView.findViewById(R.id.order_detail_info_submit_date_tv);
        if (CommonUtils.isBlank(order.createTimeStr)) {
            (headerView.findViewById(R.id.order_detail_info_submit_date_ll)).setVisibility(View.GONE);
        } else {
            submitDateText.setText(order.createTimeStr);
        }
        // Modify is offered only when the page is not read-only, the config allows modifying, the
        // login is origin type and the status is CG_DQR or XS_DQR; menuId is then set to the id
        // that the cart receives.
        if (!isReadOnlyMode && PurchaseOrderConfig.getInstance().isAllowModifyZyOrder() && LoginSettings.getInstance().isOriginType() && ("CG_DQR".equals(order.status) || "XS_DQR".equals(order.status))) {
            rightTopText.setVisibility(View.VISIBLE);
            rightTopText.setText(getString(R.string.modify_1));
            menuId = "7718317168908608362";
        } else {
            rightTopText.setVisibility(View.GONE);
        }
        printPreviewView.setVisibility(View.GONE);
        if (order.purchaseStatusName != null && !"".equals(order.purchaseStatusName)) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(order.purchaseStatusName);
        } else {
            statusText.setVisibility(View.GONE);
        }
        statusText.setTextColor(Color.WHITE);

        if(order.status != null && !"".equals(order.status)) {
            // Each known status group gets its own background drawable with the white text set
            // above. Unknown or empty statuses get a transparent background and dark text instead.
            if("CG_DFH".equals(order.status)
                    || "CG_DQR".equals(order.status)
                    || "XS_DFH".equals(order.status)
                    || "XS_DQR".equals(order.status)) {
                statusText.setBackgroundResource(R.drawable.shape_rect_83b7f2_radius_3dp);
            } else if("CG_DRK".equals(order.status)
                    || "XS_DQS".equals(order.status)) {
                statusText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            } else if("CG_YWC".equals(order.status)
                    || "XS_YWC".equals(order.status)) {
                statusText.setBackgroundResource(R.drawable.shape_rect_ffa82c_radius_3dp);
            } else if("XS_YQX".equals(order.status)
                    || "CG_YQX".equals(order.status)) {
                statusText.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
            } else if("XS_FHZ".equals(order.status)
                    || "CG_FHZ".equals(order.status)) {
                statusText.setBackgroundResource(R.drawable.shape_rect_89d499_radius_3dp);
            } else {
                statusText.setBackgroundColor(Color.TRANSPARENT);
                statusText.setTextColor(Color.parseColor("#1a1a1a"));
            }
        } else {
            statusText.setBackgroundColor(Color.TRANSPARENT);
            statusText.setTextColor(Color.parseColor("#1a1a1a"));
        }

        typeText = (TextView) headerView.findViewById(R.id.order_detail_info_type_tv);
        // The total shown comes from formatItemsTotal over the ordinary products only.
        typeText.setText(String.format(getString(R.string.total_num_2),
                PriceUtils.formatItemsTotal(order.products)));
        businessDateText = (TextView) headerView.findViewById(R.id.order_detail_business_date_tv);
        if (order.businessDate != null && !"".equals(order.businessDate)) {
            businessDateText.setText(order.businessDate);
        } else {
            businessDateLayout.setVisibility(View.GONE);
            businessDateText.setText("");
        }
        businessDateLayout.setVisibility(View.GONE);
        businessDateText.setText("");

        dateText = (TextView) headerView.findViewById(R.id.order_detail_info_date_tv);
        if (order.date != null && !"".equals(order.date)) {
            dateText.setText(order.date);
        } else {
            dateLayout.setVisibility(View.GONE);
            dateText.setText("");
        }

        rkText = (TextView) headerView.findViewById(R.id.order_detail_info_rk_tv);
        // Code and name are joined with two spaces, but the row is hidden whenever the code is
        // blank, even if a name exists.
        rkText.setText(order.rkCode + "  " + order.rkName);
        if (CommonUtils.isBlank(order.rkCode)) {
            (headerView.findViewById(R.id.order_detail_info_rk_ll)).setVisibility(View.GONE);
        }

        cmLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_info_cm_ll);
        cmText = (TextView) headerView.findViewById(R.id.order_detail_info_cm_tv);
        // The empty-string prefix turns a missing menuId extra into "null", which never matches.
        // So the customer row is hidden only when launched with that exact menu id or when cmName
        // is empty.
        if (!"7718317168908608362".equals("" + getIntent().getStringExtra("menuId"))
                && order.cmName != null && !"".equals(order.cmName)) {
            cmText.setText(order.cmName);
        } else {
            cmLayout.setVisibility(View.GONE);
        }

        supplierLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_info_supplier_ll);
        supplierText = (TextView) headerView.findViewById(R.id.order_detail_info_supplier_tv);
        if ((order.supplierName != null && !"".equals(order.supplierName))) {
            supplierText.setText(order.supplierName);
        } else {
            supplierLayout.setVisibility(View.GONE);
        }

        remarkLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_info_remark_ll);
        remarkText = (TextView) headerView.findViewById(R.id.order_detail_info_remark_tv);

        if (order.remark != null && !"".equals(order.remark)) {
            remarkText.setText(order.remark);
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        // 显示促销商品
        if (order.promotions.size() > 0) {
            // A promotion footer is built only when the order has promotions; the separator params
            // are shared by every divider added below.
            LinearLayout rootLayout = new LinearLayout(mContext);
            rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParamsColor = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPxRounded(mContext, 12));
            LinearLayout.LayoutParams layoutParamsLine1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPxRounded(mContext, 0.5f));
            LinearLayout.LayoutParams layoutParamsLine2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPxRounded(mContext, 0.5f));
            layoutParamsLine2.leftMargin = CommonUtils.dipToPxRounded(mContext, 12);


            for (int i = 0; i < order.promotions.size(); i++) {
                ProductPromotion promotion = order.promotions.get(i);

                // A line, gap, line separator goes before each promotion, except before the first
                // one when there are no ordinary products, so it always divides this block from
                // content above it.
                if (order.products.size() > 0||i>0) {
                    View view = new View(mContext);
                    view.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    rootLayout.addView(view, layoutParamsLine1);

                    View view1 = new View(mContext);
                    view1.setBackgroundColor(getResources().getColor(R.color.system_bg));
                    rootLayout.addView(view1, layoutParamsColor);

                    view = new View(mContext);
                    view.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    rootLayout.addView(view, layoutParamsLine1);
                }

                if (promotion.items != null) {
                    // Sorts the promotion's items in place, so order.promotions itself is
                    // reordered, not only the displayed rows.
                    Collections.sort(promotion.items,new ProductSelectionComparator(this));
                    for (int j = 0; j < promotion.items.size(); j++) {
                        ProductBrief item = promotion.items.get(j);
                        ProductOfflineCache.getInstance(mContext).getProductById(item.getCode());

                        View parentView = View.inflate(mContext,
                                R.layout.cuxiaopd_item_order_detail,null);
                        TextView label = parentView.findViewById(io.rong.imkit.R.id.icon);
                        TextView tvName = parentView.findViewById(R.id.tvName);
                        TextView tvPrice = parentView.findViewById(R.id.tvPrice);
                        TextView tvPropDetail = parentView.findViewById(R.id.tvPropDetail);
                        TextView tvCount = parentView.findViewById(R.id.tvCount);

                        // isGift is a Boolean; null is treated as not a gift and gets the
                        // promotion label.
                        if(item.isGift() !=null && item.isGift()){
                            label.setText(getString(R.string.label_gift));
                            label.setBackgroundResource(R.drawable.bg_circle_6db9e8_4dp);

                        } else {
                            label.setText(getString(R.string.label_cu));
                            label.setBackgroundResource(R.drawable.bg_circle_ff7c73_4dp);
                        }

                        tvName.setText(PriceUtils.buildProductSpannable(mContext,item,true));

                        // The property line is hidden when remark2 is blank but is still given the
                        // text.
                        if(CommonUtils.isBlank(item.remark2)){
                            tvPropDetail.setVisibility(View.GONE);
                        }else{
                            tvPropDetail.setVisibility(View.VISIBLE);
                        }
                        tvPropDetail.setText(item.remark2);
                        tvPrice.setText(getString(R.string.label_pd_17)+"\uff1a"+"\u00a5"+ PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.getPrice(), 0D), PriceUtils.getPriceDecimalMaxLength(), true)+"/"+item.getUnit());
                        // The count shown is the item quantity times the promotion amount; for
                        // example, quantity 2 with amount 3 shows 6, and a value that does not
                        // parse counts as 0.
                        tvCount.setText(getString(R.string.label_store_5)+PriceUtils.formatScaleGrouped("" + CommonUtils.toDoubleOr(item.getQuantity(), 0D) * CommonUtils.toDoubleOr(promotion.amount, 0D), PriceUtils.getPriceDecimalMaxLength(), true)+ item.getUnit());
                        rootLayout.addView(parentView);

                        View itemLine = new View(mContext);
                        itemLine.setBackgroundColor(Color.parseColor("#e0e0e0"));
                        // Inset dividers go only between items, never after the last item of a
                        // promotion.
                        if(j != promotion.items.size() - 1) {
                            rootLayout.addView(itemLine, layoutParamsLine2);
                        }
                    }
                }
            }

            // Closes the promotion block with a line and a gap so it stands apart from the amount
            // footer.
            View view = new View(mContext);
            rootLayout.addView(view, layoutParamsLine1);
            view.setBackgroundColor(Color.parseColor("#e0e0e0"));

            View view1 = new View(mContext);
            view1.setBackgroundColor(getResources().getColor(R.color.system_bg));
            rootLayout.addView(view1, layoutParamsColor);

            // Added before the amount footer, so the promotions appear between the product rows
            // and the totals.
            productListView.addFooterView(rootLayout);
        }
        if (!isReadOnlyMode) {
            // Custom field values and the picPaths extra are rendered into the header only in
            // editable mode.
            contentLayout.addView(CarSaleHelper.buildReadOnlyLayout(mContext,order.fieldValues, getIntent().getStringArrayListExtra("picPaths")));
        }

        // The order total uses the amount decimal length, not the price decimal length used for
        // item prices.
        View footView = View.inflate(mContext,R.layout.dms_cg_order_detail_footer,null);
        ((TextView) footView.findViewById(R.id.tv_hj)).setText("\u00a5"+PriceUtils.formatScaleGrouped("" + order.orderAmount, PriceUtils.getAmountDecimalMaxLength(), true));

        if(!PurchaseOrderConfig.getInstance().isPriceVisible()){
            footView.findViewById(R.id.llAmount).setVisibility(View.GONE);
        }
        LinearLayout spLayout = (LinearLayout) footView.findViewById(R.id.order_detail_sp_ll);
        // Cleared first, then one operation view is added per execution log; each view receives
        // the full list and its index.
        spLayout.removeAllViews();
        for (int j = 0; j < order.exeLogs.size(); j++) {
            CustomOperationView operationView = new CustomOperationView(mContext);
            operationView.setExeLogs(order.exeLogs, j);
            LinearLayout.LayoutParams layoutParamsColor = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            spLayout.addView(operationView, layoutParamsColor);
        }

        // The header and footers are added before setAdapter, which older ListView versions
        // require.
        productListView.addHeaderView(headerView);
        productListView.addFooterView(footView);
        productListView.setAdapter(adapter);

        bottomLayout = (LinearLayout) findViewById(R.id.order_detail_bottom_ll);
        cancelButton = findViewById(R.id.order_detail_cancle_btn);
        okButton = findViewById(R.id.order_detail_ok_btn);

        // Reject and approve share the popup class but have different listeners, titles and hints.
        backReasonDialog = new CancelOrderPopup(this);
        backReasonDialog.setOnConfirmListener(new OrderDetailRejectListener(this));
        backReasonDialog.setTitleAndHint(getString(R.string.back_reason),getString(R.string.input_back_reason));

        checkReasonDialog = new CancelOrderPopup(this);
        checkReasonDialog.setOnConfirmListener(new OrderDetailApproveListener(this));
        checkReasonDialog.setTitleAndHint(getString(R.string.kaoqin_check_reason_title),getString(R.string.kaoqin_plase_input_check_reason));

        // The bottom bar uses the same gate as modify but without the modify config; the cancel
        // button and its divider depend on the cancel-order config.
        if (!isReadOnlyMode && LoginSettings.getInstance().isOriginType() && ("CG_DQR".equals(order.status) || "XS_DQR".equals(order.status))) {
            bottomLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(PurchaseOrderConfig.getInstance().isAllowCancelZyOrder()?View.VISIBLE: View.GONE);
            findViewById(R.id.view_line).setVisibility(PurchaseOrderConfig.getInstance().isAllowCancelZyOrder()?View.VISIBLE: View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Binds click listeners.
     */
    final void bindClickListeners() {
        // These views are assigned only in initViews, so this must be called after it.
        leftBackImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }
    /**
     * 弹出购物车
     */
    final void openModifyCart() {
        Intent cartIntent = new Intent(mContext,
                DMSCGOrderCartActivity.class);

        cartIntent.putExtra("order", order);
        cartIntent.putExtra("modify", true);
        cartIntent.putExtra("isShowHistoryDialog", false);
        boolean seniorVisit = false;

        // A senior-visit launch forwards its visit id and the order's customer to the cart and
        // switches to the senior-visit cache keys.
        if (getIntent().hasExtra("seniorVisitId")) {
            cartIntent.putExtra("seniorVisitId", getIntent().getStringExtra("seniorVisitId"));
            cartIntent.putExtra("isSeniorVisit", true);
            cartIntent.putExtra("cmId", order.cmId);
            cartIntent.putExtra("cmName", order.cmName);
            seniorVisit = true;
        }

        if (!CommonUtils.isBlank(menuId)) {
            cartIntent.putExtra("menuId", menuId);
        }

        cartIntent.putExtra("isZY", !isReadOnlyMode);

        // One of four cache keys is chosen from senior visit versus normal and origin type versus
        // not; for example, a normal origin-type launch uses "dms_cg_order_jxs_cache".
        String pdCacheKey = null;

        if (seniorVisit) {
            if (LoginSettings.getInstance().isOriginType()) {
                pdCacheKey = "dms_cg_order_jxs_sv_cache";
            } else {
                pdCacheKey = "dms_cg_order_yd_sv_cache";
            }
        } else {
            if (LoginSettings.getInstance().isOriginType()) {
                pdCacheKey = "dms_cg_order_jxs_cache";
            } else {
                pdCacheKey = "dms_cg_order_yd_cache";
            }
        }
        // Existing customer and product caches under the key are cleared first, so the cart sees
        // only this order's products.
        JxcCache.getInstance(mContext).deleteCmCache(pdCacheKey);
        JxcCache.getInstance(mContext).deletePdCachesByU(pdCacheKey);
        // cache pd
        for (ProductDetail pd : order.products) {
            // Each product is tagged with the same key before saving, so it is stored under the
            // entries cleared above.
            pd.setCacheKey(pdCacheKey);
            JxcCache.getInstance(mContext).savePdCache(pd);
        }
        startActivity(cartIntent);
    }

    /**
     * 打印预览
     */
    private void showPrintPreview() {
    }

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dms_cg_order_layout_detail);
        // The extra's value is kept here, and readIntentExtras does not touch menuId.
        if (getIntent().hasExtra("menuId")) {
            menuId = getIntent().getStringExtra("menuId");
        }
        // Intent extras are read before the handler and the loader start, so orderId is set before
        // any request is built.
        readIntentExtras();
        initHandler();

        // 返回
        tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip),
                getString(R.string.order_get_failed), ConfirmDialog.TYPE_SINGLE, this);

        // The data load is started with a listener that holds this activity.
        DataLoader.load(mContext, true, false, new OrderDetailLoadListener(this));

        // Registers the activity with the app EventBus as an observer.
        EventBus.getInstance().addObserver(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.order_topbar_img_left:// 返回
                back();
                break;
            case R.id.button3:
                // The tip dialog's single button closes the dialog and then leaves the page.
                tipDialog.dismiss();
                back();
                break;
            case R.id.order_detail_ok_btn://审核通过
                // Approve and reject only open their reason popups; the popups' listeners handle
                // what happens next.
                checkReasonDialog.show();
                break;
            case R.id.order_detail_cancle_btn://审核退回
                backReasonDialog.show();
                break;
            case R.id.print_preview_iv://打印预览
                showPrintPreview();
                break;
            case R.id.order_topbar_tv_right://修改
                showProgressDialog("");

                // A progress dialog is shown first, then customer prices are requested for the
                // order's customer in the ORDER scene, with a callback that holds this activity.
                PriceUtils.requestCustomerPrice(mContext,"1",order.cmId, ProductSelectManager.SceneType.ORDER,new OrderDetailProductCallback(DMSCGOrderDetailActivity.this));

                break;
        }
    }


}
