package com.welmerex.shennongke.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend: a plain JDK HTTP server on 127.0.0.1:18765 answering the paths
 * registered in {@link #endpoints()} from {@link ServerData}. Started by the launcher and by tests
 * ({@link #start()}), or alone with {@code java ... StandInServer}.
 */
public final class StandInServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18765;
    /** The running JDK server is kept here so that a copy of this class in another class loader can take over the port. */
    private static final String RUNNING_KEY = "standin.server.running";

    private static StandInServer instance;

    private final HttpServer http;
    private ServerData data;

    /** The one place where the server's paths are registered, each with its small handler. */
    static Map<String, Endpoint> endpoints() {
        Map<String, Endpoint> m = new LinkedHashMap<>();
        // login, home, account (part: login)
        m.put("/client/v1/login.action", LoginEndpoints::login);
        m.put("/client/v1/getLoginStatus.action", LoginEndpoints::loginStatus);
        m.put("/client/v1/getLoginDetail.action", LoginEndpoints::loginDetail);
        m.put("/client/v1/getStarRank.action", LoginEndpoints::starRank);
        m.put("/client/v1/getScoreRank.action", LoginEndpoints::scoreRank);
        m.put("/client/v1/getNoticeBanner.action", LoginEndpoints::noticeBanner);
        m.put("/client/v1/getNoticeCount.action", LoginEndpoints::noticeCount);
        m.put("/client/v1/confirmNotice.action", LoginEndpoints::confirmNotice);
        m.put("/client/v1/saveShortMenu.action", LoginEndpoints::saveShortMenu);
        m.put("/client/v1/refreshToken.action", LoginEndpoints::refreshToken);
        m.put("/client/v1/sendVerifyCode.action", AccountEndpoints::sendVerifyCode);
        m.put("/client/v1/resetPassword.action", AccountEndpoints::resetPassword);
        m.put("/client/v1/modifyPassword.action", AccountEndpoints::modifyPassword);
        m.put("/client/v1/bindMobile.action", AccountEndpoints::bindMobile);
        m.put("/client/v1/uploadFace.action", AccountEndpoints::uploadFace);
        m.put("/client/v1/getGroupNotice.action", AccountEndpoints::groupNotice);
        m.put("/client/v1/qrCodeLogin.action", AccountEndpoints::qrCodeLogin);
        m.put("/client/v1/getExperienceVerfiyCode.action", TrialEndpoints::verifyCode);
        m.put("/client/v1/quickExperienceVerfiyCode.action", TrialEndpoints::quickVerifyCode);
        m.put("/client/v1/checkExperienceVerfiyCode.action", TrialEndpoints::checkVerifyCode);
        m.put("/client/getExperienceVersionOptions.action", TrialEndpoints::versionOptions);
        m.put("/client/startExperienceVersion.action", TrialEndpoints::startExperience);
        m.put("/app/customer_visit/client/v1/getPlanRemindSetting.action", RemindEndpoints::planSetting);
        m.put("/app/customer_visit/client/v1/savePlanRemindSetting.action", RemindEndpoints::savePlanSetting);
        m.put("/app/customer_visit/client/v1/getMemoRemindSetting.action", RemindEndpoints::memoSetting);
        m.put("/app/customer_visit/client/v1/saveMemoRemindSetting.action", RemindEndpoints::saveMemoSetting);
        m.put("/rongcloud/getToken.do", ImEndpoints::token);
        m.put("/rongcloud/getGroupUser.do", ImEndpoints::groupsOfUser);
        m.put("/rongcloud/groupCreate.do", ImEndpoints::groupCreate);
        m.put("/rongcloud/getGroupUserQuery.do", ImEndpoints::groupUserQuery);
        m.put("/rongcloud/groupJoin.do", ImEndpoints::groupJoin);
        m.put("/rongcloud/groupQuit.do", ImEndpoints::groupQuit);
        m.put("/rongcloud/groupRefresh.do", ImEndpoints::groupRefresh);
        m.put("/rongcloud/groupDismiss.do", ImEndpoints::groupDismiss);
        m.put("/services/trackService", TrackEndpoints::trackService);
        // uploads, AI shelf check, location task, upgrade downloads (part: camera)
        m.put("/fhUpload/", UploadEndpoints::fhUpload);
        m.put("/skuUpload", UploadEndpoints::skuUpload);
        m.put("/services/xLocService", UploadEndpoints::xLocService);
        m.put("/download/app.zip", UploadEndpoints::appPackage);
        m.put("/download/client.apk", UploadEndpoints::clientPackage);
        m.put("/client/cache_getData.action", OfflineDataEndpoints::cacheData); // part: data
        m.put("/app/cm/client/v2/cm_getDeliveryList.action", CustomerEndpoints::deliveryList); // part: widgets
        m.put("/app/cm/client/cm_searchCreditData.action", CustomerEndpoints::creditData); // part: widgets
        m.put("/app/cm/client/v2/cm_getCustomerList.action", CustomerEndpoints::customerList); // part: kehu
        m.put("/app/cm/client/cm_approva/count.action", CustomerEndpoints::approvalCount); // part: kehu
        m.put("/app/cm/client/v2/cm_detail.action", CustomerEndpoints::detail); // part: kehu
        m.put("/app/cm/client/v2/cm_saveData.action", CustomerEndpoints::save); // part: kehu
        m.put("/app/cm/client/v2/cm_edit.action", CustomerEndpoints::save); // part: kehu
        m.put("/app/cm/client/cmdlg_getNearbyCustomers.action", CustomerEndpoints::nearby); // part: kehu
        m.put("/app/cm/client/cmdlg_query.action", CustomerEndpoints::query); // part: kehu
        m.put("/app/ksf/client/ksfCus_getCustomerDataList.action", CustomerEndpoints::ksfCustomerList); // part: kehu
        m.put("/app/cm/client/cm_approva/newlyApprova.action", CustomerEndpoints::approvalSave); // part: kehu
        m.put("/app/cm/client/cm_approva/editApprova.action", CustomerEndpoints::approvalSave); // part: kehu
        m.put("/app/cm/client/cm_approva/list.action", CustomerEndpoints::approvalList); // part: kehu
        m.put("/app/cm/client/cm_modifyVerifyLogDetails.action", CustomerEndpoints::approvalList); // part: kehu
        m.put("/app/cm/client/linkman_save.action", CustomerEndpoints::linkmanSave); // part: kehu
        m.put("/app/cm/client/cm_location.action", CustomerEndpoints::location); // part: kehu
        m.put("/app/cm/client/v2/cm_deleteDelivery.action", CustomerEndpoints::deliveryDelete); // part: kehu
        m.put("/app/cm/client/v2/cm_saveDelivery.action", CustomerEndpoints::deliverySave); // part: kehu
        m.put("/app/ksf/client/ksfCus_getTradingAreaList.action", CustomerEndpoints::tradingAreas); // part: kehu
        m.put("/app/ksf/client/ksfCus_getDealerDataList.action", CustomerEndpoints::dealers); // part: kehu
        m.put("/app/cm/client/cm_getRecordData.action", CustomerEndpoints::records); // part: kehu
        m.put("/app/cm/client/querySetting_getQueryField.action", CustomerEndpoints::queryFields); // part: kehu
        m.put("/app/cm/client/querySetting_getAllField.action", CustomerEndpoints::allFields); // part: kehu
        m.put("/app/cm/client/querySetting_saveField.action", CustomerEndpoints::saveFields); // part: kehu
        m.put("/app/user_defined/client/v1/getChildFormData.action", FormEndpoints::childFormData); // part: widgets
        // customer visits (part: visit)
        m.put("/app/customer_visit/client/v1/getPlanList.action", VisitEndpoints::planList);
        m.put("/app/customer_visit/client/v1/startVisit.action", VisitEndpoints::startVisit);
        m.put("/app/customer_visit/client/v1/saveVisitAction.action", VisitEndpoints::saveVisitAction);
        m.put("/app/customer_visit/client/v1/saveVisitRemark.action", VisitEndpoints::saveVisitRemark);
        m.put("/app/customer_visit/client/v1/getVisitForms.action", VisitEndpoints::visitForms);
        m.put("/app/customer_visit/client/v1/getFormRelease.action", VisitEndpoints::formRelease);
        m.put("/app/customer_visit/client/v1/openFunction.action", VisitEndpoints::openFunction);
        m.put("/app/customer_visit/client/v1/saveVisit.action", VisitEndpoints::saveForm);
        m.put("/app/user_defined/client/v1/saveData.action", VisitEndpoints::saveForm);
        m.put("/app/customer_visit/client/v1/getVisitRecords.action", VisitEndpoints::visitRecords);
        m.put("/app/customer_visit/client/v1/getVisitList.action", VisitEndpoints::visitList);
        m.put("/app/customer_visit/client/v1/operatePlan.action", VisitEndpoints::operatePlan);
        m.put("/app/customer_visit/client/v1/getRouteList.action", VisitEndpoints::routeList);
        m.put("/app/customer_visit/client/v1/getMemoList.action", VisitEndpoints::memoList);
        m.put("/app/customer_visit/client/v1/approveDetail.action", VisitEndpoints::approveDetail);
        m.put("/app/customer_visit/client/v1/saveRoute.action", VisitEndpoints::saveRoute);
        m.put("/app/customer_visit/client/v1/savePlan.action", VisitEndpoints::savePlan);
        m.put("/app/customer_visit/client/v1/getLostReasons.action", VisitEndpoints::lostReasons);
        m.put("/app/customer_visit/client/v1/saveVisitLost.action", VisitEndpoints::saveVisitLost);
        m.put("/app/scancode_search/client/v1/scanQuery.action", ScanEndpoints::query); // part: scan
        m.put("/app/scancode_search/client/v1/getScanRecords.action", ScanEndpoints::records); // part: scan
        m.put("/app/scancode_search/client/v1/getScanRecordDetail.action", ScanEndpoints::recordDetail); // part: scan
        m.put("/app/product/client/v1/getCmPrice.action", ProductEndpoints::customerPrice); // part: product
        m.put("/app/product/client/v1/getStock.action", ProductEndpoints::stock); // part: product
        m.put("/app/product/client/v1/getCmStock.action", ProductEndpoints::customerStock); // part: product
        m.put("/app/product/client/v1/getProductDetail.action", ProductEndpoints::detail); // part: product
        m.put("/app/product/client/v1/getProductByCode.action", ProductEndpoints::byCode); // part: product
        m.put("/app/product/client/v1/getPriceList.action", ProductEndpoints::priceList); // part: product
        m.put("/app/product/client/v1/getRecentProducts.action", ProductEndpoints::recent); // part: product
        m.put("/app/product/client/v1/getDhhList.action", ProductEndpoints::orderMeetings); // part: product
        m.put("/app/blog/v8/getMainListUpdate.action", BlogEndpoints::mainListUpdate); // part: dailyreport
        m.put("/app/blog/v8/getCommentListUpdate.action", BlogEndpoints::commentListUpdate); // part: dailyreport
        m.put("/app/blog/v8/getBlogByFilter.action", BlogEndpoints::blogByFilter); // part: dailyreport
        m.put("/app/blog/v8/getPositionList.action", BlogEndpoints::positionList); // part: dailyreport
        m.put("/app/blog/v8/getCommentInfo.action", BlogEndpoints::commentInfo); // part: dailyreport
        m.put("/app/blog/v8/getMyBlogAttention.action", BlogEndpoints::myAttention); // part: dailyreport
        m.put("/app/blog/v8/updateBlogAttentionForEmployee.action", BlogEndpoints::updateAttention); // part: dailyreport
        m.put("/app/blog/v8/cancelMyBlogAttentionSuggest.action", BlogEndpoints::cancelAttentionSuggest); // part: dailyreport
        m.put("/app/blog/v8/getPersonalDetail.action", BlogEndpoints::personalDetail); // part: dailyreport
        m.put("/app/blog/v8/getOneBlog.action", BlogEndpoints::oneBlog); // part: dailyreport
        m.put("/app/blog/v8/sendBlogComment.action", BlogEndpoints::sendComment); // part: dailyreport
        m.put("/app/blog/v8/sendBlogSupport.action", BlogEndpoints::sendSupport); // part: dailyreport
        m.put("/app/blog/v8/sendBlog.action", BlogEndpoints::sendBlog); // part: dailyreport
        m.put("/app/blog/v8/getBlogModel.action", BlogEndpoints::blogModel); // part: dailyreport
        m.put("/app/blog/v8/getSummaryData.action", BlogEndpoints::summaryData); // part: dailyreport
        m.put("/app/print/client/v1/getTemplateList.action", PrintEndpoints::templateList); // part: print
        m.put("/app/print/client/v1/getTemplate.action", PrintEndpoints::template); // part: print
        m.put("/app/print/client/v1/saveTemplate.action", PrintEndpoints::saveTemplate); // part: print
        m.put("/app/print/client/v1/getDmsTemplate.action", PrintEndpoints::dmsTemplate); // part: print
        m.put("/app/print/client/v1/saveDmsTemplate.action", PrintEndpoints::saveDmsTemplate); // part: print
        KaoqinEndpoints.register(m); // part: kaoqin
        ChexiaoEndpoints.register(m); // part: chexiao
        DmsEndpoints.register(m); // part: dms
        ReturnsEndpoints.register(m); // part: returns
        m.put("/app/sku/client/v1/searchSkuList.action", OrderEndpoints::skuList); // part: order
        m.put("/app/sku/client/v1/getSkuDetail.action", OrderEndpoints::skuDetail); // part: order
        m.put("/app/sku/client/v1/saveSku.action", SalesOrderEndpoints::skuSave); // part: order
        m.put("/app/customer_visit/client/v1/getFuncData.action", OrderEndpoints::funcData); // part: order
        m.put("/app/jp/client/v1/getSalesList.action", OrderEndpoints::jpSalesList); // part: order
        m.put("/app/jp/client/v1/getSalesDetail.action", OrderEndpoints::jpSalesDetail); // part: order
        m.put("/app/order/client/v1/getOrderList.action", SalesOrderEndpoints::list); // part: order
        m.put("/app/order/client/v1/getOrderStatus.action", SalesOrderEndpoints::statuses); // part: order
        m.put("/app/order/client/v1/getOrderTypes.action", SalesOrderEndpoints::orderTypes); // part: order
        m.put("/app/order/client/v1/getOrderDetail.action", SalesOrderEndpoints::detail); // part: order
        m.put("/app/order/client/v1/confirmOrder.action", SalesOrderEndpoints::confirm); // part: order
        m.put("/app/order/client/v1/cancelOrder.action", SalesOrderEndpoints::cancel); // part: order
        m.put("/app/order/client/v1/deleteOrder.action", SalesOrderEndpoints::delete); // part: order
        m.put("/app/order/client/v1/reconfirmOrder.action", SalesOrderEndpoints::reconfirm); // part: order
        m.put("/app/order/client/v1/saveAddress.action", SalesOrderEndpoints::edit); // part: order
        m.put("/app/order/client/v1/saveRemark.action", SalesOrderEndpoints::edit); // part: order
        m.put("/app/order/client/v1/getAuditStatus.action", SalesOrderEndpoints::auditStatus); // part: order
        m.put("/app/order/client/v1/getCartTotal.action", SalesOrderEndpoints::cartTotal); // part: order
        m.put("/app/order/client/v1/getOrderConfig.action", SalesOrderEndpoints::orderConfig); // part: order
        m.put("/app/order/client/v1/submitOrder.action", SalesOrderEndpoints::submit); // part: order
        m.put("/app/order/client/v1/getDeliveryList.action", SalesOrderEndpoints::deliveries); // part: order
        m.put("/app/order/client/v1/getDeliveryDetail.action", SalesOrderEndpoints::delivery); // part: order
        m.put("/app/order/client/v1/getProductHistory.action", SalesOrderEndpoints::productHistory); // part: order
        m.put("/app/xlsb/client/v1/getSalesList.action", SalesOrderEndpoints::xlsbList); // part: order
        m.put("/app/xlsb/client/v1/getSalesDetail.action", SalesOrderEndpoints::xlsbDetail); // part: order
        m.put("/app/xlsb/client/v1/saveSales.action", SalesOrderEndpoints::xlsbSave); // part: order
        m.put("/app/jp/client/v1/saveSales.action", SalesOrderEndpoints::jpSave); // part: order
        m.put("/app/suyanorder/client/v1/getProdInfos.action", SyOrderEndpoints::prodInfos); // part: syorder
        m.put("/app/suyanorder/client/v1/getOrders.action", SyOrderEndpoints::orders); // part: syorder
        m.put("/app/suyanorder/client/v1/getOneOrder.action", SyOrderEndpoints::oneOrder); // part: syorder
        m.put("/app/suyanorder/client/v1/savrOrder.action", SyOrderEndpoints::save); // part: syorder
        m.put("/app/suyanorder/client/v1/confirmOrder.action", SyOrderEndpoints::confirm); // part: syorder
        m.put("/app/suyanorder/client/v1/cancelOrder.action", SyOrderEndpoints::cancel); // part: syorder
        m.put("/app/suyanorder/client/v1/delOrder.action", SyOrderEndpoints::delete); // part: syorder
        m.put("/app/store/client/v1/saveStore.action", StoreEndpoints::save); // part: syorder
        m.put("/app/store/client/v1/getStoreData.action", StoreEndpoints::list); // part: syorder
        m.put("/app/store/client/v1/getStoreDetail.action", StoreEndpoints::detail); // part: syorder
        m.put("/app/store/client/v1/getCmStoreLatestData.action", StoreEndpoints::latest); // part: syorder
        m.put("/client/getLinkCardDetail.action", LightworkEndpoints::linkCardDetail); // part: lightwork
        m.put("/app/tracker/client/v1/getTrackerList.action", LightworkEndpoints::trackerList); // part: lightwork
        m.put("/app/tracker/client/v1/getHistoryList.action", LightworkEndpoints::historyList); // part: lightwork
        m.put("/app/tracker/client/v1/getTrackDetail.action", LightworkEndpoints::trackDetail); // part: lightwork
        m.put("/app/tracker/client/v1/getAllDetail.action", LightworkEndpoints::allDetail); // part: lightwork
        m.put("/app/tracker/client/v1/getLastLocation.action", LightworkEndpoints::lastLocation); // part: lightwork
        m.put("/app/tracker/client/v1/reportLocation.action", LightworkEndpoints::reportLocation); // part: lightwork
        m.put("/app/dm/v1/getMainDm.action", DocEndpoints::mainDm); // part: h5
        m.put("/app/dm/v1/download.action", DocEndpoints::download); // part: h5
        m.put("/h5/plugin.html", H5Endpoints::plugin); // part: h5
        m.put("/h5/report/dept.html", H5Endpoints::deptReport); // part: h5
        m.put("/h5/report/my.html", H5Endpoints::myReport); // part: h5
        return m;
    }

    private StandInServer(ServerData data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        Map<String, Endpoint> endpoints = endpoints();
        http.createContext("/", exchange -> serve(exchange, endpoints));
        http.start();
    }

    /**
     * Starts the server once (later calls return the running one) with a fresh copy of the seed. Each
     * Robolectric sandbox loads its own copy of this class: when another copy has taken the port, this
     * one starts again.
     */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null || System.getProperties().get(RUNNING_KEY) != instance.http) {
            Object other = System.getProperties().get(RUNNING_KEY);
            if (other instanceof HttpServer) {
                ((HttpServer) other).stop(0);
            }
            instance = new StandInServer(new ServerData(seedFile()));
            System.getProperties().put(RUNNING_KEY, instance.http);
        }
        return instance;
    }

    /** Forgets everything posted: the seed is read again. */
    public synchronized void reset() throws IOException {
        data = new ServerData(seedFile());
    }

    public synchronized ServerData data() {
        return data;
    }

    public static String url() {
        return "http://" + HOST + ":" + PORT;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            System.getProperties().remove(RUNNING_KEY);
            instance = null;
        }
    }

    static Path seedFile() {
        String p = System.getProperty("standin.seed");
        if (p != null) {
            return Paths.get(p);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null && !Files.exists(dir.resolve("stubs/server/seed.json"))) {
            dir = dir.getParent();
        }
        return (dir == null ? Paths.get("") : dir).resolve("stubs/server/seed.json");
    }

    private void serve(HttpExchange exchange, Map<String, Endpoint> endpoints) throws IOException {
        Reply reply;
        try {
            ServerData d = data();
            Call call = new Call(exchange, d);
            d.log(call);
            Endpoint e = endpoints.get(call.path);
            if (e != null) {
                reply = e.handle(call);
            } else if (call.path.startsWith("/images/") || call.path.startsWith("/files/")) {
                reply = Reply.bytes("image/png", picture(call.path));
            } else {
                reply = Reply.notFound();
            }
        } catch (Call.Unauthorized u) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "401");
            o.addProperty("message", "登录已失效，请重新登录");
            reply = Reply.json(401, o);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(ex).getBytes());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Pictures (menu icons, splash, banner, avatars): a flat colour taken from the path. */
    static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1E88E5 ^ (path.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on " + url() + " (seed " + seedFile() + ")");
        Thread.currentThread().join();
    }
}
