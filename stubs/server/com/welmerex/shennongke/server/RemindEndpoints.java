package com.welmerex.shennongke.server;

import com.google.gson.JsonObject;

/**
 * Visit plan and visit memo reminder settings of the logged-in user: the seed's defaults until the
 * user saves his own, which are kept on the user.
 */
final class RemindEndpoints {
    private RemindEndpoints() {
    }

    static Reply planSetting(Call call) {
        return Reply.ok(setting(call, "plan"));
    }

    /** is_open 1/0, send_date_mode 1 same day / 2 day before, send_time HH:mm. */
    static Reply savePlanSetting(Call call) {
        if (!call.param("send_time").matches("\\d{2}:\\d{2}") || !call.param("send_date_mode").matches("[12]")) {
            return Reply.fail("提醒设置有误");
        }
        return save(call, "plan", "is_open", "send_date_mode", "send_time");
    }

    static Reply memoSetting(Call call) {
        return Reply.ok(setting(call, "memo"));
    }

    /** is_open 1/0, remind_time HH:mm. */
    static Reply saveMemoSetting(Call call) {
        if (!call.param("remind_time").matches("\\d{2}:\\d{2}")) {
            return Reply.fail("提醒设置有误");
        }
        return save(call, "memo", "is_open", "remind_time");
    }

    private static JsonObject setting(Call call, String kind) {
        ServerData.Session s = call.session();
        synchronized (call.data) {
            JsonObject own = s.user.getAsJsonObject(kind + "Remind");
            return (own != null ? own : call.data.object("remindSettings").getAsJsonObject(kind)).deepCopy();
        }
    }

    private static Reply save(Call call, String kind, String... names) {
        ServerData.Session s = call.session();
        JsonObject setting = new JsonObject();
        for (String name : names) {
            setting.addProperty(name, call.param(name));
        }
        synchronized (call.data) {
            s.user.add(kind + "Remind", setting);
        }
        return Reply.envelope("1", "保存成功", null);
    }
}
