package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Customer visits (part: visit): the seed's "visitPlans" of each visitor, the "visitLines" (steps)
 * a visit walks, and the visits the app checks in and out of, kept in the data as "visits".
 */
final class VisitEndpoints {
    private VisitEndpoints() {
    }

    /** condition.date → data.plans and data.records: the user's plans of that day with their visit state. */
    static Reply planList(Call call) {
        ServerData.Session s = call.session();
        String userId = ServerData.str(s.user, "id");
        String date = call.param("condition.date");
        JsonArray plans = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("visitPlans")) {
                JsonObject p = e.getAsJsonObject();
                if (!ServerData.str(p, "visitor").equals(userId)
                        || (!date.isEmpty() && !ServerData.str(p, "planDate").isEmpty()
                        && !ServerData.str(p, "planDate").equals(date))) {
                    continue;
                }
                JsonObject plan = p.deepCopy();
                JsonObject visit = visitOf(call.data, ServerData.str(p, "cmId"), userId);
                if (visit != null) {
                    plan.addProperty("visitId", ServerData.str(visit, "visitId"));
                    plan.addProperty("visitStatus", ServerData.str(visit, "leaveTime").isEmpty() ? "2" : "1");
                    plan.addProperty("visitState", "1");
                    plan.addProperty("arriveTime", ServerData.str(visit, "arriveTime"));
                    plan.addProperty("leaveTime", ServerData.str(visit, "leaveTime"));
                }
                plans.add(plan);
            }
        }
        JsonObject data = new JsonObject();
        data.add("plans", plans);
        data.add("records", plans);
        return Reply.ok(data);
    }

    /**
     * cmId, visitId → data.visitId (the open visit of the customer today, or a new id) and data.lines
     * (a step whose form was saved in this visit executed "1").
     */
    static Reply startVisit(Call call) {
        ServerData.Session s = call.session();
        String cmId = call.param("cmId");
        if (cmId.isEmpty()) {
            return Reply.fail("缺少客户");
        }
        JsonObject data = new JsonObject();
        synchronized (call.data) {
            JsonObject visit = visitOf(call.data, cmId, ServerData.str(s.user, "id"));
            String visitId = visit != null ? ServerData.str(visit, "visitId") : call.param("visitId");
            if (visitId.isEmpty()) {
                visitId = "V" + (visits(call.data).size() + 1) + "_" + cmId;
            }
            data.addProperty("visitId", visitId);
            JsonArray lines = call.data.array("visitLines").deepCopy();
            JsonArray records = call.data.array("visitFormRecords");
            for (int i = 0; records != null && i < records.size(); i++) {
                JsonObject r = records.get(i).getAsJsonObject();
                for (JsonElement l : lines) {
                    for (JsonElement f : l.getAsJsonObject().getAsJsonArray("functions")) {
                        if (ServerData.str(r, "visitId").equals(visitId)
                                && ServerData.str(r, "funcId").equals(ServerData.str(f.getAsJsonObject(), "functionId"))) {
                            f.getAsJsonObject().addProperty("executed", "1");
                        }
                    }
                }
            }
            data.add("lines", lines);
        }
        return Reply.ok(data);
    }

    /** type arrive/leave with location, address, distance, remark: the check-in or check-out of the visit. */
    static Reply saveVisitAction(Call call) {
        ServerData.Session s = call.session();
        String type = call.param("type");
        String visitId = call.param("visitId");
        if (!type.equals("arrive") && !type.equals("leave")) {
            return Reply.fail("操作类型有误");
        }
        if (call.param("location").isEmpty()) {
            return Reply.fail("没有定位信息");
        }
        String now = String.valueOf(System.currentTimeMillis());
        synchronized (call.data) {
            JsonObject visit = null;
            for (JsonElement e : visits(call.data)) {
                if (ServerData.str(e.getAsJsonObject(), "visitId").equals(visitId)) {
                    visit = e.getAsJsonObject();
                }
            }
            if (type.equals("leave") && (visit == null || ServerData.str(visit, "arriveTime").isEmpty())) {
                return Reply.fail("请先到店签到");
            }
            if (visit == null) {
                visit = new JsonObject();
                visit.addProperty("visitId", visitId);
                visit.addProperty("cmId", call.param("cmId"));
                visit.addProperty("visitor", ServerData.str(s.user, "id"));
                visit.addProperty("visitorNames", ServerData.str(s.user, "name"));
                visits(call.data).add(visit);
            }
            visit.addProperty(type + "Time", now);
            visit.addProperty(type + "Location", call.param("location"));
            visit.addProperty(type + "Address", call.param("address"));
            visit.addProperty(type + "Distance", call.param("distance"));
            visit.addProperty(type + "Remark", call.param("remark"));
            JsonObject data = visit.deepCopy();
            return Reply.ok(data);
        }
    }

    /** visitId, type, remark: the remark of the check-in or check-out. */
    static Reply saveVisitRemark(Call call) {
        call.session();
        synchronized (call.data) {
            for (JsonElement e : visits(call.data)) {
                JsonObject v = e.getAsJsonObject();
                if (ServerData.str(v, "visitId").equals(call.param("visitId"))) {
                    v.addProperty(call.param("type") + "Remark", call.param("remark"));
                    return Reply.envelope("1", "保存成功", null);
                }
            }
        }
        return Reply.fail("拜访不存在");
    }

    /** condition.funcIds → the groups of those forms (from the seed's "visitForms"), editable. */
    static Reply visitForms(Call call) {
        call.session();
        JsonArray groups = new JsonArray();
        synchronized (call.data) {
            JsonObject forms = call.data.object("visitForms");
            for (String funcId : call.param("condition.funcIds").split(",")) {
                if (forms.has(funcId)) {
                    groups.addAll(forms.getAsJsonArray(funcId).deepCopy());
                }
            }
        }
        if (groups.size() == 0) {
            return Reply.fail("表单不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", "1");
        body.addProperty("message", "");
        body.addProperty("editable", "1");
        body.add("data", groups);
        return Reply.json(body);
    }

    /** condition.funcIds → each form released as {releaseTime: funcId, data: groups}. */
    static Reply formRelease(Call call) {
        call.session();
        JsonArray released = new JsonArray();
        synchronized (call.data) {
            JsonObject forms = call.data.object("visitForms");
            for (String funcId : call.param("condition.funcIds").split(",")) {
                if (forms.has(funcId)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("releaseTime", funcId);
                    r.add("data", forms.getAsJsonArray(funcId).deepCopy());
                    released.add(r);
                }
            }
        }
        return Reply.ok(released);
    }

    /** A step was opened. */
    static Reply openFunction(Call call) {
        call.session();
        call.data.post("visitFunctionOpened", call.param("functionId"));
        return Reply.envelope("1", "", null);
    }

    /**
     * A form filled in a visit (saveVisit.action) or on its own (saveData.action): funcId, id,
     * visitId, cmId and data (the field values as JSON); kept as "visitFormRecords". A form not in
     * "visitForms" (taken down since it was filled) is refused.
     */
    static Reply saveForm(Call call) {
        ServerData.Session s = call.session();
        String funcId = call.param("funcId");
        if (funcId.isEmpty()) {
            return Reply.fail("缺少表单");
        }
        synchronized (call.data) {
            if (!call.data.object("visitForms").has(funcId)) {
                return Reply.fail("表单不存在");
            }
        }
        JsonObject values;
        try {
            values = new JsonParser().parse(call.param("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail("表单数据有误");
        }
        JsonObject record = new JsonObject();
        record.addProperty("path", call.path);
        record.addProperty("funcId", funcId);
        record.addProperty("visitId", call.param("visitId"));
        record.addProperty("cmId", call.param("cmId"));
        record.addProperty("user", ServerData.str(s.user, "id"));
        record.add("values", values);
        synchronized (call.data) {
            if (call.data.seed.get("visitFormRecords") == null) {
                call.data.seed.add("visitFormRecords", new JsonArray());
            }
            call.data.array("visitFormRecords").add(record);
        }
        call.data.post("visitForm", record.toString());
        return Reply.envelope("1", "保存成功", null);
    }

    /** The user's visits (check-in/check-out), newest first, as data.records. */
    static Reply visitRecords(Call call) {
        ServerData.Session s = call.session();
        String userId = ServerData.str(s.user, "id");
        JsonArray records = new JsonArray();
        synchronized (call.data) {
            JsonArray all = visits(call.data);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject v = all.get(i).getAsJsonObject();
                if (!ServerData.str(v, "visitor").equals(userId)) {
                    continue;
                }
                JsonObject r = v.deepCopy();
                JsonObject plan = planOf(call.data, ServerData.str(v, "cmId"));
                r.addProperty("arriveTime", time(ServerData.str(v, "arriveTime"), "yyyy-MM-dd HH:mm"));
                r.addProperty("leaveTime", time(ServerData.str(v, "leaveTime"), "yyyy-MM-dd HH:mm"));
                r.addProperty("customerName", cmName(call, ServerData.str(v, "cmId")));
                if (plan != null) {
                    r.addProperty("tradeType", ServerData.str(plan, "tradeType"));
                }
                records.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return Reply.ok(data);
    }

    /**
     * condition.startDate/endDate → data.rows: the user's plans (with their state) as visit plan rows;
     * with page (拜访记录) the user's visits as record rows.
     */
    static Reply visitList(Call call) {
        ServerData.Session s = call.session();
        String userId = ServerData.str(s.user, "id");
        JsonArray rows = new JsonArray();
        synchronized (call.data) {
            if (!call.param("page").isEmpty()) {
                return recordRows(call, userId);
            }
            for (JsonElement e : call.data.array("visitPlans")) {
                JsonObject p = e.getAsJsonObject();
                if (!ServerData.str(p, "visitor").equals(userId) || ServerData.str(p, "status").equals("2")) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("recordId", ServerData.str(p, "id"));
                row.addProperty("customerId", ServerData.str(p, "cmId"));
                row.addProperty("remark", ServerData.str(p, "planContent"));
                row.addProperty("planTime", ServerData.str(p, "cmName"));
                row.addProperty("finishWorkRemark", "03");
                row.addProperty("visitorName", ServerData.str(s.user, "name"));
                row.addProperty("isFinish", visitOf(call.data, ServerData.str(p, "cmId"), userId) == null ? "0" : "1");
                row.addProperty("flag", ServerData.str(p, "flag"));
                JsonObject cm = new JsonObject();
                cm.addProperty("id", ServerData.str(p, "cmId"));
                cm.addProperty("name", ServerData.str(p, "cmName"));
                cm.addProperty("tradeType", ServerData.str(p, "tradeType"));
                cm.addProperty("address", ServerData.str(p, "address"));
                row.add("customer", cm);
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return Reply.ok(data);
    }

    /**
     * The user's visits between condition.startDate and endDate (each may be empty), newest first, as
     * VisitRecordAdapter2 reads a row: planTime the customer, visitState the visitor, visitorName the
     * visit time (endTime the leave), finishWork 1 planned / 2 not, lostReason the reason of a missed
     * visit, address and longitude (distance) of the check-in, visitStatus 1 (the customer's place is
     * marked).
     */
    private static Reply recordRows(Call call, String userId) {
        JsonArray rows = new JsonArray();
        JsonArray all = visits(call.data);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject v = all.get(i).getAsJsonObject();
            if (!ServerData.str(v, "visitor").equals(userId)) {
                continue;
            }
            String time = ServerData.str(v, "arriveTime").isEmpty() ? ServerData.str(v, "lostTime") : ServerData.str(v, "arriveTime");
            String day = time(time, "yyyy-MM-dd");
            if (day.compareTo(call.param("condition.startDate")) < 0
                    || (!call.param("condition.endDate").isEmpty() && day.compareTo(call.param("condition.endDate")) > 0)) {
                continue;
            }
            JsonObject plan = planOf(call.data, ServerData.str(v, "cmId"));
            JsonObject row = new JsonObject();
            row.addProperty("recordId", ServerData.str(v, "visitId"));
            row.addProperty("customerId", ServerData.str(v, "cmId"));
            row.addProperty("planTime", cmName(call, ServerData.str(v, "cmId")));
            row.addProperty("visitState", ServerData.str(v, "visitorNames"));
            row.addProperty("visitorName", time(time, "yyyy-MM-dd HH:mm:ss"));
            row.addProperty("endTime", time(ServerData.str(v, "leaveTime"), "yyyy-MM-dd HH:mm:ss"));
            row.addProperty("finishWork", plan == null ? "2" : "1");
            row.addProperty("lostReason", reasonOf(call.data, ServerData.str(v, "lostReason")));
            row.addProperty("address", ServerData.str(v, "arriveAddress"));
            row.addProperty("visitStatus", "1");
            row.addProperty("longitude", ServerData.str(v, "arriveDistance"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return Reply.ok(data);
    }

    /** A time kept in milliseconds, written with the pattern ("" stays ""). */
    private static String time(String millis, String pattern) {
        return millis.isEmpty() ? "" : new java.text.SimpleDateFormat(pattern).format(new java.util.Date(Long.parseLong(millis)));
    }

    private static String cmName(Call call, String cmId) {
        JsonObject cm = CustomerEndpoints.offline(call).row("cm", cmId);
        return cm == null ? cmId : ServerData.str(cm, "name");
    }

    private static String reasonOf(ServerData data, String id) {
        JsonArray reasons = data.array("visitLostReasons");
        for (int i = 0; reasons != null && i < reasons.size(); i++) {
            if (ServerData.str(reasons.get(i).getAsJsonObject(), "id").equals(id)) {
                return ServerData.str(reasons.get(i).getAsJsonObject(), "reason");
            }
        }
        return id;
    }

    /** planId, operate ("2" cancel, "1" set flag) → the plan changed. */
    static Reply operatePlan(Call call) {
        call.session();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("visitPlans")) {
                JsonObject p = e.getAsJsonObject();
                if (ServerData.str(p, "id").equals(call.param("planId"))) {
                    if (call.param("operate").equals("2")) {
                        p.addProperty("status", "2");
                    } else {
                        p.addProperty("flag", call.param("flag"));
                    }
                    JsonObject data = new JsonObject();
                    data.add("rows", new JsonArray());
                    return Reply.ok(data);
                }
            }
        }
        return Reply.fail("计划不存在");
    }

    /** data: the routes of the seed's "visitRoutes", grouped by visitor as {visitor, visitorName, lines}. */
    static Reply routeList(Call call) {
        call.session();
        JsonObject body = new JsonObject();
        body.addProperty("code", "1");
        body.addProperty("message", "");
        synchronized (call.data) {
            JsonArray routes = call.data.array("visitRoutes");
            body.add("data", routes == null ? new JsonArray() : routes.deepCopy());
        }
        return Reply.json(body);
    }

    /** customerId (or remindTime) → data: the seed's "visitMemos" of that customer (or due then). */
    static Reply memoList(Call call) {
        call.session();
        JsonArray memos = new JsonArray();
        synchronized (call.data) {
            JsonArray all = call.data.array("visitMemos");
            for (int i = 0; all != null && i < all.size(); i++) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (ServerData.str(m, "customerId").equals(call.param("customerId"))
                        || (!call.param("remindTime").isEmpty() && ServerData.str(m, "noticeTime").equals(call.param("remindTime")))) {
                    memos.add(m.deepCopy());
                }
            }
        }
        return Reply.ok(memos);
    }

    /**
     * id (empty: a new route), name, visitor (empty: the user), customers (ids, in visit order) →
     * data {id, code, status}: the route kept in the visitor's lines of "visitRoutes".
     */
    static Reply saveRoute(Call call) {
        ServerData.Session s = call.session();
        if (call.param("name").isEmpty() || call.param("customers").isEmpty()) {
            return Reply.fail("请填写路线名称并选择客户");
        }
        String visitor = call.param("visitor").isEmpty() ? ServerData.str(s.user, "id") : call.param("visitor");
        OfflineData od = CustomerEndpoints.offline(call);
        JsonArray customers = new JsonArray();
        for (String cmId : call.param("customers").split(",")) {
            JsonObject cm = od.row("cm", cmId);
            if (cm == null) {
                return Reply.fail("客户不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", cmId);
            c.addProperty("code", ServerData.str(cm, "code"));
            c.addProperty("name", ServerData.str(cm, "name"));
            c.addProperty("addr", ServerData.str(cm, "addr"));
            customers.add(c);
        }
        synchronized (call.data) {
            JsonArray routes = call.data.array("visitRoutes");
            JsonObject line = null;
            JsonObject own = null;
            int count = 0;
            for (JsonElement g : routes) {
                own = ServerData.str(g.getAsJsonObject(), "visitor").equals(visitor) ? g.getAsJsonObject() : own;
                for (JsonElement l : g.getAsJsonObject().getAsJsonArray("lines")) {
                    count++;
                    line = ServerData.str(l.getAsJsonObject(), "id").equals(call.param("id")) ? l.getAsJsonObject() : line;
                }
            }
            if (line == null) {
                if (own == null) {
                    own = new JsonObject();
                    own.addProperty("visitor", visitor);
                    own.add("lines", new JsonArray());
                    routes.add(own);
                }
                line = new JsonObject();
                line.addProperty("id", "R" + (count + 1));
                own.getAsJsonArray("lines").add(line);
            }
            line.addProperty("name", call.param("name"));
            line.add("customers", customers);
            JsonObject data = new JsonObject();
            data.addProperty("id", ServerData.str(line, "id"));
            data.addProperty("code", ServerData.str(line, "id"));
            data.addProperty("status", "1");
            return Reply.envelope("1", "保存成功", data);
        }
    }

    /** approveId → the route of that approval: name, description, remark, customers, editable, status. */
    static Reply approveDetail(Call call) {
        call.session();
        synchronized (call.data) {
            JsonArray routes = call.data.array("visitRoutes");
            for (int i = 0; routes != null && i < routes.size(); i++) {
                for (JsonElement l : routes.get(i).getAsJsonObject().getAsJsonArray("lines")) {
                    JsonObject line = l.getAsJsonObject();
                    if (ServerData.str(line, "applyId").equals(call.param("approveId"))) {
                        JsonObject data = new JsonObject();
                        data.addProperty("id", ServerData.str(line, "id"));
                        data.addProperty("name", ServerData.str(line, "name"));
                        data.addProperty("description", ServerData.str(line, "remarks"));
                        data.addProperty("remark", ServerData.str(line, "remarks"));
                        data.addProperty("editable", ServerData.str(line, "canEdit"));
                        data.addProperty("status", "1");
                        data.add("customers", line.getAsJsonArray("customers").deepCopy());
                        return Reply.ok(data);
                    }
                }
            }
        }
        return Reply.fail("审批不存在");
    }

    /**
     * planDate, visitor (empty: the user), customers (ids, in visit order), planId (the plan changed),
     * planContent: one plan of "visitPlans" for each customer of the offline data; a plan changed
     * is replaced.
     */
    static Reply savePlan(Call call) {
        ServerData.Session s = call.session();
        String date = call.param("planDate");
        String visitor = call.param("visitor").isEmpty() ? ServerData.str(s.user, "id") : call.param("visitor");
        if (date.isEmpty() || call.param("customers").isEmpty()) {
            return Reply.fail("请选择计划日期和客户");
        }
        OfflineData od = CustomerEndpoints.offline(call);
        JsonArray saved = new JsonArray();
        synchronized (call.data) {
            JsonArray plans = call.data.array("visitPlans");
            if (!call.param("planId").isEmpty()) {
                for (int i = plans.size() - 1; i >= 0; i--) {
                    if (ServerData.str(plans.get(i).getAsJsonObject(), "id").equals(call.param("planId"))) {
                        plans.remove(i);
                    }
                }
            }
            int order = 0;
            for (String cmId : call.param("customers").split(",")) {
                JsonObject cm = od.row("cm", cmId);
                if (cm == null) {
                    return Reply.fail("客户不存在");
                }
                JsonObject p = new JsonObject();
                p.addProperty("id", "P" + (plans.size() + 1) + "_" + cmId);
                p.addProperty("visitor", visitor);
                p.addProperty("planDate", date);
                p.addProperty("cmId", cmId);
                p.addProperty("cmName", ServerData.str(cm, "name"));
                p.addProperty("customerId", cmId);
                p.addProperty("customerName", ServerData.str(cm, "name"));
                p.addProperty("tradeType", ServerData.str(cm, "tradeType"));
                p.addProperty("address", ServerData.str(cm, "addr"));
                p.addProperty("cmLocation", ServerData.str(cm, "location"));
                p.addProperty("visitType", call.param("visitType").isEmpty() ? "1" : call.param("visitType"));
                p.addProperty("visitStatus", "0");
                p.addProperty("planContent", call.param("planContent"));
                p.addProperty("order", String.valueOf(order++));
                p.addProperty("editFlag", "1");
                p.addProperty("canEdit", "1");
                p.addProperty("status", "0");
                plans.add(p);
                saved.add(p.deepCopy());
            }
        }
        call.data.post("visitPlan", saved.toString());
        return Reply.envelope("1", "保存成功", saved);
    }

    /** data: the seed's "visitLostReasons" ({id, reason, remarks}), the reasons a visit may be missed for. */
    static Reply lostReasons(Call call) {
        call.session();
        synchronized (call.data) {
            JsonArray reasons = call.data.array("visitLostReasons");
            return Reply.ok(reasons == null ? new JsonArray() : reasons.deepCopy());
        }
    }

    /**
     * recordId, visitId, cmId, reason (one of the reasons), remark: the missed visit, kept as a visit
     * of the customer with its lostReason.
     */
    static Reply saveVisitLost(Call call) {
        ServerData.Session s = call.session();
        String reason = call.param("reason");
        if (reason.isEmpty() || call.param("cmId").isEmpty()) {
            return Reply.fail("请选择失访原因");
        }
        synchronized (call.data) {
            boolean known = false;
            JsonArray reasons = call.data.array("visitLostReasons");
            for (int i = 0; reasons != null && i < reasons.size(); i++) {
                known |= ServerData.str(reasons.get(i).getAsJsonObject(), "id").equals(reason);
            }
            if (!known) {
                return Reply.fail("失访原因有误");
            }
            JsonObject visit = new JsonObject();
            String visitId = call.param("visitId").isEmpty() ? "V" + (visits(call.data).size() + 1) + "_" + call.param("cmId")
                    : call.param("visitId");
            visit.addProperty("visitId", visitId);
            visit.addProperty("recordId", call.param("recordId"));
            visit.addProperty("cmId", call.param("cmId"));
            visit.addProperty("visitor", ServerData.str(s.user, "id"));
            visit.addProperty("visitorNames", ServerData.str(s.user, "name"));
            visit.addProperty("lostReason", reason);
            visit.addProperty("lostRemark", call.param("remark"));
            visit.addProperty("lostTime", String.valueOf(System.currentTimeMillis()));
            visits(call.data).add(visit);
            return Reply.ok(visit.deepCopy());
        }
    }

    private static JsonArray visits(ServerData data) {
        if (data.seed.get("visits") == null) {
            data.seed.add("visits", new JsonArray());
        }
        return data.array("visits");
    }

    private static JsonObject visitOf(ServerData data, String cmId, String userId) {
        JsonObject found = null;
        for (JsonElement e : visits(data)) {
            JsonObject v = e.getAsJsonObject();
            if (ServerData.str(v, "cmId").equals(cmId) && ServerData.str(v, "visitor").equals(userId)) {
                found = v;
            }
        }
        return found;
    }

    private static JsonObject planOf(ServerData data, String cmId) {
        for (JsonElement e : data.array("visitPlans")) {
            if (ServerData.str(e.getAsJsonObject(), "cmId").equals(cmId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
