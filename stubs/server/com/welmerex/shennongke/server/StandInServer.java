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
        m.put("/services/trackService", TrackEndpoints::trackService);
        m.put("/client/cache_getData.action", OfflineDataEndpoints::cacheData); // part: data
        m.put("/app/cm/client/v2/cm_getDeliveryList.action", CustomerEndpoints::deliveryList); // part: widgets
        m.put("/app/cm/client/cm_searchCreditData.action", CustomerEndpoints::creditData); // part: widgets
        m.put("/app/user_defined/client/v1/getChildFormData.action", FormEndpoints::childFormData); // part: widgets
        m.put("/app/scancode_search/client/v1/scanQuery.action", ScanEndpoints::query); // part: scan
        m.put("/app/scancode_search/client/v1/getScanRecords.action", ScanEndpoints::records); // part: scan
        m.put("/app/scancode_search/client/v1/getScanRecordDetail.action", ScanEndpoints::recordDetail); // part: scan
        m.put("/app/blog/v8/getMainListUpdate.action", BlogEndpoints::mainListUpdate); // part: dailyreport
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
