package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Customer data the widgets read (part: widgets): a customer's delivery addresses, from the seed's
 * "deliveryAddresses", and a credit's business registration record, from the seed's "credits".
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
}
