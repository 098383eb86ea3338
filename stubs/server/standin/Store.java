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
        /** "0" unpaid, "1" paid: only markPaid, a test's own call, pays an order. */
        public String status = "0";
    }

    /** The games that may call the platform: appId to appKey. */
    public final Map<String, String> apps = new HashMap<>();
    public final List<Account> accounts = new ArrayList<>();
    private int nextUid = 10001;

    public final List<Order> orders = new ArrayList<>();

    // ==== accounts ====

    // ==== user center ====

    // ==== pay ====

    // ==== gift center ====

    // ==== customer center, games, share ====

    // ==== update ====

    // ==== fusion settings (a start argument or a test's own call sets them) ====
    public String ifOpenSelf = "1";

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
