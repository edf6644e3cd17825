package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "driving"
 * (../shared/SERVER.md), answered from the store.
 */
final class Driving {
    private Driving() {
    }

    static void register() {
    }
}
