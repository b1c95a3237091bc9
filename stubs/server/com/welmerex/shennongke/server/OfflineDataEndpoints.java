package com.welmerex.shennongke.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

/** The offline-data download (part: data), answered from {@link OfflineData}. */
final class OfflineDataEndpoints {
    private OfflineDataEndpoints() {
    }

    /**
     * multiDataVer: the app's stored timestamps as a JSON object, table name → timestamp (empty
     * for a first download). Answers the text stream that OfflineDataManager.importFile loads.
     */
    static Reply cacheData(Call call) throws IOException {
        ServerData.Session s = call.session();
        JsonObject versions = null;
        try {
            JsonElement e = new JsonParser().parse(call.param("multiDataVer"));
            if (e.isJsonObject()) {
                versions = e.getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            versions = null;
        }
        return Reply.text(OfflineData.of(call.data).stream(s.user, versions));
    }
}
