package xau.stub;

/** Endpoints of one area of the stand-in server (see StubServer). */
final class KeyBarRoutes {
    static void register(StubServer server) {
    }
}
