/*
 * Init, LogOn and Register check the appId/appKey pair, while GetCode, FindSecurityQuestion,
 * CheckAnswer and AnswerChangePassword check no app at all.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN servers: the platform's init and account paths (init, log on, register,
 * register code, security question, answer check and the password set by an answer).
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.route(StandInServer.PLATFORM, "/V7/Basic/Init", req -> {
            if (!appOk(st, req)) {
                return Json.reply(false, "appId或appKey错误!", null);
            }
            // No account is tied to a device here, so Uid, UserName and Passwd stay empty.
            Map<String, Object> data = Json.map("Phone", st.servicePhone, "QQ", st.serviceQQ, "Uid", "",
                    "UserName", "", "Passwd", "", "AppNoticeDays", st.appNoticeDays);
            // initFlags are copied in after the fixed fields, so a flag whose key matches one of
            // them, such as Phone or Uid, replaces that field in the reply.
            data.putAll(st.initFlags);
            return Json.reply(true, "初始化成功", data);
        });
        s.route(StandInServer.PLATFORM, "/V7/Accounts/LogOn", req -> {
            if (!appOk(st, req)) {
                return Json.reply(false, "appId或appKey错误!", null);
            }
            Store.Account a = st.logOn(req.param("userName"), req.param("password"));
            if (a == null) {
                return Json.reply(false, "账号或密码错误!", null);
            }
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String appKey = req.param("appKey");
            return Json.reply(true, "登录成功", Json.map("Timestamp", time, "Uid", a.uid, "UserName", a.name,
                    "Sign", md5(a.uid + time + appKey), "Token", a.token, "SdkToken", md5(a.token + appKey),
                    "VerifySign", md5(a.uid + a.token + time + appKey), "UserType", a.phone.isEmpty() ? 0 : 1));
        });
        s.route(StandInServer.PLATFORM, "/V7/Accounts/Register", req -> {
            if (!appOk(st, req)) {
                return Json.reply(false, "appId或appKey错误!", null);
            }
            Store.Account a = st.register(req.param("userName"), req.param("password"));
            if (a == null) {
                return Json.reply(false, "该账号已被注册!", null);
            }
            return Json.reply(true, "注册成功!", a.uid);
        });
        s.route(StandInServer.PLATFORM, "/V7/Accounts/GetCode", req -> {
            String phone = req.param("userName");
            // Only an eleven-digit number starting with 1 passes, and a number that already
            // belongs to an account is refused before any code is made.
            if (!phone.matches("1\\d{10}")) {
                return Json.reply(false, "请输入正确的手机号!", null);
            }
            if (st.account(phone) != null) {
                return Json.reply(false, "该手机号已被注册!", null);
            }
            st.newCode(phone);
            return Json.reply(true, "验证码已发送到" + phone, null);
        });
        s.route(StandInServer.PLATFORM, "/V7/Accounts/FindSecurityQuestion", req -> {
            // No account named: the questions to choose from. The user center asks for the
            // logged-in account's question by its token (gameExtra).
            if (req.param("gameExtra").isEmpty() && req.param("userName").isEmpty()) {
                return Json.reply(true, "", st.questions);
            }
            Store.Account a = req.param("gameExtra").isEmpty() ? st.account(req.param("userName")) : st.byToken(req.param("gameExtra"));
            if (a == null) {
                return Json.reply(false, "该账号不存在!", null);
            }
            if (a.question.isEmpty()) {
                return Json.reply(false, "该账号未设置密保问题!", null);
            }
            return Json.reply(true, "", List.of(a.question));
        });
        s.route(StandInServer.PLATFORM, "/V7/Accounts/CheckAnswer", req -> {
            Store.Account a = st.account(req.param("userName"));
            if (a == null || a.question.isEmpty() || !a.answer.equals(req.param("answer"))) {
                return Json.reply(false, "密保答案错误!", null);
            }
            return Json.reply(true, "答案正确", "");
        });
        s.route(StandInServer.PLATFORM, "/V7/Accounts/AnswerChangePassword", req -> {
            Store.Account a = st.account(req.param("userName"));
            if (a == null || a.question.isEmpty() || !a.answer.equals(req.param("answer"))) {
                return Json.reply(false, "密保答案错误!", null);
            }
            if (req.param("password").length() < 6) {
                return Json.reply(false, "密码位数必须大于6位!", null);
            }
            synchronized (st) {
                a.password = req.param("password");
                a.token = "";
            }
            return Json.reply(true, "密码修改成功，请用新密码登录!", "");
        });
    }

    static boolean appOk(Store st, StandInServer.Request req) {
        return req.param("appKey").equals(st.apps.get(req.param("appId")));
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 keeps the digest positive, and %032x pads the leading zero
        // nibbles, so the hex text is always 32 characters.
        return String.format("%032x", new BigInteger(1, d));
    }
}
