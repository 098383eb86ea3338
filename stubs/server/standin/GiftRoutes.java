package standin;

/** Part of the stand-in servers: the gift paths. */
final class GiftRoutes {
    private GiftRoutes() {
    }

    static void register(StandInServer s) {
    }
}
