package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Chat: the Rong token of the logged-in user and the chat groups he belongs to (seed "imGroups").
 */
final class ImEndpoints {
    private ImEndpoints() {
    }

    /**
     * Keeps one token per user; force "1" (the app found its token refused) issues a new one. The
     * backend registers the token with the chat cloud, which here is the app's Rong stand-in.
     */
    static Reply token(Call call) {
        ServerData.Session s = call.session();
        String userId = str(s.user, "id");
        String token;
        synchronized (call.data) {
            token = str(s.user, "rongToken");
            if (token.isEmpty() || "1".equals(call.param("force"))) {
                token = "rc-" + UUID.randomUUID();
                s.user.addProperty("rongToken", token);
            }
        }
        call.data.post("rongToken", userId + ":" + call.param("force"));
        try {
            io.rong.imlib.RongIMClient.acceptToken(token, userId);
        } catch (LinkageError e) {
            // started alone, without the app in this JVM
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", "处理成功");
        o.addProperty("token", token);
        return Reply.json(o);
    }

    /** The groups of the seed that list the user, with their members. */
    static Reply groupsOfUser(Call call) {
        ServerData.Session s = call.session();
        String userId = str(s.user, "id");
        JsonArray groups = new JsonArray();
        for (JsonElement e : call.data.array("imGroups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray members = g.getAsJsonArray("users");
            if (!contains(members, userId)) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", str(g, "groupId"));
            group.addProperty("groupName", str(g, "groupName"));
            JsonArray users = new JsonArray();
            for (JsonElement m : members) {
                JsonObject u = new JsonObject();
                u.addProperty("userid", m.getAsString());
                users.add(u);
            }
            group.add("users", users);
            groups.add(group);
        }
        return Reply.envelope("1", "", groups);
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
