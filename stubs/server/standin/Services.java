// Stand-in for the app's server: the services it answers, with its accounts, orders, messages and content.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers decrypted requests: {@code call} for {"mode","service","content"} requests,
 * {@code callApi} for the :18082 endpoints (named by the last path segment) and {@code upload}
 * for the photo upload. Failures are thrown as {@link Fail} and become error envelopes.
 */
final class Services {

    /** A refusal that travels back as {"resultCode":code,"errorInfo":info}. */
    static final class Fail extends Exception {
        final String code;

        Fail(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    private static final String[] USER_FIELDS = {"acpiont", "bksj", "copoint", "dqsj", "hykh", "iscstlogin", "ishy",
            "isgjhy", "jb_mc", "lx_dm", "lx_mc", "lxjb", "nsrlx_dm", "nsrmc", "nsrsbh", "org_id", "organ_id", "phone",
            "sfzch", "username", "usertype", "ismob", "protocol_status"};
    private static final String[] INTERNAL = {"recommend", "level", "level2", "level3", "owner", "abnormal", "target",
            "from", "summary", "colcode"};

    final JsonObject data;
    private final List<JsonObject> users, news, faq, xxfb, courses, comments, goods, contracts, laws;
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> invoiceInfo = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    Services(JsonObject data) {
        this.data = data;
        users = list("users");
        news = list("news");
        faq = list("faq");
        xxfb = list("xxfb");
        courses = list("courses");
        comments = list("comments");
        goods = list("goods");
        contracts = list("contracts");
        laws = list("laws");
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    synchronized JsonArray questions() {
        return arr(questions);
    }

    synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    // ------------------------------------------------------------------ dispatch

    synchronized JsonElement call(JsonObject req) throws Fail {
        JsonObject c = req.has("content") && req.get("content").isJsonObject() ? req.getAsJsonObject("content") : req;
        String service = s(req, "service");
        String revert = s(c, "revert").isEmpty() ? s(req, "revert") : s(c, "revert");
        if (!"native".equals(s(req, "mode"))) {
            throw new Fail("EC9999", "不支持的请求方式");
        }
        switch (service) {
            case "login": return login(c);
            case "shortlogin": return shortlogin(c, revert);
            case "regist": return regist(c, revert);
            case "mine": return mine(c, revert);
            case "init": return init(c);
            case "shareinfo": return shareinfo(c);
            case "fwwb": return fwwb(c, revert);
            case "xxfb": return xxfb(c, revert);
            case "sxfw": return sxfw(c, revert);
            case "train": return train(c, revert);
            case "comment": return comment(c, revert);
            case "order": return order(c, revert);
            case "agreement": return agreement(c, revert);
            case "sjpai": return sjpai(c, revert);
            case "preload":
                if ("version".equals(revert)) {
                    return data.getAsJsonObject("version");
                }
                break;
            default:
                break;
        }
        throw new Fail("EC9999", "未知的服务：" + service + " " + revert);
    }

    /** The :18082 endpoints; {@code name} is the last segment of the path. */
    synchronized JsonElement callApi(String name, JsonObject q) throws Fail {
        switch (name) {
            case "tsPage": {
                List<JsonObject> ss = query(xxfb, o("colcode", "ss"));
                return o("total", ss.size(), "bfCount", sum(ss, "view"));
            }
            case "fgList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject law : laws) {
                    if (idMatches(law, "cid", s(q, "cid")) && idMatches(law, "szid", s(q, "szid"))
                            && inRange(s(law, "createtime"), s(q, "rq"))) {
                        rows.add(law);
                    }
                }
                sort(rows, s(q, "sort"));
                JsonArray out = new JsonArray();
                for (JsonObject law : page(rows, q)) {
                    out.add(pick(law, "id", "title", "info", "createtime", "jdid", "cid", "szid", "click"));
                }
                return o("data", out, "total", rows.size());
            }
            case "queryFgFlList": return data.get("lawKinds");
            case "queryFgSzList": return data.get("taxKinds");
            case "articleIndex": {
                JsonObject law = byId(laws, s(q, "id"));
                if (law == null) {
                    throw new Fail("EC0005", "文章不存在");
                }
                law.addProperty("click", num(law, "click") + 1);
                return pick(law, "id", "title", "click", "createtime", "content", "info");
            }
            default:
                throw new Fail("EC9999", "未知的接口：" + name);
        }
    }

    /** Stores an uploaded photo and returns the link the app sends on as a 手机拍 message. */
    synchronized JsonElement upload(String field, byte[] bytes) throws Fail {
        if (bytes == null || bytes.length == 0) {
            throw new Fail("PARAMS_ERROR", "上传的文件为空");
        }
        String name = "sjp" + (seq++) + ".jpg";
        // The photo is held only in memory, in uploads under the generated name, and can be read
        // back through uploaded for as long as this object lives.
        uploads.put(name, bytes);
        return o("link", "https://www.service.example/upload/sjp/" + name, "field", field, "size", bytes.length);
    }

    // ------------------------------------------------------------------ accounts

    private JsonElement login(JsonObject c) throws Fail {
        String name = s(c, "username");
        if (name.isEmpty() || s(c, "password").isEmpty()) {
            throw new Fail("NO_PARAMS", "请输入用户名和密码");
        }
        JsonObject u = findUser(name);
        if (u == null) {
            throw new Fail("NO_USER", "用户不存在");
        }
        if (!s(u, "password").equals(s(c, "password"))) {
            throw new Fail("EC0004", "用户名或密码错误");
        }
        return userModel(u);
    }

    private JsonElement shortlogin(JsonObject c, String revert) throws Fail {
        String phone = s(c, "phone");
        if ("getcode".equals(revert)) {
            if (phone.isEmpty()) {
                throw new Fail("NO_PARAMS", "请输入手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            // The code is only printed to standard output and kept in smsCodes; no text message
            // reaches the phone, so a test reads it from the console or through smsCode.
            System.out.println("[stand-in] SMS code for " + phone + ": " + code);
            return o("status", "发送成功！");
        }
        if ("login".equals(revert)) {
            checkCode(phone, s(c, "code"));
            JsonObject u = findByPhone(phone);
            if (u == null) {
                throw new Fail("NO_USER", "该手机号尚未注册");
            }
            return userModel(u);
        }
        throw new Fail("EC9999", "未知的请求：" + revert);
    }

    private JsonElement regist(JsonObject c, String revert) throws Fail {
        JsonObject dto = obj(c, "dto");
        String phone = s(dto, "phone");
        JsonObject u;
        if ("0".equals(revert)) {
            if (phone.isEmpty() || s(dto, "code").isEmpty()) {
                throw new Fail("NO_PARAMS", "请输入手机号和验证码");
            }
            if (findUser(phone) != null) {
                throw new Fail("USER_EXISTS", "该手机号已注册");
            }
            checkCode(phone, s(dto, "code"));
            u = newUser(phone, "", phone, "", phone, 2, 1);
        } else if ("1".equals(revert)) {
            String name = s(dto, "username");
            for (String k : new String[]{"username", "nsrmc", "phone", "password", "confirmpwd", "code"}) {
                if (s(dto, k).isEmpty()) {
                    throw new Fail("NO_PARAMS", "请填写完整的注册信息");
                }
            }
            if (!s(dto, "password").equals(s(dto, "confirmpwd"))) {
                throw new Fail("PARAMS_ERROR", "两次输入的密码不一致");
            }
            if (findUser(name) != null || findByPhone(phone) != null) {
                throw new Fail("USER_EXISTS", "该用户已存在");
            }
            checkCode(phone, s(dto, "code"));
            u = newUser(name, s(dto, "password"), name, s(dto, "nsrmc"), phone, 1, 0);
        } else {
            throw new Fail("EC9999", "未知的注册类型：" + revert);
        }
        users.add(u);
        // The new account is added only to the in-memory data object, so it lasts only as long as
        // this object does.
        data.getAsJsonArray("users").add(u);
        return userModel(u);
    }

    private JsonElement mine(JsonObject c, String revert) throws Fail {
        switch (revert) {
            case "basic": {
                JsonObject u = user(c);
                return o("acpiont", s(u, "acpiont"), "copoint", s(u, "copoint"), "ishy", s(u, "ishy"),
                        "jbmc", s(u, "jb_mc"), "nsrmc", s(u, "nsrmc"), "nsrsbh", s(u, "nsrsbh"), "kxkcs", s(u, "kxkcs"),
                        "remaining", s(u, "kxkcs"), "ismob", num(u, "ismob"), "lxmc", s(u, "lx_mc"));
            }
            case "wdnews":
                return o("unread", "true".equals(s(user(c), "unread")));
            case "permission": {
                JsonElement allowed = obj(data, "permission").get(s(c, "type"));
                boolean ok = allowed != null && contains(allowed, s(c, "username"));
                return ok ? o("resultCode", "200", "errorInfo", "已达到征收标准")
                        : o("resultCode", "201", "errorInfo", "未达到征收标准");
            }
            case "mycourse": {
                JsonObject u = user(c);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject k : courses) {
                    boolean bought = contains(u.get("bought"), s(k, "id"));
                    boolean chosen = contains(u.get("chosen"), s(k, "id"));
                    if (!bought && !chosen || "1".equals(s(c, "boughten")) && !bought
                            || "1".equals(s(c, "chosen")) && !chosen) {
                        continue;
                    }
                    JsonObject row = pick(k, "id", "title", "imgsrc");
                    row.addProperty("boughten", bought ? 1 : 0);
                    row.addProperty("chosen", chosen ? 1 : 0);
                    row.addProperty("mode", bought ? "bought" : "chosen");
                    String last = s(obj(u, "studied"), s(k, "id"));
                    row.addProperty("sdate", last.isEmpty() ? "暂未学习" : last);
                    rows.add(row);
                }
                return o("data", arr(page(rows, c)));
            }
            case "lxwm":
                return o("list", data.get("contacts"));
            case "chgpwd": {
                JsonObject u = user(c);
                if (!s(u, "password").equals(s(c, "password"))) {
                    throw new Fail("EC0004", "原密码错误");
                }
                if (s(c, "newpwd").isEmpty()) {
                    throw new Fail("NO_PARAMS", "请输入新密码");
                }
                if (!s(c, "newpwd").equals(s(c, "confirmpwd"))) {
                    throw new Fail("PARAMS_ERROR", "两次输入的新密码不一致");
                }
                u.addProperty("password", s(c, "newpwd"));
                return ok("密码修改成功");
            }
            case "upmobnums": {
                JsonObject dto = obj(c, "dto");
                JsonObject u = user(dto);
                String phone = s(dto, "phone");
                JsonObject owner = findByPhone(phone);
                if (owner != null && owner != u) {
                    throw new Fail("USER_EXISTS", "该手机号已绑定其他帐号");
                }
                checkCode(phone, s(dto, "code"));
                u.addProperty("phone", phone);
                return ok("手机号绑定成功");
            }
            case "recordProtocolStatus": {
                JsonObject u = user(c);
                String status = s(c, "status");
                if (!"Y".equals(status) && !"N".equals(status)) {
                    throw new Fail("PARAMS_ERROR", "协议状态有误");
                }
                u.addProperty("protocol_status", status);
                return ok("Y".equals(status) ? "协议签订成功" : "协议已撤销");
            }
            case "delMobUser": {
                String phone = s(c, "phone");
                JsonObject u = findByPhone(phone);
                if (u == null) {
                    throw new Fail("NO_USER", "用户不存在");
                }
                if (num(u, "usertype") == 1) {
                    throw new Fail("EC0004", "企业用户请联系客户经理注销");
                }
                checkCode(phone, s(c, "code"));
                users.remove(u);
                data.getAsJsonArray("users").remove(u);
                return ok("帐号已注销");
            }
            default:
                throw new Fail("EC9999", "未知的请求：" + revert);
        }
    }

    // ------------------------------------------------------------------ content

    private JsonElement init(JsonObject c) throws Fail {
        String screen = s(c, "screen");
        switch (screen) {
            case "init2": {
                List<JsonObject> rdtj = query(news, o("recommend", "rdtj"));
                int pages = Math.max(1, (rdtj.size() + 2) / 3);
                int page = (Math.max(1, num(c, "page")) - 1) % pages;
                JsonArray lbt = new JsonArray();
                for (JsonObject n : query(news, o("recommend", "lbt"))) {
                    JsonObject b = pick(n, "id", "imgsrc", "link");
                    b.addProperty("type", s(n, "wzlx"));
                    lbt.add(b);
                }
                return o("lbt", lbt, "sum", news.size(),
                        "top", arr(query(news, o("recommend", "top"))),
                        "sxbb", arr(query(news, o("recommend", "sxbb"))),
                        "wbtop", arr(query(faq, o("recommend", "wbtop"))),
                        "wbdt", arr(query(faq, o("recommend", "wbdt"))),
                        "xttop", arr(query(courses, o("recommend", "xttop"))),
                        "rdtj", arr(rdtj.subList(page * 3, Math.min(rdtj.size(), page * 3 + 3))));
            }
            case "server": {
                JsonObject st = obj(data, "server").deepCopy();
                st.addProperty("upsj", now());
                return st;
            }
            case "stime":
                return o("stime", now());
            case "yuns":
                return o("yuns", data.get("yuns"));
            default:
                throw new Fail("EC9999", "未知的页面：" + screen);
        }
    }

    private JsonElement shareinfo(JsonObject c) {
        String id = s(c, "id");
        if ("server".equals(s(c, "type"))) {
            JsonObject st = obj(data, "server");
            String status = s(st, "status");
            String kp = "1".equals(status) || "3".equals(status) ? "异常" : "正常";
            String sb = "2".equals(status) || "3".equals(status) ? "异常" : "正常";
            return o("id", id, "title", "服务器状态检测", "summary", "开票服务器" + kp + "，申报服务器" + sb
                    + "（更新时间 " + s(c, "timer") + "，检测时间 " + s(c, "nowtime") + "）",
                    "img", "http://www.service.example/img/server.png", "link", "http://www.service.example/server/" + id + ".html");
        }
        JsonObject item = null;
        for (List<JsonObject> l : java.util.Arrays.asList(news, faq, xxfb, courses)) {
            if (item == null) {
                item = byId(l, id);
            }
        }
        if (item == null) {
            return o("id", id, "title", "", "summary", "", "img", "", "link", "");
        }
        String summary = s(item, "summary").isEmpty() ? s(item, "title") : s(item, "summary");
        return o("id", id, "title", s(item, "title"), "summary", summary, "img", s(item, "imgsrc"), "link", s(item, "link"));
    }

    private JsonElement fwwb(JsonObject c, String revert) throws Fail {
        switch (revert) {
            case "hot":
                return o("hot", data.get("hot"));
            case "init": {
                JsonArray tpwb = new JsonArray();
                for (JsonObject t : query(xxfb, o("colcode", "57"))) {
                    tpwb.add(pick(t, "id", "title"));
                }
                return o("tpwb", tpwb);
            }
            case "paginate":
                return o("data", arr(page(query(faq, c), c)));
            case "list":
                return o("list", arr(page(query(faq, c), c)));
            case "cszx": {
                JsonObject u = user(c);
                JsonObject dto = obj(c, "dto");
                for (String k : new String[]{"title", "content", "phone", "way"}) {
                    if (s(dto, k).isEmpty()) {
                        throw new Fail("NO_PARAMS", "请填写完整的咨询内容");
                    }
                }
                JsonObject q = dto.deepCopy();
                q.addProperty("id", seq++);
                q.addProperty("username", s(u, "nsrsbh"));
                q.addProperty("tjsj", now());
                questions.add(q);
                return ok("提交成功");
            }
            default:
                throw new Fail("EC9999", "未知的请求：" + revert);
        }
    }

    private JsonElement xxfb(JsonObject c, String revert) throws Fail {
        List<JsonObject> rows = query(xxfb, c);
        if ("list".equals(revert)) {
            return o("list", arr(page(rows, c)));
        }
        if (!"paginate".equals(revert)) {
            throw new Fail("EC9999", "未知的请求：" + revert);
        }
        JsonObject reply = o("data", arr(page(rows, c)));
        if ("ss".equals(s(c, "colcode"))) {
            reply.addProperty("total", rows.size());
            reply.addProperty("bfCount", sum(rows, "view"));
        }
        return reply;
    }

    private JsonElement sxfw(JsonObject c, String revert) throws Fail {
        switch (revert) {
            case "init":
                return o("sxyk", data.get("sxyk"), "zcwjd", o("view", sum(query(xxfb, o("colcode", "zcwjd")), "view")));
            case "paginate":
            case "sxbbpage":
                return o("data", arr(page(query(news, c), c)));
            case "ssview":
                return o("ssview", o("view", sum(query(xxfb, o("colcode", "ss")), "view")));
            default:
                throw new Fail("EC9999", "未知的请求：" + revert);
        }
    }

    // ------------------------------------------------------------------ courses and comments

    private JsonElement train(JsonObject c, String revert) throws Fail {
        JsonObject u = findUser(s(c, "username"));
        switch (revert) {
            case "init":
                return obj(data, "train");
            case "paginate": {
                JsonArray out = new JsonArray();
                for (JsonObject k : page(query(courses, c), c)) {
                    JsonObject row = pick(k, "id", "title", "imgsrc", "view", "type");
                    row.addProperty("boughten", u != null && contains(u.get("bought"), s(k, "id")) ? 1 : 0);
                    row.addProperty("chosen", u != null && contains(u.get("chosen"), s(k, "id")) ? 1 : 0);
                    out.add(row);
                }
                return o("data", out);
            }
            case "list": {
                JsonArray out = new JsonArray();
                for (JsonObject k : page(query(courses, c), c)) {
                    out.add(pick(k, "id", "title", "imgsrc", "view"));
                }
                return o("list", out);
            }
            case "detail": {
                JsonObject k = course(s(c, "id"));
                JsonObject d = pick(k, "id", "title", "brief", "charged", "isfree", "freeurl", "feesurl", "videourl", "imgsrc", "view");
                boolean owned = u != null && (contains(u.get("bought"), s(k, "id")) || contains(u.get("chosen"), s(k, "id")));
                String payments = u == null ? "nologin" : owned ? "paid" : num(u, "isgjhy") == 1 ? "gjhy" : "nopay";
                d.addProperty("payments", payments);
                d.addProperty("selectkc", u != null && contains(u.get("chosen"), s(k, "id")) ? "Y" : "N");
                return d;
            }
            case "record": {
                JsonObject k = course(s(c, "id"));
                k.addProperty("view", num(k, "view") + 1);
                if (u != null) {
                    if (!u.has("studied")) {
                        u.add("studied", new JsonObject());
                    }
                    u.getAsJsonObject("studied").addProperty(s(k, "id"), now());
                }
                return ok("学习记录已保存");
            }
            case "chooseCourse": {
                if (u == null) {
                    throw new Fail("NO_USER", "请先登录");
                }
                JsonObject k = course(s(c, "id"));
                if (contains(u.get("bought"), s(k, "id")) || contains(u.get("chosen"), s(k, "id"))) {
                    throw new Fail("EC0004", "您已拥有本课程");
                }
                int left = num(u, "kxkcs");
                if (left <= 0) {
                    throw new Fail("EC0004", "您的可选课程数已用完");
                }
                u.getAsJsonArray("chosen").add(num(k, "id"));
                u.addProperty("kxkcs", String.valueOf(left - 1));
                return ok("选择本课程成功");
            }
            default:
                throw new Fail("EC9999", "未知的请求：" + revert);
        }
    }

    private JsonElement comment(JsonObject c, String revert) throws Fail {
        if ("paginate".equals(revert)) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : comments) {
                if (s(m, "from").equals(s(c, "from")) && s(m, "target").equals(s(c, "id"))) {
                    rows.add(0, m);
                }
            }
            return o("data", arr(page(rows, c)));
        }
        if ("submit".equals(revert)) {
            JsonObject u = findUser(s(c, "username"));
            if (u == null) {
                throw new Fail("NO_USER", "请先登录后再评论");
            }
            JsonObject dto = obj(c, "dto");
            if (s(dto, "content").trim().isEmpty()) {
                throw new Fail("NO_PARAMS", "您还没有填写内容");
            }
            String plr = s(u, "nsrmc").isEmpty() ? s(u, "username") : s(u, "nsrmc");
            // A comment not yet answered has no "reply": the app reads a non-empty list as answered.
            comments.add(o("id", seq++, "from", s(dto, "from"), "target", s(dto, "id"), "content", s(dto, "content"),
                    "fbsj", now(), "plr", plr, "username", s(u, "nsrsbh")));
            return ok("提交成功");
        }
        throw new Fail("EC9999", "未知的请求：" + revert);
    }

    // ------------------------------------------------------------------ orders, fees, contracts

    private JsonElement order(JsonObject c, String revert) throws Fail {
        JsonObject dto = obj(c, "dto");
        switch (revert) {
            case "create": {
                JsonObject u = user(c);
                JsonObject ord;
                if ("1".equals(s(dto, "cat"))) {
                    JsonObject g = null;
                    for (JsonObject x : goods) {
                        if (s(x, "PRODUCT_ID").equals(s(dto, "productId")) && s(x, "owner").equals(s(u, "nsrsbh"))) {
                            g = x;
                        }
                    }
                    if (g == null) {
                        throw new Fail("NO_MESSAGE", "缴费项目不存在");
                    }
                    ord = o("KC_ID", num(g, "PRODUCT_ID"), "KC_NAME", s(g, "PRODUCT_NAME"), "KC_PRICE", num(g, "PRICE"),
                            "PICURL", "http://www.service.example/img/goods/" + s(g, "PRODUCT_ID") + ".jpg", "mode", "wsjf");
                } else {
                    JsonObject k = course(s(dto, "productId"));
                    if (contains(u.get("bought"), s(k, "id"))) {
                        throw new Fail("EC0004", "您已购买该课程");
                    }
                    ord = o("KC_ID", num(k, "id"), "KC_NAME", s(k, "title"), "KC_PRICE", Double.parseDouble(s(k, "charged")),
                            "PICURL", s(k, "imgsrc"), "mode", "hxjt");
                }
                int id = seq++;
                String no = "HX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
                for (Map.Entry<String, JsonElement> e : dto.entrySet()) {
                    if (e.getKey().matches("[A-Z]+")) {
                        ord.add(e.getKey(), e.getValue());
                    }
                }
                ord.addProperty("ID", id);
                ord.addProperty("ORDERNO", no);
                ord.addProperty("USERNAME", s(u, "nsrsbh"));
                ord.addProperty("NSRMC", s(u, "nsrmc"));
                ord.addProperty("ZFJG", "0");
                ord.addProperty("ZFJGMC", "未支付");
                ord.addProperty("KPLXMC", invoiceName(s(dto, "KPLX")));
                ord.addProperty("SFJE", Double.parseDouble(s(ord, "KC_PRICE")));
                ord.addProperty("ORDERDATETIME", System.currentTimeMillis());
                ord.addProperty("add_time", now());
                orders.add(ord);
                JsonObject info = dto.deepCopy();
                info.remove("productId");
                info.remove("productNum");
                info.remove("cat");
                invoiceInfo.put(s(u, "nsrsbh"), info);
                JsonObject pay = prepay(ord);
                pay.add("data", o("orderId", id, "orderNo", no));
                return pay;
            }
            case "list": {
                JsonObject u = user(c);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : orders) {
                    if (s(o, "USERNAME").equals(s(u, "nsrsbh")) && (s(dto, "mode").isEmpty() || s(dto, "mode").equals(s(o, "mode")))) {
                        rows.add(0, o);
                    }
                }
                return o("data", arr(page(rows, dto)), "total", rows.size());
            }
            case "info": {
                JsonObject o = ownOrder(c, dto);
                return o("orderId", s(o, "ID"), "orderNo", s(o, "ORDERNO"), "pay_code", s(o, "ZFJG"), "pay_msg", s(o, "ZFJGMC"),
                        "fapiao_code", s(o, "KPLX"), "fapiao_msg", s(o, "KPLXMC"), "add_time", s(o, "add_time"),
                        "resultCode", "SUCCEED", "errorInfo", "");
            }
            case "payorder": {
                JsonObject o = ownOrder(c, dto);
                if (!"0".equals(s(o, "ZFJG"))) {
                    throw new Fail("EC0004", "该订单已支付");
                }
                return prepay(o);
            }
            case "delete": {
                JsonObject o = ownOrder(c, dto);
                if (!"0".equals(s(o, "ZFJG"))) {
                    throw new Fail("EC0004", "已支付的订单不能删除");
                }
                orders.remove(o);
                return ok("ok");
            }
            case "information": {
                JsonObject u = user(c);
                JsonObject info = invoiceInfo.get(s(u, "nsrsbh"));
                JsonObject r = info != null ? info.deepCopy()
                        : o("KPMC", s(u, "nsrmc"), "KPSH", num(u, "usertype") == 1 ? s(u, "nsrsbh") : "", "LXR", s(u, "nsrmc"),
                        "LXDH", s(u, "phone"), "ZCDZ", "", "ZCDH", "", "KHYH", "", "YHZH", "", "LXDZ", "", "EMAIL", "");
                r.add("zqd", data.get("zqd"));
                r.addProperty("resultCode", "SUCCEED");
                return r;
            }
            case "signinfo": {
                JsonObject sign = obj(obj(data, "signs"), s(dto, "signId"));
                if (sign.entrySet().isEmpty()) {
                    throw new Fail("NO_MESSAGE", "协议不存在");
                }
                return sign;
            }
            case "goodslist": {
                JsonObject u = user(c);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : goods) {
                    if (s(g, "owner").equals(s(u, "nsrsbh"))) {
                        JsonObject row = g.deepCopy();
                        row.remove("owner");
                        row.addProperty("SYTS", daysUntil(s(g, "CHARGE_END_DATE")));
                        rows.add(row);
                    }
                }
                if (rows.isEmpty()) {
                    throw new Fail("EC5015", "您名下没有需要缴费的开票软件");
                }
                int limit = Math.max(1, num(dto, "limit") == 0 ? 10 : num(dto, "limit"));
                return o("data", arr(page(rows, dto)), "pagenum", Math.max(1, num(dto, "page")), "pagesize", limit,
                        "totalrow", rows.size(), "totalpage", (rows.size() + limit - 1) / limit, "resultCode", "SUCCEED");
            }
            default:
                throw new Fail("EC9999", "未知的请求：" + revert);
        }
    }

    private JsonElement agreement(JsonObject c, String revert) throws Fail {
        if ("signlist".equals(revert)) {
            JsonObject u = user(c);
            JsonArray list = new JsonArray();
            for (JsonObject h : contracts) {
                if (s(h, "USERNAME").equals(s(u, "nsrsbh")) && "0".equals(s(h, "STATUS"))) {
                    list.add(strip(h));
                }
            }
            return o("data", o("list", list, "total", list.size()));
        }
        JsonObject h = byId(contracts, s(c, "id"));
        if (h == null || !s(h, "USERNAME").equals(s(c, "username"))) {
            throw new Fail("NO_MESSAGE", "合同不存在");
        }
        boolean abnormal = h.get("abnormal").getAsBoolean();
        if ("signinfo".equals(revert)) {
            return o("signhtml", s(h, "URL"), "title", s(h, "TITLE"), "STATUS", s(h, "STATUS"),
                    "noSubmit", abnormal ? "您的合同异常，请联系客户经理处理" : "");
        }
        if ("createsign".equals(revert)) {
            if (abnormal) {
                throw new Fail("EC0004", "您的合同异常，暂不能签订");
            }
            if ("1".equals(s(h, "STATUS"))) {
                throw new Fail("EC0004", "该合同已签订");
            }
            h.addProperty("STATUS", "1");
            h.addProperty("SIGNTIME", now());
            return ok("签订成功");
        }
        throw new Fail("EC9999", "未知的请求：" + revert);
    }

    /** 手机拍 messages: type "1" text, "0" picture (con is its link). Page 1 is the newest ten. */
    private JsonElement sjpai(JsonObject c, String revert) throws Fail {
        JsonObject u = user(c);
        if ("submit".equals(revert)) {
            if (s(c, "con").trim().isEmpty()) {
                throw new Fail("NO_PARAMS", "请填写内容");
            }
            messages.add(o("id", seq++, "username", s(u, "nsrsbh"), "type", "1".equals(s(c, "ispic")) ? "0" : "1",
                    "con", s(c, "con"), "tjsj", now()));
            return ok("提交成功");
        }
        if ("paginate".equals(revert)) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : messages) {
                if (s(m, "username").equals(s(u, "nsrsbh"))) {
                    mine.add(m);
                }
            }
            int size = num(c, "pagesize") > 0 ? num(c, "pagesize") : 10;
            int end = mine.size() - (Math.max(1, num(c, "pagenumber")) - 1) * size;
            return o("data", arr(mine.subList(Math.max(0, end - size), Math.max(0, end))));
        }
        throw new Fail("EC9999", "未知的请求：" + revert);
    }

    // ------------------------------------------------------------------ helpers: state

    private JsonObject findUser(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (JsonObject u : users) {
            if (key.equals(s(u, "username")) || key.equals(s(u, "nsrsbh")) || key.equals(s(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject findByPhone(String phone) {
        for (JsonObject u : users) {
            if (!phone.isEmpty() && phone.equals(s(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject user(JsonObject c) throws Fail {
        JsonObject u = findUser(s(c, "username"));
        if (u == null) {
            throw new Fail("NO_USER", s(c, "username").isEmpty() ? "请先登录" : "用户不存在");
        }
        return u;
    }

    private JsonObject newUser(String name, String password, String nsrsbh, String nsrmc, String phone, int usertype, int ismob) {
        JsonObject u = o("username", name, "password", password, "nsrsbh", nsrsbh, "nsrmc", nsrmc, "phone", phone,
                "usertype", usertype, "ismob", ismob, "ishy", "0", "isgjhy", 0, "iscstlogin", "0", "jb_mc", "",
                "lx_dm", usertype == 1 ? 1 : 0, "lx_mc", usertype == 1 ? "企业用户" : "个人用户", "lxjb", 0, "nsrlx_dm", "",
                "org_id", 0, "organ_id", 0, "sfzch", "", "bksj", "", "dqsj", "", "hykh", "", "acpiont", 0, "copoint", 0,
                "protocol_status", "Y", "kxkcs", "0", "unread", false);
        u.add("bought", new JsonArray());
        u.add("chosen", new JsonArray());
        return u;
    }

    private static JsonObject userModel(JsonObject u) {
        return pick(u, USER_FIELDS);
    }

    private void checkCode(String phone, String code) throws Fail {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            throw new Fail("PARAMS_ERROR", "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private JsonObject course(String id) throws Fail {
        JsonObject k = byId(courses, id);
        if (k == null) {
            throw new Fail("NO_MESSAGE", "课程不存在");
        }
        return k;
    }

    private JsonObject ownOrder(JsonObject c, JsonObject dto) throws Fail {
        JsonObject u = user(c);
        for (JsonObject o : orders) {
            if (s(o, "ID").equals(s(dto, "orderId")) && s(o, "USERNAME").equals(s(u, "nsrsbh"))) {
                return o;
            }
        }
        throw new Fail("NO_MESSAGE", "订单不存在");
    }

    private JsonObject prepay(JsonObject order) {
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            nonce.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36)));
        }
        // The prepay reply is built locally from the current time, the order id and a random
        // 32-character nonce; no payment service is contacted, and no signature field is added.
        return o("result_code", "SUCCESS", "return_code", "SUCCESS", "prepay_id", "wx" + System.currentTimeMillis() + s(order, "ID"),
                "nonce_str", nonce.toString(), "orderId", s(order, "ID"), "orderNo", s(order, "ORDERNO"));
    }

    private static String invoiceName(String kplx) {
        switch (kplx) {
            case "1": return "专票";
            case "2": return "普票";
            case "3": return "电子发票";
            default: return "不开发票";
        }
    }

    // ------------------------------------------------------------------ helpers: lists

    /** Filters by the request's level/level2/level3/colcode/type, recommend, keyword; sorts; keeps the first num. */
    private static List<JsonObject> query(List<JsonObject> items, JsonObject q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items) {
            boolean keep = true;
            for (String k : new String[]{"level", "level2", "level3", "colcode", "type"}) {
                keep &= s(q, k).isEmpty() || s(q, k).equals(s(it, k));
            }
            keep &= s(q, "recommend").isEmpty() || contains(it.get("recommend"), s(q, "recommend"));
            keep &= s(q, "keyword").isEmpty() || s(it, "title").contains(s(q, "keyword"));
            if (keep) {
                out.add(it);
            }
        }
        sort(out, s(q, "sort"));
        int n = num(q, "num");
        return n > 0 && n < out.size() ? new ArrayList<>(out.subList(0, n)) : out;
    }

    private static void sort(List<JsonObject> rows, final String sort) {
        if ("hot".equals(sort)) {
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return num(b, "view") - num(a, "view");
                }
            });
        } else if ("new".equals(sort) || "desc".equals(sort) || "asc".equals(sort)) {
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    int r = date(b).compareTo(date(a));
                    return "asc".equals(sort) ? -r : r;
                }
            });
        }
    }

    private static String date(JsonObject o) {
        return s(o, "fbsj").isEmpty() ? s(o, "createtime") : s(o, "fbsj");
    }

    /** Pages by pagenumber/pagesize, page/limit or pageNum/pageSize; without a page number the whole list. */
    private static List<JsonObject> page(List<JsonObject> rows, JsonObject q) {
        int page = first(q, "pagenumber", "page", "pageNum");
        if (page <= 0) {
            return rows;
        }
        int size = first(q, "pagesize", "limit", "pageSize");
        size = size > 0 ? size : 10;
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int first(JsonObject q, String... keys) {
        for (String k : keys) {
            if (!s(q, k).isEmpty()) {
                return num(q, k);
            }
        }
        return 0;
    }

    private static boolean idMatches(JsonObject law, String key, String wanted) {
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(s(law, key));
    }

    /** rq: 0 all, 1 within a month, 2 one to three years old, 3 three to five, 4 older than five. */
    private static boolean inRange(String time, String rq) {
        if (rq.isEmpty() || "0".equals(rq)) {
            return true;
        }
        long days;
        try {
            days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime()) / 86400000L;
        } catch (ParseException e) {
            return false;
        }
        switch (rq) {
            case "1": return days <= 31;
            case "2": return days >= 365 && days < 3 * 365;
            case "3": return days >= 3 * 365 && days < 5 * 365;
            case "4": return days >= 5 * 365;
            default: return true;
        }
    }

    private static int daysUntil(String day) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
            return (int) Math.max(0, Math.ceil((end - System.currentTimeMillis()) / 86400000.0));
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject it : items) {
            if (!id.isEmpty() && (id.equals(s(it, "id")) || id.equals(s(it, "ID")))) {
                return it;
            }
        }
        return null;
    }

    private static int sum(List<JsonObject> rows, String key) {
        int total = 0;
        for (JsonObject r : rows) {
            total += num(r, key);
        }
        return total;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers: JSON

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static boolean contains(JsonElement array, String value) {
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Builds an object from key/value pairs; values may be strings, numbers, booleans or JSON. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.add(k, new JsonPrimitive((Number) v));
            } else if (v instanceof Boolean) {
                o.add(k, new JsonPrimitive((Boolean) v));
            } else {
                o.addProperty(k, v == null ? "" : v.toString());
            }
        }
        return o;
    }

    private static JsonObject ok(String info) {
        return o("resultCode", "SUCCEED", "errorInfo", info);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return o;
    }

    /** A copy of a stored item without the fields that only the stand-in uses. */
    private static JsonObject strip(JsonObject item) {
        JsonObject o = item.deepCopy();
        for (String k : INTERNAL) {
            o.remove(k);
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(strip(r));
        }
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
