package canteenserver;

/**
 * Stand-in for the canteen server's calls for settings, password, feedback, version, log upload, QR code and push.
 */
class SettingsRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
    }
}
