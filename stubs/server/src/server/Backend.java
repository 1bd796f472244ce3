// Stand-in for the app's backend (/v1/...), which can't be had here. Every /v1 call is a form POST
// answered with {"code","msg","data"}; code 1 = success, 1001 = not signed in, 1006 = nothing there.
// The viewer is the user whose uid and backend token (form fields uid/token) match.
package server;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.Server.Reply;
import server.Server.Req;
import server.Store.Activity;
import server.Store.Answer;
import server.Store.Comment;
import server.Store.Notification;
import server.Store.Question;
import server.Store.Topic;
import server.Store.User;

final class Backend {
    private final Store s;
    /** With -Dverify.sig=true the /v1 sig field must be md5(nonce + timestamp + appId + secret). */
    private final boolean verifySig = Boolean.getBoolean("verify.sig");
    private final String appSecret = System.getProperty("app.secret", "YOUR_APP_SECRET");

    Backend(Store s) { this.s = s; }

    static Reply ok(Object data) { return Reply.json(Json.obj("code", 1, "msg", "", "data", data)); }

    static Reply ok(String msg, Object data) { return Reply.json(Json.obj("code", 1, "msg", msg, "data", data)); }

    static Reply fail(int code, String msg) { return Reply.json(Json.obj("code", code, "msg", msg, "data", null)); }

    static Reply needLogin() { return fail(1001, "请先登录"); }

    /** Page of a list: page is 1-based (clamped), limit defaults to 20. */
    static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, r.i("page", 1));
        int limit = r.i("limit", 20);
        if (limit <= 0) limit = 20;
        int from = (page - 1) * limit;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    Reply handle(Req r) throws Exception {
        String path = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        if (verifySig && !sigOk(r)) return fail(0, "签名错误");
        User v = s.viewer(r.i("uid", 0), r.p("token"));
        switch (path) {
            case "/v1/rec/personality": return recommendations(r, v);
            case "/v1/rec/hot": return hot(r, v);
            case "/v1/answer/comment_vote": return v == null ? needLogin() : voteComment(r, v);
            case "/v1/user/follows": return follows(r, v);
            case "/v1/user/publish": return published(r, v);
            case "/v1/user/focus_questions": return focusedQuestions(r, v);
            case "/v1/user/answer": return userAnswers(r, v);
            case "/v1/user/favorite": return favorites(r, v);
            case "/v1/user/focus_tag": return focusedTopics(r, v);
            case "/v1/user/get_user_info": return userInfo(r, v);
            case "/v1/user/focus_user": return v == null ? needLogin() : focusUser(r, v);
            case "/v1/answer/get_comment_list": return commentList(r, v);
            case "/v1/question/get_question_list_by_topic_id": return topicQuestions(r, v);
            case "/v1/topic/detail": return topicDetails(r, v);
            case "/v1/topic/get_topic_list": return topicList(r, v);
            case "/v1/topic/related_topics": return relatedTopics(r, v);
            case "/v1/topic/focus_topic": return v == null ? needLogin() : focusTopic(r, v);
            case "/v1/search/result": return search(r, v);
            case "/v1/search/app_index_search": return searchAll(r, v);
            case "/v1/answer/detail": return answerDetails(r, v);
            case "/v1/question/detail": return questionDetails(r, v);
            case "/v1/question/del_question": return v == null ? needLogin() : deleteQuestion(r, v);
            case "/v1/question/focus": return v == null ? needLogin() : focusQuestion(r, v);
            case "/v1/answer/del_answer": return v == null ? needLogin() : deleteAnswer(r, v);
            case "/v1/answer/del_comment": return v == null ? needLogin() : deleteComment(r, v);
            case "/v1/answer/vote": return v == null ? needLogin() : voteAnswer(r, v);
            case "/v1/answer/fav": return v == null ? needLogin() : favoriteAnswer(r, v);
            case "/v1/answer/get_answer_list": return answerList(r, v);
            case "/v1/notification/message": return v == null ? needLogin() : messages(r, v);
            case "/v1/notification/dynamic": return v == null ? needLogin() : dynamics(r, v);
            case "/v1/notification/read_message": return v == null ? needLogin() : readMessages(v);
            case "/v1/notification/notification_unread": return v == null ? needLogin() : unread(v);
            case "/v1/answer/add_comment": return v == null ? needLogin() : addComment(r, v);
            case "/v1/answer/add_answer": return v == null ? needLogin() : addAnswer(r, v);
            case "/v1/question/publish": return v == null ? needLogin() : publishQuestion(r, v);
            case "/v1/update/data": return ok(upgradeView());
            default: return fail(0, "未知接口 " + path);
        }
    }

    private boolean sigOk(Req r) throws Exception {
        String raw = r.p("nonce", "") + r.p("timestamp", "") + r.p("appId", "") + appSecret;
        MessageDigest md = MessageDigest.getInstance("MD5");
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest(raw.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString().equals(r.p("sig", ""));
    }

    Map<String, Object> upgradeView() {
        return Json.obj("version", s.upgradeVersion,
                "dl_url", s.upgradeVersion > 0 ? s.httpsBase + "/download/marscommunity_" + s.upgradeVersion + ".apk" : "",
                "tips", s.upgradeTips);
    }

    // ------------------------------------------------------------------ home lists
    private Reply recommendations(Req r, User v) {
        List<Question> qs = new ArrayList<>();
        for (Question q : s.questions.values()) if (s.bestAnswer(q.id) != null) qs.add(q);
        Comparator<Question> byLatest = Comparator.comparingInt((Question q) -> -s.lastAnswerTime(q.id))
                .thenComparingInt(q -> -q.id);
        if (v != null) {
            // questions in followed topics or asked by followed users come first
            Comparator<Question> personal = Comparator.comparingInt(q -> interesting(q, v) ? 0 : 1);
            qs.sort(personal.thenComparing(byLatest));
        } else {
            qs.sort(byLatest);
        }
        List<Object> out = new ArrayList<>();
        for (Question q : page(qs, r))
            out.add(Json.obj("question_id", q.id, "question_content", q.title,
                    "answer_info", s.answerView(s.bestAnswer(q.id), v)));
        return ok(out);
    }

    private boolean interesting(Question q, User v) {
        if (!q.anonymous && Store.has(s.userFollows, v.uid, q.uid)) return true;
        for (int t : q.topicIds) if (Store.has(s.topicFocus, t, v.uid)) return true;
        return false;
    }

    private Reply hot(Req r, User v) {
        List<Question> qs = new ArrayList<>(s.questions.values());
        qs.sort(Comparator.comparingInt((Question q) -> -s.answersOf(q.id).size())
                .thenComparingInt(q -> -Store.size(s.questionFocus, q.id))
                .thenComparingInt(q -> -q.addTime).thenComparingInt(q -> -q.id));
        List<Object> out = new ArrayList<>();
        for (Question q : page(qs, r)) {
            Map<String, Object> m = s.questionView(q, v, 0);
            m.remove("topics");
            m.remove("share_count");
            out.add(m);
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ users
    private Reply follows(Req r, User v) {
        int fid = r.i("fid", 0);
        if (!s.users.containsKey(fid)) return fail(0, "用户不存在");
        List<Integer> ids = new ArrayList<>();
        if ("fans".equals(r.p("type"))) {
            List<int[]> fans = new ArrayList<>();
            s.userFollows.forEach((uid, m) -> { if (m.containsKey(fid)) fans.add(new int[]{uid, m.get(fid)}); });
            fans.sort((a, b) -> b[1] != a[1] ? Integer.compare(b[1], a[1]) : Integer.compare(b[0], a[0]));
            for (int[] f : fans) ids.add(f[0]);
        } else {
            ids = Store.newestFirst(s.userFollows, fid);
        }
        List<Object> out = new ArrayList<>();
        for (int uid : page(ids, r)) {
            User u = s.users.get(uid);
            if (u == null) continue;
            boolean f = v != null && Store.has(s.userFollows, v.uid, uid);
            out.add(Json.obj("uid", u.uid, "user_name", u.userName, "nick_name", u.nickName, "avatar_file", u.iconUrl,
                    "introduction", u.introduce, "signature", u.introduce, "is_focus", f ? 1 : 0,
                    "agree_count", s.agreesReceived(uid), "reputation", s.agreesReceived(uid), "follow_check", f));
        }
        return ok(out);
    }

    private Reply published(Req r, User v) {
        int fid = r.i("fid", 0);
        List<Question> qs = new ArrayList<>();
        for (Question q : s.questions.values())
            if (q.uid == fid && (!q.anonymous || (v != null && v.uid == fid))) qs.add(q);
        qs.sort(Comparator.comparingInt((Question q) -> -q.addTime).thenComparingInt(q -> -q.id));
        return ok(questionList(page(qs, r), v));
    }

    private List<Object> questionList(List<Question> qs, User v) {
        List<Object> out = new ArrayList<>();
        for (Question q : qs) out.add(s.questionView(q, v, 0));
        return out;
    }

    private Reply focusedQuestions(Req r, User v) {
        int fid = r.i("fid", 0);
        List<int[]> l = new ArrayList<>();
        s.questionFocus.forEach((qid, m) -> { if (m.containsKey(fid) && s.questions.containsKey(qid)) l.add(new int[]{qid, m.get(fid)}); });
        l.sort((a, b) -> b[1] != a[1] ? Integer.compare(b[1], a[1]) : Integer.compare(b[0], a[0]));
        List<Question> qs = new ArrayList<>();
        for (int[] x : l) qs.add(s.questions.get(x[0]));
        return ok(questionList(page(qs, r), v));
    }

    private Reply userAnswers(Req r, User v) {
        int fid = r.i("fid", 0);
        List<Answer> as = new ArrayList<>();
        for (Answer a : s.answers.values())
            if (a.uid == fid && (!a.anonymous || (v != null && v.uid == fid))) as.add(a);
        as.sort(Comparator.comparingInt((Answer a) -> -a.addTime).thenComparingInt(a -> -a.id));
        List<Object> out = new ArrayList<>();
        for (Answer a : page(as, r)) {
            Question q = s.questions.get(a.questionId);
            out.add(Json.obj("question_id", a.questionId, "question_content", q == null ? "" : q.title,
                    "answer_info", s.answerView(a, v)));
        }
        return ok(out);
    }

    private Reply favorites(Req r, User v) {
        int fid = r.i("fid", 0);
        List<Object> out = new ArrayList<>();
        for (int aid : page(Store.newestFirst(s.favorites, fid), r)) {
            Answer a = s.answers.get(aid);
            if (a == null) continue;
            Question q = s.questions.get(a.questionId);
            out.add(Json.obj("question_info", q == null ? Json.obj("question_id", 0, "question_content", "") : s.questionView(q, v, 0),
                    "answer_info", s.answerView(a, v)));
        }
        return ok(out);
    }

    private Reply focusedTopics(Req r, User v) {
        int fid = r.i("fid", 0);
        List<int[]> l = new ArrayList<>();
        s.topicFocus.forEach((tid, m) -> { if (m.containsKey(fid) && s.topics.containsKey(tid)) l.add(new int[]{tid, m.get(fid)}); });
        l.sort((a, b) -> b[1] != a[1] ? Integer.compare(b[1], a[1]) : Integer.compare(b[0], a[0]));
        List<Object> out = new ArrayList<>();
        for (int[] x : page(l, r)) out.add(s.topicView(s.topics.get(x[0]), v));
        return ok(out);
    }

    private Reply userInfo(Req r, User v) {
        User u = s.users.get(r.i("fid", 0));
        if (u == null) return fail(0, "用户不存在");
        return ok(Json.obj("uid", u.uid, "user_name", u.userName, "nick_name", u.nickName, "avatar_file", u.iconUrl,
                "introduction", u.introduce, "friend_count", Store.size(s.userFollows, u.uid),
                "fans_count", s.fansCount(u.uid), "agree_count", s.agreesReceived(u.uid),
                "notification_unread", v != null && v.uid == u.uid ? s.unread(u.uid, true) + s.unread(u.uid, false) : 0,
                "is_focus", v != null && Store.has(s.userFollows, v.uid, u.uid) ? 1 : 0));
    }

    private Reply focusUser(Req r, User v) {
        int fid = r.i("fid", 0);
        if (fid == v.uid) return fail(0, "不能关注自己");
        if (!s.users.containsKey(fid)) return fail(0, "用户不存在");
        Map<Integer, Integer> m = Store.rel(s.userFollows, v.uid);
        if (m.remove(fid) != null) return ok(Json.obj("type", "remove"));
        m.put(fid, Store.now());
        s.notify(fid, v.uid, 101, 0, 0, 0, 0);
        return ok(Json.obj("type", "add"));
    }

    // ------------------------------------------------------------------ topics
    private Reply topicQuestions(Req r, User v) {
        int tid = r.i("topic_id", 0);
        List<Question> qs = new ArrayList<>();
        for (Question q : s.questions.values()) if (q.topicIds.contains(tid)) qs.add(q);
        if ("hot".equals(r.p("order")))
            qs.sort(Comparator.comparingInt((Question q) -> -(s.answersOf(q.id).size() + Store.size(s.questionFocus, q.id)))
                    .thenComparingInt(q -> -q.addTime).thenComparingInt(q -> -q.id));
        else
            qs.sort(Comparator.comparingInt((Question q) -> -q.addTime).thenComparingInt(q -> -q.id));
        List<Object> list = new ArrayList<>();
        for (Question q : page(qs, r)) list.add(s.questionView(q, v, tid));
        return ok(Json.obj("count", qs.size(), "list", list));
    }

    private Reply topicDetails(Req r, User v) {
        Topic t = s.topics.get(r.i("topic_id", 0));
        if (t == null) return fail(0, "话题不存在");
        List<Question> qs = new ArrayList<>();
        for (Question q : s.questions.values()) if (q.topicIds.contains(t.id)) qs.add(q);
        qs.sort(Comparator.comparingInt((Question q) -> -q.addTime).thenComparingInt(q -> -q.id));
        List<Object> posts = new ArrayList<>();
        for (Question q : qs.subList(0, Math.min(20, qs.size()))) posts.add(s.questionView(q, v, t.id));
        return ok(Json.obj("topic_info", s.topicView(t, v), "posts_list", posts));
    }

    private Reply topicList(Req r, User v) {
        List<Topic> ts = new ArrayList<>(s.topics.values());
        ts.sort(Comparator.comparingInt((Topic t) -> -s.discussCount(t.id)).thenComparingInt(t -> t.id));
        List<Object> out = new ArrayList<>();
        for (Topic t : page(ts, r)) out.add(s.topicView(t, v));
        return ok(out);
    }

    private Reply relatedTopics(Req r, User v) {
        int tid = r.i("topic_id", 0);
        if (!s.topics.containsKey(tid)) return fail(0, "话题不存在");
        Map<Integer, Integer> together = new LinkedHashMap<>();
        for (Question q : s.questions.values())
            if (q.topicIds.contains(tid))
                for (int o : q.topicIds) if (o != tid && s.topics.containsKey(o)) together.merge(o, 1, Integer::sum);
        List<Topic> ts = new ArrayList<>(s.topics.values());
        ts.removeIf(t -> t.id == tid);
        ts.sort(Comparator.comparingInt((Topic t) -> -together.getOrDefault(t.id, 0)).thenComparingInt(t -> t.id));
        List<Object> out = new ArrayList<>();
        for (Topic t : page(ts, r)) out.add(s.topicView(t, v));
        return ok(out);
    }

    private Reply focusTopic(Req r, User v) {
        Topic t = s.topics.get(r.i("topic_id", 0));
        if (t == null) return fail(0, "话题不存在");
        Map<Integer, Integer> m = Store.rel(s.topicFocus, t.id);
        if (m.remove(v.uid) != null) return ok(Json.obj("type", "remove"));
        m.put(v.uid, Store.now());
        return ok(Json.obj("type", "add"));
    }

    // ------------------------------------------------------------------ search
    private static boolean matches(String text, String q) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    private List<Object> searchQuestionItems(String q, User v) {
        List<Question> qs = new ArrayList<>();
        for (Question x : s.questions.values())
            if (matches(x.title, q) || matches(Store.strip(x.detailHtml), q)) qs.add(x);
        qs.sort(Comparator.comparingInt((Question x) -> -x.addTime).thenComparingInt(x -> -x.id));
        List<Object> out = new ArrayList<>();
        for (Question x : qs) {
            int comments = 0, agrees = 0;
            for (Answer a : s.answersOf(x.id)) {
                comments += s.commentsOf(a.id).size();
                agrees += Store.size(s.answerAgree, a.id);
            }
            Answer best = s.bestAnswer(x.id);
            out.add(Json.obj("type", "questions", "id", x.id, "name", x.title,
                    "is_focus", v != null && Store.has(s.questionFocus, x.id, v.uid) ? 1 : 0,
                    "detail", Json.obj("focus_count", Store.size(s.questionFocus, x.id),
                            "answer_count", s.answersOf(x.id).size(), "comment_count", comments,
                            "agree_count", agrees, "best_answer", best == null ? 0 : best.id)));
        }
        return out;
    }

    private List<Object> searchUserItems(String q, User v) {
        List<Object> out = new ArrayList<>();
        for (User u : s.users.values()) {
            if (!matches(u.nickName, q) && !matches(u.userName, q)) continue;
            out.add(Json.obj("type", "users", "id", u.uid, "name", u.nickName,
                    "is_focus", v != null && Store.has(s.userFollows, v.uid, u.uid) ? 1 : 0,
                    "detail", Json.obj("avatar_file", u.iconUrl, "introduction", u.introduce,
                            "reputation", s.agreesReceived(u.uid), "thanks_count", 0,
                            "agree_count", s.agreesReceived(u.uid), "fans_count", s.fansCount(u.uid))));
        }
        return out;
    }

    private List<Object> searchTopicItems(String q, User v) {
        List<Object> out = new ArrayList<>();
        for (Topic t : s.topics.values()) {
            if (!matches(t.title, q)) continue;
            out.add(Json.obj("type", "topics", "id", t.id, "name", t.title,
                    "is_focus", v != null && Store.has(s.topicFocus, t.id, v.uid) ? 1 : 0, "is_added", 0,
                    "detail", Json.obj("topic_id", t.id, "topic_pic", t.pic, "topic_description", t.description,
                            "focus_count", Store.size(s.topicFocus, t.id), "discuss_count", s.discussCount(t.id))));
        }
        return out;
    }

    private Reply search(Req r, User v) {
        String q = r.p("q", "").trim();
        if (q.isEmpty()) return ok(new ArrayList<>());
        String type = r.p("type", "questions");
        List<Object> all;
        if (type.startsWith("user")) all = searchUserItems(q, v);
        else if (type.startsWith("topic")) all = searchTopicItems(q, v);
        else all = searchQuestionItems(q, v);
        return ok(page(all, r));
    }

    private Reply searchAll(Req r, User v) {
        String q = r.p("q", "").trim();
        int limit = r.i("limit", 3);
        if (limit <= 0) limit = 3;
        List<Object> qs = q.isEmpty() ? new ArrayList<>() : searchQuestionItems(q, v);
        List<Object> ts = q.isEmpty() ? new ArrayList<>() : searchTopicItems(q, v);
        List<Object> us = q.isEmpty() ? new ArrayList<>() : searchUserItems(q, v);
        return ok(Json.obj("questions", qs.subList(0, Math.min(limit, qs.size())),
                "topics", ts.subList(0, Math.min(limit, ts.size())),
                "users", us.subList(0, Math.min(limit, us.size()))));
    }

    // ------------------------------------------------------------------ questions and answers
    private Reply questionDetails(Req r, User v) {
        Question q = s.questions.get(r.i("question_id", 0));
        if (q == null) return fail(1006, "问题不存在或已被删除");
        return ok(s.questionDetailsView(q, v));
    }

    private Reply answerDetails(Req r, User v) {
        Answer a = s.answers.get(r.i("answer_id", 0));
        if (a == null) return fail(1006, "回答不存在或已被删除");
        Question q = s.questions.get(a.questionId);
        Map<String, Object> m = s.answerView(a, v);
        m.put("answer_content", a.contentHtml);
        m.put("share_url", s.httpsBase + "/answer/" + a.id);
        int answerCount = s.answersOf(a.questionId).size();
        m.put("question_info", Json.obj("question_id", a.questionId, "question_content", q == null ? "" : q.title,
                "answer_count", answerCount, "anonymous", q != null && q.anonymous ? 1 : 0, "auto_focus", 0));
        m.put("question_content", q == null ? "" : q.title);
        m.put("answer_count", answerCount);
        List<Answer> others = s.answersOf(a.questionId);
        others.removeIf(x -> x.id == a.id);
        others.sort(Comparator.comparingInt((Answer x) -> -Store.size(s.answerAgree, x.id)).thenComparingInt(x -> -x.addTime));
        List<Object> oa = new ArrayList<>();
        for (Answer x : others.subList(0, Math.min(5, others.size()))) oa.add(s.answerView(x, v));
        m.put("other_answers", oa);
        List<Comment> cs = s.commentsOf(a.id);
        cs.sort(Comparator.comparingInt((Comment c) -> -c.addTime).thenComparingInt(c -> -c.id));
        List<Object> co = new ArrayList<>();
        for (Comment c : cs.subList(0, Math.min(3, cs.size()))) co.add(s.commentView(c, v));
        m.put("comments", co);
        return ok(m);
    }

    private Reply answerList(Req r, User v) {
        int qid = r.i("question_id", 0);
        if (!s.questions.containsKey(qid)) return fail(1006, "问题不存在或已被删除");
        List<Answer> as = s.answersOf(qid);
        if ("new".equals(r.p("order")))
            as.sort(Comparator.comparingInt((Answer a) -> -a.addTime).thenComparingInt(a -> -a.id));
        else
            as.sort(Comparator.comparingInt((Answer a) -> -Store.size(s.answerAgree, a.id))
                    .thenComparingInt(a -> -a.addTime).thenComparingInt(a -> -a.id));
        List<Object> list = new ArrayList<>();
        for (Answer a : page(as, r)) list.add(s.answerView(a, v));
        return ok(Json.obj("count", as.size(), "list", list));
    }

    private Reply publishQuestion(Req r, User v) {
        String title = r.p("question_content", "").trim();
        if (title.isEmpty()) return fail(0, "请输入问题标题");
        List<Integer> tids = new ArrayList<>();
        for (String t : r.p("topics", "").split(",")) {
            try {
                int id = Integer.parseInt(t.trim());
                if (s.topics.containsKey(id) && !tids.contains(id)) tids.add(id);
            } catch (NumberFormatException ignored) {
                // skip
            }
        }
        if (tids.isEmpty()) return fail(0, "请至少选择一个话题");
        Question q = new Question();
        q.id = s.nextQuestion++;
        q.uid = v.uid;
        q.title = title;
        q.detailHtml = r.p("question_detail", "");
        q.anonymous = r.i("anonymous", 0) == 1;
        q.topicIds = tids;
        q.addTime = q.updateTime = Store.now();
        s.questions.put(q.id, q);
        Store.rel(s.questionFocus, q.id).put(v.uid, q.addTime);
        s.activity(v.uid, 1, 101, q.id, 0, q.addTime);
        return ok("发布成功", Json.obj("question_id", q.id, "answer_id", 0, "comment_id", 0));
    }

    private Reply addAnswer(Req r, User v) {
        Question q = s.questions.get(r.i("question_id", 0));
        if (q == null) return fail(0, "问题不存在或已被删除");
        String content = r.p("content", "");
        if (Store.strip(content).isEmpty() && Store.imgs(content).isEmpty()) return fail(0, "请输入回答内容");
        Answer a = new Answer();
        a.id = s.nextAnswer++;
        a.questionId = q.id;
        a.uid = v.uid;
        a.contentHtml = content;
        a.anonymous = r.i("anonymous", 0) == 1;
        a.addTime = Store.now();
        s.answers.put(a.id, a);
        q.updateTime = a.addTime;
        if (r.i("auto_focus", 0) == 1) Store.rel(s.questionFocus, q.id).putIfAbsent(v.uid, a.addTime);
        s.activity(v.uid, 2, 201, q.id, a.id, a.addTime);
        s.notify(q.uid, v.uid, 102, q.id, a.id, 0, 0);
        return ok("回答成功", Json.obj("question_id", q.id, "answer_id", a.id, "comment_id", 0));
    }

    private Reply deleteQuestion(Req r, User v) {
        Question q = s.questions.get(r.i("question_id", 0));
        if (q == null) return fail(0, "问题不存在或已被删除");
        if (q.uid != v.uid) return fail(0, "只能删除自己的问题");
        s.deleteQuestion(q.id);
        return ok("删除成功", Json.obj());
    }

    private Reply focusQuestion(Req r, User v) {
        Question q = s.questions.get(r.i("question_id", 0));
        if (q == null) return fail(0, "问题不存在或已被删除");
        Map<Integer, Integer> m = Store.rel(s.questionFocus, q.id);
        if (m.remove(v.uid) != null) return ok(Json.obj("type", "remove"));
        m.put(v.uid, Store.now());
        s.activity(v.uid, 1, 105, q.id, 0, Store.now());
        return ok(Json.obj("type", "add"));
    }

    private Reply deleteAnswer(Req r, User v) {
        Answer a = s.answers.get(r.i("answer_id", 0));
        if (a == null) return fail(0, "回答不存在或已被删除");
        if (a.uid != v.uid) return fail(0, "只能删除自己的回答");
        s.deleteAnswer(a.id);
        return ok("删除成功", Json.obj());
    }

    private Reply voteAnswer(Req r, User v) {
        Answer a = s.answers.get(r.i("answer_id", 0));
        if (a == null) return fail(0, "回答不存在或已被删除");
        Map<Integer, Integer> m = Store.rel(s.answerAgree, a.id);
        int value = r.i("value", 1);
        if (value == 1 && !m.containsKey(v.uid)) {
            m.put(v.uid, Store.now());
            s.notify(a.uid, v.uid, 107, a.questionId, a.id, 0, 0);
            return ok(Json.obj("type", "add", "agree_count", m.size()));
        }
        m.remove(v.uid);
        return ok(Json.obj("type", "remove", "agree_count", m.size()));
    }

    private Reply favoriteAnswer(Req r, User v) {
        Answer a = s.answers.get(r.i("answer_id", 0));
        if (a == null) return fail(0, "回答不存在或已被删除");
        Map<Integer, Integer> m = Store.rel(s.favorites, v.uid);
        if (r.i("value", 1) == -1) {
            m.remove(a.id);
            return ok("已取消收藏", Json.obj("type", "remove"));
        }
        if (!m.containsKey(a.id)) {
            m.put(a.id, Store.now());
            s.notify(a.uid, v.uid, 109, a.questionId, a.id, 0, 0);
        }
        return ok("收藏成功", Json.obj("type", "add"));
    }

    // ------------------------------------------------------------------ comments
    private Reply commentList(Req r, User v) {
        Answer a = s.answers.get(r.i("answer_id", 0));
        if (a == null) return fail(1006, "回答不存在或已被删除");
        List<Comment> cs = s.commentsOf(a.id);
        cs.sort(Comparator.comparingInt((Comment c) -> c.addTime).thenComparingInt(c -> c.id));
        List<Object> good = new ArrayList<>();
        if (Math.max(1, r.i("page", 1)) == 1) {
            List<Comment> hot = new ArrayList<>(cs);
            hot.removeIf(c -> Store.size(s.commentAgree, c.id) < 1);
            hot.sort(Comparator.comparingInt((Comment c) -> -Store.size(s.commentAgree, c.id)).thenComparingInt(c -> c.id));
            for (Comment c : hot.subList(0, Math.min(3, hot.size()))) good.add(s.commentView(c, v));
        }
        List<Object> list = new ArrayList<>();
        for (Comment c : page(cs, r)) list.add(s.commentView(c, v));
        return ok(Json.obj("count", cs.size(), "answer_info", s.answerView(a, v), "good_list", good, "list", list));
    }

    private Reply addComment(Req r, User v) {
        Answer a = s.answers.get(r.i("answer_id", 0));
        if (a == null) return fail(0, "回答不存在或已被删除");
        String content = r.p("content", "").trim();
        if (content.isEmpty()) return fail(0, "请输入评论内容");
        Comment to = null;
        if (r.p("comment_id") != null) {
            to = s.comments.get(r.i("comment_id", 0));
            if (to == null || to.answerId != a.id) return fail(0, "回复的评论不存在");
        }
        Comment c = new Comment();
        c.id = s.nextComment++;
        c.answerId = a.id;
        c.uid = v.uid;
        c.content = content;
        c.replyToCommentId = to == null ? 0 : to.id;
        c.toUid = to == null ? 0 : to.uid;
        c.addTime = Store.now();
        s.comments.put(c.id, c);
        if (to == null) s.notify(a.uid, v.uid, 105, a.questionId, a.id, c.id, 0);
        else s.notify(to.uid, v.uid, 116, a.questionId, a.id, c.id, to.id);
        return ok("评论成功", Json.obj("question_id", a.questionId, "answer_id", a.id, "comment_id", c.id));
    }

    private Reply deleteComment(Req r, User v) {
        Comment c = s.comments.get(r.i("comment_id", 0));
        if (c == null) return fail(0, "评论不存在或已被删除");
        if (c.uid != v.uid) return fail(0, "只能删除自己的评论");
        s.deleteComment(c.id);
        return ok("删除成功", Json.obj());
    }

    private Reply voteComment(Req r, User v) {
        Comment c = s.comments.get(r.i("item_id", 0));
        if (c == null) return fail(0, "评论不存在或已被删除");
        Map<Integer, Integer> m = Store.rel(s.commentAgree, c.id);
        if (r.i("value", 1) == -1) {
            m.remove(v.uid);
            return ok(Json.obj("type", "remove", "agree_count", m.size()));
        }
        if (!m.containsKey(v.uid)) {
            m.put(v.uid, Store.now());
            Answer a = s.answers.get(c.answerId);
            s.notify(c.uid, v.uid, 112, a == null ? 0 : a.questionId, c.answerId, c.id, 0);
        }
        return ok(Json.obj("type", "add", "agree_count", m.size()));
    }

    // ------------------------------------------------------------------ notifications and feed
    private Reply messages(Req r, User v) {
        boolean messageTab = !"notice".equals(r.p("type"));
        List<Notification> ns = new ArrayList<>();
        for (Notification n : s.notifications)
            if (n.toUid == v.uid && Store.isMessageType(n.actionType) == messageTab) ns.add(n);
        ns.sort(Comparator.comparingInt((Notification n) -> -n.addTime).thenComparingInt(n -> -n.id));
        List<Object> out = new ArrayList<>();
        for (Notification n : page(ns, r)) {
            Question q = s.questions.get(n.questionId);
            Answer a = s.answers.get(n.answerId);
            Comment c = s.comments.get(n.commentId);
            Comment top = s.comments.get(n.topCommentId);
            out.add(Json.obj("notification_id", n.id, "action_type", n.actionType, "add_time", n.addTime,
                    "read_flag", n.read ? 1 : 0, "sender_info", s.userView(n.fromUid, v),
                    "question_info", Json.obj("question_id", q == null ? 0 : q.id, "question_content", q == null ? "" : q.title),
                    "answer_info", a == null ? Store.emptyAnswer() : s.answerView(a, v),
                    "comment_info", c == null ? Store.emptyComment() : s.commentView(c, v),
                    "top_comment_info", top == null ? Store.emptyComment() : s.commentView(top, v)));
        }
        return ok(out);
    }

    private Reply readMessages(User v) {
        int n = 0;
        for (Notification x : s.notifications)
            if (x.toUid == v.uid && !x.read) { x.read = true; n++; }
        return ok(Json.obj("read", n));
    }

    private Reply unread(User v) {
        int m = s.unread(v.uid, true), k = s.unread(v.uid, false);
        return ok(Json.obj("notification_unread", m + k, "message_unread", m, "notice_unread", k));
    }

    private Reply dynamics(Req r, User v) {
        Set<Integer> seen = new LinkedHashSet<>();
        List<Object> feed = new ArrayList<>();
        List<Activity> acts = new ArrayList<>(s.activities);
        acts.sort(Comparator.comparingInt((Activity a) -> -a.addTime).thenComparingInt(a -> -a.id));
        List<Object[]> picked = new ArrayList<>();
        for (Activity act : acts) {
            if (act.uid == v.uid || seen.contains(act.id)) continue;
            Question q = s.questions.get(act.questionId);
            if (q == null) continue;
            boolean anonymous = act.action == 201 ? isAnonymousAnswer(act.answerId) : (act.action == 101 && q.anonymous);
            if (Store.has(s.userFollows, v.uid, act.uid) && !anonymous) {
                seen.add(act.id);
                picked.add(new Object[]{act, 0});
                continue;
            }
            if (act.action == 101 || act.action == 201) {
                for (int tid : q.topicIds) {
                    if (Store.has(s.topicFocus, tid, v.uid)) {
                        seen.add(act.id);
                        picked.add(new Object[]{act, tid});
                        break;
                    }
                }
            }
        }
        for (Object[] p : page(picked, r)) {
            Activity act = (Activity) p[0];
            int topic = (Integer) p[1];
            Question q = s.questions.get(act.questionId);
            Answer a = s.answers.get(act.answerId);
            boolean anonymous = act.action == 201 ? a != null && a.anonymous : q.anonymous;
            feed.add(Json.obj("history_id", act.id, "uid", anonymous ? 0 : act.uid, "add_time", act.addTime,
                    "associate_type", act.type, "associate_action", act.action,
                    "associate_id", act.action == 201 ? act.answerId : act.questionId,
                    "associate_content", a != null ? Store.strip(a.contentHtml) : q.title,
                    "associate_attached", "", "last_action_str", lastActionText(act.action),
                    "title", q.title, "link", s.httpsBase + "/question/" + q.id, "fold_status", 0,
                    "anonymous", anonymous ? 1 : 0, "topic_action", topic > 0,
                    "user_info", anonymous ? Store.anonymousUser() : s.userView(act.uid, v),
                    "question_info", s.questionView(q, v, topic),
                    "answer_info", a == null ? Store.emptyAnswer() : s.answerView(a, v)));
        }
        return ok(feed);
    }

    private boolean isAnonymousAnswer(int aid) {
        Answer a = s.answers.get(aid);
        return a != null && a.anonymous;
    }

    private static String lastActionText(int action) {
        return switch (action) {
            case 101 -> "发布了问题";
            case 201 -> "回答了问题";
            case 105 -> "关注了问题";
            default -> "";
        };
    }
}
