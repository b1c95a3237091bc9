/*
 * Maps each attendance action path to a handler that reads the shared seed object and the
 * signed-in user's JSON record, and answers with a flat object whose code is "1" on success, "0"
 * on refusal and "2" for a repeated punch or a missing location. Punches and flexible-hours
 * punches live in arrays on the user object, and requests live in the seed's array. Every change
 * to these is made while holding the lock on call.data, so reads and writes from concurrent calls
 * stay consistent. Each accepted post is recorded through keep before the stored data changes. New
 * ids are a fixed base plus the current array size.
 */
package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Attendance (part: kaoqin): the day's attendance setting from the seed ("kaoqin": places, times,
 * shifts, labels, requests), and what the user posts: punches (kept on the user as
 * "kaoqinPunches", graded by the app's time_status and lc_status), explanations, flexible-hours
 * punches, business-trip steps and leave/overtime/trip/outing requests with their approvals
 * (kept in the seed's "kaoqin.applies"). Every post is also listed under data.posted("kaoqin.<path>").
 */
final class KaoqinEndpoints {
    static final String BASE = "/app/kaoqin/client/v1/";

    private KaoqinEndpoints() {
    }

    static void register(Map<String, Endpoint> m) {
        m.put(BASE + "getAttendanceSetting.action", KaoqinEndpoints::setting);
        m.put(BASE + "signIn.action", KaoqinEndpoints::sign);
        m.put(BASE + "signOut.action", KaoqinEndpoints::sign);
        m.put(BASE + "scheduleSign.action", KaoqinEndpoints::sign);
        m.put(BASE + "saveRgExplain.action", KaoqinEndpoints::explain);
        m.put(BASE + "saveScheduleExplain.action", KaoqinEndpoints::explain);
        m.put(BASE + "savePunchExplain.action", KaoqinEndpoints::explain);
        m.put(BASE + "getReminderList.action", KaoqinEndpoints::reminders);
        m.put(BASE + "getAttendanceList.action", KaoqinEndpoints::records);
        m.put(BASE + "getPunchList.action", KaoqinEndpoints::punchList);
        m.put(BASE + "getScheduleCalendar.action", KaoqinEndpoints::calendar);
        m.put(BASE + "getScheduleInfo.action", KaoqinEndpoints::scheduleInfo);
        m.put(BASE + "getScheduleReminders.action", KaoqinEndpoints::scheduleReminders);
        m.put(BASE + "getFlexData.action", KaoqinEndpoints::flexData);
        m.put(BASE + "saveFlexSign.action", KaoqinEndpoints::flexSign);
        m.put(BASE + "getMyApplyList.action", KaoqinEndpoints::myApplies);
        m.put(BASE + "getCheckApplyList.action", KaoqinEndpoints::checkApplies);
        m.put(BASE + "getCopyApplyList.action", KaoqinEndpoints::copyApplies);
        m.put(BASE + "getApplyDetail.action", KaoqinEndpoints::applyDetail);
        m.put(BASE + "saveApply.action", KaoqinEndpoints::saveApply);
        m.put(BASE + "approveApply.action", KaoqinEndpoints::approve);
        m.put(BASE + "saveTripStep.action", KaoqinEndpoints::tripStep);
        m.put(BASE + "getPortrait.action", KaoqinEndpoints::portrait);
    }

    private static JsonObject seed(Call call) {
        return call.data.object("kaoqin");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject flat(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static void keep(Call call, String kind) {
        call.data.post("kaoqin." + kind, Reply.GSON.toJson(call.params));
    }

    /** The user's punches of all days, newest last. */
    private static JsonArray punches(ServerData.Session s) {
        JsonArray a = s.user.getAsJsonArray("kaoqinPunches");
        if (a == null) {
            a = new JsonArray();
            s.user.add("kaoqinPunches", a);
        }
        return a;
    }

    /** The punch of rg_type on a day, null when none. */
    private static JsonObject punch(ServerData.Session s, String day, String rgType) {
        for (JsonElement e : punches(s)) {
            JsonObject p = e.getAsJsonObject();
            if (day.equals(ServerData.str(p, "day")) && rgType.equals(ServerData.str(p, "rg_type"))) {
                return p;
            }
        }
        return null;
    }

    /** Places, fixed times and today's punches (slot f_ from rg_type 1 and 2, s_ from 3 and 4). */
    static Reply setting(Call call) {
        ServerData.Session s = call.session();
        JsonObject k = seed(call);
        JsonObject o = flat("1", "");
        o.addProperty("isSchedule", "0");
        o.addProperty("locType", "1");
        o.addProperty("isHasEmp", "1");
        o.addProperty("isHasApprov", "1");
        JsonObject parm = new JsonObject();
        parm.add("lc_info", k.getAsJsonArray("places").deepCopy());
        for (Map.Entry<String, JsonElement> e : k.getAsJsonObject("times").entrySet()) {
            parm.add(e.getKey(), e.getValue());
        }
        parm.addProperty("isphoto", "0");
        parm.addProperty("max_photo", "3");
        parm.addProperty("max_width", "800");
        parm.addProperty("is_can_select_photo", "0");
        parm.addProperty("url", "");
        parm.addProperty("tenantId", ServerData.str(s.user, "company"));
        parm.addProperty("uploadHandler", "");
        parm.addProperty("uploadDir", "kq/");
        parm.addProperty("is_work_day", "1");
        o.add("rg_parm", parm);
        JsonObject info = new JsonObject();
        String day = call.param("data.date").isEmpty() ? today() : call.param("data.date");
        String[] slots = { "f_", "s_", "t_" };
        synchronized (call.data) {
            for (int i = 0; i < 3; i++) {
                JsonObject on = punch(s, day, String.valueOf(i * 2 + 1));
                JsonObject off = punch(s, day, String.valueOf(i * 2 + 2));
                info.addProperty("rg_id", ServerData.str(s.user, "id"));
                putSlot(info, slots[i] + "on_", on);
                putSlot(info, slots[i] + "off_", off);
            }
        }
        o.add("rg_info", info);
        return Reply.json(o);
    }

    private static void putSlot(JsonObject info, String prefix, JsonObject p) {
        info.addProperty(prefix + "rg", p == null ? "" : ServerData.str(p, "rg_time"));
        info.addProperty(prefix + "status", p == null ? "" : ServerData.str(p, "time_status"));
        info.addProperty(prefix + "lc_status", p == null ? "" : ServerData.str(p, "lc_status"));
        info.addProperty(prefix + "is_fill", p == null ? "0" : (ServerData.str(p, "remarks").isEmpty() ? "0" : "1"));
        info.addProperty(prefix + "addr", p == null ? "" : ServerData.str(p, "location_a"));
        info.addProperty(prefix + "loc", p == null ? "" : ServerData.str(p, "location_c"));
        info.addProperty(prefix + "lc_offset", p == null ? "" : ServerData.str(p, "lc_offset"));
    }

    /**
     * A sign-in or sign-out: kept as posted with the grading the app sent (time_status 0 on time, 1
     * late or early within the limit, 2 beyond it; lc_status 1 out of range). A second punch of the
     * same slot on the same day is refused (code 2).
     */
    static Reply sign(Call call) {
        ServerData.Session s = call.session();
        String rgType = call.param("rg_type");
        if (!rgType.matches("[1-6]")) {
            return Reply.json(flat("0", "打卡类型有误"));
        }
        String rgTime = call.param("rg_time").length() > 8 ? call.param("rg_time") : now();
        String day = rgTime.substring(0, 10);
        JsonObject p;
        synchronized (call.data) {
            String slotKey = call.param("schedule_id").isEmpty() ? rgType : call.param("schedule_id") + "_" + rgType;
            if (punch(s, day, slotKey) != null) {
                return Reply.json(flat("2", "该时段已打卡"));
            }
            keep(call, call.path.substring(BASE.length()));
            p = new JsonObject();
            for (Map.Entry<String, String> e : call.params.entrySet()) {
                p.addProperty(e.getKey(), e.getValue());
            }
            p.addProperty("day", day);
            p.addProperty("rg_type", slotKey);
            p.addProperty("rg_time", rgTime);
            p.addProperty("id", String.valueOf(9500 + punches(s).size()));
            punches(s).add(p);
        }
        JsonObject o = flat("1", "");
        o.addProperty("rg_id", ServerData.str(p, "id"));
        o.addProperty("time_status", call.param("time_status").isEmpty() ? "0" : call.param("time_status"));
        o.addProperty("lc_status", call.param("lc_status").isEmpty() ? "0" : call.param("lc_status"));
        o.addProperty("is_fill", "0");
        o.addProperty("rg_time", rgTime);
        o.addProperty("addr", call.param("location_a"));
        o.addProperty("loc", call.param("location_c"));
        o.addProperty("lc_loc", call.param("lc_id"));
        o.addProperty("lc_addr", call.param("location_a"));
        o.addProperty("lc_deviation", call.param("lc_offset"));
        return Reply.json(o);
    }

    /** An explanation of a punch: needs its text; kept on the punch when it is found. */
    static Reply explain(Call call) {
        ServerData.Session s = call.session();
        String text = call.param("data.remark").isEmpty() ? call.param("conditions.remarks") : call.param("data.remark");
        if (text.trim().isEmpty()) {
            return Reply.json(flat("0", "请填写说明"));
        }
        keep(call, call.path.substring(BASE.length()));
        String id = call.param("data.id").isEmpty() ? call.param("conditions.id") : call.param("data.id");
        synchronized (call.data) {
            for (JsonElement e : punches(s)) {
                if (id.equals(ServerData.str(e.getAsJsonObject(), "id"))) {
                    e.getAsJsonObject().addProperty("remarks", text);
                }
            }
        }
        return Reply.json(flat("1", ""));
    }

    /** Reminder times of the week: the fixed on and off times of each weekday. */
    static Reply reminders(Call call) {
        call.session();
        JsonObject times = seed(call).getAsJsonObject("times");
        JsonObject o = flat("1", "");
        JsonArray parms = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("date_week", "1,2,3,4,5");
        p.addProperty("first_on_time", ServerData.str(times, "first_on_time"));
        p.addProperty("first_off_time", ServerData.str(times, "first_off_time"));
        p.addProperty("frequence", "1");
        parms.add(p);
        o.add("rg_parms", parms);
        return Reply.json(o);
    }

    /** The user's punches by day, newest day first: one record a day with a schedule item per slot. */
    static Reply records(Call call) {
        ServerData.Session s = call.session();
        JsonObject o = flat("1", "");
        o.addProperty("recPerPage", 20);
        JsonArray days = new JsonArray();
        synchronized (call.data) {
            java.util.TreeMap<String, JsonObject> byDay = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonElement e : punches(s)) {
                JsonObject p = e.getAsJsonObject();
                String day = ServerData.str(p, "day");
                String start = call.param("data.start_date");
                String end = call.param("data.end_date");
                if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
                    continue;
                }
                JsonObject rec = byDay.get(day);
                if (rec == null) {
                    rec = new JsonObject();
                    rec.addProperty("date", day);
                    rec.addProperty("emp_id", ServerData.str(s.user, "id"));
                    rec.addProperty("user_name", ServerData.str(s.user, "name"));
                    rec.addProperty("user_face_small", "");
                    rec.addProperty("week", "");
                    rec.addProperty("create_time_str", day);
                    rec.addProperty("leave_info", "");
                    JsonObject item = new JsonObject();
                    item.addProperty("id", ServerData.str(p, "id"));
                    item.addProperty("schedule_name", "");
                    item.addProperty("schedule_id", "");
                    JsonArray items = new JsonArray();
                    items.add(item);
                    rec.add("schedules", items);
                    byDay.put(day, rec);
                }
                JsonObject item = rec.getAsJsonArray("schedules").get(0).getAsJsonObject();
                String side = Integer.parseInt(ServerData.str(p, "rg_type").replaceAll(".*_", "")) % 2 == 1 ? "f_on_" : "f_off_";
                item.addProperty(side + "rg", ServerData.str(p, "rg_time"));
                item.addProperty(side + "status", ServerData.str(p, "time_status"));
                item.addProperty(side + "lc_status", ServerData.str(p, "lc_status"));
                item.addProperty(side + "location_a", ServerData.str(p, "location_a"));
                item.addProperty(side + "location_c", ServerData.str(p, "location_c"));
                item.addProperty(side + "remarks", ServerData.str(p, "remarks"));
            }
            for (JsonObject rec : byDay.values()) {
                days.add(rec);
            }
        }
        o.add("userAttInfos", days);
        return Reply.json(o);
    }

    /** Flexible-hours punches by day as the punch list shows them. */
    static Reply punchList(Call call) {
        ServerData.Session s = call.session();
        JsonObject o = flat("1", "");
        JsonArray rows = new JsonArray();
        synchronized (call.data) {
            JsonArray flex = s.user.getAsJsonArray("kaoqinFlex");
            if (flex != null) {
                JsonObject row = new JsonObject();
                row.addProperty("name", ServerData.str(s.user, "name"));
                row.addProperty("date", today());
                JsonArray details = new JsonArray();
                for (JsonElement e : flex) {
                    JsonObject f = e.getAsJsonObject();
                    JsonObject d = new JsonObject();
                    d.addProperty("id", ServerData.str(f, "id"));
                    d.addProperty("title", ServerData.str(f, "data.address"));
                    d.addProperty("time", ServerData.str(f, "data.rg_time"));
                    d.addProperty("daka_time", ServerData.str(f, "data.rg_time"));
                    d.addProperty("daka_place", ServerData.str(f, "data.address"));
                    d.addProperty("location", ServerData.str(f, "data.location"));
                    d.addProperty("explain", ServerData.str(f, "remarks"));
                    details.add(d);
                }
                row.add("details", details);
                rows.add(row);
            }
        }
        o.add("records", rows);
        o.addProperty("rows", 20);
        return Reply.json(o);
    }

    private static JsonArray schedulesOf(Call call) {
        return seed(call).getAsJsonArray("schedules");
    }

    /** The seed's shifts on every day from data.start_time to data.end_time. */
    static Reply calendar(Call call) {
        call.session();
        JsonObject o = flat("1", "");
        JsonArray days = new JsonArray();
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Date d = f.parse(call.param("data.start_time"));
            Date end = f.parse(call.param("data.end_time"));
            for (int i = 0; !d.after(end) && i < 62; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("date", f.format(d));
                day.addProperty("week", "");
                JsonArray shifts = new JsonArray();
                for (JsonElement e : schedulesOf(call)) {
                    JsonObject sh = e.getAsJsonObject();
                    JsonObject x = new JsonObject();
                    x.addProperty("name", ServerData.str(sh, "name"));
                    x.addProperty("start_time", ServerData.str(sh, "start"));
                    x.addProperty("end_time", ServerData.str(sh, "end"));
                    shifts.add(x);
                }
                day.add("schedule", shifts);
                days.add(day);
                d = new Date(d.getTime() + 24L * 3600 * 1000);
            }
        } catch (Exception e) {
            return Reply.json(flat("0", "日期有误"));
        }
        o.add("data", days);
        return Reply.json(o);
    }

    /** Today's shifts with their punches, the places and the punch labels. */
    static Reply scheduleInfo(Call call) {
        ServerData.Session s = call.session();
        JsonObject k = seed(call);
        JsonObject o = flat("1", "");
        o.addProperty("switchFlag", "1");
        o.addProperty("signFlag", "1");
        o.addProperty("tips", "");
        o.addProperty("uploadDir", "kq/");
        o.addProperty("late_limit", ServerData.str(k.getAsJsonObject("times"), "on_absenteeism_offset"));
        o.addProperty("early_limit", ServerData.str(k.getAsJsonObject("times"), "off_absenteeism_offset"));
        String day = call.param("data.date").isEmpty() ? today() : call.param("data.date");
        JsonArray shifts = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : schedulesOf(call)) {
                JsonObject sh = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                String id = ServerData.str(sh, "id");
                x.addProperty("id", id);
                x.addProperty("name", ServerData.str(sh, "name"));
                x.addProperty("type_id", ServerData.str(sh, "type_id"));
                x.addProperty("start_time", day + " " + ServerData.str(sh, "start"));
                x.addProperty("end_time", day + " " + ServerData.str(sh, "end"));
                x.addProperty("is_end_nextday", "0");
                JsonObject on = punch(s, day, id + "_1");
                JsonObject off = punch(s, day, id + "_2");
                x.addProperty("on_rg", on == null ? "" : ServerData.str(on, "rg_time"));
                x.addProperty("on_status", on == null ? "" : ServerData.str(on, "time_status"));
                x.addProperty("off_rg", off == null ? "" : ServerData.str(off, "rg_time"));
                x.addProperty("off_status", off == null ? "" : ServerData.str(off, "time_status"));
                shifts.add(x);
            }
        }
        o.add("schedules", shifts);
        o.add("locations", k.getAsJsonArray("places").deepCopy());
        o.add("labels", k.getAsJsonArray("labels").deepCopy());
        return Reply.json(o);
    }

    /** Today's shift times, kept by the app as reminders. */
    static Reply scheduleReminders(Call call) {
        call.session();
        JsonObject o = flat("1", "");
        JsonArray parms = new JsonArray();
        for (JsonElement e : schedulesOf(call)) {
            JsonObject sh = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("schedule_id", ServerData.str(sh, "id"));
            x.addProperty("name", ServerData.str(sh, "name"));
            x.addProperty("start_time", today() + " " + ServerData.str(sh, "start"));
            x.addProperty("end_time", today() + " " + ServerData.str(sh, "end"));
            parms.add(x);
        }
        o.add("rg_parms", parms);
        return Reply.json(o);
    }

    /** The day's flexible-hours punches and the places. */
    static Reply flexData(Call call) {
        ServerData.Session s = call.session();
        JsonObject data = new JsonObject();
        JsonArray records = new JsonArray();
        synchronized (call.data) {
            JsonArray flex = s.user.getAsJsonArray("kaoqinFlex");
            for (int i = 0; flex != null && i < flex.size(); i++) {
                JsonObject f = flex.get(i).getAsJsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("id", ServerData.str(f, "id"));
                r.addProperty("rg_time", ServerData.str(f, "data.rg_time"));
                r.addProperty("addr", ServerData.str(f, "data.address"));
                r.addProperty("loc", ServerData.str(f, "data.location"));
                r.addProperty("remarks", ServerData.str(f, "data.remarks"));
                records.add(r);
            }
        }
        data.add("records", records);
        data.add("places", seed(call).getAsJsonArray("places").deepCopy());
        return Reply.envelope("1", "", data);
    }

    /** A flexible-hours punch; without a location it is refused (code 2, may be retried). */
    static Reply flexSign(Call call) {
        ServerData.Session s = call.session();
        if (!call.param("data.location").contains(",")) {
            return Reply.json(flat("2", "未获取到位置"));
        }
        keep(call, "saveFlexSign");
        JsonObject f = new JsonObject();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            f.addProperty(e.getKey(), e.getValue());
        }
        synchronized (call.data) {
            JsonArray flex = s.user.getAsJsonArray("kaoqinFlex");
            if (flex == null) {
                flex = new JsonArray();
                s.user.add("kaoqinFlex", flex);
            }
            f.addProperty("id", String.valueOf(9600 + flex.size()));
            flex.add(f);
        }
        JsonObject o = flat("1", "");
        o.addProperty("id", ServerData.str(f, "id"));
        return Reply.json(o);
    }

    private static JsonArray applies(Call call) {
        return seed(call).getAsJsonArray("applies");
    }

    private static Reply applyList(Call call, String userField) {
        ServerData.Session s = call.session();
        String me = ServerData.str(s.user, "id");
        JsonObject o = flat("1", "");
        JsonArray rows = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : applies(call)) {
                JsonObject a = e.getAsJsonObject();
                if (me.equals(ServerData.str(a, userField))
                        && !("approver".equals(userField) && !"0".equals(ServerData.str(a, "state")))) {
                    rows.add(withStateName(a.deepCopy()));
                }
            }
        }
        o.add("rows", rows);
        return Reply.json(o);
    }

    private static JsonObject withStateName(JsonObject a) {
        String state = ServerData.str(a, "state");
        a.addProperty("state_name", "1".equals(state) ? "已通过" : "2".equals(state) ? "未通过" : "待审批");
        return a;
    }

    static Reply myApplies(Call call) {
        return applyList(call, "emp_id");
    }

    /** Requests waiting for the user's approval (state 0). */
    static Reply checkApplies(Call call) {
        return applyList(call, "approver");
    }

    static Reply copyApplies(Call call) {
        return applyList(call, "copy_to");
    }

    static Reply applyDetail(Call call) {
        call.session();
        JsonObject o = flat("1", "");
        JsonArray rows = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : applies(call)) {
                if (call.param("data.id").equals(ServerData.str(e.getAsJsonObject(), "id"))) {
                    rows.add(withStateName(e.getAsJsonObject().deepCopy()));
                }
            }
        }
        if (rows.size() == 0) {
            return Reply.json(flat("0", "申请不存在"));
        }
        o.add("rows", rows);
        return Reply.json(o);
    }

    /**
     * A new request of type 1001 to 1004 with its times and reason; it goes to the user's
     * approver (the company's admin) in state 0.
     */
    static Reply saveApply(Call call) {
        ServerData.Session s = call.session();
        String type = call.param("data.type");
        if (!type.matches("100[1-4]") || call.param("data.start_time").isEmpty() || call.param("data.reason").trim().isEmpty()) {
            return Reply.json(flat("0", "申请内容不完整"));
        }
        if (call.param("data.end_time").compareTo(call.param("data.start_time")) < 0) {
            return Reply.json(flat("0", "结束时间不能早于开始时间"));
        }
        keep(call, "saveApply");
        JsonObject a = new JsonObject();
        synchronized (call.data) {
            a.addProperty("id", String.valueOf(9400 + applies(call).size() + 1));
            a.addProperty("emp_id", ServerData.str(s.user, "id"));
            a.addProperty("emp_name", ServerData.str(s.user, "name"));
            a.addProperty("approver", "2001");
            a.addProperty("copy_to", "");
            a.addProperty("type", type);
            a.addProperty("start_time", call.param("data.start_time"));
            a.addProperty("end_time", call.param("data.end_time"));
            a.addProperty("reason", call.param("data.reason"));
            a.addProperty("time_length", call.param("data.time_length"));
            a.addProperty("state", "0");
            applies(call).add(a);
        }
        JsonObject o = flat("1", "");
        o.addProperty("uploadUrl", "");
        o.addProperty("uploadDir", "kq/");
        return Reply.json(o);
    }

    /** Approves (data.result 1) or rejects (2) a pending request of which the user is the approver. */
    static Reply approve(Call call) {
        ServerData.Session s = call.session();
        String result = call.param("data.result");
        if (!result.matches("[12]")) {
            return Reply.json(flat("0", "审批结果有误"));
        }
        synchronized (call.data) {
            for (JsonElement e : applies(call)) {
                JsonObject a = e.getAsJsonObject();
                if (call.param("data.id").equals(ServerData.str(a, "id"))) {
                    if (!ServerData.str(s.user, "id").equals(ServerData.str(a, "approver"))) {
                        return Reply.json(flat("0", "无审批权限"));
                    }
                    if (!"0".equals(ServerData.str(a, "state"))) {
                        return Reply.json(flat("0", "该申请已审批"));
                    }
                    keep(call, "approveApply");
                    a.addProperty("state", result);
                    a.addProperty("comment", call.param("data.comment"));
                    return Reply.json(flat("1", ""));
                }
            }
        }
        return Reply.json(flat("0", "申请不存在"));
    }

    /** A business-trip step; a step already posted with the same token_post is not saved twice. */
    static Reply tripStep(Call call) {
        call.session();
        String token = call.param("data.token_post");
        for (String p : call.data.posted("kaoqin.saveTripStep")) {
            if (!token.isEmpty() && p.contains("\"" + token + "\"")) {
                JsonObject o = flat("0", "");
                o.addProperty("tips", "请勿重复提交");
                return Reply.json(o);
            }
        }
        keep(call, "saveTripStep");
        JsonObject o = flat("1", "");
        o.addProperty("id", call.param("data.id"));
        o.addProperty("opcodes", "");
        o.addProperty("uploadUrl", "");
        o.addProperty("uploadDir", "kq/");
        return Reply.json(o);
    }

    /** Address of the user's portrait picture, as plain text. */
    static Reply portrait(Call call) {
        ServerData.Session s = call.session();
        String pic = ServerData.str(s.user, "pic");
        return Reply.text(pic.isEmpty() ? call.baseUrl() + "/kaoqin/portrait/" + ServerData.str(s.user, "id") + ".png" : pic);
    }
}
