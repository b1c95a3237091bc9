package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * The track service (<xloc_url>/services/trackService): the command comes in the "cmd" header and
 * the JSON body is gzipped when "zt" says so. STATUSREPORT carries the app's foreground and
 * background reports, kept as "time code message"; its success code is "0".
 */
final class TrackEndpoints {
    private TrackEndpoints() {
    }

    static Reply trackService(Call call) throws IOException {
        if (!"STATUSREPORT".equals(call.header("cmd"))) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "1");
            o.addProperty("message", "不支持的命令");
            return Reply.json(o);
        }
        JsonObject payload = new JsonParser().parse(body(call)).getAsJsonObject();
        for (JsonElement e : payload.getAsJsonArray("body")) {
            JsonObject report = e.getAsJsonObject();
            call.data.post("statusReport", str(report, "time") + " " + str(report, "code") + " " + str(report, "message"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "");
        return Reply.json(o);
    }

    private static String body(Call call) throws IOException {
        if (!"gzip".equals(call.header("zt"))) {
            return new String(call.body, StandardCharsets.UTF_8);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(call.body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
