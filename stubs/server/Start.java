package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "start, sign-in, main screen and shared helpers"
 * (../shared/SERVER.md), answered from the store.
 */
final class Start {
    private Start() {
    }

    static void register() {
    }
}
