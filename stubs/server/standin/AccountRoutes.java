package standin;

/** Part of the stand-in servers: the account paths. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StandInServer s) {
    }
}
