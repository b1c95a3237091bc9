package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Trial signup: a verified phone becomes a clue, and starting an industry's trial logs in as that
 * clue's user of the seed's trial company. The reply is a login reply; the account stays a trial.
 */
final class TrialEndpoints {
    private TrialEndpoints() {
    }

    static Reply verifyCode(Call call) {
        String phone = call.param("params.encodeMobile");
        if (phone.isEmpty()) {
            return Reply.fail("请输入手机号");
        }
        call.data.sendCode(phone);
        JsonObject data = new JsonObject();
        data.addProperty("keyid", call.data.newKeyId(phone));
        return Reply.ok(data);
    }

    /** A phone that already has a clue goes on without a code. */
    static Reply quickVerifyCode(Call call) {
        String phone = call.param("params.encodeMobile");
        JsonObject data = new JsonObject();
        JsonObject user = trialUser(call.data, clueOf(phone));
        data.addProperty("mobileBinding", call.data.userByPhone(phone) != null ? "1" : "0");
        data.addProperty("isUsed", user != null ? "1" : "0");
        data.addProperty("clueId", user != null ? clueOf(phone) : "");
        call.data.sendCode(phone);
        data.addProperty("keyid", call.data.newKeyId(phone));
        return Reply.ok(data);
    }

    static Reply checkVerifyCode(Call call) {
        String phone = call.param("params.encodeMobile");
        if (!phone.equals(call.data.phoneOfKeyId(call.param("params.keyid")))
                || !call.data.checkCode(phone, call.param("params.verfiycode"))) {
            return Reply.fail("验证码错误");
        }
        call.data.post("clue", clueOf(phone) + ":" + phone);
        JsonObject data = new JsonObject();
        data.addProperty("clueId", clueOf(phone));
        return Reply.ok(data);
    }

    static Reply versionOptions(Call call) {
        return Reply.ok(call.data.object("trial").getAsJsonArray("industries"));
    }

    static Reply startExperience(Call call) {
        ServerData d = call.data;
        String clueId = call.param("params.clueId");
        String phone = null;
        for (String c : d.posted("clue")) {
            if (c.startsWith(clueId + ":")) {
                phone = c.substring(clueId.length() + 1);
            }
        }
        if (clueId.isEmpty() || phone == null) {
            return Reply.fail("体验信息已失效，请重新验证手机号");
        }
        JsonObject industry = null;
        for (JsonElement e : d.object("trial").getAsJsonArray("industries")) {
            if (str(e.getAsJsonObject(), "versionid").equals(call.param("params.industryId"))) {
                industry = e.getAsJsonObject();
            }
        }
        if (industry == null) {
            return Reply.fail("请选择行业");
        }
        JsonObject user = trialUser(d, clueId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", "29" + Math.abs(clueId.hashCode() % 100000));
            user.addProperty("company", str(d.object("trial"), "company"));
            user.addProperty("account", clueId);
            user.addProperty("password", java.util.UUID.randomUUID().toString());
            user.addProperty("phone", "");
            user.addProperty("name", "体验用户");
            user.addProperty("deptId", str(d.object("trial"), "deptId"));
            user.addProperty("first", "0");
            user.addProperty("status", "1");
            user.addProperty("mobileBind", false);
            d.addUser(user);
        }
        user.addProperty("industry", str(industry, "versionid"));
        return LoginEndpoints.loginReply(call, user, true);
    }

    static String clueOf(String phone) {
        return "clue" + Integer.toHexString(phone.hashCode());
    }

    static JsonObject trialUser(ServerData d, String clueId) {
        return d.user(str(d.object("trial"), "company"), clueId);
    }
}
