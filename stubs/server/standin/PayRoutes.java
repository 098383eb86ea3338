package standin;

/** Part of the stand-in servers: the pay paths. */
final class PayRoutes {
    private PayRoutes() {
    }

    static void register(StandInServer s) {
    }
}
