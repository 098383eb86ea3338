package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the STAND-IN servers: the fusion server's paths (api.gameservice.example/Api/Fusion/...).
 * Replies are {"_code":0,"_datas":...,"_timeStamp":...}, or _code 1 with _msg. The *_V2 replies
 * carry _datas encrypted (3DES, key = _timeStamp + appKey, for Pay_V2 the user's paytoken +
 * appKey; at Init_V2 the client has no appKey yet, so "" stands for it); the others plain.
 */
final class FusionRoutes {
    private FusionRoutes() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        String path = "/Api/Fusion/";
        s.route(StandInServer.FUSION, path + "Init_V2", req -> {
            String app = st.fusionGames.get(req.param("appId"));
            if (app == null) {
                return error("游戏不存在");
            }
            String ts = now();
            return reply(Json.map("ifOpenSelf", st.ifOpenSelf, "appId", Integer.valueOf(app), "appKey", st.apps.get(app),
                    "update", st.fusionUpdate, "type", st.fusionUpdateType, "info", st.fusionUpdateInfo,
                    "url", st.fusionUpdateUrl, "loginType", st.loginType, "loginFalse", st.loginFalse,
                    "payType", st.payType, "payFalse", st.payFalse), ts, ts, "");
        });
        s.route(StandInServer.FUSION, path + "Login_V2", req -> {
            String app = st.fusionGames.get(req.param("appId"));
            Store.Account a = st.byToken(req.param("token"));
            if (app == null || a == null || !a.uid.equals(req.param("uid"))) {
                return error("登录验证失败");
            }
            return login(st, "own:" + a.uid, a.name, "", app, true);
        });
        s.route(StandInServer.FUSION, path + "Login", req -> {
            String app = st.fusionGames.get(req.param("appId"));
            String params = req.param("validateParams");
            String sid = field(params, "sid");
            String userID = field(params, "userID");
            if (app != null && !sid.isEmpty()) {
                // A UC login keys the user on sid and names it uc_ plus at most the first eight
                // characters of sid; the sid is also kept as ucUid and enters the pay sign.
                return login(st, "uc:" + sid, "uc_" + sid.substring(0, Math.min(8, sid.length())), sid, app, false);
            }
            if (app != null && !userID.isEmpty() && !field(params, "accessToken").isEmpty()) {
                return login(st, "hw:" + userID, "hw_" + userID, "", app, false);
            }
            return error("登录验证失败");
        });
        s.route(StandInServer.FUSION, path + "Pay_V2", req -> pay(st, req, true));
        s.route(StandInServer.FUSION, path + "Pay", req -> pay(st, req, false));
        s.route(StandInServer.FUSION, path + "Platform_pay", req -> {
            synchronized (st) {
                for (Store.Order o : st.fusionOrders) {
                    if (o.billno.equals(req.param("orderid"))) {
                        // Only the pay type is recorded; the order is never marked paid, and a
                        // "platform" type forces ifOpenSelf to "1" in the reply.
                        o.payType = req.param("pay_type");
                        return reply(Json.map("orderid", o.billno, "uid", o.uid,
                                "ifOpenSelf", "platform".equals(o.payType) ? "1" : st.ifOpenSelf), now(), null, null);
                    }
                }
            }
            return error("订单不存在");
        });
    }

    /** A login the server confirmed: the user (made on first login) gets a new token and paytoken. */
    private static String login(Store st, String key, String name, String ucUid, String app, boolean v2)
            throws Exception {
        Store.FusionUser u;
        synchronized (st) {
            u = st.fusionUsers.get(key);
            if (u == null) {
                u = new Store.FusionUser();
                // New uids are 50001 plus the number of users already kept, so the third new user
                // gets 50003.
                u.uid = String.valueOf(50001 + st.fusionUsers.size());
                u.name = name;
                st.fusionUsers.put(key, u);
            }
            u.ucUid = ucUid;
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.paytoken = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        String ts = now();
        String appKey = st.apps.get(app);
        Map<String, Object> data = Json.map("result", true, "message", "登录成功", "uid", u.uid, "userName", u.name,
                "token", u.token, "sign", md5(u.uid + u.token + ts + appKey), "verifySign", md5(u.uid + ts + appKey),
                "timestamp", ts, "userType", 0, "paytoken", u.paytoken, "ucUid", u.ucUid);
        return reply(data, ts, ts, v2 ? appKey : null);
    }

    /** Creates an order of the logged-in user (never paid here); the UC sign covers order, amount, account. */
    private static String pay(Store st, StandInServer.Request req, boolean v2) throws Exception {
        String app = st.fusionGames.get(req.param("appId"));
        Store.FusionUser u = null;
        synchronized (st) {
            for (Store.FusionUser f : st.fusionUsers.values()) {
                if (f.uid.equals(req.param("uid"))) {
                    u = f;
                }
            }
        }
        if (app == null || u == null) {
            return error("请先登录");
        }
        Store.Order o = new Store.Order();
        o.uid = u.uid;
        o.amount = req.param("amount").isEmpty() ? 0 : Integer.parseInt(req.param("amount"));
        o.subject = req.param("orderid");
        synchronized (st) {
            o.billno = "RH" + System.currentTimeMillis() + st.fusionOrders.size();
            st.fusionOrders.add(o);
        }
        String appKey = st.apps.get(app);
        Map<String, Object> data = Json.map("orderid", o.billno, "uid", o.uid, "amount", o.amount,
                "ifOpenSelf", st.ifOpenSelf, "sign", md5(o.billno + o.amount + u.ucUid + appKey));
        return reply(data, now(), u.paytoken, v2 ? appKey : null);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** _datas encrypted with key + appKey, or plain when appKey is null. */
    private static String reply(Map<String, Object> data, String ts, String key, String appKey) throws Exception {
        Object datas = data;
        if (appKey != null) {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // Arrays.copyOf cuts or zero-pads the key bytes to the 24 that DESede takes; a
            // 10-digit timestamp plus a 16-character appKey gives 26 bytes, and the last two are
            // dropped.
            c.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf((key + appKey).getBytes(StandardCharsets.UTF_8), 24), "DESede"));
            datas = Base64.getEncoder().encodeToString(c.doFinal(Json.write(data).getBytes(StandardCharsets.UTF_8)));
        }
        return Json.write(Json.map("_code", 0, "_datas", datas, "_timeStamp", ts));
    }

    private static String error(String msg) {
        return Json.write(Json.map("_code", 1, "_msg", msg, "_datas", ""));
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
