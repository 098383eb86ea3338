package standin;

/** Part of the stand-in servers: the update paths. */
final class UpdateRoutes {
    private UpdateRoutes() {
    }

    static void register(StandInServer s) {
    }
}
