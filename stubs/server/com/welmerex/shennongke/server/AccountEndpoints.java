package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Verification codes, password reset and change, phone binding, avatar, lease notice, QR login. */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /**
     * scene "reset": the phone must belong to a user; "register": a registered phone answers code
     * "2"; "bind": the phone must not be bound to another user. The code is kept as the SMS.
     */
    static Reply sendVerifyCode(Call call) {
        ServerData d = call.data;
        String phone = call.param("mobile");
        JsonObject owner = d.userByPhone(phone);
        switch (call.param("scene")) {
            case "reset":
                if (owner == null) {
                    return Reply.fail("该手机号未注册");
                }
                break;
            case "register":
                if (owner != null) {
                    return Reply.envelope("2", "该手机号已注册", null);
                }
                break;
            default:
                ServerData.Session s = call.session();
                if (owner != null && owner != s.user) {
                    return Reply.fail("该手机号已被其他账号绑定");
                }
                break;
        }
        d.sendCode(phone);
        return Reply.envelope("1", "验证码已发送", null);
    }

    static Reply resetPassword(Call call) {
        ServerData d = call.data;
        String phone = call.param("mobile");
        if (!d.checkCode(phone, call.param("code"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject user = d.userByPhone(phone);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        synchronized (d) {
            user.addProperty("password", call.param("password"));
        }
        return Reply.envelope("1", "密码重置成功", null);
    }

    /** Checks the old password, stores the new one; the first-login mark is cleared. */
    static Reply modifyPassword(Call call) {
        ServerData.Session s = call.session();
        if (!str(s.user, "password").equals(call.param("oldPassword"))) {
            return Reply.fail("原密码错误");
        }
        if (call.param("newPassword").length() < 6) {
            return Reply.fail("密码长度不能少于6位");
        }
        synchronized (call.data) {
            s.user.addProperty("password", call.param("newPassword"));
            s.user.addProperty("first", "0");
        }
        JsonObject data = new JsonObject();
        data.addProperty("auth-code", s.token);
        return Reply.ok(data);
    }

    static Reply bindMobile(Call call) {
        ServerData.Session s = call.session();
        String phone = call.param("mobile");
        if (!call.data.checkCode(phone, call.param("code"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject owner = call.data.userByPhone(phone);
        if (owner != null && owner != s.user) {
            return Reply.fail("该手机号已被其他账号绑定");
        }
        synchronized (call.data) {
            s.user.addProperty("phone", phone);
            s.user.addProperty("mobileBind", true);
        }
        return Reply.envelope("1", "绑定成功", null);
    }

    /** Keeps the uploaded picture; the user's pic then points at it. */
    static Reply uploadFace(Call call) {
        ServerData.Session s = call.session();
        byte[] pic = call.files.get("imgUpload");
        if (pic == null || pic.length == 0) {
            return Reply.fail("头像上传失败");
        }
        String path = "/files/face_" + str(s.user, "id") + "_" + pic.length + ".png";
        synchronized (call.data) {
            s.user.addProperty("pic", path);
        }
        call.data.post("face", path);
        return Reply.ok(null);
    }

    /** Whom a user of a lapsed company should contact. */
    static Reply groupNotice(Call call) {
        for (JsonElement e : call.data.array("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "tenantId").equals(call.param("tenantId"))) {
                JsonObject data = new JsonObject();
                data.addProperty("title", str(c, "contact"));
                data.addProperty("fallback_title", str(c, "backupContact"));
                data.addProperty("content", "1".equals(call.param("isAdmin")) ? "" : str(c, "managerInfo"));
                return Reply.ok(data);
            }
        }
        return Reply.fail("企业不存在");
    }

    /** The web page's QR code, scanned by a logged-in user and confirmed. */
    static Reply qrCodeLogin(Call call) {
        ServerData.Session s = call.session();
        String qr = call.param("qrCode");
        if (qr.isEmpty()) {
            return Reply.fail("二维码已失效，请刷新后重新扫描");
        }
        call.data.post("qrlogin", str(s.user, "id") + ":" + qr);
        return Reply.envelope("1", "登录成功", null);
    }
}
