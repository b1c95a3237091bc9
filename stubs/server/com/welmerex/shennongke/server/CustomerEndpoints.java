package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Customer data the widgets read (part: widgets): a customer's delivery addresses, from the seed's
 * "deliveryAddresses".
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
}
