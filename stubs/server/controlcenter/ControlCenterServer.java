/*
 * Stand-in for the app's control-center server, the server that commands the background-music
 * speakers and the smart-home devices of a family group and that the phone polls for changes.
 * It is plain and in memory: the state is seeded from seed.json beside this file, every endpoint
 * of network/api/*Service.java is answered from that state and the request, and the poll flags of
 * QueryResponse are raised after each change. Events from the speaker side are public methods.
 */
package controlcenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ControlCenterServer {

    private static final String PREFIX = "/ESmartBGMS_CenterControl/";
    private static final String HOTWORD = "xmly_hotword.json";

    public static class Account {
        public String name;
        public String password;
        public String accountUuid;
        /** The phone that logged in last (the account's current phone), its model and login time. */
        public String phoneUDID;
        public String phoneModel;
        public String loginTime;
    }

    /** A group member: a speaker (relevanceType 2) or a phone account (relevanceType 1). */
    public static class Member {
        public int relevanceType;
        public String relevanceUuid;
        public String nickname;
        public int online;
    }

    public static class Group {
        public String groupUuid;
        public String groupName;
        public List<Member> members = new ArrayList<>();
    }

    /** A smart-home device hanging off a speaker (deviceUuid); identity is addrid + switchNumber. */
    public static class Device {
        public String deviceUuid;
        public String addrid;
        public String switchNumber;
        public String type;
        public String typeNumber;
        public String brand;
        public String brandNumber;
        public String alias;
        public String room;
        public String attach;
        public String statusInfo;
        public String info;
        public String control;
    }

    public static class Scene {
        public int id;
        public String groupUuid;
        public String patternName;
        public int runningState;
        public List<Device> patternDeviceList = new ArrayList<>();
    }

    public static class Like {
        public int id;
        public String contentType;
        public String programName;
        public String resourceId;
        public String album;
        public String albumId;
        public String artist;
        public String source;
    }

    /** Play status of a speaker, sent as the JSON string programInfo. */
    public static class Play {
        public String albumId;
        public String trackId;
        public boolean playState;
        public String playTitle;
        public String playName;
        public int playType;
        public int volume;
    }

    public static class Warning {
        public String deviceUuid;
        public String createTime;
        public String nickname;
        public String control;
    }

    /** Everything the server holds; the seeded part comes from seed.json. */
    public static class State {
        public List<Account> accounts = new ArrayList<>();
        public List<Group> groups = new ArrayList<>();
        public List<Device> devices = new ArrayList<>();
        public List<Scene> scenes = new ArrayList<>();
        public Map<String, Play> playStatus = new HashMap<>();
        /** Likes per accountUuid. */
        public Map<String, List<Like>> likes = new HashMap<>();
        public JsonObject latestVersion;
        public JsonObject recommend;
        public JsonArray hotwords;
        public List<Map<String, String>> feedback = new ArrayList<>();
        /** Last verification code sent, per phone number. */
        public Map<String, String> codes = new HashMap<>();
    }

    /** What one phone session (account + phoneUDID) has yet to be told. */
    public static class Session {
        public String accountUuid;
        public String phoneUDID;
        /** Raised poll flags as "name=value", in the order raised; each is reported once. */
        public Set<String> raised = new LinkedHashSet<>();
        public List<Member> changedMembers = new ArrayList<>();
        public List<String> leftMembers = new ArrayList<>();
        public List<Device> insertedDevices = new ArrayList<>();
        public List<Device> updatedDevices = new ArrayList<>();
        public List<Device> deletedDevices = new ArrayList<>();
        public List<Device> switchStates = new ArrayList<>();
        public List<Warning> warnings = new ArrayList<>();
    }

    /** One request as received: the path, the raw query and the query and form parameters merged. */
    public static class Request {
        public final String path;
        public final String query;
        public final Map<String, String> params;

        public Request(String path, String query, Map<String, String> params) {
            this.path = path;
            this.query = query;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;

    public final State state;
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public ControlCenterServer() {
        InputStream in = ControlCenterServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not on the class path");
        }
        state = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        // Scene entries in the seed name only the device and its action; the rest comes from the device.
        for (Scene scene : state.scenes) {
            List<Device> list = new ArrayList<>();
            for (Device e : scene.patternDeviceList) {
                Device d = device(e.deviceUuid, e.addrid, e.switchNumber);
                list.add(d == null ? e : sceneEntry(d, e.control));
            }
            scene.patternDeviceList = list;
        }
    }

    public static ControlCenterServer start(int port) {
        ControlCenterServer server = new ControlCenterServer();
        try {
            // This binds to the loopback address only, unlike the real control center, which
            // phones on other devices reach over the network. Only clients on this host can
            // connect.
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ControlCenterServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(body.toString("UTF-8"), params);
            requests.add(new Request(path, ex.getRequestURI().getRawQuery(), params));
            String out = null;
            if (path.endsWith(HOTWORD) && "GET".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    out = state.hotwords.toString();
                }
            } else if (path.startsWith(PREFIX) && "POST".equals(ex.getRequestMethod())) {
                Object reply;
                synchronized (this) {
                    reply = route(path.substring(PREFIX.length()), params);
                }
                if (reply != null) {
                    out = gson.toJson(reply);
                }
            }
            byte[] bytes = (out == null ? "{\"status\":404,\"msg\":\"not found\"}" : out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static Map<String, Object> reply(int status, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", status == 0 ? "success" : "failed");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(0, data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Object route(String path, Map<String, String> p) {
        String acc = p.get("accountUuid");
        switch (path) {
            case "account/check":
                return reply(account(p.get("name")) == null ? 0 : 1002, null);
            case "account/sendregistercode":
            case "account/sendresetcode": {
                String code = String.format("%06d", random.nextInt(1000000));
                state.codes.put(p.get("phoneNumber"), code);
                return ok(map("code", code));
            }
            case "account/register/v1":
                return register(p.get("name"), p.get("password"), p.get("code"));
            case "account/resetPassword": {
                Account a = account(p.get("name"));
                if (a == null) {
                    return reply(1002, null);
                }
                if (!codeMatches(p.get("name"), p.get("code"))) {
                    return reply(1001, null);
                }
                a.password = p.get("password");
                return ok(null);
            }
            case "account/login/v1":
                return login(p.get("name"), p.get("password"), p.get("phoneUDID"), p.get("phoneModel"));
            case "cellphone/keep/polling/v2":
                return poll(acc, p.get("phoneUDID"));
            case "groupMember/jionGroupMember/account":
                return join(acc, p.get("groupUuid"));
            case "groupMember/listGroupMember": {
                Group g = group(p.get("groupUuid"));
                return g == null ? reply(1002, new ArrayList<Member>()) : ok(g.members);
            }
            case "groupMember/leaveGroup/account": {
                Group g = groupOf(acc);
                if (g == null) {
                    return reply(1002, null);
                }
                removeMember(g, acc);
                return ok(null);
            }
            case "groupMember/updateNickName": {
                Group g = group(p.get("groupUuid"));
                Member m = g == null ? null : member(g, p.get("relevanceUuid"));
                if (m == null) {
                    return reply(1002, null);
                }
                m.nickname = p.get("nickname");
                memberChanged(g, m);
                return ok(null);
            }
            case "cellphone/refreshData/device": {
                Session s = session(acc);
                return ok(drain(s == null ? null : s.changedMembers));
            }
            case "cellphone/refreshData/device/delete": {
                // The app removes only data[0], so one member is handed out per flag.
                Session s = session(acc);
                List<String> list = new ArrayList<>();
                if (s != null && !s.leftMembers.isEmpty()) {
                    list.add(s.leftMembers.remove(0));
                    if (!s.leftMembers.isEmpty()) {
                        s.raised.add("isDeviceStatus=2");
                    }
                }
                return ok(list);
            }
            case "cellphone/refreshData/memberOnlineStatus": {
                List<Object> list = new ArrayList<>();
                Group g = groupOf(acc);
                if (g != null) {
                    for (Member m : g.members) {
                        list.add(map("memberUuid", m.relevanceUuid, "onlineStatus", m.online));
                    }
                }
                return ok(list);
            }
            case "cellphone/refreshData/showProgram": {
                List<Object> list = new ArrayList<>();
                Group g = groupOf(acc);
                if (g != null) {
                    for (Member m : g.members) {
                        if (m.relevanceType == 2) {
                            Play play = state.playStatus.get(m.relevanceUuid);
                            list.add(map("deviceUuid", m.relevanceUuid, "programInfo", play == null ? null : gson.toJson(play)));
                        }
                    }
                }
                return ok(list);
            }
            case "cellphone/houseDevice/AllSmartHome": {
                Group g = group(p.get("groupUuid"));
                return g == null ? reply(1002, new ArrayList<Device>()) : ok(devicesOf(g));
            }
            case "cellphone/pattern/list": {
                List<Scene> list = new ArrayList<>();
                for (Scene scene : state.scenes) {
                    if (scene.groupUuid.equals(p.get("groupUuid"))) {
                        list.add(scene);
                    }
                }
                return ok(list);
            }
            case "cellphone/control/add":
                return control(acc, p.get("deviceUuid"), parseObject(p.get("control")));
            case "cellphone/control/add/pattern":
                return runScene(acc, parseObject(p.get("control")));
            case "device/pattern/patternSwitch/add":
                return sceneDeviceAdd(p);
            case "device/pattern/patternSwitch/delete":
                return sceneDeviceDelete(p);
            case "cellphone/refreshData/houseDevice": {
                // Serves both inserts (flag 1) and updates (flag 2); the app calls it once per flag.
                Session s = session(acc);
                return ok(drain(s == null ? null : !s.insertedDevices.isEmpty() ? s.insertedDevices : s.updatedDevices));
            }
            case "cellphone/refreshData/houseDevice/delete": {
                Session s = session(acc);
                return ok(drain(s == null ? null : s.deletedDevices));
            }
            case "cellphone/refreshData/housedevice/statusInfo": {
                Session s = session(acc);
                return ok(drain(s == null ? null : s.switchStates));
            }
            case "cellphone/refreshData/warning": {
                Session s = session(acc);
                return ok(drain(s == null ? null : s.warnings));
            }
            case "cellphone/userChooes/add":
                return demand(p);
            case "cellphone/collect/program/list": {
                List<Like> likes = state.likes.get(acc);
                return ok(likes == null ? new ArrayList<Like>() : likes);
            }
            case "cellphone/collect/program/add":
                return addLike(acc, p);
            case "cellphone/collect/program/delete": {
                List<Like> likes = state.likes.get(acc);
                Like like = likes == null ? null : like(likes, p.get("id"));
                if (like == null) {
                    return reply(1002, null);
                }
                likes.remove(like);
                return ok(null);
            }
            case "cellphone/feedback/add":
                state.feedback.add(new LinkedHashMap<>(p));
                return ok(null);
            case "cellphone/app/upgrade":
                return olderThan(p.get("appVersion"), state.latestVersion.get("version").getAsString())
                        ? ok(state.latestVersion) : reply(1002, null);
            case "cellphone/images/get":
                return ok(state.recommend);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts

    private Object register(String name, String password, String code) {
        if (account(name) != null) {
            return reply(1002, null);
        }
        if (!codeMatches(name, code)) {
            return reply(1001, null);
        }
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.accountUuid = UUID.randomUUID().toString();
        state.accounts.add(a);
        return ok(map("accountUuid", a.accountUuid));
    }

    private boolean codeMatches(String name, String code) {
        String sent = state.codes.get(name);
        return sent != null && sent.equals(code);
    }

    private Object login(String name, String password, String phoneUDID, String phoneModel) {
        Account a = account(name);
        if (a == null || !a.password.equals(password)) {
            return reply(1002, null);
        }
        a.phoneUDID = phoneUDID;
        a.phoneModel = phoneModel;
        a.loginTime = now();
        Session s = new Session();
        s.accountUuid = a.accountUuid;
        s.phoneUDID = phoneUDID;
        sessions.put(a.accountUuid + "|" + phoneUDID, s);
        Group g = groupOf(a.accountUuid);
        Object info = g == null ? null
                : map("groupUuid", g.groupUuid, "groupName", g.groupName, "nickname", member(g, a.accountUuid).nickname);
        return ok(map("accountUuid", a.accountUuid, "groupInfo", info));
    }

    private Object poll(String accountUuid, String phoneUDID) {
        Account a = accountByUuid(accountUuid);
        Map<String, Object> flags = map("deviceOnline", 0, "isDeviceStatus", 0, "isWarning", 0, "isGroup", 0,
                "isShowProgram", 0, "isSwitchStatus", 0, "isHouseDeviceStatus", 0, "isPattern", 0);
        if (a == null) {
            return reply(1002, flags);
        }
        if (a.phoneUDID != null && !a.phoneUDID.equals(phoneUDID)) {
            return reply(1024, map("phoneModel", a.phoneModel, "dropTime", a.loginTime));
        }
        String key = accountUuid + "|" + phoneUDID;
        Session s = sessions.get(key);
        if (s == null) {
            s = new Session();
            s.accountUuid = accountUuid;
            s.phoneUDID = phoneUDID;
            sessions.put(key, s);
        }
        // Each raised flag is reported once; of two values of one flag the older goes first.
        for (Iterator<String> it = s.raised.iterator(); it.hasNext(); ) {
            String[] f = it.next().split("=");
            if ((Integer) flags.get(f[0]) == 0) {
                flags.put(f[0], Integer.parseInt(f[1]));
                it.remove();
            }
        }
        return ok(flags);
    }

    // ---------------------------------------------------------------------------------------------
    // Group

    private Object join(String accountUuid, String groupUuid) {
        Account a = accountByUuid(accountUuid);
        Group g = group(groupUuid);
        if (a == null || g == null) {
            return reply(1002, null);
        }
        Group old = groupOf(accountUuid);
        if (old != null && old != g) {
            removeMember(old, accountUuid);
        }
        if (old != g) {
            addMember(g, 1, accountUuid, a.name, 1);
        }
        return ok(map("groupUuid", g.groupUuid, "groupName", g.groupName));
    }

    private void addMember(Group g, int type, String uuid, String nickname, int online) {
        Member m = member(g, uuid);
        if (m == null) {
            m = new Member();
            m.relevanceType = type;
            m.relevanceUuid = uuid;
            g.members.add(m);
        }
        m.nickname = nickname;
        m.online = online;
        memberChanged(g, m);
    }

    /** A joined or renamed member, for the group's other sessions (isDeviceStatus 1). */
    private void memberChanged(Group g, Member m) {
        for (Session s : raise(g, m.relevanceUuid, "isDeviceStatus=1")) {
            if (!s.changedMembers.contains(m)) {
                s.changedMembers.add(m);
            }
        }
    }

    private void removeMember(Group g, String uuid) {
        Member m = member(g, uuid);
        if (m == null) {
            return;
        }
        g.members.remove(m);
        for (Session s : raise(g, uuid, "isDeviceStatus=2")) {
            s.changedMembers.remove(m);
            s.leftMembers.add(uuid);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Smart home and player

    private Object control(String accountUuid, String deviceUuid, JsonObject c) {
        int useType = c.has("useType") ? c.get("useType").getAsInt() : -1;
        String st = str(c, "state");
        String value = str(c, "stringValue");
        if (useType == 11 || useType == 12 || useType == 13) {
            Member speaker = speaker(deviceUuid);
            if (speaker == null) {
                return reply(1002, null);
            }
            Play play = state.playStatus.get(deviceUuid);
            if (play == null) {
                play = new Play();
                state.playStatus.put(deviceUuid, play);
            }
            if (useType == 11) {
                if ("volume".equals(st)) {
                    play.volume = Integer.parseInt(value);
                } else {
                    play.playState = !"pause".equals(value);
                }
            } else {
                Like like = null;
                List<Like> likes = state.likes.get(accountUuid);
                for (int i = 0; likes != null && i < likes.size() && like == null; i++) {
                    Like l = likes.get(i);
                    boolean hit = useType == 12
                            ? eq(l.programName, str(c, "title")) && eq(l.artist, str(c, "artist"))
                            : eq(l.albumId, str(c, "albumId")) && eq(l.resourceId, str(c, "voiceId"));
                    like = hit ? l : null;
                }
                if (like == null) {
                    return reply(1002, null);
                }
                play.playType = useType == 12 ? 1 : 4;
                play.playTitle = useType == 12 ? like.programName : like.album;
                play.playName = useType == 12 ? like.artist : like.programName;
                play.albumId = useType == 12 ? null : like.albumId;
                play.trackId = useType == 12 ? null : like.resourceId;
                play.playState = true;
            }
            raise(groupOf(deviceUuid), null, "isShowProgram=1");
            return ok(null);
        }
        Device d = device(deviceUuid, str(c, "addrid"), str(c, "switchNumber"));
        if (d == null) {
            return reply(1002, null);
        }
        JsonObject change = new JsonObject();
        if (useType == 0 && "switch".equals(st)) {
            change.addProperty("isOpen", "open".equals(value));
        } else if (useType == 3 && "state".equals(st)) {
            change.addProperty("isOpen", "open".equals(value));
        } else if (useType == 3 && ("temp".equals(st) || "speed".equals(st) || "model".equals(st))) {
            change.addProperty(st, value);
        } else if (useType != 1) {
            return reply(1002, null);
        }
        if (change.size() > 0) {
            apply(d, change);
        }
        push(d);
        return ok(null);
    }

    private Object runScene(String accountUuid, JsonObject c) {
        Group g = groupOf(accountUuid);
        Scene scene = null;
        for (Scene s : state.scenes) {
            if (g != null && s.groupUuid.equals(g.groupUuid) && s.patternName.equals(str(c, "stringValue"))) {
                scene = s;
            }
        }
        if (scene == null) {
            return reply(1002, null);
        }
        for (Device e : scene.patternDeviceList) {
            Device d = device(e.deviceUuid, e.addrid, e.switchNumber);
            if (d != null) {
                apply(d, parseObject(e.control));
                push(d);
            }
        }
        return ok(null);
    }

    private Object sceneDeviceAdd(Map<String, String> p) {
        Scene scene = scene(p.get("groupPatternId"));
        Device d = device(p.get("deviceUuid"), p.get("addrid"), p.get("switchNumber"));
        if (scene == null || d == null) {
            return reply(1002, null);
        }
        Device e = sceneDevice(scene, d.deviceUuid, d.addrid, d.switchNumber);
        if (e == null) {
            scene.patternDeviceList.add(sceneEntry(d, p.get("control")));
        } else {
            e.control = p.get("control");
        }
        raise(group(scene.groupUuid), null, "isPattern=1");
        return ok(null);
    }

    private Object sceneDeviceDelete(Map<String, String> p) {
        Scene scene = scene(p.get("groupPatternId"));
        Device e = scene == null ? null : sceneDevice(scene, p.get("deviceUuid"), p.get("addrid"), p.get("switchNumber"));
        if (e == null) {
            return reply(1002, null);
        }
        scene.patternDeviceList.remove(e);
        raise(group(scene.groupUuid), null, "isPattern=1");
        return ok(null);
    }

    private Object demand(Map<String, String> p) {
        List<String> done = new ArrayList<>();
        for (String uuid : String.valueOf(p.get("deviceUuidList")).split(",")) {
            if (speaker(uuid.trim()) == null) {
                continue;
            }
            Play play = state.playStatus.get(uuid.trim());
            if (play == null) {
                play = new Play();
                state.playStatus.put(uuid.trim(), play);
            }
            play.playType = 4;
            play.playTitle = p.get("albumName");
            play.playName = p.get("voiceName");
            play.albumId = p.get("album");
            play.trackId = p.get("voice");
            play.playState = true;
            done.add(uuid.trim());
        }
        if (done.isEmpty()) {
            return reply(1002, null);
        }
        for (String uuid : done) {
            raise(groupOf(uuid), null, "isShowProgram=1");
        }
        return ok(null);
    }

    private Object addLike(String accountUuid, Map<String, String> p) {
        if (accountByUuid(accountUuid) == null) {
            return reply(1002, null);
        }
        List<Like> likes = state.likes.get(accountUuid);
        if (likes == null) {
            likes = new ArrayList<>();
            state.likes.put(accountUuid, likes);
        }
        int id = 0;
        for (List<Like> list : state.likes.values()) {
            for (Like l : list) {
                id = Math.max(id, l.id);
            }
        }
        Like like = new Like();
        like.id = id + 1;
        like.contentType = p.get("contentType");
        like.programName = p.get("programName");
        like.resourceId = p.get("resourceId");
        like.album = p.get("album");
        like.albumId = p.get("albumId");
        like.artist = p.get("artist");
        like.source = p.get("source");
        likes.add(like);
        return ok(null);
    }

    /** Merges a change ({"isOpen":..} or AC keys) into the device's statusInfo; temp is kept a number. */
    private void apply(Device d, JsonObject change) {
        JsonObject status = parseObject(d.statusInfo);
        for (Map.Entry<String, JsonElement> e : change.entrySet()) {
            if ("temp".equals(e.getKey()) && e.getValue().isJsonPrimitive()) {
                status.addProperty("temp", Integer.parseInt(e.getValue().getAsString()));
            } else {
                status.add(e.getKey(), e.getValue());
            }
        }
        d.statusInfo = status.toString();
    }

    /** The device's new state for the group's sessions (isSwitchStatus 1). */
    private void push(Device d) {
        Device e = new Device();
        e.deviceUuid = d.deviceUuid;
        e.addrid = d.addrid;
        e.switchNumber = d.switchNumber;
        e.info = d.statusInfo;
        for (Session s : raise(groupOf(d.deviceUuid), null, "isSwitchStatus=1")) {
            s.switchStates.add(e);
        }
    }

    /** Hands out a pending list and clears it. */
    private static <T> List<T> drain(List<T> from) {
        List<T> list = new ArrayList<>();
        if (from != null) {
            list.addAll(from);
            from.clear();
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // Events from the speaker and device side

    /** A speaker (relevanceType 2) or a phone account (relevanceType 1) joins the group. */
    public synchronized void memberJoins(String groupUuid, int relevanceType, String relevanceUuid, String nickname) {
        addMember(group(groupUuid), relevanceType, relevanceUuid, nickname, 1);
    }

    public synchronized void memberRenamed(String groupUuid, String relevanceUuid, String nickname) {
        Group g = group(groupUuid);
        Member m = member(g, relevanceUuid);
        m.nickname = nickname;
        memberChanged(g, m);
    }

    public synchronized void memberLeaves(String groupUuid, String relevanceUuid) {
        removeMember(group(groupUuid), relevanceUuid);
    }

    public synchronized void speakerOnline(String speakerUuid, boolean online) {
        Group g = groupOf(speakerUuid);
        member(g, speakerUuid).online = online ? 1 : 0;
        raise(g, null, "deviceOnline=1");
    }

    /** A warning goes off on a speaker, e.g. deviceName 烟感. */
    public synchronized void warning(String speakerUuid, String deviceName) {
        Group g = groupOf(speakerUuid);
        JsonObject control = new JsonObject();
        control.addProperty("deviceName", deviceName);
        Warning w = new Warning();
        w.deviceUuid = speakerUuid;
        w.createTime = now();
        w.nickname = member(g, speakerUuid).nickname;
        w.control = control.toString();
        for (Session s : raise(g, null, "isWarning=1")) {
            s.warnings.add(w);
        }
    }

    public synchronized void deviceInserted(Device d) {
        state.devices.add(d);
        for (Session s : raise(groupOf(d.deviceUuid), null, "isHouseDeviceStatus=1")) {
            s.insertedDevices.add(d);
        }
    }

    /** Replaces the device with the same deviceUuid, addrid and switchNumber. */
    public synchronized void deviceUpdated(Device d) {
        Device old = device(d.deviceUuid, d.addrid, d.switchNumber);
        state.devices.set(state.devices.indexOf(old), d);
        for (Session s : raise(groupOf(d.deviceUuid), null, "isHouseDeviceStatus=2")) {
            s.updatedDevices.add(d);
        }
    }

    public synchronized void deviceDeleted(String deviceUuid, String addrid, String switchNumber) {
        Device d = device(deviceUuid, addrid, switchNumber);
        state.devices.remove(d);
        for (Session s : raise(groupOf(deviceUuid), null, "isHouseDeviceStatus=3")) {
            s.deletedDevices.add(d);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Look-ups, also for tests

    public synchronized Account account(String name) {
        for (Account a : state.accounts) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByUuid(String accountUuid) {
        for (Account a : state.accounts) {
            if (a.accountUuid.equals(accountUuid)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Group group(String groupUuid) {
        for (Group g : state.groups) {
            if (g.groupUuid.equals(groupUuid)) {
                return g;
            }
        }
        return null;
    }

    /** The group that has this account or speaker as a member, or null. */
    public synchronized Group groupOf(String relevanceUuid) {
        for (Group g : state.groups) {
            if (member(g, relevanceUuid) != null) {
                return g;
            }
        }
        return null;
    }

    public synchronized Device device(String deviceUuid, String addrid, String switchNumber) {
        for (Device d : state.devices) {
            if (eq(d.deviceUuid, deviceUuid) && eq(d.addrid, addrid) && eq(d.switchNumber, switchNumber)) {
                return d;
            }
        }
        return null;
    }

    /** The session of the account's current phone, or null. */
    public synchronized Session session(String accountUuid) {
        Account a = accountByUuid(accountUuid);
        return a == null ? null : sessions.get(accountUuid + "|" + a.phoneUDID);
    }

    private static Member member(Group g, String uuid) {
        if (g != null) {
            for (Member m : g.members) {
                if (m.relevanceUuid.equals(uuid)) {
                    return m;
                }
            }
        }
        return null;
    }

    private Member speaker(String uuid) {
        Member m = member(groupOf(uuid), uuid);
        return m != null && m.relevanceType == 2 ? m : null;
    }

    private List<Device> devicesOf(Group g) {
        List<Device> list = new ArrayList<>();
        for (Device d : state.devices) {
            Member m = member(g, d.deviceUuid);
            if (m != null && m.relevanceType == 2) {
                list.add(d);
            }
        }
        return list;
    }

    /** Raises a flag on the sessions of the group's accounts but the one named by except; returns them. */
    private List<Session> raise(Group g, String except, String flag) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (g != null && member(g, s.accountUuid) != null && !s.accountUuid.equals(except)) {
                s.raised.add(flag);
                list.add(s);
            }
        }
        return list;
    }

    private Scene scene(String id) {
        for (Scene s : state.scenes) {
            if (String.valueOf(s.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static Device sceneDevice(Scene scene, String deviceUuid, String addrid, String switchNumber) {
        for (Device e : scene.patternDeviceList) {
            if (eq(e.deviceUuid, deviceUuid) && eq(e.addrid, addrid) && eq(e.switchNumber, switchNumber)) {
                return e;
            }
        }
        return null;
    }

    private Device sceneEntry(Device d, String control) {
        Device e = gson.fromJson(gson.toJson(d), Device.class);
        e.statusInfo = null;
        e.info = null;
        e.control = control;
        return e;
    }

    private static Like like(List<Like> likes, String id) {
        for (Like l : likes) {
            if (String.valueOf(l.id).equals(id)) {
                return l;
            }
        }
        return null;
    }

    private static JsonObject parseObject(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Numeric comparison of dot-separated versions. */
    static boolean olderThan(String version, String latest) {
        String[] a = String.valueOf(version).split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
