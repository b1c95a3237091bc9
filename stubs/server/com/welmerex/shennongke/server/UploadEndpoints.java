package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part camera: the file server (<upload_url>/fhUpload/) that keeps what the app uploads, the AI
 * shelf recogniser (/skuUpload, the fixed address the app's setting points here), the location
 * service (<xloc_url>/services/xLocService, cmd LOCREPORT) and the upgrade downloads the login
 * reply's "version" names (/download/app.zip built from the seed's "appPackage", /download/client.apk).
 */
public final class UploadEndpoints {
    /** The uploaded files of each data copy, by "<uploadDir>/<fileName>". */
    private static final Map<ServerData, Map<String, byte[]>> FILES = Collections.synchronizedMap(new WeakHashMap<>());

    private UploadEndpoints() {
    }

    /** The bytes kept for an upload path, or null. */
    public static byte[] file(ServerData data, String path) {
        return files(data).get(path);
    }

    private static Map<String, byte[]> files(ServerData data) {
        return FILES.computeIfAbsent(data, d -> Collections.synchronizedMap(new HashMap<>()));
    }

    /** multipart fileName, fileSize, params (JSON with uploadDir), file; kept as "upload" "<dir>/<name> <size>". */
    static Reply fhUpload(Call call) {
        call.session();
        byte[] file = call.files.get("file");
        String name = call.param("fileName");
        if (file == null || name == null || name.isEmpty()) {
            return Reply.fail("没有上传文件");
        }
        String size = call.param("fileSize");
        if (size != null && !size.isEmpty() && Long.parseLong(size) != file.length) {
            return Reply.fail("文件不完整");
        }
        String dir = "";
        String params = call.param("params");
        if (params != null && params.startsWith("{")) {
            dir = str(new JsonParser().parse(params).getAsJsonObject(), "uploadDir");
        }
        String path = (dir.isEmpty() ? "" : dir + "/") + name;
        files(call.data).put(path, file);
        call.data.post("upload", path + " " + file.length);
        return Reply.ok(null);
    }

    /**
     * The picture comes as the body, with brand (tenant), fileName, fileSize and auth-code as headers.
     * The recognised SKUs and brands are the seed's "skuDetect" entry of that tenant.
     */
    static Reply skuUpload(Call call) {
        call.session();
        String size = call.header("fileSize");
        if (call.body.length == 0 || (size != null && Long.parseLong(size) != call.body.length)) {
            return Reply.fail("图片上传失败");
        }
        String brand = call.header("brand");
        files(call.data).put("sku/" + call.header("fileName"), call.body);
        call.data.post("skuUpload", brand + " " + call.header("fileName") + " " + call.body.length);
        for (JsonElement e : call.data.array("skuDetect")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "tenantId").equals(brand)) {
                JsonObject data = new JsonObject();
                data.add("skus", o.get("skus"));
                data.add("brands", o.get("brands"));
                return Reply.ok(data);
            }
        }
        return Reply.fail("未开通SKU识别");
    }

    /** LOCREPORT: {tenantid, userid, taskid, points:[{time, lon, lat, addr, acc, ...}]}, kept as "location" "<user> <lon>,<lat> <time>"; success code "0". */
    static Reply xLocService(Call call) {
        call.session();
        JsonObject o = new JsonObject();
        if (!"LOCREPORT".equals(call.header("cmd"))) {
            o.addProperty("code", "1");
            o.addProperty("message", "不支持的命令");
            return Reply.json(o);
        }
        JsonObject body = new JsonParser().parse(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : body.getAsJsonArray("points")) {
            JsonObject p = e.getAsJsonObject();
            call.data.post("location", str(body, "userid") + " " + str(p, "lon") + "," + str(p, "lat") + " " + str(p, "time"));
        }
        o.addProperty("code", "0");
        o.addProperty("message", "");
        return Reply.json(o);
    }

    /** The resource package: a zip of the seed's "appPackage" files (name → text). */
    static Reply appPackage(Call call) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> f : call.data.object("appPackage").entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return range(call, "application/zip", bytes.toByteArray());
    }

    /** The client package: the seed's "clientPackage" text as the apk's bytes. */
    static Reply clientPackage(Call call) {
        return range(call, "application/vnd.android.package-archive",
                call.data.seed.get("clientPackage").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** A "Range: bytes=N-" at or past the end is answered 416; otherwise the whole file. */
    private static Reply range(Call call, String type, byte[] body) {
        String range = call.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            long start = Long.parseLong(range.substring(6, range.indexOf('-')));
            if (start >= body.length) {
                return new Reply(416, type, new byte[0]);
            }
        }
        return Reply.bytes(type, body);
    }
}
