// Replacement for the app's PHP backend: the in-memory store (members, posts, collections,
// subscriptions, trade applications, comments, pictures, feedback) and the index.php actions.
// An action c=X&a=y is the method X_y(M me, P p); it answers the JSON envelope via ok(..) or
// throws Fail(info) for status 0.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.InvocationTargetException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String HOST = "http://app-server.example:" + Backend.PORT;

    static final class M {
        String uid, cellnumber, password, name, avatar, contact1, contact2, userType, idCard, company, address, city,
                vipExpire, token;
        int level, verification;
    }

    static final class N {
        String id, uid, content, cellnumber, topnum;
        long date;
        int type, isdeal;
        boolean del, hid; // deleted (信息管理) / cleared from 历史记录
    }

    static final class T {
        String tid, nid, uid, price, message; // uid = applicant
        long applyTime, agreeTime;
        int agree;
        Set<String> replied = new HashSet<>(), gone = new HashSet<>();
    }

    static final class C {
        String from, to, content;
        long date;
    }

    static final class Seed {
        List<M> members;
        List<Map<String, String>> areas, help, introduction;
        Map<String, String> version;
    }

    static final class Fail extends RuntimeException {
        Fail(String info) {
            super(info, null, false, false);
        }
    }

    /** Request fields; missing ones read as "". */
    static final class P extends HashMap<String, String> {
        String g(String k) {
            String v = get(k);
            return v == null ? "" : v.trim();
        }

        long n(String k, long def) {
            try {
                return Long.parseLong(g(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> ids(String k) {
            return Arrays.asList(g(k).split("\\s*,\\s*"));
        }
    }

    private Seed seed;
    private List<N> news;
    private List<T> trades;
    private List<C> comments;
    private List<String[]> collections, subs, pictures, feedback; // {uid, other...}
    private List<byte[]> images;

    /**
     * All data is held only in memory: load() replaces the seed and empties the posts, trades,
     * comments, collections, subscriptions, pictures, feedback and images. Nothing the app writes
     * outlives a reset or the JVM, unlike a backend with lasting storage.
     */
    synchronized void load(String json) {
        seed = GSON.fromJson(json, Seed.class);
        news = new ArrayList<>();
        trades = new ArrayList<>();
        comments = new ArrayList<>();
        collections = new ArrayList<>();
        subs = new ArrayList<>();
        pictures = new ArrayList<>();
        feedback = new ArrayList<>();
        images = new ArrayList<>();
    }

    synchronized byte[] image(String name) {
        try {
            return images.get(Integer.parseInt(name.replaceFirst("\\.jpg$", "")) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    synchronized String call(P p) {
        M me = mem(p.g("uid"));
        if (me != null && (me.token == null || !me.token.equals(p.g("token")))) me = null;
        try {
            String name = p.g("c") + "_" + p.g("a");
            java.lang.reflect.Method m;
            try {
                if (!name.matches("[A-Za-z]+_[A-Za-z]+")) throw new NoSuchMethodException(name);
                m = Store.class.getDeclaredMethod(name, M.class, P.class);
            } catch (NoSuchMethodException e) {
                throw new Fail("未知接口");
            }
            if (me == null && !name.equals("User_login")) throw new Fail("登录已失效，请重新登录");
            return (String) m.invoke(this, me, p);
        } catch (Exception e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            return env(0, t instanceof Fail ? t.getMessage() : "服务器错误: " + t, null);
        }
    }

    // ---------------------------------------------------------------- helpers

    static String env(int status, String info, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    static String ok(String info, Object data) {
        return env(1, info, data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> list(Object l) {
        return map("list", l);
    }

    static String s(String v) {
        return v == null ? "" : v;
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static long today() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static <X> List<X> rev(List<X> l) {
        List<X> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    M mem(String uid) {
        for (M m : seed.members) if (m.uid.equals(uid)) return m;
        return null;
    }

    /** The member named by mid, or the requesting member when mid is blank. */
    M who(M me, String mid) {
        M o = mid.isEmpty() ? me : mem(mid);
        if (o == null) throw new Fail("用户不存在");
        return o;
    }

    String city(String id) {
        for (Map<String, String> a : seed.areas) if (a.get("linkageid").equals(id)) return a.get("name");
        return "";
    }

    static String vip(M m) {
        return m.vipExpire == null || m.vipExpire.isEmpty() ? "0" : m.vipExpire;
    }

    Map<String, Object> member(M o) {
        return map("uid", o.uid, "name", s(o.name), "avatar", s(o.avatar), "cellnumber", o.cellnumber,
                "address", s(o.address), "company", s(o.company), "city", city(o.city), "level", o.level,
                "userType", s(o.userType), "verification", o.verification, "vipExpire", vip(o));
    }

    N nw(String id) {
        try {
            return news.get(Integer.parseInt(id) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An undeleted post, optionally required to belong to owner. */
    N post(String id, M owner) {
        N n = nw(id);
        if (n == null || n.del) throw new Fail("信息不存在");
        if (owner != null && !n.uid.equals(owner.uid)) throw new Fail("只能操作自己发布的信息");
        return n;
    }

    /** Posts matching f, newest first. */
    List<N> posts(Predicate<N> f) {
        List<N> r = new ArrayList<>();
        for (N n : rev(news)) if (f.test(n)) r.add(n);
        return r;
    }

    boolean collected(M me, N n) {
        for (String[] c : collections) if (c[0].equals(me.uid) && c[1].equals(n.id)) return true;
        return false;
    }

    boolean subscribed(M me, M o) {
        for (String[] c : subs) if (c[0].equals(me.uid) && c[1].equals(o.uid)) return true;
        return false;
    }

    Map<String, Object> item(M me, N n) {
        M o = mem(n.uid);
        return map("id", n.id, "uid", n.uid, "name", s(o.name), "content", n.content, "cellnumber", n.cellnumber,
                "date", "" + n.date, "topdate", "" + n.date, "topnum", n.topnum, "type", n.type, "isdeal", n.isdeal,
                "verification", o.verification, "vipExpire", vip(o), "isCollection", collected(me, n));
    }

    Map<String, Object> page(M me, List<N> l, long from, long size) {
        List<Object> items = new ArrayList<>();
        for (long i = Math.max(0, from); i < Math.min(l.size(), from + size); i++) items.add(item(me, l.get((int) i)));
        return map("cnum", "" + l.size(), "newsList", items);
    }

    Map<String, Object> page(M me, List<N> l, P p) {
        long size = Math.max(1, p.n("pagesize", 20));
        return page(me, l, (Math.max(1, p.n("page", 1)) - 1) * size, size);
    }

    String save(P p) {
        String s = p.g("image");
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(s.substring(s.indexOf(',') + 1).replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            b = new byte[0];
        }
        if (b.length == 0) throw new Fail("图片上传失败");
        images.add(b);
        return HOST + "/img/" + images.size() + ".jpg";
    }

    T tr(String tid) {
        try {
            return trades.get(Integer.parseInt(tid) - 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    String owner(T t) {
        return nw(t.nid).uid;
    }

    /** A pending application to one of me's posts. */
    T pending(M me, P p) {
        T t = tr(p.g("tid"));
        if (t == null) throw new Fail("申请不存在");
        if (!owner(t).equals(me.uid)) throw new Fail("只能处理向我发起的申请");
        if (t.agree != 0) throw new Fail("该申请已处理");
        return t;
    }

    /** An agreed trade where me is applicant or owner. */
    T deal(M me, String tid) {
        T t = tr(tid);
        if (t == null || t.agree != 1 || !(t.uid.equals(me.uid) || owner(t).equals(me.uid))) throw new Fail("交易不存在");
        return t;
    }

    List<Map<String, Object>> deals(M me, boolean pendingReplyOnly) {
        List<T> l = new ArrayList<>();
        for (T t : trades)
            if (t.agree == 1 && (t.uid.equals(me.uid) || owner(t).equals(me.uid)) && !t.gone.contains(me.uid)
                    && !(pendingReplyOnly && t.replied.contains(me.uid))) l.add(t);
        l.sort(Comparator.comparingLong((T t) -> t.agreeTime).thenComparingInt(t -> Integer.parseInt(t.tid)).reversed());
        List<Map<String, Object>> r = new ArrayList<>();
        for (T t : l) {
            Map<String, Object> m = item(me, nw(t.nid));
            m.put("nid", t.tid);
            m.put("agreeTime", "" + t.agreeTime);
            if (!pendingReplyOnly) m.put("isReply", t.replied.contains(me.uid));
            r.add(m);
        }
        return r;
    }

    // ---------------------------------------------------------------- User

    String User_login(M me, P p) {
        for (M m : seed.members)
            if (!p.g("cellnumber").isEmpty() && m.cellnumber.equals(p.g("cellnumber")) && m.password.equals(p.get("password"))) {
                m.token = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> r = member(m);
                r.putAll(map("token", m.token, "contact1", s(m.contact1), "contact2", s(m.contact2), "idCard", s(m.idCard),
                        "cityId", s(m.city)));
                return ok("登录成功", r);
            }
        throw new Fail("手机号或密码错误");
    }

    String User_changePassword(M me, P p) {
        if (!me.password.equals(p.get("oldpassword"))) throw new Fail("原密码错误");
        if (p.g("newpassword").isEmpty()) throw new Fail("新密码不能为空");
        me.password = p.get("newpassword");
        return ok("修改成功", null);
    }

    String User_changeInfo(M me, P p) {
        if (!p.g("city").isEmpty()) {
            if (city(p.g("city")).isEmpty()) throw new Fail("地区不存在");
            me.city = p.g("city");
        }
        me.address = p.getOrDefault("address", me.address);
        me.company = p.getOrDefault("company", me.company);
        me.contact1 = p.getOrDefault("contact1", me.contact1);
        me.contact2 = p.getOrDefault("contact2", me.contact2);
        me.userType = p.getOrDefault("userType", me.userType);
        return ok("修改成功", null);
    }

    String User_changeAvatar(M me, P p) {
        me.avatar = save(p);
        return ok("头像修改成功", map("imgsrc", me.avatar));
    }

    String User_uploadImage(M me, P p) {
        String url = save(p);
        pictures.add(new String[]{me.uid, url});
        return ok("上传成功", map("path", url));
    }

    String User_imageList(M me, P p) {
        M o = who(me, p.g("mid"));
        List<Object> l = new ArrayList<>();
        if (p.n("type", 3) == 3) for (String[] x : pictures) if (x[0].equals(o.uid)) l.add(map("path", x[1]));
        return ok("获取成功", list(l));
    }

    String User_subscribeList(M me, P p) {
        List<Object> l = new ArrayList<>();
        for (String[] x : subs)
            if (x[0].equals(me.uid)) {
                M o = mem(x[1]);
                List<N> today = posts(n -> n.uid.equals(o.uid) && !n.del && n.date >= today());
                N n = today.isEmpty() ? null : today.get(0);
                l.add(map("uid", o.uid, "name", s(o.name), "cellnumber", o.cellnumber, "avatar", s(o.avatar), "news",
                        n == null ? map("nid", 0) : map("nid", Integer.parseInt(n.id), "content", n.content, "date", "" + n.date)));
            }
        return ok("获取成功", map("memberList", l));
    }

    String User_addSubscribe(M me, P p) {
        M o = who(null, p.g("mid"));
        if (o == me) throw new Fail("不能订阅自己");
        if (!subscribed(me, o)) subs.add(new String[]{me.uid, o.uid});
        return ok("订阅成功", null);
    }

    String User_removeSubscribe(M me, P p) {
        subs.removeIf(x -> x[0].equals(me.uid) && x[1].equals(p.g("mid")));
        return ok("已取消订阅", null);
    }

    String User_getArea(M me, P p) {
        String pid = p.g("parentid").isEmpty() ? "0" : p.g("parentid");
        List<Object> l = new ArrayList<>();
        for (Map<String, String> a : seed.areas)
            if (a.get("parentid").equals(pid)) l.add(map("linkageid", a.get("linkageid"), "name", a.get("name")));
        return ok("获取成功", list(l));
    }

    // ---------------------------------------------------------------- News

    String News_search(M me, P p) {
        long type = p.n("type", 0), start = p.n("startTime", Long.MIN_VALUE);
        String kw = p.g("keyword");
        return ok("获取成功", page(me, posts(n -> !n.del && (type == 0 || n.type == type) && n.content.contains(kw)
                && n.date > start), p));
    }

    String News_viewNews(M me, P p) {
        return ok("获取成功", item(me, post(p.g("nid"), null)));
    }

    String News_addCollection(M me, P p) {
        N n = post(p.g("nid"), null);
        if (!collected(me, n)) collections.add(new String[]{me.uid, n.id});
        return ok("收藏成功", null);
    }

    String News_removeCollection(M me, P p) {
        List<String> ids = p.ids("nids");
        collections.removeIf(x -> x[0].equals(me.uid) && ids.contains(x[1]));
        return ok("已取消收藏", null);
    }

    String News_collectionList(M me, P p) {
        List<Object> l = new ArrayList<>();
        for (String[] x : rev(collections)) if (x[0].equals(me.uid) && !nw(x[1]).del) l.add(item(me, nw(x[1])));
        return ok("获取成功", list(l));
    }

    String News_publish(M me, P p) {
        int type = (int) p.n("type", 0);
        if (p.g("content").isEmpty()) throw new Fail("请输入信息内容");
        if (type < 1 || type > 4) throw new Fail("信息类型错误");
        N n = new N();
        n.id = "" + (news.size() + 1);
        n.uid = me.uid;
        n.content = p.g("content");
        n.type = type;
        n.date = now();
        n.topnum = "" + Math.max(0, p.n("topnum", 0));
        n.cellnumber = !p.g("cellnumber").isEmpty() ? p.g("cellnumber") : !s(me.contact1).isEmpty() ? me.contact1 : me.cellnumber;
        news.add(n);
        return ok("发布成功", map("nid", n.id));
    }

    String News_myPublishList(M me, P p) {
        return ok("获取成功", page(me, posts(n -> n.uid.equals(me.uid) && !n.hid), p));
    }

    String News_delNews(M me, P p) {
        List<String> ids = p.ids("nids");
        for (N n : news) if (n.uid.equals(me.uid) && ids.contains(n.id)) n.hid = true;
        return ok("已清空历史记录", null);
    }

    String News_publishManage(M me, P p) {
        return ok("获取成功", page(me, posts(n -> n.uid.equals(me.uid) && !n.del), p));
    }

    String News_dealNews(M me, P p) {
        post(p.g("nid"), me).isdeal = 1;
        return ok("操作成功", null);
    }

    String News_deldealNews(M me, P p) {
        post(p.g("nid"), me).del = true;
        return ok("删除成功", null);
    }

    String News_viewMember(M me, P p) {
        M o = null;
        if (!p.g("mid").isEmpty()) o = mem(p.g("mid"));
        else for (M m : seed.members) if (!p.g("cellnumber").isEmpty() && m.cellnumber.equals(p.g("cellnumber"))) o = m;
        if (o == null) throw new Fail("用户不存在");
        String uid = o.uid;
        Map<String, Object> r = member(o);
        r.put("commentnum", "" + comments.stream().filter(c -> c.to.equals(uid)).count());
        r.put("imgnum", "" + pictures.stream().filter(x -> x[0].equals(uid)).count());
        r.put("isSubscribe", subscribed(me, o));
        return ok("获取成功", r);
    }

    String News_commentList(M me, P p) {
        M o = who(me, p.g("mid"));
        List<Object> l = new ArrayList<>();
        for (C c : rev(comments))
            if (c.to.equals(o.uid)) {
                M f = mem(c.from);
                l.add(map("name", s(f.name).isEmpty() ? f.cellnumber : f.name, "content", c.content, "date", "" + c.date));
            }
        return ok("获取成功", list(l));
    }

    String News_userNewsList(M me, P p) {
        M o = who(me, p.g("mid"));
        List<N> l = posts(n -> n.uid.equals(o.uid) && !n.del && n.date >= today());
        return ok("获取成功", page(me, l, 0, l.size()));
    }

    String News_applyTrading(M me, P p) {
        N n = post(p.g("nid"), null);
        if (n.uid.equals(me.uid)) throw new Fail("不能申请自己发布的信息");
        for (T t : trades)
            if (t.nid.equals(n.id) && t.uid.equals(me.uid) && t.agree == 0) throw new Fail("您已申请过该信息，请等待对方处理");
        T t = new T();
        t.tid = "" + (trades.size() + 1);
        t.nid = n.id;
        t.uid = me.uid;
        t.price = p.g("price");
        t.message = p.g("message");
        t.applyTime = now();
        trades.add(t);
        return ok("申请成功", map("tid", t.tid));
    }

    String News_applyTradingList(M me, P p) {
        List<Object> l = new ArrayList<>();
        for (T t : rev(trades))
            if (t.uid.equals(me.uid)) {
                Map<String, Object> m = item(me, nw(t.nid));
                m.putAll(map("applyTime", "" + t.applyTime, "agree", t.agree));
                l.add(m);
            }
        return ok("获取成功", list(l));
    }

    String News_receivedTradingList(M me, P p) {
        List<Object> l = new ArrayList<>();
        for (T t : rev(trades))
            if (owner(t).equals(me.uid)) {
                Map<String, Object> m = item(me, nw(t.nid));
                m.putAll(map("tid", t.tid, "price", t.price, "message", t.message, "applyTime", "" + t.applyTime, "agree", t.agree));
                l.add(m);
            }
        return ok("获取成功", list(l));
    }

    String News_agreeTrading(M me, P p) {
        T t = pending(me, p);
        t.agree = 1;
        t.agreeTime = now();
        return ok("已同意申请", null);
    }

    String News_denyTrading(M me, P p) {
        pending(me, p).agree = 2;
        return ok("已拒绝申请", null);
    }

    String News_tradingList(M me, P p) {
        return ok("获取成功", list(deals(me, false)));
    }

    String News_needReply(M me, P p) {
        return ok("获取成功", list(deals(me, true)));
    }

    String News_reply(M me, P p) {
        T t = deal(me, p.g("nid"));
        if (t.replied.contains(me.uid)) throw new Fail("您已评价过该交易");
        if (p.g("content").isEmpty()) throw new Fail("请输入评论内容");
        C c = new C();
        c.from = me.uid;
        c.to = t.uid.equals(me.uid) ? owner(t) : t.uid;
        c.content = p.g("content");
        c.date = now();
        comments.add(c);
        t.replied.add(me.uid);
        return ok("评价成功", null);
    }

    String News_delReply(M me, P p) {
        deal(me, p.g("nid")).gone.add(me.uid);
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- Public

    String Public_checkUpdate(M me, P p) {
        return ok("获取成功", seed.version);
    }

    String Public_suggestion(M me, P p) {
        if (p.g("content").isEmpty()) throw new Fail("请输入反馈信息");
        feedback.add(new String[]{me.uid, p.g("content"), "" + now()});
        return ok("提交成功", null);
    }

    String Public_helpList(M me, P p) {
        return ok("获取成功", list(seed.help));
    }

    String Public_introduction(M me, P p) {
        return ok("获取成功", list(seed.introduction));
    }
}
