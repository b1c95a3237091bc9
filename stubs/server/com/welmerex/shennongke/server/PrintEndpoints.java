package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Print templates (part: print): the receipt templates of each document type, from the seed's
 * "printTemplates" ({id, type, name, paperType, header, footer, headerFields/detailFields
 * [{key,label,value,checked}], summaryFields/quantityFields/unitPriceFields/extraFields
 * [{key,label}]}), and the dealer's delivery-note templates, from "dmsPrintTemplates"
 * ({templateType, supplyId, paperSize, header, footer, headerFields/productFields [{key,label}]};
 * supplyId "" is the default a supplier starts from). Saved templates replace the stored ones.
 */
final class PrintEndpoints {
    private PrintEndpoints() {
    }

    /** → {"code":"1","data":[{id,type,name}]}. */
    static Reply templateList(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("printTemplates")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", ServerData.str(t, "id"));
                item.addProperty("type", ServerData.str(t, "type"));
                item.addProperty("name", ServerData.str(t, "name"));
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    /** id (or, when blank, type) → {"code":"1","data":{template}}; none matching → code "0". */
    static Reply template(Call call) {
        call.session();
        synchronized (call.data) {
            JsonObject t = find(call.data, call.param("id"), call.param("type"));
            return t == null ? Reply.fail("没有该单据的打印模板") : Reply.ok(t.deepCopy());
        }
    }

    /** template = {id, type, headerFields, detailFields}: the fields' order, print names and choice are kept. */
    static Reply saveTemplate(Call call) {
        call.session();
        JsonObject posted = new JsonParser().parse(call.param("template")).getAsJsonObject();
        synchronized (call.data) {
            JsonObject t = find(call.data, ServerData.str(posted, "id"), ServerData.str(posted, "type"));
            if (t == null) {
                return Reply.fail("没有该单据的打印模板");
            }
            t.add("headerFields", posted.getAsJsonArray("headerFields"));
            t.add("detailFields", posted.getAsJsonArray("detailFields"));
            call.data.post("printTemplate", posted.toString());
        }
        return Reply.ok(new JsonObject());
    }

    /** template_type, supply_id → {"code":"1","data":{template}}: the supplier's own, else the default. */
    static Reply dmsTemplate(Call call) {
        call.session();
        String type = call.param("template_type");
        String supplyId = call.param("supply_id");
        synchronized (call.data) {
            JsonObject t = findDms(call.data, type, supplyId);
            if (t == null) {
                t = findDms(call.data, type, "");
            }
            if (t == null) {
                return Reply.fail("没有该单据的打印模板");
            }
            JsonObject copy = t.deepCopy();
            copy.addProperty("supplyId", supplyId);
            return Reply.ok(copy);
        }
    }

    /** template = {templateType, supplyId, paperSize, header, footer, headerFields, productFields}: stored as that supplier's. */
    static Reply saveDmsTemplate(Call call) {
        call.session();
        JsonObject posted = new JsonParser().parse(call.param("template")).getAsJsonObject();
        synchronized (call.data) {
            JsonObject t = findDms(call.data, ServerData.str(posted, "templateType"), ServerData.str(posted, "supplyId"));
            JsonArray all = call.data.array("dmsPrintTemplates");
            if (t != null) {
                all.remove(t);
            }
            all.add(posted);
            call.data.post("dmsPrintTemplate", posted.toString());
        }
        return Reply.ok(new JsonObject());
    }

    private static JsonObject find(ServerData data, String id, String type) {
        for (JsonElement e : data.array("printTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (!id.isEmpty() ? ServerData.str(t, "id").equals(id) : ServerData.str(t, "type").equals(type)) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject findDms(ServerData data, String type, String supplyId) {
        for (JsonElement e : data.array("dmsPrintTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (ServerData.str(t, "templateType").equals(type) && ServerData.str(t, "supplyId").equals(supplyId)) {
                return t;
            }
        }
        return null;
    }
}
