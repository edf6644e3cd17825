package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "user centre"
 * (../shared/SERVER.md), answered from the store.
 */
final class Centre {
    private Centre() {
    }

    static void register() {
    }
}
