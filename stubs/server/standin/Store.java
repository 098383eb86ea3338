package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Part of the stand-in servers: their in-memory state, shared by all routes. */
public class Store {

    /** A registered account of the platform. */
    public static class Account {
        public final String uid;
        public final String name;
        public String password;
        public String token = "";
        public String phone = "";
        public String question = "";
        public String answer = "";
        public final Map<String, String> info = new HashMap<>();

        Account(String uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    /** An order of the platform (pay paths create them; the recharge records list them). */
    public static class Order {
        public String billno;
        public String uid;
        public int amount;
        public String payType = "";
        public String payTypeName = "";
        public String subject = "";
        public String gameName = "";
        public String createDate = "";
        public String payUrl = "";
        /** "0" unpaid, "1" paid: only markPaid, a test's own call, or coins a test gave pay an order. */
        public String status = "0";
    }

    /** The games that may call the platform: appId to appKey. */
    public final Map<String, String> apps = new HashMap<>();
    public final List<Account> accounts = new ArrayList<>();
    private int nextUid = 10001;

    public final List<Order> orders = new ArrayList<>();

    // ==== accounts ====
    /** What the init reply carries: the service phone and QQ, and the flags ("1" on, "0" off). */
    public String servicePhone = "400-800-1234";
    public String serviceQQ = "800012345";
    public String appNoticeDays = "7";
    public final Map<String, String> initFlags = new java.util.LinkedHashMap<>();
    /** Phone to the last code sent to it (GetCode). */
    public final Map<String, String> codes = new HashMap<>();
    private int nextCode = 1357;
    /** The security questions an account can choose from. */
    public final List<String> questions = List.of("您母亲的名字是？", "您的出生地是？", "您就读的小学是？");

    {
        for (String flag : new String[] {"UserFloat", "ServiceFloat", "GiftFloat", "MoregameFloat", "BoxFloat",
                "ClientFloat"}) {
            initFlags.put(flag, "1");
        }
        initFlags.put("InstallApp", "0");
    }

    public synchronized String newCode(String phone) {
        String code = String.valueOf(100000 + (nextCode = nextCode * 7919 % 900000));
        codes.put(phone, code);
        return code;
    }


    // ==== user center ====
    /** Phone to the last binding code sent to it (GetCodeBoundPhone); a bind uses it up. */
    public final Map<String, String> bindCodes = new HashMap<>();
    private int nextBindCode = 2468;

    public synchronized String newBindCode(String phone) {
        String code = String.valueOf(100000 + (nextBindCode = nextBindCode * 7919 % 900000));
        bindCodes.put(phone, code);
        return code;
    }

    // ==== pay ====
    /** Bound bank cards per uid ({BindId, Bank, LastNo}); a test's own call binds one. */
    public final Map<String, List<Map<String, Object>>> cards = new HashMap<>();

    public synchronized String bindCard(String uid, String bank, String cardNumber) {
        String bindId = "B" + (1000 + cards.values().stream().mapToInt(List::size).sum());
        cards.computeIfAbsent(uid, k -> new ArrayList<>()).add(Json.map("BindId", bindId, "Bank", bank,
                "LastNo", cardNumber.substring(cardNumber.length() - 4)));
        return bindId;
    }

    // ==== gift center ====
    /** A news item of the gift center's news tab; html is its page. */
    public static class News {
        public final String id;
        public final String title;
        public final String createDate;
        public final String content;
        public final String html;

        News(String id, String title, String createDate, String content, String html) {
            this.id = id;
            this.title = title;
            this.createDate = createDate;
            this.content = content;
            this.html = html;
        }
    }

    /** A gift of the gift center: one card number per claim, while its stock lasts. */
    public static class Gift {
        public final String id;
        public final String name;
        public final String content;
        public final int total;
        public int stock;

        Gift(String id, String name, String content, int total) {
            this.id = id;
            this.name = name;
            this.content = content;
            this.total = total;
            this.stock = total;
        }
    }

    /** One claim: the gift, the account that claimed it and the card number it got. */
    public static class Claim {
        public final Gift gift;
        public final String uid;
        public final String card;

        Claim(Gift gift, String uid, String card) {
            this.gift = gift;
            this.uid = uid;
            this.card = card;
        }
    }

    public final List<News> news = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Claim> claims = new ArrayList<>();

    {
        for (int i = 1; i <= 12; i++) {
            String title = "第" + i + "期活动公告";
            news.add(new News(String.valueOf(i), title, String.format("2024-05-%02d", i), "活动" + i + "说明",
                    "<h3>" + title + "</h3><p>活动" + i + "期间登录游戏即可领取奖励。</p>"));
        }
        String[][] g = {{"新手礼包", "金币x1000，体力药水x5"}, {"每日礼包", "金币x200"}, {"VIP礼包", "钻石x50"},
                {"节日礼包", "时装x1"}, {"公会礼包", "公会贡献x100"}, {"回归礼包", "经验卡x3"}};
        for (int i = 0; i < g.length; i++) {
            gifts.add(new Gift(String.valueOf(i + 1), g[i][0], g[i][1], 20 * (i + 1)));
        }
    }


    // ==== customer center, games, share ====
    /** The contact tab's data (V7/Games/ServiceInfo); a test may set any of them. */
    public String contactPhone = "客服电话：020-55556789";
    public String contactQq = "客服QQ：800055501";
    public String contactWeb = "http://" + StandInServer.PLATFORM + "/site";
    public String contactBbs = "http://" + StandInServer.PLATFORM + "/bbs";
    public String contactKefu = "http://" + StandInServer.PLATFORM + "/kefu";
    /** "1": the right banner opens the VIP form. */
    public String contactLinkType = "1";
    /** The two banners: picture name (served as /img/NAME.bmp) and link. */
    public String[][] contactBanners = {{"left", "http://" + StandInServer.PLATFORM + "/site"},
            {"right", "http://" + StandInServer.PLATFORM + "/bbs"}};
    public final List<String> faqs = new ArrayList<>(List.of("如何注册账号？在登录页点击注册即可。",
            "忘记密码怎么办？在登录页点击找回密码。", "充值未到账怎么办？请联系客服并提供订单号。",
            "如何绑定手机？在个人中心选择账号绑定。", "如何领取礼包？在礼包中心点击领取。",
            "如何申请VIP？在客服中心点击右侧横幅。", "游戏卡顿怎么办？请检查网络后重新登录。"));
    /** Recommended games: id, name, type; downloads counts the served APKs. */
    public final String[][] games = {{"1", "星海远征", "策略"}, {"2", "剑影江湖", "角色扮演"},
            {"3", "萌宠乐园", "休闲"}, {"4", "极速狂飙", "竞速"}, {"5", "三国风云", "卡牌"}};
    public final Map<String, Integer> downloads = new HashMap<>();


    // ==== update ====
    /** The game's newest version (a test's own call may raise it), its update type and tip. */
    public String newestVersion = "1.0";
    public String updateType = "0";
    public String updateTip = "修复已知问题";
    /** Size of the generated APK the update URL points at. */
    public int apkSize = 10000;
    /** Agents that have a package of their own (UpdateVerPack). */
    public final List<String> verPackAgents = new ArrayList<>();
    /** uid + "/" + appId to the role fields last reported (CollectUserExt). */
    public final Map<String, Map<String, String>> roleData = new HashMap<>();
    /** Crash reports received, in order. */
    public final List<String> crashReports = new ArrayList<>();
    /** App id to the push messages (title, text) a test's own call queued; each is handed out once. */
    public final Map<String, List<String[]>> pushQueue = new HashMap<>();
    /** How many times a push message was asked for. */
    public int pushAsks;

    // ==== fusion settings (a start argument or a test's own call sets them) ====
    public String ifOpenSelf = "1";
    /** Fusion game id (SJ_RHAPPId) to the own SDK's app id its init gives. */
    public final Map<String, String> fusionGames = new HashMap<>(Map.of("2001", "1001"));
    /** The update the fusion init offers (-DfusionUpdate=true): type "0" optional, other forced. */
    public boolean fusionUpdate = Boolean.getBoolean("fusionUpdate");
    public String fusionUpdateType = System.getProperty("fusionUpdateType", "0");
    public String fusionUpdateInfo = "发现新版本 1.1：修复已知问题";
    public String fusionUpdateUrl = "http://api.sdk.example/download/game.apk?version=1.1";
    /** Login / pay open ("true") or closed ("false"), with the notice shown when closed. */
    public String loginType = System.getProperty("loginType", "true");
    public String loginFalse = "服务器维护中，暂停登录";
    public String payType = System.getProperty("payType", "true");
    public String payFalse = "充值暂未开放";

    /** A user of the fusion server: own-SDK, UC or Huawei login; each login gives new tokens. */
    public static class FusionUser {
        public String uid;
        public String name;
        public String ucUid = "";
        public String token = "";
        public String paytoken = "";
    }

    /** Channel + ":" + channel user id ("own:10001", "uc:" + sid, "hw:" + userID) to the user. */
    public final Map<String, FusionUser> fusionUsers = new HashMap<>();
    /** Orders of the fusion server (Pay_V2 / Pay): billno, uid, amount, subject = the game's order. */
    public final List<Order> fusionOrders = new ArrayList<>();

    public Store() {
        apps.put("1001", "k7Hq2mPz9x");
    }

    /** A test's own call: marks an order paid. */
    public synchronized void markPaid(String billno) {
        for (Order o : orders) {
            if (o.billno.equals(billno)) {
                o.status = "1";
            }
        }
    }

    public synchronized Account register(String name, String password) {
        if (account(name) != null) {
            return null;
        }
        Account account = new Account(String.valueOf(nextUid++), name, password);
        accounts.add(account);
        return account;
    }

    public synchronized Account account(String name) {
        for (Account a : accounts) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose login token this is, or null. */
    public synchronized Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    /** Checks name and password; on success gives the account a new token. */
    public synchronized Account logOn(String name, String password) {
        Account a = account(name);
        if (a == null || !a.password.equals(password)) {
            return null;
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        return a;
    }
}
