package canteenserver;

/**
 * Stand-in for the canteen server's calls for the order records: one order, refunds and marks.
 */
class RecordsRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
    }
}
