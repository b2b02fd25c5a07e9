package canteenserver;

/**
 * Stand-in for the canteen server's calls for creating accounts: activate, company info, binding, register.
 */
class AccountRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
    }
}
