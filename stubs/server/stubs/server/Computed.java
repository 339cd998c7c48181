/*
 * Part of the content-server stand-in: the answers that depend on the request (a search word, a page, a login,
 * a posted comment), computed from the request and the data files. Returns null where a plain data file answers.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Computed {
    /** Likes given per id (praise_add_url), on top of the count in the data file. */
    private static final Map<String, Integer> PRAISED = new HashMap<>();
    /** Comments posted per item id (new_itv_commentPost_url), newest first. */
    private static final Map<String, List<JsonObject>> POSTED = new HashMap<>();
    /** Extra response headers of the answer being computed (the login's cookies). */
    private static final ThreadLocal<Map<String, String>> HEADERS = new ThreadLocal<>();
    private static int nextPid = 900001;
    /** Nicknames changed through the account API (user.alterNickName), per user_seq_id. */
    private static final Map<String, String> NICKNAMES = new HashMap<>();
    /** Likes given per comment pid (new_itv_commentAgree_url), on top of its agree in the lists. */
    private static final Map<String, Integer> AGREED = new HashMap<>();
    /** Viewers counted in per room id (statistics_update_url), on top of the count in the data file. */
    private static final Map<String, Integer> ONLINE = new HashMap<>();
    /** Feedback posted (new_feedback_post_url), oldest first. */
    private static final List<JsonObject> FEEDBACK = new ArrayList<>();

    private Computed() {
    }

    static synchronized String answer(String host, String path, Map<String, String> params) throws IOException {
        switch (host + path) {
            case "barrage.example/praise/get/":
                return count(host, "/praise/get/", "num", PRAISED, params.get("id"), 0);
            case "barrage.example/praise/add/":
                return count(host, "/praise/get/", "num", PRAISED, params.get("id"), 1);
            case "barrage.example/comment/post/":
                return post(params);
            case "barrage.example/comment/list/":
                return commentList(host, path, params);
            case "barrage.example/chat/message/":
            case "barrage.example/chat/list/":
                return chatMessages(host, path, params);
            case "m.tvapp.example/epg/nowplaying/":
                return nowPlaying(host, params.get("c"));
            case "api.video-service.example/search/chunwan/":
                return chunwanVideos(host, path, params);
            case "m.tvapp.example/epg/channels.json":
                return channelDay(host, params.get("c"), params.get("d"));
            case "oauth.passport.example/login/":
                return login(host, params.get("username"), params.get("password"));
            case "oauth.passport.example/user/info/":
                return userInfo(host, params.get("userid"));
            case "api.video-service.example/search/video/":
                return search(host, path, params);
            case "api.video-service.example/search/suggest/":
                return suggest(host, params.get("q"));
            case "my.ixtato.cn/intf/napi/api.php":
                return accountApi(params);
            case "barrage.example/comment/special/":
                return specialList(host, path, params);
            case "barrage.example/comment/agree/":
                return agree(params.get("pid"));
            case "barrage.example/statistics/get/":
                return count(host, "/statistics/get/", "vc", ONLINE, params.get("iid"), 0);
            case "barrage.example/statistics/update/":
                return count(host, "/statistics/get/", "vc", ONLINE, params.get("iid"), 1);
            case "oauth.passport.example/feedback/post/":
                return feedbackPost(host, path, params);
            case "oauth.passport.example/feedback/types/":
                return feedbackList(host, path, params);
            case "api.video-service.example/video/vlist/":
                return album(host, params);
            case "vdn.apps.example/api/getHttpVideoInfo.do":
                // The video info of a vid: <path>/<pid>.json; an unknown vid is not found.
                return ContentServer.read(host, path + "/" + params.get("pid") + ".json");
            default:
                return page(host, path, params);
        }
    }

    /** The headers to add to the answer just computed on this thread; clears them. */
    static Map<String, String> takeHeaders() {
        Map<String, String> headers = HEADERS.get();
        HEADERS.remove();
        return headers == null ? new LinkedHashMap<String, String>() : headers;
    }

    private static JsonElement json(String host, String path) throws IOException {
        String text = ContentServer.read(host, path);
        return text == null ? null : JsonParser.parseString(text);
    }

    private static int number(Map<String, String> params, int fallback, String... names) {
        for (String name : names) {
            String v = params.get(name);
            if (v != null && v.matches("\\d+")) {
                return Integer.parseInt(v);
            }
        }
        return fallback;
    }

    /** Items of a list for a 1-based page of the given size. */
    private static JsonArray slice(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /**
     * Paging for any data file asked with a page (p or page) and a size (n, limit, pagesize, prepage or mCount): the
     * file's first list is cut to that page.
     */
    private static String page(String host, String path, Map<String, String> params) throws IOException {
        int page = number(params, -1, "p", "page");
        int size = number(params, -1, "n", "limit", "pagesize", "prepage", "mCount");
        JsonElement root;
        try {
            if (page < 0 || size <= 0 || (root = json(host, path)) == null) {
                return null;
            }
        } catch (JsonParseException e) {
            return null;
        }
        JsonElement parent = firstList(root, null);
        if (parent == null) {
            return root.toString();
        }
        if (parent.isJsonArray()) {
            return slice(parent.getAsJsonArray(), page, size).toString();
        }
        for (Map.Entry<String, JsonElement> e : parent.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) {
                e.setValue(slice(e.getValue().getAsJsonArray(), page, size));
                break;
            }
        }
        return root.toString();
    }

    /** The object holding the first list (depth first), or the list itself at the top. */
    private static JsonElement firstList(JsonElement e, JsonObject holder) {
        if (e.isJsonArray()) {
            return holder == null ? e : holder;
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                JsonElement found = firstList(child.getValue(), e.getAsJsonObject());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A count of an id under data.field: the file's count plus the ones added for the id so far, with add more. Likes
     * (GoldpraiseBean / GoldAddPraiseBean: data.num) and a room's online count (AcBean: data.vc).
     */
    private static String count(String host, String file, String field, Map<String, Integer> added, String id, int add)
            throws IOException {
        JsonElement base = json(host, file);
        int start = base == null ? 0 : base.getAsJsonObject().getAsJsonObject("data").get(field).getAsInt();
        String key = id == null ? "" : id;
        int given = (added.containsKey(key) ? added.get(key) : 0) + add;
        added.put(key, given);
        JsonObject data = new JsonObject();
        data.addProperty(field, start + given);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out.toString();
    }

    /**
     * What a channel is showing (LiveChannelProgressBean list): one programme an hour, taken in turn from the
     * channel's list in epg/nowplaying/programs.json; the one on air first, then the next.
     */
    private static String nowPlaying(String host, String channel) throws IOException {
        JsonElement programs = json(host, "/epg/nowplaying/programs.json");
        JsonArray out = new JsonArray();
        if (programs == null || channel == null || !programs.getAsJsonObject().has(channel)) {
            return out.toString();
        }
        JsonArray titles = programs.getAsJsonObject().getAsJsonArray(channel);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.US);
        for (int i = 0; i < 2 && titles.size() > 0; i++) {
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 1);
            JsonObject p = new JsonObject();
            p.addProperty("t", titles.get(start.get(Calendar.HOUR_OF_DAY) % titles.size()).getAsString());
            p.addProperty("s", hms.format(start.getTime()));
            p.addProperty("e", hms.format(end.getTime()));
            p.addProperty("ints", String.valueOf(start.getTimeInMillis() / 1000));
            p.addProperty("inte", String.valueOf(end.getTimeInMillis() / 1000));
            out.add(p);
            start = end;
        }
        return out.toString();
    }

    /**
     * A channel's programmes of one day (sjepg_url, c and d=yyyyMMdd; JiemuListBean and the time-shift EPG):
     * {day: {channel: {program: [...]}}}, one programme an hour titled as epg/nowplaying titles it, up to the one
     * starting at midnight, as an EPG lists the programme that runs into the next day; an unknown channel is not found.
     */
    private static String channelDay(String host, String channel, String day) throws IOException {
        JsonElement programs = json(host, "/epg/nowplaying/programs.json");
        if (programs == null || channel == null || !programs.getAsJsonObject().has(channel)) {
            return null;
        }
        JsonArray titles = programs.getAsJsonObject().getAsJsonArray(channel);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(ymd.parse(day));
        } catch (Exception e) {
            day = ymd.format(start.getTime());
        }
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
        JsonArray list = new JsonArray();
        for (int hour = 0; hour <= 24 && titles.size() > 0; hour++) {
            JsonObject p = new JsonObject();
            p.addProperty("t", titles.get(hour % titles.size()).getAsString());
            p.addProperty("showTime", hm.format(start.getTime()));
            p.addProperty("st", start.getTimeInMillis() / 1000);
            start.add(Calendar.HOUR_OF_DAY, 1);
            p.addProperty("et", start.getTimeInMillis() / 1000);
            p.addProperty("duration", "3600");
            list.add(p);
        }
        JsonObject programList = new JsonObject();
        programList.add("program", list);
        JsonObject channels = new JsonObject();
        channels.add(channel, programList);
        JsonObject out = new JsonObject();
        out.add(day, channels);
        return out.toString();
    }

    /**
     * The gala review search (sochw_url; RetrieveConetntEntity): data.list cut to the entries whose field named by
     * each term (terms/: kind, year) equals its non-empty value, for p/n.
     */
    private static String chunwanVideos(String host, String path, Map<String, String> params) throws IOException {
        JsonObject root = json(host, path).getAsJsonObject();
        JsonObject data = root.getAsJsonObject("data");
        JsonArray hits = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("list")) {
            boolean keep = true;
            for (String term : new String[]{"kind", "year"}) {
                String want = params.get(term);
                JsonElement v = item.getAsJsonObject().get(term);
                keep &= want == null || want.isEmpty() || (v != null && want.equals(v.getAsString()));
            }
            if (keep) {
                hits.add(item);
            }
        }
        data.add("list", slice(hits, number(params, 1, "p"), number(params, 20, "n")));
        return root.toString();
    }

    private static JsonObject account(String host, String field, String value) throws IOException {
        JsonElement accounts = json(host, "/accounts.json");
        if (accounts != null && value != null) {
            for (JsonElement a : accounts.getAsJsonObject().getAsJsonArray("accounts")) {
                JsonElement v = a.getAsJsonObject().get(field);
                if (v != null && value.equals(v.getAsString())) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The passport login (LoginActivity.goLogin): the session cookies in one Set-Cookie header, and errType "0"
     * with user_seq_id and usrid, or errType and errMsg.
     */
    private static String login(String host, String user, String password) throws IOException {
        JsonObject a = account(host, "user", user);
        Map<String, String> headers = new LinkedHashMap<>();
        String session = "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "");
        JsonObject out = new JsonObject();
        if (a == null) {
            out.addProperty("errType", "1");
            out.addProperty("errMsg", "用户名不存在");
        } else if (!a.get("password").getAsString().equals(password)) {
            out.addProperty("errType", "2");
            out.addProperty("errMsg", "密码错误");
        } else {
            out.addProperty("errType", "0");
            out.addProperty("errMsg", "");
            out.addProperty("user_seq_id", a.get("user_seq_id").getAsString());
            out.addProperty("usrid", a.get("usrid").getAsString());
            session += ";uct=" + UUID.randomUUID().toString().replace("-", "")
                    + ";verifycode=" + UUID.randomUUID().toString().replace("-", "");
        }
        headers.put("Set-Cookie", session);
        HEADERS.set(headers);
        return out.toString();
    }

    /** The nickname and face of a user (user.getNickName / user.getNickNameAndFace): code, content or error. */
    private static String userInfo(String host, String userSeqId) throws IOException {
        JsonObject a = account(host, "user_seq_id", userSeqId);
        JsonObject out = new JsonObject();
        if (a == null) {
            out.addProperty("code", "1");
            out.addProperty("error", "用户不存在");
        } else {
            JsonObject content = new JsonObject();
            content.addProperty("nickname", NICKNAMES.containsKey(userSeqId) ? NICKNAMES.get(userSeqId) : a.get("nickname").getAsString());
            content.addProperty("userface", a.has("userface") ? a.get("userface").getAsString() : "");
            out.addProperty("code", "0");
            out.add("content", content);
        }
        return out.toString();
    }

    /** A posted comment (CommentBean: code, msg); kept for the item's comment lists. */
    private static String post(Map<String, String> params) {
        JsonObject out = new JsonObject();
        String authorId = params.get("authorid");
        String message = params.get("message");
        if (authorId == null || authorId.isEmpty()) {
            out.addProperty("code", "20000");
            out.addProperty("msg", "请登录后发表评论");
        } else if (message == null || message.trim().isEmpty()) {
            out.addProperty("code", "1");
            out.addProperty("msg", "评论不能为空");
        } else {
            JsonObject c = new JsonObject();
            String pid = String.valueOf(nextPid++);
            c.addProperty("pid", pid);
            c.addProperty("tid", params.containsKey("tid") ? params.get("tid") : pid);
            c.addProperty("author", params.containsKey("author") ? params.get("author") : "");
            c.addProperty("authorid", authorId);
            c.addProperty("avatar", "");
            c.addProperty("message", message);
            c.addProperty("dateline", System.currentTimeMillis() / 1000);
            c.addProperty("agree", 0);
            c.add("pics", new JsonArray());
            String item = params.containsKey("itemid") ? params.get("itemid") : "";
            if (!POSTED.containsKey(item)) {
                POSTED.put(item, new ArrayList<JsonObject>());
            }
            POSTED.get(item).add(0, c);
            out.addProperty("code", "0");
            out.addProperty("msg", "发表成功");
        }
        return out.toString();
    }

    /** The comments posted to an item, newest first, then the data file's; each with the likes given to it. */
    private static JsonArray comments(String item, JsonArray fromFile) {
        JsonArray all = new JsonArray();
        if (POSTED.containsKey(item == null ? "" : item)) {
            for (JsonObject c : POSTED.get(item == null ? "" : item)) {
                all.add(c);
            }
        }
        all.addAll(fromFile);
        return agreed(all);
    }

    /**
     * The comment list of an item (IWatchChat): code 0, data.total, data.lastid, data.content after lastid,
     * prepage at most, and the file's top and reply.
     */
    private static String commentList(String host, String path, Map<String, String> params) throws IOException {
        JsonObject root = json(host, path).getAsJsonObject();
        JsonObject data = root.getAsJsonObject("data");
        return afterLastId(root, comments(params.get("itemid"), data.getAsJsonArray("content")), params);
    }

    /** The list's data.content after lastid, prepage at most, with data.total and data.lastid. */
    private static String afterLastId(JsonObject root, JsonArray all, Map<String, String> params) {
        JsonObject data = root.getAsJsonObject("data");
        int from = 0;
        String lastId = params.get("lastid");
        for (int i = 0; lastId != null && i < all.size(); i++) {
            if (lastId.equals(all.get(i).getAsJsonObject().get("pid").getAsString())) {
                from = i + 1;
            }
        }
        int size = number(params, 20, "prepage");
        JsonArray content = new JsonArray();
        for (int i = from; i < all.size() && content.size() < size; i++) {
            content.add(all.get(i));
        }
        data.addProperty("total", all.size());
        data.addProperty("lastid", content.size() == 0 ? "" : content.get(content.size() - 1).getAsJsonObject().get("pid").getAsString());
        data.add("content", content);
        return root.toString();
    }

    /** The chat messages of an item (WatchChat): data.content for page/mCount, data.total. */
    private static String chatMessages(String host, String path, Map<String, String> params) throws IOException {
        JsonObject root = json(host, path).getAsJsonObject();
        JsonObject data = root.getAsJsonObject("data");
        JsonArray all = comments(params.get("itemid"), data.getAsJsonArray("content"));
        data.add("content", slice(all, number(params, 1, "page"), number(params, 20, "mCount")));
        data.addProperty("total", String.valueOf(all.size()));
        return root.toString();
    }

    private static boolean has(JsonElement item, String field, String word) {
        JsonElement v = item.getAsJsonObject().get(field);
        return v != null && v.getAsString().toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    /**
     * The video search (SearchPlayListBean): list and playlist cut to the entries whose DRETITLE holds qtext, for
     * page/pagesize; flag "no_result" when none does.
     */
    private static String search(String host, String path, Map<String, String> params) throws IOException {
        JsonObject root = json(host, path).getAsJsonObject();
        String word = params.containsKey("qtext") ? params.get("qtext").trim() : "";
        int page = number(params, 1, "page");
        int size = number(params, 20, "pagesize");
        boolean found = false;
        for (String name : new String[]{"list", "playlist"}) {
            JsonArray hits = new JsonArray();
            for (JsonElement item : root.getAsJsonArray(name)) {
                if (!word.isEmpty() && has(item, "DRETITLE", word)) {
                    hits.add(item);
                }
            }
            found |= hits.size() > 0;
            root.add(name, slice(hits, page, size));
        }
        root.addProperty("flag", word.isEmpty() ? "empty" : found ? "ok" : "no_result");
        return root.toString();
    }

    /** Words that hold what has been typed, as the script assignment the search box reads: x=[{"name":..}];. */
    private static String suggest(String host, String q) throws IOException {
        JsonElement words = json(host, "/search/suggest/words.json");
        JsonArray out = new JsonArray();
        if (words != null && q != null && !q.trim().isEmpty()) {
            for (JsonElement w : words.getAsJsonArray()) {
                if (w.getAsString().contains(q.trim())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", w.getAsString());
                    out.add(o);
                }
            }
        }
        return "var suggest=" + new Gson().toJson(out) + ";";
    }

    /**
     * The account API (CntvApi.NICKFACEURL), by method: user.alterNickName keeps the new nickname of the account
     * (NickName: code, error), which user/info then answers; user.getNickNameAndFace answers as user/info.
     */
    private static String accountApi(Map<String, String> params) throws IOException {
        String userId = params.get("userid");
        if ("user.getNickNameAndFace".equals(params.get("method"))) {
            return userInfo("oauth.passport.example", userId);
        }
        if (!"user.alterNickName".equals(params.get("method"))) {
            return null;
        }
        String name = params.containsKey("nickname") ? params.get("nickname").trim() : "";
        JsonObject out = new JsonObject();
        if (account("oauth.passport.example", "user_seq_id", userId) == null) {
            out.addProperty("code", 1);
            out.addProperty("error", "用户不存在");
        } else if (name.isEmpty()) {
            out.addProperty("code", 1);
            out.addProperty("error", "昵称不能为空");
        } else {
            NICKNAMES.put(userId, name);
            out.addProperty("code", 0);
        }
        return out.toString();
    }

    /** Copies of the comments with the likes given to each added to its agree. */
    private static JsonArray agreed(JsonArray comments) {
        JsonArray out = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String pid = c.has("pid") ? c.get("pid").getAsString() : "";
            if (AGREED.containsKey(pid)) {
                c.addProperty("agree", (c.has("agree") ? c.get("agree").getAsInt() : 0) + AGREED.get(pid));
            }
            out.add(c);
        }
        return out;
    }

    /** A like on a comment (ChatAgreeBean: code, msg), counted in the lists' agree. */
    private static String agree(String pid) {
        JsonObject out = new JsonObject();
        if (pid == null || pid.isEmpty()) {
            out.addProperty("code", 1);
            out.addProperty("msg", "点赞失败");
        } else {
            AGREED.put(pid, (AGREED.containsKey(pid) ? AGREED.get(pid) : 0) + 1);
            out.addProperty("code", 0);
            out.addProperty("msg", "点赞成功");
        }
        return out.toString();
    }

    /** The messages of a room's live tab (IWatchChat): the file's, with their likes, after lastid; its top. */
    private static String specialList(String host, String path, Map<String, String> params) throws IOException {
        JsonObject root = json(host, path).getAsJsonObject();
        return afterLastId(root, agreed(root.getAsJsonObject("data").getAsJsonArray("content")), params);
    }

    /** Posted feedback: kept (content, no reply yet) for the user's list; the file's answer. */
    private static String feedbackPost(String host, String path, Map<String, String> params) throws IOException {
        String content = params.get("content");
        if (content != null && !content.trim().isEmpty()) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", params.containsKey("userId") ? params.get("userId") : "");
            f.addProperty("content", content);
            f.addProperty("reply", "");
            f.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            FEEDBACK.add(f);
        }
        return ContentServer.read(host, path);
    }

    /** The feedback list: category 2 asked with a userId is that user's posted feedback, newest first. */
    private static String feedbackList(String host, String path, Map<String, String> params) throws IOException {
        if (!"2".equals(params.get("category")) || !params.containsKey("userId")) {
            return page(host, path, params);
        }
        JsonArray data = new JsonArray();
        for (int i = FEEDBACK.size() - 1; i >= 0; i--) {
            if (params.get("userId").equals(FEEDBACK.get(i).get("userId").getAsString())) {
                JsonObject item = FEEDBACK.get(i).deepCopy();
                item.remove("userId");
                data.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        out.add("data", data);
        return out.toString();
    }

    /**
     * An album (vlist_url) from video/vlist/albums.json by vsid: without em its cover (LanmuDetail: videoset.bean);
     * em 01 its episodes, 02 its clips (XuanjiBean: videoset.count, video for p/n). An unknown vsid is not found.
     */
    private static String album(String host, Map<String, String> params) throws IOException {
        JsonElement albums = json(host, "/video/vlist/albums.json");
        String vsid = params.get("vsid");
        if (albums == null || vsid == null || !albums.getAsJsonObject().has(vsid)) {
            return null;
        }
        JsonObject album = albums.getAsJsonObject().getAsJsonObject(vsid);
        JsonObject videoset = new JsonObject();
        JsonObject out = new JsonObject();
        out.add("videoset", videoset);
        if (!params.containsKey("em")) {
            videoset.add("bean", album.get("bean"));
            return out.toString();
        }
        JsonArray videos = album.getAsJsonArray("02".equals(params.get("em")) ? "clips" : "episodes");
        videoset.addProperty("count", String.valueOf(videos.size()));
        out.add("video", slice(videos, number(params, 1, "p"), number(params, 50, "n")));
        return out.toString();
    }
}
