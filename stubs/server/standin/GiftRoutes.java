package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the STAND-IN servers: the gift center's paths. News list (paged by page/pageSize) and
 * news pages, the gift list with its stock, claims (a logged-in user gets one card number per
 * gift, the stock goes down) and the user's claimed gifts.
 */
final class GiftRoutes {
    private GiftRoutes() {
    }

    static void register(StandInServer s) {
        Store st = s.store;
        s.route(StandInServer.PLATFORM, "/V7/Games/NewsList", req -> {
            List<Object> data = new ArrayList<>();
            for (Store.News n : page(st.news, req)) {
                data.add(Json.map("Id", n.id, "Title", n.title, "CreateDate", n.createDate, "Content", n.content,
                        "DetailUrl", "http://" + StandInServer.PLATFORM + "/V7/News/Index?newsId=" + n.id));
            }
            return Json.reply(true, "", data);
        });
        s.route(StandInServer.PLATFORM, "/V7/News/Index", req -> {
            for (Store.News n : st.news) {
                if (n.id.equals(req.param("newsId"))) {
                    return Json.reply(true, "", Json.map("subject", n.title, "html", n.html));
                }
            }
            return Json.reply(false, "新闻不存在", null);
        });
        s.route(StandInServer.PLATFORM, "/V7/Games/GiftList", req -> {
            List<Object> data = new ArrayList<>();
            synchronized (st) {
                for (Store.Gift g : page(st.gifts, req)) {
                    // RemanentRate is stock over total as a double, so 3 of 10 left gives 0.3;
                    // GameName is always the same fixed text.
                    data.add(Json.map("GiftId", g.id, "GiftName", g.name, "Content", g.content, "GameName", "游戏",
                            "Icon", icon(g), "RemanentRate", (double) g.stock / g.total));
                }
            }
            return Json.reply(true, "", data);
        });
        s.route(StandInServer.PLATFORM, "/V7/Games/GetGift", req -> {
            synchronized (st) {
                Store.Account a = st.byToken(req.param("gameExtra"));
                if (a == null) {
                    return card(false, "请先登录", "", "");
                }
                Store.Gift gift = null;
                for (Store.Gift g : st.gifts) {
                    if (g.id.equals(req.param("giftId"))) {
                        gift = g;
                    }
                }
                if (gift == null) {
                    return card(false, "礼包不存在", "", "");
                }
                for (Store.Claim c : st.claims) {
                    if (c.gift == gift && c.uid.equals(a.uid)) {
                        return card(false, "您已领取过该礼包", gift.name, "");
                    }
                }
                if (gift.stock == 0) {
                    return card(false, "礼包已领完", gift.name, "");
                }
                // The login, duplicate and stock checks and this decrement all run under the store
                // lock, so two claims can't both take the last card.
                gift.stock--;
                String number = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
                st.claims.add(new Store.Claim(gift, a.uid, number));
                return card(true, "领取成功", gift.name, number);
            }
        });
        s.route(StandInServer.PLATFORM, "/V7/Games/GetedGift", req -> {
            List<Object> data = new ArrayList<>();
            synchronized (st) {
                Store.Account a = st.byToken(req.param("gameExtra"));
                if (a == null) {
                    return Json.reply(false, "请先登录", data);
                }
                List<Store.Claim> mine = new ArrayList<>();
                for (Store.Claim c : st.claims) {
                    if (c.uid.equals(a.uid)) {
                        mine.add(c);
                    }
                }
                for (Store.Claim c : page(mine, req)) {
                    data.add(Json.map("subject", c.gift.name, "Content", c.gift.content, "card", c.card, "Icon", icon(c.gift)));
                }
            }
            return Json.reply(true, "", data);
        });
    }

    /** A claim's reply: on failure html carries the message, and there is no card number. */
    private static String card(boolean ok, String msg, String subject, String number) {
        String html = ok ? "<p>礼包号：" + number + "</p>" : "<p>" + msg + "</p>";
        return Json.reply(ok, msg, Json.map("subject", subject, "cardNum", number, "html", html));
    }

    /** No image is served there: the SDK shows its placeholder. */
    private static String icon(Store.Gift g) {
        return "http://" + StandInServer.PLATFORM + "/images/gift" + g.id + ".png";
    }

    /** The page of the list that the request's page (from 1) and pageSize ask for. */
    private static <T> List<T> page(List<T> all, StandInServer.Request req) {
        // page and pageSize must be integers or parseInt throws, and a page below 1 counts as 1;
        // page 2 with size 5 over 7 items returns items 5 and 6, counting from 0.
        int page = Math.max(1, Integer.parseInt(req.param("page")));
        int size = Integer.parseInt(req.param("pageSize"));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
