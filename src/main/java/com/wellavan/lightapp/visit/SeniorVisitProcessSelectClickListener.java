/*
 * Routes a tap on one visit function row to the screen or web menu that handles it, but only after
 * the hosting visit activity's check-in rule is met. The listener keeps one reference to that
 * activity and reads its customer, visit and flag fields on each click, so the extras reflect the
 * activity's state at tap time. A form-type item opens a custom form. Any other item is routed by
 * its function id to a dedicated screen, and an id with no match falls back to the item's URL.
 * Every item that passes the check-in gate then has its function id passed to
 * VisitHelper.startVisitRequest, whether or not a screen actually opened.
 */
package com.wellavan.lightapp.visit;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.lightapp.assetinspect.AssetInspectActivity;
import com.wellavan.lightapp.chexiao.CXDFFYActivity;
import com.wellavan.lightapp.chexiao.CXDFHWActivity;
import com.wellavan.lightapp.chexiao.CXJQDHActivity;
import com.wellavan.lightapp.chexiao.CXPeiSongQueRenListActivity;
import com.wellavan.lightapp.chexiao.CXXSActivity;
import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderCartActivity;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPCartActivity;
import com.wellavan.lightapp.dms.jianyidingdan.JianYiDingDanFenXiaoInitActivity;
import com.wellavan.lightapp.dms.jianyidingdan.JianYiDingDanJingXiaoShangInitActivity;
import com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity;
import com.wellavan.lightapp.dms.order.DMSOrderCartActivity;
import com.wellavan.lightapp.dms.store.KSFStoreActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.order.OrderCartActivity;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.model.ProductSearchOptions;
import com.wellavan.lightapp.product.model.ProductSelectOptions;
import com.wellavan.lightapp.promotion.SalePromotionActivity;
import com.wellavan.lightapp.returngoods.CustomerReturnTypeListActy;
import com.wellavan.lightapp.sales.SalesCartActivity;
import com.wellavan.lightapp.salesJP.SalesCartActivityJP;
import com.wellavan.lightapp.scan.ScanSearchActivity;
import com.wellavan.lightapp.sku.SKUCartActivity;
import com.wellavan.lightapp.store.StoreCartActivity;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;
import com.wellavan.lightapp.syorder.SyOrderCartActivity;
import com.wellavan.lightapp.terminalcheck.CheckProcessActivity;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.ItemTextView;
import com.wellavan.lightapp.visit.log.VisitHelper;
import com.wellavan.lightapp.visit.model.VisitFunctionList.VisitFunctionItem;

/**
 * 功能描述：高级拜访流程选择页面点击事件监听
 */
class SeniorVisitProcessSelectClickListener implements ItemTextView.ItemClickListener {
    /**
     * Host activity whose fields (cmId, visitId, needCheckIn, isCheXiao, tradeType and so on)
     * supply every extra. It is also the Context for each Intent and the one that starts each
     * target screen, so results from startActivityForResult come back to it.
     */
    final SeniorVisitProcessSelectActivity activity;


    /**
     * Binds the listener to one activity. The reference is final, so a different activity needs
     * its own listener.
     */
    SeniorVisitProcessSelectClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Called with the tapped row's data. It checks the check-in gate, branches on item.type and
     * then on item.functionId, and each matching branch builds an explicit Intent for its target
     * screen carrying the customer and visit ids.
     */
    @Override
    public void onClick(Object info) {
        // The row data must be a VisitFunctionItem or this cast throws ClassCastException. In the
        // gate below, && binds tighter than ||, so the check passes when check-in is not required,
        // or when it is required and done. For example, needCheckIn=true and checkedIn=false gives
        // false||false, so the click falls through to the toast.
        VisitFunctionItem item = (VisitFunctionItem)info;
        // 需要签到时，只有签到后才能进入拜访功能
        if(activity.needCheckIn && activity.checkedIn || !activity.needCheckIn){
            // Type "1" items go to the generic custom form, which receives the item's own name, id
            // and its once, copy and executed flags instead of a fixed target.
            if ("1".equals(item.type)) {
                Intent intent = new Intent(activity, CustomFormActivity.class);
                intent.putExtra("funcname", item.functionName);
                intent.putExtra("funcid", item.functionId);
                intent.putExtra("visitid", activity.visitId);
                intent.putExtra("cmId", activity.cmId);
                intent.putExtra("cmName", activity.cmName);
                intent.putExtra("cmCode", activity.cmCode);
                intent.putExtra("cmLocation", activity.cmLocation);
                // The menu id extra is one of two fixed ids, chosen by the activity's isCheXiao
                // flag.
                intent.putExtra("menuid", activity.isCheXiao ?
                        "6348961129055486481" : "6236314140056018231");
                intent.putExtra("functionisOnce", item.isOnce);
                // True only when check-out is both required and already done. With needCheckOut
                // false it stays false whatever checkedOut holds.
                intent.putExtra("isFinishLeave",activity.needCheckOut && activity.checkedOut);
                intent.putExtra("functionisCopy",item.isCopy); //是否可复制
                intent.putExtra("executed", item.executed);
                // Request code 222 sends the form's result back to the activity's
                // onActivityResult. The check-process branch below uses the same code, so the code
                // alone can't tell the two results apart.
                activity.startActivityForResult(intent, 222);
                // overridePendingTransition must follow startActivity directly to apply to this
                // launch; here the new screen slides in from the right.
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                // From here each fixed function id selects one screen. This first target is
                // started without overridePendingTransition, so the system's default transition is
                // used.
                if ("7711344649232296981".equals(item.functionId)) {
                    Intent intent = new Intent(activity, SalesCartActivityJP.class);
                    // Like most fixed-id branches, the target gets isSeniorVisit=true and the
                    // visit id under "seniorVisitId" rather than the "visitid" key used by the
                    // form-style screens.
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("cmLocation",activity.cmLocation);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                } else if ("5651917753593629938".equals(item.functionId)) {//销售
                    Intent intent = new Intent(activity, SalesCartActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("cmLocation",activity.cmLocation);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if ("7931525796134757899".equals(item.functionId)) {//进店
                    Intent intent = new Intent(activity, StoreCartActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("cmLocation",activity.cmLocation);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if ("5941659305842113669".equals(item.functionId)) {
                    // This branch and the next pass a ProductSearchOptions under "param" as well
                    // as the customer extras. putExtra only accepts such an object when its type
                    // is Serializable or Parcelable.
                    Intent intent = new Intent(activity, KSFStoreActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("cmLocation",activity.cmLocation);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    ProductSearchOptions options = new ProductSearchOptions();
                    options.filterType = ProductSelectManager.SceneType.DMS_STORE;
                    options.editable = true;
                    options.showSummary = true;
                    // The customer id is also used as the options label.
                    options.label = activity.cmId;
                    options.jsonCache.clear();
                    // Whether totals show follows the StoreDisplayHelper setting read at click
                    // time, not a value fixed in this listener.
                    options.showTotal = StoreDisplayHelper.getInstance()
                            .isStoreCountEnabled();
                    // A new ProductSelectOptions sets the sort: by name, descending, with
                    // grayButton off.
                    options.sortType = new ProductSelectOptions();
                    options.sortType.grayButton = false;
                    options.sortType.sortByName = true;
                    options.sortType.descending = true;
                    options.multiSelect = true;
                    intent.putExtra("param", options);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if ("8299822028864135746".equals(item.functionId)) {//分销
                    Intent intent = new Intent(activity, JianYiDingDanFenXiaoInitActivity.class);
                    ProductSearchOptions options = new ProductSearchOptions();
                    options.filterType = ProductSelectManager.SceneType.DMS_STORE;
                    options.editable = true;
                    options.showSummary = true;
                    // Identical to the options in the previous branch except that search is
                    // switched off.
                    options.showSearch = false;
                    options.label = activity.cmId;
                    options.jsonCache.clear();
                    options.showTotal = StoreDisplayHelper.getInstance()
                            .isStoreCountEnabled();
                    options.sortType = new ProductSelectOptions();
                    options.sortType.grayButton = false;
                    options.sortType.sortByName = true;
                    options.sortType.descending = true;
                    options.multiSelect = true;
                    intent.putExtra("param", options);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("cmLocation",activity.cmLocation);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                } else if ("8994189905950644464".equals(item.functionId)) {
                    Intent intent = new Intent(activity, OrderCartActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("cmLocation",activity.cmLocation);
                    // approvalStatus is read through activity.visitRecord. This branch and every
                    // other branch that sends approval_status therefore need visitRecord to be
                    // non-null, or a NullPointerException is thrown before the screen opens.
                    intent.putExtra("approval_status",activity.visitRecord.approvalStatus);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else if("7290784955905200212".equals(item.functionId)){//配送
                    Intent intent = new Intent(activity, CXPeiSongQueRenListActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("cmLocation",activity.cmLocation);
                    intent.putExtra("approval_status",activity.visitRecord.approvalStatus);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else if("7611776945751896718".equals(item.functionId)){//sku订货
                    // This branch and the next two send only the customer id and name, with no
                    // cmLocation.
                    Intent intent = new Intent(activity, SKUCartActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else if("4864489822393554046".equals(item.functionId)){
                    Intent intent = new Intent(activity, SyOrderCartActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if ("7932715971894425057".equals(item.functionId)) {//客户退货
                    Intent intent = new Intent(activity,CustomerReturnTypeListActy.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else if("5155982235141314024".equals(item.functionId)){
                    // Opens its screen only when the activity's isCheXiao is true. Otherwise the
                    // tap starts nothing, yet the visit request below is still sent.
                    if(activity.isCheXiao){
                        Intent intent = new Intent(activity, CXXSActivity.class);
                        intent.putExtra("isSeniorVisit",true);
                        intent.putExtra("cmId",activity.cmId);
                        intent.putExtra("cmName",activity.cmName);
                        intent.putExtra("approval_status",activity.visitRecord.approvalStatus);
                        intent.putExtra("seniorVisitId",activity.visitId);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }else if("4857976283965262191".equals(item.functionId)){
                    Intent intent = new Intent(activity, CXJQDHActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("cmId",activity.cmId);
                    intent.putExtra("cmName",activity.cmName);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else if("6210643643356947384".equals(item.functionId)){
                    // This id is not launched here; the activity's own openFunctionItem handles
                    // the whole item.
                    activity.openFunctionItem(item);
                }else if ("8442483074422272451".equals(item.functionId)) {//促销
                    Intent intent = new Intent(activity, SalePromotionActivity.class);
                    intent.putExtra("funcname", item.functionName);
                    intent.putExtra("funcid", item.functionId);
                    intent.putExtra("visitid", activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("cmLocation", activity.cmLocation);
                    // Unlike the custom form, this screen also receives the item's isMust flag and
                    // the activity's isCache flag.
                    intent.putExtra("functionisOnce", item.isOnce);
                    intent.putExtra("isFinishLeave",activity.needCheckOut && activity.checkedOut);
                    intent.putExtra("functionIsMust",item.isMust);
                    intent.putExtra("isCache", activity.isCache);
                    // setFlags replaces any flags already on the Intent with
                    // FLAG_ACTIVITY_CLEAR_TOP. If this screen already exists in the task, the
                    // activities above it are finished and it is brought forward, instead of a
                    // second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else if("7475357552256424114".equals(item.functionId)) { // 资产盘点
                    // Receives the same extras as the promotion screen, without isMust.
                    Intent intent = new Intent(activity, AssetInspectActivity.class);
                    intent.putExtra("funcname", item.functionName);
                    intent.putExtra("funcid", item.functionId);
                    intent.putExtra("visitid", activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("cmLocation", activity.cmLocation);
                    intent.putExtra("functionisOnce", item.isOnce);
                    intent.putExtra("isFinishLeave",activity.needCheckOut && activity.checkedOut);
                    intent.putExtra("isCache", activity.isCache);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }else if("7141876650369020716".equals(item.functionId)) { // 扫一扫
                    Intent intent = new Intent(activity, ScanSearchActivity.class);
                    // The scan screen receives the item's name under "title" instead of
                    // "funcname".
                    intent.putExtra("title", item.functionName);
                    intent.putExtra("visitid",activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("isSeniorVisit", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }else if("6005039010798388218".equals(item.functionId)) {
                    Intent intent = new Intent(activity, CheckProcessActivity.class);
                    intent.putExtra("funcname", item.functionName);
                    intent.putExtra("funcid", item.functionId);
                    intent.putExtra("visitid", activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("cmLocation", activity.cmLocation);
                    intent.putExtra("isCache", activity.isCache);
                    intent.putExtra("isSeniorVisit", true);
                    intent.putExtra("isFinishLeave",activity.needCheckOut && activity.checkedOut);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started for a result with the same request code 222 as the custom form, and
                    // with the same slide-free launch as the neighbouring CLEAR_TOP branches.
                    activity.startActivityForResult(intent, 222);
                }else if("7188079555605922233".equals(item.functionId)) {
                    Intent intent = new Intent(activity, CXDFFYActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    // Customer id, name and location are packed into one CustomerInfo under
                    // "cmInfo" instead of separate cm extras. The branch below does the same.
                    CustomerInfo cmInfo = new CustomerInfo();
                    cmInfo.id =activity.cmId;
                    cmInfo.name =activity.cmName;
                    cmInfo.location =activity.cmLocation;
                    intent.putExtra("cmInfo",cmInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }else if("6806129005382992122".equals(item.functionId)) {
                    // Like the CXXS branch, this one starts nothing unless isCheXiao is true.
                    if(activity.isCheXiao){
                        Intent intent = new Intent(activity, CXDFHWActivity.class);
                        intent.putExtra("isSeniorVisit", true);
                        intent.putExtra("seniorVisitId", activity.visitId);
                        CustomerInfo cmInfo = new CustomerInfo();
                        cmInfo.id = activity.cmId;
                        cmInfo.name = activity.cmName;
                        cmInfo.location = activity.cmLocation;
                        intent.putExtra("cmInfo", cmInfo);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                }else if("5108228268910100499".equals(item.functionId)){
                    // The target class depends on PurchaseOrderConfig at click time. When
                    // isPurchaseNeedSuggest() is true, JianYiDingDanJingXiaoShangInitActivity
                    // opens; otherwise DMSCGOrderCartActivity opens. Both receive the same extras.
                    Class clazz = PurchaseOrderConfig.getInstance().isPurchaseNeedSuggest() ?
                            JianYiDingDanJingXiaoShangInitActivity.class : DMSCGOrderCartActivity.class;
                    Intent intent = new Intent(activity, clazz);
                    intent.putExtra("isToProductSelect",true);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("cmLocation", activity.cmLocation);
                    intent.putExtra("tradeType", activity.tradeType);
                    // The DMS branches each send their own fixed id under "menuId". Extra keys are
                    // case-sensitive, so this key is separate from the "menuid" sent to the custom
                    // form.
                    intent.putExtra("menuId", "7180203345114767413");
                    intent.putExtra("title", item.functionName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }else if ("6515027408252423269".equals(item.functionId)) { //DMS订单
                    Intent intent = new Intent(activity, DMSOrderCartActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("cmLocation", activity.cmLocation);
                    intent.putExtra("tradeType", activity.tradeType);
                    intent.putExtra("menuId", "6908419048490242210");
                    intent.putExtra("title", item.functionName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }else if ("8556345225149226337".equals(item.functionId)) { //库存盘点
                    Intent intent = new Intent(activity, DMSPDActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("cmLocation", activity.cmLocation);
                    intent.putExtra("tradeType", activity.tradeType);
                    intent.putExtra("menuId", "5038286602766456668");
                    intent.putExtra("title", item.functionName);
                    // Of all the branches, only this one sends toSelectProduct.
                    intent.putExtra("toSelectProduct",true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else if("8730482378209127146".equals(item.functionId)) { //车铺销售
                    Intent intent = new Intent(activity, DMSCPCartActivity.class);
                    intent.putExtra("isSeniorVisit",true);
                    intent.putExtra("seniorVisitId",activity.visitId);
                    intent.putExtra("cmId", activity.cmId);
                    intent.putExtra("cmName", activity.cmName);
                    intent.putExtra("cmLocation", activity.cmLocation);
                    intent.putExtra("tradeType", activity.tradeType);
                    intent.putExtra("menuId", "7475256883247129188");
                    intent.putExtra("title", item.functionName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    // Any function id not matched above falls back to the item's URL, if it has
                    // one.
                    String plugUrl = item.url;

                    // Placeholders are substituted only in URLs containing "h5:". replaceAll
                    // treats each pattern as a regex, which is why the braces are escaped, and it
                    // treats $ or \ in the replacement as special; a null cmId, visitId or
                    // functionId throws. Example: "h5:x?c={cmId}&v={visitId}" with cmId "42" and
                    // visitId "7" becomes "h5:x?c=42&v=7".
                    if (!TextUtils.isEmpty(plugUrl) && plugUrl.contains("h5:")) {
                        plugUrl = plugUrl.replaceAll("\\{cmId\\}", activity.cmId)
                                .replaceAll("\\{visitId\\}", activity.visitId)
                                .replaceAll("\\{functionId\\}", item.functionId);
                    }
                    // A null or empty URL opens nothing. A non-h5 URL is passed unchanged, with
                    // the activity, to LoginUtils.openVisitMenu.
                    if (!TextUtils.isEmpty(plugUrl)) {
                        LoginUtils.openVisitMenu(plugUrl,activity);
                    }
                }
            }

            // Runs after whichever branch was taken, including branches that opened nothing. It
            // does not run when the gate fails.
            VisitHelper.startVisitRequest(activity, item.functionId);
        }else{
            // Gate failed: only a short toast built from the visit_check_in_tip string is shown.
            // No screen opens and no visit request is sent.
            CustomerToast.showToast(activity, activity.getString(R.string.visit_check_in_tip), Toast.LENGTH_SHORT);
        }

    }
}
