package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Custom form data the widgets read (part: widgets): the records of a child form, from the seed's
 * "childFormRecords".
 */
final class FormEndpoints {
    private FormEndpoints() {
    }

    /** funcid (and keyword, a part of the name) → {"code":"1","data":[{id,name}]}. */
    static Reply childFormData(Call call) {
        call.session();
        String funcId = call.param("funcid");
        JsonArray list = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("childFormRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (ServerData.str(r, "funcid").equals(funcId) && ServerData.str(r, "name").contains(call.param("keyword"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", ServerData.str(r, "id"));
                    item.addProperty("name", ServerData.str(r, "name"));
                    list.add(item);
                }
            }
        }
        return Reply.ok(list);
    }
}
