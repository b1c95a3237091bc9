package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders, sales and store reports, SKU analysis and promotions (part: order). SKU analysis records
 * come from the seed's "skuReports" (those of the caller's user); a visit step's promotions from the
 * seed's "promotions", each marked executed once a form for it was posted in this visit
 * ("cuxiaoUploads"). Every promotion query is kept as posted "promotionQueries".
 */
final class OrderEndpoints {
    static final int SKU_PAGE_SIZE = 20;

    private OrderEndpoints() {
    }

    /**
     * typeId ("" all, "1" with standard SKUs, "2" with SKUs out of the list), keyword (part of the
     * title), startDate/endDate (yyyy-MM-dd, on submitDate), cursor (submitDate of the last row
     * shown: rows before it) → {pageSize, list:[{id,title,standardCount,reportCount,missingCount,
     * outOfListCount,submitDate,submitter}]}, newest first.
     */
    static Reply skuList(Call call) {
        ServerData.Session s = call.session();
        String typeId = call.param("typeId");
        String keyword = call.param("keyword");
        String start = call.param("startDate");
        String end = call.param("endDate");
        String cursor = call.param("cursor");
        List<JsonObject> found = new ArrayList<>();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("skuReports")) {
                JsonObject r = e.getAsJsonObject();
                String day = str(r, "submitDate").length() >= 10 ? str(r, "submitDate").substring(0, 10) : str(r, "submitDate");
                if (!str(r, "userId").equals(str(s.user, "id"))
                        || !str(r, "title").contains(keyword)
                        || ("1".equals(typeId) && r.get("standardCount").getAsInt() <= 0)
                        || ("2".equals(typeId) && r.get("outOfListCount").getAsInt() <= 0)
                        || (!start.isEmpty() && day.compareTo(start) < 0)
                        || (!end.isEmpty() && day.compareTo(end) > 0)
                        || (!cursor.isEmpty() && str(r, "submitDate").compareTo(cursor) >= 0)) {
                    continue;
                }
                found.add(r);
            }
        }
        found.sort((a, b) -> str(b, "submitDate").compareTo(str(a, "submitDate")));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(SKU_PAGE_SIZE, found.size()); i++) {
            JsonObject copy = found.get(i).deepCopy();
            copy.remove("userId");
            list.add(copy);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageSize", SKU_PAGE_SIZE);
        data.add("list", list);
        return Reply.ok(data);
    }

    /** id → that record of the caller's user, or code "0" when there is none. */
    static Reply skuDetail(Call call) {
        ServerData.Session s = call.session();
        String id = call.param("id");
        synchronized (call.data) {
            for (JsonElement e : call.data.array("skuReports")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "id").equals(id) && str(r, "userId").equals(str(s.user, "id"))) {
                    JsonObject copy = r.deepCopy();
                    copy.remove("userId");
                    return Reply.ok(copy);
                }
            }
        }
        return Reply.fail("记录不存在");
    }

    /**
     * condition.funcType "cuxiao", condition.funcId, condition.customer, condition.visitId →
     * {"code":"1","releaseTime":"cx_<millis>_<visitId>","cuxiao_data":[...]}: the promotions of the
     * step (funcId) that are running for everyone or for that customer.
     */
    static Reply funcData(Call call) {
        call.session();
        String funcType = call.param("condition.funcType");
        String funcId = call.param("condition.funcId");
        String customer = call.param("condition.customer");
        String visitId = call.param("condition.visitId");
        JsonObject query = new JsonObject();
        query.addProperty("funcType", funcType);
        query.addProperty("funcId", funcId);
        query.addProperty("customer", customer);
        query.addProperty("visitId", visitId);
        call.data.post("promotionQueries", query.toString());
        if (!"cuxiao".equals(funcType)) {
            return Reply.fail("不支持的类型");
        }
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            List<String> uploads = call.data.posted("cuxiaoUploads");
            for (JsonElement e : call.data.array("promotions")) {
                JsonObject p = e.getAsJsonObject();
                String cms = str(p, "customers");
                if ((!str(p, "funcId").isEmpty() && !str(p, "funcId").equals(funcId))
                        || (!cms.isEmpty() && !("," + cms + ",").contains("," + customer + ","))) {
                    continue;
                }
                JsonObject copy = p.deepCopy();
                copy.remove("funcId");
                copy.remove("customers");
                copy.addProperty("is_excuted", uploads.contains(visitId + ":" + str(p, "activity_id")) ? "1" : "0");
                list.add(copy);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("releaseTime", "cx_" + System.currentTimeMillis() + "_" + visitId);
        o.add("cuxiao_data", list);
        return Reply.json(o);
    }
    static final int JP_PAGE_SIZE = 20;

    /** condition.page (from 1) → {totalPage, list:[{id,code,title,amount,typeName,date,state,confirmEmp,confirmEmpName}]}: the caller's competitor reports (seed "jpSales"), newest first. */
    static Reply jpSalesList(Call call) {
        ServerData.Session s = call.session();
        int page = call.param("condition.page").isEmpty() ? 1 : Integer.parseInt(call.param("condition.page"));
        List<JsonObject> found = new ArrayList<>();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("jpSales")) {
                if (str(e.getAsJsonObject(), "userId").equals(str(s.user, "id"))) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        found.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * JP_PAGE_SIZE; i < Math.min(found.size(), page * JP_PAGE_SIZE); i++) {
            JsonObject copy = found.get(i).deepCopy();
            copy.remove("userId");
            copy.remove("remark");
            list.add(copy);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", Math.max(1, (found.size() + JP_PAGE_SIZE - 1) / JP_PAGE_SIZE));
        data.add("list", list);
        return Reply.ok(data);
    }

    /** condition.id or condition.salesNo (its code) → that competitor report of the caller, or code "0". */
    static Reply jpSalesDetail(Call call) {
        ServerData.Session s = call.session();
        String id = call.param("condition.id");
        synchronized (call.data) {
            for (JsonElement e : call.data.array("jpSales")) {
                JsonObject r = e.getAsJsonObject();
                boolean byCode = !call.param("condition.salesNo").isEmpty() && str(r, "code").equals(call.param("condition.salesNo"));
                if ((str(r, "id").equals(id) || byCode) && str(r, "userId").equals(str(s.user, "id"))) {
                    JsonObject copy = r.deepCopy();
                    copy.remove("userId");
                    return Reply.ok(copy);
                }
            }
        }
        return Reply.fail("记录不存在");
    }
}
