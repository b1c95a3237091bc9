/*
 * Routes a tap on a visit function item to the screen that serves it, once the host activity's
 * arrival rule allows it. The item is checked first for form type "1". Its functionId is then
 * compared against a chain of fixed id strings, and each match opens its own activity with
 * customer and visit fields copied from ChepuProcessSelectActivity. One id hands the item back to
 * activity.executeFunction, and any unmatched item falls through to its url. Whichever branch
 * runs, VisitHelper.startVisitRequest is then called with the function id; without a required
 * arrival, only a toast appears.
 */
package com.wellavan.lightapp.dms.chepu;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.chexiao.CXDFFYActivity;
import com.wellavan.lightapp.chexiao.CXDFHWActivity;
import com.wellavan.lightapp.chexiao.CXJQDHActivity;
import com.wellavan.lightapp.chexiao.CXPeiSongQueRenListActivity;
import com.wellavan.lightapp.chexiao.CXXSActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderCartActivity;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPCartActivity;
import com.wellavan.lightapp.dms.jianyidingdan.JianYiDingDanJingXiaoShangInitActivity;
import com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity;
import com.wellavan.lightapp.dms.order.DMSOrderCartActivity;
import com.wellavan.lightapp.dms.store.KSFStoreActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.order.OrderCartActivity;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchOptions;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.returngoods.CustomerReturnTypeListActy;
import com.wellavan.lightapp.sales.SalesCartActivity;
import com.wellavan.lightapp.salesJP.SalesCartActivityJP;
import com.wellavan.lightapp.sku.SKUCartActivity;
import com.wellavan.lightapp.store.StoreCartActivity;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ItemTextView;
import com.wellavan.lightapp.visit.CustomFormActivity;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.model.VisitLineItem;

/**
 * 功能按钮点击事件
 *
 */
class ChepuItemActionListener implements ItemTextView.ItemClickListener {
    /**
     * A fixed menu id passed as the "menuid" extra, and only to the custom form screen; the later
     * branches send their own fixed "menuId" strings.
     */
    private static final String MENUID_SENIOR_VISIT = "6504718786671802276";
    /**
     * The host screen whose visit, customer and settings fields every branch reads. They are read
     * at click time, so each launch carries the activity's state at the moment the item is tapped.
     */
    final ChepuProcessSelectActivity activity;

    ChepuItemActionListener(ChepuProcessSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument is cast to VisitFunctionItem, so the item view must pass that type; any other
     * object makes the cast throw ClassCastException.
     */
    @Override
    public void onClick(Object item) {

        final VisitLineItem.VisitFunctionItem functionItem = (VisitLineItem.VisitFunctionItem) item;
        // This is the same as !needArrive || hasArrived. For example, with needArrive true and
        // hasArrived false, as before check-in, the else branch shows a toast and sends no visit
        // request.
        if ((activity.needArrive && activity.hasArrived) || !activity.needArrive) {
            // Type "1" is tested before any function id, so a form item opens CustomFormActivity
            // even if its id also matches one of the ids further down.
            if ("1".equals(functionItem.type)) {

                Intent in = new Intent(activity, CustomFormActivity.class);
                in.putExtra("funcname", functionItem.functionName);
                in.putExtra("funcid", functionItem.functionId);
                in.putExtra("visitid", activity.visitId);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("menuid", MENUID_SENIOR_VISIT);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("functionisOnce", functionItem.isOnce);//若为true则只可填写一次
                // True only when a leave is required and already done; while needLeave is false it
                // stays false even after hasLeft is set.
                in.putExtra("isFinishLeave", activity.needLeave && activity.hasLeft);
                in.putExtra("functionisCopy", functionItem.isCopy);//是否从历史记录中复制
                in.putExtra("executed", functionItem.executed);
                // This is the only branch started for a result, with request code 222; every other
                // branch uses startActivity, so only the form's outcome comes back through the
                // host's onActivityResult.
                activity.startActivityForResult(in, 222);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("7711344649232296981"
                    .equals(functionItem.functionId)) {

                // 积配订单功能
                Intent intent = new Intent(activity, //
                        SalesCartActivityJP.class);
                // Besides the three customer fields and the visit id, this branch marks the launch
                // with isSeniorVisit, but it sets no slide transition, unlike the sales and store
                // branches that follow.
                intent.putExtra("isSeniorVisit", true);
                intent.putExtra("cmId", activity.customerId);
                intent.putExtra("cmName", activity.customerName);
                intent.putExtra("cmLocation", activity.customerLocation);

                intent.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(intent);

            } else if ("5651917753593629938".equals(functionItem.functionId)) {
                // Same extras as the branch above, plus the slide-in transition;
                // overridePendingTransition must follow startActivity to apply to this launch.
                Intent in = new Intent(activity, SalesCartActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);

                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("7931525796134757899".equals(functionItem.functionId)) {
                // Identical extras and transition to the sales branch; only the target class
                // differs.
                Intent in = new Intent(activity, StoreCartActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);

                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("5941659305842113669".equals(functionItem.functionId)) {
                // Besides the common extras, this branch builds a ProductSearchOptions for the
                // DMS_STORE scene and passes it as "param".
                Intent in = new Intent(activity, KSFStoreActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);

                in.putExtra("seniorVisitId", activity.visitId);

                ProductSearchOptions pso = new ProductSearchOptions();
                pso.filterType = ProductSelectManager.SceneType.DMS_STORE;
                pso.editable = true;
                pso.showSummary = true;
                // The customer id is also used as the search label, which ties the option set to
                // this customer.
                pso.label = activity.customerId;
                pso.jsonCache.clear();
                // Whether totals are shown follows the StoreDisplayHelper setting as it stands at
                // click time.
                pso.showTotal = StoreDisplayHelper.getInstance().isStoreCountEnabled();
                // A fresh ProductSelectOptions holds the display switches: price hidden, stock and
                // unit shown.
                pso.sortType = new ProductSelectOptions();
                pso.sortType.showPrice = false;
                pso.sortType.showStock = true;
                pso.sortType.showUnit = true;
                pso.multiSelect= true;

                in.putExtra("param", pso);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }  else if ("8994189905950644464".equals(functionItem.functionId)) {

                Intent in = new Intent(activity, OrderCartActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);
                // 带入审核配置
                in.putExtra("approval_status", activity.visitSettings.orderApprovalStatus);
                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("7290784955905200212"
                    .equals(functionItem.functionId)) {
                // Sends the same extras as the order branch above, including the visitSettings
                // approval status, but opens CXPeiSongQueRenListActivity.
                Intent in = new Intent(activity, CXPeiSongQueRenListActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);
                // 带入审核配置
                in.putExtra("approval_status", activity.visitSettings.orderApprovalStatus);
                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("7611776945751896718".equals(functionItem.functionId)) {
                // No cmLocation is passed here or in the return-type branch below: only the
                // customer id and name and the visit id.
                Intent in = new Intent(activity, SKUCartActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);

            } else if ("7932715971894425057".equals(functionItem.functionId)) {
                Intent in = new Intent(activity, CustomerReturnTypeListActy.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("5155982235141314024".equals(functionItem.functionId)) {
                Intent in = new Intent(activity, CXXSActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                // 带入审核配置
                in.putExtra("approval_status", activity.approvalStatus);
                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("4857976283965262191".equals(functionItem.functionId)) {
                // Passes the minimal set of customer id, name and visit id, with the slide
                // transition.
                Intent in = new Intent(activity, CXJQDHActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("seniorVisitId", activity.visitId);
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            } else if ("7188079555605922233".equals(functionItem.functionId)) {
                // Customer data goes as one CustomerInfo object under "cmInfo" instead of separate
                // cm extras, so the target has to read it in that form.
                Intent in = new Intent(activity, CXDFFYActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("seniorVisitId", activity.visitId);
                CustomerInfo customer = new CustomerInfo();
                customer.id = activity.customerId;
                customer.name = activity.customerName;
                customer.location = activity.customerLocation;
                in.putExtra("cmInfo", customer);
                // setFlags replaces any other intent flags with FLAG_ACTIVITY_CLEAR_TOP. If the
                // target is already in the task, the activities above it are finished and the
                // intent is delivered to it; no slide transition is set here.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
            } else if ("6806129005382992122".equals(functionItem.functionId)) {
                // Mirrors the branch above for CXDFHWActivity, with the same CustomerInfo extra
                // and the same flag.
                Intent in = new Intent(activity, CXDFHWActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("seniorVisitId", activity.visitId);
                CustomerInfo customer = new CustomerInfo();
                customer.id = activity.customerId;
                customer.name = activity.customerName;
                customer.location = activity.customerLocation;
                in.putExtra("cmInfo", customer);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
            } else if ("5108228268910100499".equals(functionItem.functionId)) {
                Intent in;
                // The target depends on the PurchaseOrderConfig setting at click time; both
                // possible targets receive the same extras, including isToProductSelect.
                if (PurchaseOrderConfig.getInstance().isPurchaseNeedSuggest()) {
                    in = new Intent(activity, JianYiDingDanJingXiaoShangInitActivity.class);// 进货建议界面
                } else {
                    in = new Intent(activity, DMSCGOrderCartActivity.class);// 直接进购物车界面
                }
                in.putExtra("isToProductSelect", true);
                in.putExtra("isSeniorVisit", true);
                in.putExtra("seniorVisitId", activity.visitId);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);
                in.putExtra("tradeType", activity.tradeType);
                // From here on, each branch adds menuId and title: a fixed menu string that
                // differs per branch, and the item's own functionName.
                in.putExtra("menuId", "7180203345114767413");
                in.putExtra("title", functionItem.functionName);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
            } else if ("6515027408252423269".equals(functionItem.functionId)) {
                // Same extras as the purchase branch apart from isToProductSelect, with its own
                // fixed menuId and the CLEAR_TOP flag.
                Intent in = new Intent(activity, DMSOrderCartActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("seniorVisitId", activity.visitId);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);
                in.putExtra("tradeType", activity.tradeType);
                in.putExtra("menuId", "6908419048490242210");
                in.putExtra("title", functionItem.functionName);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
            } else if ("8556345225149226337".equals(functionItem.functionId)) {
                Intent in = new Intent(activity, DMSPDActivity.class);
                // 增加高级拜访需要的字段
                in.putExtra("isSeniorVisit", true);
                in.putExtra("seniorVisitId", activity.visitId);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);
                in.putExtra("tradeType", activity.tradeType);
                in.putExtra("menuId", "5038286602766456668");
                in.putExtra("title", functionItem.functionName);
                // Only this branch adds toSelectProduct; the purchase branch above uses
                // isToProductSelect instead.
                in.putExtra("toSelectProduct", true);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
            } else if ("8730482378209127146"
                    .equals(functionItem.functionId)) {
                // Same extra set as the DMSOrderCartActivity branch, with its own fixed menuId.
                Intent in = new Intent(activity, DMSCPCartActivity.class);
                in.putExtra("isSeniorVisit", true);
                in.putExtra("seniorVisitId", activity.visitId);
                in.putExtra("cmId", activity.customerId);
                in.putExtra("cmName", activity.customerName);
                in.putExtra("cmLocation", activity.customerLocation);
                in.putExtra("tradeType", activity.tradeType);
                in.putExtra("menuId", "7475256883247129188");
                in.putExtra("title", functionItem.functionName);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
            }else if ("6210643643356947384".equals(functionItem.functionId)) {
                // This id launches nothing here and is handed to the host's executeFunction; the
                // visit request below still runs afterwards.
                activity.executeFunction(functionItem);
            } else {
                // Fallback for any other id: placeholders are filled only in urls that contain
                // "h5:". For example, "h5:page?cm={cmId}&v={visitId}" with customerId 42 and
                // visitId 7 becomes "h5:page?cm=42&v=7".
                String url = functionItem.url;
                if (!TextUtils.isEmpty(url) && url.contains("h5:")) {
                    // replaceAll takes regular expressions, hence the escaped braces, and it
                    // replaces every occurrence of each placeholder.
                    url = url.replaceAll("\\{cmId\\}", activity.customerId)
                            .replaceAll("\\{visitId\\}", activity.visitId)
                            .replaceAll("\\{functionId\\}", functionItem.functionId);
                }
                // A null or empty url opens nothing, yet the visit request below is still sent.
                if (!TextUtils.isEmpty(url)) {
                    LoginUtils.openVisitMenu(url, activity);
                }
            }
            // Runs after every branch inside the arrival gate, including an unmatched item with no
            // url.
            VisitHelper.startVisitRequest(activity, functionItem.functionId);// 拜访功能
            // 请求
        } else {
            // Shown when arrival is required but not yet done; no screen opens and no visit
            // request is sent.
            String tip = activity.getString(R.string.chepu_str_checkin_tips);
            CustomerToast.showToastWithDuration(activity, tip,
                    Toast.LENGTH_SHORT);
        }

    }
}
