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
            datas.add(matching.get(i));
        }
        JsonObject o = flat("1", "");
        o.addProperty("totalPage", (matching.size() + 9) / 10);
        o.add("datas", datas);
        return Reply.json(o);
    }
}
