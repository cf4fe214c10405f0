/*
 * Stand-in for the app's REST backend (not available here): a small in-memory HTTP server
 * (JDK com.sun.net.httpserver + org.json) that serves every path the app calls,
 * the way the app's callers use it: accounts of the five kinds with passwords and tokens,
 * profiles, cars, komek / repair / spare-part requests, offers, reviews and ratings, main
 * lists, filters, push topics and uploaded images. Reference data (/api/lists, СТО groups)
 * comes from data.json beside this file, with the ids of the app's DBHelper seed.
 * Every answer is HTTP 200 with the outcome in "statusCode", as the app reads it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    static final String DEFAULT_AVATAR = "/images/default.png";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    static final List<String> KINDS = Arrays.asList("client", "autoservice", "cto", "autoshop", "evacuator");
    /** Request fields that never overwrite a stored record. */
    static final List<String> FIXED = Arrays.asList("token", "old_password", "id", "kind", "rating", "review",
            "avatar_img", "images", "offers", "owner", "status", "created_at", "car_img");

    private final JSONObject data;
    private final Map<String, String> names = new HashMap<>();       // "region:1" -> "Акмолинская"
    private final Map<String, Map<String, JSONObject>> db = new HashMap<>(); // kind or collection -> id -> record
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> seqs = new HashMap<>();
    private final List<JSONObject> pushes = new ArrayList<>();
    private HttpServer server;

    /** One request: its params (query, JSON, form or multipart text parts) and file parts. */
    static class Req {
        String method, path;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>();   // {part name, bytes}

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        String first(String... keys) {
            for (String k : keys) if (!s(k).isEmpty()) return s(k);
            return "";
        }
    }

    Backend(JSONObject data) throws JSONException {
        this.data = data;
        JSONArray a = data.getJSONArray("region");
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            names.put("region:" + r.getString("id"), r.getString("name"));
            JSONArray c = r.getJSONArray("city");
            for (int j = 0; j < c.length(); j++) names.put("city:" + c.getJSONObject(j).getString("id"), c.getJSONObject(j).getString("name"));
        }
        a = data.getJSONArray("mark");
        for (int i = 0; i < a.length(); i++) {
            JSONObject m = a.getJSONObject(i);
            names.put("mark:" + m.getString("id"), m.getString("name"));
            JSONArray c = m.getJSONArray("model_car");
            for (int j = 0; j < c.length(); j++) names.put("model:" + c.getJSONObject(j).getString("id"), c.getJSONObject(j).getString("name"));
        }
        a = data.getJSONArray("autoshop_cat");
        for (int i = 0; i < a.length(); i++) names.put("shop:" + a.getJSONObject(i).getString("id"), a.getJSONObject(i).getString("name"));
        a = data.getJSONArray("individual");
        for (int i = 0; i < a.length(); i++) names.put("individual:" + a.getJSONObject(i).getString("id"), a.getJSONObject(i).getString("name"));
        a = data.getJSONArray("autoservice_cat");
        for (int i = 0; i < a.length(); i++) {
            JSONObject c1 = a.getJSONObject(i);
            names.put("cat1:" + c1.getString("id"), c1.getString("cat_name"));
            JSONArray l2 = c1.getJSONArray("autoservice_cat_2");
            for (int j = 0; j < l2.length(); j++) {
                JSONObject c2 = l2.getJSONObject(j);
                names.put("cat2:" + c2.getString("id"), c2.getString("cat_name"));
                JSONArray l3 = c2.getJSONArray("autoservice_cat_3");
                for (int k = 0; k < l3.length(); k++) names.put("cat3:" + l3.getJSONObject(k).getString("id"), l3.getJSONObject(k).getString("cat_name"));
            }
        }
        a = data.optJSONArray("cto_group");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject g = new JSONObject(a.getJSONObject(i).toString());
            t("group").put(g.getString("id"), g);
            seqs.put("group", Math.max(seqs.getOrDefault("group", 0), Integer.parseInt(g.getString("id"))));
        }
    }

    // ---------------------------------------------------------------- entry points

    public static Backend start(int port) throws IOException {
        Backend b;
        try {
            b = new Backend(loadData());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + b.url());
    }

    /** data.json: system property autohelp.backend.data, else the class path, else stubs/backend/backend/. */
    static JSONObject loadData() throws IOException, JSONException {
        String path = System.getProperty("autohelp.backend.data");
        byte[] b = null;
        if (path == null) {
            try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
                if (in != null) b = in.readAllBytes();
            }
            path = "stubs/backend/backend/data.json";
        }
        if (b == null) b = Files.readAllBytes(Paths.get(path));
        return new JSONObject(new String(b, StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The stored record (password included) of the account of this kind with this telephone, or null. */
    public synchronized JSONObject user(String kind, String telephone) {
        JSONObject u = find(kind, telephone);
        return u == null ? null : copy(u);
    }

    /** Stored records of a collection: "car", "komek", "repair", "spare", "group", or an account kind. */
    public synchronized JSONArray all(String collection) {
        JSONArray a = new JSONArray();
        for (JSONObject o : t(collection).values()) a.put(copy(o));
        return a;
    }

    /** FCM data messages the server would have sent: {topic, data{komek_type, komek_id, ...}}. */
    public synchronized List<JSONObject> pushes() {
        return new ArrayList<>(pushes);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = parse(x);
            Object res;
            synchronized (this) {
                res = route(r);
            }
            if (res instanceof byte[]) {
                out = (byte[]) res;
                type = out.length > 3 && out[1] == 'P' && out[2] == 'N' ? "image/png" : "image/jpeg";
            } else if (res == null) {
                code = 404;
                out = "{\"statusCode\":\"404\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                out = res.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = "{\"statusCode\":\"500\"}".getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static Req parse(HttpExchange x) throws IOException, JSONException {
        Req r = new Req();
        r.method = x.getRequestMethod();
        r.path = x.getRequestURI().getPath();
        if (x.getRequestURI().getRawQuery() != null) form(x.getRequestURI().getRawQuery(), r.p);
        byte[] b = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (b.length == 0) return r;
        if (ct.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (m.find()) multipart(b, m.group(1), r);
        } else if (ct.toLowerCase().contains("json") || b[0] == '{') {
            JSONObject j = new JSONObject(new String(b, StandardCharsets.UTF_8));
            for (Iterator<String> it = j.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!j.isNull(k)) r.p.put(k, j.get(k).toString());
            }
        } else {
            form(new String(b, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    static void form(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to params, parts with a filename to files. */
    static void multipart(byte[] b, String boundary, Req r) {
        byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int i = indexOf(b, d, 0);
        while (i >= 0) {
            int start = i + d.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, d, start), he = indexOf(b, crlf2, start);
            if (next < 0 || he < 0 || he > next) break;
            String head = new String(b, start, he - start, StandardCharsets.UTF_8);
            byte[] body = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) r.files.add(new Object[]{name, body});
                else r.p.put(name, new String(body, StandardCharsets.UTF_8));
            }
            i = next;
        }
        // Photo parts are named file[0], file[1]... and come in any order: keep the index's order.
        r.files.sort(Comparator.comparingInt(f -> {
            Matcher m = Pattern.compile("\\[(\\d+)]").matcher((String) f[0]);
            return m.find() ? Integer.parseInt(m.group(1)) : -1;
        }));
    }

    static String attr(String head, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] d, int from) {
        outer:
        for (int i = from; i <= b.length - d.length; i++) {
            for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- dispatcher

    private Object route(Req r) throws JSONException {
        String p = r.path.replaceAll("/+$", "");
        if (!p.startsWith("/api/")) return r.path.equals(DEFAULT_AVATAR) ? PNG : files.get(r.path);
        String[] s = p.split("/");
        String a = s[2], b = s.length > 3 ? s[3] : "", c = s.length > 4 ? s[4] : "";
        switch (p) {
            case "/api/lists": return data;
            case "/api/group-list": return groupList(r);
            case "/api/phone": return password(r, false);
            case "/api/password": return password(r, true);
            case "/api/review": return review(r);
            case "/api/main-list": return mainList();
            case "/api/filter": return filter(r);
            case "/api/filter/shop": return filterOrders(r, "spare");
            case "/api/filter/service": return filterOrders(r, "repair");
            case "/api/komek": return createKomek(r);
            case "/api/komek-list": return komekList(r);
            case "/api/komek-info": return komekInfo(r);
            case "/api/komek-status": return komekChange(r, false);
            case "/api/komek-delete": return komekChange(r, true);
            case "/api/autoservice/komek-list":
            case "/api/cto/komek-list": return komeks(false);
            case "/api/main-list/evacuator": return komeks(true);
            case "/api/main-list/autoshop": return activeOrders("spare");
            case "/api/main-list/autoservice":
            case "/api/main-list/cto": return activeOrders("repair");
            case "/api/car/create/client": return carSave(r, true);
            case "/api/car/edit/client": return carSave(r, false);
            case "/api/car/delete/client": return carDelete(r);
        }
        String order = b.equals("order_repair") ? "repair" : b.equals("order_spare") ? "spare" : null;
        if (a.equals("create") && order != null) return createOrder(r, order);
        if (a.equals("list") && order != null) return clientOrders(r, order);
        if (a.equals("delete") && order != null) return orderChange(r, order, true);
        if (a.equals("order") && (b.equals("repair") || b.equals("spare"))) {
            if (c.equals("info")) return orderInfo(r, b);
            if (c.equals("status")) return orderChange(r, b, false);
            JSONObject o = t(b).get(c);
            return o == null ? code("404") : orderView(b, o, true);
        }
        if (a.equals("offer") && (b.equals("repair") || b.equals("spare"))) return offer(r, b);
        if (a.equals("auth") && KINDS.contains(b)) return auth(r, b);
        if (a.equals("register") && KINDS.contains(b)) return register(r, b);
        if (a.equals("profile") && b.equals("edit") && KINDS.contains(c)) return edit(r, c);
        if (a.equals("profile") && KINDS.contains(b)) {
            if (s.length == 4) {
                JSONObject u = tokens.get(r.s("token"));
                return u == null || !u.getString("kind").equals(b) ? code("401") : view(u, true);
            }
            JSONObject u = t(b).get(c);
            return u == null ? code("404") : view(u, false);
        }
        if (a.equals("push-url") && KINDS.contains(b)) {
            JSONArray topics = new JSONArray();
            if (tokens.containsKey(r.s("token"))) topics.put(b);
            return topics;
        }
        if (a.equals("car") && s.length == 4) {
            JSONObject car = t("car").get(b);
            return car == null ? code("404") : carView(car);
        }
        if (a.equals("komek") && s.length == 4) {
            JSONArray arr = new JSONArray();
            if (t("komek").containsKey(b)) arr.put(komekView(t("komek").get(b)));
            return arr;
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    private Object auth(Req r, String kind) throws JSONException {
        JSONObject u = find(kind, r.s("telephone"));
        return u != null && u.optString("password").equals(r.s("password")) ? session(u) : code("401");
    }

    private Object register(Req r, String kind) throws JSONException {
        if (find(kind, r.s("telephone")) != null) return code("401");
        String id = next(kind), token = UUID.randomUUID().toString().replace("-", "");
        JSONObject u = new JSONObject().put("id", id).put("kind", kind).put("token", token).put("rating", "0")
                .put("review", new JSONArray()).put("avatar_img", DEFAULT_AVATAR).put("car_img", new JSONArray());
        apply(u, r);
        t(kind).put(id, u);
        tokens.put(token, u);
        return session(u);
    }

    /** Profile edit: the token's account takes every field sent; a new password needs the old one if sent. */
    private Object edit(Req r, String kind) throws JSONException {
        JSONObject u = tokens.get(r.s("token"));
        if (u == null || !u.getString("kind").equals(kind)) return code("401");
        JSONObject other = find(kind, r.s("telephone"));
        if (other != null && other != u) return code("401");
        if (!r.s("password").isEmpty() && !r.s("old_password").isEmpty() && !r.s("old_password").equals(u.optString("password")))
            return code("403");
        apply(u, r);
        return session(u);
    }

    private void apply(JSONObject u, Req r) throws JSONException {
        String kind = u.getString("kind");
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey();
            if (FIXED.contains(k) || (k.equals("password") && e.getValue().isEmpty())) continue;
            u.put(k, e.getValue());
        }
        if (r.s("delete_avatar").equals("1") || r.s("delete_avatar").equals("true")) u.put("avatar_img", DEFAULT_AVATAR);
        for (Object[] f : r.files) {
            if (f[0].equals("avatar_img")) u.put("avatar_img", store(f));
            else if (kind.equals("evacuator")) u.getJSONArray("car_img").put(store(f));
        }
        if (kind.equals("cto")) linkGroup(u, r);
    }

    /** A СТО belongs to a group: the one whose id or organization name was sent, else a new one. */
    private void linkGroup(JSONObject u, Req r) throws JSONException {
        JSONObject g = t("group").get(r.first("cto_group_id", "group_id", "cto_group"));
        String org = r.s("organization_name");
        for (JSONObject x : t("group").values())
            if (g == null && !org.isEmpty() && x.optString("organization_name").equalsIgnoreCase(org)) g = x;
        if (g == null && org.isEmpty()) g = t("group").get(u.optString("cto_group_id"));
        if (g == null) {
            String id = next("group");
            g = new JSONObject().put("id", id).put("organization_name", org).put("region_id", u.optString("region_id"))
                    .put("city_id", u.optString("city_id")).put("address", "").put("latitude", "0.0").put("longitude", "0.0");
            t("group").put(id, g);
        }
        for (String k : new String[]{"address", "latitude", "longitude"}) if (!r.s(k).isEmpty()) g.put(k, r.s(k));
        u.put("cto_group_id", g.getString("id"));
    }

    private Object password(Req r, boolean set) throws JSONException {
        int type = r.s("type").matches("[1-5]") ? Integer.parseInt(r.s("type")) : 1;
        JSONObject u = find(KINDS.get(type - 1), r.s("telephone"));
        if (u == null) return code("404");
        if (set) u.put("password", r.s("password"));
        return ok();
    }

    private JSONObject session(JSONObject u) throws JSONException {
        JSONObject o = ok().put("token", u.getString("token")).put("id", u.getString("id"))
                .put("region_id", u.optString("region_id")).put("region", nm("region", u.optString("region_id")))
                .put("city_id", u.optString("city_id")).put("city", nm("city", u.optString("city_id")));
        if (!u.getString("kind").equals("client")) o.put("type", type(u));
        return o;
    }

    /** What the app reads of an account; own=true is the signed-in variant (id is the spec tree there). */
    private JSONObject view(JSONObject u, boolean own) throws JSONException {
        String kind = u.getString("kind"), id = u.getString("id");
        JSONObject o = copy(u);
        for (String k : new String[]{"password", "token", "kind", "car_img"}) o.remove(k);
        o.put("statusCode", "200").put("region", nm("region", u.optString("region_id")))
                .put("city", nm("city", u.optString("city_id"))).put("my_rating", u.optString("rating"));
        JSONArray reviews = new JSONArray(), stored = u.getJSONArray("review");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject c = t("client").get(stored.getJSONObject(i).optString("client_id"));
            reviews.put(new JSONObject().put("description", stored.getJSONObject(i).optString("description"))
                    .put("client_name", c == null ? "" : c.optString("name"))
                    .put("avatar_img", c == null ? DEFAULT_AVATAR : c.optString("avatar_img")));
        }
        o.put("review", reviews);
        if (kind.equals("client")) {
            String ind = u.optString("individual_id", "1");
            o.put("individual", ind).put("individual_id", nm("individual", ind));
            JSONArray cars = new JSONArray();
            for (JSONObject c : t("car").values())
                if (c.optString("owner").equals(id))
                    cars.put(new JSONObject().put("id", c.getString("id")).put("mark_id", nm("mark", c.optString("mark_id")))
                            .put("model_cars_id", nm("model", c.optString("model_cars_id"))).put("year", carYear(c))
                            .put("car_images", paths(c.getJSONArray("images"), true)));
            o.put("car", cars);
            return o;
        }
        o.put("type", type(u));
        if (kind.equals("evacuator")) {
            String model = nm("model", u.optString("model_cars_id"));
            // top-level "year" is the birthday as registration sent it; the car's year is car.year
            o.put("organization_name", u.optString("name")).put("address", "").put("latitude", "").put("longitude", "")
                    .put("birthday", u.optString("year"));
            o.put("car", new JSONObject().put("id", id).put("mark_id", u.optString("mark_id"))
                    .put("model_cars_id", u.optString("model_cars_id")).put("mark_car", nm("mark", u.optString("mark_id")))
                    .put("model_car", model).put("model_cars", model).put("year", u.optString("year_car"))
                    .put("vin_code", u.optString("vin_code")).put("assembly", u.optString("assembly"))
                    .put("box", u.optString("box")).put("engine_valume", u.optString("engine_valume"))
                    .put("img", paths(u.getJSONArray("car_img"), false)));
            return o;
        }
        o.put("user_name", u.optString("name")).put("organization_name", org(u)).put("name", org(u))
                .put("brands", named("mark", u.optString("brands"), "name"));
        if (kind.equals("cto")) {
            JSONObject g = t("group").get(u.optString("cto_group_id"));
            o.put("address", g.optString("address")).put("latitude", g.optString("latitude"))
                    .put("longitude", g.optString("longitude")).put("cto_group", copy(g));
        }
        for (String k : new String[]{"latitude", "longitude"})
            if (!o.optString(k).matches("-?[0-9.]+(E-?[0-9]+)?")) o.put(k, "0.0");
        if (kind.equals("cto")) o.getJSONObject("cto_group").put("latitude", o.getString("latitude")).put("longitude", o.getString("longitude"));
        if (kind.equals("autoshop")) {
            o.put("cats", named("shop", u.optString("cat_spore"), "name")).put("spec_cat_1", o.getJSONArray("cats"));
            return o;
        }
        Map<String, Set<String>> tree = specTree(u);
        String text = u.optString("text", u.optString("otherText"));
        JSONArray spec = new JSONArray(), ids = new JSONArray(), cat1 = new JSONArray(), cat2 = new JSONArray();
        for (Map.Entry<String, Set<String>> e : tree.entrySet()) {
            String n1 = nm("cat1", e.getKey());
            JSONArray l2 = new JSONArray();
            List<String> n2 = new ArrayList<>();
            for (String c2 : e.getValue()) {
                n2.add(nm("cat2", c2));
                l2.put(new JSONObject().put("id", c2).put("cat_name", nm("cat2", c2)));
                cat2.put(new JSONObject().put("id", c2).put("cat_name", nm("cat2", c2)));
            }
            boolean other = n1.equals("Другое");
            spec.put(n1 + ": " + (other ? text : String.join(", ", n2)) + ", ");
            ids.put(new JSONObject().put("id", e.getKey()).put("cat_name", n1).put("text", text.isEmpty() ? "null" : text)
                    .put("autoservice_cat_2", l2));
            cat1.put(new JSONObject().put("id", e.getKey()).put("cat_name", n1));
        }
        o.put("spec", spec).put("spec_cat_1", cat1).put("spec_cat_2", cat2);
        if (own) o.put("id", ids);
        return o;
    }

    /** The specialization string "l1,l2,l3.l1,l2,l3." as level-1 id -> level-2 ids. */
    private static Map<String, Set<String>> specTree(JSONObject u) {
        Map<String, Set<String>> tree = new LinkedHashMap<>();
        String s = u.optString("specializations", u.optString("specialization"));
        for (String triple : s.split("\\.")) {
            String[] t = triple.trim().split("\\s*,\\s*");
            if (t[0].isEmpty() || t[0].equals("0")) continue;
            Set<String> l2 = tree.computeIfAbsent(t[0], k -> new LinkedHashSet<>());
            if (t.length > 1 && !t[1].equals("0")) l2.add(t[1]);
        }
        return tree;
    }

    private String type(JSONObject u) {
        switch (u.optString("kind")) {
            case "autoservice": return "Автосервис";
            case "cto": return "СТО";
            case "evacuator": return "Эвакуатор";
            case "autoshop":
                String t = u.optString("type_id", u.optString("type"));
                return t.equals("2") || t.equals("Авторазбор") ? "Авторазбор" : "Автомагазин";
        }
        return "";
    }

    private String org(JSONObject u) {
        String o = u.optString("organization_name");
        JSONObject g = t("group").get(u.optString("cto_group_id"));
        if (o.isEmpty() && g != null) o = g.optString("organization_name");
        return o.isEmpty() ? u.optString("name") : o;
    }

    private JSONObject find(String kind, String telephone) {
        for (JSONObject u : t(kind).values()) if (u.optString("telephone").equals(telephone)) return u;
        return null;
    }

    // ---------------------------------------------------------------- reviews, lists, filters

    private Object review(Req r) throws JSONException {
        String[][] keys = {{"autoservice_id", "autoservice"}, {"cto_client_id", "cto"}, {"autoshop_id", "autoshop"}, {"evacuator_id", "evacuator"}};
        JSONObject b = null;
        for (String[] k : keys) if (r.p.containsKey(k[0])) b = t(k[1]).get(r.s(k[0]));
        JSONObject c = t("client").get(r.s("client_id"));
        if (b == null || c == null) return code("404");
        if (!r.s("description").isEmpty())
            b.getJSONArray("review").put(new JSONObject().put("client_id", c.getString("id")).put("description", r.s("description")));
        if (r.s("rating").matches("-?[0-9.]+"))
            b.put("rating", String.valueOf(Math.max(0, Math.min(5, (int) Math.round(Double.parseDouble(r.s("rating")))))));
        return ok();
    }

    private Object mainList() throws JSONException {
        JSONObject o = new JSONObject();
        String[][] keys = {{"autoShop", "autoshop"}, {"cto", "cto"}, {"autoservice", "autoservice"}, {"evacuator", "evacuator"}};
        for (String[] k : keys) {
            JSONArray a = new JSONArray();
            for (JSONObject u : t(k[1]).values()) a.put(view(u, false));
            o.put(k[0], a);
        }
        return o;
    }

    private Object groupList(Req r) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject g : t("group").values())
            if (any(r.s("region_id"), set(g.optString("region_id"))) && any(r.s("city_id"), set(g.optString("city_id"))))
                a.put(copy(g).put("region", nm("region", g.optString("region_id"))).put("city", nm("city", g.optString("city_id"))));
        return a;
    }

    /** /api/filter: businesses by region, city, type code (1 Автосервис, 2 Автомагазин, 3 Авторазбор, 4 СТО, 5 Эвакуатор), mark, categories. */
    private Object filter(Req r) throws JSONException {
        JSONArray out = new JSONArray();
        for (String kind : KINDS) {
            if (kind.equals("client")) continue;
            for (JSONObject u : t(kind).values()) {
                String tc = kind.equals("autoservice") ? "1" : kind.equals("cto") ? "4" : kind.equals("evacuator") ? "5"
                        : type(u).equals("Авторазбор") ? "3" : "2";
                Map<String, Set<String>> tree = specTree(u);
                Set<String> l2 = new HashSet<>();
                for (Set<String> x : tree.values()) l2.addAll(x);
                if ((r.s("type").isEmpty() || r.s("type").equals(tc))
                        && any(r.s("region_id"), set(u.optString("region_id"))) && any(r.s("city_id"), set(u.optString("city_id")))
                        && any(r.s("mark"), set(kind.equals("evacuator") ? u.optString("mark_id") : u.optString("brands")))
                        && any(r.s("autoservice_cat_id"), tree.keySet())
                        && any(r.first("autoservice_cat_2", "autoservice_cat_2_id"), l2)
                        && any(r.s("autoshop_cat_id"), kind.equals("autoshop") ? set(u.optString("cat_spore")) : Collections.emptySet()))
                    out.put(view(u, false));
            }
        }
        return out;
    }

    /** /api/filter/shop and /api/filter/service: active orders by region, city, condition and categories. */
    private Object filterOrders(Req r, String kind) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : t(kind).values()) {
            if (!o.optString("status").equals("1") || !any(r.s("region_id"), set(o.optString("region_id")))
                    || !any(r.s("city_id"), set(o.optString("city_id")))) continue;
            if (kind.equals("spare")) {
                boolean used = r.s("used_spare").equals("1"), nw = r.s("new_spare").equals("1");
                boolean cond = (used && nw) || (!r.p.containsKey("used_spare") && !r.p.containsKey("new_spare"))
                        || (used && o.optString("used_spare").equals("1")) || (nw && o.optString("new_spare").equals("1"));
                if (!cond || !any(r.s("autoshop_cat_id"), set(o.optString("autoshop_cat_id")))) continue;
            } else if (!any(r.s("autoservice_cat_id"), set(cat1(o)))
                    || !any(r.first("autoservice_cat_2", "autoservice_cat_2_id"), set(cat2(o)))) continue;
            out.put(orderView(kind, o, false));
        }
        return out;
    }

    /** Empty wanted list = no constraint; otherwise any of the wanted ids. */
    private static boolean any(String wanted, Set<String> have) {
        Set<String> w = set(wanted);
        if (w.isEmpty()) return true;
        w.retainAll(have);
        return !w.isEmpty();
    }

    private static Set<String> set(String csv) {
        Set<String> s = new LinkedHashSet<>();
        for (String x : csv.split("[,\\[\\]\" ]+")) if (!x.isEmpty() && !x.equals("0")) s.add(x);
        return s;
    }

    // ---------------------------------------------------------------- cars

    private Object carSave(Req r, boolean create) throws JSONException {
        JSONObject u = tokens.get(r.s("token"));
        if (u == null) return code("401");
        JSONObject car = create ? new JSONObject() : t("car").get(r.s("car_id"));
        if (car == null || !(create || car.optString("owner").equals(u.getString("id")))) return code("404");
        if (create) {
            String id = next("car");
            car.put("id", id).put("owner", u.getString("id")).put("images", new JSONArray());
            t("car").put(id, car);
        }
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().startsWith("delete")) removePaths(car.getJSONArray("images"), e.getValue());
            else if (!FIXED.contains(e.getKey()) && !e.getKey().equals("car_id")) car.put(e.getKey(), e.getValue());
        }
        for (Object[] f : r.files) car.getJSONArray("images").put(store(f));
        return ok().put("id", car.getString("id"));
    }

    private Object carDelete(Req r) throws JSONException {
        JSONObject u = tokens.get(r.s("token")), car = t("car").get(r.s("car_id"));
        if (u == null || car == null || !car.optString("owner").equals(u.getString("id"))) return code("404");
        t("car").remove(r.s("car_id"));
        return ok();
    }

    private JSONObject carView(JSONObject c) throws JSONException {
        String model = nm("model", c.optString("model_cars_id"));
        JSONObject v = copy(c).put("statusCode", "200").put("mark", nm("mark", c.optString("mark_id")))
                .put("model_car", model).put("model_cars", model).put("year", carYear(c))
                .put("car_images", paths(c.getJSONArray("images"), true));
        for (String k : new String[]{"assembly", "box", "oil_type", "vin_code", "engine_valume"}) v.put(k, c.optString(k));
        return v;
    }

    private static String carYear(JSONObject c) {
        String y = c.optString("year");
        return y.isEmpty() ? c.optString("year_car") : y;
    }

    // ---------------------------------------------------------------- komek (road help)

    private Object createKomek(Req r) throws JSONException {
        JSONObject u = tokens.get(r.s("token"));
        if (u == null) return code("401");
        String id = next("komek");
        JSONObject k = new JSONObject().put("telephone", u.optString("telephone"));
        for (JSONObject c : t("car").values())
            if (!k.has("mark_car") && c.optString("owner").equals(u.getString("id")))
                k.put("mark_car", nm("mark", c.optString("mark_id"))).put("model_car", nm("model", c.optString("model_cars_id"))).put("year", carYear(c));
        for (Map.Entry<String, String> e : r.p.entrySet()) if (!FIXED.contains(e.getKey())) k.put(e.getKey(), e.getValue());
        if (r.p.containsKey("mark_id")) k.put("mark_car", nm("mark", r.s("mark_id")));
        if (r.p.containsKey("model_cars_id")) k.put("model_car", nm("model", r.s("model_cars_id")));
        JSONArray img = new JSONArray();
        for (Object[] f : r.files) img.put(store(f));
        k.put("id", id).put("owner", u.getString("id")).put("status", "1").put("images", img)
                .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        t("komek").put(id, k);
        JSONObject msg = new JSONObject().put("komek_type", k.optString("komek_type")).put("komek_id", id)
                .put("from_address", k.optString("from_address")).put("where_address", k.optString("where_address"));
        for (String topic : k.optString("komek_type").equals("1") ? new String[]{"evacuator"} : new String[]{"autoservice", "cto"})
            pushes.add(new JSONObject().put("topic", topic).put("data", msg));
        return ok().put("id", id);
    }

    private Object komekList(Req r) throws JSONException {
        JSONObject u = tokens.get(r.s("token"));
        JSONArray a = new JSONArray();
        for (JSONObject k : t("komek").values()) if (u != null && k.optString("owner").equals(u.getString("id"))) a.put(komekView(k));
        return a;
    }

    private Object komekInfo(Req r) throws JSONException {
        JSONObject k = owned(r, "komek", "komek_id");
        return k == null ? code("404") : komekView(k);
    }

    private Object komekChange(Req r, boolean delete) throws JSONException {
        JSONObject k = owned(r, "komek", "komek_id");
        if (k == null) return code("404");
        if (delete) t("komek").remove(k.getString("id"));
        else k.put("status", "0");
        return ok();
    }

    /** Active komeks for businesses: type "1" for tow trucks, the other types for car services / СТО. */
    private Object komeks(boolean towTruck) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject k : t("komek").values())
            if (k.optString("status").equals("1") && k.optString("komek_type").equals("1") == towTruck) a.put(komekView(k));
        return a;
    }

    private JSONObject komekView(JSONObject k) throws JSONException {
        JSONObject v = copy(k);
        for (String f : new String[]{"komek_type", "from_address", "where_address", "description", "telephone", "mark_car", "model_car", "year"})
            if (!v.has(f)) v.put(f, "");
        for (String f : new String[]{"from_latitude", "from_longitude", "where_latitude", "where_longitude"})
            if (v.optString(f).isEmpty()) v.put(f, "0.0");
        return v.put("statusCode", "200").put("img", paths(k.getJSONArray("images"), true)).put("images", paths(k.getJSONArray("images"), false));
    }

    // ---------------------------------------------------------------- repair / spare-part orders and offers

    private Object createOrder(Req r, String kind) throws JSONException {
        JSONObject u = tokens.get(r.s("token"));
        if (u == null) return code("401");
        String id = next(kind);
        JSONObject o = new JSONObject().put("telephone", u.optString("telephone"));
        for (Map.Entry<String, String> e : r.p.entrySet()) if (!FIXED.contains(e.getKey())) o.put(e.getKey(), e.getValue());
        JSONArray img = new JSONArray();
        for (Object[] f : r.files) img.put(store(f));
        o.put("id", id).put("owner", u.getString("id")).put("status", "1").put("images", img).put("offers", new JSONArray())
                .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        t(kind).put(id, o);
        return ok().put("id", id);
    }

    private Object clientOrders(Req r, String kind) throws JSONException {
        JSONObject u = tokens.get(r.s("token"));
        if (u == null) return code("401");
        JSONArray a = new JSONArray();
        for (JSONObject o : t(kind).values()) if (o.optString("owner").equals(u.getString("id"))) a.put(orderView(kind, o, true));
        return ok().put("order", a);
    }

    private Object orderInfo(Req r, String kind) throws JSONException {
        JSONObject o = owned(r, kind, "order_" + kind + "_id");
        return o == null ? code("404") : orderView(kind, o, true);
    }

    private Object orderChange(Req r, String kind, boolean delete) throws JSONException {
        JSONObject o = owned(r, kind, "order_" + kind + "_id");
        if (o == null) return code("404");
        if (delete) t(kind).remove(o.getString("id"));
        else o.put("status", "0");
        return ok();
    }

    private Object activeOrders(String kind) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : t(kind).values()) if (o.optString("status").equals("1")) a.put(orderView(kind, o, false));
        return a;
    }

    /** A price offer: repair from an Автосервис (autoservice_id) or СТО (cto_client_id), spare from a shop. */
    private Object offer(Req r, String kind) throws JSONException {
        JSONObject o = t(kind).get(r.s("order_" + kind + "_id"));
        String bk = kind.equals("spare") ? "autoshop" : r.p.containsKey("cto_client_id") ? "cto" : "autoservice";
        String bid = r.s(bk.equals("cto") ? "cto_client_id" : bk + "_id");
        JSONObject b = t(bk).get(bid);
        if (o == null || b == null) return code("404");
        o.getJSONArray("offers").put(new JSONObject().put(kind.equals("spare") ? "autoshop_id" : "service_id", bid)
                .put("type", type(b)).put("organization_name", org(b)).put("price", r.s("price")));
        return ok();
    }

    private JSONObject orderView(String kind, JSONObject o, boolean objectImages) throws JSONException {
        String model = nm("model", o.optString("model_cars_id"));
        JSONObject v = copy(o).put("statusCode", "200").put("region", nm("region", o.optString("region_id")))
                .put("city", nm("city", o.optString("city_id"))).put("note", o.optString("note"))
                .put("order", new JSONObject().put("note", o.optString("note")))
                .put("car", new JSONObject().put("mark", nm("mark", o.optString("mark_id"))).put("model_cars", model)
                        .put("model_car", model).put("year", carYear(o)))
                .put("images", paths(o.getJSONArray("images"), objectImages));
        if (kind.equals("spare"))
            return v.put("autoshop_cat", nm("shop", o.optString("autoshop_cat_id"))).put("view_spare", o.optString("view_spare"))
                    .put("used_spare", o.optString("used_spare", "0")).put("new_spare", o.optString("new_spare", "0"));
        JSONArray c2 = new JSONArray();
        for (String id : set(cat2(o))) c2.put(nm("cat2", id));
        return v.put("autoservice_cat", nm("cat1", cat1(o))).put("autoservice_cat_1", nm("cat1", cat1(o))).put("autoservice_cat_2", c2);
    }

    private static String cat1(JSONObject o) {
        return o.optString("autoservice_cat_id", o.optString("autoservice_cat_1"));
    }

    private static String cat2(JSONObject o) {
        return o.optString("autoservice_cat_2", o.optString("autoservice_cat_2_id"));
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject owned(Req r, String coll, String idKey) {
        JSONObject u = tokens.get(r.s("token")), o = t(coll).get(r.s(idKey));
        return u == null || o == null || !o.optString("owner").equals(u.optString("id")) ? null : o;
    }

    private Map<String, JSONObject> t(String name) {
        return db.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private String next(String coll) {
        return String.valueOf(seqs.merge(coll, 1, Integer::sum));
    }

    /** The name of a reference id ("" for none; an unknown value is passed through, e.g. a name sent as is). */
    private String nm(String type, String id) {
        return names.getOrDefault(type + ":" + id, id);
    }

    private JSONArray named(String type, String csv, String key) throws JSONException {
        JSONArray a = new JSONArray();
        for (String id : set(csv)) a.put(new JSONObject().put("id", id).put(key, nm(type, id)));
        return a;
    }

    private String store(Object[] part) {
        String path = "/uploads/" + next("file") + ".jpg";
        files.put(path, (byte[]) part[1]);
        return path;
    }

    private static void removePaths(JSONArray a, String csv) {
        Set<String> gone = set(csv);
        for (int i = a.length() - 1; i >= 0; i--) if (gone.contains(a.optString(i))) a.remove(i);
    }

    /** Image paths as ["path"] or as [{"path": path}]. */
    private static JSONArray paths(JSONArray p, boolean objects) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = 0; i < p.length(); i++) a.put(objects ? new JSONObject().put("path", p.getString(i)) : p.getString(i));
        return a;
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok() throws JSONException {
        return code("200");
    }

    private static JSONObject code(String c) throws JSONException {
        return new JSONObject().put("statusCode", c);
    }
}
