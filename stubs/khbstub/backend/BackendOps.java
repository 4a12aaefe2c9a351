// Stand-in for the app's backend REST server: the operations behind api/<op> and the state they keep while it runs
// (accounts, companies, meetings, contacts, documents, minutes, plans and unpaid orders, and the IM message relay).
package khbstub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import khbstub.backend.BackendServer.Fail;
import khbstub.backend.BackendServer.Req;

public class BackendOps {
    interface Op { Object run(Req r); }

    static class User {
        String uid, mobile, password, nickname, username, email = "", avatar = "", position = "", createtime, selfConf;
        int rid = 2, company;
        List<Integer> companies = new ArrayList<>();
        List<Integer> depts = new ArrayList<>();
        Set<String> friends = new LinkedHashSet<>();
    }

    static class Company {
        int id;
        String name, serial, owner;
        Map<String, Object> plan;
        List<Map<String, Object>> services = new ArrayList<>();
        long cents; // the wallet's balance
        List<Map<String, Object>> wallet = new ArrayList<>(); // its recharges and time-plan charges, newest first
    }

    static class Meeting {
        String cid, owner, name, detail = "", startTime = "", stopTime = "", repeat = "n", password = "", mainPassword = "abcd",
                mode = "mainBroadcast", confdoc = "", createTime;
        int mainAudio = 1, mainVideo = 1, participantAudio = 1, participantVideo = 1;
        boolean personal;
    }

    static final long CODE_LIFE_MS = 5 * 60 * 1000;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Op> ops = new HashMap<>();
    private final String roomUrl;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, expiry}
    private final Map<Integer, Company> companies = new LinkedHashMap<>();
    private final List<Map<String, Object>> depts = new ArrayList<>(); // {id, pid, name, company}
    private final Map<String, Meeting> meetings = new LinkedHashMap<>();
    private final List<Map<String, Object>> docs = new ArrayList<>();
    private final List<Map<String, Object>> shorthand = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, Object>> imMessages = new ArrayList<>();
    private final Map<String, Set<String>> imGroups = new HashMap<>();
    private final Map<String, String[]> imProfiles = new HashMap<>();
    private final Map<String, Set<String>> phoneBooks = new HashMap<>(); // uid -> mobiles of the phone book the app sent
    private final Map<String, String> imGroupNames = new HashMap<>(); // group id -> name (a meeting's group: the meeting's)
    private int nextUid = 10001, nextCompany = 1, nextConf = 200000001, nextDoc = 1, imSeq = 0;

    public BackendOps(String roomUrl) {
        this.roomUrl = roomUrl;
        seed();
        account();
        meetingsOps();
        content();
        contacts();
        pay();
        walletOps();
        im();
    }

    synchronized Object call(String op, Req r) {
        Op o = ops.get(op);
        if (o == null) throw new Fail(404, "unknown operation " + op);
        return o.run(r);
    }

    synchronized byte[] upload(String name) { return uploads.get(name); }

    /** A test's own call: sets the plan of that user's company as a purchase or its lapse leaves it (type 2 = time plan,
     *  whose end is when the recharged wallet runs dry). */
    public synchronized void setPlan(String mobile, int type, int daysLeft) {
        companies.get(byMobile(mobile).company).plan = plan(type, type == 2 ? "计时版" : "标准版", "50", later(daysLeft));
    }

    /** The entry gate the room owner's plan implies: one ending within 3 days warns; a lapsed one sends the owner to renew
     *  (a time plan: to recharge the wallet it is billed from) and others to notify him. */
    private String[] gate(Meeting m, boolean creator) {
        User owner = m.owner == null ? null : users.get(m.owner);
        Map<String, Object> plan = owner == null ? null : companies.get(owner.company).plan;
        String end = plan == null ? "" : (String) plan.get("endTime");
        if (end.isEmpty() || end.compareTo(later(3)) > 0) return new String[]{"entry", ""};
        if (end.compareTo(now()) > 0) return new String[]{"soon", "套餐将于" + end + "到期"};
        if (!creator) return new String[]{"create", "会议创建者的套餐已到期，请通知其续费"};
        return Integer.valueOf(2).equals(plan.get("plan_type")) ? new String[]{"recharge", "钱包余额已用完，请充值后入会"}
                : new String[]{"overdue", "您的套餐已过期，请续费"};
    }

    /** A test's own call: marks an order, or a wallet recharge (out_recharge_no), paid (nothing in the app can); a recharge
     *  credits its company's wallet. */
    public synchronized void markPaid(String orderNum) {
        for (Map<String, Object> o : orders)
            if (o.get("orderNum").equals(orderNum)) {
                o.put("payStatus", "1");
                Company c = companies.get((Integer) o.get("company"));
                if ("p".equals(o.get("kind"))) c.plan = plan(1, (String) o.get("planName"), "100", (String) o.get("endTime"));
            }
        for (Company c : companies.values())
            for (Map<String, Object> w : c.wallet)
                if (orderNum.equals(w.get("out_recharge_no")) && "2".equals(w.get("transaction_result"))) {
                    w.put("transaction_result", "1");
                    w.put("button_text", "充值成功");
                    c.cents += Math.round((Double) w.get("transaction_amount") * 100);
                }
    }

    /** A test's own call: gives the user's company the time plan, whatever its wallet holds. */
    public synchronized void openTimePlan(String mobile) {
        companies.get(byMobile(mobile).company).plan = plan(2, "计时版", "100", "");
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        Company c1 = company("示例科技有限公司"), c2 = company("第二分公司");
        dept(1, 0, "研发部", c1.id);
        dept(2, 0, "市场部", c1.id);
        dept(3, 1, "测试组", c1.id);
        User a = user("13800000001", "123456", "张三", c1.id), b = user("13800000002", "123456", "李四", c1.id),
                c = user("13800000003", "123456", "王五", c1.id);
        c1.owner = a.uid;
        c2.owner = a.uid;
        a.rid = 1;
        a.companies.add(c2.id);
        a.depts.add(1);
        b.depts.add(3);
        c.depts.add(2);
        a.friends.add(b.uid);
        b.friends.add(a.uid);
        Meeting trial = new Meeting(); // the fixed "online trial" room every build joins
        trial.cid = "888888888";
        trial.name = "在线体验";
        trial.personal = true;
        trial.createTime = now();
        meetings.put(trial.cid, trial);
    }

    private Company company(String name) {
        Company c = new Company();
        c.id = nextCompany++;
        c.name = name;
        c.serial = String.format("KHB%04d", c.id);
        c.plan = plan(1, "免费版", "10", "");
        c.services.add(map("id", 11, "service_name", "云录制", "service_type", 1, "orderType", 2, "endTime", ""));
        c.services.add(map("id", 12, "service_name", "计时服务", "service_type", 5, "orderType", 3, "endTime", ""));
        companies.put(c.id, c);
        return c;
    }

    private void dept(int id, int pid, String name, int company) {
        depts.add(map("id", id, "pid", pid, "name", name, "company", company));
    }

    private User user(String mobile, String password, String nickname, int company) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.password = password;
        u.nickname = nickname;
        u.username = "khb" + u.uid;
        u.createtime = now();
        u.company = company;
        u.companies.add(company);
        Meeting m = new Meeting(); // personal room
        m.cid = String.valueOf(100000000 + nextUid - 10001);
        m.owner = u.uid;
        m.name = (nickname.isEmpty() ? mobile : nickname) + "的会议室";
        m.personal = true;
        m.createTime = now();
        meetings.put(m.cid, m);
        u.selfConf = m.cid;
        users.put(u.uid, u);
        return u;
    }

    // ---------------------------------------------------------------- accounts

    private void account() {
        ops.put("cloudversion", r -> cloudversion(r));
        ops.put("send", r -> {
            String mobile = mobile(r), type = r.get("type");
            if ("register".equals(type) && byMobile(mobile) != null) throw new Fail("该手机号已注册");
            if ("resetpwd".equals(type) && byMobile(mobile) == null) throw new Fail("该手机号未注册");
            // The code is only written to the server log and never sent by SMS, so a run has to
            // read it from the log.
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
            BackendServer.LOG.info("SMS code for " + mobile + " (" + type + "): " + code);
            return null;
        });
        ops.put("login", r -> {
            User u = byMobile(r.get("mobile"));
            if (u == null || u.password == null || !u.password.equals(r.get("password"))) throw new Fail("账号或密码错误");
            return login(u, newToken(u), "login");
        });
        ops.put("register", r -> {
            String step = r.get("step"), mobile = mobile(r);
            if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
            if ("1".equals(step)) return null;
            checkCode(mobile, r.get("code"), "2".equals(step));
            if ("2".equals(step)) return null;
            return login(newUser(mobile, password(r)), null, "register");
        });
        ops.put("resetpwd", r -> {
            String step = r.get("step");
            User u = byMobile(mobile(r));
            if (u == null) throw new Fail("该手机号未注册");
            if ("1".equals(step)) return null;
            checkCode(u.mobile, r.get("code"), "2".equals(step));
            if ("3".equals(step)) u.password = password(r);
            return null;
        });
        ops.put("captchalogin", r -> map("login_type", byMobile(mobile(r)) != null ? "login" : "register"));
        ops.put("captchaloginRegister", r -> {
            String mobile = mobile(r);
            User u = byMobile(mobile);
            if ("3".equals(r.get("type"))) {
                if (u != null) throw new Fail("该手机号已注册");
                checkCode(mobile, r.get("code"), false);
                return login(newUser(mobile, password(r)), null, "register");
            }
            checkCode(mobile, r.get("code"), u == null);
            return u == null ? map("login_type", "register") : login(u, newToken(u), "login");
        });
        ops.put("loginThird", r -> loginThird(r));
        ops.put("logout", r -> {
            auth(r);
            tokens.remove(r.get("token"));
            return null;
        });
        ops.put("feedback", r -> {
            User u = auth(r);
            String text = r.get("content");
            if (text.trim().isEmpty()) throw new Fail("反馈内容不能为空");
            feedback.add(u.uid + ": " + text);
            BackendServer.LOG.info("feedback from " + u.uid + ": " + text);
            return null;
        });
        ops.put("index", r -> userInfo(auth(r)));
        ops.put("profile", r -> {
            User u = auth(r);
            String type = r.get("type");
            if ("1".equals(type)) u.nickname = nonEmpty(r.get("nickname"), "昵称不能为空");
            else if ("2".equals(type)) companies.get(u.company).name = nonEmpty(r.get("company_name"), "企业名称不能为空");
            else if ("3".equals(type)) {
                if (u.password == null || !u.password.equals(r.get("old_password"))) throw new Fail("原密码错误");
                if (!r.get("new_password").equals(r.get("new_password2"))) throw new Fail("两次输入的密码不一致");
                u.password = password(r.get("new_password"));
            } else throw new Fail("未知的修改类型");
            return null;
        });
        ops.put("changeavatar", r -> {
            User u = auth(r);
            if (r.files.isEmpty()) throw new Fail("请选择图片");
            String key = r.files.keySet().iterator().next();
            u.avatar = store(r, key, "avatar_" + u.uid + "_" + System.currentTimeMillis() + ".png");
            return map("url", u.avatar);
        });
        ops.put("querycompany", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : auth(r).companies) list.add(map("company_id", id, "company_name", companies.get(id).name));
            return list;
        });
        ops.put("changecompany", r -> {
            User u = auth(r);
            int id = parseInt(r.get("company_id"), -1);
            if (!u.companies.contains(id)) throw new Fail("不是该企业的成员");
            u.company = id;
            return login(u, r.get("token"), "login");
        });
        ops.put("update", r -> {
            // The latest version comes from -Dkhb.app.version. When that is unset it is 0, so no
            // update is ever offered.
            int latest = Integer.getInteger("khb.app.version", 0);
            int mine = Math.max(parseInt(r.get("client"), 0), parseInt(r.get("version_code"), 0));
            return map("needUpdate", mine < latest ? 1 : 0, "enforce", 0, "content", "", "downloadurl",
                    mine < latest ? r.base + "admin/downloadcenter/index" : "");
        });
    }

    /** The cloud version cloudversion answers: public, or private (-Dbackend.cloud, or the server's third argument). */
    private final String cloudVersion = System.getProperty("backend.cloud", "public");

    private Object cloudversion(Req r) {
        Map<String, Object> sw = new LinkedHashMap<>();
        for (String k : ("im address_book start_meeting join_meeting arrange_meeting map_position plan online_experience register "
                + "captcha_login third_login forget_password change_company about start_img find shareDocument shorthand cloud_server "
                + "many_languages nickname_show nickname_update companyname_show companyname_update avatar_show avatar_update "
                + "cloud_space homeurl_show recommend_show feedback update_password password_login").split(" "))
            sw.put(k, true);
        sw.put("defaultConfMode", "mainBroadcast");
        sw.put("addressbook_show", map("contacts", true, "myfriend", true, "invite", true));
        sw.put("invitation", map("wechat", true, "email", true, "message", true, "copy", true));
        sw.put("username_prompt", "手机号");
        sw.put("homeurl", r.base);
        sw.put("recommend_content", r.base + "admin/downloadcenter/index");
        Map<String, Object> modes = new LinkedHashMap<>();
        for (String k : ("mainBroadcast mainCamera live freeCamera intercom EHSfieldOperation voiceSeminar trainingConference "
                + "multilingualTranslation videomarketing").split(" "))
            modes.put(k, true);
        return map("version", cloudVersion, "webFileUrl", r.base, "switches", sw, "confModeSwitches", modes, "clientUpdatePath", "",
                "words", map("initiate_name", map("zh_cn", "发起会议", "en", "Start")));
    }

    private Map<String, Object> login(User u, String token, String loginType) {
        if (token == null) token = newToken(u);
        return map("token", token, "company_count", u.companies.size(), "user_info", userInfo(u), "company_info", companyInfo(u),
                "login_type", loginType);
    }

    private Map<String, Object> userInfo(User u) {
        // userSig is a plain "sig-" plus the username, not a UserSig signed with an app key as
        // Tencent IM requires. The im_ operations here never check it.
        return map("uid", u.uid, "mobile", u.mobile, "nickname", u.nickname, "username", u.username, "email", u.email,
                "avatar", u.avatar, "self_conf", u.selfConf, "conf_name", meetings.get(u.selfConf).name, "position", u.position,
                "company_serial", companies.get(u.company).serial, "userSig", "sig-" + u.username, "company_list", companyInfo(u));
    }

    private Map<String, Object> companyInfo(User u) {
        Company c = companies.get(u.company);
        return map("company_conf", u.selfConf, "normal_password", meetings.get(u.selfConf).password, "company_name", c.name,
                "role", String.valueOf(u.rid), "is_pay", "0", "company_id", String.valueOf(c.id), "is_owner", u.uid.equals(c.owner) ? 1 : 0);
    }

    private User newUser(String mobile, String password) {
        Company c = company("我的企业");
        User u = user(mobile, password, "", c.id);
        c.owner = u.uid;
        u.rid = 1;
        codes.remove(mobile);
        return u;
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.uid);
        return t;
    }

    private User auth(Req r) {
        String uid = tokens.get(r.get("token"));
        if (uid == null) throw new Fail(401, "登录已失效，请重新登录");
        return users.get(uid);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private static String mobile(Req r) {
        String m = r.get("mobile").trim();
        if (!m.matches("\\d{5,15}")) throw new Fail("请输入正确的手机号");
        return m;
    }

    private static String password(Req r) { return password(r.get("password")); }

    private static String password(String p) {
        if (p.length() < 6 || p.length() > 18) throw new Fail("密码长度为6-18位");
        return p;
    }

    /** Checks the last code sent to mobile; keep leaves it usable for a later step. */
    private void checkCode(String mobile, String code, boolean keep) {
        String[] c = codes.get(mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Fail("验证码已失效，请重新获取");
        if (!c[0].equals(code)) throw new Fail("验证码错误");
        if (!keep) codes.remove(mobile);
    }

    private final Map<String, String> thirdLinks = new HashMap<>(); // "platform:openid" -> uid

    /** QQ/WeChat sign-in (the services aren't rebuilt: WeChat's code names its openid). A bind (openid and code given: code is
     *  the SMS code, access_token the phone) links the openid to that phone's account, made without a password if the number
     *  is new; a linked openid signs its account in (is_linked 1), any other answers is_linked 0. */
    private Object loginThird(Req r) {
        String platform = r.get("platform"), code = r.get("code"), openid = r.get("openid");
        if (openid.isEmpty()) openid = "wx-" + code;
        else if (!code.isEmpty()) {
            String mobile = r.get("access_token").trim();
            checkCode(mobile, code, false);
            User u = byMobile(mobile);
            thirdLinks.put(platform + ":" + openid, (u != null ? u : newUser(mobile, null)).uid);
        }
        String uid = thirdLinks.get(platform + ":" + openid);
        Map<String, Object> answer = uid == null ? map() : login(users.get(uid), null, "login");
        answer.put("is_linked", uid == null ? 0 : 1);
        answer.put("openid", openid);
        answer.put("platform", platform);
        return answer;
    }

    // ---------------------------------------------------------------- meetings

    private void meetingsOps() {
        ops.put("create", r -> {
            User u = auth(r);
            Meeting m = new Meeting();
            m.cid = String.valueOf(nextConf++);
            m.owner = u.uid;
            m.createTime = now();
            fill(m, r);
            meetings.put(m.cid, m);
            return map("cid", m.cid);
        });
        ops.put("edit", r -> {
            fill(own(auth(r), r.get("cid")), r);
            return null;
        });
        ops.put("del", r -> {
            Meeting m = own(auth(r), r.get("cid"));
            if (m.personal) throw new Fail("个人会议室不能删除");
            meetings.remove(m.cid);
            return null;
        });
        ops.put("info", r -> confInfo(auth(r), r));
        ops.put("all", r -> confList(auth(r), r));
        ops.put("config", r -> {
            Meeting m = meetings.get(r.get("roomId"));
            if (m == null) throw new Fail("会议不存在");
            String uid = tokens.get(r.get("token"));
            boolean creator = uid != null && uid.equals(m.owner);
            charge(m);
            String[] gate = gate(m, creator);
            return map("address", roomUrl, "name", m.name, "conf_id", m.cid, "startTime", m.startTime, "stopTime", m.stopTime,
                    "confMode", m.mode, "userId", uid == null ? "" : uid, "lock", 0, "isCreateUser", creator ? 1 : 0,
                    "neednormalPassword", !creator && !m.password.isEmpty() ? 1 : 0, "needmainPassword", 0,
                    "mainAudio", m.mainAudio, "mainVideo", m.mainVideo, "participantAudio", m.participantAudio,
                    "participantVideo", m.participantVideo, "entery_msg", gate[0], "entery_txt", gate[1],
                    "webUrl", r.base + "admin/conference/joinmeeting?m=" + m.cid);
        });
        ops.put("verify", r -> {
            Meeting m = meetings.get(r.get("roomId"));
            if (m == null) throw new Fail("会议不存在");
            String pwd = r.get("password");
            if (!pwd.equals(m.password) && !pwd.equals(m.mainPassword)) throw new Fail("会议密码错误");
            return null;
        });
        ops.put("host_password", r -> { // asked by the room server when someone applies for host
            Meeting m = meetings.get(r.get("roomId"));
            if (m == null) throw new Fail("会议不存在");
            return map("mainPassword", m.mainPassword);
        });
        ops.put("add_group_member", r -> {
            auth(r);
            group(r.get("roomId")).add(r.get("username"));
            Meeting m = meetings.get(r.get("roomId"));
            if (m != null) imGroupNames.put(m.cid, m.name);
            return null;
        });
        ops.put("shorthandRecord", r -> {
            User u = auth(r);
            Meeting m = meetings.get(r.get("confId"));
            shorthand.add(map("confId", r.get("confId"), "conf_name", m == null ? r.get("confId") : m.name, "uid", u.uid,
                    "userId", r.get("userId"), "userNickname", r.get("userNickname"), "srcContent", r.get("srcContent"),
                    "srcLanguage", r.get("srcLanguage"), "targetContent", r.get("targetContent"),
                    "targetLanguage", r.get("targetLanguage"), "ts", parseLong(r.get("ts"))));
            return null;
        });
        ops.put("shorthandAll", r -> {
            User u = auth(r);
            Map<String, Object> byConf = new LinkedHashMap<>();
            for (Map<String, Object> s : shorthand)
                if (u.uid.equals(s.get("uid")) || isOwner(u, (String) s.get("confId")))
                    byConf.put((String) s.get("confId"), map("conf_id", s.get("confId"), "conf_name", s.get("conf_name"),
                            "name", s.get("conf_name"), "time", date((Long) s.get("ts"))));
            return new ArrayList<>(byConf.values());
        });
        ops.put("shorthandContactAll", r -> {
            auth(r);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> s : shorthand) if (s.get("confId").equals(r.get("conf_id"))) all.add(0, s);
            return page(all, parseInt(r.get("page"), 0), parseInt(r.get("size"), 20));
        });
    }

    private void fill(Meeting m, Req r) {
        m.name = nonEmpty(r.get("name"), "会议名称不能为空");
        m.detail = r.get("detail");
        m.startTime = r.get("startTime");
        m.stopTime = r.get("stopTime");
        m.password = r.get("normalPassword");
        m.mainPassword = r.get("mainPassword").isEmpty() ? "abcd" : r.get("mainPassword");
        m.repeat = r.get("repeat").isEmpty() ? "n" : r.get("repeat");
        m.mainAudio = parseInt(r.get("mainAudio"), 1);
        m.mainVideo = parseInt(r.get("mainVideo"), 1);
        m.participantVideo = parseInt(r.get("participantVideo"), 1);
        m.participantAudio = parseInt(r.get("participantAudio"), 1);
        if (!r.get("confMode").isEmpty()) m.mode = r.get("confMode");
        m.confdoc = r.get("confdoc");
    }

    private Meeting own(User u, String cid) {
        Meeting m = meetings.get(cid);
        if (m == null) throw new Fail("会议不存在");
        if (!u.uid.equals(m.owner)) throw new Fail("只有会议创建者可以操作");
        return m;
    }

    private boolean isOwner(User u, String cid) {
        Meeting m = meetings.get(cid);
        return m != null && u.uid.equals(m.owner);
    }

    private Object confInfo(User u, Req r) {
        Meeting m = meetings.get(r.get("cid"));
        if (m == null) throw new Fail("会议不存在");
        List<Object> docList = new ArrayList<>();
        if (!m.confdoc.isEmpty())
            for (JsonElement e : new JsonParser().parse(m.confdoc).getAsJsonArray())
                for (Map<String, Object> d : docs)
                    if (String.valueOf(d.get("docId")).equals(e.getAsString()))
                        docList.add(map("docId", d.get("docId"), "name", d.get("name")));
        return map("cid", m.cid, "name", m.name, "detail", m.detail, "startTime", m.startTime, "stopTime", m.stopTime,
                "repeat", m.repeat, "roomUrl", r.base + "admin/conference/joinmeeting?m=" + m.cid, "createTime", m.createTime,
                "confMode", m.mode, "mainAudio", m.mainAudio, "mainVideo", m.mainVideo, "participantAudio", m.participantAudio,
                "participantVideo", m.participantVideo, "mainPassword", m.mainPassword, "normalPassword", m.password,
                "confdocList", docList);
    }

    private Object confList(User u, Req r) {
        List<Map<String, Object>> repeat = new ArrayList<>(), once = new ArrayList<>();
        for (Meeting m : meetings.values())
            if (u.uid.equals(m.owner) && !m.personal) {
                boolean periodic = !"n".equals(m.repeat);
                String day = m.startTime.matches("\\d{4}-\\d{2}-\\d{2}.*") ? m.startTime.substring(0, 10) : m.startTime;
                (periodic ? repeat : once).add(map("cid", m.cid, "name", m.name, "startTime", m.startTime,
                        "time", periodic ? "repeatList" : day));
            }
        once.sort((a, b) -> ((String) a.get("startTime")).compareTo((String) b.get("startTime")));
        int size = parseInt(r.get("pageCount"), 10), page = parseInt(r.get("page"), 0);
        return Arrays.asList(map("repeatList", page(repeat, page, size)), map("list", page(once, page, size)));
    }

    // ---------------------------------------------------------------- messages, spaces, documents

    private void content() {
        ops.put("message_classification", r -> {
            auth(r);
            return Arrays.asList(map("classification_id", 1, "classification_name", "产品动态"),
                    map("classification_id", 2, "classification_name", "使用帮助"));
        });
        ops.put("message_list", r -> {
            auth(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : articles(r.base))
                if (String.valueOf(a.get("classification_id")).equals(r.get("message_id"))) out.add(a);
            return out;
        });
        ops.put("home_message", r -> {
            auth(r);
            return articles(r.base);
        });
        ops.put("spaceclass", r -> {
            auth(r);
            return Arrays.asList(
                    map("id", "1", "name", "云空间", "description", "13800000001", "image", "", "space_type", "software",
                            "buttons_info", Arrays.asList(map("button_type", "cloudspace", "button_name", "进入云空间"),
                                    map("button_type", "plan", "button_name", "套餐"))),
                    map("id", "2", "name", "会议终端", "description", "13800000001", "image", "", "space_type", "hardware",
                            "buttons_info", Arrays.asList(map("button_type", "confterminal", "button_name", "终端控制"))));
        });
        ops.put("spacelist", r -> { // the app opens an entry at url + its space_id: the entry's own id
            auth(r);
            List<Object> out = new ArrayList<>();
            for (String[] e : SPACE_ENTRIES)
                if (e[1].equals(r.get("space_id")))
                    out.add(map("space_id", e[0], "title", e[2], "description", e[3], "image", "", "url", r.base + "admin/space/detail?id="));
            return out;
        });
        ops.put("myself", r -> {
            User u = auth(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : docs) if (u.uid.equals(d.get("uid"))) out.add(d);
            return out;
        });
        ops.put("newupload", r -> {
            User u = auth(r);
            if (r.files.isEmpty()) throw new Fail("请选择文件");
            String key = r.files.keySet().iterator().next(), name = r.fileNames.get(key);
            int id = nextDoc++;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            String type = ext.toLowerCase(Locale.ROOT).matches("jpg|jpeg|png|gif|bmp") ? "image" : ext; // the app shows "image" directly
            Map<String, Object> d = map("docId", id, "name", name, "conf_name", name, "file_type", type, "time", now(),
                    "url", store(r, key, "doc_" + id + (ext.isEmpty() ? "" : "." + ext)), "uid", u.uid);
            docs.add(d);
            return d;
        });
    }

    /** Articles: {message id, category, title, description, text}; the app opens one at url + its message_id. */
    private static final String[][] ARTICLES = {
            {"1", "1", "新版本发布", "会议体验全面升级", "新版本支持十种会议模式、会中同声传译与云空间文件分享。"},
            {"2", "2", "如何预约会议", "三步完成会议预约", "在首页点击预约会议，填写会议名称与开始时间，保存后即可邀请参会人。"}};
    /** Entries of the spaces that spaceclass lists: {entry id, space id, title, description, text}. */
    private static final String[][] SPACE_ENTRIES = {
            {"1", "1", "云空间使用说明", "上传与分享会议文件", "在我的文档中上传文件，预约会议时选择文件，参会人即可在会中查看。"},
            {"2", "2", "会议终端使用指南", "连接与控制会议终端", "在会议终端上登录同一账号，即可由手机控制终端入会。"}};

    private List<Map<String, Object>> articles(String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] a : ARTICLES)
            out.add(map("message_id", parseInt(a[0], 0), "classification_id", parseInt(a[1], 0), "title", a[2], "description", a[3],
                    "image", "", "url", base + "admin/message/detail?id="));
        return out;
    }

    /** The page an answer links to (path without the leading slash): an article's or a space entry's {title, text}, or null. */
    static String[] page(String path, String id) {
        String[][] table = path.equals("admin/message/detail") ? ARTICLES : path.equals("admin/space/detail") ? SPACE_ENTRIES : new String[0][];
        for (String[] e : table) if (e[0].equals(id)) return new String[]{e[2], e[4]};
        return null;
    }

    private String store(Req r, String key, String name) {
        uploads.put(name, r.files.get(key));
        return r.base + "uploads/" + name;
    }

    // ---------------------------------------------------------------- contacts

    private void contacts() {
        ops.put("list", r -> {
            User u = auth(r);
            List<Object> out = new ArrayList<>();
            for (User m : users.values()) if (m.companies.contains(u.company)) out.add(member(u, m));
            return map("member_list", out);
        });
        ops.put("modelcount", r -> {
            User u = auth(r);
            int d = 0;
            for (Map<String, Object> x : depts) if (x.get("company").equals(u.company)) d++;
            Set<String> book = phoneBooks.get(u.uid);
            return map("addrCount", book == null ? 0 : book.size(), "contactCount", u.friends.size(), "departmentCount", d);
        });
        ops.put("infodepart", r -> {
            User u = auth(r);
            int pid = parseInt(r.get("pid"), 0);
            List<Object> dps = new ArrayList<>(), people = new ArrayList<>();
            for (Map<String, Object> x : depts)
                if (x.get("company").equals(u.company) && x.get("pid").equals(pid)) {
                    int n = 0;
                    for (User m : users.values()) if (m.companies.contains(u.company) && m.depts.contains(x.get("id"))) n++;
                    dps.add(map("id", x.get("id"), "name", x.get("name"), "userCount", n));
                }
            for (User m : users.values())
                if (m.companies.contains(u.company) && (pid == 0 ? m.depts.isEmpty() : m.depts.contains(pid))) people.add(member(u, m));
            return map("dp_list", dps, "user_list", people);
        });
        ops.put("contact_all", r -> friends(auth(r)));
        ops.put("contact_info", r -> phoneContacts(auth(r), r));
        ops.put("contact_add_member", r -> addMember(auth(r), r));
        ops.put("contact_add", r -> {
            User u = auth(r);
            User f = byMobile(mobile(r));
            if (f == null) throw new Fail("该用户未注册");
            if (f == u) throw new Fail("不能添加自己为好友");
            if (u.friends.contains(f.uid)) throw new Fail("对方已是您的好友");
            u.friends.add(f.uid);
            f.friends.add(u.uid);
            return null;
        });
        ops.put("adduser", r -> {
            User u = auth(r);
            String json = r.get("mobiles");
            JsonArray arr = json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
            if (arr.size() == 0) throw new Fail("请选择联系人");
            for (JsonElement e : arr) {
                String m = e.getAsString();
                User x = byMobile(m);
                if (x == null) x = user(m, null, "", u.company);
                else if (!x.companies.contains(u.company)) x.companies.add(u.company);
            }
            return null;
        });
        ops.put("publicinfo", r -> {
            User u = auth(r);
            List<Object> dps = new ArrayList<>();
            for (Map<String, Object> x : depts) if (x.get("company").equals(u.company)) dps.add(map("id", x.get("id"), "name", x.get("name")));
            return map("dp_list", dps, "role_list", Arrays.asList(map("rid", 1, "name", "管理员"), map("rid", 2, "name", "成员")));
        });
        ops.put("usersearch", r -> {
            User u = auth(r);
            String k = r.get("keyword");
            List<Object> out = new ArrayList<>();
            if (!k.isEmpty())
                for (User m : users.values())
                    if (m.companies.contains(u.company) || m.mobile.equals(k))
                        if (m.nickname.contains(k) || m.mobile.contains(k) || m.username.contains(k)) out.add(member(u, m));
            return out;
        });
    }

    private Object addMember(User u, Req r) {
        User x = byMobile(mobile(r));
        if (x != null && x.companies.contains(u.company)) throw new Fail("该成员已在企业中");
        if (x == null) x = user(mobile(r), null, nonEmpty(r.get("name"), "请输入姓名"), u.company);
        else x.companies.add(u.company);
        x.rid = parseInt(r.get("roleId"), 2);
        x.position = r.get("position");
        x.depts.clear();
        for (String d : r.get("departmentIds").split(",")) if (!d.trim().isEmpty()) x.depts.add(parseInt(d.trim(), 0));
        return null;
    }

    private Object friends(User u) {
        List<Object> out = new ArrayList<>();
        for (String id : u.friends) out.add(member(u, users.get(id)));
        return out;
    }

    /** Phone-book contacts sent by the app (a JSON list of {nickname, mobile}), marked user/friend; the book is kept for modelcount. */
    private Object phoneContacts(User u, Req r) {
        String json = r.get("mobiles");
        List<Object> out = new ArrayList<>();
        Set<String> book = new LinkedHashSet<>();
        phoneBooks.put(u.uid, book);
        if (json.isEmpty()) return out;
        for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
            String m = first(e, "mobile"), n = first(e, "nickname");
            book.add(m);
            User x = byMobile(m);
            if (x != null) out.add(member(u, x));
            else out.add(map("uid", "", "nickname", n, "mobile", m, "username", "", "avatar", "", "isUser", 0, "isFriend", 0, "isCompany", 0));
        }
        return out;
    }

    private static String first(JsonElement e, String key) {
        return e.getAsJsonObject().has(key) ? e.getAsJsonObject().get(key).getAsString() : "";
    }

    private Map<String, Object> member(User me, User m) {
        List<String> dn = new ArrayList<>();
        for (Map<String, Object> x : depts) if (m.depts.contains(x.get("id"))) dn.add((String) x.get("name"));
        return map("uid", m.uid, "username", m.username, "nickname", m.nickname, "mobile", m.mobile, "email", m.email, "avatar", m.avatar,
                "position", m.position, "createtime", m.createtime, "rid", m.rid, "role", m.rid == 1 ? "管理员" : "成员",
                "companyName", companies.get(m.company).name, "isFriend", me.friends.contains(m.uid) ? 1 : 0, "isUser", m.password != null ? 1 : 0,
                "isCompany", m.companies.contains(me.company) ? 1 : 0, "departmentName", dn);
    }

    // ---------------------------------------------------------------- plans, services, orders (billing answers unpaid)

    private static final List<Map<String, Object>> PLANS = Arrays.asList(
            map("id", 1, "name", "免费版", "price", "0", "participant", "10", "detail", "10方会议", "isClick", 1, "orderType", 6),
            map("id", 2, "name", "标准版", "price", "99", "participant", "50", "detail", "50方会议", "isClick", 1, "orderType", 1),
            map("id", 3, "name", "计时版", "price", "0.1", "participant", "100", "detail", "按分钟计费", "isClick", 1, "orderType", 3),
            map("id", 4, "name", "企业定制", "price", "", "participant", "", "detail", "联系我们", "isClick", 1, "orderType", 5));
    private static final List<Map<String, Object>> SERVICES = Arrays.asList(
            map("id", 11, "name", "云录制", "price", "30", "detail", "会议录制", "isClick", 1, "orderType", 2, "serviceType", 1, "monthly", true), // by the month only
            map("id", 13, "name", "同声传译", "price", "50", "detail", "多语种翻译", "isClick", 1, "orderType", 2, "serviceType", 3));

    private void pay() {
        ops.put("planlist", r -> {
            auth(r);
            return withContact(PLANS, r.base);
        });
        ops.put("servicelist", r -> {
            auth(r);
            return SERVICES;
        });
        ops.put("detail", r -> detail(auth(r), find(PLANS, r.get("id"))));
        ops.put("servicedetail", r -> detail(auth(r), find(SERVICES, r.get("id"))));
        ops.put("currentplan", r -> companies.get(auth(r).company).plan);
        ops.put("currentservice", r -> companies.get(auth(r).company).services);
        ops.put("closeTimePlan", r -> {
            Company c = companies.get(auth(r).company);
            if (!Integer.valueOf(2).equals(c.plan.get("plan_type"))) throw new Fail("当前套餐不是计时套餐");
            c.plan = plan(1, "免费版", "10", "");
            return null;
        });
        ops.put("closeTimeService", r -> {
            Company c = companies.get(auth(r).company);
            if (!c.services.removeIf(s -> String.valueOf(s.get("id")).equals(r.get("id")))) throw new Fail("服务不存在");
            return null;
        });
        ops.put("dredgeTimePlan", r -> { // a time plan is charged from the wallet: it opens while the wallet pays a minute
            Company c = companies.get(auth(r).company);
            if (c.cents < minuteCents()) return map("entery_data", prompt("余额不足", "请先充值后再开通计时套餐", "recharge", "去充值"));
            c.plan = plan(2, "计时版", "100", "");
            return map("entery_data", prompt("开通成功", "会议费用将从钱包中扣除", "entry", "进入会议"));
        });
        ops.put("freeplan", r -> {
            Company c = companies.get(auth(r).company);
            c.plan = plan(1, "免费版", "10", "");
            return map("entery_data", prompt("开通成功", "您已开通免费版", "entry", "进入会议"));
        });
        ops.put("appPay", r -> {
            User u = auth(r);
            boolean service = "s".equals(r.get("kind"));
            Map<String, Object> item = find(service ? SERVICES : PLANS, r.get("id"));
            boolean year = "y".equals(r.get("period"));
            int num = Math.max(1, parseInt(r.get("num"), 1));
            double amount = Double.parseDouble(item.get("price").toString().isEmpty() ? "0" : item.get("price").toString()) * num * (year ? 9.6 : 1);
            String orderNum = "KHB" + System.currentTimeMillis() + random.nextInt(1000);
            orders.add(map("orderNum", orderNum, "uid", u.uid, "company", u.company, "kind", service ? "s" : "p", "planName", item.get("name"),
                    "amount", String.format(Locale.ROOT, "%.2f", amount), "orderAmount", String.format(Locale.ROOT, "%.2f", amount), "payStatus", "2",
                    "payType", year ? "y" : "m", "payImg", "", "startTime", now(), "endTime", later(year ? 365 : 30)));
            BackendServer.LOG.info("order " + orderNum + " created, unpaid");
            return wxPay(orderNum);
        });
        ops.put("payVerify", r -> {
            User u = auth(r);
            for (Map<String, Object> o : orders)
                if (o.get("orderNum").equals(r.get("out_trade_no")) && o.get("uid").equals(u.uid))
                    if ("1".equals(o.get("payStatus"))) return map("money", o.get("amount"));
                    else throw new Fail("订单未支付");
            throw new Fail("订单不存在");
        });
        ops.put("getRechargeBackInfo", r -> {
            for (Map<String, Object> w : companies.get(auth(r).company).wallet)
                if (r.get("out_recharge_no").equals(w.get("out_recharge_no")) && "1".equals(w.get("transaction_result")))
                    return map("money", String.format(Locale.ROOT, "%.2f", (Double) w.get("transaction_amount")));
            throw new Fail("充值未完成");
        });
        ops.put("planrecord", r -> {
            User u = auth(r);
            String st = r.get("payStatus");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : orders)
                if (o.get("uid").equals(u.uid) && ("all".equals(st) || st.isEmpty() || st.equals(o.get("payStatus")))) out.add(o);
            return out;
        });
        ops.put("walletRecord", r -> new ArrayList<>(companies.get(auth(r).company).wallet));
    }

    /** WeChat's pay data for an order or a recharge (billing answers unpaid: no payment ever comes of it). */
    private static Map<String, Object> wxPay(String orderNum) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The appid and partnerid are fixed and the sign is the literal "unsigned", while WeChat
        // Pay accepts only a prepay id from its own service with a valid signature. So no WeChat
        // payment can complete, and only markPaid settles an order or a recharge.
        return map("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + nonce, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "unsigned", "orderNum", orderNum);
    }

    // ---------------------------------------------------------------- wallet (one per company)

    private void walletOps() {
        ops.put("wallet", r -> map("money", String.format(Locale.ROOT, "%.2f", companies.get(auth(r).company).cents / 100.0)));
        ops.put("recharge", r -> { // an unpaid recharge; only a run's own markPaid credits it
            User u = auth(r);
            long cents;
            try {
                cents = Math.round(Double.parseDouble(r.get("money").trim()) * 100);
            } catch (NumberFormatException e) {
                cents = 0;
            }
            if (cents <= 0) throw new Fail("请输入充值金额");
            String no = "RC" + System.currentTimeMillis() + random.nextInt(1000);
            Map<String, Object> w = walletEntry("recharge", cents, "2", "微信充值", "待支付");
            w.put("out_recharge_no", no);
            companies.get(u.company).wallet.add(0, w);
            BackendServer.LOG.info("recharge " + no + " created, unpaid");
            return wxPay(no);
        });
    }

    /** 计时版's price: a minute of meeting, in cents. */
    private static long minuteCents() {
        return Math.round(Double.parseDouble(find(PLANS, "3").get("price").toString()) * 100);
    }

    /** Each entry into a room whose owner's company is on a time plan in force (no end) pays a minute from that wallet;
     *  once the wallet can't, the plan ends now, which config's gate reads as lapsed. */
    private void charge(Meeting m) {
        User owner = m.owner == null ? null : users.get(m.owner);
        Company c = owner == null ? null : companies.get(owner.company);
        if (c == null || !Integer.valueOf(2).equals(c.plan.get("plan_type")) || !"".equals(c.plan.get("endTime"))) return;
        long minute = minuteCents();
        if (c.cents < minute) {
            c.plan.put("endTime", now());
            return;
        }
        c.cents -= minute;
        c.wallet.add(0, walletEntry("timeplan", minute, "1", "计时版：" + m.name, "已扣费"));
    }

    private static Map<String, Object> walletEntry(String type, long cents, String result, String description, String button) {
        return map("order_type", type, "transaction_amount", cents / 100.0, "transaction_time", now(), "transaction_result", result,
                "description", description, "button_text", button);
    }

    private static List<Map<String, Object>> withContact(List<Map<String, Object>> list, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            Map<String, Object> c = new LinkedHashMap<>(p);
            c.put("contact_url", base + "admin/contact");
            out.add(c);
        }
        return out;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> p : list) if (String.valueOf(p.get("id")).equals(id)) return p;
        throw new Fail("套餐不存在");
    }

    private Object detail(User u, Map<String, Object> p) {
        String price = p.get("price").toString().isEmpty() ? "0" : p.get("price").toString();
        double month = Double.parseDouble(price);
        List<Object> info = Arrays.asList(
                map("startTime", now(), "endTime", later(30), "payMoney", String.format(Locale.ROOT, "%.2f", month), "totalMoney", String.format(Locale.ROOT, "%.2f", month),
                        "price", price, "click", true),
                map("startTime", now(), "endTime", later(365), "payMoney", String.format(Locale.ROOT, "%.2f", month * 9.6),
                        "totalMoney", String.format(Locale.ROOT, "%.2f", month * 12), "price", price, "click", false));
        if (Boolean.TRUE.equals(p.get("monthly"))) info = info.subList(0, 1);
        int serviceType = p.containsKey("serviceType") ? (Integer) p.get("serviceType") : 0;
        List<Object> options = new ArrayList<>();
        if (serviceType == 3)
            for (int i = 0; i < 2; i++) {
                String key = i == 0 ? "中英 互译" : "中日 互译";
                options.add(map("optionKey", key, "index", i, "discountsPrice", "0", "info", info));
            }
        return map("name", p.get("name"), "detail", p.get("detail"), "main", 1, "participant", p.containsKey("participant") ? p.get("participant") : "",
                "conferenceRoom", "1", "price_unit", "元", "time_unit", "月", "serviceType", serviceType, "discountsPrice", "0",
                "index", 0, "optionKey", serviceType == 3 ? "中英 互译" : "", "info", info, "optionList", options);
    }

    private static Map<String, Object> plan(int type, String name, String participant, String endTime) {
        return map("plan_type", type, "planName", name, "participant", participant, "endTime", endTime);
    }

    private static Map<String, Object> prompt(String title, String text, String button, String label) {
        return map("prompt_title", title, "prompt_text", text, "illustration", "",
                "buttons", Arrays.asList(map("button_type", button, "button_text", label)));
    }

    // ---------------------------------------------------------------- IM relay

    private void im() {
        // This server relays messages itself and pushes nothing. A client gets a message only by
        // calling im_poll with a seq lower than the message's, and the sender is never checked.
        ops.put("im_send", r -> {
            long time = System.currentTimeMillis() / 1000;
            Map<String, Object> m = map("seq", ++imSeq, "from", r.get("from"), "to", r.get("to"),
                    "group", "1".equals(r.get("group")) ? "1" : "0", "elem", r.get("elem"), "time", time);
            imMessages.add(m);
            return map("seq", imSeq, "time", time);
        });
        ops.put("im_poll", r -> {
            String user = r.get("user");
            long after = parseLong(r.get("after"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : imMessages)
                if ((Integer) m.get("seq") > after && ("1".equals(m.get("group")) ? group((String) m.get("to")).contains(user) : user.equals(m.get("to"))))
                    out.add(m);
            return out;
        });
        ops.put("im_group_join", r -> {
            group(r.get("group")).add(r.get("user"));
            return null;
        });
        ops.put("im_group_quit", r -> {
            group(r.get("group")).remove(r.get("user"));
            return null;
        });
        ops.put("im_group_members", r -> new ArrayList<>(group(r.get("group"))));
        ops.put("im_group_info", r -> { // [{group, name}]; a group without a name is named by its id
            List<Object> out = new ArrayList<>();
            for (String id : r.get("groups").split(","))
                if (!id.trim().isEmpty()) out.add(map("group", id.trim(), "name", imGroupNames.getOrDefault(id.trim(), id.trim())));
            return out;
        });
        ops.put("im_profile", r -> {
            imProfiles.put(r.get("user"), new String[]{r.get("nickname"), r.get("faceUrl")});
            return null;
        });
        ops.put("im_profiles", r -> {
            List<Object> out = new ArrayList<>();
            for (String id : r.get("users").split(",")) {
                if (id.trim().isEmpty()) continue;
                String[] p = imProfiles.get(id.trim());
                User u = null;
                for (User x : users.values()) if (x.username.equals(id.trim())) u = x;
                if (p == null) p = new String[]{u == null ? "" : u.nickname, u == null ? "" : u.avatar};
                out.add(map("user", id.trim(), "nickname", p[0], "faceUrl", p[1]));
            }
            return out;
        });
    }

    private Set<String> group(String id) {
        Set<String> g = imGroups.get(id);
        if (g == null) imGroups.put(id, g = new LinkedHashSet<>());
        return g;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(page, 0) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String nonEmpty(String s, String msg) {
        if (s.trim().isEmpty()) throw new Fail(msg);
        return s;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() { return date(System.currentTimeMillis()); }

    private static String later(int days) { return date(System.currentTimeMillis() + days * 86400000L); }

    private static String date(long ms) {
        if (ms < 100000000000L) ms *= 1000; // seconds
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
