package canteenserver;

/**
 * Stand-in for the canteen server's calls for paying orders and topping up the balance.
 */
class PayRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
    }
}
