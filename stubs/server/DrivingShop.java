package server;

/**
 * Part of the replacement of the app's own server: the endpoints of the part "driving" that the
 * mall, order, annual-check and merchant-map presenters call (mvp.presenter), answered from the
 * shop's and mall's tables. Registered by Driving.
 */
final class DrivingShop {
    private DrivingShop() {
    }

    static void register() {
    }
}
