package xau.stub;

/** Endpoints of one area of the stand-in server (see StubServer). */
final class SignalRoutes {
    static void register(StubServer server) {
    }
}
