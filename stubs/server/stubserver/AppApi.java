/*
 * Stand-in for the app's servers: the answers of the 23 /api/ calls the app makes (accounts, community, toolbox,
 * command help, update check), worked out from this server's own state: accounts, posts and their images, comments
 * and replies, favourites and download counts, over the read-only Catalogue. Answers use the names the app's Gson
 * classes have: {"code":1|0,"msg":...,"data":...}; the update check answers {"result","data"} (UpdateResult).
 * The signature (sign) is not checked: its keys are the maker's secrets.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class AppApi {

    private static class User {
        String id, name, password, email;
    }

    private static class Post {
        long id, seq; // seq: order of the last activity, the paging cursor of the lists
        int isTop;
        String userId, userName, title, content, relaseTime, lastReplyTime;
        List<String> imgs = new ArrayList<>();
    }

    /** A comment on a post (bbsId) or on a toolbox script (scriptId); replies share the id counter. */
    private static class Comment {
        long id, bbsId, scriptId;
        String userId, userName, content, time;
        List<Comment> replies = new ArrayList<>();
    }

    private final Catalogue mCat;
    private final Gson mGson = new Gson();
    private final Map<String, User> mUsersByName = new HashMap<>();
    private final Map<String, User> mUsersById = new HashMap<>();
    private final Map<Long, Post> mPosts = new LinkedHashMap<>();
    private final List<Comment> mComments = new ArrayList<>();
    private final Map<String, Set<Long>> mFavorites = new HashMap<>();
    private final Map<Long, Long> mDownCounts = new HashMap<>();
    /** the mails the server has sent (password resets) */
    private final List<String> mOutbox = new ArrayList<>();
    private long mNextUserId = 10001, mNextPostId = 1, mNextCommentId = 1, mSeq;
    /** the newest version and its type set by a test (setNewestVersion); null: the catalogue's */
    private String mVersion, mVersionType;

    public AppApi(Catalogue cat) {
        mCat = cat;
        for (Map.Entry<Long, JsonObject> e : cat.mGames.entrySet()) {
            mDownCounts.put(e.getKey(), e.getValue().has("DownCount") ? e.getValue().get("DownCount").getAsLong() : 0);
        }
        for (JsonElement e : cat.mData.getAsJsonArray("Posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = newPost("0", Catalogue.str(o, "ReaseUser"), Catalogue.str(o, "BBSTitle"), Catalogue.str(o, "BBSContent"));
            p.relaseTime = p.lastReplyTime = Catalogue.str(o, "RelaseTime");
            p.isTop = o.has("IsTop") ? o.get("IsTop").getAsInt() : 0;
        }
    }

    public synchronized void setNewestVersion(String version, String type) {
        mVersion = version;
        mVersionType = type;
    }

    public synchronized List<String> sentMails() {
        return new ArrayList<>(mOutbox);
    }

    /** Answers /api/<name> with the request's parameters (keys lowercased); null for an unknown name. */
    public synchronized Object call(String name, Map<String, String> p) {
        switch (name) {
            // app.example: accounts and command help
            case "Login": return login(p);
            case "Register": return register(p);
            case "GetPassword": return getPassword(p);
            case "CommandList": return ok(mCat.mData.get("CommandHelp"));
            // api.host.example: toolbox
            case "RecommendList": return recommendList(p, g -> true);
            case "SearchRecommend": return recommendList(p, g -> matches(g, p.get("keyword")));
            case "SearchKey": return searchKey(p);
            case "GameInfo": return gameInfo(p);
            case "ScriptInfo": return scriptInfo(p);
            case "RealseComment": return realseComment(p, 0, num(p, "scriptid"));
            case "DeleteScriptComment":
            case "DeleteComment": return deleteComment(p);
            case "DownloadCount": return downloadCount(p);
            // api.host.example: community
            case "BBSList": return bbsList(p);
            case "BBSSearch": return bbsSearch(p);
            case "BBSInfo": return bbsInfo(p);
            case "BBSRealseComment": return realseComment(p, num(p, "bbsid"), 0);
            case "AddFavorite": return addFavorite(p);
            case "DeleteFavorite": return deleteFavorite(p);
            case "FavoriteList": return favoriteList(p);
            case "GetFavoriteCount": return favoriteCount(p);
            // app.forum.example
            case "Posted": return posted(p);
            // https api.update-service.example
            case "MobileUpdate": return mobileUpdate(p);
            // api.scriptcloud.example/api/GetStoragetToken and the OSS object store: CloudStorage (StubServer asks it first)
            default: return null;
        }
    }

    // ---- envelope and helpers ----

    private static Map<String, Object> ok(Object data) {
        return map("code", 1, "msg", "", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", 0, "msg", msg, "data", new LinkedHashMap<>());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static long num(Map<String, String> p, String key) {
        return num(p.get(key));
    }

    /** A number parameter; 0 when missing, "null" or not a number. */
    private static long num(String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int pageSize(Map<String, String> p) {
        long size = num(p, "pagesize");
        return size > 0 ? (int) size : 10;
    }

    private static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Pags / PageInfo: shown = items up to the end of this page. */
    private static Map<String, Object> pags(int total, int size, int shown, boolean last) {
        return map("DataCount", total, "IsLastPage", last ? 1 : 0, "CurrentPage", Math.max(1, (shown + size - 1) / size),
                "PageSize", size, "PageCount", Math.max(1, (total + size - 1) / size));
    }

    private User user(Map<String, String> p) {
        return mUsersById.get(p.get("userid"));
    }

    private Set<Long> favorites(String userId) {
        return mUsersById.containsKey(userId) ? mFavorites.computeIfAbsent(userId, k -> new LinkedHashSet<>()) : null;
    }

    // ---- accounts ----

    private Map<String, Object> userInfo(User u) {
        return map("UserID", u.id, "UserName", u.name, "AvatarUrl", Catalogue.url("avatar.png"), "CanPost", 1, "CanComment", 1);
    }

    private Object login(Map<String, String> p) {
        User u = mUsersByName.get(text(p, "username"));
        if (u == null || !u.password.equals(p.get("password"))) {
            return fail("用户名或密码错误");
        }
        return ok(userInfo(u));
    }

    private Object register(Map<String, String> p) {
        String name = text(p, "username"), password = p.get("password"), email = text(p, "email");
        if (name.isEmpty() || password == null || password.isEmpty() || email.isEmpty() || "null".equals(email)) {
            return fail("请填写用户名、密码和邮箱");
        }
        if (mUsersByName.containsKey(name)) {
            return fail("用户名已存在");
        }
        User u = new User();
        u.id = String.valueOf(mNextUserId++);
        u.name = name;
        u.password = password;
        u.email = email;
        mUsersByName.put(name, u);
        mUsersById.put(u.id, u);
        return ok(userInfo(u));
    }

    /** A reset for a known name and its mail: a new password is set and mailed (to the outbox). */
    private Object getPassword(Map<String, String> p) {
        User u = mUsersByName.get(text(p, "username"));
        if (u == null || !u.email.equalsIgnoreCase(text(p, "email"))) {
            return fail("用户名与邮箱不匹配");
        }
        u.password = String.format("%06d", new Random().nextInt(1000000));
        String mail = u.email + ": " + u.name + " 的新密码是 " + u.password;
        mOutbox.add(mail);
        System.out.println("[stub server] mail to " + mail);
        return ok(new LinkedHashMap<>());
    }

    // ---- toolbox ----

    private Map<String, Object> game(JsonObject g) {
        long id = g.get("GameID").getAsLong();
        String apk = Catalogue.str(g, "Apk");
        return map("GameID", id, "ImgUrl", Catalogue.url(Catalogue.str(g, "Img")), "GameName", Catalogue.str(g, "GameName"),
                "GameDesc", Catalogue.str(g, "GameDesc"), "RelaseTime", Catalogue.str(g, "RelaseTime"), "GameSize", mCat.size(apk),
                "CanDownload", apk.isEmpty() ? 0 : 1, "DownPath", Catalogue.url(apk), "DownCount", mDownCounts.get(id),
                "GamePackage", Catalogue.str(g, "GamePackage"), "IsShow", g.has("IsShow") ? g.get("IsShow").getAsLong() : 0);
    }

    /** A ScriptList row: a script (ScriptPackage == ScriptName, DownPath = .mqe) or an app (its package, an apk). */
    private Map<String, Object> scriptList(JsonObject s) {
        JsonObject g = mCat.mGames.get(s.get("GameID").getAsLong());
        long id = s.get("ScriptID").getAsLong();
        String name = Catalogue.str(s, "ScriptName");
        String file = s.has("Mq") ? Catalogue.scriptFile(s) : Catalogue.str(s, "Apk");
        return map("ScriptID", id, "ImgUrl", Catalogue.url(Catalogue.str(g, "Img")), "GameName", Catalogue.str(g, "GameName"),
                "ScriptName", name, "CanDownload", s.has("CanDownload") ? s.get("CanDownload").getAsInt() : file.isEmpty() ? 0 : 1,
                "DownPath", Catalogue.url(file), "ScriptDesc", Catalogue.str(s, "ScriptDesc"),
                "ScriptAuthor", Catalogue.str(s, "ScriptAuthor"), "RealseTime", Catalogue.str(s, "RealseTime"),
                "CommentCount", mComments.stream().filter(c -> c.scriptId == id).count(),
                "ScriptPackage", s.has("ScriptPackage") ? Catalogue.str(s, "ScriptPackage") : name);
    }

    private boolean matches(JsonObject g, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if ((Catalogue.str(g, "GameName") + "\n" + Catalogue.str(g, "GameDesc")).toLowerCase().contains(k)) {
            return true;
        }
        for (JsonElement e : g.getAsJsonArray("Scripts")) {
            JsonObject s = e.getAsJsonObject();
            if ((Catalogue.str(s, "ScriptName") + "\n" + Catalogue.str(s, "ScriptDesc")).toLowerCase().contains(k)) {
                return true;
            }
        }
        return false;
    }

    /** RecommendList and SearchRecommend: the games, paged by currentpage / pagesize. */
    private Object recommendList(Map<String, String> p, Predicate<JsonObject> filter) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject g : mCat.mGames.values()) {
            if (filter.test(g)) {
                games.add(g);
            }
        }
        int size = pageSize(p), page = (int) Math.max(1, num(p, "currentpage"));
        int from = Math.min(games.size(), (page - 1) * size), to = Math.min(games.size(), from + size);
        List<Object> items = new ArrayList<>();
        for (JsonObject g : games.subList(from, to)) {
            String apk = Catalogue.str(g, "Apk");
            items.add(map("GameID", g.get("GameID").getAsLong(), "Title", Catalogue.str(g, "GameName"),
                    "Desc", Catalogue.str(g, "GameDesc"), "RelaseTime", Catalogue.str(g, "RelaseTime"),
                    "Size", mCat.size(apk), "ImgUrl", Catalogue.url(Catalogue.str(g, "Img"))));
        }
        List<Object> ads = new ArrayList<>();
        for (JsonElement e : mCat.mData.getAsJsonArray("TopAdInfo")) {
            JsonObject a = e.getAsJsonObject();
            ads.add(map("ImgUrl", Catalogue.url(Catalogue.str(a, "Img")), "OpenType", a.get("OpenType").getAsInt(),
                    "OpenUrl", Catalogue.str(a, "OpenUrl"), "Title", Catalogue.str(a, "Title")));
        }
        Map<String, Object> pags = pags(games.size(), size, to, to >= games.size());
        pags.put("CurrentPage", page);
        return ok(map("RecommendList", items, "TopAdInfo", ads, "Pags", pags));
    }

    private Object searchKey(Map<String, String> p) {
        JsonElement words = mCat.mData.getAsJsonObject("HotWords").get(String.valueOf(num(p, "keytype")));
        int count = words == null ? 0 : words.getAsJsonArray().size();
        return ok(map("pags", pags(count, Math.max(1, count), count, true), "SearchKey", words == null ? new ArrayList<>() : words));
    }

    private Object gameInfo(Map<String, String> p) {
        JsonObject g = mCat.mGames.get(num(p, "gameid"));
        if (g == null) {
            return fail("游戏不存在");
        }
        List<Object> scripts = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("Scripts")) {
            scripts.add(scriptList(e.getAsJsonObject()));
        }
        return ok(map("GameInfo", map("Game", game(g), "ImgList", Catalogue.urls(g.getAsJsonArray("Shots"))),
                "scriptLists", scripts));
    }

    private Object scriptInfo(Map<String, String> p) {
        JsonObject s = mCat.mScripts.get(num(p, "scriptid"));
        if (s == null) {
            return fail("脚本不存在");
        }
        Map<String, Object> info = scriptList(s);
        info.put("ImgList", Catalogue.urls(s.getAsJsonArray("Shots")));
        Map<String, Object> data = commentPage(p, c -> c.scriptId == s.get("ScriptID").getAsLong(), "commentList");
        data.put("ScriptInfo", info);
        return ok(data);
    }

    private Object downloadCount(Map<String, String> p) {
        long id = num(p, "gameid");
        if (!mDownCounts.containsKey(id)) {
            return fail("游戏不存在");
        }
        mDownCounts.merge(id, 1L, Long::sum);
        return ok(new LinkedHashMap<>());
    }

    // ---- comments and replies (posts and scripts) ----

    private Map<String, Object> comment(Comment c, String userId) {
        List<Object> replies = new ArrayList<>();
        for (Comment r : c.replies) {
            replies.add(reply(r, userId));
        }
        return map("CommentID", c.id, "CommentUser", c.userName, "CommentUserID", c.userId, "IsOwner", c.userId.equals(userId) ? 1 : 0,
                "AvatarUrl", Catalogue.url("avatar.png"), "CommentContent", c.content, "RealseTime", c.time, "ReplyList_2", replies);
    }

    private static Map<String, Object> reply(Comment r, String userId) {
        return map("ReplyID", r.id, "ReplyUser", r.userName, "ReplyUserID", r.userId, "IsOnwer", r.userId.equals(userId) ? 1 : 0,
                "ReplyContent", r.content, "ReplyTime", r.time);
    }

    /** One page of comments, oldest first; the cursor (SearchData) is the last CommentID shown. */
    private Map<String, Object> commentPage(Map<String, String> p, Predicate<Comment> filter, String listName) {
        long after = num(p, "searchdata");
        int size = pageSize(p);
        List<Comment> all = new ArrayList<>(), rest = new ArrayList<>();
        for (Comment c : mComments) {
            if (filter.test(c)) {
                all.add(c);
                if (c.id > after) {
                    rest.add(c);
                }
            }
        }
        List<Object> page = new ArrayList<>();
        String cursor = p.getOrDefault("searchdata", "");
        for (Comment c : rest.subList(0, Math.min(size, rest.size()))) {
            page.add(comment(c, p.get("userid")));
            cursor = String.valueOf(c.id);
        }
        int shown = all.size() - rest.size() + page.size();
        return map(listName, page, "Pags", pags(all.size(), size, shown, shown >= all.size()), "SearchData", cursor);
    }

    /** RealseComment / BBSRealseComment: relasetype 1 comments on the post or script, 2 replies to commentid. */
    private Object realseComment(Map<String, String> p, long bbsId, long scriptId) {
        User u = user(p);
        String content = text(p, "commentcontent");
        if (u == null) {
            return fail("请先登录");
        }
        if (content.isEmpty()) {
            return fail("内容不能为空");
        }
        Post post = mPosts.get(bbsId);
        if (bbsId != 0 ? post == null : !mCat.mScripts.containsKey(scriptId)) {
            return fail(bbsId != 0 ? "该帖子已被删除" : "脚本不存在");
        }
        Comment c = new Comment();
        c.id = mNextCommentId++;
        c.userId = u.id;
        c.userName = u.name;
        c.content = content;
        c.time = now();
        Map<String, Object> data = map("NeedCheck", 0, "Message", "发表成功");
        if (num(p, "relasetype") == 2) {
            Comment parent = findComment(num(p, "commentid"), bbsId, scriptId);
            if (parent == null) {
                return fail("该评论已被删除");
            }
            parent.replies.add(c);
            data.put("ReplyInfo", reply(c, u.id));
        } else {
            c.bbsId = bbsId;
            c.scriptId = scriptId;
            mComments.add(c);
            data.put("CommentInfo", comment(c, u.id));
        }
        if (post != null) {
            post.seq = ++mSeq;
            post.lastReplyTime = c.time;
        }
        return ok(data);
    }

    private Comment findComment(long id, long bbsId, long scriptId) {
        for (Comment c : mComments) {
            if (c.id == id && c.bbsId == bbsId && c.scriptId == scriptId) {
                return c;
            }
        }
        return null;
    }

    /**
     * DeleteComment / DeleteScriptComment: deletetype 1 a comment (with its replies), 2 a reply; only by its owner.
     * A missing comment's message has no "删除": the app reads that word as the page's post or script being gone.
     */
    private Object deleteComment(Map<String, String> p) {
        long id = num(p, "id");
        boolean reply = num(p, "deletetype") == 2;
        for (Comment c : mComments) {
            for (Comment target : reply ? c.replies : List.of(c)) {
                if (target.id == id) {
                    if (!target.userId.equals(p.get("userid"))) {
                        return fail("只能操作自己的评论");
                    }
                    (reply ? c.replies : mComments).remove(target);
                    return ok(new LinkedHashMap<>());
                }
            }
        }
        return fail("该评论不存在");
    }

    // ---- community ----

    private Post newPost(String userId, String userName, String title, String content) {
        Post p = new Post();
        p.id = mNextPostId++;
        p.seq = ++mSeq;
        p.userId = userId;
        p.userName = userName;
        p.title = title;
        p.content = content;
        p.relaseTime = p.lastReplyTime = now();
        mPosts.put(p.id, p);
        return p;
    }

    private Map<String, Object> bbsListItem(Post p) {
        long replies = 0;
        for (Comment c : mComments) {
            if (c.bbsId == p.id) {
                replies += 1 + c.replies.size();
            }
        }
        return map("BBSID", p.id, "AvatarUrl", Catalogue.url("avatar.png"), "BBSTitle", p.title, "ReaseUser", p.userName,
                "ReaseUserID", p.userId, "RelaseTime", p.relaseTime, "LastReplayTime", p.lastReplyTime, "ReplayCount", replies,
                "IsTop", p.isTop);
    }

    /** Posts matching filter, newest activity first. */
    private List<Post> posts(Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        for (Post p : mPosts.values()) {
            if (filter.test(p)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Post p) -> p.seq).reversed());
        return list;
    }

    /**
     * A page of posts after the cursor (a post's activity seq, as SearchData / LastReplyTime). Returns
     * {SearchData, bbsLists, Pags}; head is put before the page (the pinned posts on a first page).
     */
    private Map<String, Object> postPage(List<Post> all, List<Post> head, String cursor, int size) {
        long after = num(cursor) > 0 ? num(cursor) : Long.MAX_VALUE;
        List<Post> rest = new ArrayList<>();
        for (Post p : all) {
            if (p.seq < after) {
                rest.add(p);
            }
        }
        List<Post> page = rest.subList(0, Math.min(size, rest.size()));
        List<Object> items = new ArrayList<>();
        for (Post p : head) {
            items.add(bbsListItem(p));
        }
        for (Post p : page) {
            items.add(bbsListItem(p));
        }
        int shown = all.size() - rest.size() + page.size();
        return map("SearchData", page.isEmpty() ? "" : String.valueOf(page.get(page.size() - 1).seq), "bbsLists", items,
                "Pags", pags(all.size(), size, shown, shown >= all.size()));
    }

    /** BBSList: searchtype 0 (first page) puts the pinned posts first; later pages (type 1) list the others. */
    private Object bbsList(Map<String, String> p) {
        List<Post> top = num(p, "searchtype") == 0 ? posts(x -> x.isTop == 1) : Collections.emptyList();
        Map<String, Object> data = postPage(posts(x -> x.isTop != 1), top, p.get("searchdata"), pageSize(p));
        data.put("SearchType", 1);
        return ok(data);
    }

    private Object bbsSearch(Map<String, String> p) {
        String k = text(p, "keyword").toLowerCase();
        return ok(postPage(posts(x -> (x.title + "\n" + x.content).toLowerCase().contains(k)), Collections.emptyList(),
                p.get("lastreplytime"), pageSize(p)));
    }

    private Object bbsInfo(Map<String, String> p) {
        Post post = mPosts.get(num(p, "bbsid"));
        if (post == null) {
            return fail("该帖子已被删除");
        }
        Set<Long> favs = favorites(p.get("userid"));
        Map<String, Object> bbs = bbsListItem(post);
        bbs.put("BBSContent", post.content);
        bbs.put("IsFavorite", favs != null && favs.contains(post.id) ? 1 : 0);
        List<String> imgs = new ArrayList<>();
        for (String name : post.imgs) {
            imgs.add(Catalogue.url(name));
        }
        Map<String, Object> data = commentPage(p, c -> c.bbsId == post.id, "commentLists");
        data.put("BBSInfo", map("BBS", bbs, "ImgList", imgs));
        return ok(data);
    }

    private Object addFavorite(Map<String, String> p) {
        Set<Long> favs = favorites(p.get("userid"));
        long id = num(p, "bbsid");
        if (favs == null) {
            return fail("请先登录");
        }
        if (!mPosts.containsKey(id)) {
            return fail("该帖子已被删除");
        }
        return favs.add(id) ? ok(new LinkedHashMap<>()) : fail("已经收藏过了");
    }

    private Object deleteFavorite(Map<String, String> p) {
        Set<Long> favs = favorites(p.get("userid"));
        if (favs == null) {
            return fail("请先登录");
        }
        return favs.remove(num(p, "bbsid")) ? ok(new LinkedHashMap<>()) : fail("没有收藏这个帖子");
    }

    private Object favoriteList(Map<String, String> p) {
        Set<Long> favs = favorites(p.get("userid"));
        if (favs == null) {
            return fail("请先登录");
        }
        List<Object> items = new ArrayList<>();
        for (long id : favs) {
            if (mPosts.containsKey(id)) {
                items.add(bbsListItem(mPosts.get(id)));
            }
        }
        return ok(map("bbsLists", items));
    }

    /** GetFavoriteCountResult's data is an int: a refusal answers 0 there too. */
    private Object favoriteCount(Map<String, String> p) {
        Set<Long> favs = favorites(p.get("userid"));
        if (favs == null) {
            Map<String, Object> refused = fail("请先登录");
            refused.put("data", 0);
            return refused;
        }
        return ok(favs.size());
    }

    /** Posted: a new post; ImgList is "" or a JSON array of base64 WebP images, kept and served as /files/. */
    private Object posted(Map<String, String> p) {
        User u = user(p);
        String title = text(p, "title"), content = text(p, "content"), imgList = text(p, "imglist");
        if (u == null) {
            return fail("请先登录");
        }
        if (title.isEmpty() || content.isEmpty()) {
            return fail("标题和内容不能为空");
        }
        String[] images = imgList.isEmpty() || "null".equals(imgList) ? new String[0] : mGson.fromJson(imgList, String[].class);
        Post post = newPost(u.id, u.name, title, content);
        for (int i = 0; i < images.length; i++) {
            String name = "post-" + post.id + "-" + (i + 1) + ".webp";
            mCat.mFiles.put(name, Base64.getMimeDecoder().decode(images[i]));
            post.imgs.add(name);
        }
        return ok(map("NeedCheck", 0, "Message", "发布成功"));
    }

    // ---- update check ----

    /** result "1" when the newest version (the catalogue's, or a test's) is newer than data (the app's versionName). */
    private Object mobileUpdate(Map<String, String> p) {
        JsonObject v = mCat.mData.getAsJsonObject("Version");
        String version = mVersion != null ? mVersion : Catalogue.str(v, "Version");
        String type = mVersionType != null ? mVersionType : Catalogue.str(v, "Type");
        boolean newer = compareVersions(version, text(p, "data")) > 0;
        return map("result", newer ? "1" : "0", "data", map("type", type, "version", version,
                "notice", Catalogue.str(v, "Notice"), "attachment", Catalogue.url(Catalogue.str(v, "Attachment"))));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long m = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long n = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (m != n) {
                return Long.compare(m, n);
            }
        }
        return 0;
    }
}
