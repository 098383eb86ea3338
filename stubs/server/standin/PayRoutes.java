package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the STAND-IN servers: the platform's pay paths. Every order request creates an unpaid
 * order of the logged-in user (partnerNo is the login token) with a pay page served here; only a
 * test's own Store.markPaid pays one, or a coin payment from a balance that a test's own call set
 * (Account.info "coins"). WeChat and Alipay-key replies would carry Data encrypted
 * with the platform's RSA private key, which can't be had, so those two answer Result false.
 */
final class PayRoutes {
    static final String PAY = "/Common/Pay/";

    /** The pay config: PayType, ClassName, SelectMoney, IsFixMoney, sub-channels (PayType:ClassName). */
    static final String[][] CHANNELS = {
        {"AlipayQuick", "支付宝", "10,30,50,100", "0", ""},
        {"AlipayQuickWap", "支付宝网页", "10,30,50,100", "0", ""},
        {"WeChatPay", "微信支付", "10,30,50,100", "0", ""},
        {"GetAlipayKey", "支付宝钱包", "10,30,50,100", "0", ""},
        {"YeepayOnekeyPay", "银行卡", "10,30,50,100,500", "0", ""},
        {"Mo9Pay", "先玩后付", "10,30,50", "0", ""},
        {"VnetonePay", "手机话费", "10,20,30", "1", ""},
        {"YeePay", "游戏点卡", "10,30,50,100", "1", "YeepayGameCardJunnet:骏网一卡通,YeepayGameCardSdn:盛大卡,"
                + "YeepayGameCardQQ:Q币卡,YeepayGameCard163:网易卡,YeepayGameCardWanMei:完美卡"},
        {"Pay19", "手机充值卡", "10,20,30,50,100", "1", "CMJFK00010001:移动充值卡,LTJFK00020000:联通充值卡,"
                + "DXJFK00010001:电信充值卡"},
        {"Platform", "平台币", "10,30,50,100", "0", ""},
    };

    private PayRoutes() {
    }

    interface OrderReply {
        String reply(Store.Order order);
    }

    static void register(StandInServer s) {
        s.route(StandInServer.PLATFORM, PAY + "GetConfig", req -> {
            if (!s.store.apps.containsKey(req.param("appId"))) {
                return Json.reply(false, "应用不存在", null);
            }
            if (s.store.byToken(req.param("gameExtra")) == null) {
                return Json.reply(false, "请先登录", null);
            }
            List<Object> list = new ArrayList<>();
            for (String[] c : CHANNELS) {
                Map<String, Object> item = channel(c[0], c[1], c[2], c[3]);
                // Every channel is reported open, and each sub-channel takes its parent's amounts
                // and fixed-money flag.
                item.put("isClose", "0");
                if (!c[4].isEmpty()) {
                    List<Object> subs = new ArrayList<>();
                    for (String sub : c[4].split(",")) {
                        subs.add(channel(sub.split(":")[0], sub.split(":")[1], c[2], c[3]));
                    }
                    item.put("data", subs);
                }
                list.add(item);
            }
            return Json.reply(true, "", list);
        });
        s.route(StandInServer.PLATFORM, PAY + "PlatformDesc", req -> {
            Store.Account a = s.store.byToken(req.param("gameExtra"));
            return a == null ? Json.reply(false, "请先登录", null) : Json.reply(true, "",
                    Json.map("content", "平台币可在本平台所有游戏中使用，1元=1平台币。当前余额：" + coins(a) + "平台币"));
        });
        s.route(StandInServer.PLATFORM, PAY + "GiveAppMoney", req -> {
            Store.Account a = s.store.byToken(req.param("partnerNo"));
            if (a == null) {
                return Json.reply(false, "请先登录", null);
            }
            String amount = req.param("amount");
            // Only an amount from 1 to 999999 with no leading zero gets a remark; any other amount
            // gives an empty remark and still Result true.
            String remark = amount.matches("[1-9][0-9]{0,5}") ? "本次需支付" + amount + "平台币" : "";
            return Json.reply(true, "", Json.map("Money", String.valueOf(coins(a)), "Remark", remark));
        });
        order(s, "AlipayQuick", o -> Json.reply(true, "", Json.map("Billno", o.billno, "Callback", o.payUrl,
                "Subject", o.subject, "Title", o.payTypeName)));
        order(s, "AlipayQuickWap", o -> Json.reply(true, "", Json.map("Billno", o.billno, "PayUrl", o.payUrl)));
        order(s, "VnetonePay", o -> Json.reply(true, "", Json.map("Billno", o.billno, "Callback", o.payUrl)));
        order(s, "Mo9Pay", o -> Json.reply(true, "", Json.map("Billno", o.billno, "PayUrl", o.payUrl)));
        order(s, "giveapp", o -> Json.reply(true, "", Json.map("Billno", o.billno)));
        s.route(StandInServer.PLATFORM, PAY + "YeepayOnekeyPay", req -> {
            String error = check(s, req);
            // After check succeeds, the user exists; the card number must also match a BindId in
            // that user's list in store.cards, and none of these routes adds an entry there.
            if (error == null && s.store.cards.getOrDefault(s.store.byToken(req.param("partnerNo")).uid, List.of())
                    .stream().noneMatch(c -> c.get("BindId").equals(req.param("cardNumber")))) {
                error = "该银行卡未绑定";
            }
            if (error != null) {
                return Json.reply(false, error, null);
            }
            Store.Order o = newOrder(s, req);
            return Json.reply(true, "", Json.map("Billno", o.billno, "Url", o.payUrl));
        });
        for (String card : new String[] {"YeePay", "Pay19"}) {
            s.route(StandInServer.PLATFORM, PAY + card, req -> {
                String error = check(s, req);
                if (error == null && (req.param("cardCode").isEmpty() || req.param("cardNumber").isEmpty()
                        || req.param("cardPassword").isEmpty())) {
                    error = "请输入卡号和密码";
                }
                return error != null ? Json.reply(false, error, null)
                        : Json.reply(true, "充值卡已提交，请等待处理结果", newOrder(s, req).billno);
            });
        }
        s.route(StandInServer.PLATFORM, PAY + "Platform", req -> {
            String error = check(s, req);
            if (error != null) {
                return Json.reply(false, error, null);
            }
            Store.Account a = s.store.byToken(req.param("partnerNo"));
            synchronized (s.store) {
                Store.Order o = find(s, req.param("billno"));
                if (o == null || !o.uid.equals(a.uid)) {
                    return Json.reply(false, "订单不存在", null);
                }
                // Coins are text in the account's info map; a missing or non-numeric value, or one
                // longer than six digits, counts as 0, so "120" paying a 100 order leaves "20" and
                // sets the status to "1".
                if (coins(a) < o.amount) {
                    return Json.reply(false, "平台币余额不足，请先充值", null);
                }
                a.info.put("coins", String.valueOf(coins(a) - o.amount));
                o.status = "1";
                return Json.reply(true, "", Json.map("Billno", o.billno));
            }
        });
        s.route(StandInServer.PLATFORM, PAY + "GetYeepayBindList", req -> {
            Store.Account a = s.store.byToken(req.param("partnerNo"));
            return a == null ? Json.reply(false, "请先登录", null)
                    : Json.reply(true, "", s.store.cards.getOrDefault(a.uid, new ArrayList<>()));
        });
        // The order asked for by billno, else the latest order of the user (partnerNo); true = paid.
        s.route(StandInServer.PLATFORM, PAY + "YeepayOneKeyBindPay", req -> {
            Store.Order o = null;
            synchronized (s.store) {
                if (!req.param("billno").isEmpty()) {
                    o = find(s, req.param("billno"));
                } else if (s.store.byToken(req.param("partnerNo")) != null) {
                    for (Store.Order each : s.store.orders) {
                        // With no billno, the loop keeps the last matching order in store order,
                        // which is the newest one that user made.
                        if (each.uid.equals(s.store.byToken(req.param("partnerNo")).uid)) {
                            o = each;
                        }
                    }
                }
            }
            if (o == null) {
                return Json.reply(false, "订单不存在", null);
            }
            boolean paid = "1".equals(o.status);
            return Json.reply(paid, paid ? "支付成功" : "订单尚未支付", o.billno);
        });
        for (String rsa : new String[] {"WeChatPay", "GetAlipayKey"}) {
            s.route(StandInServer.PLATFORM, PAY + rsa, req -> {
                Store.Account a = s.store.byToken(req.param("partnerNo"));
                return Json.reply(false, a == null ? "请先登录" : "该支付方式暂不可用，请选择其他支付方式", null);
            });
        }
        s.route(StandInServer.PLATFORM, PAY + "Page", req -> {
            Store.Order o = find(s, req.param("billno"));
            return "<html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>" + (o == null ? "订单不存在"
                    : "<h3>" + o.payTypeName + "</h3><p>订单号：" + o.billno + "</p><p>商品：" + o.subject
                    + "</p><p>金额：" + o.amount + "元</p><p>状态：" + ("1".equals(o.status) ? "已支付" : "未支付") + "</p>")
                    + "</body></html>";
        });
        s.route(StandInServer.PLATFORM, PAY + "OrderList", req -> {
            Store.Account a = s.store.byToken(req.param("gameExtra"));
            if (a == null) {
                return Json.reply(false, "请先登录", null);
            }
            int page = Math.max(1, number(req.param("page"), 1));
            int size = Math.max(1, number(req.param("pageSize"), 10));
            List<Object> mine = new ArrayList<>();
            synchronized (s.store) {
                for (Store.Order o : s.store.orders) {
                    if (o.uid.equals(a.uid)) {
                        // Inserting at index 0 lists the user's orders newest first.
                        mine.add(0, Json.map("Billno", o.billno, "PayTypeName", o.payTypeName, "OrderStatus", o.status,
                                "CreateDate", o.createDate, "GameName", o.gameName, "Amount", o.amount));
                    }
                }
            }
            List<Object> items = mine.subList(Math.min(mine.size(), (page - 1) * size),
                    Math.min(mine.size(), page * size));
            // TotalPageCount rounds up, so 11 orders at size 10 give 2 pages; a page past the end
            // gives an empty Items list.
            return Json.reply(true, "", Json.map("Items", items, "PageIndex", page, "PageSize", size,
                    "TotalItemCount", mine.size(), "TotalPageCount", (mine.size() + size - 1) / size));
        });
    }

    private static Map<String, Object> channel(String type, String name, String money, String fixed) {
        return Json.map("ClassName", name, "PayType", type, "PayClass", "1", "SelectMoney", money,
                "ClientFlag", "1", "IsFixMoney", fixed, "Unit", "元", "Rate", "1");
    }

    private static int number(String text, int otherwise) {
        return text.matches("[0-9]{1,6}") ? Integer.parseInt(text) : otherwise;
    }

    private static int coins(Store.Account a) {
        return number(a.info.getOrDefault("coins", "0"), 0);
    }

    /** Why an order request can't be taken, or null: app, logged-in user, amount. */
    private static String check(StandInServer s, StandInServer.Request req) {
        if (!s.store.apps.containsKey(req.param("payChannel"))) {
            return "应用不存在";
        }
        if (s.store.byToken(req.param("partnerNo")) == null) {
            return "请先登录";
        }
        return req.param("amount").matches("[1-9][0-9]{0,5}") ? null : "充值金额不正确";
    }

    private static void order(StandInServer s, String path, OrderReply reply) {
        s.route(StandInServer.PLATFORM, PAY + path, req -> {
            String error = check(s, req);
            return error != null ? Json.reply(false, error, null) : reply.reply(newOrder(s, req));
        });
    }

    private static Store.Order newOrder(StandInServer s, StandInServer.Request req) {
        synchronized (s.store) {
            Store.Order o = new Store.Order();
            // Billnos count up from SJ100001 by the number of orders kept, and they are made under
            // the same lock as the add, so two concurrent requests can't take the same number.
            o.billno = "SJ" + (100001 + s.store.orders.size());
            o.uid = s.store.byToken(req.param("partnerNo")).uid;
            o.amount = Integer.parseInt(req.param("amount"));
            o.payType = req.param("channelCode");
            o.payTypeName = o.payType;
            for (String[] c : CHANNELS) {
                if (c[0].equals(o.payType)) {
                    o.payTypeName = c[1];
                }
            }
            o.subject = req.param("productName");
            o.gameName = "游戏" + req.param("payChannel");
            o.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            o.payUrl = "http://" + StandInServer.PLATFORM + PAY + "Page?billno=" + o.billno;
            s.store.orders.add(o);
            return o;
        }
    }

    private static Store.Order find(StandInServer s, String billno) {
        synchronized (s.store) {
            for (Store.Order o : s.store.orders) {
                if (o.billno.equals(billno)) {
                    return o;
                }
            }
            return null;
        }
    }
}
