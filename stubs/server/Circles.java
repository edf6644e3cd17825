package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "circles"
 * (../shared/SERVER.md), answered from the store.
 */
final class Circles {
    private Circles() {
    }

    static void register() {
    }
}
