package standin;

/** Part of the stand-in servers: the service paths. */
final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(StandInServer s) {
    }
}
