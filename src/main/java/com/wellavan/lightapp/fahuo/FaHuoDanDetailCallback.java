/*
 * Runs the delivery-note detail screen through a data load: on start it shows a progress dialog,
 * and on result it either reports the failure and closes the screen or sets the content view and
 * binds the title bar and every text view and button into fields of the activity. The activity
 * handles all click events from the title bar and buttons, so it has to implement
 * View.OnClickListener. The view lookups work only after initContentView, because the ids are not
 * in the hierarchy before that.
 */
package com.wellavan.lightapp.fahuo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.fahuo.prefs.FahuoPermissions;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.view.ListViewInScroller;

class FaHuoDanDetailCallback implements DataLoader.LoadCallback {
  final FaHuoDanDetailActy activity;

  FaHuoDanDetailCallback(FaHuoDanDetailActy rActivity) {
    activity = rActivity;
  }

  @Override
  public void onStart() {
    // The progress dialog is opened with an empty message.
    activity.showProgressDialog("");
  }

  @Override
  public void onResult(int status) {
    // status 2 means loading failed
    if (2 == status) {
      activity.showToast(activity.getString(R.string.update_offline_failure));
      // The method returns before initContentView, so on failure none of the activity's view
      // fields are assigned.
      activity.finish();
      return;
    }
    // This has to run before every findViewById below, or each lookup would return null and the
    // calls made on those views would fail.
    activity.initContentView();
    // TitleBar
    activity.titleBar = (TitleBar)activity.findViewById(R.id.cxrxda_tb);
    activity.titleBar.titleText.setText(activity.getString(R.string.fahuodan_detail_title));
    activity.titleBar.leftButton.setOnClickListener(activity);
    activity.titleBar.iconButtonLayout.setVisibility(View.GONE);
    activity.titleBar.buttonLayout.setVisibility(View.VISIBLE);
    activity.titleBar.rightTextButton.setVisibility(View.GONE);
    activity.titleBar.printPreviewImage.setOnClickListener(activity);
    // The print preview icon shows only when the fahuo permissions allow printing; otherwise it is
    // removed from the layout.
    activity.titleBar.printPreviewImage.setVisibility(FahuoPermissions.getInstance(activity.mContext).canPrint() ? View.VISIBLE : View.GONE);

    activity.customerText = (TextView)activity.findViewById(R.id.cxrxda_tv_customer);
    activity.sentCodeText = (TextView)activity.findViewById(R.id.sent_code);
    activity.orderCodeText = (TextView)activity.findViewById(R.id.order_code);
    activity.warehouseText = (TextView)activity.findViewById(R.id.fahuocangku);
    activity.timeText = (TextView)activity.findViewById(R.id.cxrxda_tv_time);
    activity.distributionEmpText = (TextView)activity.findViewById(R.id.distribution_emp);
    activity.addressText = (TextView)activity.findViewById(R.id.address);
    activity.nameText = (TextView)activity.findViewById(R.id.cxrxda_tv_name);
    activity.syqText = (TextView)activity.findViewById(R.id.cxrxda_tv_syq);
    activity.discountText = (TextView)activity.findViewById(R.id.yhje);
    activity.discountedTotalText = (TextView)activity.findViewById(R.id.yhhje);
    activity.debtText = (TextView)activity.findViewById(R.id.tvQK);
    activity.receivableText = (TextView)activity.findViewById(R.id.tvYSK);
    activity.viewReceiptButton = activity.findViewById(R.id.tv_view_sk);
    activity.viewReceiptButton.setOnClickListener(activity);
    activity.payButton = activity.findViewById(R.id.toPay);
    activity.payButton.setOnClickListener(activity);
    activity.saleListLayout = (LinearLayout)activity.findViewById(R.id.cxrxda_ll_sale_list);
    activity.saleListCountText = (TextView)activity.findViewById(R.id.cxrxda_tv_sale_list_count);
    activity.saleListView = (ListViewInScroller)activity.findViewById(R.id.cxrxda_lvis_sale_list);
  }
}
