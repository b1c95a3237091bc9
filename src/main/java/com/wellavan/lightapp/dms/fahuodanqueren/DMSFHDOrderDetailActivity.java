/*
 * Shows a delivery note read-only and lets the user print it or open the print template settings.
 * onCreate reads the sent id, creates the handler and a warning dialog, starts DataLoader with a
 * SentLoadCallback and registers with the EventBus. initViews fills a list header, and an optional
 * total footer, from the detail field and lists its products through a DeliveryPriceAdapter.
 * Printing opens DMSPrintPreviewActivity with the whole note, and a later "has_print" event
 * reveals the printed marker without reloading.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import android.content.Intent;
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
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.print.DMSPrintPreviewActivity;
import com.wellavan.base.print.DMSPrintTemplateSettingActivity;
import com.wellavan.base.print.PrintHelper;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.common.ImageItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.fahuodanqueren.adapter.DeliveryPriceAdapter;
import com.wellavan.lightapp.dms.fahuodanqueren.net.RequestTask;
import com.wellavan.lightapp.dms.fahuodanqueren.net.entity.FhdSentDetailRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryNoteData;
import com.wellavan.lightapp.dms.fahuodanqueren.manager.DeliveryStateManager;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.view.ImagePreview;

import java.util.ArrayList;
import java.util.List;

public class DMSFHDOrderDetailActivity extends WqBaseActivity implements View.OnClickListener, ConfirmDialog.ButtonClickListener {

    private BaseAdapter productAdapter;

    /**
     * topbar中的返回按钮
     */
    private ImageView backImage;
    /**
     * topbar中的中间title
     */
    private TextView titleView;
    /**
     * topbar中的打印
     */
    private TextView printButton;
    /**
     * topbar中的打印设置
     */
    private TextView printView;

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
     * 供应商名称
     */
    private TextView supplyView;
    private LinearLayout supplyLayout;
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
    /**
     * 图片预览
     */
    private ImagePreview imagePreview;
    private LinearLayout picLayout;

    /**
     * initViews, printOrder and the settings click all read this note directly, so it must be set
     * before any of them runs.
     */
    DeliveryNoteData detail;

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
        // The right top-bar slot is the print button, and the print_preview_iv slot is relabelled
        // as settings below; onClick maps them to printOrder and the template settings screen.
        printButton = (TextView) findViewById(R.id.order_topbar_tv_right);
        printView = (TextView) findViewById(R.id.print_preview_iv);
        printButton.setOnClickListener(this);
        printView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.order_topbar_tv_center);
        titleView.setText(getString(R.string.fahuodan_detail_title));
        productList = (ListView) findViewById(R.id.order_detail_product_lv);
        productAdapter = new DeliveryPriceAdapter(this, detail.products);
        // The header is inflated without a parent and attached at the end of initViews, so each
        // lookup below goes through header.
        View header = LayoutInflater.from(DMSFHDOrderDetailActivity.this).inflate(R.layout.dms_fhd_detail_header, null);

        dateLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_date_ll);
        confirmedView = (TextView) header.findViewById(R.id.order_detail_info_yqr_iv);
        // 客户名称
        nameView = (TextView) header.findViewById(R.id.order_detail_info_name_tv);
        nameView.setText(detail.customerName);
        // 订单编号
        codeView = (TextView) header.findViewById(R.id.order_detail_info_code_tv);
        codeView.setText(detail.sentCode);
        if (CommonUtils.isBlank(detail.submitDate)) {
            header.findViewById(R.id.order_detail_info_submit_date_ll).setVisibility(View.GONE);
        } else {
            ((TextView) header.findViewById(R.id.order_detail_info_submit_date_tv)).setText(detail.submitDate + "  " + detail.submitTime);
        }
        // The settings entry shows only when DeliveryStateManager reports printing enabled; the
        // print button itself is always shown.
        printView.setVisibility(DeliveryStateManager.getInstance().isPrintEnabled() ? View.VISIBLE : View.GONE);
        printView.setText(getString(R.string.setting));
        printButton.setText(getString(R.string.print));
        printButton.setVisibility(View.VISIBLE);

        // printCount is parsed with a fallback of 0, so "2" shows the printed marker while a blank
        // or "0" hides it; hasData can reveal it later without reloading.
        if (CommonUtils.parseDoubleOr(detail.printCount, 0) > 0) {
            confirmedView.setVisibility(View.VISIBLE);
        } else {
            confirmedView.setVisibility(View.GONE);
        }

        // 单据类型
        typeView = (TextView) header.findViewById(R.id.order_detail_info_type_tv);
        // The type count is parsed with a fallback of 0, so "3" shows the formatted sum_type text
        // with "3" highlighted in color #ff9008, and a non-numeric value shows 0.
        typeView.setText(DailyReportUtil.highlightText(String.format(getString(R.string.sum_type), CommonUtils.parseIntOr(detail.productTypeCount, 0)), String
                .valueOf(CommonUtils.parseIntOr(detail.productTypeCount, 0)), Color.parseColor("#ff9008")));

        // 下单时间
        dateView = (TextView) header.findViewById(R.id.order_detail_info_date_tv);
        if (detail.orderDate != null && !"".equals(detail.orderDate)) {
            dateView.setText(detail.orderDate);
        } else {
            dateLayout.setVisibility(View.GONE);
            dateView.setText("");
        }
        // 供应商名称
        supplyView = (TextView) header.findViewById(R.id.order_detail_info_supply_tv);
        supplyLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_supply_ll);
        // The supplier row shows only for a non-blank supplier name, and its visibility is set in
        // both branches.
        if (CommonUtils.isBlank(detail.supplierName)) {
            supplyLayout.setVisibility(View.GONE);
        } else {
            supplyView.setText(detail.supplierName);
            supplyLayout.setVisibility(View.VISIBLE);
        }
        // 客户地址
        addressView = (TextView) header.findViewById(R.id.order_detail_info_shdz_tv);
        addressLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_shdz_ll);
        // The row is shown or hidden on address alone but displays province, city and address
        // joined by commas; for example, "P", "C" and "Street 1" show as "P,C,Street 1".
        if (detail.address != null && !"".equals(detail.address)) {
            addressView.setText(detail.province + "," + detail.city + "," + detail.address);
        } else {
            addressLayout.setVisibility(View.GONE);
            addressView.setText("");
        }

        // 销售备注
        remarkLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_remark_ll);
        remarkView = (TextView) header.findViewById(R.id.order_detail_info_remark_tv);
        if (detail.remark != null && !"".equals(detail.remark)) {
            remarkView.setText(detail.remark);
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        // 图片
        picLayout = (LinearLayout) header.findViewById(R.id.order_detail_info_pic_ll);
        imagePreview = (ImagePreview) header.findViewById(R.id.order_detail_info_pic_btn);
        imagePreview.setEditable(false);
        imagePreview.setTitleVisible(false);
        imagePreview.setBottomLineStatus(false);

        // pictures is a comma-separated URL list. Blank entries are skipped, and each remaining
        // URL also yields a thumbnail URL with "_small" inserted before its extension. Both are
        // resolved through LoginSettings.resolveUrl.
        if (detail.pictures != null && !"".equals(detail.pictures.trim())) {
            picLayout.setVisibility(View.VISIBLE);
            for (String url : detail.pictures.split(",")) {
                if (CommonUtils.isBlank(url)) {
                    continue;
                }
                int lastDot = url.lastIndexOf('.');
                // A dot counts as an extension only after the last slash. "x/y.png" becomes
                // "x/y_small.png", while "a.b/pic" and a URL with neither character get "_small"
                // at the end.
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
        View footerView = View.inflate(mContext, R.layout.dms_fhd_detail_footer, null);
        TextView priceTV = ((TextView) footerView.findViewById(R.id.tv_hj));
        // The footer shows "¥" plus totalAmount, formatted with the amount decimal length and
        // grouping enabled.
        priceTV.setText("¥" + PriceUtils.formatScaleGrouped("" + detail.totalAmount, PriceUtils.getAmountDecimalMaxLength(), true));

        productList.addHeaderView(header);
        // Header and footer are added before setAdapter, the order older ListView versions
        // require; the total footer appears only when PurchaseOrderConfig makes prices visible.
        if (PurchaseOrderConfig.getInstance().isPriceVisible()) {
            productList.addFooterView(footerView);
        }
        productList.setAdapter(productAdapter);
    }

    private Handler handler;

    private void initHandler() {
        handler = new SentHandler(this);
    }

    /**
     * Set from the launching intent's sentId extra in onCreate; printOrder forwards it as the
     * fhdId extra.
     */
    String sentId;

    /**
     * Shows a progress dialog, builds an FhdSentDetailRequest from the current login token and the
     * given id, and starts a RequestTask with the handler from initHandler.
     */
    final void loadDetail(String pendingId) {
        showProgressDialog("");
        String token = LoginSettings.getInstance().getToken(DMSFHDOrderDetailActivity.this);
        FhdSentDetailRequest request = new FhdSentDetailRequest(token, pendingId);
        RequestTask task = new RequestTask(handler, request);
        task.start();
    }

    /**
     * Fills a PrintHelper header and a per-product item list from the note, then opens
     * DMSPrintPreviewActivity. The intent carries the note as "data" along with the supplier id,
     * template type 1 and the sent id.
     */
    private void printOrder() {

        PrintHelper.PrintOrderHeader header = new PrintHelper.PrintOrderHeader();
        header.code = detail.sentCode;
        header.customerName = detail.customerName;
        // The print address joins province, city, district and address with spaces; the on-screen
        // address uses commas and leaves out district.
        header.address = detail.province + " " + detail.city + " " + detail.district + " " + detail.address;
        header.supplierName = detail.supplierName;
        header.orderNo = detail.orderNo;
        header.contact = detail.contactName + " " + detail.contactPhone;
        header.date = detail.submitDate;
        header.remark = detail.remark;
        header.totalAmount = PriceUtils.formatScaleGrouped("" + detail.totalAmount, PriceUtils.getAmountDecimalMaxLength(), true);

        ArrayList<PrintHelper.PrintOrderItem> productList = new ArrayList<PrintHelper.PrintOrderItem>();
        List<ProductDetail> tempList = detail.products;
        for (int i = 0; tempList != null && i < tempList.size(); i++) {
            // This local detail shadows the note field inside the loop; after the loop, detail is
            // the DeliveryNoteData again, and that object is what the intent sends.
            ProductDetail detail = tempList.get(i);

            ProductOfflineCache.getInstance(mContext).getUnitOrDefault(detail.getProductId());

            PrintHelper.PrintOrderItem item = new PrintHelper.PrintOrderItem();

            item.code = detail.code;

            item.spec = detail.spec;

            item.name = detail.name;
            // A null sent quantity prints as an empty string rather than "null".
            item.sentNum = detail.sentNum == null ? "" : detail.sentNum.toString();

            item.productId = detail.getProductId();
            item.type = "9";

            // The unit price is parsed with a fallback of 0, formatted with the price decimal
            // length and followed by "/" and the unit name; for example, price "12.5" with unit
            // "box" ends in "/box".
            item.price = PriceUtils.formatScaleGrouped("" + CommonUtils.parseDoubleOr(detail.getPrice(), 0), PriceUtils.getPriceDecimalMaxLength(), true) + "/" + detail.getUnitName();
            item.brand = detail.brand;
            item.amount = PriceUtils.formatScaleGrouped(detail.amount, PriceUtils.getAmountDecimalMaxLength(), true);

            item.remark = detail.getRemark();
            productList.add(item);
        }

        Intent intent = new Intent(mContext, DMSPrintPreviewActivity.class);
        Bundle b = new Bundle();
        intent.putExtra("supply_id", detail.supplierId);
        intent.putExtra("template_type", 1);

        intent.putExtra("fhdId", sentId);

        intent.putExtra("data", detail);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Back and button3 both leave the screen; button3 first dismisses the warning dialog built
        // in onCreate.
        switch (v.getId()) {
            case R.id.order_topbar_img_left:
                back();
                break;
            case R.id.button3:
                confirmDialog.dismiss();
                back();
                break;
            case R.id.order_topbar_tv_right:
                printOrder();
                break;
            case R.id.print_preview_iv:
                // The settings screen gets the same template type 1 and supplier id that the print
                // preview receives.
                Intent intent = new Intent(this, DMSPrintTemplateSettingActivity.class);
                intent.putExtra("template_type", 1);
                intent.putExtra("supply_id", detail.supplierId);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void hasData(EventBus.DataEvent event) {
        // data is compared through string concatenation, so a null value becomes "null" and is
        // ignored; only data reading "has_print" shows the printed marker.
        if (event == null || !"has_print".equals("" + event.data)) {
            return;
        }
        confirmedView.setVisibility(View.VISIBLE);

    }

    ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dms_order_layout_detail_fhd);
        // onCreate reads sentId, creates the handler and warning dialog, then starts DataLoader;
        // nothing else in onCreate fills detail or calls initViews.
        sentId = getIntent().getStringExtra("sentId");
        initHandler();
        confirmDialog = new ConfirmDialog(this, this.getString(R.string.res_msg_tip), getString(R.string.fhd_get_failed), ConfirmDialog.TYPE_WARNING, this);
        DataLoader.load(mContext, true, false, new SentLoadCallback(this));

        // This registration lets hasData receive the "has_print" event after printing.
        EventBus.getInstance().addObserver(this);
    }


}
