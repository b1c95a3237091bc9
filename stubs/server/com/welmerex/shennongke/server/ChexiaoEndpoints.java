package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Van sales (part: chexiao), /app/esss/carsale/client/v2/: the user's van and its stock from the
 * seed ("chexiao.car", "chexiao.stock"), stock counts posted by the app (kept in
 * "chexiao.checks", listed and shown in detail from there), sale orders, pick-up requests,
 * load photos and voucher exchanges (kept in "chexiao.sales", "chexiao.pickups", "chexiao.photos",
 * "chexiao.exchanges" and listed from there). Every post is also listed under
 * data.posted("chexiao.<action>").
 */
final class ChexiaoEndpoints {
    static final String BASE = "/app/esss/carsale/client/v2/";

    private ChexiaoEndpoints() {
    }

    static void register(Map<String, Endpoint> m) {
        m.put(BASE + "huoQuCheLiangKuCun.action", ChexiaoEndpoints::carStock);
        m.put(BASE + "baoCunCheLiangPanDian.action", ChexiaoEndpoints::saveCheck);
        m.put(BASE + "huoQuCheLiangPanDianList.action", call -> list(call, "checks"));
        m.put(BASE + "huoQuCheLiangPanDianDetail.action", ChexiaoEndpoints::checkDetail);
        m.put(BASE + "baoCunXiaoShouDan.action", call -> save(call, "sales", "baoCunXiaoShouDan"));
        m.put(BASE + "huoQuXiaoShouDanList.action", call -> list(call, "sales"));
        m.put(BASE + "baoCunTiHuoShenQing.action", call -> save(call, "pickups", "baoCunTiHuoShenQing"));
        m.put(BASE + "huoQuTiHuoShenQingList.action", call -> list(call, "pickups"));
        m.put(BASE + "baoCunZhuangChePaiZhao.action", call -> save(call, "photos", "baoCunZhuangChePaiZhao"));
        m.put(BASE + "huoQuZhuangChePaiZhaoRecords.action", call -> list(call, "photos"));
        m.put(BASE + "baoCunJiangJuanDuiHuan.action", call -> save(call, "exchanges", "baoCunJiangJuanDuiHuan"));
        m.put(BASE + "huoQuJiangJuanDuiHuanList.action", call -> list(call, "exchanges"));
        m.put(BASE + "huoQuJiangJuanDuiHuanDetail.action", call -> detail(call, "exchanges"));
        m.put(BASE + "huoQuXiaoShouDanDetail.action", ChexiaoEndpoints::saleDetail);
        m.put(BASE + "zuoFeiXiaoShouDan.action", ChexiaoEndpoints::voidSale);
        m.put(BASE + "huoQuCangKuList.action", ChexiaoEndpoints::warehouses);
        m.put(BASE + "huoQuHuiKuXinXi.action", ChexiaoEndpoints::returnInfo);
        m.put(BASE + "baoCunHuiKuShenQing.action", ChexiaoEndpoints::saveReturn);
        m.put(BASE + "huoQuHuiKuShenQingList.action", call -> list(call, "returns"));
        m.put(BASE + "baoCunDuiFuFeiYong.action", ChexiaoEndpoints::saveFee);
        m.put(BASE + "huoQuDuiFuFeiYongList.action", call -> list(call, "fees"));
        m.put(BASE + "huoQuDuiFuFeiYongDetail.action", call -> detail(call, "fees"));
        m.put(BASE + "saveCarExchangeProductBas.action", ChexiaoEndpoints::saveRedemption);
        m.put(BASE + "queryCarExchangeProductBas.action", call -> list(call, "redemptions"));
        m.put(BASE + "huoQuDuiFuHuoWuDetail.action", call -> detail(call, "redemptions"));
        m.put(BASE + "confirmExchange.action", ChexiaoEndpoints::confirmRedemption);
        m.put(BASE + "huoQuPeiSongDanList.action", ChexiaoEndpoints::deliveries);
        m.put(BASE + "huoQuPeiSongDanDetail.action", ChexiaoEndpoints::delivery);
        m.put(BASE + "queRenPeiSong.action", ChexiaoEndpoints::confirmDelivery);
        m.put(BASE + "huoQuShouKuanList.action", ChexiaoEndpoints::payments);
        m.put(BASE + "huoQuDingHuoHuiDetail.action", ChexiaoEndpoints::orderFair);
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (a != null && value != null) {
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                if (value.equals(ServerData.str(o, key))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** One kept form of a kind by "id" (its id_str), as "data" with the form's fields. */
    static Reply detail(Call call, String kind) {
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonObject r = find(kept(call, kind), "id_str", call.param("id"));
        if (r == null) {
            return Reply.json(flat("0", "单据不存在"));
        }
        JsonObject o = flat("1", "");
        JsonObject data = r.deepCopy();
        data.addProperty("id", ServerData.str(r, "id_str"));
        data.addProperty("no", ServerData.str(r, "id_str"));
        data.addProperty("date", ServerData.str(r, "submit_date"));
        o.add("data", data);
        o.add("form", data);
        return Reply.json(o);
    }

    /**
     * A kept sale by "id": its head and the sale lines it was posted with (saleProducts), each with
     * the product name from the van stock and, from the catalogue, its code, barcode, spec, brand and
     * the count with its unit (sale_num_unit), as the receipt template prints them.
     */
    static Reply saleDetail(Call call) {
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonObject r = find(kept(call, "sales"), "id_str", call.param("id"));
        if (r == null) {
            return Reply.json(flat("0", "销售单不存在"));
        }
        JsonObject data = new JsonObject();
        for (String k : new String[] {"id_str", "cm_id", "car_no", "submit_date", "submit_time", "submit_name", "total_amount",
                "discount_amount", "deal_amount", "receive_amount", "debt_amount", "remark", "is_enable"}) {
            data.addProperty(k, ServerData.str(r, k));
        }
        data.addProperty("sale_no", ServerData.str(r, "id_str"));
        data.addProperty("modify_time", ServerData.str(r, "submit_time"));
        data.addProperty("hc_status", ServerData.str(r, "hc_status").length() == 0 ? "0" : ServerData.str(r, "hc_status"));
        data.addProperty("is_show_cancel", "1");
        data.addProperty("cm_name", customerName(call, ServerData.str(r, "cm_id")));
        JsonArray lines = new JsonArray();
        JsonArray stock = seed(call).getAsJsonArray("stock");
        try {
            for (JsonElement e : new JsonParser().parse(ServerData.str(r, "saleProducts")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                String id = ServerData.str(p, "id");
                line.addProperty("prod_id", id);
                line.addProperty("prod_name", stockName(stock, id));
                line.addProperty("sale_num", ServerData.str(p, "sale_num"));
                JsonObject pd = product(call, id);
                line.addProperty("sale_num_unit", ServerData.str(p, "sale_num") + ServerData.str(pd, "unit"));
                line.addProperty("code", ServerData.str(pd, "prodCode"));
                line.addProperty("barcode", ServerData.str(pd, "barcode"));
                line.addProperty("name_spec", ServerData.str(pd, "nameSpec"));
                line.addProperty("spec", ServerData.str(pd, "spec"));
                line.addProperty("brand", ServerData.str(pd, "brand"));
                line.addProperty("sale_price", ServerData.str(p, "sale_price"));
                line.addProperty("sale_amount", ServerData.str(p, "sale_amount"));
                lines.add(line);
            }
        } catch (RuntimeException e) {
            // a sale posted without lines shows none
        }
        data.add("saleProds", lines);
        JsonObject o = flat("1", "");
        o.add("data", data);
        return Reply.json(o);
    }

    /** The customer's name from the offline data ("" when unknown). */
    private static String customerName(Call call, String cmId) {
        try {
            JsonObject c = cmId == null ? null : OfflineData.of(call.data).row("cm", cmId);
            return c == null ? "" : ServerData.str(c, "name");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The product of the offline data (empty when unknown). */
    private static JsonObject product(Call call, String prodId) {
        try {
            JsonObject p = OfflineData.of(call.data).row("pd", prodId);
            return p == null ? new JsonObject() : p;
        } catch (java.io.IOException e) {
            return new JsonObject();
        }
    }

    /** Voids a kept sale ("data.id"): code 1 and the sale marked red-reversed, or 2 when already void. */
    static Reply voidSale(Call call) {
        call.data.post("chexiao.zuoFeiXiaoShouDan", Reply.GSON.toJson(call.params));
        JsonObject r = find(kept(call, "sales"), "id_str", call.param("data.id"));
        if (call.session() == null || r == null) {
            return Reply.json(flat("0", "销售单不存在"));
        }
        if ("0".equals(ServerData.str(r, "is_enable"))) {
            return Reply.json(flat("2", "已作废"));
        }
        r.addProperty("is_enable", "0");
        r.addProperty("hc_status", "1");
        return Reply.json(flat("1", ""));
    }

    /** The warehouses of the seed as id/name "datas". */
    static Reply warehouses(Call call) {
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonObject o = flat("1", "");
        JsonArray a = seed(call).getAsJsonArray("warehouses");
        o.add("datas", a == null ? new JsonArray() : a.deepCopy());
        return Reply.json(o);
    }

    /** The van (content) and the warehouses it may return to; code 2 when the user has no van. */
    static Reply returnInfo(Call call) {
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonObject car = seed(call).getAsJsonObject("car");
        if (car == null) {
            return Reply.json(flat("2", "当前账号未绑定车辆"));
        }
        JsonObject o = flat("1", "");
        o.addProperty("content", ServerData.str(car, "no"));
        o.addProperty("need_approval", "0");
        JsonArray a = seed(call).getAsJsonArray("warehouses");
        o.add("warehouses", a == null ? new JsonArray() : a.deepCopy());
        return Reply.json(o);
    }

    /** Keeps a return to the warehouse; a warehouse marked disabled is refused. */
    static Reply saveReturn(Call call) {
        JsonObject w = find(seed(call).getAsJsonArray("warehouses"), "id", call.param("data.store_house_id"));
        if (call.session() != null && (w == null || "1".equals(ServerData.str(w, "disabled")))) {
            call.data.post("chexiao.baoCunHuiKuShenQing", Reply.GSON.toJson(call.params));
            return Reply.json(flat("0", "仓库不可回库"));
        }
        return save(call, "returns", "baoCunHuiKuShenQing");
    }

    /** Keeps a goods redemption with the customer and product names the record list shows. */
    static Reply saveRedemption(Call call) {
        Reply reply = save(call, "redemptions", "saveCarExchangeProductBas");
        JsonArray a = kept(call, "redemptions");
        if (call.session() != null && a.size() > 0) {
            JsonObject r = a.get(a.size() - 1).getAsJsonObject();
            r.addProperty("id", ServerData.str(r, "id_str"));
            r.addProperty("no", ServerData.str(r, "id_str"));
            r.addProperty("cmname", customerName(call, ServerData.str(r, "cm_id")));
            r.addProperty("prodname", stockName(seed(call).getAsJsonArray("stock"), ServerData.str(r, "product_id")));
            r.addProperty("date", ServerData.str(r, "submit_date"));
            r.addProperty("submitname", ServerData.str(r, "submit_name"));
            r.addProperty("hc_status", "0");
        }
        return reply;
    }

    /** Keeps a fee redemption with the customer name and time the record list shows. */
    static Reply saveFee(Call call) {
        Reply reply = save(call, "fees", "baoCunDuiFuFeiYong");
        JsonArray a = kept(call, "fees");
        if (call.session() != null && a.size() > 0) {
            JsonObject r = a.get(a.size() - 1).getAsJsonObject();
            r.addProperty("contact_entity_name", customerName(call, ServerData.str(r, "cm_id")));
            r.addProperty("create_time", ServerData.str(r, "submit_date") + " " + ServerData.str(r, "submit_time"));
        }
        return reply;
    }

    static Reply confirmRedemption(Call call) {
        call.data.post("chexiao.confirmExchange", Reply.GSON.toJson(call.params));
        JsonObject r = find(kept(call, "redemptions"), "id_str", call.param("id"));
        if (call.session() == null || r == null) {
            return Reply.json(flat("0", "单据不存在"));
        }
        r.addProperty("hc_status", "1");
        return Reply.json(flat("1", ""));
    }

    /** The seed's deliveries, narrowed by "key" (customer or bill no) and "cm_id"; confirmed ones drop out. */
    static Reply deliveries(Call call) {
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        String key = call.param("key");
        String cmId = call.param("cm_id");
        JsonArray datas = new JsonArray();
        JsonArray all = seed(call).getAsJsonArray("deliveries");
        for (int i = 0; all != null && i < all.size(); i++) {
            JsonObject d = all.get(i).getAsJsonObject();
            if ("1".equals(ServerData.str(d, "deliveryStatus"))) {
                continue;
            }
            if (key != null && key.length() > 0 && !ServerData.str(d, "customerName").contains(key) && !ServerData.str(d, "orderNo").contains(key)) {
                continue;
            }
            if (cmId != null && cmId.length() > 0 && !cmId.equals(ServerData.str(d, "cmId"))) {
                continue;
            }
            JsonObject row = d.deepCopy();
            row.remove("info");
            row.remove("details");
            datas.add(row);
        }
        JsonObject o = flat("1", "");
        o.addProperty("totalPage", 1);
        o.add("datas", datas);
        return Reply.json(o);
    }

    static Reply delivery(Call call) {
        JsonObject d = find(seed(call).getAsJsonArray("deliveries"), "sentId", call.param("id"));
        if (call.session() == null || d == null) {
            return Reply.json(flat("0", "配送单不存在"));
        }
        JsonObject o = flat("1", "");
        o.add("info", d.getAsJsonObject("info").deepCopy());
        o.add("details", d.getAsJsonArray("details").deepCopy());
        return Reply.json(o);
    }

    /** Confirms a delivery: the posted rows (data) are kept and the bill leaves the open list. */
    static Reply confirmDelivery(Call call) {
        call.data.post("chexiao.queRenPeiSong", Reply.GSON.toJson(call.params));
        JsonObject d = find(seed(call).getAsJsonArray("deliveries"), "sentId", call.param("id"));
        if (call.session() == null || d == null) {
            return Reply.json(flat("0", "配送单不存在"));
        }
        JsonArray rows;
        try {
            rows = new JsonParser().parse(call.param("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(flat("0", "配送明细格式错误"));
        }
        if (rows.size() == 0) {
            return Reply.json(flat("0", "没有配送产品"));
        }
        d.addProperty("deliveryStatus", "1");
        d.addProperty("statusName", "已配送");
        d.add("delivered", rows);
        return Reply.json(flat("1", ""));
    }

    /** Payments kept for a bill ("bill_id"); none unless a test's own data adds some. */
    static Reply payments(Call call) {
        JsonObject o = flat("1", "");
        JsonArray a = new JsonArray();
        JsonArray kept = seed(call).getAsJsonArray("payments");
        for (int i = 0; kept != null && i < kept.size(); i++) {
            JsonObject p = kept.get(i).getAsJsonObject();
            if (ServerData.str(p, "bill_id").equals(call.param("bill_id"))) {
                a.add(p.deepCopy());
            }
        }
        o.add("payments", a);
        return Reply.json(o);
    }

    /** One ordering fair of the seed by "id". */
    static Reply orderFair(Call call) {
        JsonObject f = find(seed(call).getAsJsonArray("dinghuohui"), "id", call.param("id"));
        if (call.session() == null || f == null) {
            return Reply.json(flat("0", "订货会不存在"));
        }
        JsonObject o = flat("1", "");
        o.add("data", f.deepCopy());
        return Reply.json(o);
    }

    private static JsonObject seed(Call call) {
        JsonObject o = call.data.object("chexiao");
        if (o == null) {
            o = new JsonObject();
            call.data.seed.add("chexiao", o);
        }
        return o;
    }

    private static JsonArray kept(Call call, String kind) {
        JsonObject s = seed(call);
        JsonArray a = s.getAsJsonArray(kind);
        if (a == null) {
            a = new JsonArray();
            s.add(kind, a);
        }
        return a;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static JsonObject flat(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("cur_date_time", now("yyyy-MM-dd HH:mm:ss"));
        return o;
    }

    private static String userName(Call call) {
        ServerData.Session s = call.session();
        return s == null ? "" : ServerData.str(s.user, "name");
    }

    /** The van of the seed and its stock lines (prod_id, enable/return/change counts). */
    static Reply carStock(Call call) {
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonObject car = seed(call).getAsJsonObject("car");
        if (car == null) {
            return Reply.json(flat("0", "当前账号未绑定车辆"));
        }
        JsonObject o = flat("1", "");
        o.addProperty("car_id", ServerData.str(car, "id"));
        o.addProperty("car_no", ServerData.str(car, "no"));
        JsonArray datas = new JsonArray();
        JsonArray stock = seed(call).getAsJsonArray("stock");
        if (stock != null) {
            for (JsonElement e : stock) {
                datas.add(e.deepCopy());
            }
        }
        o.add("datas", datas);
        return Reply.json(o);
    }

    /** Keeps a stock count: its head and product lines, answered with the new count's id. */
    static Reply saveCheck(Call call) {
        call.data.post("chexiao.baoCunCheLiangPanDian", Reply.GSON.toJson(call.params));
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonObject car = seed(call).getAsJsonObject("car");
        String carId = call.param("data.car_id");
        if (car == null || !ServerData.str(car, "id").equals(carId)) {
            return Reply.json(flat("0", "车辆不存在"));
        }
        JsonArray prods;
        try {
            prods = new JsonParser().parse(call.param("data.prods")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.json(flat("0", "盘点明细格式错误"));
        }
        if (prods.size() == 0) {
            return Reply.json(flat("0", "没有盘点产品"));
        }
        JsonArray checks = kept(call, "checks");
        String id = "PD" + (checks.size() + 1);
        JsonObject check = new JsonObject();
        check.addProperty("inventory_id", id);
        check.addProperty("car_no", ServerData.str(car, "no"));
        check.addProperty("submit_emp", userName(call));
        check.addProperty("submit_date", call.param("data.date"));
        check.addProperty("submit_time", now("yyyy-MM-dd HH:mm:ss"));
        check.addProperty("status", "0");
        check.addProperty("remarks", call.param("data.remark"));
        JsonArray lines = new JsonArray();
        JsonArray stock = seed(call).getAsJsonArray("stock");
        for (JsonElement e : prods) {
            JsonObject p = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            String prodId = ServerData.str(p, "id");
            line.addProperty("prod_id", prodId);
            line.addProperty("prod_name", stockName(stock, prodId));
            line.addProperty("current_stock", ServerData.str(p, "current_stock"));
            line.addProperty("actual_stock", ServerData.str(p, "actual_stock"));
            line.addProperty("difference_stock", ServerData.str(p, "difference_stock"));
            String diff = ServerData.str(p, "difference_stock");
            line.addProperty("difference_base_unit_stock", diff.length() == 0 ? "0" : diff);
            lines.add(line);
        }
        check.add("prods", lines);
        check.addProperty("prod_num", "" + lines.size());
        checks.add(check);
        JsonObject o = flat("1", "");
        o.addProperty("id", id);
        return Reply.json(o);
    }

    private static String stockName(JsonArray stock, String prodId) {
        if (stock != null) {
            for (JsonElement e : stock) {
                JsonObject s = e.getAsJsonObject();
                if (prodId.equals(ServerData.str(s, "prod_id"))) {
                    return ServerData.str(s, "name");
                }
            }
        }
        return prodId;
    }

    /** One count by "data.id", in the shape StockCheckResponse reads ("data" with "prods"). */
    static Reply checkDetail(Call call) {
        String id = call.param("data.id");
        for (JsonElement e : kept(call, "checks")) {
            JsonObject c = e.getAsJsonObject();
            if (ServerData.str(c, "inventory_id").equals(id)) {
                JsonObject o = flat("1", "");
                JsonObject data = c.deepCopy();
                data.addProperty("emp_name", ServerData.str(c, "submit_emp"));
                data.addProperty("date", ServerData.str(c, "submit_date"));
                o.add("data", data);
                return Reply.json(o);
            }
        }
        return Reply.json(flat("0", "盘点单不存在"));
    }

    /** Keeps a posted form of a kind with its submitter and time; answers code 1 and its id. */
    static Reply save(Call call, String kind, String action) {
        call.data.post("chexiao." + action, Reply.GSON.toJson(call.params));
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonArray a = kept(call, kind);
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> p : call.params.entrySet()) {
            String k = p.getKey().startsWith("data.") ? p.getKey().substring(5) : p.getKey();
            r.addProperty(k, p.getValue());
        }
        String id = kind.toUpperCase().substring(0, 2) + (a.size() + 1);
        r.addProperty("id_str", id);
        r.addProperty("code", id);
        if ("sales".equals(kind)) {
            r.addProperty("sale_no", id);
        }
        r.addProperty("submit_name", userName(call));
        r.addProperty("submit_date", now("yyyy-MM-dd"));
        r.addProperty("submit_time", now("HH:mm:ss"));
        r.addProperty("is_enable", "1");
        JsonObject car = seed(call).getAsJsonObject("car");
        r.addProperty("car_no", car == null ? "" : ServerData.str(car, "no"));
        a.add(r);
        JsonObject o = flat("1", "");
        o.addProperty("id", id);
        return Reply.json(o);
    }

    /** A page (query.currentPage, 10 a page) of a kept kind, newest first, as "datas". */
    static Reply list(Call call, String kind) {
        if (call.session() == null) {
            return Reply.json(flat("0", "未登录"));
        }
        JsonArray all = kept(call, kind);
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("query.currentPage")));
        } catch (RuntimeException e) {
            page = 1;
        }
        String start = call.param("query.start_date");
        String end = call.param("query.end_date");
        JsonArray matching = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            String date = ServerData.str(r, "submit_date");
            if (start != null && start.length() > 0 && date.compareTo(start) < 0) {
                continue;
            }
            if (end != null && end.length() > 0 && date.compareTo(end) > 0) {
                continue;
            }
            matching.add(r);
        }
        JsonArray datas = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(matching.size(), page * 10); i++) {
            JsonObject row = matching.get(i).getAsJsonObject().deepCopy();
            row.addProperty("id", ServerData.str(row, "id_str"));
            row.addProperty("date", ServerData.str(row, "submit_date"));
            datas.add(row);
        }
        JsonObject o = flat("1", "");
        o.addProperty("totalPage", (matching.size() + 9) / 10);
        o.add("datas", datas);
        return Reply.json(o);
    }
}
