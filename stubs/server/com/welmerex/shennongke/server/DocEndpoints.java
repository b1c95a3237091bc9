package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Document library (part: h5): the folder tree of seed "docs" (folders with "folder" and "file"
 * lists; a file's bytes are its "content"), answered whole, from one folder (params.parent_folder),
 * or only with files created after params.create_time; files are fetched by id.
 */
final class DocEndpoints {
    private DocEndpoints() {
    }

    /** params.parent_folder or params.create_time → {code, create_time, data: [folders]}; the app sends no auth-code here. */
    static Reply mainDm(Call call) {
        String parent = call.param("params.parent_folder");
        String since = call.param("params.create_time");
        JsonArray data = new JsonArray();
        for (JsonElement e : call.data.seed.getAsJsonArray("docs")) {
            JsonObject folder = parent.isEmpty() ? e.getAsJsonObject() : find(e.getAsJsonObject(), parent);
            if (folder != null) {
                data.add(answer(folder, since));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "");
        o.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.add("data", data);
        return Reply.json(o);
    }

    /** id → the file's bytes. */
    static Reply download(Call call) {
        for (JsonElement e : call.data.seed.getAsJsonArray("docs")) {
            JsonObject file = find(e.getAsJsonObject(), call.param("id"));
            if (file != null && file.has("content")) {
                return Reply.bytes("application/octet-stream", str(file, "content").getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.notFound();
    }

    private static JsonObject find(JsonObject folder, String id) {
        if (id.equals(str(folder, "id"))) {
            return folder;
        }
        for (String list : new String[] {"file", "folder"}) {
            if (folder.has(list)) {
                for (JsonElement e : folder.getAsJsonArray(list)) {
                    JsonObject found = find(e.getAsJsonObject(), id);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject answer(JsonObject folder, String since) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(folder, "id"));
        o.addProperty("name", str(folder, "name"));
        o.addProperty("ops", str(folder, "ops"));
        JsonArray files = new JsonArray();
        if (folder.has("file")) {
            for (JsonElement e : folder.getAsJsonArray("file")) {
                JsonObject f = e.getAsJsonObject();
                if (!since.isEmpty() && str(f, "create_time").compareTo(since) <= 0) {
                    continue;
                }
                JsonObject file = new JsonObject();
                for (String name : new String[] {"id", "name", "type", "user", "create_time"}) {
                    file.addProperty(name, str(f, name));
                }
                file.addProperty("size", String.valueOf(str(f, "content").getBytes(StandardCharsets.UTF_8).length));
                file.addProperty("path", "/app/dm/v1/download.action?id=" + str(f, "id"));
                files.add(file);
            }
        }
        o.add("file", files);
        JsonArray folders = new JsonArray();
        if (folder.has("folder")) {
            for (JsonElement e : folder.getAsJsonArray("folder")) {
                folders.add(answer(e.getAsJsonObject(), since));
            }
        }
        o.add("folder", folders);
        return o;
    }
}
