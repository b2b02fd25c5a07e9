package canteenserver;

/**
 * Stand-in for the canteen server's calls for nutrition and the user's profile.
 */
class NutritionRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
    }
}
