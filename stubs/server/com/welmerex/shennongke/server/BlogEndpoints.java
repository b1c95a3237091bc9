package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily reports (part: dailyreport): the seed's "blogs" as the home's channels list them. Channel
 * types: 0 all, -3 own, -1 blogs that mention the user ("@name"), a positive type the blogs of
 * that blog_type; the attention (-4), subordinate (-2) and comment (3) channels hold nothing the
 * seed gives. latesttime keeps only blogs published after it. Newest first. The comment channel's
 * list is getCommentListUpdate.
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

    /**
     * → data.comments: what others wrote on the user's blogs or to the user, newest first (the
     * home's comment channel); comments_del stays empty.
     */
    static Reply commentListUpdate(Call call) {
        ServerData.Session s = call.session();
        String me = str(s.user, "id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.data.array("blogComments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject blog = blog(call, str(c, "info_id"));
            boolean mine = blog != null && str(blog, "publish_id").equals(me) || str(c, "commented_id").equals(me);
            if (mine && !str(c, "commenter_id").equals(me)) {
                found.add(c);
            }
        }
        found.sort((a, b) -> str(b, "comment_time").compareTo(str(a, "comment_time")));
        JsonArray comments = new JsonArray();
        for (JsonObject c : found) {
            JsonObject row = c.deepCopy();
            for (String key : new String[] { "publish_face", "publish_small_face", "face_time", "terminal_type" }) {
                row.addProperty(key, str(c, key));
            }
            comments.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("comments_del", new JsonArray());
        data.add("comments", comments);
        return Reply.ok(data);
    }

    /** Blogs per page of getBlogByFilter. */
    static final int FILTER_PAGE = 100;

    /**
     * filter {search_type, keyword, start_date, end_date, position_ids, publish_ids, blog_type},
     * page → data.blogs: the keyword found in the text, the publisher's name or the type's name;
     * dates against the publish day; positions by their members. Newest first.
     */
    static Reply blogByFilter(Call call) {
        call.session();
        JsonObject f;
        try {
            f = new JsonParser().parse(call.param("filter")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail("查询条件有误");
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        String keyword = str(f, "keyword");
        String start = str(f, "start_date");
        String end = str(f, "end_date");
        String type = str(f, "blog_type");
        List<String> people = split(str(f, "publish_ids"));
        List<String> positions = split(str(f, "position_ids"));
        List<String> members = new ArrayList<>();
        for (JsonElement e : call.data.array("blogPositions")) {
            if (positions.contains(str(e.getAsJsonObject(), "id"))) {
                for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members")) {
                    members.add(m.getAsString());
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.data.array("blogs")) {
            JsonObject blog = e.getAsJsonObject();
            String day = str(blog, "publish_time").length() >= 10 ? str(blog, "publish_time").substring(0, 10) : "";
            boolean ok = keyword.isEmpty() || str(blog, "content").contains(keyword)
                    || str(blog, "publish_name").contains(keyword) || str(blog, "blog_type_name").equals(keyword);
            ok &= start.isEmpty() || day.compareTo(start) >= 0;
            ok &= end.isEmpty() || day.compareTo(end) <= 0;
            ok &= type.isEmpty() || str(blog, "blog_type").equals(type);
            ok &= people.isEmpty() || people.contains(str(blog, "publish_id"));
            ok &= positions.isEmpty() || members.contains(str(blog, "publish_id"));
            if (ok) {
                found.add(blog);
            }
        }
        found.sort((a, b) -> str(b, "publish_time").compareTo(str(a, "publish_time")));
        JsonArray blogs = new JsonArray();
        for (int i = (page - 1) * FILTER_PAGE; i < found.size() && i < page * FILTER_PAGE; i++) {
            blogs.add(found.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("blogs", blogs);
        return Reply.ok(data);
    }

    /** → data.positions [{id, name}] */
    static Reply positionList(Call call) {
        call.session();
        JsonArray list = new JsonArray();
        for (JsonElement e : call.data.array("blogPositions")) {
            JsonObject p = new JsonObject();
            p.addProperty("id", str(e.getAsJsonObject(), "id"));
            p.addProperty("name", str(e.getAsJsonObject(), "name"));
            list.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("positions", list);
        return Reply.ok(data);
    }

    /**
     * models "id:proto:count,…" → data.comments {id: [comment]}, supports {id: [{id, name}]},
     * supported [ids the user liked], deleted [ids no longer there].
     */
    static Reply commentInfo(Call call) {
        ServerData.Session s = call.session();
        JsonObject comments = new JsonObject();
        JsonObject supports = new JsonObject();
        JsonArray supported = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (String model : split(call.param("models"))) {
            String id = model.split(":")[0];
            boolean exists = false;
            for (JsonElement e : call.data.array("blogs")) {
                exists |= str(e.getAsJsonObject(), "id").equals(id);
            }
            if (!exists) {
                deleted.add(id);
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : call.data.array("blogComments")) {
                if (str(e.getAsJsonObject(), "info_id").equals(id)) {
                    list.add(e.deepCopy());
                }
            }
            comments.add(id, list);
            JsonArray likers = new JsonArray();
            for (JsonElement e : call.data.array("blogSupports")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "info_id").equals(id)) {
                    JsonObject liker = new JsonObject();
                    liker.addProperty("id", str(o, "id"));
                    liker.addProperty("name", str(o, "name"));
                    likers.add(liker);
                    if (str(o, "id").equals(str(s.user, "id"))) {
                        supported.add(id);
                    }
                }
            }
            supports.add(id, likers);
        }
        JsonObject data = new JsonObject();
        data.add("comments", comments);
        data.add("supports", supports);
        data.add("supported", supported);
        data.add("deleted", deleted);
        return Reply.ok(data);
    }

    /** page → data.attentions [{id, name}] (20 a page), total: the people the user follows. */
    static Reply myAttention(Call call) {
        ServerData.Session s = call.session();
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<String> ids = attentionsOf(call, str(s.user, "id"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < ids.size() && i < page * 20; i++) {
            JsonObject user = call.data.userById(ids.get(i));
            JsonObject p = new JsonObject();
            p.addProperty("id", ids.get(i));
            p.addProperty("name", user == null ? "" : str(user, "name"));
            list.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("attentions", list);
        data.addProperty("total", ids.size());
        return Reply.ok(data);
    }

    /** attention_ids (comma-separated), operate_type "1" follow / "0" unfollow. */
    static Reply updateAttention(Call call) {
        ServerData.Session s = call.session();
        String op = call.param("operate_type");
        List<String> ids = split(call.param("attention_ids"));
        if (ids.isEmpty() || !("1".equals(op) || "0".equals(op))) {
            return Reply.fail("参数有误");
        }
        String me = str(s.user, "id");
        synchronized (call.data) {
            JsonArray all = call.data.array("blogAttentions");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (str(o, "user_id").equals(me) && ids.contains(str(o, "attention_id"))) {
                    all.remove(i);
                }
            }
            if ("1".equals(op)) {
                for (String id : ids) {
                    JsonObject o = new JsonObject();
                    o.addProperty("user_id", me);
                    o.addProperty("attention_id", id);
                    all.add(o);
                }
            }
        }
        return Reply.ok(new JsonObject());
    }

    /** The user asks for no more follow suggestions: kept as posted "blogAttentionSuggest". */
    static Reply cancelAttentionSuggest(Call call) {
        ServerData.Session s = call.session();
        call.data.post("blogAttentionSuggest", str(s.user, "id"));
        return Reply.ok(new JsonObject());
    }

    /** person_id → data.blog_count, is_attention ("1" when the user follows that person). */
    static Reply personalDetail(Call call) {
        ServerData.Session s = call.session();
        String person = call.param("person_id");
        int count = 0;
        for (JsonElement e : call.data.array("blogs")) {
            if (str(e.getAsJsonObject(), "publish_id").equals(person)) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("blog_count", count);
        data.addProperty("is_attention", attentionsOf(call, str(s.user, "id")).contains(person) ? "1" : "0");
        return Reply.ok(data);
    }

    /** blog_id → data.blog (with supports_new, is_support), data.comments (oldest first). */
    static Reply oneBlog(Call call) {
        ServerData.Session s = call.session();
        String id = call.param("blog_id");
        JsonObject blog = blog(call, id);
        if (blog == null) {
            return Reply.fail("该日报已被删除");
        }
        JsonObject copy = blog.deepCopy();
        JsonArray likers = likers(call, id);
        copy.add("supports_new", likers);
        boolean mine = false;
        for (JsonElement e : likers) {
            mine |= str(e.getAsJsonObject(), "id").equals(str(s.user, "id"));
        }
        copy.addProperty("is_support", mine ? "1" : "0");
        JsonArray comments = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("blogComments")) {
                if (str(e.getAsJsonObject(), "info_id").equals(id)) {
                    comments.add(e.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("blog", copy);
        data.add("comments", comments);
        return Reply.ok(data);
    }

    /** blog_id, content, commented_id, commented_name[, commented_content]: a comment or a reply by the user. */
    static Reply sendComment(Call call) {
        ServerData.Session s = call.session();
        String id = call.param("blog_id");
        String content = call.param("content");
        JsonObject blog = blog(call, id);
        if (blog == null) {
            return Reply.fail("该日报已被删除");
        }
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        synchronized (call.data) {
            JsonArray all = call.data.array("blogComments");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(8000 + all.size()));
            c.addProperty("info_id", id);
            c.addProperty("commenter_id", str(s.user, "id"));
            c.addProperty("commenter_name", str(s.user, "name"));
            c.addProperty("comment_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            c.addProperty("comment_content", content);
            c.addProperty("commented_id", call.param("commented_id"));
            c.addProperty("commented_name", call.param("commented_name"));
            c.addProperty("commented_content", call.param("commented_content"));
            c.addProperty("commented_type", str(blog, "blog_type"));
            all.add(c);
            int times = 0;
            try {
                times = Integer.parseInt(str(blog, "comment_times"));
            } catch (NumberFormatException e) {
                times = 0;
            }
            blog.addProperty("comment_times", String.valueOf(times + 1));
        }
        return Reply.ok(new JsonObject());
    }

    /** blog_id: the user's like on or off → data.supports. */
    static Reply sendSupport(Call call) {
        ServerData.Session s = call.session();
        String id = call.param("blog_id");
        if (blog(call, id) == null) {
            return Reply.fail("该日报已被删除");
        }
        String me = str(s.user, "id");
        synchronized (call.data) {
            JsonArray all = call.data.array("blogSupports");
            boolean removed = false;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (str(o, "info_id").equals(id) && str(o, "id").equals(me)) {
                    all.remove(i);
                    removed = true;
                }
            }
            if (!removed) {
                JsonObject o = new JsonObject();
                o.addProperty("info_id", id);
                o.addProperty("id", me);
                o.addProperty("name", str(s.user, "name"));
                all.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("supports", likers(call, id));
        return Reply.ok(data);
    }

    /** The names of the report types the app writes. */
    private static String typeName(String type) {
        switch (type) {
            case "1":
                return "日报";
            case "2":
                return "分享";
            case "5":
                return "周报";
            case "6":
                return "月报";
            default:
                return "日报";
        }
    }

    /**
     * blog_type, content[, model_id, format_values, location_a, longitude, latitude, copy_ids,
     * visible_range, pic_names, terminal_type, local_id]: a report by the user, kept in "blogs" →
     * data.blog, data.tip and data.upload_info (the record the app uploads the pictures to).
     */
    static Reply sendBlog(Call call) {
        ServerData.Session s = call.session();
        String content = call.param("content");
        if (content.trim().isEmpty()) {
            return Reply.fail("日报内容不能为空");
        }
        String type = call.param("blog_type").isEmpty() ? "1" : call.param("blog_type");
        List<String> pics = split(call.param("pic_names"));
        JsonObject blog = new JsonObject();
        synchronized (call.data) {
            JsonArray all = call.data.array("blogs");
            blog.addProperty("id", String.valueOf(9100 + all.size()));
            blog.addProperty("publish_id", str(s.user, "id"));
            blog.addProperty("publish_name", str(s.user, "name"));
            blog.addProperty("publish_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            blog.addProperty("blog_type", type);
            String modelName = "";
            for (JsonElement e : call.data.array("blogModels")) {
                if (str(e.getAsJsonObject(), "model_id").equals(call.param("model_id"))) {
                    modelName = str(e.getAsJsonObject(), "model_name");
                }
            }
            blog.addProperty("blog_type_name", modelName.isEmpty() ? typeName(type) : modelName);
            blog.addProperty("content", content);
            blog.addProperty("comment_times", "0");
            blog.addProperty("publish_face", "");
            blog.addProperty("publish_small_face", "");
            blog.addProperty("face_time", "");
            blog.addProperty("terminal_type", call.param("terminal_type"));
            blog.addProperty("location_a", call.param("location_a"));
            blog.addProperty("longitude", call.param("longitude"));
            blog.addProperty("latitude", call.param("latitude"));
            blog.addProperty("model_id", call.param("model_id"));
            blog.addProperty("format_values", call.param("format_values"));
            blog.addProperty("copy_ids", call.param("copy_ids"));
            blog.addProperty("visible_range", call.param("visible_range"));
            JsonArray pictures = new JsonArray();
            for (int i = 0; i < pics.size(); i++) {
                JsonObject pic = new JsonObject();
                pic.addProperty("id", str(blog, "id") + "_" + i);
                pic.addProperty("pic", pics.get(i));
                pic.addProperty("pic_small", pics.get(i));
                pictures.add(pic);
            }
            blog.add("pictures", pictures);
            all.add(blog);
        }
        JsonObject data = new JsonObject();
        data.add("blog", blog.deepCopy());
        data.addProperty("tip", "");
        {
            // the app reads upload_info after every send; without pictures its file list is empty
            JsonObject upload = new JsonObject();
            upload.addProperty("id", str(blog, "id"));
            upload.addProperty("name", typeName(type));
            upload.addProperty("data_id", str(blog, "id"));
            upload.addProperty("data_code", "blog");
            upload.addProperty("user_id", str(s.user, "id"));
            upload.addProperty("tenant_id", str(s.user, "tenantId"));
            JsonArray names = new JsonArray();
            for (String name : pics) {
                names.add(name);
            }
            upload.add("file_names", names);
            data.add("upload_info", upload);
        }
        return Reply.ok(data);
    }

    /** → data.models: the report templates of the seed's "blogModels". */
    static Reply blogModel(Call call) {
        call.session();
        JsonObject data = new JsonObject();
        synchronized (call.data) {
            data.add("models", call.data.array("blogModels").deepCopy());
        }
        return Reply.ok(data);
    }

    /** model_id, blog_type → data.sum_flds: how many reports of each type the user has sent. */
    static Reply summaryData(Call call) {
        ServerData.Session s = call.session();
        int[] counts = new int[3];
        String[] types = {"1", "5", "6"};
        synchronized (call.data) {
            for (JsonElement e : call.data.array("blogs")) {
                JsonObject blog = e.getAsJsonObject();
                if (!str(blog, "publish_id").equals(str(s.user, "id"))) {
                    continue;
                }
                for (int i = 0; i < types.length; i++) {
                    if (types[i].equals(str(blog, "blog_type"))) {
                        counts[i]++;
                    }
                }
            }
        }
        JsonArray fields = new JsonArray();
        JsonObject field = new JsonObject();
        field.addProperty("label", "已发送");
        field.addProperty("value", "日报:" + counts[0] + ",周报:" + counts[1] + ",月报:" + counts[2]);
        fields.add(field);
        JsonObject data = new JsonObject();
        data.add("sum_flds", fields);
        return Reply.ok(data);
    }

    private static JsonObject blog(Call call, String id) {
        for (JsonElement e : call.data.array("blogs")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray likers(Call call, String id) {
        JsonArray likers = new JsonArray();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("blogSupports")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "info_id").equals(id)) {
                    JsonObject liker = new JsonObject();
                    liker.addProperty("id", str(o, "id"));
                    liker.addProperty("name", str(o, "name"));
                    likers.add(liker);
                }
            }
        }
        return likers;
    }

    private static List<String> attentionsOf(Call call, String userId) {
        List<String> ids = new ArrayList<>();
        synchronized (call.data) {
            for (JsonElement e : call.data.array("blogAttentions")) {
                if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
                    ids.add(str(e.getAsJsonObject(), "attention_id"));
                }
            }
        }
        return ids;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String p : (list == null ? "" : list).split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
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
