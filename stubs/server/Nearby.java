package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "nearby"
 * (../shared/SERVER.md), answered from the store.
 */
final class Nearby {
    private Nearby() {
    }

    static void register() {
    }
}
