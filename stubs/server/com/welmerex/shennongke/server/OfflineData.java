package com.welmerex.shennongke.server;

import static com.welmerex.shennongke.server.ServerData.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The offline data the app downloads into offlinedata.db (part: data): departments and employees
 * of the seed's company (stubs/server/seed.json), products, units, customers and the rest from
 * stubs/server/offline.json. Rows changed or removed after the seed ({@link #put}, {@link #remove})
 * go out as #update#/#delete# to an app that already holds the seed's version.
 */
public final class OfflineData {
    /** One section of the stream: its header name, the app's timestamp key and the field order of a record line. */
    static final class Section {
        final String name;
        final String table;
        final String[] fields;
        final Map<String, JsonObject> rows = new LinkedHashMap<>();
        final Map<String, Long> changed = new LinkedHashMap<>();
        final Map<String, Long> removed = new LinkedHashMap<>();
        long version;

        Section(String name, String table, String fields) {
            this.name = name;
            this.table = table;
            this.fields = fields.split(" ");
        }
    }

    private static final Map<ServerData, OfflineData> STORES = new WeakHashMap<>();

    private final ServerData data;
    private final JsonObject offline;
    private final long seedVersion;
    private final Map<String, Section> sections = new LinkedHashMap<>();

    private OfflineData(ServerData data, Path file) throws IOException {
        this.data = data;
        offline = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        seedVersion = Long.parseLong(str(offline, "version"));
        add(new Section("dept", "depttab", "id code name parentId sort selfFlag"), null);
        add(new Section("emp", "emptab", "id name spell mobile email position deptId managerId officePhone fax address title selfFlag remark sort enabled"), null);
        add(new Section("pd", "pdtab", "id prodCode name shortName prodName barcode typeId prop classNames spec salePrice exchangePrice"
                + " returnPrice unit brand isAvailable isActive seq bigPkgUnit bigPkgNum showUnitId showUnitName isNewProd isKeyProd"
                + " isPromotion isGift isNew isMustSale productPic productRemarks propDetail midUnit midUnitNum smallUnit nameSpec"
                + " weight costPrice saleStatus"), "products");
        add(new Section("pdtype", "pdtypetab", "id name parentId seq"), "pdtypes");
        add(new Section("pdunit", "PdUnit", "id prodId name isBase ratio barcode seq"), "units");
        add(new Section("pddic", "PdDic", "id propName propCode sequ"), "pddic");
        add(new Section("pdext", "PdExtDetail", "id prodId content"), "pdext");
        add(new Section("cm", "cmtab", "id tradeType code name namePy addr typeId distId location posX posY ownerNames"
                + " cooperateStatus approvalStatus deliveryAddr"), "customers");
        add(new Section("cmtype", "cmtypetab", "id code parentCode name modelType orderNo"), "cmtypes");
        add(new Section("cmdist", "cmdisttab", "id code name parentId departmentId remark"), "districts");
        add(new Section("linkman", "linkmantab", "id customerId customerName name namePy mobile tel position department email"
                + " sex birthday address qq wechat hobby remark status"), "linkmen");
        loadPeople();
        for (Section s : sections.values()) {
            if (s.name.equals("cm")) {
                for (JsonObject row : s.rows.values()) {
                    String[] pos = str(row, "location").split(",");
                    row.addProperty("posX", pos.length == 2 ? pos[0] : "");
                    row.addProperty("posY", pos.length == 2 ? pos[1] : "");
                }
            } else if (s.name.equals("linkman")) {
                for (JsonObject row : s.rows.values()) {
                    row.addProperty("customerName", str(section("cm").rows.get(str(row, "customerId")), "name"));
                }
            }
        }
    }

    /** The offline data that belongs to a server's data: read once per {@link ServerData}, so a reset starts over. */
    public static synchronized OfflineData of(ServerData data) throws IOException {
        OfflineData od = STORES.get(data);
        if (od == null) {
            od = new OfflineData(data, StandInServer.seedFile().resolveSibling("offline.json"));
            STORES.put(data, od);
        }
        return od;
    }

    private void add(Section s, String list) {
        s.version = seedVersion;
        if (list != null) {
            for (JsonElement e : offline.getAsJsonArray(list)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                s.rows.put(str(row, "id"), row);
            }
        }
        sections.put(s.name, s);
    }

    /** Departments of the company's tree and its employees, from the login seed. */
    private void loadPeople() {
        String company = str(offline, "company");
        List<String> roots = new ArrayList<>();
        for (JsonElement e : data.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "company").equals(company)) {
                String root = rootOf(str(u, "deptId"));
                if (!roots.contains(root)) {
                    roots.add(root);
                }
            }
        }
        for (JsonElement e : data.array("depts")) {
            JsonObject d = e.getAsJsonObject();
            if (roots.contains(rootOf(str(d, "id")))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(d, "id"));
                row.addProperty("code", "");
                row.addProperty("name", str(d, "name"));
                row.addProperty("parentId", str(d, "parentId"));
                row.addProperty("sort", "99999999");
                row.addProperty("selfFlag", "0");
                section("dept").rows.put(str(d, "id"), row);
            }
        }
        for (JsonElement e : data.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "company").equals(company)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(u, "id"));
                row.addProperty("name", str(u, "name"));
                row.addProperty("spell", str(u, "account"));
                row.addProperty("mobile", str(u, "phone"));
                row.addProperty("email", str(u, "email"));
                row.addProperty("deptId", str(u, "deptId"));
                row.addProperty("selfFlag", "0");
                row.addProperty("sort", "99999999");
                row.addProperty("enabled", "1".equals(str(u, "status")) ? "1" : "0");
                section("emp").rows.put(str(u, "id"), row);
            }
        }
    }

    private String rootOf(String deptId) {
        String id = deptId;
        for (int guard = 0; guard < 32; guard++) {
            JsonObject d = dept(id);
            if (d == null || dept(str(d, "parentId")) == null) {
                return id;
            }
            id = str(d, "parentId");
        }
        return id;
    }

    private JsonObject dept(String id) {
        for (JsonElement e : data.array("depts")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    Section section(String name) {
        return sections.get(name);
    }

    /** Copies of a section's rows, in their order (part: kehu). */
    public synchronized List<JsonObject> rows(String section) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : section(section).rows.values()) {
            list.add(row.deepCopy());
        }
        return list;
    }

    /** A row of a section as the app will hold it (a copy), or null. */
    public synchronized JsonObject row(String section, String id) {
        JsonObject row = section(section).rows.get(id);
        return row == null ? null : row.deepCopy();
    }

    /** Adds or changes a row: the next download of an app holding an older version gets it as #update#. */
    public synchronized void put(String section, JsonObject row) {
        Section s = section(section);
        long now = Math.max(System.currentTimeMillis(), s.version + 1);
        String id = str(row, "id");
        s.rows.put(id, row.deepCopy());
        s.removed.remove(id);
        s.changed.put(id, now);
        s.version = now;
    }

    /** Removes a row: the next download of an app holding an older version gets its id under #delete#. */
    public synchronized void remove(String section, String id) {
        Section s = section(section);
        long now = Math.max(System.currentTimeMillis(), s.version + 1);
        s.rows.remove(id);
        s.changed.remove(id);
        s.removed.put(id, now);
        s.version = now;
    }

    /**
     * The stream for one user. versions holds the app's timestamps by table name (what it sent as
     * multiDataVer): a table the app lacks, or holds from before the seed, comes whole (#clear,
     * #insert#, and for departments and employees #self_add# of those in the user's data scope);
     * a table it holds at an older version comes as its changes; an up-to-date table is left out.
     */
    public synchronized String stream(JsonObject user, JsonObject versions) {
        StringBuilder out = new StringBuilder();
        for (Section s : sections.values()) {
            long have = versionOf(versions, s.table);
            if (have >= s.version) {
                continue;
            }
            out.append('#').append(s.name).append('#').append(showtime(s.version)).append('#').append(s.version).append('\n');
            if (have < seedVersion) {
                out.append("#clear\n");
                lines(out, "#insert#", s, new ArrayList<>(s.rows.values()));
                if (s.name.equals("dept") || s.name.equals("emp")) {
                    List<String> self = selfIds(s, user);
                    if (!self.isEmpty()) {
                        out.append("#self_add#").append(self.size()).append('\n');
                        for (String id : self) {
                            out.append(id).append('\n');
                        }
                    }
                }
            } else {
                List<JsonObject> changed = new ArrayList<>();
                for (Map.Entry<String, Long> c : s.changed.entrySet()) {
                    if (c.getValue() > have) {
                        changed.add(s.rows.get(c.getKey()));
                    }
                }
                lines(out, "#update#", s, changed);
                List<String> gone = new ArrayList<>();
                for (Map.Entry<String, Long> r : s.removed.entrySet()) {
                    if (r.getValue() > have) {
                        gone.add(r.getKey());
                    }
                }
                if (!gone.isEmpty()) {
                    out.append("#delete#").append(gone.size()).append('\n');
                    for (String id : gone) {
                        out.append(id).append('\n');
                    }
                }
            }
            out.append("#end\n");
        }
        return out.toString();
    }

    private static void lines(StringBuilder out, String op, Section s, List<JsonObject> rows) {
        if (rows.isEmpty()) {
            return;
        }
        out.append(op).append(rows.size()).append('\n');
        for (JsonObject row : rows) {
            for (int i = 0; i < s.fields.length; i++) {
                if (i > 0) {
                    out.append("@=@");
                }
                out.append(str(row, s.fields[i]));
            }
            out.append('\n');
        }
    }

    /** Everyone for an administrator; otherwise the user's department, the departments under it and their employees. */
    private List<String> selfIds(Section s, JsonObject user) {
        boolean admin = user.has("isAdmin") && user.get("isAdmin").getAsBoolean();
        List<String> depts = new ArrayList<>();
        depts.add(str(user, "deptId"));
        for (int i = 0; i < depts.size(); i++) {
            for (JsonObject d : section("dept").rows.values()) {
                if (str(d, "parentId").equals(depts.get(i)) && !depts.contains(str(d, "id"))) {
                    depts.add(str(d, "id"));
                }
            }
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject row : s.rows.values()) {
            String dept = s.name.equals("dept") ? str(row, "id") : str(row, "deptId");
            if (admin || depts.contains(dept)) {
                ids.add(str(row, "id"));
            }
        }
        return ids;
    }

    private static long versionOf(JsonObject versions, String table) {
        try {
            return versions == null || !versions.has(table) ? -1 : Long.parseLong(str(versions, table));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String showtime(long version) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(version));
    }
}
