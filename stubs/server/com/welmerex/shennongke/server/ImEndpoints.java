package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Chat: the Rong token of the logged-in user and the chat groups he belongs to (seed "imGroups",
 * which create, join, quit, rename and dismiss change; a group's creator is "creator", else its
 * first user).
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

    private static JsonObject group(Call call, String groupId) {
        for (JsonElement e : call.data.array("imGroups")) {
            if (str(e.getAsJsonObject(), "groupId").equals(groupId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String creator(JsonObject g) {
        String creator = str(g, "creator");
        JsonArray users = g.getAsJsonArray("users");
        return creator.isEmpty() && users.size() > 0 ? users.get(0).getAsString() : creator;
    }

    private static JsonObject result(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** A new group of userIds (comma separated) created by the caller, named groupName. */
    static Reply groupCreate(Call call) {
        String userId = str(call.session().user, "id");
        String ids = call.param("userIds");
        JsonArray users = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.isEmpty() && !contains(users, id)) {
                users.add(id);
            }
        }
        if (users.size() < 2) {
            return Reply.json(result("0", "群成员不足"));
        }
        JsonObject g = new JsonObject();
        String groupId = "grp-" + UUID.randomUUID();
        g.addProperty("groupId", groupId);
        g.addProperty("groupName", call.param("groupName") == null ? "" : call.param("groupName"));
        g.addProperty("creator", userId);
        g.add("users", users);
        synchronized (call.data) {
            call.data.array("imGroups").add(g);
        }
        call.data.post("groupCreate", groupId + ":" + users);
        JsonObject o = result("1", "处理成功");
        o.addProperty("groupId", groupId);
        return Reply.json(o);
    }

    /** The group's name, creator and members (for members only). */
    static Reply groupUserQuery(Call call) {
        String userId = str(call.session().user, "id");
        JsonObject g = group(call, call.param("groupId"));
        if (g == null || !contains(g.getAsJsonArray("users"), userId)) {
            return Reply.json(result("0", "群组不存在"));
        }
        JsonObject o = result("1", "处理成功");
        o.addProperty("groupName", str(g, "groupName"));
        o.addProperty("groupCreatorId", creator(g));
        JsonArray data = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("users")) {
            JsonObject u = new JsonObject();
            u.addProperty("userid", m.getAsString());
            data.add(u);
        }
        o.add("data", data);
        return Reply.json(o);
    }

    /** userIds join the group; only a member can invite. */
    static Reply groupJoin(Call call) {
        String userId = str(call.session().user, "id");
        synchronized (call.data) {
            JsonObject g = group(call, call.param("groupId"));
            if (g == null || !contains(g.getAsJsonArray("users"), userId)) {
                return Reply.json(result("0", "不是群成员"));
            }
            for (String id : String.valueOf(call.param("userIds")).split(",")) {
                if (!id.isEmpty() && !contains(g.getAsJsonArray("users"), id)) {
                    g.getAsJsonArray("users").add(id);
                }
            }
        }
        call.data.post("groupJoin", call.param("groupId") + ":" + call.param("userIds"));
        return Reply.json(result("1", "处理成功"));
    }

    /** userIds leave the group: the caller himself, or members the creator removes. */
    static Reply groupQuit(Call call) {
        String userId = str(call.session().user, "id");
        String ids = String.valueOf(call.param("userIds"));
        synchronized (call.data) {
            JsonObject g = group(call, call.param("groupId"));
            if (g == null) {
                return Reply.json(result("0", "群组不存在"));
            }
            if (!ids.equals(userId) && !creator(g).equals(userId)) {
                return Reply.json(result("0", "只有群主可以删除成员"));
            }
            JsonArray left = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("users")) {
                if (!java.util.Arrays.asList(ids.split(",")).contains(m.getAsString())) {
                    left.add(m);
                }
            }
            g.add("users", left);
        }
        call.data.post("groupQuit", call.param("groupId") + ":" + ids);
        return Reply.json(result("1", "处理成功"));
    }

    /** A member renames the group. */
    static Reply groupRefresh(Call call) {
        String userId = str(call.session().user, "id");
        String name = call.param("groupName");
        synchronized (call.data) {
            JsonObject g = group(call, call.param("groupId"));
            if (g == null || !contains(g.getAsJsonArray("users"), userId)) {
                return Reply.json(result("0", "不是群成员"));
            }
            if (name == null || name.trim().isEmpty()) {
                return Reply.json(result("0", "群名称不能为空"));
            }
            g.addProperty("groupName", name);
        }
        call.data.post("groupRefresh", call.param("groupId") + ":" + name);
        return Reply.json(result("1", "处理成功"));
    }

    /** The creator dissolves the group. */
    static Reply groupDismiss(Call call) {
        String userId = str(call.session().user, "id");
        synchronized (call.data) {
            JsonObject g = group(call, call.param("groupId"));
            if (g == null) {
                return Reply.json(result("0", "群组不存在"));
            }
            if (!creator(g).equals(userId)) {
                return Reply.json(result("0", "只有群主可以解散群"));
            }
            call.data.array("imGroups").remove(g);
        }
        call.data.post("groupDismiss", call.param("groupId"));
        return Reply.json(result("1", "处理成功"));
    }
}
