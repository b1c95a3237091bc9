package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Returns, shipping notes, stock transfers, payment, outlet and asset inspection (part: returns).
 * Data comes from the seed's "returns" object; every post is also listed under
 * data.posted("returns.<action>").
 */
final class ReturnsEndpoints {
    private ReturnsEndpoints() {
    }

    static void register(Map<String, Endpoint> m) {
        m.put("/app/terminal_inspection/clientReport/reportCusList.do", ReturnsEndpoints::checkRecords);
        m.put("/app/ter_ins/clientSetting/getSetting.do", ReturnsEndpoints::checkTemplates);
        m.put("/app/pay/v1/prepay.action", ReturnsEndpoints::prepay);
        m.put("/app/asset_inspection/client/getAssetInspect.action", ReturnsEndpoints::assetInspect);
        m.put("/app/asset_inspection/client/getAssetList.action", ReturnsEndpoints::assetList);
        m.put("/app/pay/v1/getPayList.action", ReturnsEndpoints::payList);
        m.put("/app/pay/v1/getPayCode.action", call -> payCode(call, false));
        m.put("/app/pay/v1/getPayState.action", call -> payCode(call, true));
    }

    static JsonArray seedArray(Call call, String name) {
        JsonObject r = call.data.object("returns");
        if (r == null || !r.has(name)) {
            return new JsonArray();
        }
        return r.getAsJsonArray(name);
    }

    static JsonObject answer(JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("row_num", data.size());
        o.add("data", data);
        return o;
    }

    /** Terminal check records within start_date..end_date (by create_time day) when given. */
    static Reply checkRecords(Call call) {
        call.session();
        call.data.post("returns.reportCusList", call.params.toString());
        String start = call.param("start_date");
        String end = call.param("end_date");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "checkRecords")) {
                JsonObject r = e.getAsJsonObject();
                String day = ServerData.str(r, "create_time");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (!start.isEmpty() && day.compareTo(start) < 0) {
                    continue;
                }
                if (!end.isEmpty() && day.compareTo(end) > 0) {
                    continue;
                }
                list.add(r.deepCopy());
            }
        }
        return Reply.json(answer(list));
    }

    /** Check templates; is_excuted is "1" for a template already filled in for this customer (seed "checkDone"). */
    static Reply checkTemplates(Call call) {
        call.session();
        call.data.post("returns.getSetting", call.params.toString());
        String cmId = call.param("cm_id");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            JsonArray done = seedArray(call, "checkDone");
            for (JsonElement e : seedArray(call, "checkTemplates")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean executed = false;
                for (JsonElement d : done) {
                    JsonObject o = d.getAsJsonObject();
                    executed |= ServerData.str(o, "cm_id").equals(cmId)
                            && ServerData.str(o, "template_id").equals(ServerData.str(t, "template_id"));
                }
                t.addProperty("is_excuted", executed ? "1" : "0");
                list.add(t);
            }
        }
        return Reply.json(answer(list));
    }

    static JsonArray mutableSeedArray(Call call, String name) {
        JsonObject r = call.data.object("returns");
        if (r == null) {
            r = new JsonObject();
            call.data.seed.add("returns", r);
        }
        if (!r.has(name)) {
            r.add(name, new JsonArray());
        }
        return r.getAsJsonArray(name);
    }

    /**
     * Prepay of an order: amount in cents. A cash prepay (pay_type "2") is a payment at once and is
     * kept in "payments"; a card prepay only gets a transaction id for the cash box.
     */
    static Reply prepay(Call call) {
        call.session();
        call.data.post("returns.prepay", call.params.toString());
        String orderNo = call.param("order_no");
        long cents;
        try {
            cents = Long.parseLong(call.param("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail("金额不正确");
        }
        if (orderNo.isEmpty() || cents <= 0) {
            return Reply.fail("订单号或金额不正确");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("order_time", call.param("order_time"));
        data.addProperty("transaction_id", "T" + orderNo + "-" + cents);
        data.addProperty("callback_url", call.baseUrl() + "/app/pay/v1/callback.action");
        data.addProperty("resv", "");
        data.addProperty("sign", Integer.toHexString((orderNo + cents).hashCode()));
        if ("2".equals(call.param("pay_type"))) {
            JsonObject pay = new JsonObject();
            pay.addProperty("order_no", orderNo);
            pay.addProperty("account_id", "xj");
            pay.addProperty("account_name", "现金");
            pay.addProperty("amount", cents / 100.0);
            pay.addProperty("pay_type", "2");
            pay.addProperty("remark", call.param("remark"));
            synchronized (call.data) {
                mutableSeedArray(call, "payments").add(pay);
            }
        }
        return Reply.ok(data);
    }

    /** Payments of one order (order_no), 10 a page. */
    static Reply payList(Call call) {
        call.session();
        String orderNo = call.param("order_no");
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("currentPage")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray all = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "payments")) {
                if (ServerData.str(e.getAsJsonObject(), "order_no").equals(orderNo)) {
                    all.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        JsonObject o = answer(list);
        o.addProperty("total_page", Math.max(1, (all.size() + 9) / 10));
        return Reply.json(o);
    }

    /** The pay code of a receipt (seed "payCodes", by receive_id) or its state ("0" open, "1" paid, "2" failed). */
    static Reply payCode(Call call, boolean state) {
        call.session();
        String id = call.param("receive_id");
        call.data.post(state ? "returns.getPayState" : "returns.getPayCode", id);
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "payCodes")) {
                JsonObject c = e.getAsJsonObject();
                if (ServerData.str(c, "receive_id").equals(id)) {
                    return Reply.ok(c.deepCopy());
                }
            }
        }
        return Reply.fail("收款单不存在");
    }

    /** The assets of the visited customer (cm_id) with their inspection flows, as the visit sync reply carries them. */
    static Reply assetInspect(Call call) {
        call.session();
        call.data.post("returns.getAssetInspect", call.params.toString());
        String cmId = call.param("cm_id");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "assets")) {
                JsonObject a = e.getAsJsonObject();
                if (ServerData.str(a, "cm_id").equals(cmId)) {
                    list.add(a.deepCopy());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.add("assetinspect_data", list);
        return Reply.json(o);
    }

    /** All assets, for the asset picker. */
    static Reply assetList(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : seedArray(call, "assets")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("asset_id", ServerData.str(a, "asset_id"));
                item.addProperty("asset_code", ServerData.str(a, "asset_code"));
                item.addProperty("asset_type", ServerData.str(a, "type_name"));
                item.addProperty("cus_id", ServerData.str(a, "cm_id"));
                item.addProperty("cus_name", ServerData.str(a, "cm_name"));
                item.addProperty("cus_addr", ServerData.str(a, "cm_addr"));
                list.add(item);
            }
        }
        return Reply.ok(list);
    }
}
