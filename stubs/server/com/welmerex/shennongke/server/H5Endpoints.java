package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * H5 pages (part: h5). The web pages come from the server: here the plainest page that calls one
 * Cordova plugin of the app's container (WqCordovaActivity) with the arguments a page of the app
 * gives it, and the report tab's pages (department and my reports, from the seed's departments and
 * users), which load the common css/js that the app serves from its assets.
 */
final class H5Endpoints {
    private H5Endpoints() {
    }

    /** Each plugin of res/xml/config.xml with the argument its page passes when none is given. */
    static final Map<String, String> PLUGINS = new LinkedHashMap<>();
    static {
        PLUGINS.put("WqApp", "{\"operation\":\"AllInfo\"}");
        PLUGINS.put("WqGetAuthCode", "{}");
        PLUGINS.put("WqSaveCacheData", "{\"key\":\"h5key\",\"data\":\"h5data\"}");
        PLUGINS.put("WqGetCacheData", "{\"key\":\"h5key\"}");
        PLUGINS.put("WqGetPhoto", "{\"maxNum\":\"3\"}");
        PLUGINS.put("WqPhotoClip", "{\"width\":\"200\",\"height\":\"200\"}");
        PLUGINS.put("WqStartUpload", "{}");
        PLUGINS.put("WqPhotoDelete", "{}");
        PLUGINS.put("WqPhotoPreview", "{}");
        PLUGINS.put("WqUrlToBase64", "{}");
        PLUGINS.put("WqEmployeeSelect", "{\"aclType\":\"1\"}");
        PLUGINS.put("WqEmployeeSelectMore", "{\"aclType\":\"1\"}");
        PLUGINS.put("WqAssetsSelect", "{}");
        PLUGINS.put("WqTreeUI", "{\"title\":\"部门\",\"data\":[]}");
        PLUGINS.put("WqTreeMoreUI", "{\"title\":\"部门\",\"data\":[]}");
        PLUGINS.put("WqNewSelectUI", "{\"title\":\"选择\",\"data\":[]}");
        PLUGINS.put("WqDistrictSelect", "{\"type\":\"1\"}");
        PLUGINS.put("WqOpenUrl", "{\"url\":\"/h5/plugin.html?name=WqApp\",\"title\":\"WqApp\"}");
        PLUGINS.put("WqOpenSearchUrl", "{\"url\":\"/h5/plugin.html?name=WqApp\",\"hint\":\"搜索\"}");
        PLUGINS.put("WqToPay", "{\"receiveID\":\"\"}");
        PLUGINS.put("WqBluetoothPrint", "{}");
    }

    /** name (a plugin), args (its JSON argument, default above) → a page calling it on deviceready. */
    static Reply plugin(Call call) {
        String name = call.param("name");
        if (!PLUGINS.containsKey(name)) {
            return Reply.notFound();
        }
        String args = call.param("args").isEmpty() ? PLUGINS.get(name) : call.param("args");
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title>\n"
                + "<script src=\"/h5/cordova.js\"></script></head>\n<body>\n"
                + "<pre id=\"out\"></pre>\n<script>\n"
                + "document.addEventListener('deviceready', function () {\n"
                + "  cordova.exec(function (r) { document.getElementById('out').textContent = JSON.stringify(r); },\n"
                + "    function (e) { document.getElementById('out').textContent = 'error: ' + e; },\n"
                + "    '" + name + "', 'exec', [" + Reply.GSON.toJson(args) + "]);\n"
                + "}, false);\n</script>\n</body></html>\n";
        return html(page);
    }

    /** The department report: one row per seed department. */
    static Reply deptReport(Call call) {
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : call.data.array("depts")) {
            JsonObject d = e.getAsJsonObject();
            rows.append("<div class=\"report-row\">").append(escape(str(d, "name"))).append("</div>\n");
        }
        return html(reportPage("部门报表", rows.toString()));
    }

    /** My report: one row per seed user of the department named by deptId (all when none). */
    static Reply myReport(Call call) {
        String dept = call.param("deptId");
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : call.data.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (dept.isEmpty() || dept.equals(str(u, "deptId"))) {
                rows.append("<div class=\"report-row\">").append(escape(str(u, "name"))).append("</div>\n");
            }
        }
        return html(reportPage("我的报表", rows.toString()));
    }

    private static String reportPage(String title, String rows) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title>\n"
                + "<link rel=\"stylesheet\" href=\"/x/common_mobile/css/report.css\">\n"
                + "<script src=\"/x/common_mobile/js/report.js\"></script></head>\n<body>\n"
                + "<h3 id=\"report-title\" data-url=\"/h5/report/my.html\">" + title + "</h3>\n" + rows
                + "</body></html>\n";
    }

    private static Reply html(String page) {
        return Reply.bytes("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
