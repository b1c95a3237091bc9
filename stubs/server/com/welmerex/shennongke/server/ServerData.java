package com.welmerex.shennongke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the stand-in server holds: the seed (stubs/server/seed.json) and, in memory, what the app
 * posts (sessions, sent codes, changed passwords, bound phones, saved shortcuts, scanned QR codes).
 */
public final class ServerData {
    public final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> keyIds = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** Posted things other than user fields, by kind (e.g. "qrlogin" → scanned codes). */
    public final Map<String, List<String>> posted = new HashMap<>();

    /** A login session: the auth-code the app sends, and the zk token pair that refreshes it. */
    public static final class Session {
        public final String token;
        public final JsonObject user;
        public String zkToken;
        public String zkRetoken;
        public long expireAt;
        public boolean trial;

        Session(String token, JsonObject user) {
            this.token = token;
            this.user = user;
        }
    }

    ServerData(Path seedFile) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ----- seed lookups -----

    public JsonObject company(String code) {
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject companyOf(JsonObject user) {
        return company(str(user, "company"));
    }

    public synchronized JsonObject user(String company, String account) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "company").equalsIgnoreCase(company) && str(u, "account").equals(account)) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject userById(String id) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized void addUser(JsonObject user) {
        seed.getAsJsonArray("users").add(user);
    }

    public JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        return seed.getAsJsonObject(name);
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ----- sessions -----

    synchronized Session newSession(JsonObject user, long now) {
        Session s = new Session(UUID.randomUUID().toString(), user);
        sessions.put(s.token, s);
        renew(s, now);
        return s;
    }

    /** New zk token pair and expiry, validity from the seed. */
    synchronized void renew(Session s, long now) {
        s.zkToken = UUID.randomUUID().toString();
        s.zkRetoken = UUID.randomUUID().toString();
        s.expireAt = now + tokenValidMillis();
    }

    public long tokenValidMillis() {
        return seed.get("tokenValidMinutes").getAsLong() * 60000L;
    }

    /** The live session of an auth-code, or null when unknown or past its expiry. */
    public synchronized Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || System.currentTimeMillis() > s.expireAt) {
            return null;
        }
        return s;
    }

    synchronized Session sessionByRetoken(String retoken) {
        for (Session s : sessions.values()) {
            if (s.zkRetoken.equals(retoken)) {
                return s;
            }
        }
        return null;
    }

    /** Lets a test age a session: its auth-code then answers 401. */
    public synchronized void expire(String token) {
        Session s = sessions.get(token);
        if (s != null) {
            s.expireAt = 0;
        }
    }

    // ----- verification codes -----

    synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone, code);
        return code;
    }

    synchronized boolean checkCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(sentCodes.get(phone));
    }

    /** The code last "sent" to a phone (the SMS a user would read). */
    public synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    synchronized String newKeyId(String phone) {
        String keyId = UUID.randomUUID().toString();
        keyIds.put(keyId, phone);
        return keyId;
    }

    synchronized String phoneOfKeyId(String keyId) {
        return keyIds.get(keyId);
    }

    // ----- what the app posted -----

    void log(Call call) {
        calls.add(call.path + " " + call.params);
    }

    /** Paths (with their parameters) the app has called, oldest first. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public synchronized void post(String kind, String value) {
        posted.computeIfAbsent(kind, k -> new ArrayList<>()).add(value);
    }

    public synchronized List<String> posted(String kind) {
        List<String> l = posted.get(kind);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }
}
