// Stand-in for the app's backend and its passport sign-in service, which can't be had here: the
// in-memory state (users, topics, questions, answers, comments, relations, notifications, activity
// records, uploaded pictures, upgrade record), loaded from a seed file, plus the JSON views of it.
// All access happens under the lock held by Server (one request at a time).
package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final class User {
        int uid, createTime;
        String passportId = "", phone = "", password, nickName = "", introduce = "", iconUrl = "",
                userName = "", passportToken = "", bbsToken = "", unionid = "", weixinName = "";
    }

    static final class Topic {
        int id, createTime;
        String title = "", description = "", pic = "";
    }

    static final class Question {
        int id, uid, addTime, updateTime;
        String title = "", detailHtml = "";
        boolean anonymous;
        List<Integer> topicIds = new ArrayList<>();
    }

    static final class Answer {
        int id, questionId, uid, addTime;
        String contentHtml = "";
        boolean anonymous;
    }

    static final class Comment {
        int id, answerId, uid, replyToCommentId, toUid, addTime;
        String content = "";
    }

    static final class Notification {
        int id, toUid, fromUid, actionType, questionId, answerId, commentId, topCommentId, addTime;
        boolean read;
    }

    static final class Activity {
        int id, uid, type, action, questionId, answerId, addTime;
    }

    static final class Upload {
        String name, contentType;
        byte[] bytes;
    }

    static final class VerifyCode {
        String code;
        long expiresAtMs;
    }

    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Question> questions = new LinkedHashMap<>();
    final Map<Integer, Answer> answers = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, VerifyCode> verifyCodes = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();

    // relations: id -> (other id -> add time), insertion ordered
    final Map<Integer, LinkedHashMap<Integer, Integer>> userFollows = new HashMap<>();   // uid -> followed uids
    final Map<Integer, LinkedHashMap<Integer, Integer>> questionFocus = new HashMap<>(); // qid -> uids
    final Map<Integer, LinkedHashMap<Integer, Integer>> topicFocus = new HashMap<>();    // topic -> uids
    final Map<Integer, LinkedHashMap<Integer, Integer>> answerAgree = new HashMap<>();   // aid -> uids
    final Map<Integer, LinkedHashMap<Integer, Integer>> commentAgree = new HashMap<>();  // cid -> uids
    final Map<Integer, LinkedHashMap<Integer, Integer>> favorites = new HashMap<>();     // uid -> aids

    int nextUser = 1, nextTopic = 1, nextQuestion = 1, nextAnswer = 1, nextComment = 1,
            nextNotification = 1, nextActivity = 1, nextUpload = 1;

    // upgrade record
    int upgradeVersion;
    List<String> upgradeTips = new ArrayList<>();
    byte[] upgradePackage; // null = generated on download

    final String httpsBase;  // e.g. https://www.portal.example
    final String httpBase;   // e.g. http://www.portal.example

    Store(String httpsBase, String httpBase) {
        this.httpsBase = httpsBase;
        this.httpBase = httpBase;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ relations
    static LinkedHashMap<Integer, Integer> rel(Map<Integer, LinkedHashMap<Integer, Integer>> m, int id) {
        return m.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    static boolean has(Map<Integer, LinkedHashMap<Integer, Integer>> m, int id, int other) {
        LinkedHashMap<Integer, Integer> r = m.get(id);
        return r != null && r.containsKey(other);
    }

    static int size(Map<Integer, LinkedHashMap<Integer, Integer>> m, int id) {
        LinkedHashMap<Integer, Integer> r = m.get(id);
        return r == null ? 0 : r.size();
    }

    /** Keys of the relation, most recently added first. */
    static List<Integer> newestFirst(Map<Integer, LinkedHashMap<Integer, Integer>> m, int id) {
        List<Map.Entry<Integer, Integer>> es = new ArrayList<>(rel(m, id).entrySet());
        List<Integer> out = new ArrayList<>();
        for (int i = es.size() - 1; i >= 0; i--) out.add(es.get(i).getKey());
        out.sort(Comparator.comparingInt((Integer k) -> -rel(m, id).get(k)));
        return out;
    }

    // ------------------------------------------------------------------ users
    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User userByUnionid(String unionid) {
        if (unionid == null || unionid.isEmpty()) return null;
        for (User u : users.values()) if (unionid.equals(u.unionid)) return u;
        return null;
    }

    User userByPassport(String passportId, String token) {
        if (passportId == null || token == null || token.isEmpty()) return null;
        for (User u : users.values())
            if (u.passportId.equals(passportId) && u.passportToken.equals(token)) return u;
        return null;
    }

    /** The /v1 viewer: the user with this uid whose backend token matches, else null (anonymous). */
    User viewer(int uid, String token) {
        User u = users.get(uid);
        if (u == null || token == null || token.isEmpty() || !token.equals(u.bbsToken)) return null;
        return u;
    }

    User createUser(String phone, String password, String nickName) {
        User u = new User();
        u.uid = nextUser++;
        u.phone = phone == null ? "" : phone;
        u.password = password == null || password.isEmpty() ? null : password;
        u.nickName = nickName == null || nickName.isEmpty()
                ? "用户" + (u.phone.length() >= 4 ? u.phone.substring(u.phone.length() - 4) : String.valueOf(u.uid))
                : nickName;
        u.userName = "user" + u.uid;
        u.passportId = String.valueOf(100000 + u.uid);
        u.createTime = now();
        users.put(u.uid, u);
        return u;
    }

    /** Makes sure the user holds tokens for both services (issued on first sign-in). */
    void ensureTokens(User u) {
        if (u.passportToken.isEmpty()) u.passportToken = newToken();
        if (u.bbsToken.isEmpty()) u.bbsToken = newToken();
    }

    void rotateTokens(User u) {
        u.passportToken = newToken();
        u.bbsToken = newToken();
    }

    // ------------------------------------------------------------------ derived counters
    int questionCount(int uid) {
        int n = 0;
        for (Question q : questions.values()) if (q.uid == uid) n++;
        return n;
    }

    int answerCountOfUser(int uid) {
        int n = 0;
        for (Answer a : answers.values()) if (a.uid == uid) n++;
        return n;
    }

    int fansCount(int uid) {
        int n = 0;
        for (Map.Entry<Integer, LinkedHashMap<Integer, Integer>> e : userFollows.entrySet())
            if (e.getValue().containsKey(uid)) n++;
        return n;
    }

    int agreesReceived(int uid) {
        int n = 0;
        for (Answer a : answers.values()) if (a.uid == uid) n += size(answerAgree, a.id);
        return n;
    }

    List<Answer> answersOf(int qid) {
        List<Answer> l = new ArrayList<>();
        for (Answer a : answers.values()) if (a.questionId == qid) l.add(a);
        return l;
    }

    List<Comment> commentsOf(int aid) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) if (c.answerId == aid) l.add(c);
        return l;
    }

    int discussCount(int topicId) {
        int n = 0;
        for (Question q : questions.values()) if (q.topicIds.contains(topicId)) n++;
        return n;
    }

    int unread(int uid, boolean messageTab) {
        int n = 0;
        for (Notification x : notifications)
            if (x.toUid == uid && !x.read && isMessageType(x.actionType) == messageTab) n++;
        return n;
    }

    static boolean isMessageType(int actionType) {
        return actionType == 102 || actionType == 105 || actionType == 116;
    }

    // ------------------------------------------------------------------ events
    void notify(int toUid, int fromUid, int type, int qid, int aid, int cid, int topCid) {
        if (toUid == 0 || toUid == fromUid || !users.containsKey(toUid)) return;
        Notification n = new Notification();
        n.id = nextNotification++;
        n.toUid = toUid;
        n.fromUid = fromUid;
        n.actionType = type;
        n.questionId = qid;
        n.answerId = aid;
        n.commentId = cid;
        n.topCommentId = topCid;
        n.addTime = now();
        notifications.add(n);
    }

    void activity(int uid, int type, int action, int qid, int aid, int time) {
        Activity a = new Activity();
        a.id = nextActivity++;
        a.uid = uid;
        a.type = type;
        a.action = action;
        a.questionId = qid;
        a.answerId = aid;
        a.addTime = time;
        activities.add(a);
    }

    void deleteAnswer(int aid) {
        answers.remove(aid);
        for (Comment c : commentsOf(aid)) deleteComment(c.id);
        answerAgree.remove(aid);
        for (LinkedHashMap<Integer, Integer> f : favorites.values()) f.remove(aid);
        activities.removeIf(x -> x.answerId == aid);
        notifications.removeIf(x -> x.answerId == aid);
    }

    void deleteComment(int cid) {
        comments.remove(cid);
        commentAgree.remove(cid);
        notifications.removeIf(x -> x.commentId == cid || x.topCommentId == cid);
    }

    void deleteQuestion(int qid) {
        questions.remove(qid);
        for (Answer a : answersOf(qid)) deleteAnswer(a.id);
        questionFocus.remove(qid);
        activities.removeIf(x -> x.questionId == qid);
        notifications.removeIf(x -> x.questionId == qid);
    }

    // ------------------------------------------------------------------ HTML helpers
    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    static List<String> imgs(String html) {
        List<String> l = new ArrayList<>();
        Matcher m = IMG.matcher(html == null ? "" : html);
        while (m.find()) l.add(m.group(1));
        return l;
    }

    static String strip(String html) {
        if (html == null) return "";
        String t = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>", "\n").replaceAll("<[^>]*>", "");
        t = t.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
        return t.trim();
    }

    // ------------------------------------------------------------------ JSON views
    static Map<String, Object> anonymousUser() {
        return Json.obj("uid", 0, "user_name", "", "nick_name", "匿名用户", "avatar_file", "", "introduction", "",
                "question_count", 0, "answer_count", 0, "fans_count", 0, "is_focus", 0);
    }

    Map<String, Object> userView(int uid, User viewer) {
        User u = users.get(uid);
        if (u == null) return anonymousUser();
        return Json.obj("uid", u.uid, "user_name", u.userName, "nick_name", u.nickName, "avatar_file", u.iconUrl,
                "introduction", u.introduce, "question_count", questionCount(u.uid),
                "answer_count", answerCountOfUser(u.uid), "fans_count", fansCount(u.uid),
                "is_focus", viewer != null && has(userFollows, viewer.uid, u.uid) ? 1 : 0);
    }

    Map<String, Object> topicView(Topic t, User viewer) {
        boolean f = viewer != null && has(topicFocus, t.id, viewer.uid);
        return Json.obj("topic_id", t.id, "topic_title", t.title, "topic_pic", t.pic, "pic_url", t.pic,
                "des", t.description, "topic_description", t.description, "focus_count", size(topicFocus, t.id),
                "discuss_count", discussCount(t.id), "is_focus", f ? 1 : 0, "has_focus", f, "is_added", 0);
    }

    /** Question item (Q); the listed topic, if any, goes first (followed-topic feed items). */
    Map<String, Object> questionView(Question q, User viewer, int firstTopic) {
        List<Object> ts = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(q.topicIds);
        if (firstTopic > 0 && ids.remove((Integer) firstTopic)) ids.add(0, firstTopic);
        for (int id : ids) {
            Topic t = topics.get(id);
            if (t != null) ts.add(topicView(t, viewer));
        }
        return Json.obj("question_id", q.id, "question_content", q.title,
                "strip_question_detail", strip(q.detailHtml), "category_id", 1, "anonymous", q.anonymous ? 1 : 0,
                "published_uid", q.anonymous ? 0 : q.uid, "topics", ts, "imgs", imgs(q.detailHtml),
                "answer_count", answersOf(q.id).size(), "focus_count", size(questionFocus, q.id),
                "is_focus", viewer != null && has(questionFocus, q.id, viewer.uid) ? 1 : 0,
                "add_time", q.addTime, "update_time", q.updateTime,
                "user_info", q.anonymous ? anonymousUser() : userView(q.uid, viewer), "share_count", 0);
    }

    Map<String, Object> questionDetailsView(Question q, User viewer) {
        Map<String, Object> m = questionView(q, viewer, 0);
        m.put("question_detail", q.detailHtml);
        m.put("share_url", httpsBase + "/question/" + q.id);
        return m;
    }

    Map<String, Object> answerView(Answer a, User viewer) {
        return Json.obj("answer_id", a.id, "question_id", a.questionId,
                "strip_answer_content", strip(a.contentHtml), "imgs", imgs(a.contentHtml),
                "agree_count", size(answerAgree, a.id), "comment_count", commentsOf(a.id).size(),
                "add_time", a.addTime,
                "is_agree", viewer != null && has(answerAgree, a.id, viewer.uid) ? 1 : 0,
                "is_fav", viewer != null && has(favorites, viewer.uid, a.id) ? 1 : 0,
                "user_info", a.anonymous ? anonymousUser() : userView(a.uid, viewer));
    }

    static Map<String, Object> emptyAnswer() {
        return Json.obj("answer_id", 0, "question_id", 0, "strip_answer_content", "", "imgs", List.of(),
                "agree_count", 0, "comment_count", 0, "add_time", 0, "is_agree", 0, "is_fav", 0,
                "user_info", anonymousUser());
    }

    Map<String, Object> commentView(Comment c, User viewer) {
        return Json.obj("comment_id", c.id, "content", c.content, "time", c.addTime,
                "is_agree", viewer != null && has(commentAgree, c.id, viewer.uid) ? 1 : 0,
                "agree_count", size(commentAgree, c.id), "user_info", userView(c.uid, viewer),
                "to_user", c.toUid > 0 && users.containsKey(c.toUid) ? userView(c.toUid, viewer) : null);
    }

    static Map<String, Object> emptyComment() {
        return Json.obj("comment_id", 0, "content", "", "time", 0, "is_agree", 0, "agree_count", 0,
                "user_info", anonymousUser(), "to_user", null);
    }

    /** Best answer of a question: most agrees, then newest. */
    Answer bestAnswer(int qid) {
        Answer best = null;
        for (Answer a : answersOf(qid)) {
            if (best == null) { best = a; continue; }
            int ca = size(answerAgree, a.id), cb = size(answerAgree, best.id);
            if (ca > cb || (ca == cb && (a.addTime > best.addTime || (a.addTime == best.addTime && a.id > best.id)))) best = a;
        }
        return best;
    }

    int lastAnswerTime(int qid) {
        int t = 0;
        for (Answer a : answersOf(qid)) t = Math.max(t, a.addTime);
        return t;
    }

    // ------------------------------------------------------------------ seed
    void loadSeed(Path file) throws Exception {
        Map<String, Object> seed = Json.map(Json.parse(Files.readString(file, StandardCharsets.UTF_8)));
        int now = now();
        Map<String, Object> up = Json.map(seed.get("upgrade"));
        upgradeVersion = Json.i(up.get("version"), 0);
        for (Object t : Json.list(up.get("tips"))) upgradeTips.add(Json.s(t, ""));

        for (Object o : Json.list(seed.get("topics"))) {
            Map<String, Object> m = Json.map(o);
            Topic t = new Topic();
            t.id = Json.i(m.get("id"), nextTopic);
            t.title = Json.s(m.get("title"), "");
            t.description = Json.s(m.get("description"), "");
            t.pic = Json.s(m.get("pic"), "");
            t.createTime = now - Json.i(m.get("ago"), 86400 * 30);
            topics.put(t.id, t);
            nextTopic = Math.max(nextTopic, t.id + 1);
        }
        for (Object o : Json.list(seed.get("users"))) {
            Map<String, Object> m = Json.map(o);
            nextUser = Json.i(m.get("uid"), nextUser);
            User u = createUser(Json.s(m.get("phone"), ""), Json.s(m.get("password"), null), Json.s(m.get("nickName"), ""));
            u.introduce = Json.s(m.get("introduce"), "");
            u.iconUrl = Json.s(m.get("iconUrl"), "");
            u.createTime = now - Json.i(m.get("ago"), 86400 * 30);
            for (Object t : Json.list(m.get("followsTopics"))) rel(topicFocus, Json.i(t, 0)).put(u.uid, u.createTime);
            for (Object f : Json.list(m.get("followsUsers"))) rel(userFollows, u.uid).put(Json.i(f, 0), u.createTime);
        }
        for (Object o : Json.list(seed.get("questions"))) {
            Map<String, Object> m = Json.map(o);
            Question q = new Question();
            q.id = Json.i(m.get("id"), nextQuestion);
            q.uid = Json.i(m.get("uid"), 1);
            q.title = Json.s(m.get("title"), "");
            q.detailHtml = Json.s(m.get("detail"), "");
            q.anonymous = Json.i(m.get("anonymous"), 0) == 1;
            for (Object t : Json.list(m.get("topics"))) q.topicIds.add(Json.i(t, 0));
            q.addTime = q.updateTime = now - Json.i(m.get("ago"), 3600);
            questions.put(q.id, q);
            nextQuestion = Math.max(nextQuestion, q.id + 1);
            rel(questionFocus, q.id).put(q.uid, q.addTime);
            for (Object f : Json.list(m.get("focusBy"))) rel(questionFocus, q.id).put(Json.i(f, 0), q.addTime);
            activity(q.uid, 1, 101, q.id, 0, q.addTime);
        }
        for (Object o : Json.list(seed.get("answers"))) {
            Map<String, Object> m = Json.map(o);
            Answer a = new Answer();
            a.id = Json.i(m.get("id"), nextAnswer);
            a.questionId = Json.i(m.get("questionId"), 0);
            a.uid = Json.i(m.get("uid"), 1);
            a.contentHtml = Json.s(m.get("content"), "");
            a.anonymous = Json.i(m.get("anonymous"), 0) == 1;
            a.addTime = now - Json.i(m.get("ago"), 1800);
            answers.put(a.id, a);
            nextAnswer = Math.max(nextAnswer, a.id + 1);
            Question q = questions.get(a.questionId);
            if (q != null) q.updateTime = Math.max(q.updateTime, a.addTime);
            for (Object v : Json.list(m.get("agreedBy"))) rel(answerAgree, a.id).put(Json.i(v, 0), a.addTime);
            for (Object v : Json.list(m.get("favoritedBy"))) rel(favorites, Json.i(v, 0)).put(a.id, a.addTime);
            activity(a.uid, 2, 201, a.questionId, a.id, a.addTime);
        }
        for (Object o : Json.list(seed.get("comments"))) {
            Map<String, Object> m = Json.map(o);
            Comment c = new Comment();
            c.id = Json.i(m.get("id"), nextComment);
            c.answerId = Json.i(m.get("answerId"), 0);
            c.uid = Json.i(m.get("uid"), 1);
            c.content = Json.s(m.get("content"), "");
            c.replyToCommentId = Json.i(m.get("replyTo"), 0);
            Comment to = comments.get(c.replyToCommentId);
            c.toUid = to == null ? 0 : to.uid;
            c.addTime = now - Json.i(m.get("ago"), 600);
            comments.put(c.id, c);
            nextComment = Math.max(nextComment, c.id + 1);
            for (Object v : Json.list(m.get("agreedBy"))) rel(commentAgree, c.id).put(Json.i(v, 0), c.addTime);
        }
        activities.sort(Comparator.comparingInt(a -> a.addTime));
    }
}
