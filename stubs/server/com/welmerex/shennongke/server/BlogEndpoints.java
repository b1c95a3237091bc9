package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily reports (part: dailyreport): the seed's "blogs" as the home's channels list them. Channel
 * types: 0 all, -3 own, -1 blogs that mention the user ("@name"), a positive type the blogs of
 * that blog_type; the attention (-4), subordinate (-2) and comment (3) channels hold nothing the
 * seed gives. latesttime keeps only blogs published after it. Newest first.
 */
final class BlogEndpoints {
    private BlogEndpoints() {
    }

    /** type, latesttime → data.blogs */
    static Reply mainListUpdate(Call call) {
        ServerData.Session s = call.session();
        long type;
        try {
            type = Long.parseLong(call.param("type"));
        } catch (NumberFormatException e) {
            return Reply.fail("频道类型有误");
        }
        String latest = call.param("latesttime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.data.array("blogs")) {
            JsonObject blog = e.getAsJsonObject();
            if (str(blog, "publish_time").compareTo(latest) > 0 && inChannel(blog, type, s.user)) {
                found.add(blog);
            }
        }
        found.sort((a, b) -> str(b, "publish_time").compareTo(str(a, "publish_time")));
        JsonArray blogs = new JsonArray();
        for (JsonObject blog : found) {
            blogs.add(blog.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("blogs", blogs);
        return Reply.ok(data);
    }

    private static boolean inChannel(JsonObject blog, long type, JsonObject user) {
        if (type == 0) {
            return true;
        } else if (type == -3) {
            return str(blog, "publish_id").equals(str(user, "id"));
        } else if (type == -1) {
            return str(blog, "content").contains("@" + str(user, "name"));
        } else if (type > 0 && type != 3) {
            return str(blog, "blog_type").equals(String.valueOf(type));
        }
        return false;
    }
}
