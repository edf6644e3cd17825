package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "car files"
 * (../shared/SERVER.md), answered from the store.
 */
final class CarFiles {
    private CarFiles() {
    }

    static void register() {
    }
}
