/*
 * Shows the detail of one order: a header with customer, address, storehouse, dates, supplier,
 * remark and extra fields sits above a product list, and a print action opens a print preview
 * carrying the order. onCreate reads the order id and copy flag from the intent, creates the
 * result handler, prepares a single-button failure dialog and starts a data load with a progress
 * listener. bindViews reads the order field throughout, so order must be non-null before it runs.
 * loadOrderDetail runs the detail request on a separate thread that reports to the handler.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.print.PrintPreviewActivity;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.model.ExtraInfo;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dms.chepuxiaoshou.adapter.DetailItemAdapter;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.DMSCPOrder;
import com.wellavan.lightapp.dms.chepuxiaoshou.manager.SalesPermissionManager;
import com.wellavan.lightapp.dms.chepuxiaoshou.request.RequestThread;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.OrderDetailRequest;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.Map;
import java.util.UUID;

/**
 * A single onClick method serves both the activity's own views and the failure dialog's button
 * listener.
 */
public class DMSCPDetailActivity extends WqBaseActivity implements View.OnClickListener, ConfirmDialog.ButtonClickListener {

    private ImageView backButton;
    private TextView titleView,rightTextView,typeView,printView,dateView,orderNoView,supplierView;
    private ListView listView;
    private DetailItemAdapter productAdapter;
    /**
     * Package-private and never assigned in this class; bindViews and openPrintPreview both read
     * it.
     */
    DMSCPOrder order;
    private String orderId;
    private Handler handler;
    private LinearLayout contentLayout;
    private TextView nameView;//客户简称
    private TextView addressView;//送货地址
    private TextView expectedView;//要求到货时间
    private TextView storehouseView;//库位信息
    private LinearLayout dateLayout,supplierLayout,remarkLayout;
    private TextView remarkView; //备注

    private boolean showCopy=true;
    private String requestId = UUID.randomUUID().toString();

    private void initHandler() {
        handler = new DetailResultHandler(this);
    }

    /**
     * 读取传入参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        // Defaults to true when the extra is absent.
        showCopy=getIntent().getBooleanExtra("isShowCopy", true);
        orderId = intent.getStringExtra("orderId");
    }

    /**
     * 加载订单详情
     */
    final void loadOrderDetail() {
        // show process
        showProgressDialog("");

        String accessToken = LoginSettings.getInstance().getToken(this);
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(
                accessToken, orderId);
        // Results arrive through the handler, so initHandler must run before this; otherwise a
        // null handler is passed to the thread.
        RequestThread requestThread = new RequestThread(handler,
                orderDetailRequest);
        requestThread.start();
    }

    /**
     * 绑定控件
     */
    final void bindViews() {

        backButton = (ImageView) findViewById(R.id.order_topbar_img_left);
        
        rightTextView = (TextView) findViewById(R.id.order_topbar_tv_right);
        printView = (TextView) findViewById(R.id.print_preview_iv);
        printView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.order_topbar_tv_center);
        titleView.setText(getResources().getString(R.string.chepu_detail_title));
        
        listView = (ListView) findViewById(R.id.order_detail_product_lv);

        
      // The adapter receives order.products, the same list whose size appears in the header
      // summary.
      productAdapter = new DetailItemAdapter(this,order.products);

        // Inflated without a parent because it is added to the list as a header further down.
        View headerView = LayoutInflater.from(this).inflate(R.layout.dms_cp_detail_header, null);
       
        contentLayout=(LinearLayout) headerView.findViewById(R.id.llContent);
        
        dateLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_info_date_ll);

        expectedView=(TextView) headerView.findViewById(R.id.order_detail_info_yqr_tv);
        addressView=(TextView) headerView.findViewById(R.id.order_detail_info_shdz_tv);
        addressView.setText(order.address);
        storehouseView=(TextView) headerView.findViewById(R.id.order_detail_storehouse_tv);
        storehouseView.setText(order.storehouse);
        
        
        nameView = (TextView) headerView.findViewById(R.id.order_detail_info_name_tv);
        nameView.setText(order.customerName);
        
        // A blank submit date hides the whole row; otherwise the date and time are joined with two
        // spaces.
        if (CommonUtils.isBlank(order.submitDate)){

            headerView.findViewById(R.id.order_detail_info_submit_date_ll).setVisibility(View.GONE);
        } else{    
            TextView submitTimeTextView = (TextView) headerView.findViewById(R.id.order_detail_info_submit_date_tv);
            submitTimeTextView.setText(order.submitDate + "  " + order.submitTime);
        }
     
        
        
        
        if (SalesPermissionManager.getInstance().isCreateOrderAllowed() && showCopy) {
       	 printView.setVisibility(View.VISIBLE);
       	 
       }else{
       	rightTextView.setVisibility(View.GONE);
       	printView.setVisibility(View.GONE);
       }
        printView.setVisibility(View.VISIBLE);
       	 rightTextView.setVisibility(View.GONE);
            
            // The required-arrival view is hidden in every case.
            expectedView.setVisibility(View.GONE);
   


        typeView = (TextView) headerView.findViewById(R.id.order_detail_info_type_tv);
        // The sum template is filled with the total count, then passed to the highlight helper
        // together with the number of product lines and an orange colour.
        typeView.setText(DailyReportUtil.highlightText(String.format(getString(R.string.sum_type), order.totalCount), 
        										   String.valueOf(order.products.size()), Color.parseColor("#ff9008")));

        dateView = (TextView) headerView.findViewById(R.id.order_detail_info_date_tv);
        // A null or empty order date hides the date row and clears its text; the supplier and
        // remark rows below hide the same way.
        if (order.orderDate != null && !"".equals(order.orderDate)) {
            dateView.setText(order.orderDate);
        } else {
            dateLayout.setVisibility(View.GONE);
            dateView.setText("");
        }

        orderNoView = (TextView) headerView.findViewById(R.id.order_detail_info_order_no_tv);
        orderNoView.setText(order.orderNo);
        
        //供应商
        supplierLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_info_supplier_ll);
        supplierView = (TextView) headerView.findViewById(R.id.order_detail_info_supplier_tv);
        if (order.supplier != null && !"".equals(order.supplier)) {
            supplierView.setText(order.supplier);
        } else {
        	supplierLayout.setVisibility(View.GONE);
        }
        
        // 备注
        remarkLayout = (LinearLayout) headerView.findViewById(R.id.order_detail_info_remark_ll);
        remarkView = (TextView) headerView.findViewById(R.id.order_detail_info_remark_tv);
        if (order.remark != null && !"".equals(order.remark)) {
            remarkView.setText(order.remark);
        } else {
        	remarkLayout.setVisibility(View.GONE);
        }
        
     
        
        // One params object with a 4 dp top margin is shared by every extra-info row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin=CommonUtils.dipToPxRounded(mContext, 4.0f);
        // Adds one grey "name：value" line per extra info, in the map's iteration order.
        for(Map.Entry<String, ExtraInfo> entry:order.extraInfos.entrySet()){
            ExtraInfo netInfo=entry.getValue();
            TextView txtView=new TextView(mContext);
            txtView.setTextColor(Color.parseColor("#999999"));
            // getDimension returns pixels while setTextSize(float) takes scaled pixels, so the
            // value is converted back first.
            txtView.setTextSize(CommonUtils.pxToDip(mContext, getResources().getDimension(R.dimen.order_sales_store_size)));
            txtView.setText(netInfo.name+"："+netInfo.value);
             
            contentLayout.addView(txtView, lp);
             
         }

        
        
        // The header is added before setAdapter, which older Android ListView versions require.
        listView.addHeaderView(headerView);
  
        listView.setAdapter(productAdapter);
        
    }

    /**
     * 绑定事件
     */
    final void bindListeners() {
        backButton.setOnClickListener(this);
    }
    
    ConfirmDialog dialog;

 
    
    private void openPrintPreview(){
        Intent intent = new Intent(mContext, PrintPreviewActivity.class);
        // The preview screen receives a function type of "CPXS" along with the whole order under
        // "data".
        intent.putExtra("function_type", "CPXS");
        intent.putExtra("data", order);
        startActivity(intent);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.order_topbar_img_left:
            back();
            break;
      
        // Dismisses the failure dialog before leaving the screen.
        case R.id.button3: 
			dialog.dismiss();
  			back();
  			break;
  			
        case R.id.print_preview_iv:
            /** 跳到打印预览页面 */
            openPrintPreview();
            break;       
        default:
            break;
        }
    }

    /* (non-Javadoc)
     * @see com.wellavan.lightapp.base.WqBaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dms_cp_layout_detail);

        readIntent();
        initHandler();
        
        // Built once with a single button and this activity as its listener, so its button click
        // arrives in onClick.
        dialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), 
        		getString(R.string.order_get_failed), 
        		ConfirmDialog.TYPE_SINGLE_BUTTON,this);
        
        DataLoader.load(mContext, true, false, new DetailProgressListener(this));
        // Registers this activity as an observer on the shared event bus.
        EventBus.getInstance().addObserver(this);
       
    }
}
