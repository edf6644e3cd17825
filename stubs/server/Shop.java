package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "shop"
 * (../shared/SERVER.md), answered from the store.
 */
final class Shop {
    private Shop() {
    }

    static void register() {
    }
}
