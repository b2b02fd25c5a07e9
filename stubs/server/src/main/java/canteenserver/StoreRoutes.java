package canteenserver;

/**
 * Stand-in for the canteen server's calls for the convenience store.
 */
class StoreRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
    }
}
