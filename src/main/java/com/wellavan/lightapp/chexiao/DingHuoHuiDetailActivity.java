/*
 * Shows one DingHuoHui record fetched by id. onCreate initialises sales settings, creates the
 * handler and starts a ProductTask with an OrderDetailRequest. The task's reply arrives on
 * DetailHandler. On success it stores the order and its items, then calls fillViews and
 * bindListeners in that order; on failure it shows a toast and closes. fillViews builds a header
 * from the order fields, hiding rows whose value is empty, binds DinghuoDetailAdapter to the items
 * and adds a footer with two formatted amounts.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.DingHuoHui;
import com.wellavan.base.db.jxccache.DingHuoHuiPd;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.chexiao.adapter.DinghuoDetailAdapter;
import com.wellavan.lightapp.product.network.ProductTask;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.network.response.OrderDetailRequest;
import com.wellavan.lightapp.product.network.response.OrderDetailResponse;
import com.wellavan.lightapp.sales.config.SalesSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DingHuoHuiDetailActivity extends WqBaseActivity implements View.OnClickListener{

    /**
     * Created before requestDetail, since the task posts its reply to this handler.
     */
    private Handler handler;
    
    private ImageView leftImage;
    // 名称、编号、类型、提交供应商及数量、品牌、备注	
    
    private DingHuoHui orderDetail;
    /**
     * Refilled from the response; the adapter reads this same list.
     */
    private List<DingHuoHuiPd> detailItems = new ArrayList<DingHuoHuiPd>();

    private void initHandler() {
        handler = new DetailHandler(this);
    }

    /**
     * Static and holding only a weak reference, so a pending reply does not keep a closed activity
     * alive; a reply that arrives after the activity is collected is dropped.
     */
    static class DetailHandler extends Handler {

        private WeakReference<DingHuoHuiDetailActivity> activityRef;

        public DetailHandler(DingHuoHuiDetailActivity activity) {
            super();
            activityRef = new WeakReference<DingHuoHuiDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DingHuoHuiDetailActivity activity = activityRef.get();
            if (activity != null) {
                // Dismissed for every message, before its type is checked.
                activity.dismissProgressDialog();
                switch (msg.what) {
                case 1034:
                    OrderDetailResponse resp = (OrderDetailResponse) msg.obj;
                    // Success requires all three conditions: isSuccess, code "1" and a non-null
                    // order. Anything else takes the failure branch.
                    if (resp.isSuccess() && "1".equals(resp.code) && resp.order != null) {
                    	
                    	activity.orderDetail = resp.order;
                    	activity.detailItems.clear();
                        // resp.items must be non-null here, since addAll throws on null.
                        activity.detailItems.addAll(resp.items);

                        // fillViews must run before bindListeners, because bindListeners uses the
                        // leftImage that fillViews looks up.
                        activity.fillViews();
                        activity.bindListeners();
                    } else {
                    	String tip = resp.message;
                    	// An empty server message falls back to the connect_timeout text.
                    	activity.showToast(CommonUtils.isEmpty(tip) ? activity.getString(R.string.connect_timeout) : tip);
                        activity.finish();
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    private void requestDetail() {
        showProgressDialog("");
        // The record id comes from the intent's "id" extra, and the request carries the auth_code
        // field.
        OrderDetailRequest req = new OrderDetailRequest(auth_code, getIntent().getStringExtra("id"));
        new ProductTask(handler, req).start();
    }
    private void fillViews() {
        leftImage =  (ImageView) findViewById(R.id.sales_topbar_img_left);
        TextView centerTv =  (TextView) findViewById(R.id.sales_topbar_tv_center);
        centerTv.setText(getResources().getString(R.string.dinghuohui_detail));

        ListView listView = (ListView) findViewById(R.id.product_lv);
        
        DinghuoDetailAdapter adapter = new DinghuoDetailAdapter(this, detailItems);
        // Concatenating with "" accepts any type: a value of 1 or "1" shows amounts, while null
        // becomes "null" and hides them.
        adapter.setAmountVisible("1".equals(""+orderDetail.getAmountVisible()));

        View headerView = LayoutInflater.from(this).inflate(R.layout.dinghuohui_detail_header, null);
        
        ((TextView)headerView.findViewById(R.id.name_tv)).setText(orderDetail.getName());
        ((TextView)headerView.findViewById(R.id.code_tv)).setText(orderDetail.getCode());
        // The type row shows the item count through sum_type, so 4 items put 4 into the format;
        // with no items the row is hidden.
        if(detailItems.size() > 0) {
        	((TextView)headerView.findViewById(R.id.type_tv)).setText(String.format(getString(R.string.sum_type),detailItems.size()));
        }else{
        	headerView.findViewById(R.id.llType).setVisibility(View.GONE);;
        }
        
        LinearLayout submitLl = (LinearLayout)headerView.findViewById(R.id.submit_ll);
        TextView submitTv = (TextView)headerView.findViewById(R.id.submit_tv);
        
        String supplier = orderDetail.getSupplier();
        // Each optional row (supplier, brand, remark) is hidden when its value is empty.
        if(!CommonUtils.isEmpty(supplier)) {
        	// Supplier and submitted quantity share one line, separated by two spaces.
        	submitTv.setText(supplier+"  "+orderDetail.getSubmitQuantity());
        }else {
        	submitLl.setVisibility(View.GONE);
        }
        
        LinearLayout brandLl = (LinearLayout)headerView.findViewById(R.id.brand_ll);
        TextView brandTv = (TextView)headerView.findViewById(R.id.brand_tv);
        String brand = orderDetail.getBrand();
        if(!CommonUtils.isEmpty(brand)) {
        	brandTv.setText(brand);
        }else {
        	brandLl.setVisibility(View.GONE);
        }
        
        LinearLayout remarkLl = (LinearLayout)headerView.findViewById(R.id.remark_ll);
        TextView remarkTv = (TextView)headerView.findViewById(R.id.remark_tv);
        String remark = orderDetail.getRemark();
        if(!CommonUtils.isEmpty(remark)) {
        	remarkTv.setText(remark);
        }else {
        	remarkLl.setVisibility(View.GONE);
        }
        
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        
        // Amounts that are missing or fail to parse show as 0. Each amount is prefixed with the ¥
        // sign and formatted with grouping to the configured price decimals.
        View footerView = LayoutInflater.from(this).inflate(R.layout.dinghuohui_detail_footer, null);
        ((TextView)footerView.findViewById(R.id.je_tv)).setText("\u00a5"+PriceUtils.formatScaleGrouped(""+CommonUtils.parseDouble(orderDetail.getAmount(), 0), PriceUtils.getPriceDecimalMaxLength(), true));
        ((TextView)footerView.findViewById(R.id.whje_tv)).setText("\u00a5"+PriceUtils.formatScaleGrouped(""+CommonUtils.parseDouble(orderDetail.getWhAmount(), 0), PriceUtils.getPriceDecimalMaxLength(), true));
        listView.addFooterView(footerView);
    }

    /**
     * Only the back image gets a listener.
     */
    private void bindListeners() {
    	leftImage.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sales_topbar_img_left:
			back();
			break;

		default:
			break;
		}
		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinghuohui_layout_detail);
        // Sales settings are set up before the request and before any view is filled.
        SalesSettings.getInstance(DingHuoHuiDetailActivity.this).init();
        initHandler();
        requestDetail();
        EventBus.getInstance().addObserver(this);
    }
}
