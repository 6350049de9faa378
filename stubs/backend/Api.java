// Stand-in for the app's backend API; see the class comment.
package backend;

import com.google.gson.Gson;

import java.io.Reader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's backend API, http://api.example/index.php?s=/Ctrl/action: form params in,
 * {"status","msg","data"} out, status "0" ok, "1" empty, "2" failed. The state lives in memory, seeded
 * from stubs/backend/data.json; every answer is computed from that state and the request.
 */
final class Api {

    static final long DAY = 86400;
    static final int PAGE = 10;
    static final String NO_USER = "用户不存在，请重新登录";
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    // The model; field names are the keys of data.json.
    static class Member {
        String id, name, nickname = "", face = "", groupid = "1", state = "0", openid = "", wechat_name = "", stage_id = "",
                stage_name = "", class_id = "", class_name = "", classname = "", school_name = "", schoolno = "";
    }
    static class Lesson { String name, at, room, video; int day, minutes; long begin, end; }
    static class Chapter { String title; List<Lesson> hour = new ArrayList<>(); }
    static class Product { String id, title, thumb, price, cate_1, cate_2, cate_3; int study_base, days_ago; long addtime; }
    static class Course extends Product { String type, content; int valid_days = 365; List<String> roles = new ArrayList<>(); List<Chapter> chapters = new ArrayList<>(); }
    static class Question { String id, type, title, answer, analysis; int score; List<String> options = new ArrayList<>(); }
    static class Paper extends Product { String details, answertime; List<Question> questions = new ArrayList<>(); }
    static class Cate { String id, title; List<Cate> _child; }
    static class Banner { String aid, content; }
    static class Message { String id, to = "", title, content; int days_ago; long addtime; }
    static class Relation { String u_id, r_id, state = "0"; }
    static class Access { String uid, pro; int days_ago; long since; }
    static class Order {
        String id, order_sn, uid, owner, pro, state = "0", isanotherpay = "0", anotherpay_uid = "", payer = "", payment = "";
        int days_ago; long addtime, pay_time; boolean deleted;
    }
    static class Sitting { long start, end; int score; final Map<String, String> answers = new HashMap<>(); }
    static class Slot { String begintime, endtime; List<String> title = new ArrayList<>(), id = new ArrayList<>(), url = new ArrayList<>(); }
    static class Seed {
        List<Member> members; List<Relation> relations; List<Cate> cates, subjects; List<Course> courses; List<Paper> papers;
        List<Banner> banners; List<Message> messages; List<Access> access; List<Order> orders;
    }

    static final class Reply {
        final String status, msg; final Object data;
        Reply(String status, String msg, Object data) { this.status = status; this.msg = msg; this.data = data; }
    }
    static final class J extends LinkedHashMap<String, Object> {
        J a(String key, Object value) { put(key, value); return this; }
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Paper> papers = new LinkedHashMap<>();
    final List<Cate> cates;
    final List<Banner> banners;
    final List<Message> messages = new ArrayList<>();
    final List<Relation> relations = new ArrayList<>();
    final List<Access> access = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    /** Latest sitting per "uid:paperId", in the order they were started. */
    final Map<String, Sitting> sittings = new LinkedHashMap<>();
    /** Keys "uid:id". */
    final Set<String> favCourses = new LinkedHashSet<>(), favPapers = new LinkedHashSet<>(), read = new HashSet<>(), deleted = new HashSet<>();
    /** phone → code still valid / code last sent. */
    final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    /** Uploaded files by their path under app.example; read by the server's threads. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int seq = 1, memberSeq;
    private Map<String, String> q;

    Api(Reader data) {
        Seed s = new Gson().fromJson(data, Seed.class);
        long now = now(), monday = monday(now);
        for (Member m : s.members) {
            members.put(m.id, m);
            memberSeq = Math.max(memberSeq, Integer.parseInt(m.id));
        }
        for (Course c : s.courses) {
            c.addtime = now - c.days_ago * DAY;
            int n = 0;
            for (Chapter ch : c.chapters) for (Lesson l : ch.hour) {
                n++;
                l.room = "room-" + c.id + "-" + n;
                l.video = "http://app.example/video/" + c.id + "-" + n + ".mp4";
                if (l.at != null) {
                    l.begin = at(monday, l.day, l.at);
                    l.end = l.begin + l.minutes * 60L;
                }
            }
            courses.put(c.id, c);
        }
        for (Paper p : s.papers) {
            p.addtime = now - p.days_ago * DAY;
            papers.put(p.id, p);
        }
        for (Cate level : s.cates) for (Cate grade : level._child) {
            grade._child = new ArrayList<>();
            for (Cate subject : s.subjects) {
                Cate c = new Cate();
                c.id = grade.id + subject.id;
                c.title = subject.title;
                grade._child.add(c);
            }
        }
        cates = s.cates;
        banners = s.banners;
        relations.addAll(s.relations);
        for (Message m : s.messages) message(m.to, m.title, m.content, now - m.days_ago * DAY);
        for (Access a : s.access) grant(a.uid, a.pro, now - a.days_ago * DAY);
        for (Order o : s.orders) {
            Order n = order(o.uid, o.uid, o.pro, "", now - o.days_ago * DAY);
            paid(n, n.uid, n.addtime + 600);
            n.state = "2";
        }
    }

    synchronized Reply call(String route, Map<String, String> params, String faceName, byte[] face) {
        q = params;
        switch (route) {
            case "/Public/sendCode": return sendCode();
            case "/Public/registerPost": return registerPost();
            case "/Member/isOpenid": return isOpenid();
            case "/Cate/getMorderInfo": return ok("", cates);
            case "/Member/updateDetail": return updateDetail(faceName, face);
            case "/Public/wxBound": return wxBound();
            case "/Member/codePhone": return codePhone();
            case "/Member/index": return memberIndex();
            case "/MyCourse/indexTest2": return timetable();
            case "/MyCourse/index": return myVideos();
            case "/Abc/index": return banners();
            case "/Course/hotcourse": return courseList(true);
            case "/Course/index": return courseList(false);
            case "/Paper/index": return paperIndex();
            case "/Course/detail": return courseDetail();
            case "/Course/detail_chapters": return chapters();
            case "/Course/collect": return collect(true);
            case "/Course/cancel_collect": return collect(false);
            case "/Course/confirmbuy": return confirmbuy();
            case "/Course/signup": return signup("报名成功");
            case "/Course/confirm_signup": return signup("指派成功");
            case "/Member/myRelations": return myRelations();
            case "/Member/relationsDetail": return relationsDetail();
            case "/Member/updateRelations": return updateRelations();
            case "/Member/addRelations": return addRelations();
            case "/Member/addFeedback": return addFeedback();
            case "/Member/messageList": return messageList();
            case "/Member/updateMessage": return updateMessage();
            case "/Order/index": return orderIndex();
            case "/Order/cancel": return cancel();
            case "/Order/del": return del();
            case "/Order/detail": return orderDetail();
            case "/Member/rejectPayment": return rejectPayment();
            case "/Order/parentsAll": return parentsAll();
            case "/Order/confirm_payment": return confirmPayment();
            case "/Paper/getaPaperDetail": return paperDetail();
            case "/Paper/getPaperExam": return paperExam();
            case "/Paper/startExam": return startExam();
            case "/Paper/topicList": return topicList();
            case "/Course/collectPaper": return collectPaper();
            case "/Paper/submitOneTopic": return submitOneTopic();
            case "/Paper/endExam": return endExam();
            case "/Paper/userindex": return userIndex();
            default: return fail("接口不存在：" + route);
        }
    }

    /** The payment provider's notice that an order was paid; only tests send it. */
    synchronized boolean markPaid(String orderSn) {
        Order o = bySn(orderSn);
        if (o == null || !"0".equals(o.state) || "2".equals(o.isanotherpay)) return false;
        paid(o, o.payer.isEmpty() ? o.uid : o.payer, now());
        message(o.owner, "购买成功", "《" + product(o.pro).title + "》已开通，快去学习吧。", now());
        return true;
    }

    synchronized String lastCode(String phone) {
        return sent.get(phone);
    }

    // ---- account ----

    private Reply sendCode() {
        String phone = p("phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        // No text message goes out in this stub: the six-digit code is only printed to standard
        // output and kept in `sent` for lastCode. The real sendCode delivers the code to the phone
        // by SMS.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sent.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码：" + code);
        return ok("验证码已发送", null);
    }

    private Reply registerPost() {
        String phone = p("name");
        if (!codeOk(phone)) return fail("验证码错误");
        Member m = byPhone(phone);
        if (m == null && !p("groupid").matches("[12]")) return fail("该手机号还未注册");
        codes.remove(phone);
        if (m == null) {
            m = new Member();
            m.id = String.valueOf(++memberSeq);
            m.name = phone;
            m.groupid = p("groupid");
            members.put(m.id, m);
        }
        if (!p("openid").isEmpty()) bindWx(m, p("openid"), m.wechat_name);
        return ok("登录成功", user(m));
    }

    private Reply isOpenid() {
        Member m = p("openid").isEmpty() ? null : byOpenid(p("openid"));
        return m == null ? fail("该微信还未绑定账号") : ok("登录成功", user(m));
    }

    private Reply updateDetail(String faceName, byte[] face) {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        if (q.containsKey("nickname") && p("nickname").trim().isEmpty()) return fail("请输入你的真实姓名");
        if (q.containsKey("nickname")) m.nickname = p("nickname");
        if (q.containsKey("school_name")) m.school_name = p("school_name");
        if (q.containsKey("schoolno")) m.schoolno = p("schoolno");
        if (q.containsKey("classname")) m.classname = p("classname");
        if (q.containsKey("stage_id")) {
            m.stage_id = p("stage_id");
            m.stage_name = p("stage_name");
        }
        if (q.containsKey("class_id")) {
            m.class_id = p("class_id");
            m.class_name = p("class_name");
        }
        if (face != null) {
            String path = "/upload/face" + m.id + "-" + next() + (String.valueOf(faceName).toLowerCase().endsWith(".png") ? ".png" : ".jpg");
            files.put(path, face);
            m.face = "http://app.example" + path;
        }
        m.state = "1";
        return ok("修改成功", user(m));
    }

    private Reply wxBound() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        if (p("openid").isEmpty()) return fail("微信授权失败");
        Member other = byOpenid(p("openid"));
        if (other != null && other != m) return fail("该微信已绑定其他账号");
        bindWx(m, p("openid"), p("wechat_name"));
        return ok("绑定成功", null);
    }

    private Reply codePhone() {
        Member m = me("uid");
        String phone = p("name");
        if (m == null) return fail(NO_USER);
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        Member other = byPhone(phone);
        if (other != null && other != m) return fail("该手机号已被其他账号使用");
        if (!codeOk(phone)) return fail("验证码错误");
        codes.remove(phone);
        m.name = phone;
        return ok("修改成功", null);
    }

    private Reply memberIndex() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        int pending = 0, toPay = 0, videos = 0, papersOwned = 0, lives = 0, unread = 0;
        for (Relation r : relations) if ("0".equals(r.state) && r.r_id.equals(m.id)) pending++;
        for (Order o : orders) if (visible(o, m.id) && "0".equals(o.state)) toPay++;
        for (Access a : access) {
            if (!a.uid.equals(m.id) || !valid(a)) continue;
            Course c = courses.get(a.pro);
            if (c == null) papersOwned++;
            else if ("1".equals(c.type)) videos++;
            else lives++;
        }
        for (Message msg : inbox(m.id)) if (!read.contains(m.id + ":" + msg.id)) unread++;
        return ok("", new J().a("id", m.id).a("relationCount", str(pending)).a("order_num", str(toPay)).a("goodsOrderNum", "0")
                .a("course_num", str(videos)).a("paper_num", str(papersOwned)).a("live_num", str(lives)).a("user_message", str(unread)));
    }

    // ---- my courses ----

    private Reply timetable() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        String who = p("childrenUid").isEmpty() ? m.id : p("childrenUid");
        if (!who.equals(m.id) && !related(m.id, who)) return fail("只能查看已关联孩子的课表");
        long ref = p("time").matches("\\d+") ? Long.parseLong(p("time")) : now(), monday = monday(ref);
        List<J> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            long from = at(monday, d, "00:00"), to = at(monday, d + 1, "00:00");
            Map<Long, Slot> slots = new TreeMap<>();
            for (Course c : courses.values()) {
                if (!"0".equals(c.type) || !has(who, c.id)) continue;
                for (Chapter ch : c.chapters) for (Lesson l : ch.hour) {
                    if (l.begin < from || l.begin >= to) continue;
                    Slot s = slots.get(l.begin);
                    if (s == null) {
                        slots.put(l.begin, s = new Slot());
                        s.begintime = str(l.begin);
                        s.endtime = str(l.end);
                    }
                    if (l.end > Long.parseLong(s.endtime)) s.endtime = str(l.end);
                    s.title.add(c.title);
                    s.id.add(c.id);
                    s.url.add(l.room);
                }
            }
            days.add(new J().a("week", WEEK[d]).a("data", new ArrayList<>(slots.values())));
        }
        return ok("", new J().a("month", new SimpleDateFormat("yyyy年M月").format(new Date(ref * 1000))).a("time", days));
    }

    private Reply myVideos() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        String who = p("childrenUid").isEmpty() ? m.id : p("childrenUid");
        if (!who.equals(m.id) && !related(m.id, who)) return fail("只能查看已关联孩子的课程");
        List<J> rows = new ArrayList<>();
        for (int i = access.size() - 1; i >= 0; i--) {
            Access a = access.get(i);
            Course c = courses.get(a.pro);
            if (!a.uid.equals(who) || c == null || !"1".equals(c.type)) continue;
            long left = a.since + c.valid_days * DAY - now();
            rows.add(new J().a("id", c.id).a("title", c.title).a("thumb", c.thumb).a("status", left > 0 ? "1" : "0")
                    .a("remain", left > 0 ? "剩余" + (left + DAY - 1) / DAY + "天" : "已过期"));
        }
        return page(rows, page("page"), PAGE, "暂无课程信息");
    }

    // ---- course centre ----

    private Reply banners() {
        List<J> rows = new ArrayList<>();
        for (Banner b : banners) if (b.aid.equals(p("aid"))) rows.add(new J().a("id", str(rows.size() + 1)).a("content", b.content));
        return rows.isEmpty() ? none("暂无轮播图") : ok("", rows);
    }

    /** Course/hotcourse (hot = most studied first) and Course/index (filters, sort order, `num` a page). */
    private Reply courseList(boolean hot) {
        List<Product> list = new ArrayList<>();
        for (Course c : courses.values())
            if (c.type.equals(p("type")) && (p("role_id").isEmpty() || c.roles.contains(p("role_id"))) && priced(c, p("screen")) && inCate(c))
                list.add(c);
        sort(list, hot ? "1" : p("order"));
        List<J> rows = new ArrayList<>();
        for (Product c : list) rows.add(courseRow((Course) c));
        return page(rows, page("p"), hot ? PAGE : num(), "0".equals(p("type")) ? "暂无直播课程" : "暂无视频课程");
    }

    private Reply paperIndex() {
        List<Product> list = new ArrayList<>();
        for (Paper x : papers.values()) if (priced(x, p("is_free")) && inCate(x)) list.add(x);
        sort(list, p("order"));
        List<J> rows = new ArrayList<>();
        for (Product x : list) {
            Sitting s = sittings.get(p("uid") + ":" + x.id);
            rows.add(new J().a("id", x.id).a("title", x.title).a("thumb", x.thumb).a("price", x.price).a("study_num", str(studyNum(x)))
                    .a("total_num", str(((Paper) x).questions.size())).a("payStage", has(p("uid"), x.id) ? 1 : 0)
                    .a("is_end", s != null && s.end != 0 ? "1" : "0"));
        }
        return page(rows, page("page"), num(), "暂无题库信息");
    }

    private Reply courseDetail() {
        Course c = courses.get(p("id"));
        if (c == null) return fail("课程不存在");
        String uid = p("uid");
        J d = courseRow(c).a("content", c.content).a("courseBuy", has(uid, c.id) ? "1" : "0")
                .a("collect_state", favCourses.contains(uid + ":" + c.id) ? "1" : "0");
        long begin = Long.MAX_VALUE, end = 0;
        for (Chapter ch : c.chapters) for (Lesson l : ch.hour) if (l.at != null) {
            begin = Math.min(begin, l.begin);
            end = Math.max(end, l.end);
        }
        if (end > 0) d.a("begintime", str(begin)).a("endtime", str(end));
        return ok("", d);
    }

    private Reply chapters() {
        Course c = courses.get(p("id"));
        if (c == null) return fail("课程不存在");
        List<J> rows = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            List<J> hours = new ArrayList<>();
            for (Lesson l : ch.hour) {
                boolean live = l.at != null, over = live && l.end < now();
                // A live lesson's url is its class-room id until it is over; then it plays as a recording.
                hours.add(new J().a("name", l.name).a("url", !live ? l.video : over ? "" : l.room).a("video_url", !live || over ? l.video : "")
                        .a("roomid", live ? l.room : "").a("time", str(l.minutes))
                        .a("begintime", str(live ? l.begin : c.addtime)).a("endtime", str(live ? l.end : c.addtime)));
            }
            rows.add(new J().a("title", ch.title).a("hour", hours));
        }
        return rows.isEmpty() ? none("暂无章节") : ok("", rows);
    }

    private Reply collect(boolean add) {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        if (!courses.containsKey(p("id"))) return fail("课程不存在");
        if (add) favCourses.add(m.id + ":" + p("id"));
        else favCourses.remove(m.id + ":" + p("id"));
        return ok(add ? "收藏成功" : "已取消收藏", null);
    }

    private Reply confirmbuy() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        Product x = product(p("id"));
        if (x == null) return fail("课程不存在");
        if (free(x)) return fail("免费课程请直接报名");
        String owner = p("appoint_uid").isEmpty() ? m.id : p("appoint_uid"), another = p("anotherpay_uid");
        if (!owner.equals(m.id) && !related(m.id, owner)) return fail("请先关联孩子");
        if (!another.isEmpty() && !related(m.id, another)) return fail("请先关联家长");
        if (has(owner, x.id)) return fail("已购买，无需重复购买");
        Order o = null;
        for (Order e : orders)
            if (!e.deleted && "0".equals(e.state) && !"2".equals(e.isanotherpay) && e.uid.equals(m.id) && e.owner.equals(owner)
                    && e.pro.equals(x.id) && e.anotherpay_uid.equals(another)) o = e;
        if (o == null) {
            o = order(m.id, owner, x.id, another, now());
            if (!another.isEmpty()) message(another, "代付请求", nick(m) + " 请你代付《" + x.title + "》，¥" + x.price, now());
        }
        return ok("订单已生成", new J().a("id", o.id).a("order_sn", o.order_sn));
    }

    /** Course/signup (uid signs up) and Course/confirm_signup (a parent assigns: uid is the child). */
    private Reply signup(String done) {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        Product x = product(p("id"));
        if (x == null) return fail("课程不存在");
        if (!free(x)) return fail("该课程需要购买");
        if (has(m.id, x.id)) return fail("已经报名了");
        grant(m.id, x.id, now());
        return ok(done, null);
    }

    // ---- relations, feedback, messages ----

    private Reply myRelations() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        boolean pending = "0".equals(p("type"));
        List<J> lists = new ArrayList<>();
        for (Relation r : relations) {
            boolean mine = pending ? "0".equals(r.state) && r.r_id.equals(m.id)
                    : "1".equals(r.state) && (r.u_id.equals(m.id) || r.r_id.equals(m.id));
            if (!mine) continue;
            Member o = members.get(r.u_id.equals(m.id) ? r.r_id : r.u_id);
            lists.add(new J().a("id", o.id).a("nickname", o.nickname).a("face", o.face).a("tel", o.name).a("u_id", r.u_id).a("r_id", r.r_id));
        }
        if (lists.isEmpty()) return none(pending ? "暂无信息" : "1".equals(m.groupid) ? "还没有关联家长" : "还没有关联孩子");
        return ok("", new J().a("lists", lists));
    }

    private Reply relationsDetail() {
        Member m = byPhone(p("tel"));
        if (m == null) return fail("用户不存在");
        String classData = (m.class_name + " " + m.classname).trim();
        return ok("", new J().a("id", m.id).a("groupid", m.groupid).a("face", m.face).a("nickname", m.nickname).a("name", m.name)
                .a("school_name", m.school_name).a("class_data", classData).a("schoolno", m.schoolno));
    }

    private Reply updateRelations() {
        Relation r = null;
        for (Relation e : relations) if ("0".equals(e.state) && e.u_id.equals(p("u_id")) && e.r_id.equals(p("r_id"))) r = e;
        if (r == null) return fail("该请求不存在或已处理");
        String who = nick(members.get(r.r_id));
        if ("1".equals(p("type"))) {
            r.state = "1";
            message(r.u_id, "关联成功", who + " 已同意你的关联请求", now());
            return ok("添加成功", null);
        }
        if (!"2".equals(p("type"))) return fail("参数错误");
        relations.remove(r);
        message(r.u_id, "关联被拒绝", who + " 拒绝了你的关联请求", now());
        return ok("拒绝成功", null);
    }

    private Reply addRelations() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        Member o = byPhone(p("name"));
        if (o == null) return fail("该手机号还未注册");
        if (o == m) return fail("不能添加自己");
        if (o.groupid.equals(m.groupid)) return fail("1".equals(m.groupid) ? "该手机号不是家长账号" : "该手机号不是学生账号");
        if (!o.nickname.isEmpty() && !o.nickname.equals(p("nickname").trim())) return fail("姓名与手机号不匹配");
        Relation r = null;
        for (Relation e : relations) if (e.u_id.equals(m.id) && e.r_id.equals(o.id) || e.u_id.equals(o.id) && e.r_id.equals(m.id)) r = e;
        if (r != null) return fail("1".equals(r.state) ? "已经关联过了" : "请求已发送，等待对方确认");
        r = new Relation();
        r.u_id = m.id;
        r.r_id = o.id;
        relations.add(r);
        message(o.id, "关联请求", nick(m) + "（" + m.name + "）请求与你关联", now());
        return ok("添加请求已发送", null);
    }

    private Reply addFeedback() {
        if (p("content").trim().isEmpty()) return fail("请输入反馈内容");
        return ok("提交成功", null);
    }

    private Reply messageList() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        List<J> rows = new ArrayList<>();
        for (Message msg : inbox(m.id))
            rows.add(new J().a("id", msg.id).a("title", msg.title).a("content", msg.content).a("addtime", str(msg.addtime))
                    .a("is_read", read.contains(m.id + ":" + msg.id) ? "1" : "0"));
        return rows.isEmpty() ? none("暂无消息") : ok("", rows);
    }

    private Reply updateMessage() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        boolean delete = "1".equals(p("type")), any = false;
        for (Message msg : inbox(m.id)) {
            if (!("," + p("id") + ",").contains("," + msg.id + ",")) continue;
            (delete ? deleted : read).add(m.id + ":" + msg.id);
            any = true;
        }
        return any ? ok(delete ? "删除成功" : "已标记为已读", null) : fail("消息不存在");
    }

    // ---- orders ----

    private Reply orderIndex() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        List<J> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            boolean toPay = "0".equals(o.state);
            if (visible(o, m.id) && ("1".equals(p("state")) ? toPay : "2".equals(p("state")) ? "1".equals(o.state) || "2".equals(o.state) : true))
                rows.add(orderRow(o));
        }
        return page(rows, page("p"), PAGE, "暂无订单信息");
    }

    private Reply cancel() {
        Order o = byId(p("id"));
        if (o == null) return fail("订单不存在");
        if (!"0".equals(o.state)) return fail("该订单不能取消");
        o.state = "-1";
        return ok("订单已取消", null);
    }

    private Reply del() {
        Order o = byId(p("id"));
        if (o == null) return fail("订单不存在");
        if ("0".equals(o.state) && !"2".equals(o.isanotherpay)) return fail("待付款的订单请先取消");
        o.deleted = true;
        return ok("订单已删除", null);
    }

    private Reply orderDetail() {
        Order o = byId(p("id"));
        if (o == null) return fail("订单不存在");
        Member buyer = members.get(o.uid), another = members.get(o.anotherpay_uid), payer = members.get(o.payer);
        return ok("", orderRow(o).a("pay_time", o.pay_time == 0 ? "" : str(o.pay_time))
                .a("anotherpay_face", another == null ? "" : another.face).a("anotherpay_nickname", another == null ? "" : nick(another))
                .a("anotherpay_name", another == null ? "" : another.name)
                .a("buy_face", buyer.face).a("buy_nickname", nick(buyer)).a("name", buyer.name)
                .a("user_name", nick(o.pay_time != 0 && payer != null ? payer : buyer)));
    }

    private Reply rejectPayment() {
        Order o = bySn(p("order_sn"));
        if (o == null) return fail("订单不存在");
        if (!"0".equals(o.state) || !"1".equals(o.isanotherpay)) return fail("该订单没有待处理的代付请求");
        o.isanotherpay = "2";
        message(o.uid, "代付被拒绝", nick(members.get(o.anotherpay_uid)) + " 拒绝代付《" + product(o.pro).title + "》", now());
        return ok("拒绝支付成功", null);
    }

    private Reply parentsAll() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        List<J> rows = new ArrayList<>();
        for (Relation r : relations) {
            if (!"1".equals(r.state) || !r.u_id.equals(m.id) && !r.r_id.equals(m.id)) continue;
            Member o = members.get(r.u_id.equals(m.id) ? r.r_id : r.u_id);
            if ("2".equals(o.groupid)) rows.add(new J().a("id", o.id).a("nickname", o.nickname).a("tel", o.name).a("face", o.face));
        }
        return rows.isEmpty() ? none("还没有添加你的家长！") : ok("", rows);
    }

    /** Answers what the chosen payment channel needs to start; the order turns paid only on the provider's notice (markPaid). */
    private Reply confirmPayment() {
        Order o = bySn(p("order_sn"));
        if (o == null) return fail("订单不存在");
        if (!"0".equals(o.state)) return fail("该订单已支付或已取消");
        if ("2".equals(o.isanotherpay)) return fail("家长已拒绝代付");
        String payer = p("uid").isEmpty() ? o.uid : p("uid");
        if (!payer.equals("1".equals(o.isanotherpay) ? o.anotherpay_uid : o.uid)) return fail("无权支付该订单");
        if (!p("payment").matches("[012]")) return fail("请选择支付方式");
        o.payment = p("payment");
        o.payer = payer;
        Product x = product(o.pro);
        long ts = now();
        String nonce = Long.toHexString(random.nextLong());
        J d = new J().a("order_sn", o.order_sn);
        // The Alipay order string built here has a fixed app id and no sign or sign_type
        // parameter. Alipay's app payment accepts only an order string signed with the merchant's
        // key, so this payload cannot start a real payment.
        if ("0".equals(o.payment))
            d.a("zfbInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.order_sn + "&total_amount=" + x.price + "&timestamp=" + ts);
        else if ("1".equals(o.payment))
            d.a("wxInfo", new J().a("appid", "YOUR_WECHAT_APP_ID").a("partnerid", "1900000109").a("prepayid", "wx" + o.order_sn).a("noncestr", nonce)
                    .a("timestamp", str(ts)).a("package", "Sign=WXPay")
                    .a("sign", Integer.toHexString((o.order_sn + nonce + ts).hashCode()).toUpperCase()));
        return ok("请完成支付", d);
    }

    // ---- papers and exams ----

    private Reply paperDetail() {
        Paper x = papers.get(p("p_id"));
        if (x == null) return fail("试卷不存在");
        return ok("", new J().a("id", x.id).a("title", x.title).a("price", x.price).a("study_num", str(studyNum(x))).a("details", x.details)
                .a("thumb", x.thumb).a("payStage", has(p("uid"), x.id) ? 1 : 0));
    }

    private Reply paperExam() {
        Paper x = papers.get(p("p_id"));
        if (x == null) return fail("试卷不存在");
        if (!canSee(p("uid"), x)) return fail("请先报名或购买");
        Sitting s = sittings.get(p("uid") + ":" + x.id);
        List<J> lists = new ArrayList<>();
        for (Question t : x.questions) lists.add(new J().a("id", t.id).a("is_reach", s != null && reached(s, t) ? "1" : "0"));
        return ok("", new J().a("id", x.id).a("title", x.title)
                .a("data", new J().a("answertime", x.answertime).a("doingtime", s != null && s.end == 0 ? str(s.start) : "")).a("lists", lists));
    }

    private Reply startExam() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        Paper x = papers.get(p("c_id"));
        if (x == null) return fail("试卷不存在");
        if (!has(m.id, x.id)) return fail("请先报名或购买");
        String key = m.id + ":" + x.id;
        Sitting s = sittings.get(key);
        if (s == null || s.end != 0) {
            s = new Sitting();
            s.start = now();
            sittings.remove(key);
            sittings.put(key, s);
        }
        return ok("开始答题", null);
    }

    private Reply topicList() {
        Paper x = papers.get(p("paper_id"));
        if (x == null) return fail("试卷不存在");
        if (!canSee(p("uid"), x)) return fail("请先报名或购买");
        Sitting s = sittings.get(p("uid") + ":" + x.id);
        boolean sitting = s != null && s.end == 0;
        List<J> list = new ArrayList<>();
        for (Question t : x.questions) {
            J options = new J();
            for (int i = 0; i < t.options.size(); i++) options.a(String.valueOf((char) ('A' + i)), t.options.get(i));
            // Answers and analysis stay hidden while this member's sitting is open.
            list.add(new J().a("id", t.id).a("title", t.title).a("type", t.type).a("count", t.options.size()).a("contentData", options)
                    .a("answer", sitting ? "" : t.answer).a("analysis", sitting ? "" : t.analysis)
                    .a("myAnswer", s == null || s.answers.get(t.id) == null ? "" : s.answers.get(t.id)));
        }
        return ok("", new J().a("id", x.id).a("title", x.title).a("collectState", favPapers.contains(p("uid") + ":" + x.id) ? 1 : 0).a("list", list));
    }

    private Reply collectPaper() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        if (!papers.containsKey(p("paper_id"))) return fail("试卷不存在");
        String key = m.id + ":" + p("paper_id");
        if ("1".equals(p("type"))) {
            favPapers.add(key);
            return ok("收藏成功", null);
        }
        if (!"2".equals(p("type"))) return fail("参数错误");
        favPapers.remove(key);
        return ok("已取消收藏", null);
    }

    private Reply submitOneTopic() {
        Paper x = papers.get(p("p_id"));
        if (x == null) return fail("试卷不存在");
        Sitting s = sittings.get(p("u_id") + ":" + x.id);
        if (s == null || s.end != 0) return fail("请先开始答题");
        for (Question t : x.questions)
            if (t.id.equals(p("e_id"))) {
                s.answers.put(t.id, letters(p("answer")));
                return ok("提交成功", null);
            }
        return fail("题目不存在");
    }

    private Reply endExam() {
        Paper x = papers.get(p("p_id"));
        if (x == null) return fail("试卷不存在");
        Sitting s = sittings.get(p("uid") + ":" + x.id);
        if (s == null) return fail("请先开始答题");
        if (s.end == 0) {
            s.end = now();
            for (Question t : x.questions) if (right(s, t)) s.score += t.score;
        }
        List<J> marks = new ArrayList<>();
        for (Question t : x.questions) marks.add(new J().a("is_reach", reached(s, t) ? "1" : "0").a("is_correct", right(s, t) ? "1" : "0"));
        return ok("交卷成功", new J().a("id", x.id).a("title", x.title).a("score", str(s.score)).a("isCorrect", marks));
    }

    /** type "0" papers sat, "1" papers with wrong answers, "2" favourite papers; newest first. */
    private Reply userIndex() {
        Member m = me("uid");
        if (m == null) return fail(NO_USER);
        String type = p("type");
        List<String> ids = new ArrayList<>();
        if ("2".equals(type)) {
            for (String key : favPapers) if (key.startsWith(m.id + ":")) ids.add(key.substring(m.id.length() + 1));
        } else {
            for (Map.Entry<String, Sitting> e : sittings.entrySet())
                if (e.getKey().startsWith(m.id + ":") && (!"1".equals(type) || e.getValue().end != 0 && wrong(e.getValue(), papers.get(e.getKey().substring(m.id.length() + 1))) > 0))
                    ids.add(e.getKey().substring(m.id.length() + 1));
        }
        Collections.reverse(ids);
        List<J> rows = new ArrayList<>();
        for (String id : ids) {
            Paper x = papers.get(id);
            Sitting s = sittings.get(m.id + ":" + id);
            int done = 0;
            if (s != null) for (Question t : x.questions) if (reached(s, t)) done++;
            rows.add(new J().a("id", x.id).a("title", x.title).a("thumb", x.thumb).a("total_num", str(x.questions.size()))
                    .a("prev_num", str("1".equals(type) ? wrong(s, x) : done)).a("is_end", s != null && s.end != 0 ? "1" : "0"));
        }
        return page(rows, page("page"), PAGE, "暂无习题信息");
    }

    // ---- helpers ----

    private String p(String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    private int page(String key) {
        return p(key).matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p(key))) : 1;
    }

    private int num() {
        return p("num").matches("\\d{1,4}") && !"0".equals(p("num")) ? Integer.parseInt(p("num")) : PAGE;
    }

    private Member me(String key) {
        return members.get(p(key));
    }

    private static Reply ok(String msg, Object data) { return new Reply("0", msg, data); }
    private static Reply none(String msg) { return new Reply("1", msg, null); }
    private static Reply fail(String msg) { return new Reply("2", msg, null); }

    private static Reply page(List<J> rows, int page, int size, String empty) {
        int from = (page - 1) * size;
        if (from >= rows.size()) return none(empty);
        return ok("", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(long v) {
        return String.valueOf(v);
    }

    /** Local midnight starting the Monday of the week that holds t (epoch seconds). */
    static long monday(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis() / 1000;
    }

    /** Local time "HH:mm" on the day `day` days after monday. */
    static long at(long monday, int day, String time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(monday * 1000);
        c.add(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, time.indexOf(':'))));
        c.set(Calendar.MINUTE, Integer.parseInt(time.substring(time.indexOf(':') + 1)));
        return c.getTimeInMillis() / 1000;
    }

    private String next() {
        return String.valueOf(seq++);
    }

    private boolean codeOk(String phone) {
        return !p("code").isEmpty() && p("code").equals(codes.get(phone));
    }

    private Member byPhone(String phone) {
        for (Member m : members.values()) if (m.name.equals(phone)) return m;
        return null;
    }

    private Member byOpenid(String openid) {
        for (Member m : members.values()) if (m.openid.equals(openid)) return m;
        return null;
    }

    private void bindWx(Member m, String openid, String name) {
        for (Member o : members.values()) if (o.openid.equals(openid)) o.openid = "";
        m.openid = openid;
        m.wechat_name = name;
    }

    private static String nick(Member m) {
        return m.nickname.isEmpty() ? m.name : m.nickname;
    }

    private J user(Member m) {
        return new J().a("id", m.id).a("name", m.name).a("nickname", m.nickname).a("face", m.face).a("groupid", m.groupid).a("state", m.state)
                .a("openid", m.openid).a("wechat_name", m.wechat_name).a("stage_id", m.stage_id).a("stage_name", m.stage_name)
                .a("class_id", m.class_id).a("class_name", m.class_name).a("classname", m.classname).a("school_name", m.school_name)
                .a("schoolno", m.schoolno).a("group", ("1".equals(m.groupid) ? "student" : "parent") + (m.stage_id.isEmpty() ? "" : ",stage" + m.stage_id))
                .a("accid", "derun" + m.id).a("token", Integer.toHexString(("derun" + m.id).hashCode()));
    }

    private boolean related(String a, String b) {
        for (Relation r : relations)
            if ("1".equals(r.state) && (r.u_id.equals(a) && r.r_id.equals(b) || r.u_id.equals(b) && r.r_id.equals(a))) return true;
        return false;
    }

    private Product product(String id) {
        Product x = courses.get(id);
        return x != null ? x : papers.get(id);
    }

    private static boolean free(Product x) {
        return "0.00".equals(x.price);
    }

    /** filter "1" free, "2" paid, anything else all. */
    private static boolean priced(Product x, String filter) {
        return "1".equals(filter) ? free(x) : !"2".equals(filter) || !free(x);
    }

    private boolean inCate(Product x) {
        return (p("cate_1").isEmpty() || p("cate_1").equals(x.cate_1)) && (p("cate_2").isEmpty() || p("cate_2").equals(x.cate_2))
                && (p("cate_3").isEmpty() || p("cate_3").equals(x.cate_3));
    }

    /** order "2" newest, "1" most studied, "3" cheapest, "4" dearest; anything else keeps the seed order. */
    private void sort(List<Product> list, String order) {
        Comparator<Product> by = null;
        if ("2".equals(order)) by = (a, b) -> Long.compare(b.addtime, a.addtime);
        if ("1".equals(order)) by = (a, b) -> Integer.compare(studyNum(b), studyNum(a));
        if ("3".equals(order)) by = (a, b) -> new BigDecimal(a.price).compareTo(new BigDecimal(b.price));
        if ("4".equals(order)) by = (a, b) -> new BigDecimal(b.price).compareTo(new BigDecimal(a.price));
        if (by != null) Collections.sort(list, by);
    }

    private int studyNum(Product x) {
        int n = x.study_base;
        for (Access a : access) if (a.pro.equals(x.id)) n++;
        return n;
    }

    private J courseRow(Course c) {
        int minutes = 0;
        String next = "";
        for (Chapter ch : c.chapters) for (Lesson l : ch.hour) {
            minutes += l.minutes;
            if (l.at != null && l.end > now() && next.isEmpty()) next = new SimpleDateFormat("M月d日 HH:mm").format(new Date(l.begin * 1000)) + " 开课";
        }
        return new J().a("id", c.id).a("type", c.type).a("title", c.title).a("thumb", c.thumb).a("price", c.price)
                .a("lvtime", "0".equals(c.type) && next.isEmpty() ? "已结课" : next).a("chapter_num", str(c.chapters.size()))
                .a("hours_num", str(minutes)).a("study_num", str(studyNum(c)));
    }

    private void grant(String uid, String pro, long since) {
        for (Access a : access)
            if (a.uid.equals(uid) && a.pro.equals(pro)) {
                a.since = since;
                return;
            }
        Access a = new Access();
        a.uid = uid;
        a.pro = pro;
        a.since = since;
        access.add(a);
    }

    private boolean valid(Access a) {
        Course c = courses.get(a.pro);
        return c == null || a.since + c.valid_days * DAY > now();
    }

    private boolean has(String uid, String pro) {
        for (Access a : access) if (a.uid.equals(uid) && a.pro.equals(pro)) return valid(a);
        return false;
    }

    /** A member may read a paper they own, or one their related child or parent owns. */
    private boolean canSee(String uid, Paper x) {
        if (has(uid, x.id)) return true;
        for (Access a : access) if (a.pro.equals(x.id) && related(uid, a.uid)) return true;
        return false;
    }

    private static String letters(String answer) {
        StringBuilder b = new StringBuilder();
        for (char c = 'A'; c <= 'F'; c++) if (answer.toUpperCase().indexOf(c) >= 0) b.append(c);
        return b.toString();
    }

    private static boolean reached(Sitting s, Question t) {
        String a = s.answers.get(t.id);
        return a != null && !a.isEmpty();
    }

    private static boolean right(Sitting s, Question t) {
        return reached(s, t) && s.answers.get(t.id).equals(letters(t.answer));
    }

    private static int wrong(Sitting s, Paper x) {
        int n = 0;
        for (Question t : x.questions) if (!right(s, t)) n++;
        return n;
    }

    private Order order(String uid, String owner, String pro, String another, long t) {
        Order o = new Order();
        o.id = next();
        o.order_sn = new SimpleDateFormat("yyyyMMdd").format(new Date(t * 1000)) + String.format("%06d", Integer.parseInt(o.id));
        o.uid = uid;
        o.owner = owner;
        o.pro = pro;
        o.anotherpay_uid = another;
        o.isanotherpay = another.isEmpty() ? "0" : "1";
        o.addtime = t;
        orders.add(o);
        return o;
    }

    private void paid(Order o, String payer, long t) {
        o.state = "1";
        o.payer = payer;
        o.pay_time = t;
        grant(o.owner, o.pro, t);
    }

    private Order byId(String id) {
        for (Order o : orders) if (!o.deleted && o.id.equals(id)) return o;
        return null;
    }

    private Order bySn(String sn) {
        for (Order o : orders) if (!o.deleted && o.order_sn.equals(sn)) return o;
        return null;
    }

    /** The buyer sees an order, and so does the parent asked to pay it (while asked, or once they paid). */
    private static boolean visible(Order o, String uid) {
        return !o.deleted && (o.uid.equals(uid) || o.pay_time != 0 && o.payer.equals(uid)
                || o.anotherpay_uid.equals(uid) && "1".equals(o.isanotherpay));
    }

    private J orderRow(Order o) {
        Product x = product(o.pro);
        Course c = x instanceof Course ? (Course) x : null;
        int lessons = 0;
        if (c != null) for (Chapter ch : c.chapters) lessons += ch.hour.size();
        return new J().a("id", o.id).a("order_sn", o.order_sn).a("pro_name", x.title).a("pro_price", x.price).a("pro_pic", x.thumb)
                .a("state", o.state).a("isanotherpay", o.isanotherpay).a("type", c == null ? "2" : c.type)
                .a("chapter_num", str(c == null ? 0 : c.chapters.size())).a("hours_num", str(lessons)).a("addtime", str(o.addtime));
    }

    private void message(String to, String title, String content, long t) {
        Message m = new Message();
        m.id = next();
        m.to = to;
        m.title = title;
        m.content = content;
        m.addtime = t;
        messages.add(m);
    }

    /** Messages to this member or to everyone, not deleted by them, newest first. */
    private List<Message> inbox(String uid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) if ((m.to.isEmpty() || m.to.equals(uid)) && !deleted.contains(uid + ":" + m.id)) list.add(m);
        Collections.sort(list, (a, b) -> Long.compare(b.addtime, a.addtime));
        return list;
    }
}
