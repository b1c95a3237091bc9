package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Customer data the widgets read (part: widgets): a customer's delivery addresses, from the seed's
 * "deliveryAddresses", and a credit's business registration record, from the seed's "credits".
 * The customer module (part: kehu): the customer list, search and nearby customers, details, add
 * and edit (kept as offline-data rows, so the next download brings them), approvals and their log,
 * contacts, map positions and delivery-address changes, answered from the offline data
 * (offline.json) and what the app posted.
 */
final class CustomerEndpoints {
    private CustomerEndpoints() {
    }

    /** cmId → {"code":"1","data":[{id,linkman,mobile,province,city,district,address,is_default}]}. */
    static Reply deliveryList(Call call) {
        call.session();
        String cmId = call.param("cmId");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("deliveryAddresses")) {
                JsonObject a = e.getAsJsonObject();
                if (ServerData.str(a, "cmId").equals(cmId)) {
                    JsonObject copy = a.deepCopy();
                    copy.remove("cmId");
                    list.add(copy);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("data", list);
        return Reply.json(o);
    }

    /** id or credit_id → {"code":"1","message":"","credit_data":[{id,credit_id,baseinfo{...}}]} (empty when none matches). */
    static Reply creditData(Call call) {
        call.session();
        String id = call.param("id");
        String creditId = call.param("credit_id");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("credits")) {
                JsonObject c = e.getAsJsonObject();
                if ((!id.isEmpty() && ServerData.str(c, "id").equals(id))
                        || (!creditId.isEmpty() && ServerData.str(c, "credit_id").equals(creditId))) {
                    list.add(c.deepCopy());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("credit_data", list);
        return Reply.json(o);
    }

    // ----- part: kehu -----

    static OfflineData offline(Call call) {
        try {
            return OfflineData.of(call.data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int intParam(Call call, String name, int def) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String typeName(OfflineData od, String typeId) {
        JsonObject t = od.row("cmtype", typeId);
        return t == null ? "" : ServerData.str(t, "name");
    }

    /**
     * The offline customers whose name, code or pinyin holds queryStr (all when it is empty), created
     * within the filter's range ("query._from_create_time", "query._to_create_time", yyyy-MM-dd), in
     * approval status "approvalStatus" or the filter's "query.approval_status".
     */
    static List<JsonObject> matching(Call call) {
        String q = call.param("queryStr").trim();
        String approval = call.param("approvalStatus").isEmpty() ? call.param("query.approval_status") : call.param("approvalStatus");
        String from = call.param("query._from_create_time");
        String to = call.param("query._to_create_time");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : offline(call).rows("cm")) {
            if (!q.isEmpty() && !ServerData.str(c, "name").contains(q) && !ServerData.str(c, "code").contains(q)
                    && !ServerData.str(c, "namePy").contains(q.toLowerCase())) {
                continue;
            }
            if (!approval.isEmpty() && !approval.equals(ServerData.str(c, "approvalStatus"))) {
                continue;
            }
            String created = ServerData.str(c, "createTime");
            if ((!from.isEmpty() && created.compareTo(from) < 0) || (!to.isEmpty() && created.compareTo(to + " 23:59:59") > 0)) {
                continue;
            }
            list.add(c);
        }
        return list;
    }

    static JsonObject listItem(OfflineData od, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ServerData.str(c, "id"));
        o.addProperty("cm_id", ServerData.str(c, "id"));
        o.addProperty("name", ServerData.str(c, "name"));
        o.addProperty("code", ServerData.str(c, "code"));
        o.addProperty("py", ServerData.str(c, "namePy"));
        o.addProperty("name_py", ServerData.str(c, "namePy"));
        o.addProperty("approval_status", ServerData.str(c, "approvalStatus"));
        o.addProperty("cooperate_status", ServerData.str(c, "cooperateStatus"));
        o.addProperty("type_id", ServerData.str(c, "typeId"));
        o.addProperty("type_name", typeName(od, ServerData.str(c, "typeId")));
        o.addProperty("trade_type", ServerData.str(c, "tradeType"));
        o.addProperty("create_time", ServerData.str(c, "createTime"));
        o.addProperty("location_c", ServerData.str(c, "location"));
        o.addProperty("location_a", ServerData.str(c, "addr"));
        o.addProperty("addr", ServerData.str(c, "addr"));
        o.addProperty("manager", ServerData.str(c, "ownerNames"));
        o.addProperty("asset_count", 0);
        o.addProperty("has_cuxiaodisplay", "0");
        o.addProperty("has_visit_line", "0");
        return o;
    }

    /** One page ("page", "rows") of the matching customers: {code,count,curPage,totalPage,ordertype,data}. */
    static Reply customerList(Call call) {
        call.session();
        OfflineData od = offline(call);
        List<JsonObject> all = matching(call);
        int rows = Math.max(1, intParam(call, "rows", 20));
        int page = Math.max(1, intParam(call, "page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++) {
            JsonObject item = listItem(od, all.get(i));
            item.addProperty("last_visit_days", lastVisitDays(call, ServerData.str(all.get(i), "id")));
            data.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("count", String.valueOf(all.size()));
        o.addProperty("curPage", String.valueOf(page));
        o.addProperty("currentPage", String.valueOf(page));
        o.addProperty("totalPage", String.valueOf(Math.max(1, (all.size() + rows - 1) / rows)));
        o.addProperty("ordertype", "1");
        o.add("data", data);
        return Reply.json(o);
    }

    /** Whole days since the customer's last check-in (the "visits" the app checked in), -1 when never. */
    static int lastVisitDays(Call call, String cmId) {
        long last = -1;
        synchronized (call.data) {
            JsonArray visits = call.data.array("visits");
            for (int i = 0; visits != null && i < visits.size(); i++) {
                JsonObject v = visits.get(i).getAsJsonObject();
                if (ServerData.str(v, "cmId").equals(cmId) && !ServerData.str(v, "arriveTime").isEmpty()) {
                    last = Math.max(last, Long.parseLong(ServerData.str(v, "arriveTime")));
                }
            }
        }
        return last < 0 ? -1 : (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.Instant.ofEpochMilli(last)
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now());
    }

    /** One page of the matching customers as the ksf roster reads them (cus_* keys). */
    static Reply ksfCustomerList(Call call) {
        call.session();
        OfflineData od = offline(call);
        List<JsonObject> all = matching(call);
        int rows = Math.max(1, intParam(call, "rows", 20));
        int page = Math.max(1, intParam(call, "page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++) {
            JsonObject c = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("cus_id", ServerData.str(c, "id"));
            o.addProperty("cus_name", ServerData.str(c, "name"));
            o.addProperty("cus_addr", ServerData.str(c, "addr"));
            o.addProperty("cus_approve_status", ServerData.str(c, "approvalStatus"));
            o.addProperty("cus_location", ServerData.str(c, "location"));
            o.addProperty("cus_sourcecode", ServerData.str(c, "code"));
            o.addProperty("cus_tel", "");
            o.addProperty("cus_tradetype", ServerData.str(c, "tradeType"));
            o.addProperty("cus_type", typeName(od, ServerData.str(c, "typeId")));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("count", String.valueOf(all.size()));
        o.addProperty("curPage", String.valueOf(page));
        o.addProperty("totalPage", String.valueOf(Math.max(1, (all.size() + rows - 1) / rows)));
        o.add("data", data);
        return Reply.json(o);
    }

    /** Customers in approval status "status" (2: waiting): {code,count}. */
    static Reply approvalCount(Call call) {
        call.session();
        String status = call.param("status").isEmpty() ? "2" : call.param("status");
        int n = 0;
        for (JsonObject c : offline(call).rows("cm")) {
            if (status.equals(ServerData.str(c, "approvalStatus"))) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("count", n);
        return Reply.json(o);
    }

    static void field(JsonArray fields, String key, String label, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("key", key);
        f.addProperty("label", label);
        f.addProperty("value", value);
        fields.add(f);
    }

    /**
     * cmId → the customer's fields (its type's name as "type_id", value_id its id; its credit record's
     * name as "credit", value_id its credit_id), rights and contacts; code "0" for an unknown customer.
     */
    static Reply detail(Call call) {
        call.session();
        OfflineData od = offline(call);
        JsonObject c = od.row("cm", call.param("cmId"));
        JsonObject o = new JsonObject();
        if (c == null) {
            o.addProperty("code", "0");
            o.addProperty("message", "客户不存在");
            return Reply.json(o);
        }
        JsonArray fields = new JsonArray();
        field(fields, "name", "客户名称", ServerData.str(c, "name"));
        field(fields, "code", "客户编码", ServerData.str(c, "code"));
        field(fields, "type_id", "客户类型", typeName(od, ServerData.str(c, "typeId")));
        fields.get(fields.size() - 1).getAsJsonObject().addProperty("value_id", ServerData.str(c, "typeId"));
        field(fields, "tel", "电话", ServerData.str(c, "tel"));
        field(fields, "addr", "地址", ServerData.str(c, "addr"));
        field(fields, "manager", "负责人", ServerData.str(c, "ownerNames"));
        field(fields, "delivery_addr", "收货地址", ServerData.str(c, "deliveryAddr"));
        synchronized (call.data) {
            for (JsonElement e : call.data.array("credits")) {
                JsonObject credit = e.getAsJsonObject();
                if (ServerData.str(credit, "id").equals(ServerData.str(c, "id"))) {
                    field(fields, "credit", "工商信息", ServerData.str(credit.getAsJsonObject("baseinfo"), "name"));
                    fields.get(fields.size() - 1).getAsJsonObject().addProperty("value_id", ServerData.str(credit, "credit_id"));
                }
            }
        }
        if ("3".equals(ServerData.str(c, "approvalStatus"))) {
            field(fields, "return_reason", "退回原因", ServerData.str(c, "returnReason"));
        }
        JsonObject data = new JsonObject();
        data.add("fields", fields);
        JsonObject rights = new JsonObject();
        for (String r : new String[] {"edit", "delete", "visit", "contact", "order", "return", "payment", "stock"}) {
            rights.addProperty(r, "1");
        }
        data.add("rights", rights);
        data.addProperty("head_image", "");
        data.addProperty("trade_enabled", "0");
        data.add("customer", listItem(od, c));
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("data", data);
        return Reply.json(o);
    }

    /**
     * Adds (cm_saveData) or changes (cm_edit, "cmId") a customer from the posted fields; a customer
     * without a name is refused. Saved customers wait for approval (status "2").
     */
    static Reply save(Call call) {
        call.session();
        String name = call.param("name").trim();
        JsonObject o = new JsonObject();
        if (name.isEmpty()) {
            o.addProperty("code", "0");
            o.addProperty("message", "客户名称不能为空");
            return Reply.json(o);
        }
        OfflineData od = offline(call);
        String id = call.param("cmId");
        JsonObject c = id.isEmpty() ? null : od.row("cm", id);
        if (c == null) {
            c = new JsonObject();
            id = String.valueOf(20000 + od.rows("cm").size() + 1);
            c.addProperty("id", id);
            c.addProperty("tradeType", call.param("tradeType").isEmpty() ? "1" : call.param("tradeType"));
            c.addProperty("approvalStatus", "2");
            c.addProperty("cooperateStatus", "1");
            c.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        }
        c.addProperty("name", name);
        String[][] keys = {{"code", "code"}, {"addr", "addr"}, {"typeId", "type_id"}, {"location", "location"},
                {"ownerNames", "manager"}, {"deliveryAddr", "delivery_addr"}, {"namePy", "name_py"}, {"tel", "tel"}};
        for (String[] k : keys) {
            if (call.params.containsKey(k[1])) {
                c.addProperty(k[0], call.param(k[1]));
            } else if (!c.has(k[0])) {
                c.addProperty(k[0], "");
            }
        }
        od.put("cm", c);
        call.data.post("customer", c.toString());
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("customer", listItem(od, c));
        o.addProperty("code", "1");
        o.addProperty("message", "保存成功");
        o.add("data", data);
        return Reply.json(o);
    }

    /** Customers near "queryPos" (lat,lng) within "range" metres, nearest first: {code,count,totalPage,data}. */
    static Reply nearby(Call call) {
        call.session();
        OfflineData od = offline(call);
        String[] pos = call.param("queryPos").split(",");
        double lat = pos.length == 2 ? Double.parseDouble(pos[0]) : 0;
        double lng = pos.length == 2 ? Double.parseDouble(pos[1]) : 0;
        double range = call.param("range").isEmpty() ? 5000 : Double.parseDouble(call.param("range"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : matching(call)) {
            String[] xy = ServerData.str(c, "location").split(",");
            if (xy.length != 2 || pos.length != 2) {
                continue;
            }
            double d = distance(lat, lng, Double.parseDouble(xy[1]), Double.parseDouble(xy[0]));
            if (d <= range) {
                JsonObject item = listItem(od, c);
                item.addProperty("distance", String.valueOf((int) d));
                found.add(item);
            }
        }
        found.sort((a, b) -> Integer.parseInt(ServerData.str(a, "distance")) - Integer.parseInt(ServerData.str(b, "distance")));
        return searchReply(found);
    }

    /** Customers whose name or code holds "queryStr" (the online pickers): {code,count,totalPage,data}. */
    static Reply query(Call call) {
        call.session();
        OfflineData od = offline(call);
        List<JsonObject> found = new ArrayList<>();
        // "relationCmId": the customers of the same district as that customer (its dealer and the
        // shops it supplies), without itself
        JsonObject related = call.param("relationCmId").isEmpty() ? null : od.row("cm", call.param("relationCmId"));
        for (JsonObject c : matching(call)) {
            if (related != null && (ServerData.str(c, "id").equals(ServerData.str(related, "id"))
                    || !ServerData.str(c, "distId").equals(ServerData.str(related, "distId")))) {
                continue;
            }
            found.add(listItem(od, c));
        }
        return searchReply(found);
    }

    static Reply searchReply(List<JsonObject> found) {
        JsonArray data = new JsonArray();
        for (JsonObject item : found) {
            data.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("count", String.valueOf(found.size()));
        o.addProperty("curPage", "1");
        o.addProperty("totalPage", "1");
        o.add("data", data);
        return Reply.json(o);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2);
        double a = r1 - r2, b = Math.toRadians(lng1) - Math.toRadians(lng2);
        return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(b / 2), 2))) * 6378137.0;
    }

    /** A new approval (newlyApprova) or a changed one (editApprova, "approvalId"): kept under "approval". */
    static Reply approvalSave(Call call) {
        call.session();
        JsonObject o = new JsonObject();
        if (call.param("title").trim().isEmpty()) {
            o.addProperty("code", "0");
            o.addProperty("message", "审批标题不能为空");
            return Reply.json(o);
        }
        JsonObject a = new JsonObject();
        String id = call.param("approvalId").isEmpty() ? UUID.randomUUID().toString() : call.param("approvalId");
        a.addProperty("id", id);
        for (java.util.Map.Entry<String, String> e : call.params.entrySet()) {
            a.addProperty(e.getKey(), e.getValue());
        }
        call.data.post("approval", a.toString());
        o.addProperty("code", "1");
        o.addProperty("message", "提交成功");
        o.addProperty("id", id);
        return Reply.json(o);
    }

    /** The approvals the app has submitted, newest first: {code,data:[...]}. */
    static Reply approvalList(Call call) {
        call.session();
        JsonArray data = new JsonArray();
        List<String> posted = call.data.posted("approval");
        for (int i = posted.size() - 1; i >= 0; i--) {
            data.add(new com.google.gson.JsonParser().parse(posted.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("data", data);
        return Reply.json(o);
    }

    /** Saves a contact of "cmId" as an offline linkman row: {code,message,id}. */
    static Reply linkmanSave(Call call) {
        call.session();
        JsonObject o = new JsonObject();
        if (call.param("name").trim().isEmpty()) {
            o.addProperty("code", "0");
            o.addProperty("message", "联系人姓名不能为空");
            return Reply.json(o);
        }
        OfflineData od = offline(call);
        JsonObject l = new JsonObject();
        String id = call.param("id").isEmpty() ? String.valueOf(30000 + od.rows("linkman").size() + 1) : call.param("id");
        JsonObject cm = od.row("cm", call.param("cmId"));
        l.addProperty("id", id);
        l.addProperty("customerId", call.param("cmId"));
        l.addProperty("customerName", cm == null ? "" : ServerData.str(cm, "name"));
        for (String k : new String[] {"name", "mobile", "tel", "position", "department", "email", "sex", "birthday",
                "address", "qq", "wechat", "hobby", "remark"}) {
            l.addProperty(k, call.param(k));
        }
        l.addProperty("namePy", "");
        l.addProperty("status", "1");
        od.put("linkman", l);
        call.data.post("linkman", l.toString());
        o.addProperty("code", "1");
        o.addProperty("message", "保存成功");
        o.addProperty("id", id);
        o.addProperty("approval_status", "1");
        return Reply.json(o);
    }

    /** A customer's map position ("cmId", "location" lng,lat, "location_a"): {code,location,location_a}. */
    static Reply location(Call call) {
        call.session();
        OfflineData od = offline(call);
        JsonObject c = od.row("cm", call.param("cmId"));
        JsonObject o = new JsonObject();
        if (c == null || call.param("location").isEmpty()) {
            o.addProperty("code", "0");
            o.addProperty("message", "标注失败");
            return Reply.json(o);
        }
        c.addProperty("location", call.param("location"));
        if (!call.param("location_a").isEmpty()) {
            c.addProperty("addr", call.param("location_a"));
        }
        od.put("cm", c);
        call.data.post("location", call.param("cmId") + "|" + call.param("location"));
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("location", ServerData.str(c, "location"));
        o.addProperty("location_a", ServerData.str(c, "addr"));
        return Reply.json(o);
    }

    /** Removes a delivery address ("id"); the default moves to the first one left: {code,default_id}. */
    static Reply deliveryDelete(Call call) {
        call.session();
        String id = call.param("id");
        String cmId = "";
        String defaultId = "";
        synchronized (call.data) {
            JsonArray list = call.data.array("deliveryAddresses");
            for (int i = 0; i < list.size(); i++) {
                if (ServerData.str(list.get(i).getAsJsonObject(), "id").equals(id)) {
                    cmId = ServerData.str(list.get(i).getAsJsonObject(), "cmId");
                    list.remove(i);
                    break;
                }
            }
            for (JsonElement e : list) {
                if (ServerData.str(e.getAsJsonObject(), "cmId").equals(cmId)
                        && "1".equals(ServerData.str(e.getAsJsonObject(), "is_default"))) {
                    defaultId = ServerData.str(e.getAsJsonObject(), "id");
                }
            }
        }
        call.data.post("deliveryDelete", id);
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "删除成功");
        o.addProperty("default_id", defaultId);
        return Reply.json(o);
    }

    /** Adds ("cmId", fields) or changes ("id") a delivery address; "is_default" 1 makes it the default. */
    static Reply deliverySave(Call call) {
        call.session();
        JsonObject o = new JsonObject();
        if (call.param("linkman").trim().isEmpty() || call.param("address").trim().isEmpty()) {
            o.addProperty("code", "0");
            o.addProperty("message", "收货人和详细地址不能为空");
            return Reply.json(o);
        }
        String id = call.param("id").isEmpty() ? UUID.randomUUID().toString() : call.param("id");
        synchronized (call.data) {
            JsonArray list = call.data.array("deliveryAddresses");
            JsonObject a = null;
            for (JsonElement e : list) {
                if (ServerData.str(e.getAsJsonObject(), "id").equals(id)) {
                    a = e.getAsJsonObject();
                }
            }
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", id);
                a.addProperty("cmId", call.param("cmId"));
                list.add(a);
            }
            for (String k : new String[] {"linkman", "mobile", "province", "city", "district", "address"}) {
                a.addProperty(k, call.param(k));
            }
            boolean isDefault = "1".equals(call.param("is_default"));
            if (isDefault) {
                for (JsonElement e : list) {
                    if (ServerData.str(e.getAsJsonObject(), "cmId").equals(ServerData.str(a, "cmId"))) {
                        e.getAsJsonObject().addProperty("is_default", "0");
                    }
                }
            }
            a.addProperty("is_default", isDefault ? "1" : ServerData.str(a, "is_default").isEmpty() ? "0" : ServerData.str(a, "is_default"));
            call.data.post("delivery", a.toString());
        }
        o.addProperty("code", "1");
        o.addProperty("message", "保存成功");
        o.addProperty("id", id);
        return Reply.json(o);
    }

    /** The trading areas (the offline data's customer districts) whose name holds "keyword": {code,data:[{key,value}]}. */
    static Reply tradingAreas(Call call) {
        call.session();
        String keyword = call.param("keyword").trim();
        JsonArray data = new JsonArray();
        for (JsonObject d : offline(call).rows("cmdist")) {
            if (keyword.isEmpty() || ServerData.str(d, "name").contains(keyword)) {
                JsonObject o = new JsonObject();
                o.addProperty("key", ServerData.str(d, "id"));
                o.addProperty("value", ServerData.str(d, "name"));
                data.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("data", data);
        return Reply.json(o);
    }

    /**
     * The dealers (customers of trade type 2) whose name holds "keyword", with their district:
     * {code,count,curPage,totalPage,data:[{cus_id,cus_name,cus_code,cus_addr,district_id,district_name,...}]}.
     */
    static Reply dealers(Call call) {
        call.session();
        OfflineData od = offline(call);
        String keyword = call.param("keyword").trim();
        JsonArray data = new JsonArray();
        for (JsonObject c : od.rows("cm")) {
            if (!"2".equals(ServerData.str(c, "tradeType")) || (!keyword.isEmpty() && !ServerData.str(c, "name").contains(keyword))) {
                continue;
            }
            JsonObject d = od.row("cmdist", ServerData.str(c, "distId"));
            JsonObject o = new JsonObject();
            o.addProperty("cus_id", ServerData.str(c, "id"));
            o.addProperty("cus_name", ServerData.str(c, "name"));
            o.addProperty("cus_code", ServerData.str(c, "code"));
            o.addProperty("cus_addr", ServerData.str(c, "addr"));
            o.addProperty("district_id", ServerData.str(c, "distId"));
            o.addProperty("district_name", d == null ? "" : ServerData.str(d, "name"));
            o.addProperty("district_level_id", "");
            o.addProperty("district_level_name", "");
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("count", String.valueOf(data.size()));
        o.addProperty("curPage", "1");
        o.addProperty("totalPage", "1");
        o.add("data", data);
        return Reply.json(o);
    }

    /**
     * A customer's dynamic records ("conditions.cmId"): the approvals and contacts posted for it,
     * newest first, under today's date: {code,titles,catalogs,data:[{date,records:[...]}]}.
     */
    static Reply records(Call call) {
        call.session();
        String cmId = call.param("conditions.cmId");
        JsonArray records = new JsonArray();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<String> linkmen = call.data.posted("linkman");
        for (int i = linkmen.size() - 1; i >= 0; i--) {
            JsonObject l = new com.google.gson.JsonParser().parse(linkmen.get(i)).getAsJsonObject();
            if (ServerData.str(l, "customerId").equals(cmId)) {
                JsonObject r = new JsonObject();
                r.addProperty("id", ServerData.str(l, "id"));
                r.addProperty("type_id", "linkman");
                r.addProperty("app_id", "linkman");
                r.addProperty("title", "新增联系人");
                r.addProperty("content", ServerData.str(l, "name"));
                r.addProperty("date", today);
                records.add(r);
            }
        }
        JsonArray data = new JsonArray();
        if (records.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("date", today);
            group.add("records", records);
            data.add(group);
        }
        JsonObject titles = new JsonObject();
        titles.addProperty("linkman", "联系人");
        JsonArray catalogs = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", "linkman");
        all.addProperty("name", "联系人");
        catalogs.add(all);
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("titles", titles);
        o.add("catalogs", catalogs);
        o.add("data", data);
        return Reply.json(o);
    }

    /** The keys of the filter fields the user keeps (saved as "cmFilterKeys" by user id, else the seed's default). */
    private static List<String> keptFilterKeys(Call call, JsonObject user) {
        List<String> keys = new ArrayList<>();
        JsonObject saved = call.data.seed.getAsJsonObject("cmFilterKeys");
        String userId = ServerData.str(user, "id");
        if (saved != null && saved.has(userId)) {
            for (JsonElement e : saved.getAsJsonArray(userId)) {
                keys.add(e.getAsString());
            }
            return keys;
        }
        for (JsonElement e : call.data.array("cmFilterFields")) {
            if ("1".equals(ServerData.str(e.getAsJsonObject(), "default"))) {
                keys.add(ServerData.str(e.getAsJsonObject(), "key"));
            }
        }
        return keys;
    }

    private static JsonObject filterField(JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("key", ServerData.str(f, "key"));
        o.addProperty("code", ServerData.str(f, "code"));
        o.addProperty("name", ServerData.str(f, "name"));
        return o;
    }

    /** tradeType, funcType → data: the filter fields the user keeps, in the kept order. */
    static Reply queryFields(Call call) {
        ServerData.Session s = call.session();
        JsonArray data = new JsonArray();
        synchronized (call.data) {
            for (String key : keptFilterKeys(call, s.user)) {
                for (JsonElement e : call.data.array("cmFilterFields")) {
                    if (ServerData.str(e.getAsJsonObject(), "key").equals(key)) {
                        data.add(filterField(e.getAsJsonObject()));
                    }
                }
            }
        }
        return Reply.ok(data);
    }

    /** tradeType → data.selected (kept, in order) and data.unselected (the others). */
    static Reply allFields(Call call) {
        ServerData.Session s = call.session();
        JsonArray selected = new JsonArray();
        JsonArray unselected = new JsonArray();
        synchronized (call.data) {
            List<String> kept = keptFilterKeys(call, s.user);
            for (String key : kept) {
                for (JsonElement e : call.data.array("cmFilterFields")) {
                    if (ServerData.str(e.getAsJsonObject(), "key").equals(key)) {
                        selected.add(filterField(e.getAsJsonObject()));
                    }
                }
            }
            for (JsonElement e : call.data.array("cmFilterFields")) {
                if (!kept.contains(ServerData.str(e.getAsJsonObject(), "key"))) {
                    unselected.add(filterField(e.getAsJsonObject()));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("selected", selected);
        data.add("unselected", unselected);
        return Reply.ok(data);
    }

    /** keys (comma list, in order): the filter fields the user keeps; unknown keys are refused. */
    static Reply saveFields(Call call) {
        ServerData.Session s = call.session();
        JsonArray keys = new JsonArray();
        synchronized (call.data) {
            for (String key : call.param("keys").split(",")) {
                if (key.isEmpty()) {
                    continue;
                }
                boolean known = false;
                for (JsonElement e : call.data.array("cmFilterFields")) {
                    known |= ServerData.str(e.getAsJsonObject(), "key").equals(key);
                }
                if (!known) {
                    return Reply.fail("字段不存在");
                }
                keys.add(key);
            }
            if (call.data.seed.get("cmFilterKeys") == null) {
                call.data.seed.add("cmFilterKeys", new JsonObject());
            }
            call.data.seed.getAsJsonObject("cmFilterKeys").add(ServerData.str(s.user, "id"), keys);
        }
        call.data.post("cmFilterKeys", keys.toString());
        return Reply.envelope("1", "保存成功", null);
    }
}
