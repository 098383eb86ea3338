package standin;

/** Part of the stand-in servers: the fusion paths. */
final class FusionRoutes {
    private FusionRoutes() {
    }

    static void register(StandInServer s) {
    }
}
