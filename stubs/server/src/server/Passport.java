// Stand-in for the app's passport sign-in service (/passport/account/...), which can't be had here:
// register, password / SMS-code / WeChat-code sign-in, WeChat binding, password and profile changes.
// It shares the user records with the /v1 stand-in (weCenterUid = uid, bbsToken = /v1 token).
// No SMS gateway exists: each verify code is appended as "<phone> <code>" to the outbox file
// (-Dsms.outbox, default target/sms-outbox.txt) and logged, never put in the reply.
package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.Map;
import java.util.regex.Pattern;

import server.Server.Reply;
import server.Server.Req;
import server.Store.User;
import server.Store.VerifyCode;

final class Passport {
    private static final Pattern PHONE = Pattern.compile("^(1[34578])\\d{9}$");
    /** Salts the app's screens use for the verify-code request sig (any one is accepted). */
    private static final String[] SALTS = {"SIGN_SECRET_PLACEHOLDER", "YOUR_SIGN_SECRET", "APP_SIGN_KEY_PLACEHOLDER",
            "YOUR_SIGN_SALT", "YOUR_APP_SECRET", "SIGN_SALT_PLACEHOLDER"};
    private static final long CODE_TTL_MS = 10 * 60 * 1000L;

    private final Store s;
    private final Path outbox;
    /** With -Dverify.sig=true the getappverifcode sig is checked. */
    private final boolean verifySig = Boolean.getBoolean("verify.sig");

    Passport(Store s, Path outbox) {
        this.s = s;
        this.outbox = outbox;
    }

    static Reply reply(int code, String msg) {
        return Reply.json(Json.obj("code", code, "msg", msg, "data", null));
    }

    static Reply login(int code, String msg, Map<String, Object> obj) {
        // "obj" is left out on failures (the app's parser keeps code and msg without it)
        return Reply.json(obj == null ? Json.obj("code", code, "msg", msg) : Json.obj("code", code, "msg", msg, "obj", obj));
    }

    Reply handle(Req r) throws Exception {
        String name = r.path.substring("/passport/account/".length());
        if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
        switch (name) {
            case "getappverifcode": return requestCode(r);
            case "login": return login(r);
            case "register": return register(r);
            case "ifregister": return ifRegister(r);
            case "ifpassword": return ifPassword(r);
            case "getbackuserpw": return resetPassword(r);
            case "updateuserpw": return updatePassword(r);
            case "updateusernick": return updateNick(r);
            case "updateintroduce": return updateIntroduce(r);
            case "updateusericon": return updateIcon(r);
            case "weixinapplogin": return weixinLogin(r);
            case "weixinbindold": return bindOld(r);
            case "weixinbindnew": return bindNew(r);
            case "untieweixin": return untie(r);
            default: return reply(0, "未知接口 " + name);
        }
    }

    Map<String, Object> loginData(User u) {
        s.ensureTokens(u);
        return Json.obj("passportId", u.passportId, "token", u.passportToken, "weCenterUid", u.uid,
                "bbsToken", u.bbsToken, "nickName", u.nickName, "iconUrl", u.iconUrl, "introduce", u.introduce,
                "phoneNum", u.phone, "weixinName", u.weixinName, "unionid", u.unionid);
    }

    /** The first present field among several spellings (the app spells some fields differently per call). */
    private static String any(Req r, String... keys) {
        for (String k : keys) if (r.p(k) != null) return r.p(k);
        return null;
    }

    private static int category(Req r) {
        String c = any(r, "verifycategory", "verifcategory");
        try { return c == null ? 0 : Integer.parseInt(c.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String key(String phone, int category) { return phone + "#" + category; }

    /** True when the code matches the one issued for (phone, category); category 0 (legacy) matches any. */
    private boolean codeOk(String phone, int category, String code) {
        if (phone == null || code == null || code.isEmpty()) return false;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, VerifyCode> e : s.verifyCodes.entrySet()) {
            boolean keyMatches = category == 0 ? e.getKey().startsWith(phone + "#") : e.getKey().equals(key(phone, category));
            if (keyMatches && e.getValue().expiresAtMs > now && e.getValue().code.equals(code.trim())) return true;
        }
        return false;
    }

    private void consume(String phone, int category) {
        if (category == 0) s.verifyCodes.keySet().removeIf(k -> k.startsWith(phone + "#"));
        else s.verifyCodes.remove(key(phone, category));
    }

    // ------------------------------------------------------------------ verify codes
    private Reply requestCode(Req r) throws Exception {
        String phone = r.p("phonenum", "").trim();
        if (!PHONE.matcher(phone).matches()) return reply(0, "手机号格式不正确");
        int category = category(r);
        if (verifySig && !sigOk(r)) return reply(0, "签名错误");
        boolean registered = s.userByPhone(phone) != null;
        if (category == 1 && registered) return reply(0, "该手机号已注册");
        if ((category == 2 || category == 3) && !registered) return reply(0, "该手机号未注册");
        String code = String.format("%06d", s.random.nextInt(1_000_000));
        VerifyCode vc = new VerifyCode();
        vc.code = code;
        vc.expiresAtMs = System.currentTimeMillis() + CODE_TTL_MS;
        s.verifyCodes.put(key(phone, category), vc);
        if (outbox.getParent() != null) Files.createDirectories(outbox.getParent());
        Files.writeString(outbox, phone + " " + code + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Server.log("SMS to " + phone + " (category " + category + "): " + code);
        return reply(1, "验证码已发送");
    }

    private static boolean sigOk(Req r) throws Exception {
        // values in key order: countrycode, nonce, phonenum, timestamp, verifcategory, then the salt
        String base = r.p("countrycode", "") + r.p("nonce", "") + r.p("phonenum", "") + r.p("timestamp", "")
                + r.p("verifcategory", "");
        String sig = r.p("sig", "");
        for (String salt : SALTS) if (md5(base + salt).equals(sig)) return true;
        return false;
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ------------------------------------------------------------------ sign-in and registration
    private Reply login(Req r) {
        String phone = r.p("phonenum", "").trim();
        if (phone.isEmpty()) return login(0, "请输入手机号", null);
        User u = s.userByPhone(phone);
        String code = any(r, "verifycode", "verifcode");
        if (code != null) {
            int category = category(r);
            if (!codeOk(phone, category, code)) return login(-4, "验证码错误", null);
            consume(phone, category);
            if (u == null) {
                if (!PHONE.matcher(phone).matches()) return login(0, "手机号格式不正确", null);
                u = s.createUser(phone, null, null);
            }
            return login(1, "登录成功", loginData(u));
        }
        if (u == null) return login(-1, "该手机号未注册", null);
        if (u.password == null) return login(-2, "尚未设置密码，请使用验证码登录", null);
        if (!u.password.equals(r.p("password", ""))) return login(-3, "密码错误", null);
        return login(1, "登录成功", loginData(u));
    }

    private Reply register(Req r) {
        String phone = r.p("phonenum", "").trim();
        if (!PHONE.matcher(phone).matches()) return reply(0, "手机号格式不正确");
        if (s.userByPhone(phone) != null) return reply(-1, "该手机号已注册");
        int category = category(r) == 0 ? 1 : category(r);
        if (!codeOk(phone, category, any(r, "verifycode", "verifcode"))) return reply(-6, "验证码错误");
        String password = r.p("password", "");
        if (password.isEmpty()) return reply(0, "请输入密码");
        consume(phone, category);
        s.createUser(phone, password, null);
        return reply(1, "注册成功");
    }

    private Reply ifRegister(Req r) {
        String phone = r.p("phonenum", "").trim();
        if (!PHONE.matcher(phone).matches()) return reply(0, "手机号格式不正确");
        return s.userByPhone(phone) != null ? reply(1, "已注册") : reply(-1, "未注册");
    }

    private Reply ifPassword(Req r) {
        User u = s.userByPhone(r.p("phonenum", "").trim());
        return u != null && u.password != null ? reply(1, "已设置密码") : reply(-1, "未设置密码");
    }

    private Reply resetPassword(Req r) {
        String phone = r.p("phonenum", "").trim();
        User u = s.userByPhone(phone);
        if (u == null) return reply(-1, "该手机号未注册");
        int category = category(r) == 0 ? 2 : category(r);
        if (!codeOk(phone, category, any(r, "verifcode", "verifycode"))) return reply(-6, "验证码错误");
        String password = r.p("password", "");
        if (password.isEmpty()) return reply(0, "请输入密码");
        consume(phone, category);
        u.password = password;
        s.rotateTokens(u);
        return reply(1, "密码设置成功，请重新登录");
    }

    // ------------------------------------------------------------------ profile (passportid + token)
    private User auth(Req r) {
        return s.userByPassport(r.p("passportid"), r.p("token"));
    }

    private Reply updatePassword(Req r) {
        User u = auth(r);
        if (u == null) return reply(1001, "登录过期，请重新登录");
        if (u.password != null && !u.password.equals(r.p("oldpassword", ""))) return reply(0, "原密码错误");
        String password = r.p("password", "");
        if (password.isEmpty()) return reply(0, "请输入新密码");
        u.password = password;
        s.rotateTokens(u);
        return reply(1, "密码修改成功，请重新登录");
    }

    private Reply updateNick(Req r) {
        User u = auth(r);
        if (u == null) return reply(1001, "登录过期，请重新登录");
        String nick = r.p("nickName", "").trim();
        if (nick.isEmpty()) return reply(0, "昵称不能为空");
        u.nickName = nick;
        return reply(1, "昵称修改成功");
    }

    private Reply updateIntroduce(Req r) {
        User u = auth(r);
        if (u == null) return reply(1001, "登录过期，请重新登录");
        u.introduce = r.p("introduce", "").trim();
        return reply(1, "简介修改成功");
    }

    private Reply updateIcon(Req r) {
        User u = auth(r);
        if (u == null) return reply(1001, "登录过期，请重新登录");
        String url = r.p("url", "").trim();
        if (url.isEmpty()) return reply(0, "头像地址为空");
        u.iconUrl = url;
        return reply(1, "头像修改成功");
    }

    // ------------------------------------------------------------------ WeChat (simulated: unionid = "wx_" + code)
    private Reply weixinLogin(Req r) {
        String code = r.p("code", "").trim();
        if (code.isEmpty()) return login(0, "微信授权失败", null);
        String unionid = "wx_" + code;
        User u = s.userByUnionid(unionid);
        if (u != null) return login(1, "登录成功", loginData(u));
        String tail = code.length() > 4 ? code.substring(code.length() - 4) : code;
        return login(-2, "微信账号未绑定手机号", Json.obj("unionid", unionid, "nickName", "微信用户" + tail, "iconUrl", ""));
    }

    private Reply bindOld(Req r) {
        String phone = r.p("phonenum", "").trim();
        String unionid = r.p("unionid", "").trim();
        if (unionid.isEmpty()) return login(0, "缺少微信信息", null);
        User u = s.userByPhone(phone);
        if (u == null) return login(-1, "该手机号未注册", null);
        int category = category(r);
        String password = r.p("password");
        boolean ok = password != null ? password.equals(u.password) : codeOk(phone, category, any(r, "verifycode", "verifcode"));
        if (!ok) return login(-6, password != null ? "密码错误" : "验证码错误", null);
        if (!u.unionid.isEmpty() && !u.unionid.equals(unionid)) return login(-10, "该手机号已绑定其他微信", null);
        if (password == null) consume(phone, category);
        User other = s.userByUnionid(unionid);
        if (other != null && other != u) { other.unionid = ""; other.weixinName = ""; }
        u.unionid = unionid;
        u.weixinName = r.p("weixinName", "");
        return login(1, "绑定成功", loginData(u));
    }

    private Reply bindNew(Req r) {
        String phone = r.p("phonenum", "").trim();
        String unionid = r.p("unionid", "").trim();
        if (unionid.isEmpty()) return login(0, "缺少微信信息", null);
        if (!PHONE.matcher(phone).matches()) return login(0, "手机号格式不正确", null);
        if (s.userByPhone(phone) != null) return login(-1, "该手机号已注册", null);
        int category = category(r);
        if (!codeOk(phone, category, any(r, "verifcode", "verifycode"))) return login(-6, "验证码错误", null);
        consume(phone, category);
        User other = s.userByUnionid(unionid);
        if (other != null) { other.unionid = ""; other.weixinName = ""; }
        User u = s.createUser(phone, r.p("password"), r.p("nickName", ""));
        u.iconUrl = r.p("iconUrl", "");
        u.unionid = unionid;
        u.weixinName = r.p("nickName", "");
        return login(1, "绑定成功", loginData(u));
    }

    private Reply untie(Req r) {
        User u = s.userByPhone(any(r, "phoneNum", "phonenum") == null ? "" : any(r, "phoneNum", "phonenum").trim());
        if (u == null) return reply(-1, "该手机号未注册");
        u.unionid = "";
        u.weixinName = "";
        return reply(1, "解绑成功");
    }
}
