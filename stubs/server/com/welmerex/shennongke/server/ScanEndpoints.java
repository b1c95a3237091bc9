package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Scan query (part: scan): a scanned or typed code is looked up among the offline data's products
 * (barcode, unit barcode or product code) and customers (customer code or a customer QR code
 * "…wq_cm_id=<id>"). Every query is kept as a scan record of the user (posted "scanrecords", one
 * JSON object each) with the answer it got, which the record list and record detail read back.
 */
final class ScanEndpoints {
    static final int PAGE_SIZE = 20;

    private ScanEndpoints() {
    }

    /** param.scancode, optional param.customer, param.li.*, param.visitImplementId → the result, kept as a record. */
    static Reply query(Call call) throws IOException {
        ServerData.Session s = call.session();
        String code = call.param("param.scancode");
        JsonObject reply = answer(call, code);
        JsonObject record = new JsonObject();
        synchronized (call.data) {
            record.addProperty("id", "sr" + (call.data.posted("scanrecords").size() + 1));
            record.addProperty("userId", str(s.user, "id"));
            record.addProperty("code", code);
            record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject data = reply.getAsJsonObject("data");
            record.addProperty("result", data != null ? str(data.getAsJsonObject("resultItem"), "value") : str(reply, "message"));
            record.addProperty("customer", call.param("param.customer"));
            record.addProperty("visitId", call.param("param.visitImplementId"));
            record.add("reply", reply);
            call.data.post("scanrecords", record.toString());
        }
        return Reply.json(reply);
    }

    /** condition.page (from 1), condition.scancode (part of the code), condition.startDate/endDate (yyyy-MM-dd) → {count, list}. */
    static Reply records(Call call) {
        ServerData.Session s = call.session();
        String code = call.param("condition.scancode");
        String start = call.param("condition.startDate");
        String end = call.param("condition.endDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : records(call.data)) {
            String day = str(r, "time").substring(0, 10);
            if (str(r, "userId").equals(str(s.user, "id")) && str(r, "code").contains(code)
                    && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                found.add(0, r);
            }
        }
        int page = call.param("condition.page").isEmpty() ? 1 : Integer.parseInt(call.param("condition.page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject item = new JsonObject();
            for (String name : new String[] {"id", "code", "time", "result"}) {
                item.addProperty(name, str(found.get(i), name));
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** condition.id → the answer that record's query got. */
    static Reply recordDetail(Call call) {
        ServerData.Session s = call.session();
        for (JsonObject r : records(call.data)) {
            if (str(r, "id").equals(call.param("condition.id")) && str(r, "userId").equals(str(s.user, "id"))) {
                return Reply.json(r.getAsJsonObject("reply"));
            }
        }
        return Reply.fail("扫码记录不存在");
    }

    private static List<JsonObject> records(ServerData data) {
        List<JsonObject> list = new ArrayList<>();
        for (String r : data.posted("scanrecords")) {
            list.add(new JsonParser().parse(r).getAsJsonObject());
        }
        return list;
    }

    /** The envelope a code gets: its product or customer, else code "0" with a message. */
    private static JsonObject answer(Call call, String code) throws IOException {
        OfflineData od = OfflineData.of(call.data);
        JsonObject product = null;
        JsonObject customer = null;
        synchronized (od) {
            for (JsonObject unit : od.section("pdunit").rows.values()) {
                if (!code.isEmpty() && str(unit, "barcode").equals(code)) {
                    product = od.section("pd").rows.get(str(unit, "prodId"));
                }
            }
            for (JsonObject p : od.section("pd").rows.values()) {
                if (!code.isEmpty() && (str(p, "barcode").equals(code) || str(p, "prodCode").equals(code))) {
                    product = p;
                }
            }
            String cmId = code.contains("wq_cm_id=") ? code.substring(code.indexOf("wq_cm_id=") + 9) : null;
            for (JsonObject c : od.section("cm").rows.values()) {
                if (str(c, "id").equals(cmId) || (!code.isEmpty() && str(c, "code").equals(code))) {
                    customer = c;
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (product == null && customer == null) {
            reply.addProperty("code", "0");
            reply.addProperty("message", "未查询到该数据码的信息");
            return reply;
        }
        JsonObject data = new JsonObject();
        data.add("queryItem", field("1", "数据码", code));
        JsonArray groups = new JsonArray();
        if (product != null) {
            data.addProperty("title", "商品信息");
            data.add("resultItem", field("1", "查询结果", str(product, "name")));
            groups.add(group("商品信息", field("1", "商品名称", str(product, "name")), field("1", "商品编码", str(product, "prodCode")),
                    field("1", "规格", str(product, "spec")), field("1", "品牌", str(product, "brand")),
                    field("1", "条码", str(product, "barcode"))));
            if (!str(product, "productPic").isEmpty()) {
                groups.get(0).getAsJsonObject().getAsJsonArray("fields").add(field("2", "商品图片", str(product, "productPic")));
            }
        } else {
            data.addProperty("title", "客户信息");
            data.add("resultItem", field("1", "查询结果", str(customer, "name")));
            groups.add(group("客户信息", field("1", "客户名称", str(customer, "name")), field("1", "客户编码", str(customer, "code")),
                    field("1", "地址", str(customer, "addr")), field("1", "负责人", str(customer, "ownerNames"))));
        }
        JsonObject cm = call.param("param.customer").isEmpty() ? null : od.row("cm", call.param("param.customer"));
        if (cm != null || !call.param("param.li.addr").isEmpty()) {
            groups.add(group("查询信息", field("1", "查询客户", cm == null ? "" : str(cm, "name")),
                    field("1", "查询位置", call.param("param.li.addr"))));
        }
        data.add("groups", groups);
        data.addProperty("webUrl", "");
        reply.addProperty("code", "1");
        reply.addProperty("message", "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject field(String type, String label, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("label", label);
        f.addProperty("value", value);
        return f;
    }

    private static JsonObject group(String title, JsonObject... fields) {
        JsonObject g = new JsonObject();
        g.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (JsonObject f : fields) {
            list.add(f);
        }
        g.add("fields", list);
        return g;
    }
}
