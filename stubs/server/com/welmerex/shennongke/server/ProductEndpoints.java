package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Products (part: product): prices, promotions, stock and details of the offline data's products
 * ("pd" rows). A customer's price is the seed's "productPrices" entry for it (cmId, prodId, price),
 * else the product's sale price; promotions come from the seed's "productPromotions" (each with
 * the customers it applies to, empty for all); stock from "productStock" (prodId, current,
 * enable). Every price or stock query is kept (posted "productqueries") as the app sent it.
 */
final class ProductEndpoints {

    private ProductEndpoints() {
    }

    /** pd_id (comma-separated, empty for all), cm_id, scene → price rows and the customer's promotions. */
    static Reply customerPrice(Call call) throws IOException {
        call.session();
        keep(call);
        String cmId = call.param("cm_id");
        JsonArray rows = new JsonArray();
        for (JsonObject p : products(call, call.param("pd_id"))) {
            JsonObject row = new JsonObject();
            String id = str(p, "id");
            row.addProperty("prod_id", id);
            row.addProperty("show_price_full", priceOf(call.data, cmId, p));
            row.addProperty("show_unit_id", str(p, "showUnitId"));
            row.addProperty("show_unit_name", str(p, "showUnitName"));
            row.addProperty("show_unit_ratio", "1");
            row.addProperty("is_must_sale", str(p, "isMustSale"));
            row.addProperty("is_new", str(p, "isNew"));
            rows.add(row);
        }
        JsonArray v1 = new JsonArray();
        JsonArray v2 = new JsonArray();
        for (JsonElement e : call.data.array("productPromotions")) {
            JsonObject promotion = e.getAsJsonObject().deepCopy();
            JsonArray customers = promotion.has("customers") ? promotion.getAsJsonArray("customers") : new JsonArray();
            if (customers.size() > 0 && !customers.toString().contains("\"" + cmId + "\"")) {
                continue;
            }
            promotion.remove("customers");
            ("v2".equals(str(promotion, "version")) ? v2 : v1).add(promotion);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", "1");
        body.addProperty("message", "");
        body.add("data", rows);
        body.add("promotions", v1);
        body.add("promotions_v2", v2);
        return Reply.json(body);
    }

    /** pd_id, cm_id → [{prodId, storeCount}]. */
    static Reply stock(Call call) throws IOException {
        call.session();
        keep(call);
        JsonArray rows = new JsonArray();
        for (JsonObject p : products(call, call.param("pd_id"))) {
            JsonObject s = stockOf(call.data, str(p, "id"));
            JsonObject row = new JsonObject();
            row.addProperty("prodId", str(p, "id"));
            row.addProperty("storeCount", s == null ? "0" : str(s, "enable"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** pd_id, cm_id → [{prodid, currentstock, enablestock}]. */
    static Reply customerStock(Call call) throws IOException {
        call.session();
        keep(call);
        JsonArray rows = new JsonArray();
        for (JsonObject p : products(call, call.param("pd_id"))) {
            JsonObject s = stockOf(call.data, str(p, "id"));
            JsonObject row = new JsonObject();
            row.addProperty("prodid", str(p, "id"));
            row.addProperty("currentstock", s == null ? "0" : str(s, "current"));
            row.addProperty("enablestock", s == null ? "0" : str(s, "enable"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** pd_id → the product as the detail screen reads it. */
    static Reply detail(Call call) throws IOException {
        call.session();
        JsonArray rows = new JsonArray();
        for (JsonObject p : products(call, call.param("pd_id"))) {
            rows.add(detailOf(call.data, p));
        }
        if (rows.size() == 0) {
            return Reply.fail("商品不存在");
        }
        return Reply.ok(rows);
    }

    /** code (product code or barcode) → the ids of the matching products, comma-joined. */
    static Reply byCode(Call call) throws IOException {
        call.session();
        String code = call.param("code");
        List<String> ids = new ArrayList<>();
        for (JsonObject p : products(call, "")) {
            if (!code.isEmpty() && (code.equals(str(p, "prodCode")) || code.equals(str(p, "barcode")))) {
                ids.add(str(p, "id"));
            }
        }
        return Reply.ok(String.join(",", ids));
    }

    /** → every product of the price list. */
    static Reply priceList(Call call) throws IOException {
        call.session();
        JsonArray rows = new JsonArray();
        for (JsonObject p : products(call, "")) {
            rows.add(detailOf(call.data, p));
        }
        return Reply.ok(rows);
    }

    /** cm_id → the products the customer ordered last (posted "orders" with cmId and prodIds), comma-joined. */
    static Reply recent(Call call) {
        call.session();
        String cmId = call.param("cm_id");
        List<String> ids = new ArrayList<>();
        for (String order : call.data.posted("orders")) {
            JsonObject o = new com.google.gson.JsonParser().parse(order).getAsJsonObject();
            if (cmId.equals(str(o, "cmId"))) {
                for (String id : str(o, "prodIds").split(",")) {
                    if (!id.isEmpty() && !ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
        }
        return Reply.ok(String.join(",", ids));
    }

    /** cm_id → the customer's order meetings, none in the seed data. */
    static Reply orderMeetings(Call call) {
        call.session();
        JsonObject data = new JsonObject();
        data.add("dhh", new JsonArray());
        data.add("dhh_pds", new JsonArray());
        return Reply.ok(data);
    }

    private static void keep(Call call) {
        JsonObject q = new JsonObject();
        q.addProperty("path", call.path);
        for (String name : call.params.keySet()) {
            q.addProperty(name, call.params.get(name));
        }
        call.data.post("productqueries", q.toString());
    }

    private static List<JsonObject> products(Call call, String ids) throws IOException {
        OfflineData od = OfflineData.of(call.data);
        List<String> wanted = ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        List<JsonObject> out = new ArrayList<>();
        synchronized (od) {
            for (JsonObject p : od.section("pd").rows.values()) {
                if (wanted == null || wanted.contains(str(p, "id"))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    private static String priceOf(ServerData data, String cmId, JsonObject p) {
        for (JsonElement e : data.array("productPrices")) {
            JsonObject price = e.getAsJsonObject();
            if (str(price, "cmId").equals(cmId) && str(price, "prodId").equals(str(p, "id"))) {
                return str(price, "price");
            }
        }
        return str(p, "salePrice");
    }

    private static JsonObject stockOf(ServerData data, String prodId) {
        for (JsonElement e : data.array("productStock")) {
            if (str(e.getAsJsonObject(), "prodId").equals(prodId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject detailOf(ServerData data, JsonObject p) {
        JsonObject d = new JsonObject();
        d.addProperty("id", str(p, "id"));
        d.addProperty("name", str(p, "name"));
        d.addProperty("code", str(p, "prodCode"));
        d.addProperty("barcode", str(p, "barcode"));
        d.addProperty("spec", str(p, "spec"));
        d.addProperty("name_spec", str(p, "nameSpec"));
        d.addProperty("classId", str(p, "typeId"));
        d.addProperty("className", str(p, "classNames"));
        d.addProperty("productPic", str(p, "productPic"));
        d.addProperty("price", str(p, "salePrice"));
        d.addProperty("costPrice", str(p, "costPrice"));
        d.addProperty("bigPkgUnit", str(p, "bigPkgUnit"));
        d.addProperty("bigPkgNum", str(p, "bigPkgNum"));
        d.addProperty("unit", str(p, "unit"));
        d.addProperty("brand", str(p, "brand"));
        d.addProperty("tagNew", str(p, "isNewProd"));
        d.addProperty("tagHot", str(p, "isKeyProd"));
        d.addProperty("tagGift", str(p, "isGift"));
        d.addProperty("tagSale", str(p, "isPromotion"));
        d.addProperty("props", str(p, "prop"));
        d.addProperty("prop_detail", str(p, "propDetail"));
        d.addProperty("productRemarks", str(p, "productRemarks"));
        d.addProperty("saleStatus", str(p, "saleStatus"));
        d.addProperty("weight", str(p, "weight"));
        JsonObject s = stockOf(data, str(p, "id"));
        if (s != null) {
            d.addProperty("storeCount", str(s, "enable"));
        }
        return d;
    }
}
