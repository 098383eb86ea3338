package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN servers: the platform's user-center paths (phone binding, security
 * question, change password, the user's details and the VIP form). The user is the account whose
 * login token comes as gameExtra.
 */
final class UserRoutes {
    static final String ACCOUNTS = "/V7/Accounts/";

    private UserRoutes() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.route(StandInServer.PLATFORM, ACCOUNTS + "GetCodeBoundPhone", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            String phone = req.param("phone");
            String wrong = a == null ? "请先登录" : phoneWrong(st, a, phone);
            if (wrong != null) {
                return Json.reply(false, wrong, null);
            }
            // The code is only stored in bindCodes; nothing delivers it, although the reply says
            // it was sent.
            st.newBindCode(phone);
            return Json.reply(true, "验证码已发送到" + phone, "");
        });
        s.route(StandInServer.PLATFORM, ACCOUNTS + "BoundPhone", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            String phone = req.param("phone");
            String wrong = a == null ? "请先登录" : phoneWrong(st, a, phone);
            synchronized (st) {
                if (wrong == null && !req.param("code").equals(st.bindCodes.get(phone))) {
                    wrong = "验证码错误!";
                }
                if (wrong != null) {
                    return Json.reply(false, wrong, null);
                }
                a.phone = phone;
                st.bindCodes.remove(phone);
            }
            return Json.reply(true, "手机绑定成功!", phone);
        });
        s.route(StandInServer.PLATFORM, ACCOUNTS + "CheckBoundPhone", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            if (a == null || a.phone.isEmpty()) {
                return Json.reply(false, a == null ? "请先登录" : "该账号未绑定手机", null);
            }
            return Json.reply(true, "该账号已绑定手机", a.phone);
        });
        s.route(StandInServer.PLATFORM, ACCOUNTS + "SetSecurityQuestion", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            if (a == null || !a.password.equals(req.param("password"))) {
                return Json.reply(false, a == null ? "请先登录" : "密码错误!", null);
            }
            if (req.param("question").isEmpty() || req.param("answer").isEmpty()) {
                return Json.reply(false, "请填写密保问题和答案!", null);
            }
            synchronized (st) {
                a.question = req.param("question");
                a.answer = req.param("answer");
            }
            return Json.reply(true, "密保设置成功!", "");
        });
        s.route(StandInServer.PLATFORM, ACCOUNTS + "ChangePassword", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            if (a == null || !a.password.equals(req.param("password"))) {
                return Json.reply(false, a == null ? "请先登录" : "原密码错误!", null);
            }
            if (req.param("newPassword").length() < 6) {
                return Json.reply(false, "密码位数必须大于6位!", null);
            }
            synchronized (st) {
                a.password = req.param("newPassword");
            }
            return Json.reply(true, "密码修改成功!", "");
        });
        s.route(StandInServer.PLATFORM, ACCOUNTS + "PayDetail", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            if (a == null) {
                return Json.reply(false, "请先登录", null);
            }
            int money = 0;
            List<Object> games = new ArrayList<>();
            synchronized (st) {
                for (Store.Order o : st.orders) {
                    money += o.uid.equals(a.uid) && "1".equals(o.status) ? o.amount : 0;
                }
            }
            for (String[] g : st.games) {
                games.add(Json.map("gameName", g[1], "gameId", g[0]));
            }
            Map<String, String> i = a.info;
            return Json.reply(true, "", Json.map("qq", i.getOrDefault("qq", ""), "phone", i.getOrDefault("phone", a.phone),
                    "truename", i.getOrDefault("truename", ""), "email", i.getOrDefault("email", ""),
                    "sex", i.getOrDefault("sex", "1"), "idcard", i.getOrDefault("idcard", ""),
                    "money", String.valueOf(money), "gameList", games));
        });
        s.route(StandInServer.PLATFORM, ACCOUNTS + "VipReg", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            String wrong = a == null ? "请先登录" : null;
            if (wrong == null && (req.param("qq").isEmpty() || req.param("name").isEmpty() || req.param("cardId").isEmpty())) {
                wrong = "请填写完整的资料!";
            } else if (wrong == null && !req.param("phone").matches("1\\d{10}")) {
                wrong = "手机号码有误!";
            } else if (wrong == null && java.util.Arrays.stream(st.games).noneMatch(g -> g[0].equals(req.param("channel")))) {
                wrong = "请选择游戏!";
            }
            if (wrong != null) {
                return Json.reply(false, wrong, null);
            }
            synchronized (st) {
                a.info.put("qq", req.param("qq"));
                a.info.put("phone", req.param("phone"));
                a.info.put("truename", req.param("name"));
                a.info.put("sex", req.param("gender"));
                a.info.put("idcard", req.param("cardId"));
                a.info.put("email", req.param("mail"));
                a.info.put("vipGame", req.param("channel"));
            }
            return Json.reply(true, "VIP申请已提交，客服会尽快与您联系!", "");
        });
    }

    /** Why the phone can't be bound to the account, or null. */
    private static String phoneWrong(Store st, Store.Account a, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return "请输入正确的手机号!";
        }
        synchronized (st) {
            for (Store.Account other : st.accounts) {
                if (other != a && phone.equals(other.phone)) {
                    return "该手机号已绑定其他账号!";
                }
            }
        }
        return null;
    }
}
