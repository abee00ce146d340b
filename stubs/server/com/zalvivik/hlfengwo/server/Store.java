package com.zalvivik.hlfengwo.server;

import android.icu.util.ChineseCalendar;

import com.google.gson.Gson;
import com.zalvivik.hlfengwo.io.swagger.client.model.*;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the app's backend (which can't be had): the data behind every DefaultApi call,
 * held in memory and loaded from seed.json beside this class. Images and pages are kept as paths
 * ("/files/...", "/pages/..."); ApiServer puts its own address in front of them when it answers.
 */
public class Store {
    static final int NO_SESSION = -1;
    static final String DEMO_KEY = "indexfield";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static class Account extends User { String password; List<Integer> goodAt = new ArrayList<>(); Set<Integer> follows = new LinkedHashSet<>(); }
    static class Post { int id, type, author; Integer growClassify; Long fieldId; String growProblem = "", growTime = "", title = "", content, time;
        List<String> imgs = new ArrayList<>(); Set<Integer> likedBy = new LinkedHashSet<>(), favoredBy = new LinkedHashSet<>(); }
    static class Reply { int id, discussId, author; String toName = "", content, time; Set<Integer> likedBy = new LinkedHashSet<>(); }
    /** A tech article (type: tech type) or a news item (type: channel). */
    static class Article extends TechBrief { int type; Integer growClassify; boolean top; String content;
        Set<Integer> likedBy = new LinkedHashSet<>(), favoredBy = new LinkedHashSet<>(); }
    static class Field extends DkField { int owner; boolean demo; List<Monitor> monitors = new ArrayList<>(); }
    static class Monitor extends DkMonitor { List<DvcCjsb> devices = new ArrayList<>(); List<Sensor> sensors = new ArrayList<>(); }
    /** daily: one value a day, today first. */
    static class Sensor extends SensorType { String unit, now, hourAgo; List<Float> daily = new ArrayList<>(); }
    static class Note extends Message { int user; String kind; }
    static class Place extends WeatherInfo { double lon, lat; }
    static class Seed { String version, apk; List<Account> users; List<IntKVPair> growClassifies, discussTypes, techTypes; List<StrKVPair> orderTypes;
        List<NewsChannel> channels; List<Post> discussions; List<Reply> replies; List<Article> techs, news; List<Field> fields;
        List<DkWarn> warnings; List<Note> messages; List<Place> weather; }

    private final Gson gson = new Gson();
    private final Seed db;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    public Store(Reader seed) {
        db = gson.fromJson(seed, Seed.class);
        for (Note m : db.messages) if (m.getIsReaded() == null) m.setIsReaded(false);
        for (DkWarn w : db.warnings) if (w.getIsReaded() == null) w.setIsReaded(false);
        for (Article a : db.news) if (a.getReadCount() == null) a.setReadCount(0);
        for (Article a : db.techs) if (a.getReadCount() == null) a.setReadCount(0);
        for (Field f : db.fields) {
            for (Monitor m : f.monitors) {
                m.setFieldId(f.getFieldId());
                for (DvcCjsb v : m.devices) v.setMonitorId(m.getMonitorId());
            }
        }
    }

    public static Store load() {
        return new Store(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8));
    }

    /** Answers the call named like DefaultApi's method without "api" and "Post"; null if there is none. */
    public synchronized Object call(String name, Map<String, String> p) {
        String key = p.get("key");
        Account me = session(key);
        switch (name) {
            case "Login": return login(p.get("mobile"), p.get("password"));
            case "Logout": return sessions.remove(key) != null ? ok("已退出登录") : noSession();
            case "PersonalInfo": return personal(me);
            case "ResetPassword": return resetPassword(me, p.get("oldPassword"), p.get("newPassword"), p.get("repeatPassword"));
            case "AppVersionCheck": { StrKVPair v = new StrKVPair(); v.setStrKey(db.version); v.setStrValue(db.apk); return v; }
            case "WeatherInfo": return weather(p.get("lon"), p.get("lat"));
            // community
            case "DiscussGrowClassfies": return wrap(new GrowClassifyList(), db.growClassifies, ok(""));
            case "DiscussTypes": return wrap(new DiscussTypeList(), db.discussTypes, ok(""));
            case "DiscussOrderTypes": return wrap(new OrderTypeList(), db.orderTypes, ok(""));
            case "DiscussList": return discussList(me, p);
            case "IndexDiscuss": return wrap(new DiscussBriefList(), briefs(me, newest(db.discussions, x -> true).stream().limit(3)), ok(""));
            case "DiscussInfoBasic": return discussInfo(me, num(p.get("id")));
            case "DiscussInfoReplies": return replies(me, num(p.get("id")), p);
            case "DiscussLike": return me == null ? noSession() : toggle(post(num(p.get("id"))), x -> ((Post) x).likedBy, me, "点赞");
            case "DiscussFavorite": return me == null ? noSession() : toggle(post(num(p.get("id"))), x -> ((Post) x).favoredBy, me, "收藏");
            case "DiscussReplyLike": return me == null ? noSession() : toggle(reply(num(p.get("replyId"))), x -> ((Reply) x).likedBy, me, "点赞");
            case "DiscussReply": return addReply(me, post(num(p.get("id"))), null, p.get("content"));
            case "DiscussPublish": return publish(me, p);
            case "DiscussReplyComment": { Reply r = reply(num(p.get("replyId")));
                return addReply(me, r == null ? null : post(r.discussId), r, p.get("content")); }
            case "MyQuestions": return myPosts(me, 1, p);
            case "MyExperiences": return myPosts(me, 2, p);
            case "MyFavoriteQuestions": return favPosts(me, 1, p);
            case "MyFavoriteExperiences": return favPosts(me, 2, p);
            case "MyFavoriteQuestionsClear": return clearFavorites(me, db.discussions.stream().filter(x -> x.type == 1).map(x -> x.favoredBy), p.get("id"), x -> ((Post) x).favoredBy, this::post);
            case "MyFavoriteExperiencesClear": return clearFavorites(me, db.discussions.stream().filter(x -> x.type == 2).map(x -> x.favoredBy), p.get("id"), x -> ((Post) x).favoredBy, this::post);
            // field questions: the asks that name a field, answered through their replies
            case "QuestionList": return questionList(me, p.get("fieldId"));
            case "QuestionInfo": return questionInfo(me, post(num(p.get("questionId"))));
            case "ReplyQuestion": return addReply(me, post(num(p.get("questionId"))), null, p.get("content"));
            // experts and follows
            case "ExpertAuthlist": return experts(me, u -> u.getUserRole() == 2 && "1".equals(u.getUserType()), p);
            case "ExpertExplist": return experts(me, u -> u.getUserRole() == 2 && "2".equals(u.getUserType()), p);
            case "MyFollowedAuthExperts": return me == null ? wrap(new ExpertList(), null, noSession()) : experts(me, u -> me.follows.contains(u.getId()) && u.getUserRole() == 2 && "1".equals(u.getUserType()), p);
            case "MyFollowedExpExperts": return me == null ? wrap(new ExpertList(), null, noSession()) : experts(me, u -> me.follows.contains(u.getId()) && u.getUserRole() == 2 && "2".equals(u.getUserType()), p);
            case "MyFollowedFarmers": return me == null ? wrap(new ExpertList(), null, noSession()) : experts(me, u -> me.follows.contains(u.getId()) && u.getUserRole() == 3, p);
            case "ExpertFollow": return me == null ? noSession() : toggle(user(num(p.get("expertId"))), x -> me.follows, me, "关注");
            // news and farming tech
            case "NewsChannels": return wrap(new NewsChannelList(), db.channels, ok(""));
            case "IndexNews": return wrap(new NewsBriefList(), newest(db.news, x -> true).stream().limit(3).map(this::news).collect(Collectors.toList()), ok(""));
            case "NewsList": return newsList(p);
            case "TechTypes": return wrap(new TechTypeList(), db.techTypes, ok(""));
            case "TechList": return techList(me, p);
            case "TechView": { Article a = tech(num(p.get("id")));
                if (a == null) return err(2, "文章不存在");
                a.setReadCount(a.getReadCount() + 1); return ok(""); }
            case "TechLike": return me == null ? noSession() : toggle(tech(num(p.get("id"))), x -> ((Article) x).likedBy, me, "点赞");
            case "TechFavorite": return me == null ? noSession() : toggle(tech(num(p.get("id"))), x -> ((Article) x).favoredBy, me, "收藏");
            case "MyFavoriteTeches": { if (me == null) return wrap(new TechList(), null, noSession());
                return wrap(new TechList(), page(db.techs.stream().filter(a -> a.favoredBy.contains(me.getId())).map(a -> tech(a, me)), p), ok("")); }
            case "MyFavoriteTechesClear": return clearFavorites(me, db.techs.stream().map(x -> x.favoredBy), p.get("id"), x -> ((Article) x).favoredBy, this::tech);
            // fields
            case "IndexFields": return wrap(new FieldList(), db.fields.stream().filter(f -> f.demo).map(this::field), ok(""));
            case "FieldList": { if (me == null) return wrap(new FieldList(), null, noSession());
                return wrap(new FieldList(), db.fields.stream().filter(f -> f.owner == me.getId() && contains(f.getFieldName(), p.get("keyword"))).map(this::field), ok("")); }
            case "MonitorList": return monitors(key, me, p.get("fieldId"));
            case "FieldDevices": return devices(key, me, p);
            case "FieldTimeInfo": return timeInfo(key, me, p.get("fieldId"), p.get("monitorId"));
            case "SensorTypeList": return sensorTypes(key, me, p.get("monitorId"));
            case "SensorDisplaySet": return sensorDisplay(me, p.get("monitorId"), p.get("ids"));
            case "DataHistory": return history(key, me, p);
            case "WarnList": return warnList(key, me, p);
            case "WarnInfo": { for (DkWarn w : db.warnings) if (w.getId().equals(p.get("id"))) { w.setIsReaded(true); return ok(""); }
                return err(2, "警报不存在"); }
            // messages
            case "NoticeMessages": return messages(me, "notice", p);
            case "SystemMessages": return messages(me, "system", p);
            case "NoticeMessagesInfo": return readMessage(me, "notice", p.get("id"));
            case "SystemMessagesInfo": return readMessage(me, "system", p.get("id"));
            case "NoticeMessagesClear": return clearMessages(me, "notice", p.get("id"));
            case "SystemMessagesClear": return clearMessages(me, "system", p.get("id"));
            default: return null;
        }
    }

    // ---- for the composer and the file server

    /** A question (discussType 1) or share (2) with its pictures, each Base64, comma-joined in imgs. */
    private ApiError publish(Account me, Map<String, String> p) {
        if (me == null) return noSession();
        if (isEmpty(p.get("content"))) return err(1, "请输入内容");
        List<String> imgs = new ArrayList<>();
        if (!isEmpty(p.get("imgs"))) {
            for (String pic : p.get("imgs").split(",")) {
                byte[] data = Base64.getDecoder().decode(pic);
                imgs.add(putFile(data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G' ? ".png" : ".jpg", data));
            }
        }
        Integer type = num(p.get("discussType"));
        addDiscussion(me.getId(), type == null ? 1 : type, num(p.get("growClassify")), p.get("title"), p.get("content"), lnum(p.get("fieldId")), imgs);
        return ok("发布成功");
    }

    /** Adds a discussion; imgs are paths such as those putFile gives. */
    public synchronized Post addDiscussion(int author, int type, Integer growClassify, String title, String content, Long fieldId, List<String> imgs) {
        Post x = new Post();
        x.id = ++nextId; x.type = type; x.author = author; x.growClassify = growClassify; x.title = title == null ? "" : title;
        x.content = content; x.fieldId = fieldId; x.time = LocalDateTime.now().format(MINUTE);
        if (imgs != null) x.imgs.addAll(imgs);
        db.discussions.add(x);
        return x;
    }

    /** Adds an unread warning to a field (time "yyyy-MM-dd HH:mm"). */
    public synchronized DkWarn addWarning(long fieldId, String content, String time) {
        DkWarn w = new DkWarn();
        w.setId("w" + (++nextId)); w.setFieldId(fieldId); w.setContent(content); w.setTime(time); w.setIsReaded(false);
        db.warnings.add(w);
        return w;
    }

    /** Adds an unread message ("notice" / "system") for a user, timed now. */
    public synchronized void addMessage(int user, String kind, String title, String content) {
        Note m = new Note();
        m.setId(++nextId); m.user = user; m.kind = kind; m.setTitle(title); m.setContent(content);
        m.setTime(LocalDateTime.now().format(MINUTE)); m.setIsReaded(false);
        db.messages.add(m);
    }

    /** Keeps an uploaded file in memory and gives its path under /files/. */
    public synchronized String putFile(String extension, byte[] data) {
        String name = "upload" + (++nextId) + extension;
        uploads.put(name, data);
        return "/files/" + name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    /** The HTML page of a news item or tech article ("news" / "tech"); a news read is counted. */
    synchronized String page(String kind, Integer id) {
        Article a = "news".equals(kind) ? find(db.news, x -> x.getId().equals(id)) : "tech".equals(kind) ? tech(id) : null;
        if (a == null) return null;
        if ("news".equals(kind)) a.setReadCount(a.getReadCount() + 1);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(a.getTitle()))
                .append("</title></head><body><h2>").append(esc(a.getTitle())).append("</h2><p>").append(esc(a.getNewsSource()))
                .append(" ").append(esc(a.getTime())).append("</p><img src=\"").append(a.getImgUrl()).append("\" width=\"100%\">");
        for (String line : a.content.split("\n")) html.append("<p>").append(esc(line)).append("</p>");
        return html.append("</body></html>").toString();
    }

    // ---- accounts

    private Account session(String key) {
        Integer id = key == null ? null : sessions.get(key);
        return id == null ? null : user(id);
    }

    private LoginResult login(String mobile, String password) {
        LoginResult r = new LoginResult();
        Account u = find(db.users, x -> x.getMobile().equals(mobile));
        if (isEmpty(mobile) || isEmpty(password)) r.setError(err(1, "用户名或密码不能为空"));
        else if (u == null) r.setError(err(2, "用户不存在"));
        else if (!u.password.equals(password)) r.setError(err(3, "密码错误"));
        else {
            String key = UUID.randomUUID().toString().replace("-", "");
            sessions.put(key, u.getId());
            r.setKey(key);
            r.setUserRole(u.getUserRole());
            r.setError(ok("登录成功"));
        }
        return r;
    }

    private PersonalResult personal(Account me) {
        PersonalResult r = new PersonalResult();
        if (me == null) { r.setError(noSession()); return r; }
        r.setAccountInfo(as(me, User.class));
        PersonalNotice n = new PersonalNotice();
        n.setMessageTips(db.messages.stream().anyMatch(m -> m.user == me.getId() && !m.getIsReaded()));
        n.setMyFieldsTips(db.warnings.stream().anyMatch(w -> !w.getIsReaded() && fieldById(w.getFieldId()).owner == me.getId()));
        n.setFavoritesTips(false); n.setSetTips(false); n.setMyFollowsTips(false); n.setMyQuestionsTips(false); n.setMySharesTips(false);
        boolean farmer = me.getUserRole() == 3;
        n.setExpertApplyAvailable(farmer);
        n.setExpertApplyStatus(farmer ? 0 : 2);
        n.setExpertApplyStatusInfo(farmer ? "" : "已认证为专家");
        r.setNoticeInfo(n);
        r.setError(ok(""));
        return r;
    }

    private ApiError resetPassword(Account me, String old, String pw, String repeat) {
        if (me == null) return noSession();
        if (!me.password.equals(old)) return err(1, "原密码错误");
        if (isEmpty(pw)) return err(2, "新密码不能为空");
        if (!pw.equals(repeat)) return err(3, "两次输入的新密码不一致");
        me.password = pw;
        return ok("密码修改成功");
    }

    private WeatherResult weather(String lon, String lat) {
        Place best = db.weather.get(0);
        try {
            double x = Double.parseDouble(lon), y = Double.parseDouble(lat);
            for (Place w : db.weather) if (Math.hypot(w.lon - x, w.lat - y) < Math.hypot(best.lon - x, best.lat - y)) best = w;
        } catch (RuntimeException e) {
            // no location: the first place
        }
        WeatherInfo w = as(best, WeatherInfo.class);
        LocalDate today = LocalDate.now();
        w.setDateYang(today.format(DateTimeFormatter.ofPattern("yyyy年M月d日 EEEE", Locale.CHINA)));
        ChineseCalendar c = new ChineseCalendar(new Date());
        int day = c.get(ChineseCalendar.DAY_OF_MONTH);
        String[] n = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        w.setDateYin("农历" + (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + new String[]{"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"}[c.get(ChineseCalendar.MONTH)] + "月"
                + (day <= 10 ? "初" + n[day] : day < 20 ? "十" + n[day - 10] : day == 20 ? "二十" : day < 30 ? "廿" + n[day - 20] : "三十"));
        WeatherResult r = new WeatherResult();
        r.setWeather(w);
        r.setError(ok(""));
        return r;
    }

    // ---- community

    private DiscussBriefList discussList(Account me, Map<String, String> p) {
        Integer type = num(p.get("discussType")), crop = num(p.get("growClassify"));
        List<Post> all = newest(db.discussions, x -> (type == null || x.type == type) && (crop == null || crop.equals(x.growClassify))
                && (contains(x.title, p.get("keyword")) || contains(x.content, p.get("keyword"))));
        if ("reply".equals(p.get("orderType"))) all.sort(Comparator.comparingLong((Post x) -> replyCount(x)).reversed());
        if ("like".equals(p.get("orderType"))) all.sort(Comparator.comparingInt((Post x) -> x.likedBy.size()).reversed());
        return wrap(new DiscussBriefList(), briefs(me, page(all.stream(), p).stream()), ok(""));
    }

    private DiscussBriefResult discussInfo(Account me, Integer id) {
        DiscussBriefResult r = new DiscussBriefResult();
        Post x = post(id);
        if (x == null) { r.setError(err(2, "该交流不存在")); return r; }
        r.setResult(brief(x, me));
        r.setError(ok(""));
        return r;
    }

    private ReplyBriefList replies(Account me, Integer id, Map<String, String> p) {
        if (post(id) == null) return wrap(new ReplyBriefList(), null, err(2, "该交流不存在"));
        List<Reply> all = db.replies.stream().filter(r -> r.discussId == id).sorted(Comparator.comparingInt((Reply r) -> r.id).reversed()).collect(Collectors.toList());
        return wrap(new ReplyBriefList(), page(all.stream(), p).stream().map(r -> replyBrief(r, me)), ok(""));
    }

    private ApiError addReply(Account me, Post x, Reply to, String content) {
        if (me == null) return noSession();
        if (x == null) return err(2, "该交流不存在");
        if (isEmpty(content)) return err(1, "请输入回复内容");
        Reply r = new Reply();
        r.id = ++nextId; r.discussId = x.id; r.author = me.getId(); r.content = content; r.time = LocalDateTime.now().format(MINUTE);
        if (to != null) r.toName = "回复 " + user(to.author).getNickName() + "：";
        db.replies.add(r);
        return ok("回复成功");
    }

    private DiscussBriefList myPosts(Account me, int type, Map<String, String> p) {
        if (me == null) return wrap(new DiscussBriefList(), null, noSession());
        return wrap(new DiscussBriefList(), briefs(me, page(newest(db.discussions, x -> x.type == type && x.author == me.getId()).stream(), p).stream()), ok(""));
    }

    private DiscussBriefList favPosts(Account me, int type, Map<String, String> p) {
        if (me == null) return wrap(new DiscussBriefList(), null, noSession());
        return wrap(new DiscussBriefList(), briefs(me, page(newest(db.discussions, x -> x.type == type && x.favoredBy.contains(me.getId())).stream(), p).stream()), ok(""));
    }

    /** Removes the user's favourite of one item, or with no id of every item in all. */
    private ApiError clearFavorites(Account me, java.util.stream.Stream<Set<Integer>> all, String id, java.util.function.Function<Object, Set<Integer>> set,
                                    java.util.function.Function<Integer, Object> byId) {
        if (me == null) return noSession();
        if (isEmpty(id)) { all.forEach(s -> s.remove(me.getId())); return ok("已清空"); }
        Object item = byId.apply(num(id));
        if (item == null || !set.apply(item).remove(me.getId())) return err(2, "收藏不存在");
        return ok("删除成功");
    }

    private QuestionList questionList(Account me, String fieldId) {
        if (me == null) return wrap(new QuestionList(), null, noSession());
        Long field = lnum(fieldId);
        return wrap(new QuestionList(), newest(db.discussions, x -> x.type == 1 && x.fieldId != null && x.fieldId.equals(field)).stream().map(x -> {
            DkQuestion q = question(x.author, x.content, x.time);
            q.setQuestionId(x.id); q.setFieldId(x.fieldId); q.setTitle(isEmpty(x.title) ? x.content : x.title);
            q.setImg(x.imgs.isEmpty() ? "" : x.imgs.get(0));
            return q;
        }), ok(""));
    }

    private QuestionInfoResult questionInfo(Account me, Post x) {
        QuestionInfoResult r = new QuestionInfoResult();
        if (me == null) { r.setError(noSession()); return r; }
        if (x == null) { r.setError(err(2, "问题不存在")); return r; }
        List<DkQuestion> answers = new ArrayList<>();
        answers.add(question(x.author, x.content, x.time));
        db.replies.stream().filter(a -> a.discussId == x.id).forEach(a -> answers.add(question(a.author, a.toName + a.content, a.time)));
        r.setAnswers(answers);
        r.setImgs(new ArrayList<>(x.imgs));
        r.setError(ok(""));
        return r;
    }

    private DkQuestion question(int author, String content, String time) {
        Account u = user(author);
        DkQuestion q = new DkQuestion();
        q.setContent(content); q.setTime(time); q.setRole(String.valueOf(u.getUserRole()));
        q.setAuthorName(u.getNickName()); q.setAvatar(u.getHeadImg());
        return q;
    }

    private List<DiscussBrief> briefs(Account me, java.util.stream.Stream<Post> posts) {
        return posts.map(x -> brief(x, me)).collect(Collectors.toList());
    }

    private DiscussBrief brief(Post x, Account me) {
        Account a = user(x.author);
        DiscussBrief b = new DiscussBrief();
        b.setId(x.id); b.setTitle(isEmpty(x.title) ? x.content : x.title); b.setContent(x.content); b.setDiscussType(label(db.discussTypes, x.type));
        b.setGrowClassify(label(db.growClassifies, x.growClassify)); b.setGrowProblem(x.growProblem); b.setGrowTime(x.growTime);
        b.setTime(x.time); b.setAuthor(String.valueOf(a.getId())); b.setAuthorName(a.getNickName()); b.setAvatar(a.getHeadImg());
        b.setTypeIcon(a.getUserType()); b.setLcount(x.likedBy.size()); b.setFcount(x.favoredBy.size()); b.setRcount((int) replyCount(x));
        b.setIsLiked(me != null && x.likedBy.contains(me.getId())); b.setIsFavorited(me != null && x.favoredBy.contains(me.getId()));
        b.setImgs(x.imgs.stream().map(path -> { ImageResult i = new ImageResult(); i.setImgUrl(path); i.setThumbUrl(path); return i; }).collect(Collectors.toList()));
        return b;
    }

    private ReplyBrief replyBrief(Reply r, Account me) {
        Account a = user(r.author);
        ReplyBrief b = new ReplyBrief();
        b.setId(r.id); b.setAuthor(a.getId()); b.setAuthorName(a.getNickName()); b.setAvatar(a.getHeadImg()); b.setTypeIcon(a.getUserType());
        b.setTime(r.time); b.setToName(r.toName); b.setContent(r.content); b.setLcount(r.likedBy.size());
        b.setIsLiked(me != null && r.likedBy.contains(me.getId()));
        return b;
    }

    private long replyCount(Post x) {
        return db.replies.stream().filter(r -> r.discussId == x.id).count();
    }

    // ---- experts

    private ExpertList experts(Account me, Predicate<Account> which, Map<String, String> p) {
        return wrap(new ExpertList(), page(db.users.stream().filter(which), p).stream().map(u -> {
            ExpertBrief e = new ExpertBrief();
            e.setId(u.getId()); e.setType("1".equals(u.getUserType()) ? (Integer) 0 : "2".equals(u.getUserType()) ? (Integer) 1 : null); e.setTypeIcon(u.getUserType());
            e.setName(u.getNickName()); e.setAvatar(u.getHeadImg()); e.setAvatarThumb(u.getHeadImg());
            e.setPublishCount((int) db.discussions.stream().filter(x -> x.author == u.getId()).count());
            e.setAnswerCount((int) db.replies.stream().filter(r -> r.author == u.getId()).count());
            e.setFollowCount((int) db.users.stream().filter(f -> f.follows.contains(u.getId())).count());
            e.setIsFollowed(me != null && me.follows.contains(u.getId()));
            e.setGoodAt(u.goodAt.stream().map(c -> { StrKVPair g = new StrKVPair(); g.setStrKey(String.valueOf(c)); g.setStrValue(label(db.growClassifies, c)); return g; })
                    .collect(Collectors.toList()));
            return e;
        }), ok(""));
    }

    // ---- news and tech

    private NewsList newsList(Map<String, String> p) {
        Integer channel = num(p.get("channelId"));
        NewsList r = new NewsList();
        List<Article> all = newest(db.news, a -> (channel == null || a.type == channel) && contains(a.getTitle(), p.get("keyword")));
        r.setNews(page(all.stream(), p).stream().map(this::news).collect(Collectors.toList()));
        r.setTops(all.stream().filter(a -> a.top).map(this::news).collect(Collectors.toList()));
        r.setError(ok(""));
        return r;
    }

    private NewsBrief news(Article a) {
        NewsBrief n = as(a, NewsBrief.class);
        n.setHtmlUrl("/pages/news/" + a.getId());
        return n;
    }

    private TechList techList(Account me, Map<String, String> p) {
        Integer type = num(p.get("techType")), crop = num(p.get("growClassify"));
        List<Article> all = newest(db.techs, a -> (type == null || a.type == type) && (crop == null || crop.equals(a.growClassify))
                && contains(a.getTitle(), p.get("keyword")));
        TechList r = wrap(new TechList(), page(all.stream().map(a -> tech(a, me)), p), ok(""));
        String filter = (crop == null ? "" : label(db.growClassifies, crop)) + (type == null ? "" : label(db.techTypes, type));
        r.setSummary(filter.isEmpty() ? "" : filter + "相关农技共" + all.size() + "篇");
        return r;
    }

    private TechBrief tech(Article a, Account me) {
        TechBrief t = as(a, TechBrief.class);
        t.setHtmlUrl("/pages/tech/" + a.getId());
        t.setLcount(a.likedBy.size()); t.setFcount(a.favoredBy.size());
        t.setIsLiked(me != null && a.likedBy.contains(me.getId())); t.setIsFavorited(me != null && a.favoredBy.contains(me.getId()));
        return t;
    }

    // ---- fields

    /** The field when the key may read it (its owner's session, or DEMO_KEY for a demo field), else the ApiError. */
    private Object access(String key, Account me, Field f) {
        if (DEMO_KEY.equals(key)) return f != null && f.demo ? f : err(3, "该地块不是示范地块");
        if (me == null) return noSession();
        if (f == null || f.owner != me.getId()) return err(2, "地块不存在");
        return f;
    }

    private MonitorList monitors(String key, Account me, String fieldId) {
        Object f = access(key, me, fieldById(lnum(fieldId)));
        if (f instanceof ApiError) return wrap(new MonitorList(), null, (ApiError) f);
        return wrap(new MonitorList(), ((Field) f).monitors.stream().map(m -> as(m, DkMonitor.class)), ok(""));
    }

    private DeviceList devices(String key, Account me, Map<String, String> p) {
        Object f = access(key, me, fieldById(lnum(p.get("fieldId"))));
        if (f instanceof ApiError) return wrap(new DeviceList(), null, (ApiError) f);
        Long monitor = lnum(p.get("monitorId"));
        boolean camerasOnly = Integer.valueOf(1).equals(num(p.get("type")));
        return wrap(new DeviceList(), ((Field) f).monitors.stream().filter(m -> monitor == null || m.getMonitorId().equals(monitor))
                .flatMap(m -> m.devices.stream()).filter(v -> !camerasOnly || v.getDvcType() == 2), ok(""));
    }

    private TimeInfoList timeInfo(String key, Account me, String fieldId, String monitorId) {
        Object f = access(key, me, fieldById(lnum(fieldId)));
        if (f instanceof ApiError) return wrap(new TimeInfoList(), null, (ApiError) f);
        Monitor m = monitor((Field) f, monitorId);
        if (m == null) return wrap(new TimeInfoList(), null, err(4, "监测点不存在"));
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        return wrap(new TimeInfoList(), m.sensors.stream().filter(SensorType::getDisplay).map(s -> {
            TimeInfo t = new TimeInfo();
            t.setImgURL(s.getIcon()); t.setName(s.getName()); t.setType(s.getId()); t.setSiteId(String.valueOf(m.getMonitorId()));
            t.setLatelyValue(s.now + s.unit); t.setPastValue(s.hourAgo + s.unit);
            t.setLatelyTime(hour.format(MINUTE)); t.setPastTime(hour.minusHours(1).format(MINUTE));
            return t;
        }), ok(""));
    }

    private SensorTypeResult sensorTypes(String key, Account me, String monitorId) {
        Field f = fieldOfMonitor(lnum(monitorId));
        Object a = access(key, me, f);
        if (a instanceof ApiError) return wrap(new SensorTypeResult(), null, (ApiError) a);
        return wrap(new SensorTypeResult(), monitor(f, monitorId).sensors.stream().map(s -> as(s, SensorType.class)), ok(""));
    }

    private ApiError sensorDisplay(Account me, String monitorId, String ids) {
        Field f = fieldOfMonitor(lnum(monitorId));
        Object a = access(null, me, f);
        if (a instanceof ApiError) return (ApiError) a;
        List<String> shown = Arrays.asList((ids == null ? "" : ids).split(","));
        for (Sensor s : monitor(f, monitorId).sensors) s.setDisplay(shown.contains(s.getId()));
        return ok("保存成功");
    }

    private DataHistoryResult history(String key, Account me, Map<String, String> p) {
        DataHistoryResult r = new DataHistoryResult();
        Object f = access(key, me, fieldById(lnum(p.get("fieldId"))));
        Monitor m = f instanceof Field ? monitor((Field) f, p.get("monitorId")) : null;
        Sensor s = m == null ? null : find(m.sensors, x -> x.getId().equals(p.get("type")));
        if (f instanceof ApiError) { r.setError((ApiError) f); return r; }
        if (s == null) { r.setError(err(4, "没有该数据")); return r; }
        if (s.daily.isEmpty()) { r.setError(err(5, s.getName() + "暂无历史数据")); return r; }
        LocalDate today = LocalDate.now(), end = date(p.get("endDate"), today), start = date(p.get("startDate"), end.minusMonths(1));
        if (start.isAfter(end)) { r.setError(err(6, "开始日期不能晚于结束日期")); return r; }
        List<DataHistory> points = new ArrayList<>();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            long ago = ChronoUnit.DAYS.between(day, today);
            if (ago >= 0 && ago < s.daily.size()) {
                DataHistory h = new DataHistory();
                h.setHistoryDate(day.toString()); h.setValue(s.daily.get((int) ago));
                points.add(h);
            }
        }
        List<StringResp> summary = new ArrayList<>();
        if (!points.isEmpty()) {
            DoubleSummaryStatistics st = points.stream().mapToDouble(DataHistory::getValue).summaryStatistics();
            summary.add(resp("最高" + s.getName(), String.format("%.1f%s", st.getMax(), s.unit)));
            summary.add(resp("最低" + s.getName(), String.format("%.1f%s", st.getMin(), s.unit)));
            summary.add(resp("平均" + s.getName(), String.format("%.1f%s", st.getAverage(), s.unit)));
        }
        r.setQueryDateType("day"); r.setQueryTitle(s.getName()); r.setQueryUnit(s.unit);
        r.setDataHistoryList(points); r.setSummaryInfos(summary);
        r.setError(ok(""));
        return r;
    }

    private WarnList warnList(String key, Account me, Map<String, String> p) {
        Object f = access(key, me, fieldById(lnum(p.get("fieldId"))));
        if (f instanceof ApiError) return wrap(new WarnList(), null, (ApiError) f);
        long id = ((Field) f).getFieldId();
        return wrap(new WarnList(), page(db.warnings.stream().filter(w -> w.getFieldId() == id && contains(w.getContent(), p.get("keyword")))
                .sorted(Comparator.comparing(DkWarn::getTime).reversed()), p), ok(""));
    }

    private DkField field(Field f) {
        DkField k = as(f, DkField.class);
        k.setWarnNum((int) db.warnings.stream().filter(w -> w.getFieldId().equals(f.getFieldId()) && !w.getIsReaded()).count());
        k.setAnswerNum((int) db.discussions.stream().filter(x -> f.getFieldId().equals(x.fieldId)).count());
        return k;
    }

    private Field fieldById(Long id) {
        return find(db.fields, f -> f.getFieldId().equals(id));
    }

    private Field fieldOfMonitor(Long monitorId) {
        return find(db.fields, f -> f.monitors.stream().anyMatch(m -> m.getMonitorId().equals(monitorId)));
    }

    /** The field's monitor with that id; with no id its first. */
    private Monitor monitor(Field f, String monitorId) {
        Long id = lnum(monitorId);
        return id == null ? (f.monitors.isEmpty() ? null : f.monitors.get(0)) : find(f.monitors, m -> m.getMonitorId().equals(id));
    }

    // ---- messages

    private MessageList messages(Account me, String kind, Map<String, String> p) {
        if (me == null) return wrap(new MessageList(), null, noSession());
        return wrap(new MessageList(), page(db.messages.stream().filter(m -> m.user == me.getId() && m.kind.equals(kind))
                .sorted(Comparator.comparing(Message::getTime).reversed()).map(m -> as(m, Message.class)), p), ok(""));
    }

    private ApiError readMessage(Account me, String kind, String id) {
        if (me == null) return noSession();
        Note m = find(db.messages, x -> x.user == me.getId() && x.kind.equals(kind) && String.valueOf(x.getId()).equals(id));
        if (m == null) return err(2, "消息不存在");
        m.setIsReaded(true);
        return ok("");
    }

    private ApiError clearMessages(Account me, String kind, String id) {
        if (me == null) return noSession();
        boolean removed = db.messages.removeIf(x -> x.user == me.getId() && x.kind.equals(kind) && (isEmpty(id) || String.valueOf(x.getId()).equals(id)));
        return removed || isEmpty(id) ? ok(isEmpty(id) ? "已清空" : "删除成功") : err(2, "消息不存在");
    }

    // ---- helpers

    private ApiError toggle(Object item, java.util.function.Function<Object, Set<Integer>> set, Account me, String what) {
        if (item == null) return err(2, "对象不存在");
        Set<Integer> s = set.apply(item);
        Integer id = item instanceof Account ? ((Account) item).getId() : me.getId();
        if (s.remove(id)) return ok("已取消" + what);
        s.add(id);
        return ok(what + "成功");
    }

    private Account user(Integer id) { return find(db.users, u -> u.getId().equals(id)); }
    private Post post(Integer id) { return find(db.discussions, x -> id != null && x.id == id); }
    private Reply reply(Integer id) { return find(db.replies, x -> id != null && x.id == id); }
    private Article tech(Integer id) { return find(db.techs, x -> x.getId().equals(id)); }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    /** Newest first (by the "time" member; of the same time, the one added later first). */
    private static <T> List<T> newest(List<T> list, Predicate<T> p) {
        List<T> later = new ArrayList<>(list);
        Collections.reverse(later);
        return later.stream().filter(p).sorted(Comparator.comparing((T t) -> t instanceof Post ? ((Post) t).time : ((TechBrief) t).getTime()).reversed())
                .collect(Collectors.toList());
    }

    /** The window "size" items long from offset "start"; all of them when no size is given. */
    private static <T> List<T> page(java.util.stream.Stream<T> items, Map<String, String> p) {
        Integer size = num(p.get("size")), start = num(p.get("start"));
        return items.skip(start == null ? 0 : Math.max(start, 0)).limit(size == null ? Long.MAX_VALUE : Math.max(size, 0)).collect(Collectors.toList());
    }

    /** Sets results (when the box has them) and error on a result box. */
    private static <T> T wrap(T box, Object results, ApiError error) {
        try {
            if (results instanceof java.util.stream.Stream) results = ((java.util.stream.Stream<?>) results).collect(Collectors.toList());
            for (Method m : box.getClass().getMethods()) if (m.getName().equals("setResults") && results != null) m.invoke(box, results);
            box.getClass().getMethod("setError", ApiError.class).invoke(box, error);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return box;
    }

    /** Copies the members the target class shares with the record (drops the store's own ones). */
    private <T> T as(Object record, Class<T> cls) {
        return gson.fromJson(gson.toJsonTree(record), cls);
    }

    private static String label(List<IntKVPair> list, Integer key) {
        IntKVPair kv = find(list, x -> x.getIntKey().equals(key));
        return kv == null ? "" : kv.getStrValue();
    }

    private static StringResp resp(String name, String value) {
        StringResp s = new StringResp();
        s.setName(name); s.setValue(value);
        return s;
    }

    private static LocalDate date(String s, LocalDate otherwise) {
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static ApiError ok(String msg) { return err(0, msg); }
    static ApiError noSession() { return err(NO_SESSION, "登录已失效，请重新登录"); }

    static ApiError err(int code, String msg) {
        ApiError e = new ApiError();
        e.setCode(code); e.setMsg(msg);
        return e;
    }

    private static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }
    private static boolean contains(String text, String word) { return isEmpty(word) || (text != null && text.contains(word.trim())); }

    private static Integer num(String s) {
        try { return Integer.valueOf(s.trim()); } catch (RuntimeException e) { return null; }
    }

    private static Long lnum(String s) {
        try { return Long.valueOf(s.trim()); } catch (RuntimeException e) { return null; }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
