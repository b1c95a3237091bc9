/*
 * Opens the screen for a tapped customer record item in CRCListFragment. A non-empty menuCode
 * takes precedence and goes to LoginUtils.openVisitMenu. Otherwise typeId selects a branch, and
 * unmatched types do nothing. Most native screens are started by class name, with CLEAR_TOP where
 * set, request code 9999 and a slide-in animation. The two web branches open WqCordovaActivity
 * with a built URL and title and expect no result.
 */
package com.wellavan.lightapp.kehu;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.kehu.adapter.CustomerDynamic;
import com.wellavan.lightapp.visit.SeniorVisitRecordDetailActivity;

import java.util.Date;

import org.apache.cordova.WqCordovaActivity;
import org.apache.cordova.util.Util;

class PushMessageClickListener implements View.OnClickListener {
  /**
   * The fragment supplies the host activity for launching and the titleMap used for web-page
   * titles.
   */
  final CRCListFragment fragment;
  /**
   * The record whose id, dataNo, typeId and menuCode pick the target screen and its extras.
   */
  final CustomerDynamic.CustomerRecordItem item;

  PushMessageClickListener(CRCListFragment fragment, CustomerDynamic.CustomerRecordItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    String msgId = item.id;
    String dataId = item.dataNo;
    // msgId is used only for this log line.
    Log.d("onClick:--------->", msgId);

    // menuCode is checked before typeId, so an item carrying both never reaches the typeId
    // branches.
    if (!TextUtils.isEmpty(item.menuCode)) {
      LoginUtils.openVisitMenu(item.menuCode, fragment.getActivity());
    } else if ("4795907254356105227".equals(item.typeId) || "51999999999999".equals(item.typeId)) {// 订单管理
      // Targets are named by string, so the compiler does not check that the class exists. This
      // branch passes dataNo, not id, as orderNo.
      Intent orderIntent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.order.OrderDetailActivity");
      orderIntent.putExtra("orderNo", dataId);
      orderIntent.putExtra("isFromPush", true);
      orderIntent.putExtra("menuId", "");
      // CLEAR_TOP removes any activities above an existing instance of the target in the task
      // instead of stacking a second copy.
      orderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Request code 9999 identifies these launches when results return to the host activity's
      // onActivityResult.
      fragment.getActivity().startActivityForResult(orderIntent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("9135754726437436112".equals(item.typeId)) {// DMS订单
      Intent orderIntent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.dms.order.DMSOrderDetailActivity");
      // This branch and the next pass item.id as orderId, where the order and sales branches pass
      // dataNo.
      orderIntent.putExtra("orderId", item.id);
      orderIntent.putExtra("menuId", "");
      orderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      fragment.getActivity().startActivityForResult(orderIntent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("5787431429402975077".equals(item.typeId)) {// 采购订单
      Intent orderIntent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity");
      orderIntent.putExtra("orderId", item.id);
      orderIntent.putExtra("menuId", "");
      orderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      fragment.getActivity().startActivityForResult(orderIntent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("8683969477919737409".equals(item.typeId)) {// 销售单
      Intent salesIntent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.sales.SalesDetailActivity");
      // dataNo is sent as salesNo, with isFromPush true like the first order branch.
      salesIntent.putExtra("salesNo", dataId);
      salesIntent.putExtra("isFromPush", true);
      salesIntent.putExtra("menuId", "");
      salesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      fragment.getActivity().startActivityForResult(salesIntent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("6245005935079708191".equals(item.typeId)) {// 店面照
      Intent storeIntent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.store.StoreDetailActivity");
      storeIntent.putExtra("storeNo", dataId);
      storeIntent.putExtra("menuId", "");
      storeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      fragment.getActivity().startActivityForResult(storeIntent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("5929149632189836369".equals(item.typeId)) {
      // 该类型不打开任何页面
    } else if ("7452503564606001852".equals(item.typeId)) {// 高级查访
      // Opened with editable, canViewCM and canComment false, showComment and canViewAll true, and
      // marked as coming from a push.
      Intent intent = new Intent(fragment.getActivity(),
          SeniorVisitRecordDetailActivity.class);
      intent.putExtra("isFromPush", true);
      intent.putExtra("visitId", item.id);
      intent.putExtra("editable", false);
      intent.putExtra("canViewCM", false);
      intent.putExtra("showComment", true);
      intent.putExtra("canComment", false);
      intent.putExtra("canViewAll", true);
      fragment.getActivity().startActivityForResult(intent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("4686900779384362971".equals(item.typeId)) {// 商品
      Intent intent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.sku.SKUDetailActivity");
      intent.putExtra("isFromPush", true);
      intent.putExtra("skuId", item.id);
      fragment.getActivity().startActivityForResult(intent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("5529442617403396934".equals(item.typeId)) {// 客户退货
      Intent intent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.returngoods.CustomerReturnGoodsDetailActy");
      intent.putExtra("id", item.id);
      fragment.getActivity().startActivityForResult(intent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("4757945593495314399".equals(item.typeId)) {// 车销记录
      Intent intent = new Intent().setClassName(fragment.getActivity(), "com.wellavan.lightapp.chexiao.CXRecordsDetailXSActy");
      intent.putExtra("id", item.id);
      fragment.getActivity().startActivityForResult(intent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    } else if ("8814648989660336328".equals(item.typeId)) {// 促销执行
      // The URL is the server URL plus the page path and dataId, followed by a t parameter holding
      // the current time in milliseconds, so each open yields a different URL. For id 7 the query
      // ends with dataId=7&t= and the millisecond count.
      Intent intent = new Intent(fragment.getActivity(), WqCordovaActivity.class);
      String path = fragment.titleMap.get(item.typeId);
      String selFlg = "/app/cuxiao/h5/cuxiao_record.html?dataId=" + item.id;
      String URL = AppConfig.getServerUrl() + selFlg;
      URL = URL + "&t=" + new Date().getTime();
      intent.putExtra(
          "url",
          Util.addLanguageFormatForUrl(URL));
      // The title is the titleMap entry for this typeId, or the promotion_execution string when
      // that entry is null or empty.
      intent.putExtra("title", TextUtils.isEmpty(path) ? fragment
          .getString(R.string.promotion_execution) : path);
      fragment.getActivity().startActivity(intent);
    } else if ("51999999999999".equals(item.typeId)) {// 门店订单
      Intent intent = new Intent(fragment.getActivity(), WqCordovaActivity.class);
      String path = fragment.titleMap.get(item.typeId);
      // Built like the branch above, with orderId in the query and the same title fallback.
      String selFlg = "/app/std_mendian/order/h5/orderH5Edit.action?orderId=" + item.id;
      String URL = AppConfig.getServerUrl() + selFlg;
      URL = URL + "&t=" + new Date().getTime();
      intent.putExtra(
          "url",
          Util.addLanguageFormatForUrl(URL));
      intent.putExtra("title", TextUtils.isEmpty(path) ? fragment
          .getString(R.string.promotion_execution) : path);
      fragment.getActivity().startActivity(intent);
    } else if ("9143307490487260927".equals(item.typeId)) {// 客户审批记录
      // Opens the approval log for item.id with showApproval false, named by class literal rather
      // than by class name.
      Intent intent = new Intent(fragment.getActivity(), CMCustomerApprovalLogActy.class);
      intent.putExtra("id", item.id);
      intent.putExtra("showApproval", false);
      fragment.getActivity().startActivityForResult(intent, 9999);
      fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
  }
}
