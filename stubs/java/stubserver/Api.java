/*
 * Replacement of the app's backend for this machine (stand-in, not the real service): the /api
 * endpoints the app calls, kept in memory. Users and sessions, works (albums, criticisms), comments,
 * likes, follows, invitations, messages, discovery, search and shares; the contract is API.md.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.UUID;

/**
 * handle maps the session cookie to the current user and turns the path into a route key, with
 * numeric segments as # and the first kept as id. It then serves the work page as HTML, message
 * calls through messages, and the rest through route. All records share one TreeMap under ids from
 * one counter, so newest-first lists walk it descending and page below a last_id cursor or by
 * page_count. Removals call purge, which drops records whose referenced record is gone. A Fail
 * becomes a code 1 JSON reply with its status. me and root are set per call, so calls must not
 * overlap.
 */
final class Api {

    static final String JSON = "application/json; charset=utf-8";
    static final String HTML = "text/html; charset=utf-8";
    private static final List<String> KINDS = Arrays.asList("likes", "new_friends", "articles", "comments", "work_invite", "system");

    /** One request: what came in and what goes back besides the body. */
    static final class Call {
        String method, path, root, session, cookie;
        Map<String, String> p = new HashMap<String, String>();
        int status = 200;
        String type = JSON;
    }

    /** A business failure: HTTP 200 (or 401/404) with code 1 and msg. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    // Every stored thing shares one id space, so ids grow with time and a child's id is above its parent's.
    static class Rec { int id, at, score; }
    static final class U extends Rec { String email = "", cellphone = "", password = "", first = "", last = "", identity = "", portrait = "", sns = ""; }
    /** type 0 artwork, 2 review article (albums), 1 criticism of album parent. */
    static final class W extends Rec {
        int type, user, parent, category, variable, shared, visits;
        String title = "", content = "", author = "", era = "", material = "", unit = "";
        double sw, sh, st;
        JSONArray photos = new JSONArray();
    }
    static final class C extends Rec { int work, user, replyTo; String content = ""; }
    /** kind f: user follows target; l: user likes work target; i: user invites other to work target; s: user shared target on platform other. */
    static final class L extends Rec { char kind; int user, target, other; }
    /** A message to user to, caused by from; it lives as long as the record ref (0 = none). */
    static final class M extends Rec { String kind, title = "", content = ""; int to, from, ref; }

    /** Higher score first, then newer. */
    static final class ByScore implements Comparator<Rec> {
        public int compare(Rec a, Rec b) {
            return a.score != b.score ? (b.score > a.score ? 1 : -1) : (b.id > a.id ? 1 : b.id == a.id ? 0 : -1);
        }
    }

    private final TreeMap<Integer, Rec> db = new TreeMap<Integer, Rec>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Random random = new Random();
    private final JSONArray categories;
    private int seq;
    private String root;
    private U me;

    Api() {
        InputStream in = Api.class.getResourceAsStream("/stubserver/categories.json");
        try {
            categories = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/categories.json", e);
        }
    }

    String handle(Call c) throws Exception {
        root = c.root;
        Integer uid = c.session == null ? null : sessions.get(c.session);
        me = uid == null ? null : (U) db.get(uid);
        StringBuilder key = new StringBuilder(c.method).append(' ');
        List<String> segs = new ArrayList<String>();
        int id = 0;
        for (String s : c.path.split("/")) {
            if (s.isEmpty()) continue;
            segs.add(s);
            if (s.matches("\\d{1,9}")) {
                if (key.indexOf("#") < 0) id = Integer.parseInt(s);
                s = "#";
            }
            key.append('/').append(s);
        }
        try {
            if (segs.size() > 0 && !segs.get(0).equals("api")) {
                if (!key.toString().equals("GET /works/#")) throw new Fail(404, "页面不存在");
                c.type = HTML;
                return page(album(id));
            }
            if (segs.size() > 1 && segs.get(1).equals("messages")) {
                return messages(c.method, segs.size() > 2 ? segs.get(2) : "", id, key.toString().endsWith("#"), c.p).toString();
            }
            return route(c, key.toString().replaceFirst(" /api", " "), id).toString();
        } catch (Fail f) {
            c.status = f.status;
            c.type = JSON;
            return new JSONObject().put("code", 1).put("result", "error").put("msg", f.getMessage()).toString();
        }
    }

    private Object route(Call c, String key, int id) throws Exception {
        Map<String, String> p = c.p;
        switch (key) {
            case "POST /users/login": return login(c);
            case "POST /users/sns_login": return snsLogin(c);
            case "POST /users": return signUp(c);
            case "POST /users/reset_password": return resetPassword(p);
            case "POST /users/verification_code": return sendCode(p);
            case "POST /users/change_password": return changePassword(p);
            case "GET /users/#": return ok().put("info", user(userOf(id), me));
            case "PUT /users/#": return updateMe(id, p);
            case "GET /users/#/works": return userWorks(userOf(id), p);
            case "GET /works/home": return home(p);
            case "GET /works/categories": return categories();
            case "POST /works": return createWork(p);
            case "GET /works/#": return workDetail(id);
            case "DELETE /works/#":
            case "DELETE /works/articles/#": return deleteWork(id);
            case "POST /works/share": return share(p);
            case "POST /works/article": return createCriticism(p);
            case "GET /works/articles": return criticisms(p);
            case "GET /works/articles/#": return ok(criticism(crit(id), true));
            case "POST /comments": return createComment(p);
            case "GET /comments": return comments(p);
            case "DELETE /comments/#": return deleteComment(id);
            case "POST /work_likes": return like(album(num(p, "work_id", 0)), p);
            case "POST /work_likes/like_article": return like(crit(num(p, "article_id", 0)), p);
            case "POST /follows": return follow(num(p, "owner_id", 0));
            case "DELETE /follows/#": return unfollow(id);
            case "GET /follows/follows": return followList(false, p);
            case "GET /follows/fans": return followList(true, p);
            case "GET /discover/featured": return featured();
            case "GET /discover/works": return discoverWorks(p);
            case "GET /discover/users": return discoverUsers(p);
            case "GET /discover/friends": return friends(p);
            case "POST /search/users": return searchUsers(p);
            case "POST /work_invite/search":
            case "GET /work_invite/recommend_users":
            case "GET /work_invite/fans":
            case "GET /work_invite/follows":
            case "GET /work_invite": return candidates(key.endsWith("/work_invite") ? "" : key.substring(key.lastIndexOf('/') + 1), p);
            case "POST /work_invite": return invite(p);
            case "DELETE /work_invite/#": return uninvite(p);
            case "GET /contract": c.type = HTML; return contract();
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---- helpers

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("code", 0).put("result", "ok").put("msg", "");
    }

    private static JSONObject ok(Object result) throws Exception {
        return ok().put("result", result);
    }

    private static Fail fail(String msg) {
        return new Fail(200, msg);
    }

    private U auth() {
        if (me == null) throw new Fail(401, "请先登录");
        return me;
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(str(p, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(Map<String, String> p, String k) {
        try {
            double d = Double.parseDouble(str(p, k));
            return d > 0 && !Double.isInfinite(d) ? d : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private <T extends Rec> T save(T r) {
        r.id = ++seq;
        r.at = (int) (System.currentTimeMillis() / 1000);
        db.put(r.id, r);
        return r;
    }

    /** Drops whatever hangs on a removed record; one ascending pass does, as children have higher ids. */
    private void purge() {
        for (Rec r : new ArrayList<Rec>(db.values())) {
            int need = r instanceof W ? (((W) r).type == 1 ? ((W) r).parent : 0)
                    : r instanceof C ? ((C) r).work : r instanceof L ? ((L) r).target : r instanceof M ? ((M) r).ref : 0;
            if (need != 0 && !db.containsKey(need)) db.remove(r.id);
        }
    }

    /** Cursor paging (id below last_id) over a newest-first list, or offset paging by page_count. */
    private static <T extends Rec> List<T> page(List<T> all, Map<String, String> p, boolean cursor) {
        int size = num(p, "page_size", 20), last = num(p, "last_id", 0), from = 0;
        if (size <= 0) size = 20;
        if (cursor) {
            while (last > 0 && from < all.size() && all.get(from).id >= last) from++;
        } else {
            from = Math.max(0, num(p, "page_count", 0)) * size;
        }
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private String url(String key) {
        return key.isEmpty() || key.startsWith("http://") || key.startsWith("https://") ? key : root + "/oss/" + key;
    }

    private U userOf(int id) {
        if (id == 0) return auth();
        Rec r = db.get(id);
        if (!(r instanceof U)) throw fail("用户不存在");
        return (U) r;
    }

    private W album(int id) {
        Rec r = db.get(id);
        if (!(r instanceof W) || ((W) r).type == 1) throw fail("作品不存在或已删除");
        return (W) r;
    }

    private W crit(int id) {
        Rec r = db.get(id);
        if (!(r instanceof W) || ((W) r).type != 1) throw fail("点评不存在或已删除");
        return (W) r;
    }

    private L link(char kind, int user, int target, int other) {
        for (Rec r : db.values()) {
            if (r instanceof L) {
                L l = (L) r;
                if (l.kind == kind && l.user == user && l.target == target && (other < 0 || l.other == other)) return l;
            }
        }
        return null;
    }

    /** Users that uid follows (fans false) or that follow uid (fans true), newest link first. */
    private List<U> people(int uid, boolean fans) {
        List<U> list = new ArrayList<U>();
        for (L l : follows(uid, fans)) list.add((U) db.get(fans ? l.user : l.target));
        return list;
    }

    private List<L> follows(int uid, boolean fans) {
        List<L> list = new ArrayList<L>();
        for (Rec r : db.descendingMap().values()) {
            if (r instanceof L && ((L) r).kind == 'f' && (fans ? ((L) r).target : ((L) r).user) == uid) list.add((L) r);
        }
        return list;
    }

    private int likes(int work) {
        int n = 0;
        for (Rec r : db.values()) if (r instanceof L && ((L) r).kind == 'l' && ((L) r).target == work) n++;
        return n;
    }

    /** Works newest first: by user (0 = anyone), of albums (true) or criticisms of parent (false). */
    private List<W> works(int user, boolean albums, int parent) {
        List<W> list = new ArrayList<W>();
        for (Rec r : db.descendingMap().values()) {
            if (r instanceof W) {
                W w = (W) r;
                if ((user == 0 || w.user == user) && (albums ? w.type != 1 : w.type == 1 && (parent == 0 || w.parent == parent))) list.add(w);
            }
        }
        return list;
    }

    private List<U> users() {
        List<U> list = new ArrayList<U>();
        for (Rec r : db.descendingMap().values()) if (r instanceof U && r != me) list.add((U) r);
        return list;
    }

    private int rank(U u) {
        int n = follows(u.id, true).size();
        for (W w : works(u.id, true, 0)) n += likes(w.id);
        return n;
    }

    /** People the viewer follows who follow u. */
    private List<U> sameFriends(U u) {
        List<U> list = new ArrayList<U>();
        if (me != null) for (U f : people(me.id, false)) if (link('f', f.id, u.id, -1) != null) list.add(f);
        return list;
    }

    private void notify(String kind, int to, int from, int ref, String title, String content) {
        if (to == from) return;
        M m = new M();
        m.kind = kind;
        m.to = to;
        m.from = from;
        m.ref = ref;
        m.title = title;
        m.content = content;
        save(m);
    }

    // ---- JSON of the entities (API.md §7); followers_count = the user's fans, followed_count = the people the user follows

    private JSONObject user(U u, U viewer) throws Exception {
        boolean self = viewer != null && viewer.id == u.id;
        return new JSONObject().put("id", u.id).put("users_id", u.id).put("created_at", u.at)
                .put("full_name", u.last + u.first).put("first_name", u.first).put("last_name", u.last)
                .put("identity", u.identity).put("portrait_image", url(u.portrait)).put("portrait_image_small", url(u.portrait))
                .put("email", self ? u.email : "").put("cellphone", self ? u.cellphone : "")
                .put("works_count", works(u.id, true, 0).size()).put("followers_count", follows(u.id, true).size())
                .put("followed_count", follows(u.id, false).size()).put("actived", 1)
                .put("is_followed", viewer != null && link('f', viewer.id, u.id, -1) != null)
                .put("same_friends_count", sameFriends(u).size()).put("rank_value", rank(u));
    }

    private JSONObject base(W w) throws Exception {
        return new JSONObject().put("id", w.id).put("created_at", w.at).put("work_type", w.type)
                .put("user", user((U) db.get(w.user), me)).put("title", w.title).put("content", w.content)
                .put("like_count", likes(w.id)).put("like", me != null && link('l', me.id, w.id, -1) != null ? 1 : 0);
    }

    private JSONObject album(W w, boolean detail) throws Exception {
        JSONArray photos = new JSONArray();
        for (int i = 0; i < w.photos.length(); i++) {
            JSONObject ph = w.photos.getJSONObject(i);
            photos.put(new JSONObject().put("image_path", url(ph.getString("path")))
                    .put("width", ph.getInt("width")).put("height", ph.getInt("height")));
        }
        String category = "";
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).optInt("id") == w.category) category = categories.getJSONObject(i).optString("name");
        }
        JSONObject j = base(w).put("author", w.author).put("era", w.era).put("material", w.material).put("photos", photos)
                .put("article_count", works(0, false, w.id).size()).put("visit_count", w.visits)
                .put("size_w", w.sw).put("size_h", w.sh).put("size_t", w.st).put("size_unit_name", w.unit)
                .put("is_variable", w.variable).put("category_id", w.category).put("category_name", category)
                .put("url", root + "/works/" + w.id);
        if (detail) {
            JSONArray top = new JSONArray();
            for (W c : top(w)) top.put(criticism(c, false));
            j.put("top_article", top);
        }
        return j;
    }

    /** The hot criticisms of an album: up to 3 with likes, most liked first. */
    private List<W> top(W album) {
        List<W> list = new ArrayList<W>();
        for (W c : works(0, false, album.id)) {
            c.score = likes(c.id);
            if (c.score > 0) list.add(c);
        }
        Collections.sort(list, new ByScore());
        return list.subList(0, Math.min(3, list.size()));
    }

    private JSONObject criticism(W c, boolean withParent) throws Exception {
        int comments = 0;
        for (Rec r : db.values()) if (r instanceof C && ((C) r).work == c.id) comments++;
        JSONObject j = base(c).put("parent_id", c.parent).put("comments_count", comments).put("is_shared", c.shared);
        return withParent ? j.put("parent", album((W) db.get(c.parent), false)) : j;
    }

    /** A feed item (API.md §7 Work): albums at top level, criticisms as type 1 with their parent. */
    private JSONObject work(W w) throws Exception {
        return w.type == 1 ? criticism(w, true) : album(w, false);
    }

    private JSONArray feed(List<W> list) throws Exception {
        JSONArray a = new JSONArray();
        for (W w : list) a.put(work(w));
        return a;
    }

    private JSONObject comment(C x) throws Exception {
        U to = x.replyTo == 0 ? null : (U) db.get(x.replyTo);
        return new JSONObject().put("id", x.id).put("works_id", x.work).put("created_at", x.at)
                .put("user", user((U) db.get(x.user), me)).put("content", x.content)
                .put("reply_to", to == null ? "" : to.last + to.first).put("reply_to_ids", x.replyTo);
    }

    /** A discover card: the user, the latest 5 albums, and the followed people who follow them. */
    private JSONObject card(U u) throws Exception {
        JSONArray works = new JSONArray(), same = new JSONArray();
        List<W> albums = works(u.id, true, 0);
        for (W w : albums.subList(0, Math.min(5, albums.size()))) works.put(album(w, false));
        for (U f : sameFriends(u)) same.put(user(f, me));
        return user(u, me).put("works", works).put("same_friends", same);
    }

    // ---- users and sessions

    private JSONObject signIn(Call c, U u) throws Exception {
        c.cookie = UUID.randomUUID().toString().replace("-", "");
        sessions.put(c.cookie, u.id);
        me = u;
        return ok().put("account", user(u, u));
    }

    private U newUser(String first, String last, String identity) {
        U u = save(new U());
        u.first = first;
        u.last = last;
        u.identity = identity;
        notify("system", u.id, 0, 0, "欢迎加入", "注册成功，欢迎加入社区！发布作品、点评和关注感兴趣的艺术家吧。");
        return u;
    }

    private Object login(Call c) throws Exception {
        String name = str(c.p, "email"), password = str(c.p, "password");
        for (Rec r : db.values()) {
            if (r instanceof U) {
                U u = (U) r;
                if (!name.isEmpty() && (name.equalsIgnoreCase(u.email) || name.equals(u.cellphone))
                        && !password.isEmpty() && password.equals(u.password)) return signIn(c, u);
            }
        }
        throw fail("账号或密码错误");
    }

    /** WeChat users are found by openid; Weibo sends no stable id, so by nickname. */
    private Object snsLogin(Call c) throws Exception {
        String type = str(c.p, "type"), name = str(c.p, "nickname");
        String key = type.equals("0") ? "wx:" + str(c.p, "openid") : type.equals("1") ? "wb:" + name : ":";
        if (key.endsWith(":")) throw fail("第三方账号信息不完整");
        for (Rec r : db.values()) if (r instanceof U && ((U) r).sns.equals(key)) return signIn(c, (U) r);
        U u = newUser(name, "", "");
        u.sns = key;
        u.portrait = str(c.p, "portrait_image");
        return signIn(c, u);
    }

    private Object signUp(Call c) throws Exception {
        Map<String, String> p = c.p;
        String phone = str(p, "cellphone"), email = str(p, "email"), password = str(p, "password");
        if (phone.isEmpty() && email.isEmpty()) throw fail("请输入手机号或邮箱");
        if (password.isEmpty()) throw fail("请输入密码");
        if (str(p, "first_name").isEmpty() && str(p, "last_name").isEmpty()) throw fail("请输入姓名");
        for (Rec r : db.values()) {
            if (r instanceof U && !phone.isEmpty() && phone.equals(((U) r).cellphone)) throw fail("该手机号已注册");
            if (r instanceof U && !email.isEmpty() && email.equalsIgnoreCase(((U) r).email)) throw fail("该邮箱已注册");
        }
        if (!phone.isEmpty()) checkCode(p, true);
        U u = newUser(str(p, "first_name"), str(p, "last_name"), str(p, "identity"));
        u.cellphone = phone;
        u.email = email;
        u.password = password;
        return signIn(c, u);
    }

    /** Codes are issued per zone and cellphone, live 10 minutes, and are printed (the SMS stand-in). */
    private Object sendCode(Map<String, String> p) throws Exception {
        String phone = str(p, "cellphone");
        if (phone.isEmpty()) throw fail("请输入手机号");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(str(p, "zone") + " " + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 600000L)});
        System.out.println("验证码 " + str(p, "zone") + " " + phone + ": " + code);
        return ok();
    }

    private void checkCode(Map<String, String> p, boolean consume) {
        String key = str(p, "zone") + " " + str(p, "cellphone");
        String[] code = codes.get(key);
        if (code == null || !code[0].equals(str(p, "code"))) throw fail("验证码错误");
        if (Long.parseLong(code[1]) < System.currentTimeMillis()) throw fail("验证码已过期，请重新获取");
        if (consume) codes.remove(key);
    }

    /** Without password only the code is checked (and kept for the next step); with it the password is set. */
    private Object resetPassword(Map<String, String> p) throws Exception {
        U user = null;
        for (Rec r : db.values()) if (r instanceof U && !str(p, "cellphone").isEmpty() && ((U) r).cellphone.equals(str(p, "cellphone"))) user = (U) r;
        if (user == null) throw fail("该手机号未注册");
        String password = str(p, "password");
        checkCode(p, !password.isEmpty());
        if (!password.isEmpty()) user.password = password;
        return ok();
    }

    private Object changePassword(Map<String, String> p) throws Exception {
        U u = auth();
        if (!u.password.equals(str(p, "old_password"))) throw fail("原密码错误");
        if (str(p, "password").isEmpty()) throw fail("请输入新密码");
        u.password = str(p, "password");
        return ok();
    }

    /** Only the fields sent change; portrait_image (an OSS key or URL) only when not blank. */
    private Object updateMe(int id, Map<String, String> p) throws Exception {
        U u = auth();
        if (id != 0 && id != u.id) throw fail("只能修改自己的资料");
        if (p.containsKey("first_name")) u.first = str(p, "first_name");
        if (p.containsKey("last_name")) u.last = str(p, "last_name");
        if (p.containsKey("identity")) u.identity = str(p, "identity");
        if (!str(p, "portrait_image").isEmpty()) u.portrait = str(p, "portrait_image");
        return ok().put("account", user(u, u));
    }

    private Object userWorks(U u, Map<String, String> p) throws Exception {
        List<W> all = new ArrayList<W>();
        for (Rec r : db.descendingMap().values()) if (r instanceof W && ((W) r).user == u.id) all.add((W) r);
        return ok(feed(page(all, p, true))).put("user", user(u, me));
    }

    // ---- works, criticisms, comments

    /** The viewer's works and those of the people the viewer follows. */
    private Object home(Map<String, String> p) throws Exception {
        U u = auth();
        List<Integer> authors = new ArrayList<Integer>();
        authors.add(u.id);
        for (U f : people(u.id, false)) authors.add(f.id);
        List<W> all = new ArrayList<W>();
        for (Rec r : db.descendingMap().values()) if (r instanceof W && authors.contains(((W) r).user)) all.add((W) r);
        return ok(feed(page(all, p, true)));
    }

    /** selected = the categories the viewer has published in. */
    private Object categories() throws Exception {
        List<Integer> selected = new ArrayList<Integer>();
        if (me != null) for (W w : works(me.id, true, 0)) if (!selected.contains(w.category)) selected.add(w.category);
        return ok(categories).put("selected", new JSONArray(selected));
    }

    private Object createWork(Map<String, String> p) throws Exception {
        U u = auth();
        JSONArray images;
        try {
            images = new JSONArray(str(p, "images").isEmpty() ? "[]" : str(p, "images"));
        } catch (Exception e) {
            throw fail("图片信息有误");
        }
        if (images.length() == 0) throw fail("请上传图片");
        if (str(p, "title").isEmpty()) throw fail("请输入作品名称");
        W w = new W();
        for (int i = 0; i < images.length(); i++) {
            JSONObject o = images.getJSONObject(i);
            if (o.optString("path").isEmpty()) throw fail("图片信息有误");
            w.photos.put(new JSONObject().put("path", o.optString("path"))
                    .put("width", Math.max(1, o.optInt("width"))).put("height", Math.max(1, o.optInt("height"))));
        }
        w.type = num(p, "work_type", 0) == 2 ? 2 : 0;
        w.user = u.id;
        w.title = str(p, "title");
        w.content = str(p, "content");
        w.category = num(p, "category_id", 0);
        w.author = str(p, "author");
        w.era = str(p, "era");
        w.material = str(p, "material");
        w.unit = str(p, "size_unit").isEmpty() || str(p, "size_unit").equals("0") ? "cm" : str(p, "size_unit");
        w.sw = dbl(p, "size_w");
        w.sh = dbl(p, "size_h");
        w.st = dbl(p, "size_t");
        w.variable = num(p, "is_variable", 0);
        save(w);
        return ok().put("work", album(w, false));
    }

    private Object workDetail(int id) throws Exception {
        W w = album(id);
        w.visits++;
        return ok(album(w, true));
    }

    /** An album or a criticism of the viewer; what hangs on it goes with it. */
    private Object deleteWork(int id) throws Exception {
        U u = auth();
        Rec r = db.get(id);
        if (!(r instanceof W)) throw fail("作品不存在或已删除");
        if (((W) r).user != u.id) throw fail("只能删除自己发布的内容");
        db.remove(id);
        purge();
        return ok();
    }

    /** A share record: work_type here is the platform (0 Weibo, 1 WeChat, 2 Moments). */
    private Object share(Map<String, String> p) throws Exception {
        L l = new L();
        l.kind = 's';
        l.user = auth().id;
        l.target = album(num(p, "work_id", 0)).id;
        l.other = num(p, "work_type", 0);
        save(l);
        return ok();
    }

    private Object createCriticism(Map<String, String> p) throws Exception {
        U u = auth();
        W a = album(num(p, "work_id", 0));
        String content = str(p, "content");
        if (content.isEmpty()) throw fail("请输入点评内容");
        if (content.length() > 400) throw fail("点评不能超过400字");
        W c = new W();
        c.type = 1;
        c.user = u.id;
        c.parent = a.id;
        c.content = content;
        c.shared = num(p, "is_shared", 0);
        save(c);
        notify("articles", a.user, u.id, c.id, "", "");
        return ok().put("work", criticism(c, true));
    }

    /** The criticisms of an album below the hot ones (top_article of the detail). */
    private Object criticisms(Map<String, String> p) throws Exception {
        W a = album(num(p, "work_id", 0));
        List<W> all = works(0, false, a.id);
        all.removeAll(top(a));
        JSONArray list = new JSONArray();
        for (W c : page(all, p, true)) list.put(criticism(c, false));
        return ok(list);
    }

    /** at_user_ids may be a comma list; its first user is the one replied to. */
    private Object createComment(Map<String, String> p) throws Exception {
        U u = auth();
        W c = crit(num(p, "work_id", 0));
        if (str(p, "content").isEmpty()) throw fail("请输入回复内容");
        C x = new C();
        x.work = c.id;
        x.user = u.id;
        x.content = str(p, "content");
        try {
            int at = Integer.parseInt(str(p, "at_user_ids").split(",")[0].trim());
            if (db.get(at) instanceof U) x.replyTo = at;
        } catch (NumberFormatException e) {
            x.replyTo = 0;
        }
        save(x);
        notify("comments", c.user, u.id, x.id, "", "");
        if (x.replyTo != 0 && x.replyTo != c.user) notify("comments", x.replyTo, u.id, x.id, "", "");
        return ok().put("comment", comment(x));
    }

    private Object comments(Map<String, String> p) throws Exception {
        W c = crit(num(p, "work_id", 0));
        List<C> all = new ArrayList<C>();
        for (Rec r : db.descendingMap().values()) if (r instanceof C && ((C) r).work == c.id) all.add((C) r);
        JSONArray list = new JSONArray();
        for (C x : page(all, p, true)) list.put(comment(x));
        return ok(list);
    }

    private Object deleteComment(int id) throws Exception {
        U u = auth();
        Rec r = db.get(id);
        if (!(r instanceof C)) throw fail("回复不存在或已删除");
        if (((C) r).user != u.id) throw fail("只能删除自己的回复");
        db.remove(id);
        purge();
        return ok();
    }

    /** up 1 likes, up 0 takes the like back; both idempotent. */
    private Object like(W w, Map<String, String> p) throws Exception {
        U u = auth();
        L l = link('l', u.id, w.id, -1);
        if (num(p, "up", 1) != 0 && l == null) {
            l = new L();
            l.kind = 'l';
            l.user = u.id;
            l.target = w.id;
            save(l);
            notify("likes", w.user, u.id, l.id, "", "");
        } else if (num(p, "up", 1) == 0 && l != null) {
            db.remove(l.id);
            purge();
        }
        return ok().put("like_count", likes(w.id));
    }

    // ---- follows, discovery, search, invitations

    private Object follow(int owner) throws Exception {
        U u = auth();
        U o = userOf(owner);
        if (o == u) throw fail("不能关注自己");
        if (link('f', u.id, o.id, -1) == null) {
            L l = new L();
            l.kind = 'f';
            l.user = u.id;
            l.target = o.id;
            save(l);
            notify("new_friends", o.id, u.id, l.id, "", "");
        }
        return ok();
    }

    private Object unfollow(int owner) throws Exception {
        L l = link('f', auth().id, owner, -1);
        if (l != null) {
            db.remove(l.id);
            purge();
        }
        return ok();
    }

    /** Items are follow records: id (the cursor) and the other user. */
    private Object followList(boolean fans, Map<String, String> p) throws Exception {
        JSONArray list = new JSONArray();
        for (L l : page(follows(auth().id, fans), p, true)) {
            list.put(new JSONObject().put("id", l.id).put("created_at", l.at).put("user", user((U) db.get(fans ? l.user : l.target), me)));
        }
        return ok(list);
    }

    /** The slider: the 5 most liked albums. */
    private Object featured() throws Exception {
        List<W> all = works(0, true, 0);
        for (W w : all) w.score = likes(w.id);
        Collections.sort(all, new ByScore());
        JSONArray list = new JSONArray();
        for (W w : all.subList(0, Math.min(5, all.size()))) list.put(new JSONObject().put("work", album(w, false)));
        return ok(list);
    }

    /** category_id -1 = all; order 0 newest (paged by last_id), 1 most liked (paged by page_count). */
    private Object discoverWorks(Map<String, String> p) throws Exception {
        int category = num(p, "category_id", -1);
        boolean liked = num(p, "order", 0) == 1;
        List<W> all = new ArrayList<W>();
        for (W w : works(0, true, 0)) {
            w.score = likes(w.id);
            if (category < 0 || w.category == category) all.add(w);
        }
        if (liked) Collections.sort(all, new ByScore());
        return ok(feed(page(all, p, !liked))).put("categries", categories);
    }

    /** Everyone but the viewer, highest rank (fans plus likes received) first. */
    private Object discoverUsers(Map<String, String> p) throws Exception {
        List<U> all = users();
        for (U u : all) u.score = rank(u);
        Collections.sort(all, new ByScore());
        JSONArray list = new JSONArray();
        for (U u : page(all, p, false)) list.put(card(u));
        return ok(list);
    }

    /** People followed by those the viewer follows, not yet followed by the viewer; most such links first. */
    private Object friends(Map<String, String> p) throws Exception {
        U viewer = auth();
        List<U> all = new ArrayList<U>();
        for (U u : users()) {
            u.score = sameFriends(u).size();
            if (u.score > 0 && link('f', viewer.id, u.id, -1) == null) all.add(u);
        }
        Collections.sort(all, new ByScore());
        JSONArray list = new JSONArray();
        for (U u : page(all, p, false)) list.put(card(u));
        return ok(list);
    }

    private List<U> named(String name) {
        List<U> list = new ArrayList<U>();
        if (name.isEmpty() || name.equals("null")) return list;
        for (U u : users()) if ((u.last + u.first).toLowerCase().contains(name.toLowerCase())) list.add(u);
        return list;
    }

    private Object searchUsers(Map<String, String> p) throws Exception {
        auth();
        JSONArray list = new JSONArray();
        for (U u : page(named(str(p, "name")), p, false)) list.put(user(u, me));
        return ok(list);
    }

    /** Invite candidates for work_id: search, recommend_users (by rank), fans, follows, or "" = already invited. */
    private Object candidates(String tab, Map<String, String> p) throws Exception {
        U u = auth();
        W w = album(num(p, "work_id", 0));
        List<U> all;
        if (tab.equals("search")) {
            all = named(str(p, "name"));
        } else if (tab.equals("fans") || tab.equals("follows")) {
            all = people(u.id, tab.equals("fans"));
        } else if (tab.equals("recommend_users")) {
            all = users();
            for (U x : all) x.score = rank(x);
            Collections.sort(all, new ByScore());
        } else {
            all = new ArrayList<U>();
            for (Rec r : db.descendingMap().values()) {
                if (r instanceof L && ((L) r).kind == 'i' && ((L) r).user == u.id && ((L) r).target == w.id) all.add((U) db.get(((L) r).other));
            }
        }
        all.remove(db.get(w.user));
        JSONArray list = new JSONArray();
        for (U x : page(all, p, false)) list.put(user(x, u).put("is_invited", link('i', u.id, w.id, x.id) != null));
        return ok(list);
    }

    private Object invite(Map<String, String> p) throws Exception {
        U u = auth();
        W w = album(num(p, "work_id", 0));
        U to = userOf(num(p, "user_id", 0));
        if (to == u) throw fail("不能邀请自己");
        if (link('i', u.id, w.id, to.id) == null) {
            L l = new L();
            l.kind = 'i';
            l.user = u.id;
            l.target = w.id;
            l.other = to.id;
            save(l);
            notify("work_invite", to.id, u.id, l.id, "", "");
        }
        return ok();
    }

    /** The path id is always 0: the invitation is named by work_id and user_id. */
    private Object uninvite(Map<String, String> p) throws Exception {
        L l = link('i', auth().id, num(p, "work_id", 0), num(p, "user_id", 0));
        if (l != null) {
            db.remove(l.id);
            purge();
        }
        return ok();
    }

    // ---- messages: GET /messages/{kind}, POST /messages/clear_{kind}, DELETE /messages/{kind}/{id}

    private JSONObject messages(String method, String name, int id, boolean hasId, Map<String, String> p) throws Exception {
        U u = auth();
        boolean clear = method.equals("POST") && name.startsWith("clear_") && !hasId;
        String kind = clear ? name.substring(6) : name;
        if (!KINDS.contains(kind) || !(clear || method.equals("GET") && !hasId || method.equals("DELETE") && hasId)) {
            throw new Fail(404, "接口不存在");
        }
        List<M> all = new ArrayList<M>();
        for (Rec r : db.descendingMap().values()) if (r instanceof M && ((M) r).to == u.id && ((M) r).kind.equals(kind)) all.add((M) r);
        if (clear) {
            // The client empties its whole list, so every message of the kind goes, whatever first_id says.
            for (M m : all) db.remove(m.id);
            return ok();
        }
        if (hasId) {
            Rec r = db.get(id);
            if (!all.contains(r)) throw fail("消息不存在或已删除");
            db.remove(id);
            return ok();
        }
        JSONArray list = new JSONArray();
        for (M m : page(all, p, true)) list.put(message(m));
        return ok(list);
    }

    private JSONObject message(M m) throws Exception {
        JSONObject j = new JSONObject().put("id", m.id).put("created_at", m.at);
        Rec ref = db.get(m.ref);
        U from = (U) db.get(m.from);
        if (m.kind.equals("system")) return j.put("title", m.title).put("content", m.content);
        if (m.kind.equals("new_friends")) return j.put("user", user(from, me));
        if (m.kind.equals("articles")) {
            W a = (W) db.get(((W) ref).parent);
            return j.put("article", criticism((W) ref, false).put("work", new JSONObject().put("id", a.id).put("title", a.title)));
        }
        if (m.kind.equals("comments")) {
            W a = (W) db.get(((W) db.get(((C) ref).work)).parent);
            return j.put("comment", comment((C) ref).put("work", new JSONObject().put("id", a.id).put("title", a.title)));
        }
        W w = (W) db.get(((L) ref).target);
        if (m.kind.equals("likes")) {
            W a = w.type == 1 ? (W) db.get(w.parent) : w;
            return j.put("user", user(from, me)).put("title", a.title).put("work", album(a, false));
        }
        // work_invite: the inviter's fields at top level (users_id), id the message id, and the invitation
        return user(from, me).put("id", m.id).put("created_at", m.at).put("is_invited", true).put("invite", new JSONObject().put("id", ref.id).put("created_at", ref.at)
                .put("user", user(from, me)).put("work", album(w, false)));
    }

    // ---- pages

    private String contract() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>用户协议</title></head><body><h3>用户协议</h3>"
                + "<p>一、注册用户应提供真实的手机号或邮箱，并妥善保管账号和密码。</p>"
                + "<p>二、用户发布的作品、点评和回复须为本人创作或已获授权，不得侵犯他人权利，不得含有违法内容。</p>"
                + "<p>三、用户保留其发布内容的著作权，并允许平台在本服务内展示和推荐这些内容。</p>"
                + "<p>四、平台可删除违反本协议的内容，情节严重的可停止其账号的使用。</p>"
                + "<p>五、平台仅为提供服务收集必要的信息，不会向第三方出售用户信息。</p>"
                + "<p>注册即表示您已阅读并同意本协议。</p></body></html>";
    }

    /** The public page of a work, the url a share carries. */
    private String page(W w) throws Exception {
        StringBuilder s = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(w.title)).append("</title></head><body><h3>").append(esc(w.title)).append("</h3><p>")
                .append(esc(((U) db.get(w.user)).last + ((U) db.get(w.user)).first)).append("</p>");
        for (int i = 0; i < w.photos.length(); i++) {
            s.append("<img style=\"max-width:100%\" src=\"").append(esc(url(w.photos.getJSONObject(i).getString("path")))).append("\">");
        }
        return s.append("<p>").append(esc(w.content)).append("</p></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
