package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN servers: the update paths (UpdateApp, UpdateVerPack, the APK they point
 * at), the role data report (CollectUserExt), the crash reports (CrashReport) and the push
 * messages (PushMessage: the ones a test's own call queued for the app, each handed out once).
 */
final class UpdateRoutes {
    private UpdateRoutes() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.route(StandInServer.PLATFORM, "/V7/Games/UpdateApp", req -> {
            if (!req.param("appKey").equals(st.apps.get(req.param("appId")))) {
                return Json.reply(false, "应用不存在", null);
            }
            if (compare(req.param("version"), st.newestVersion) >= 0) {
                return Json.reply(false, "已是最新版本", null);
            }
            return Json.reply(true, "发现新版本", Json.map("Versions", st.newestVersion,
                    "Url", apkUrl(st.newestVersion, ""), "UpdateType", st.updateType, "UpdateTip", st.updateTip));
        });
        s.route(StandInServer.PLATFORM, "/V7/Games/UpdateVerPack", req -> {
            String agent = req.param("agent");
            if (!st.verPackAgents.contains(agent) || compare(req.param("version"), st.newestVersion) >= 0) {
                return Json.reply(false, "没有分包", null);
            }
            return Json.reply(true, "", Json.map("Url", apkUrl(st.newestVersion, agent),
                    "UpdateTip", agent + " " + st.updateTip));
        });
        s.route(StandInServer.PLATFORM, "/download/game.apk", req -> {
            StringBuilder apk = new StringBuilder("APK " + req.param("version") + " " + req.param("agent") + "\n");
            // The download is not a package: it is a text header padded with letters and cut to
            // exactly apkSize characters.
            for (int i = 0; apk.length() < st.apkSize; i++) {
                apk.append((char) ('a' + i % 26));
            }
            return apk.substring(0, st.apkSize);
        });
        s.route(StandInServer.PLATFORM, "/V7/Games/CollectUserExt", req -> {
            Store.Account a = st.byToken(req.param("gameExtra"));
            if (a == null) {
                return Json.reply(false, "请先登录", null);
            }
            Map<String, String> role = new HashMap<>(req.params);
            role.remove("appKey");
            role.remove("gameExtra");
            synchronized (st) {
                st.roleData.put(a.uid + "/" + req.param("appId"), role);
            }
            return Json.reply(true, "上报成功", null);
        });
        s.route(StandInServer.PLATFORM, "/V7/Games/CrashReport", req -> {
            synchronized (st) {
                st.crashReports.add(req.param("report"));
            }
            return Json.reply(true, "已收到", null);
        });
        s.route(StandInServer.PLATFORM, "/V7/Games/PushMessage", req -> {
            List<Object> data = new ArrayList<>();
            synchronized (st) {
                st.pushAsks++;
                if (st.byToken(req.param("gameExtra")) == null || !req.param("appKey").equals(st.apps.get(req.param("appId")))) {
                    return Json.reply(false, "请先登录", null);
                }
                List<String[]> queued = st.pushQueue.remove(req.param("appId"));
                for (int i = 0; queued != null && i < queued.size(); i++) {
                    data.add(Json.map("Id", st.pushAsks + "-" + i, "Title", queued.get(i)[0], "Content", queued.get(i)[1],
                            "CreateDate", "", "DetailUrl", ""));
                }
            }
            return Json.reply(true, "", data);
        });
    }

    private static String apkUrl(String version, String agent) {
        return "http://" + StandInServer.PLATFORM + "/download/game.apk?version=" + version + "&agent=" + agent;
    }

    /** Compares dotted versions part by part ("1.10" is newer than "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
