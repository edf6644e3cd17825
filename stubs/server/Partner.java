package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "partner, car-care card, share, payment, recorder"
 * (../shared/SERVER.md), answered from the store.
 */
final class Partner {
    private Partner() {
    }

    static void register() {
    }
}
