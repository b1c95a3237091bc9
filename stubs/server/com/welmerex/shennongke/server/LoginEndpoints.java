package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Login in both modes, login status and detail, ranks, notices, shortcut save, token refresh. */
final class LoginEndpoints {
    private LoginEndpoints() {
    }

    /** loginType 1: tenantCode + account + password; 2: mobile + password. */
    static Reply login(Call call) {
        ServerData d = call.data;
        JsonObject user;
        if ("2".equals(call.param("loginType"))) {
            user = d.userByPhone(call.param("mobile"));
        } else {
            if (d.company(call.param("tenantCode")) == null) {
                return Reply.fail("企业代码不存在，请重新输入");
            }
            user = d.user(call.param("tenantCode"), call.param("account"));
        }
        if (user == null || !str(user, "password").equals(call.param("password"))) {
            return Reply.fail("用户名或密码错误");
        }
        return loginReply(call, user, false);
    }

    /**
     * The login reply (login and trial start): a company whose lease ran out is refused; else session, hosts pointing
     * back here, menus (only when the app's md5 differs), shortcuts.
     */
    static Reply loginReply(Call call, JsonObject user, boolean trial) {
        ServerData d = call.data;
        JsonObject company = d.companyOf(user);
        if (company.get("leaseExpired").getAsBoolean()) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "0");
            o.addProperty("message", "企业服务已到期");
            o.addProperty("error_type", "lease");
            o.addProperty("error_code", "E001");
            o.addProperty("tenantId", str(company, "tenantId"));
            o.addProperty("isAdmin", user.has("isAdmin") && user.get("isAdmin").getAsBoolean() ? "1" : "0");
            return Reply.json(o);
        }
        long now = System.currentTimeMillis();
        ServerData.Session s = d.newSession(user, now);
        s.trial = trial;
        String menus = menusString(d.array("menuGroups")).replace("{server}", call.baseUrl());
        String md5 = md5(menus);
        boolean menusChanged = !md5.equals(call.param("md5"));

        JsonObject data = new JsonObject();
        data.addProperty("datetime", String.valueOf(now));
        data.addProperty("first", str(user, "first"));
        data.addProperty("name", str(user, "name"));
        data.addProperty("tenantid", str(company, "tenantId"));
        JsonObject report = new JsonObject();
        report.addProperty("deptReport", "/h5/report/dept.html");
        report.addProperty("myReport", "/h5/report/my.html");
        data.add("report", report);
        data.add("baseinfo", baseInfo(d, user));
        data.addProperty("images_url", call.baseUrl() + "/images");
        data.addProperty("upload_url", call.baseUrl());
        data.addProperty("xloc_url", call.baseUrl());
        data.add("version", d.object("version"));
        JsonObject sessionParm = new JsonObject();
        sessionParm.addProperty("userid", str(user, "id"));
        sessionParm.addProperty("origintype", "");
        sessionParm.addProperty("originid", "");
        data.add("sessionparm", sessionParm);
        if (menusChanged) {
            data.addProperty("menus", menus);
        }
        data.addProperty("user_short_menu", shortMenus(d, user));
        data.addProperty("md5", md5);
        data.addProperty("app_param", Reply.GSON.toJson(d.object("appParams")));
        data.addProperty("im_enable", "1".equals(str(company, "imEnable")) ? "1" : "0");
        data.addProperty("is_ai_pic_check", "0");
        data.addProperty("is_watermark", "0");
        data.addProperty("enable_client_whiteurl", "0");
        data.addProperty("banner_type", "0");
        data.addProperty("auth-code", s.token);
        data.addProperty("new_pnsurl", "");
        data.addProperty("zk_expiretime", String.valueOf(s.expireAt));
        data.addProperty("zk_token", s.zkToken);
        data.addProperty("zk_retoken", s.zkRetoken);

        JsonObject o = new JsonObject();
        o.addProperty("code", menusChanged ? "2" : "1");
        o.addProperty("message", "");
        o.add("data", data);
        return Reply.json(o);
    }

    static JsonObject baseInfo(ServerData d, JsonObject user) {
        JsonObject company = d.companyOf(user);
        JsonObject b = new JsonObject();
        b.addProperty("sex", str(user, "sex"));
        b.addProperty("email", str(user, "email"));
        b.addProperty("name", str(user, "name"));
        b.addProperty("deptName", deptName(d, str(user, "deptId")));
        b.addProperty("mobileBind", user.get("mobileBind").getAsBoolean());
        b.addProperty("pic", str(user, "pic"));
        b.addProperty("code", str(user, "account"));
        b.addProperty("tenantName", str(company, "name"));
        b.addProperty("tenantCode", str(company, "code"));
        b.addProperty("mobile", str(user, "phone"));
        b.addProperty("is_vip", "0");
        b.addProperty("has_child", "0");
        b.addProperty("status", str(user, "status"));
        b.addProperty("is_admin", user.has("isAdmin") && user.get("isAdmin").getAsBoolean() ? "1" : "0");
        return b;
    }

    static String deptName(ServerData d, String deptId) {
        for (JsonElement e : d.array("depts")) {
            if (str(e.getAsJsonObject(), "id").equals(deptId)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** Groups and items are sent with their "menu" lists as JSON strings, as the app parses them. */
    static String menusString(JsonArray groups) {
        return Reply.GSON.toJson(stringifyMenus(groups));
    }

    private static JsonArray stringifyMenus(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.has("menu")) {
                item.addProperty("menu", Reply.GSON.toJson(stringifyMenus(item.getAsJsonArray("menu"))));
            }
            out.add(item);
        }
        return out;
    }

    /** The user's saved shortcut list, or the company's default one. */
    static String shortMenus(ServerData d, JsonObject user) {
        if (user.has("shortMenu")) {
            return str(user, "shortMenu");
        }
        return Reply.GSON.toJson(d.array("shortcuts"));
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply loginStatus(Call call) {
        ServerData.Session s = call.session();
        JsonObject data = new JsonObject();
        data.add("achieve", call.data.object("achieve"));
        data.add("workhard", call.data.object("workhard"));
        data.add("location", call.data.object("location"));
        data.add("version", call.data.object("version"));
        data.addProperty("startup_pic", call.baseUrl() + "/files/startup_" + str(s.user, "company") + ".png");
        return Reply.ok(data);
    }

    static Reply loginDetail(Call call) {
        ServerData.Session s = call.session();
        JsonObject data = new JsonObject();
        data.add("baseinfo", baseInfo(call.data, s.user));
        data.add("achieve", call.data.object("achieve"));
        data.add("workhard", call.data.object("workhard"));
        data.add("location", call.data.object("location"));
        data.add("version", call.data.object("version"));
        data.addProperty("imconfig", "");
        return Reply.ok(data);
    }

    static Reply starRank(Call call) {
        call.session();
        return Reply.ok(call.data.object("workhard"));
    }

    static Reply scoreRank(Call call) {
        call.session();
        return Reply.ok(call.data.object("achieve"));
    }

    /** The seed's banner, shown from a day ago to a week ahead. */
    static Reply noticeBanner(Call call) {
        call.session();
        JsonObject n = call.data.object("notice").deepCopy();
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        n.addProperty("start_time", f.format(new java.util.Date(now - 86400000L)));
        n.addProperty("end_time", f.format(new java.util.Date(now + 7 * 86400000L)));
        n.addProperty("publish_time", f.format(new java.util.Date(now - 86400000L)));
        n.addProperty("image_url", call.baseUrl() + str(n, "image_url"));
        return Reply.ok(n);
    }

    static Reply noticeCount(Call call) {
        call.session();
        return Reply.ok(call.data.object("noticeCount"));
    }

    /** Receipt of the notice messages the app has shown. */
    static Reply confirmNotice(Call call) {
        call.session();
        call.data.post("noticeAck", call.param("ids"));
        return Reply.ok(null);
    }

    static Reply saveShortMenu(Call call) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            s.user.addProperty("shortMenu", call.param("shortMenuJsonStr"));
        }
        return Reply.ok(null);
    }

    /** zk_retoken gives a new token pair and expiry; an unknown one is refused like a lapsed login. */
    static Reply refreshToken(Call call) {
        ServerData.Session s = call.data.sessionByRetoken(call.param("zk_retoken"));
        if (s == null) {
            throw new Call.Unauthorized();
        }
        call.data.renew(s, System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("zk_expiretime", String.valueOf(s.expireAt));
        data.addProperty("zk_token", s.zkToken);
        data.addProperty("zk_retoken", s.zkRetoken);
        return Reply.ok(data);
    }
}
