/*
 * Shows one store report in read-only form. onCreate puts storeNo and storeId from the intent into
 * query and loads offline data through DataLoader. StoreDetailLoadListener then calls loadStore,
 * which sends a StoreDetailRequest on a ReportThread. StoreDetailHandler receives the reply and
 * either sets store and calls initViews and bindListeners, or shows tipDialog. initViews builds a
 * list header from the store's fields and pictures, a footer with the amount, and an adapter over
 * store.items chosen by display mode.
 */
package com.wellavan.lightapp.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.common.ImageItem;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.store.adapter.ProductBatchAdapter;
import com.wellavan.lightapp.store.adapter.ProductDetailAdapter;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;
import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.model.StoreQueryCondition;
import com.wellavan.lightapp.store.report.ReportThread;
import com.wellavan.lightapp.store.report.request.StoreDetailRequest;
import com.wellavan.lightapp.view.ImagePreview;

/**
 * onClick serves both the back image and tipDialog's button, because both listener interfaces
 * share the same onClick(View) method.
 */
public class StoreDetailActivity extends WqBaseActivity implements
    View.OnClickListener, ConfirmDialog.ButtonClickListener {

  private TextView titleView;
  private ImageView backImage;

  private Handler handler;

  private String storeNo;
  private String storeId;

  private TextView nameView;
  private TextView codeView;
  private TextView typeView;
  private TextView submitView;
  private LinearLayout remarkLayout;
  private LinearLayout submitLayout;
  private TextView remarkView;
  private ImagePreview picPreview;

  private TextView amountView;

  private ListView productList;
  private BaseAdapter adapter;

  /**
   * This condition asks for the first page. It is filled in onCreate and passed to loadStore by
   * StoreDetailLoadListener once offline data has loaded.
   */
  StoreQueryCondition query = new StoreQueryCondition();
  /**
   * store stays null until StoreDetailHandler stores a successful response, and initViews reads it
   * without checking again.
   */
  OrderEntity store;

  /**
   * Single-button dialog shown for a failed response or a missing order.
   */
  ConfirmDialog tipDialog;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.store_layout_detail);
    StoreDisplayHelper.getInstance().saveCreateStoreFlag();
    
    // readIntent must run before query is filled, because it sets storeId and storeNo.
    readIntent();
    initHandler();

    tipDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.store_get_failed),
        ConfirmDialog.TYPE_SINGLE, this);

    // query is complete before DataLoader.load starts, because the load listener passes it to
    // loadStore.
    query.pageFlag = "1";
    query.cursor = "";
    query.storeId = storeId;
    query.storeNo = storeNo;
    
    //加载离线数据，完成后查询详情
    DataLoader.load(mContext, true, false, new StoreDetailLoadListener(this));

  }
  
  private void initHandler() {

    handler = new StoreDetailHandler(this);

  }

  /**
   * Shows a progress dialog, then sends a StoreDetailRequest with the login token on a new
   * ReportThread; StoreDetailHandler dismisses the dialog when the reply arrives.
   */
  final void loadStore(StoreQueryCondition condition) {
    showProgressDialog(getString(R.string.store_getstores_loading));

    final String token = LoginSettings.getInstance()
        .getToken(this);
    StoreDetailRequest request = new StoreDetailRequest(token, condition);

    ReportThread thread = new ReportThread(handler, request);
    thread.start();
  }

  private void readIntent() {
    final Intent intent = getIntent();
    storeNo = intent.getStringExtra("storeNo");
    storeId = intent.getStringExtra("storeId");
  }

  /**
   * Must run only after store is set. The two adapters are chosen by display mode, and both take
   * store.items and the store-count flag.
   */
  @SuppressWarnings("deprecation")
  final void initViews() {

    backImage = (ImageView) this.findViewById(R.id.store_topbar_img_left);
    titleView = (TextView) this.findViewById(R.id.store_topbar_tv_center);
    titleView.setText(this.getResources().getString(R.string.store_detail));

    productList = (ListView) this.findViewById(R.id.store_detail_product_lv);
    if (StoreDisplayHelper.getInstance().getDateMode() == StoreDisplayHelper.DateMode.ONLY_COUNT) {
      adapter = new ProductDetailAdapter(this, store.items, StoreDisplayHelper.getInstance()
          .isStoreCountEnabled());
    } else {
      adapter = new ProductBatchAdapter(this, store.items, StoreDisplayHelper.getInstance()
          .isStoreCountEnabled());
    }

    View headerView = LayoutInflater.from(this).inflate(R.layout.store_detail_header, null);
    nameView = (TextView) headerView.findViewById(R.id.name_tv);
    nameView.setText(store.name);

    codeView = (TextView) headerView.findViewById(R.id.code_tv);
    codeView.setText(store.code);

    typeView = (TextView) headerView.findViewById(R.id.type_tv);
    // The sum_type text shows CommonUtils.countDistinctKeys over the items.
    typeView.setText(String.format(getString(R.string.sum_type),
        CommonUtils.countDistinctKeys(store.items)));

    submitLayout = (LinearLayout) headerView.findViewById(R.id.submit_ll);
    submitView = (TextView) headerView.findViewById(R.id.submit_tv);
    String submitTime = store.submitTime;
    // Submit times longer than 16 characters are cut to their first 16, so a 19-character value
    // loses its last 3; shorter values are shown whole.
    if (!TextUtils.isEmpty(submitTime) && submitTime.length() >= 16) {
    	submitTime = submitTime.substring(0, 16);
    }
    // A null or empty submit time hides the whole submit row rather than showing the submitter
    // alone.
    if (submitTime != null && !"".equals(submitTime)) {
      submitView.setText(submitTime + "  " + store.submitUser);
    } else {
      submitLayout.setVisibility(View.GONE);
    }

    remarkLayout = (LinearLayout) headerView.findViewById(R.id.remark_ll);
    remarkView = (TextView) headerView.findViewById(R.id.remark_tv);
    if (store.remark != null && !"".equals(store.remark)) {
      remarkView.setText(store.remark);
    } else {
      remarkLayout.setVisibility(View.GONE);
    }

    picPreview = (ImagePreview) headerView.findViewById(R.id.pic_btn);
    picPreview.setEditable(false);
    picPreview.setTitleVisible(false);
    // pictures is a comma-separated list of relative paths; a null or blank value hides the
    // preview.
    if (store.pictures == null || "".equals(store.pictures.trim())) {
    	picPreview.setVisibility(View.GONE);
    } else {
    	picPreview.setVisibility(View.VISIBLE);
    	String[] paths = store.pictures.split(",");
      if (paths.length > 0) {
        String newUrl = LoginSettings.getInstance().getViewUrl(mContext);
        // The base URL is the view URL up to its last slash, so a/b/c gives a/b, and the path
        // x.jpg then yields a/b/x.jpg.
        String urlTemp = newUrl.substring(0, newUrl.lastIndexOf("/"));
        for (int i = 0; i < paths.length; i++) {
          ImageItem item = new ImageItem();
          item.url = urlTemp + "/" + paths[i];
          item.thumbUrl = urlTemp + "/" + paths[i];
          // 缩略图地址：在扩展名前加 _small
          if (item.thumbUrl.lastIndexOf(".") > item.thumbUrl.lastIndexOf("/")) {
            item.thumbUrl = item.thumbUrl.substring(0, item.thumbUrl.lastIndexOf("."))
                + "_small"
                + item.thumbUrl.substring(item.thumbUrl.lastIndexOf("."));
          }
          picPreview.addImage(item);
        }
      }

    }

    // The header and footer are added before setAdapter, which ListView required before Android
    // 4.4.
    this.productList.addHeaderView(headerView);

    final View footView = LayoutInflater.from(this).inflate(R.layout.store_detail_footer, null);
    amountView = (TextView) footView.findViewById(R.id.je_tv);
    amountView.setText("¥" + PriceUtils.formatScaleGrouped(store.amount + "", PriceUtils.getAmountDecimalMaxLength(), true));
    this.productList.addFooterView(footView);
    this.productList.setAdapter(adapter);

  }

  /**
   * Called after initViews, because backImage is only looked up there.
   */
  final void bindListeners() {
    backImage.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
    case R.id.store_topbar_img_left:
      back();
      break;
    // button3 is tipDialog's single button: it closes the dialog and leaves, since there is no
    // store to show.
    case R.id.button3:
      tipDialog.dismiss();
      back();
      break;
    default:
      break;
    }

  }

}
