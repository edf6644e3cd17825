package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "oil card"
 * (../shared/SERVER.md), answered from the store.
 */
final class OilCard {
    private OilCard() {
    }

    static void register() {
    }
}
