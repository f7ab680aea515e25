// Stand-in for the app's servlet server (…/servlet/Controller/), for local runs and tests; state comes from seed.json.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String[] CAR = {"moUid", "nameMO", "classMO", "invNumber", "organization", "speed", "teleTime", "valid", "idAt", "atCode", "lat", "lon", "atRun", "tStop", "tRun", "state", "textHistory", "icon", "idMO", "mobileIdMO", "mobileUUID", "mobileDevice", "activityStatus", "driver"};
    static final String[] PASSPORT = {"number", "driver", "serial", "dateOut", "idDriver2", "id", "driver2", "status", "idDriver"};
    static final String[] AT = {"atCode", "atType", "lastActiveTime", "active"};
    static final String[] SENSOR = {"sensorType", "descr", "teleTime", "value", "show"};
    static final String[] MSG = {"direction", "id", "text", "time", "viewed"};
    static final String[] NOTE = {"id", "requestId", "status", "number", "time", "description", "viewed", "changes"};
    static final String[] ROUTE = {"brandAndModel", "date", "id", "number", "regNumber", "serial"};
    static final String[] TASK = {"atPointTime", "comment", "endTime", "id", "number", "passengerName", "passengerPhone", "plannedDistance", "plannedRoute", "plannedTime", "route", "startTime", "statisticDistance", "statisticTime", "status", "plannedAtPointTime", "statusComment", "track"};
    static final String[] POINT = {"address", "index", "lat", "lon", "time"};
    static final String[] POS = {"id", "lat", "lon", "seaLevel", "speed", "timeStamp", "trackAngle"};
    static final Set<String> TEXT_TIMES = Set.of("teleTime", "lastActiveTime", "dateOut");
    static final Pattern OFFSET = Pattern.compile("([+-])(\\d+)([smhd])");
    static final Random RND = new Random();
    static String seedPath;
    static JsonObject st;
    static boolean offline;

    record Html(String text) {}

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String message) { super(message); this.code = code; }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        seedPath = args.length > 1 ? args[1] : "stubs/server/seed.json";
        load();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/servlet/Controller", StubServer::handle);
        server.createContext("/admin/", StubServer::handle);
        server.start();
        System.out.println("StubServer listening on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/servlet/Controller/");
    }

    static void load() throws IOException {
        st = resolve("", JsonParser.parseString(Files.readString(Path.of(seedPath)))).getAsJsonObject();
        st.add("sessions", new JsonArray());
        st.add("logouts", new JsonArray());
        st.add("devices", new JsonObject());
        st.add("lastLogin", JsonNull.INSTANCE);
        offline = false;
        for (JsonElement a : arr(st, "accounts")) {
            a.getAsJsonObject().add("positions", new JsonArray());
            a.getAsJsonObject().add("sos", new JsonArray());
        }
    }

    static JsonElement resolve(String key, JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getKey(), en.getValue()));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, resolve(key, e.getAsJsonArray().get(i)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("now([+-]\\d+[smhd])*")) {
            long t = System.currentTimeMillis();
            Matcher m = OFFSET.matcher(e.getAsString());
            while (m.find()) t += ("-".equals(m.group(1)) ? -1 : 1) * Long.parseLong(m.group(2)) * Map.of("s", 1000L, "m", 60000L, "h", 3600000L, "d", 86400000L).get(m.group(3));
            return TEXT_TIMES.contains(key) ? new JsonPrimitive(fmt(t)) : new JsonPrimitive(t);
        }
        return e;
    }

    static synchronized void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8", out;
        try {
            String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
            Map<String, String> p = parse(x.getRequestURI().getRawQuery());
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) p.putAll(parse(body));
            String path = x.getRequestURI().getPath();
            Object r;
            if (path.startsWith("/admin/")) r = admin(path.substring(7), body);
            else if (!path.equals("/servlet/Controller") && !path.equals("/servlet/Controller/")) throw new Err(404, "Нет такого адреса");
            else if (p.containsKey("action")) r = action(x, p);
            else r = command(p, body);
            if (r instanceof Html h) {
                out = h.text();
                type = "text/html; charset=UTF-8";
            } else out = r instanceof String s ? s : G.toJson(r);
        } catch (Err e) {
            code = e.code;
            out = G.toJson(res(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            code = 400;
            out = G.toJson(res(400, String.valueOf(e)));
        }
        byte[] b = out.getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        try (OutputStream os = x.getResponseBody()) { os.write(b); }
    }

    static Object action(HttpExchange x, Map<String, String> p) {
        String act = p.get("action");
        if (act.equals("PASSWORD_MANAGE") && "checkUser".equals(p.get("act"))) {
            JsonObject a = check(p.getOrDefault("username", ""), p.getOrDefault("password", ""), true);
            if (a == null) throw new Err(404, "Неверный логин или пароль");
            login(x, a, p);
            return res(200, s(a, "name"));
        }
        if (act.equals("START")) {
            JsonObject a = check(p.getOrDefault("username", ""), p.getOrDefault("password", ""), false);
            return new Html(a == null ? "<html><head><script>var jspName = 'loginform';</script></head><body><form id=\"loginform\"></form></body></html>" : page(a, login(x, a, p)));
        }
        JsonObject s = session(x, p);
        if (s == null && act.equals("PASSPORT_LIST")) return new JsonObject();
        if (s == null && act.equals("GET_MONITORING_OBJ_INFO")) return "[]";
        if (s == null) throw new Err(403, "Сессия не найдена или завершена");
        JsonObject a = account(s(s, "login"));
        s.addProperty("lastAction", act);
        switch (act) {
            case "GET_ORG_TREE": return tree(arr(st, "orgs"));
            case "LOGOUT":
                s.addProperty("alive", false);
                return logout(a, p, "LOGOUT", s(s, "id"));
            case "GET_MO_SENSORS_INFO": {
                JsonObject c = car(a, num(p, "idMO"));
                if (c == null) throw new Err(404, "Объект не найден");
                JsonArray rows = new JsonArray();
                for (JsonElement t : arr(c, "terminals")) {
                    JsonObject o = pick(t.getAsJsonObject(), AT);
                    o.add("sensors", pickAll(arr(t.getAsJsonObject(), "sensors"), SENSOR));
                    rows.add(o);
                }
                String now = fmt(System.currentTimeMillis());
                return obj("page", 1, "records", rows.size(), "total", 1, "userdata", obj("time", now), "rows", rows, "selectedId", p.get("idMO"), "syncTime", now);
            }
            case "MON_STATS": {
                if (!"getStatsOrg".equals(p.get("act"))) throw new Err(400, "Неизвестный act");
                JsonArray out = new JsonArray();
                Map<JsonObject, Integer> levels = new LinkedHashMap<>();
                orgs(single(org(a.get("org").getAsInt())), 0, levels);
                levels.forEach((o, lvl) -> {
                    List<JsonObject> cars = cars(o);
                    double run = 0, move = 0, spend = 0;
                    int active = 0;
                    for (JsonObject c : cars) {
                        run += c.get("atRun").getAsDouble();
                        move += c.get("tRun").getAsDouble();
                        spend += c.has("fuel") ? c.get("fuel").getAsDouble() : 0;
                        if (Set.of("движется", "стоит").contains(s(c, "state"))) active++;
                    }
                    List<String> children = new ArrayList<>();
                    for (JsonElement ch : arr(o, "children")) children.add(s(ch.getAsJsonObject(), "name"));
                    out.add(obj("orgId", o.get("id"), "orgName", s(o, "name"), "tsCount", cars.size(), "activeCount", active, "level", lvl,
                            "children", children.isEmpty() ? null : children, "run", run, "timeMove", move, "timeEng", move, "timeEquip", 0.0,
                            "timeEquipMove", 0.0, "spend", spend, "avgSpend", cars.isEmpty() ? 0.0 : spend / cars.size(),
                            "avgSpendKm", run > 0 ? spend * 100 / run : 0.0, "chg", 0.0, "dch", 0.0, "a", 0.0));
                });
                return out;
            }
            case "GET_MONITORING_TS_LIST": {
                JsonArray rows = new JsonArray();
                for (JsonObject c : cars(org(a.get("org").getAsInt()))) rows.add(carRow(c));
                return obj("page", 1, "records", rows.size(), "total", 1, "userdata", null, "rows", rows);
            }
            case "PASSPORT_LIST": {
                JsonObject out = new JsonObject();
                for (JsonElement id : JsonParser.parseString(p.getOrDefault("idsMo", "[]")).getAsJsonArray()) {
                    JsonObject c = car(a, id.getAsInt());
                    if (c != null && c.has("passport")) out.add(String.valueOf(id.getAsInt()), pick(c.getAsJsonObject("passport"), PASSPORT));
                }
                return out;
            }
            case "GET_MONITORING_OBJ_INFO": {
                JsonObject c = car(a, num(p, "idMo"));
                if (c == null) return "[]";
                JsonObject pass = c.getAsJsonObject("passport");
                return G.toJson(List.of("Гос. номер: " + s(c, "moUid"), "Модель: " + s(c, "nameMO"), "Инв. номер: " + s(c, "invNumber"),
                        "Организация: " + orgName(c), "Водитель: " + (pass == null ? "-" : s(pass, "driver")), "Состояние: " + s(c, "state"),
                        "Скорость: " + c.get("speed") + " км/ч", "Время: " + s(c, "teleTime")));
            }
            case "GET_MO_POS": {
                JsonArray out = new JsonArray();
                for (String id : p.getOrDefault("moIds", "").split(",")) {
                    JsonObject c = id.isBlank() ? null : car(a, Integer.parseInt(id.trim()));
                    if (c == null || c.get("lat").getAsDouble() == 0.0 || c.get("lon").getAsDouble() == 0.0) continue;
                    out.add(obj("lon", c.get("lon"), "lat", c.get("lat"), "properties", obj("uid", c.get("moUid"), "typeMO", c.get("typeMO"),
                            "org", orgName(c), "name", c.get("nameMO"), "icon", c.get("icon"), "angle", String.valueOf(c.get("angle")),
                            "classMO", c.get("classMO"), "isExt", c.has("isExt") && c.get("isExt").getAsBoolean(), "time", c.get("teleTime"),
                            "idMo", c.get("idMO"), "speed", c.get("speed"), "idAt", c.get("idAt"))));
                }
                return out;
            }
            case "CHANGE_OWNER_ORG_ROLE": {
                int g = num(p, "groupId");
                if (!arr(a, "roles").contains(new JsonPrimitive(g))) throw new Err(404, "Роль не найдена");
                a.addProperty("role", g);
                return res(200, "OK");
            }
            case "CHANGE_OWNER_ORG": {
                JsonObject o = org(num(p, "orgId"));
                if (o == null) throw new Err(404, "Организация не найдена");
                a.add("org", o.get("id"));
                return res(200, "OK");
            }
            default: throw new Err(400, "Неизвестное действие " + act);
        }
    }

    static Object command(Map<String, String> p, String body) {
        String cmd = String.valueOf(p.get("command"));
        switch (cmd) {
            case "checkPhone": {
                JsonObject a = byPhone(q(p, "phone"));
                return obj("existPin", a.get("pin") != null && !a.get("pin").isJsonNull());
            }
            case "appInit": {
                JsonObject i = st.getAsJsonObject("init"), a = device(p);
                return obj("supportPhone", i.get("supportPhone"), "latest", i.get("latest"), "period", i.get("period"), "phone", a == null ? null : a.get("phone"),
                        "dispatcher", i.get("dispatcher"), "pinCodeType", i.get("pinCodeType"), "workMode", i.get("workMode"), "verifiedDevice", a != null, "coordinate", i.get("coordinate"));
            }
            case "recoveryPincode": {
                JsonObject a = byPhone(q(p, "phone"));
                a.addProperty("smsCode", String.format("%08d", RND.nextInt(100000000)));
                return res(200, "Код отправлен по SMS");
            }
            case "changePincode": {
                JsonObject a = byPhone(q(p, "phone"));
                a.addProperty("pin", q(p, "pincode"));
                return res(200, "PIN-код изменён");
            }
        }
        JsonObject a = device(p);
        if (a == null) throw new Err(403, "Сессия не найдена или завершена");
        switch (cmd) {
            case "logout": return logout(a, p, "logout", null);
            case "getMessages": return page(sorted(arr(a, "messages")), num(p, "offset"), num(p, "limit"), MSG);
            case "getOldMessages": {
                long t = Long.parseLong(q(p, "time"));
                return page(sorted(arr(a, "messages")).stream().filter(m -> m.get("time").getAsLong() <= t).toList(), 0, num(p, "limit"), MSG);
            }
            case "getNewMessages": {
                long t = Long.parseLong(q(p, "time"));
                return page(sorted(arr(a, "messages")).stream().filter(m -> m.get("time").getAsLong() > t).toList(), 0, Integer.MAX_VALUE, MSG);
            }
            case "sendMessage":
                arr(a, "messages").add(obj("id", nextId(arr(a, "messages")), "direction", "OUT", "text", q(p, "message"), "time", Long.parseLong(q(p, "time")), "viewed", false));
                return res(200, "Сообщение отправлено");
            case "setMessagesViewed": return viewed(arr(a, "messages"), body);
            case "getNotifiedList": return page(sorted(arr(a, "notifications")), num(p, "offset"), num(p, "limit"), NOTE);
            case "setNotificationsViewed": return viewed(arr(a, "notifications"), body);
            case "sendPosition": {
                if (offline) throw new Err(503, "Сервер недоступен");
                JsonArray in = JsonParser.parseString(body).getAsJsonArray();
                for (JsonElement e : in) {
                    JsonObject o = pick(e.getAsJsonObject(), POS);
                    o.addProperty("uuid", p.get("uuid"));
                    arr(a, "positions").add(o);
                }
                return res(200, "Принято позиций: " + in.size());
            }
            case "getGeneralInfo": {
                int unread = 0;
                for (JsonElement m : arr(a, "messages")) if ("IN".equals(s(m.getAsJsonObject(), "direction")) && !m.getAsJsonObject().get("viewed").getAsBoolean()) unread++;
                List<JsonObject> fresh = sorted(arr(a, "notifications")).stream().filter(n -> !n.has("reported") || !n.get("reported").getAsBoolean()).toList();
                JsonArray notes = page(fresh, 0, Integer.MAX_VALUE, NOTE);
                fresh.forEach(n -> n.addProperty("reported", true));
                return obj("messagesCount", unread, "routeList", pickAll(arr(a, "routes"), ROUTE), "notifications", notes);
            }
            case "chooseRouteList": {
                int id = num(p, "id");
                if (id != 0 && find(arr(a, "routes"), "id", String.valueOf(id)) == null) throw new Err(404, "Рейс не найден");
                a.addProperty("chosenRoute", id);
                return res(200, "Рейс выбран");
            }
            case "getRequest": {
                JsonObject r = request(a, num(p, "id"));
                JsonObject o = pick(r, TASK);
                o.add("route", pickAll(arr(r, "route"), POINT));
                return o;
            }
            case "statistic": {
                long from = Long.parseLong(q(p, "startDate")), to = Long.parseLong(q(p, "endDate"));
                if (from == to) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(from);
                    c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
                    from = c.getTimeInMillis();
                    to = from + 86399999L;
                }
                int sd = 0, stm = 0, rd = 0, rt = 0;
                for (JsonElement e : arr(a, "requests")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonElement t = r.get("startTime") != null && !r.get("startTime").isJsonNull() ? r.get("startTime") : r.get("plannedAtPointTime");
                    if (t == null || t.isJsonNull() || t.getAsLong() < from || t.getAsLong() > to) continue;
                    int d = intOr0(r.get("statisticDistance")), tm = intOr0(r.get("statisticTime"));
                    sd += d;
                    stm += tm;
                    if ("Выполнено".equals(s(r, "status"))) { rd += d; rt += tm; }
                }
                return obj("shiftDistance", sd, "shiftTime", stm, "requestDistance", rd, "requestTime", rt);
            }
            case "requestReject": {
                JsonObject r = request(a, num(p, "id"));
                r.addProperty("status", "Отменено");
                r.addProperty("statusComment", q(p, "message"));
                r.addProperty("rejectTime", Long.parseLong(q(p, "time")));
                return res(200, "Заявка отменена");
            }
            case "sendSos":
                arr(a, "sos").add(obj("message", q(p, "message"), "timeStamp", Long.parseLong(q(p, "timeStamp")), "lat", Double.parseDouble(q(p, "lat")),
                        "lon", Double.parseDouble(q(p, "lon")), "uuid", p.get("uuid")));
                return res(200, "Сигнал SOS принят");
            default: throw new Err(400, "Неизвестная команда " + cmd);
        }
    }

    static Object admin(String what, String body) throws IOException {
        switch (what) {
            case "reset": load(); return res(200, "reset");
            case "state": return st;
            case "init":
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) st.getAsJsonObject("init").add(e.getKey(), e.getValue());
                return st.getAsJsonObject("init");
            case "offline": offline = Boolean.parseBoolean(body.trim()); return res(200, "offline " + offline);
            case "message":
            case "notification": {
                JsonObject in = resolve("", JsonParser.parseString(body)).getAsJsonObject();
                JsonObject a = in.has("login") ? account(s(in, "login")) : arr(st, "accounts").get(0).getAsJsonObject();
                if (a == null) throw new Err(404, "Пользователь не найден");
                JsonArray list = arr(a, what.equals("message") ? "messages" : "notifications");
                JsonObject o = what.equals("message") ? pick(in, MSG) : pick(in, NOTE);
                o.addProperty("id", nextId(list));
                if (what.equals("message")) o.addProperty("direction", "IN");
                if (!in.has("time")) o.addProperty("time", System.currentTimeMillis());
                o.addProperty("viewed", false);
                if (what.equals("notification")) o.addProperty("reported", false);
                list.add(o);
                return o;
            }
            default: throw new Err(404, "Нет такого адреса");
        }
    }

    static JsonObject check(String user, String pass, boolean useSms) {
        for (JsonElement e : arr(st, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (user.equals(s(a, "login")) && pass.equals(s(a, "password"))) return a;
            if (!digits(user).isEmpty() && digits(user).equals(digits(s(a, "phone")))) {
                if (pass.equals(s(a, "pin"))) return a;
                if (pass.equals(s(a, "smsCode"))) {
                    if (useSms) a.remove("smsCode");
                    return a;
                }
            }
        }
        return null;
    }

    static JsonObject login(HttpExchange x, JsonObject a, Map<String, String> p) {
        JsonObject s = obj("id", rnd(8), "cookie", rnd(32), "login", s(a, "login"), "alive", true, "created", System.currentTimeMillis());
        arr(st, "sessions").add(s);
        x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + s(s, "cookie") + "; Path=/");
        if (p.get("uuid") != null) st.getAsJsonObject("devices").addProperty(p.get("uuid"), s(a, "login"));
        st.addProperty("lastLogin", s(a, "login"));
        return s;
    }

    static String page(JsonObject a, JsonObject s) {
        StringBuilder roles = new StringBuilder();
        List<JsonElement> ids = new ArrayList<>();
        ids.add(a.get("role"));
        for (JsonElement r : arr(a, "roles")) if (!r.equals(a.get("role"))) ids.add(r);
        for (JsonElement id : ids) {
            JsonObject r = find(arr(st, "roles"), "id", id.getAsString());
            roles.append(roles.length() > 0 ? "," : "").append("{\"name\":").append(G.toJson(s(r, "name"))).append(",\"id\":").append(id).append("}");
        }
        String head = "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>Мониторинг</title>\n<script type=\"text/javascript\">\nvar jspName = 'main';\n";
        return head + "var sessId = '" + s(s, "id") + "';\n"
                + "Orgs.ownerOrgRoleObjects = [" + roles + "];\n"
                + "Orgs.currentOrgName = '" + s(org(a.get("org").getAsInt()), "name") + "';\n"
                + "var userName = '" + s(a, "name") + "';\n</script>\n</head>\n<body></body>\n</html>\n";
    }

    static JsonObject session(HttpExchange x, Map<String, String> p) {
        JsonObject s = find(arr(st, "sessions"), "id", p.get("sess"));
        String cookies = x.getRequestHeaders().getFirst("Cookie");
        if (s == null && cookies != null && !p.containsKey("sess")) {
            Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookies);
            if (m.find()) s = find(arr(st, "sessions"), "cookie", m.group(1));
        }
        return s == null || !s.get("alive").getAsBoolean() ? null : s;
    }

    static JsonObject device(Map<String, String> p) {
        JsonElement login = p.get("uuid") != null ? st.getAsJsonObject("devices").get(p.get("uuid")) : st.get("lastLogin");
        return login == null || login.isJsonNull() ? null : account(login.getAsString());
    }

    static Object logout(JsonObject a, Map<String, String> p, String via, String sess) {
        if (p.get("uuid") != null) st.getAsJsonObject("devices").remove(p.get("uuid"));
        if (s(a, "login").equals(s(st, "lastLogin"))) st.add("lastLogin", JsonNull.INSTANCE);
        arr(st, "logouts").add(obj("login", s(a, "login"), "uuid", p.get("uuid"), "sess", sess, "via", via, "time", System.currentTimeMillis()));
        return res(200, "OK");
    }

    static JsonObject account(String login) { return find(arr(st, "accounts"), "login", login); }

    static JsonObject byPhone(String phone) {
        for (JsonElement e : arr(st, "accounts"))
            if (!digits(phone).isEmpty() && digits(phone).equals(digits(s(e.getAsJsonObject(), "phone")))) return e.getAsJsonObject();
        throw new Err(404, "Телефон не найден");
    }

    static JsonObject request(JsonObject a, int id) {
        JsonObject r = find(arr(a, "requests"), "id", String.valueOf(id));
        if (r == null) throw new Err(404, "Заявка не найдена");
        return r;
    }

    static void orgs(JsonArray list, int level, Map<JsonObject, Integer> out) {
        for (JsonElement e : list) {
            out.put(e.getAsJsonObject(), level);
            orgs(arr(e.getAsJsonObject(), "children"), level + 1, out);
        }
    }

    static JsonObject org(int id) {
        Map<JsonObject, Integer> all = new LinkedHashMap<>();
        orgs(arr(st, "orgs"), 0, all);
        return all.keySet().stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    static String orgName(JsonObject car) { return s(org(car.get("org").getAsInt()), "name"); }

    static List<JsonObject> cars(JsonObject org) {
        Map<JsonObject, Integer> sub = new LinkedHashMap<>();
        orgs(single(org), 0, sub);
        Set<Integer> ids = new HashSet<>();
        sub.keySet().forEach(o -> ids.add(o.get("id").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : arr(st, "cars")) if (ids.contains(c.getAsJsonObject().get("org").getAsInt())) out.add(c.getAsJsonObject());
        return out;
    }

    static JsonObject car(JsonObject a, int idMO) {
        return cars(org(a.get("org").getAsInt())).stream().filter(c -> c.get("idMO").getAsInt() == idMO).findFirst().orElse(null);
    }

    static JsonObject carRow(JsonObject c) {
        JsonObject o = pick(c, CAR);
        o.addProperty("organization", orgName(c));
        return o;
    }

    static JsonArray tree(JsonArray orgs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : orgs) {
            JsonObject o = pick(e.getAsJsonObject(), "name", "id", "iconSkin", "open");
            o.add("children", arr(e.getAsJsonObject(), "children").size() == 0 ? JsonNull.INSTANCE : tree(arr(e.getAsJsonObject(), "children")));
            out.add(o);
        }
        return out;
    }

    static List<JsonObject> sorted(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(e -> out.add(e.getAsJsonObject()));
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        return out;
    }

    static JsonArray page(List<JsonObject> list, int offset, int limit, String[] fields) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(offset, 0); i < list.size() && i - offset < limit; i++) out.add(pick(list.get(i), fields));
        return out;
    }

    static Object viewed(JsonArray list, String body) {
        JsonArray ids = JsonParser.parseString(body).getAsJsonArray();
        for (JsonElement e : list) if (ids.contains(e.getAsJsonObject().get("id"))) e.getAsJsonObject().addProperty("viewed", true);
        return res(200, "OK");
    }

    static JsonObject pick(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.add(f, src.has(f) ? src.get(f) : JsonNull.INSTANCE);
        return o;
    }

    static JsonArray pickAll(JsonArray list, String... fields) {
        JsonArray out = new JsonArray();
        list.forEach(e -> out.add(pick(e.getAsJsonObject(), fields)));
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject res(int code, String message) { return obj("code", code, "message", message); }

    static JsonArray arr(JsonObject o, String key) { return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray(); }

    static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        if (o != null) a.add(o);
        return a;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static String s(JsonObject o, String key) { return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString(); }

    static int intOr0(JsonElement e) { return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    static String q(Map<String, String> p, String key) {
        if (p.get(key) == null) throw new Err(400, "Нет параметра " + key);
        return p.get(key);
    }

    static int num(Map<String, String> p, String key) { return Integer.parseInt(q(p, key)); }

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    static String fmt(long t) { return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(t)); }

    static String rnd(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
        return b.toString();
    }

    static Map<String, String> parse(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null && !q.isEmpty()) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, UTF_8); }
}
