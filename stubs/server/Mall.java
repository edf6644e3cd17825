package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "mall, flash sales, steward, credit"
 * (../shared/SERVER.md), answered from the store.
 */
final class Mall {
    private Mall() {
    }

    static void register() {
    }
}
