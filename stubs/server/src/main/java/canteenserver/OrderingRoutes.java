package canteenserver;

/**
 * Stand-in for the canteen server's calls for placing, changing and deleting orders and ordering for others.
 */
class OrderingRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
    }
}
