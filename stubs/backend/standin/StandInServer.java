// A stand-in for the app's backend, which can't be had: an in-memory HTTP server for tests and local runs.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 后端替身：内存状态的 HTTP/1.1 服务，/v1/ 下是应用接口，另外代答支付宝回调、七牛上传、
 * 更新包下载，以及经代理到达的外部主机（天眼查、豆果、图片 CDN）。所有状态由一把锁保护。
 * 传输层自己写在 ServerSocket 上：JDK 的 com.sun.net.httpserver 会把响应头名改成 "Norvaren-clock"，
 * 而应用按大小写精确匹配 "Norvaren-Clock"。
 */
public class StandInServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern MONEY = Pattern.compile("\\d+(\\.\\d*)?|\\.\\d+");

    static class User {
        long id, companyId, areaId;
        boolean banned, seller;
        String token, name, avatar, phone, cid, realName = "", alipayAccount = "";
        double money;
        Set<String> verified = new HashSet<>();

        JSONObject json() {
            return obj("userId", id, "name", name, "avatar", avatar, "phone", phone,
                    "companyId", companyId, "areaId", areaId, "userType", seller ? 1 : 0);
        }
    }

    static class Card {
        long id, sellerId, companyId, areaId;
        String createdAt;
        List<Food> foods = new ArrayList<>();
    }

    static class Food {
        long id;
        Card card;
        String name, image, price, startTake, endTake, endBook;
        int total, type;

        JSONObject json() {
            return obj("foodId", id, "foodName", name, "foodImage", image, "price", price, "totalNum", total,
                    "type", type, "startTake", startTake, "endTake", endTake, "endBook", endBook);
        }
    }

    static class Line {
        Food food;
        int qty;
    }

    static class Order {
        long id;
        User buyer;
        String createdAt, batchNo;
        int payType, payStatus;
        double total, paid;
        JSONObject packet;
        List<Line> lines = new ArrayList<>();
        Map<Long, String> remarks = new HashMap<>();
    }

    static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private ServerSocket socket;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());
    private final Random random = new Random();
    private String clock;
    private long seq = 1000;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Long, JSONObject> companies = new LinkedHashMap<>();
    private final Map<Long, JSONObject> areas = new LinkedHashMap<>();
    private final Map<Long, JSONObject> exts = new HashMap<>();
    private final List<JSONObject> registry = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<Long, List<JSONObject>> packets = new HashMap<>();
    private JSONObject campaign;
    private int campaignVersion;
    private final Map<String, String> sms = new HashMap<>();
    private final Set<String> qiniuTokens = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String[]> recipes = new ArrayList<>();
    private final Map<String, byte[]> recipeFiles = new HashMap<>();
    private JSONObject update;
    private String updateFile;
    private byte[] apk;
    private final Map<String, List<JSONObject>> records = new HashMap<>();

    // ---- life cycle ----

    /** Binds 127.0.0.1 on a free port; the server threads are daemons. */
    public static StandInServer start() {
        final StandInServer s = new StandInServer();
        try {
            s.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Threads inherit the daemon flag: the acceptor is a daemon, and so are the connection threads it makes.
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!s.socket.isClosed()) {
                    try {
                        final Socket c = s.socket.accept();
                        s.open.add(c);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                s.serve(c);
                            }
                        }, "standin-http").start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return s;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String apiHost() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public void stop() {
        try {
            socket.close();
            synchronized (open) {
                for (Socket c : open) {
                    c.close();
                }
            }
        } catch (IOException e) {
            // already closed
        }
    }

    // ---- seeding and reading ----

    /** Forgets everything stored, as a new server would; the port stays. */
    public synchronized void reset() {
        clock = null;
        campaign = null;
        campaignVersion = 0;
        update = null;
        updateFile = null;
        apk = null;
        for (Map<?, ?> map : Arrays.<Map<?, ?>>asList(users, companies, areas, exts, packets, sms, images, recipeFiles, records)) {
            map.clear();
        }
        for (java.util.Collection<?> list : Arrays.<java.util.Collection<?>>asList(registry, cards, orders, qiniuTokens, recipes)) {
            list.clear();
        }
    }

    /** Fixes the server clock ("yyyy-MM-dd HH:mm:ss"); null returns to the real local time. */
    public synchronized void setClock(String time) {
        clock = time;
    }

    public synchronized void addCompany(long id, String name, String base) {
        companies.put(id, obj("id", id, "name", name, "base", base));
    }

    public synchronized void addArea(long id, String areaName, String city) {
        areas.put(id, obj("id", id, "areaName", areaName, "city", city));
    }

    /** A company of the registry the tianyancha stand-in searches. */
    public synchronized void addRegistryCompany(long id, String name, String base) {
        registry.add(obj("id", id, "name", name, "base", base));
    }

    /** A user found by that WeChat code on login; a given phone counts as verified. Returns the user id. */
    public synchronized long addUser(String wechatCode, String name, String avatar, String phone,
                                     long companyId, long areaId) {
        User u = newUser(wechatCode, name, avatar, phone);
        u.companyId = companyId;
        u.areaId = areaId;
        return u.id;
    }

    /** Bars a user: wechatlogin then answers 200 without a token. */
    public synchronized void banUser(long userId) {
        byId(userId).banned = true;
    }

    /** Sets a seller's pickup place and start price; returns the extendsId. */
    public synchronized long setPickup(long sellerId, String foodLocation, double startPrice) {
        return saveExt(sellerId, foodLocation, startPrice).getLongValue("extendsId");
    }

    /** A published card of a seller for a company and area (0 = none), created now; returns the cardId. */
    public synchronized long addCard(long sellerId, long companyId, long areaId) {
        return newCard(sellerId, companyId, areaId).id;
    }

    /** A dish on a card; times are "yyyy-MM-dd HH:mm:ss". Returns the foodId. */
    public synchronized long addFood(long cardId, String name, String image, String price, int stock, int type,
                                     String startTake, String endTake, String endBook) {
        for (Card c : cards) {
            if (c.id == cardId) {
                return newFood(c, name, image, price, stock, type, startTake, endTake, endBook).id;
            }
        }
        throw new IllegalArgumentException("no card " + cardId);
    }

    /** The current red-packet offer; version 0 means none. */
    public synchronized void setRedPacketCampaign(int version, long activityId, String name, int type, double money,
                                                  double minMoney, String endTime, int remainNum) {
        campaignVersion = version;
        campaign = packet(0, activityId, name, type, money, minMoney, endTime, remainNum);
    }

    /** Gives a user a red packet; returns its redPacketId. */
    public synchronized long givePacket(long userId, long activityId, String name, int type, double money,
                                        double minMoney, String endTime, int remainNum) {
        JSONObject k = packet(++seq, activityId, name, type, money, minMoney, endTime, remainNum);
        packets(userId).add(k);
        return seq;
    }

    /** A recipe image the douguo stand-in lists for that dish name and img-cdn.example serves. */
    public synchronized void addRecipeImage(String dishName, String file, byte[] bytes) {
        recipes.add(new String[]{dishName, file});
        recipeFiles.put(file, bytes);
    }

    /** The update common/config offers, its APK served under /download/; ver null clears it. */
    public synchronized void setUpdate(String ver, int force, String des, byte[] apk) {
        this.apk = apk;
        updateFile = "update-" + ver + ".apk";
        update = ver == null ? null : obj("ver", ver, "force", force, "des", des,
                "url", "http://127.0.0.1:" + port() + "/download/" + updateFile);
    }

    public synchronized void setBalance(long userId, double money) {
        byId(userId).money = money;
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The user's stored fields (userId, name, avatar, phone, companyId, areaId, token, cid), or null. */
    public synchronized JSONObject user(long userId) {
        User u = byId(userId);
        if (u == null) {
            return null;
        }
        JSONObject o = u.json();
        o.put("token", u.token);
        o.put("cid", u.cid);
        return o;
    }

    /** Every order as an OrderDetail (with "buyerId"), newest first. */
    public synchronized JSONArray orders() {
        JSONArray a = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject d = detail(orders.get(i));
            d.put("buyerId", orders.get(i).buyer.id);
            a.add(copy(d));
        }
        return a;
    }

    /** 1 paid, 0 unpaid, -1 no such order. */
    public synchronized int payStatus(long orderId) {
        Order o = order(orderId);
        return o == null ? -1 : o.payStatus;
    }

    public synchronized double balance(long userId) {
        return byId(userId).money;
    }

    /**
     * Append-only records by kind: "feed", "complain", "addLocation", "appinfo", "bindgetui", "withdrawals".
     * Each holds the request's fields plus userId (0 when logged out) and createdAt.
     */
    public synchronized List<JSONObject> records(String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : record(kind)) {
            list.add(copy(o));
        }
        return list;
    }

    // ---- transport ----

    /** One connection: HTTP/1.1 requests (origin or absolute form) answered in turn until closed. */
    private void serve(Socket c) {
        try {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; !(h = readLine(in)).isEmpty(); ) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(UTF8));
                    out.flush();
                }
                byte[] body = body(in, headers);
                Reply r;
                try {
                    URI uri = new URI(request[1]);
                    String host = uri.getHost();
                    if (host == null) {
                        host = headers.containsKey("host") ? headers.get("host").replaceAll(":\\d+$", "") : "";
                    }
                    synchronized (this) {
                        r = route(host, uri, headers, body);
                    }
                } catch (Exception e) {
                    r = fail(400, String.valueOf(e));
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || !line.endsWith("HTTP/1.1");
                out.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : " Error") + "\r\nNorvaren-Clock: " + now()
                        + "\r\nX-Reqid: " + UUID.randomUUID().toString().replace("-", "") + "\r\nContent-Type: "
                        + r.type + "\r\nContent-Length: " + r.body.length + (close ? "\r\nConnection: close" : "")
                        + "\r\n\r\n").getBytes(UTF8));
                out.write(r.body);
                out.flush();
                if (close) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection dropped or not HTTP
        } finally {
            open.remove(c);
            try {
                c.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private Reply route(String host, URI uri, Map<String, String> headers, byte[] body) {
        String path = uri.getPath();
        switch (host) {
            case "tianyancha.com":
            case "www.tianyancha.com":
                return tianyancha(path);
            case "www.douguo.com":
                return douguo(path);
            case "img-cdn.example":
                String file = path.substring(path.indexOf('_') + 1);
                return recipeFiles.containsKey(file) ? bytes(recipeFiles.get(file), file)
                        : bytes(images.get(path.substring(1)), path);
            case "cdn.example":
            case "images.example":
                return bytes(images.get(path.substring(1)), path);
            default:
        }
        if ("/".equals(path)) {
            return upload(headers.get("content-type"), body);
        }
        if (path.startsWith("/download/")) {
            return bytes(path.substring(10).equals(updateFile) ? apk : null, path);
        }
        if (!path.startsWith("/v1/")) {
            return fail(404, "not found");
        }
        Map<String, String> p = params(uri.getRawQuery());
        p.putAll(params(new String(body, UTF8)));
        User u = byToken(headers.get("norvaren-token"));
        if (u != null && !empty(headers.get("cid"))) {
            u.cid = headers.get("cid");
        }
        return api(path.substring(4), p, u);
    }

    // ---- /v1/ ----

    private Reply api(String name, Map<String, String> p, User u) {
        switch (name) {
            case "user/wechatlogin": {
                String code = p.get("wechat_code");
                if (empty(code)) {
                    return fail(400, "no code");
                }
                User x = users.containsKey(code) ? users.get(code) : newUser(code, "微信用户", "", "");
                if (x.banned) {
                    return ok(obj("msg", "user banned"));
                }
                JSONObject o = x.json();
                o.put("token", x.token);
                return ok(o);
            }
            case "user/checkToken":
                return ok(obj("status", u == null ? 0 : 1));
            case "common/sendSms": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail(400, "bad phone");
                }
                String code;
                do {
                    code = String.format("%04d", random.nextInt(10000));
                } while (code.equals(sms.get(phone)));
                sms.put(phone, code);
                return ok(success());
            }
            case "common/verifyMobile": {
                String phone = p.get("phone");
                String code = sms.get(phone);
                if (code == null || !code.equals(p.get("code"))) {
                    return fail(400, "wrong code");
                }
                if (u != null) {
                    u.verified.add(phone);
                    u.phone = phone;
                }
                return ok(success());
            }
            case "common/getAllArea":
                return ok(obj("items", new JSONArray(new ArrayList<Object>(areas.values()))));
            case "common/searchCompany": {
                String q = p.get("company");
                JSONArray data = new JSONArray();
                for (JSONObject c : companies.values()) {
                    if (!empty(q) && c.getString("name").contains(q)) {
                        data.add(c);
                    }
                }
                return ok(obj("data", data, "pager", pager(data.size())));
            }
            case "common/addCompany": {
                JSONArray a = JSON.parseArray(p.get("data"));
                for (int i = 0; i < a.size(); i++) {
                    JSONObject c = a.getJSONObject(i);
                    addCompany(c.getLongValue("id"), c.getString("name").replace("<em>", "").replace("</em>", ""),
                            c.getString("base"));
                }
                return new Reply(200, "text/plain; charset=utf-8", new byte[0]);
            }
            case "common/config":
                return ok(update == null ? new JSONObject() : obj("update", update));
            case "common/getQiniuToken": {
                JSONObject policy = obj("scope", "standin", "deadline", System.currentTimeMillis() / 1000 + 3600);
                String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(UTF8));
                qiniuTokens.add(token);
                return ok(obj("token", token));
            }
            case "common/getRedPacket": {
                JSONArray items = new JSONArray();
                if (campaign != null && campaignVersion != 0) {
                    items.add(campaign);
                }
                return ok(obj("items", items, "version", campaign == null ? 0 : campaignVersion));
            }
            case "common/feed":
            case "common/complain":
            case "common/addLocation":
            case "common/appinfo":
            case "user/bindgetui":
                if (u != null && p.containsKey("cid")) {
                    u.cid = p.get("cid");
                }
                addRecord(name.substring(name.indexOf('/') + 1), u, new JSONObject(new LinkedHashMap<String, Object>(p)));
                return ok(success());
            case "user/setUserCompany":
            case "user/setUserArea": {
                boolean company = name.endsWith("Company");
                long id = num(p.get(company ? "com_id" : "areaId"));
                if (u == null) {
                    return ok(success());
                }
                if (!(company ? companies : areas).containsKey(id)) {
                    return fail(400, "unknown id");
                }
                if (company) {
                    u.companyId = id;
                } else {
                    u.areaId = id;
                }
                return ok(success());
            }
            case "seller/allfood":
                return allFood(num(p.get("company_id")), num(p.get("area_id")), "1".equals(p.get("type")) ? 1 : 0);
            case "notify/alipay":
                return notifyAlipay(p);
            default:
        }
        if (u == null) {
            return fail(401, "invalid token");
        }
        switch (name) {
            case "user/setUserPhone": {
                String phone = p.get("phone");
                if (!u.verified.contains(phone)) {
                    return fail(400, "phone not verified");
                }
                u.phone = phone;
                return ok(success());
            }
            case "user/storeUserRedPacket": {
                long activity = num(p.get("activity_id"));
                if (activity == 0) {
                    return ok(success());
                }
                if (campaign == null || campaign.getLongValue("activityId") != activity) {
                    return fail(400, "no such activity");
                }
                for (JSONObject k : packets(u.id)) {
                    if (k.getLongValue("activityId") == activity) {
                        return ok(success());
                    }
                }
                JSONObject k = copy(campaign);
                k.put("redPacketId", ++seq);
                packets(u.id).add(k);
                return ok(success());
            }
            case "user/account":
                return ok(obj("money", round(u.money), "realName", u.realName, "alipayAccount", u.alipayAccount));
            case "user/withdrawals":
                return withdraw(u, p);
            case "buyer/getRedPacket": {
                double total = -1;
                try {
                    total = Double.parseDouble(p.get("total_money"));
                } catch (RuntimeException e) {
                    // no total: list all
                }
                JSONArray items = new JSONArray();
                for (JSONObject k : packets(u.id)) {
                    if (usable(k, total >= Integer.MAX_VALUE ? -1 : total)) {
                        items.add(k);
                    }
                }
                return ok(obj("items", items));
            }
            case "buyer/orderFood":
                return orderFood(u, p);
            case "buyer/getOrder": {
                Order o = order(num(p.get("orderId")));
                if (o == null || o.buyer != u && sellerPart(o, u.id).isEmpty()) {
                    return fail(404, "no such order");
                }
                return ok(detail(o));
            }
            case "buyer/getAllOrder": {
                JSONArray items = new JSONArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).buyer == u) {
                        items.add(detail(orders.get(i)));
                    }
                }
                return ok(obj("items", items));
            }
            case "seller/getSellerFood":
                return sellerOrders(u, p);
            case "seller/getFoodMenu": {
                JSONArray items = new JSONArray();
                for (int i = cards.size() - 1; i >= 0; i--) {
                    Card c = cards.get(i);
                    if (c.sellerId == u.id) {
                        JSONArray foods = new JSONArray();
                        for (Food f : c.foods) {
                            foods.add(f.json());
                        }
                        items.add(obj("type", 1, "card", obj("cardId", c.id, "createdAt", c.createdAt),
                                "foods", foods, "extend", ext(u.id), "createdAt", c.createdAt));
                    }
                }
                return ok(obj("items", items));
            }
            case "seller/insertFoodExtra": {
                double start = money(p.get("start_price"));
                if (start < 0 || empty(p.get("food_location"))) {
                    return fail(400, "bad start price or location");
                }
                return ok(saveExt(u.id, p.get("food_location"), start));
            }
            case "seller/insertFoodCard":
                return insertFoodCard(u, p);
            default:
                return fail(404, "not found");
        }
    }

    private Reply allFood(long companyId, long areaId, int type) {
        Calendar day = calendar();
        day.add(Calendar.DAY_OF_MONTH, type);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        JSONArray data = new JSONArray();
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card c = cards.get(i);
            if (c.companyId != companyId || areaId > 0 && c.areaId != areaId) {
                continue;
            }
            JSONArray foods = new JSONArray();
            for (Food f : c.foods) {
                if (f.startTake.startsWith(date)) {
                    foods.add(f.json());
                }
            }
            if (!foods.isEmpty()) {
                data.add(obj("user", byId(c.sellerId).json(), "extend", ext(c.sellerId), "updatedAt", c.createdAt,
                        "foods", foods));
            }
        }
        return ok(obj("data", data, "pager", pager(data.size())));
    }

    private Reply insertFoodCard(User u, Map<String, String> p) {
        JSONObject x = exts.get(u.id);
        long companyId = num(p.get("company_id"));
        if (empty(u.phone) || x == null || x.getLongValue("extendsId") != num(p.get("extends_id"))
                || !companies.containsKey(companyId)) {
            return fail(400, "no phone, pickup place or company");
        }
        JSONArray a = JSON.parseArray(p.get("data"));
        if (a == null || a.isEmpty()) {
            return fail(400, "no food");
        }
        for (int i = 0; i < a.size(); i++) {
            JSONObject f = a.getJSONObject(i);
            String start = f.getString("startTake");
            String end = f.getString("endTake");
            String book = f.getString("endBook");
            if (money(f.getString("price")) < 0 || f.getIntValue("totalNum") < 1 || start == null || end == null
                    || book == null || start.compareTo(end) > 0 || book.compareTo(start) > 0) {
                return fail(400, "bad food " + i);
            }
        }
        long areaId = num(p.get("area_id"));
        Card c = newCard(u.id, companyId, areaId < 0 ? 0 : areaId);
        for (int i = 0; i < a.size(); i++) {
            JSONObject f = a.getJSONObject(i);
            newFood(c, f.getString("foodName"), f.getString("foodImage"), f.getString("price"),
                    f.getIntValue("totalNum"), f.getIntValue("type"), f.getString("startTake"),
                    f.getString("endTake"), f.getString("endBook"));
        }
        return ok(success());
    }

    private Reply orderFood(User u, Map<String, String> p) {
        JSONArray groups = JSON.parseArray(p.get("data"));
        Map<Food, Integer> qty = new LinkedHashMap<>();
        Map<Long, String> remarks = new HashMap<>();
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject g = groups.getJSONObject(i);
            JSONObject ue = g.getJSONObject("userExtends");
            String remark = ue == null ? null : ue.getString("remark");
            JSONArray fs = g.getJSONArray("foods");
            for (int j = 0; fs != null && j < fs.size(); j++) {
                Food f = food(fs.getJSONObject(j).getLongValue("foodId"));
                int n = fs.getJSONObject(j).getIntValue("localNum");
                if (f == null || n <= 0) {
                    return fail(400, "bad food");
                }
                qty.put(f, (qty.containsKey(f) ? qty.get(f) : 0) + n);
                if (!empty(remark)) {
                    remarks.put(f.card.sellerId, remark);
                }
            }
        }
        if (qty.isEmpty()) {
            return fail(400, "empty order");
        }
        String now = now();
        Map<Long, Double> sums = new HashMap<>();
        double total = 0;
        for (Map.Entry<Food, Integer> e : qty.entrySet()) {
            Food f = e.getKey();
            if (f.total < e.getValue() || f.endBook.compareTo(now) <= 0 || f.card.sellerId == u.id) {
                return fail(400, "sold out, closed or own dish: " + f.id);
            }
            double line = Double.parseDouble(f.price) * e.getValue();
            total += line;
            Double sum = sums.get(f.card.sellerId);
            sums.put(f.card.sellerId, (sum == null ? 0 : sum) + line);
        }
        for (Map.Entry<Long, Double> e : sums.entrySet()) {
            JSONObject x = exts.get(e.getKey());
            if (x != null && e.getValue() < x.getDoubleValue("startPrice") - 1e-9) {
                return fail(400, "below start price of seller " + e.getKey());
            }
        }
        JSONObject k = null;
        double paid = total;
        long packetId = num(p.get("red_packet_id"));
        if (packetId > 0) {
            for (JSONObject c : packets(u.id)) {
                if (c.getLongValue("redPacketId") == packetId) {
                    k = c;
                }
            }
            if (k == null || !usable(k, total)) {
                return fail(400, "red packet not usable");
            }
            paid = k.getIntValue("type") == 1 ? k.getDoubleValue("money") : total - k.getDoubleValue("money");
            k.put("remainNum", k.getIntValue("remainNum") - 1);
        }
        Order o = new Order();
        o.id = ++seq;
        o.buyer = u;
        o.createdAt = now;
        o.batchNo = now.replaceAll("\\D", "") + o.id;
        o.payType = (int) num(p.get("pay_type"));
        o.total = round(total);
        o.paid = round(Math.max(0.01, paid));
        o.packet = k == null ? null : copy(k);
        o.remarks = remarks;
        StringBuilder subject = new StringBuilder();
        for (Map.Entry<Food, Integer> e : qty.entrySet()) {
            Line l = new Line();
            l.food = e.getKey();
            l.qty = e.getValue();
            l.food.total -= l.qty;
            o.lines.add(l);
            subject.append(subject.length() == 0 ? "" : ",").append(l.food.name);
        }
        orders.add(o);
        String sign = "partner=\"standin\"&out_trade_no=\"" + o.batchNo + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + String.format("%.2f", o.paid) + "\"&notify_url=\"http://127.0.0.1:" + port()
                + "/v1/notify/alipay\"";
        return ok(obj("orderId", o.id, "sign", sign));
    }

    private Reply notifyAlipay(Map<String, String> p) {
        Order o = null;
        for (Order x : orders) {
            if (x.batchNo.equals(p.get("out_trade_no"))) {
                o = x;
            }
        }
        if (o == null) {
            return new Reply(400, "text/plain", "fail".getBytes(UTF8));
        }
        String status = p.get("trade_status");
        if (o.payStatus == 0 && ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))) {
            o.payStatus = 1;
            for (Line l : o.lines) {
                byId(l.food.card.sellerId).money += Double.parseDouble(l.food.price) * l.qty;
            }
        }
        return new Reply(200, "text/plain", "success".getBytes(UTF8));
    }

    /** The paid orders for the seller's dishes, newest first, one page (page, per_page; 1 and 20 by default). */
    private Reply sellerOrders(User u, Map<String, String> p) {
        JSONArray items = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            List<Line> mine = sellerPart(o, u.id);
            if (o.payStatus != 1 || mine.isEmpty()) {
                continue;
            }
            JSONArray foods = new JSONArray();
            double sum = 0;
            for (Line l : mine) {
                JSONObject f = l.food.json();
                f.put("orderNum", l.qty);
                foods.add(f);
                sum += Double.parseDouble(l.food.price) * l.qty;
            }
            items.add(obj("type", 2, "order", orderJson(o, sum), "user", o.buyer.json(), "foods", foods,
                    "remark", remark(o, u.id), "extend", ext(u.id), "orderPay", payJson(o), "createdAt", o.createdAt));
        }
        long page = Math.max(1, num(p.get("page")));
        long per = num(p.get("per_page")) > 0 ? num(p.get("per_page")) : 20;
        JSONArray shown = new JSONArray();
        for (long i = (page - 1) * per; i < items.size() && i < page * per; i++) {
            shown.add(items.get((int) i));
        }
        return ok(obj("items", shown, "pager", obj("currentPage", page, "lastPage", Math.max(1, (items.size() + per - 1) / per),
                "perPage", per, "total", items.size())));
    }

    private Reply withdraw(User u, Map<String, String> p) {
        double x = money(p.get("money"));
        if (x <= 0 || x > u.money * 0.9 + 0.005 || calendar().get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            return fail(400, "amount or day not allowed");
        }
        u.money = Math.max(0, u.money - x / 0.9);
        u.realName = p.get("real_name");
        u.alipayAccount = p.get("alipay_account");
        addRecord("withdrawals", u, obj("money", x, "deducted", round(x / 0.9), "realName", u.realName,
                "alipayAccount", u.alipayAccount));
        return ok(obj("msg", "success"));
    }

    // ---- outside hosts ----

    private Reply tianyancha(String path) {
        if (!path.startsWith("/realtime/") || !path.endsWith(".json")) {
            return fail(404, "not found");
        }
        String q = path.substring(10, path.length() - 5);
        JSONArray data = new JSONArray();
        for (JSONObject c : registry) {
            String n = c.getString("name");
            int i = q.isEmpty() ? -1 : n.indexOf(q);
            if (i >= 0) {
                data.add(obj("id", c.get("id"), "name", n.substring(0, i) + "<em>" + q + "</em>"
                        + n.substring(i + q.length()), "base", c.get("base")));
            }
        }
        return ok(obj("data", data));
    }

    private Reply douguo(String path) {
        String[] seg = path.split("/");
        if (seg.length != 5 || !"search".equals(seg[1]) || !"recipe".equals(seg[2])) {
            return fail(404, "not found");
        }
        int page = Math.max(0, (int) num(seg[4]));
        List<String[]> hits = new ArrayList<>();
        for (String[] r : recipes) {
            if (r[0].contains(seg[3])) {
                hits.add(r);
            }
        }
        StringBuilder html = new StringBuilder("<html><body>\n");
        for (int i = page * 20; i < Math.min(hits.size(), page * 20 + 20); i++) {
            html.append("<img src=\"http://img-cdn.example/200_").append(hits.get(i)[1]).append("\" alt=\"")
                    .append(hits.get(i)[0].replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                    .append("\">\n");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(UTF8));
    }

    /** Qiniu form upload: multipart fields token, key (optional) and file. */
    private Reply upload(String type, byte[] body) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return fail(400, "not multipart");
        }
        byte[] delim = ("--" + type.substring(b + 9).split(";")[0].replace("\"", "")).getBytes(UTF8);
        byte[] blank = "\r\n\r\n".getBytes(UTF8);
        Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            Matcher m = PART_NAME.matcher(new String(body, start, head - start, UTF8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, head + 4, next - 2));
            }
            at = next;
        }
        byte[] token = parts.get("token");
        byte[] file = parts.get("file");
        // Any token that common/getQiniuToken has issued is accepted, and the deadline in its
        // policy is never checked. Qiniu instead verifies the token's signature and rejects a
        // token whose put-policy deadline has passed.
        if (token == null || !qiniuTokens.contains(new String(token, UTF8))) {
            return json(401, obj("error", "invalid token"));
        }
        if (file == null) {
            return json(400, obj("error", "file not specified"));
        }
        // The hash here is the lowercase hex SHA-1 of the file bytes. Qiniu's hash is instead its
        // own etag of the file in URL-safe Base64, so hashes here, and keys that default to them,
        // differ in form from real ones.
        String hash = sha1(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), UTF8) : hash;
        images.put(hash, file);
        images.put(key, file);
        return ok(obj("hash", hash, "key", key));
    }

    // ---- state helpers ----

    private User newUser(String code, String name, String avatar, String phone) {
        User u = new User();
        u.id = ++seq;
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.name = name;
        u.avatar = avatar;
        u.phone = phone == null ? "" : phone;
        if (!u.phone.isEmpty()) {
            u.verified.add(u.phone);
        }
        users.put(code, u);
        return u;
    }

    private User byId(long id) {
        for (User u : users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private User byToken(String token) {
        for (User u : users.values()) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject saveExt(long userId, String location, double startPrice) {
        JSONObject x = exts.get(userId);
        if (x == null) {
            x = obj("extendsId", ++seq, "userId", userId, "createdAt", now());
            exts.put(userId, x);
        }
        byId(userId).seller = true;
        x.put("foodLocation", location);
        x.put("startPrice", startPrice);
        x.put("updatedAt", now());
        return x;
    }

    private JSONObject ext(long userId) {
        JSONObject x = exts.get(userId);
        return x != null ? x : obj("extendsId", 0, "userId", userId, "foodLocation", "", "startPrice", 0.0);
    }

    private Card newCard(long sellerId, long companyId, long areaId) {
        Card c = new Card();
        c.id = ++seq;
        c.sellerId = sellerId;
        byId(sellerId).seller = true;
        c.companyId = companyId;
        c.areaId = areaId;
        c.createdAt = now();
        cards.add(c);
        return c;
    }

    private Food newFood(Card c, String name, String image, String price, int stock, int type,
                         String startTake, String endTake, String endBook) {
        Food f = new Food();
        f.id = ++seq;
        f.card = c;
        f.name = name;
        f.image = image;
        f.price = price;
        f.total = stock;
        f.type = type;
        f.startTake = startTake;
        f.endTake = endTake;
        f.endBook = endBook;
        c.foods.add(f);
        return f;
    }

    private Food food(long id) {
        for (Card c : cards) {
            for (Food f : c.foods) {
                if (f.id == id) {
                    return f;
                }
            }
        }
        return null;
    }

    private Order order(long id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    private List<Line> sellerPart(Order o, long sellerId) {
        List<Line> mine = new ArrayList<>();
        for (Line l : o.lines) {
            if (l.food.card.sellerId == sellerId) {
                mine.add(l);
            }
        }
        return mine;
    }

    private List<JSONObject> packets(long userId) {
        if (!packets.containsKey(userId)) {
            packets.put(userId, new ArrayList<JSONObject>());
        }
        return packets.get(userId);
    }

    private static JSONObject packet(long id, long activityId, String name, int type, double money, double minMoney,
                                     String endTime, int remainNum) {
        return obj("redPacketId", id, "activityId", activityId, "name", name, "type", type, "money", money,
                "minMoney", minMoney, "endTime", endTime, "remainNum", remainNum);
    }

    /** Unused and unexpired; for a total >= 0 also applicable (type 1: total <= minMoney, else total >= minMoney). */
    private boolean usable(JSONObject k, double total) {
        String end = k.getString("endTime");
        if (k.getIntValue("remainNum") <= 0 || !empty(end) && (end.length() == 10 ? end + " 23:59:59" : end)
                .compareTo(now()) < 0) {
            return false;
        }
        double min = k.getDoubleValue("minMoney");
        return total < 0 || (k.getIntValue("type") == 1 ? total <= min : total >= min);
    }

    private JSONObject detail(Order o) {
        List<Line> lines = new ArrayList<>(o.lines);
        Collections.sort(lines, new Comparator<Line>() {
            @Override
            public int compare(Line a, Line b) {
                return Long.compare(a.food.card.sellerId, b.food.card.sellerId);
            }
        });
        JSONArray foods = new JSONArray();
        for (Line l : lines) {
            long seller = l.food.card.sellerId;
            JSONObject f = l.food.json();
            f.put("soldNum", l.qty);
            foods.add(obj("user", byId(seller).json(), "food", f, "userExtends", ext(seller),
                    "remark", remark(o, seller)));
        }
        return obj("order", orderJson(o, o.total), "orderPay", payJson(o), "foods", foods, "redPacket", o.packet);
    }

    private static JSONObject orderJson(Order o, double money) {
        return obj("orderId", o.id, "createdAt", o.createdAt, "payType", o.payType, "totalMoney", round(money));
    }

    private static JSONObject payJson(Order o) {
        return obj("batchNo", o.batchNo, "totalMoney", o.paid, "payStatus", o.payStatus);
    }

    private static JSONObject remark(Order o, long sellerId) {
        String r = o.remarks.get(sellerId);
        return obj("remark", r == null ? "" : r);
    }

    private List<JSONObject> record(String kind) {
        if (!records.containsKey(kind)) {
            records.put(kind, new ArrayList<JSONObject>());
        }
        return records.get(kind);
    }

    private void addRecord(String kind, User u, JSONObject o) {
        o.put("userId", u == null ? 0 : u.id);
        o.put("createdAt", now());
        record(kind).add(o);
    }

    private String now() {
        return clock != null ? clock : new SimpleDateFormat(TIME).format(new java.util.Date());
    }

    private Calendar calendar() {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(TIME).parse(now()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return c;
    }

    // ---- small helpers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    private static JSONObject success() {
        return obj("status", 1, "code", 0, "msg", "success");
    }

    private static JSONObject pager(int n) {
        return obj("currentPage", 1, "lastPage", 1, "perPage", Math.max(20, n), "total", n);
    }

    private static Reply ok(JSONObject o) {
        return json(200, o);
    }

    private static Reply fail(int code, String msg) {
        return json(code, obj("msg", msg));
    }

    private static Reply json(int code, JSONObject o) {
        return new Reply(code, "application/json; charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8));
    }

    private static Reply bytes(byte[] b, String name) {
        if (b == null) {
            return fail(404, "not found");
        }
        String n = name.toLowerCase();
        String type = n.endsWith(".apk") ? "application/vnd.android.package-archive" : n.endsWith(".png")
                ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "image/jpeg";
        return new Reply(200, type, b);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A non-negative decimal made of digits and one '.', else -1. */
    private static double money(String s) {
        return s != null && MONEY.matcher(s.trim()).matches() ? Double.parseDouble(s.trim()) : -1;
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> p = new LinkedHashMap<>();
        if (empty(s)) {
            return p;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    /** A CRLF-ended line as UTF-8 without its end; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                if (line.size() == 0) {
                    return null;
                }
                throw new IOException("truncated");
            }
            line.write(b);
        }
        String s = new String(line.toByteArray(), UTF8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** The request body, by Content-Length or chunked. */
    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                copy(in, out, n);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, out, Integer.parseInt(headers.get("content-length")));
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        for (int read; n > 0; n -= read) {
            read = in.read(buf, 0, Math.min(n, buf.length));
            if (read < 0) {
                throw new IOException("truncated");
            }
            out.write(buf, 0, read);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
