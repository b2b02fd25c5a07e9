package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the canteen server's calls for placing, changing and deleting orders and ordering for others.
 * Orders live in the store's "orders" list as the app's ApiOrder plus "userId" (whom the order feeds) and
 * "orderedBy" (who placed it).
 * An order paid by the company's common payment is paid from the signed-in user's balance when it is
 * placed; the others wait unpaid (NOPAY) for the pay screen.
 */
class OrderingRoutes {
    static final String ORDERS = "/canteen/company/{companyId}/user/{userId}/";

    static void register(CanteenServer s) {
        Store st = s.store;
        // Request-Digest of each order placed, so a resent submission gives the same order again.
        Map<String, Long> digests = new HashMap<>();
        long[] nextId = {10000};

        s.route("PUT", "/v2/smartdevice" + ORDERS + "orders", false, r -> {
            mine(r);
            String digest = r.headers.get("request-digest");
            String prefix = r.user.get("companyId").getAsLong() + "_" + r.user.get("userId").getAsLong() + "_1_";
            if (digest == null || !digest.startsWith(prefix) || !digest.substring(prefix.length()).matches("-?\\d+")) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "bad request digest");
            }
            JsonObject o = new JsonObject();
            if (digests.containsKey(digest)) {
                o.addProperty("orderId", digests.get(digest));
                return o;
            }
            JsonObject p = r.json();
            long eater = p.has("orderUserId") && p.get("orderUserId").getAsLong() != 0
                    ? p.get("orderUserId").getAsLong() : r.user.get("userId").getAsLong();
            JsonObject eaterUser = st.find("users", "userId", eater);
            if (eaterUser == null || eaterUser.get("companyId").getAsLong() != r.user.get("companyId").getAsLong()) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such colleague");
            }
            JsonObject period = openPeriod(st, r.user, longOf(p, "periodPlanId"));
            if (period.get("hallId").getAsLong() != longOf(p, "hallId")) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "the period is not served in this hall");
            }
            for (JsonElement e : st.list("orders")) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("userId").getAsLong() == eater && other.get("periodPlanId").getAsLong() == period.get("periodPlanId").getAsLong()
                        && "NEW_CREATED".equals(other.get("orderStatus").getAsString())) {
                    throw new CanteenServer.Refusal(CanteenServer.FAILED, "already ordered for this meal");
                }
            }
            JsonObject order = new JsonObject();
            long orderId = nextId[0]++;
            order.addProperty("orderId", orderId);
            order.addProperty("orderNo", "NO" + orderId);
            order.addProperty("userId", eater);
            order.add("orderedBy", r.user.get("userId"));
            order.addProperty("orderDate", System.currentTimeMillis());
            order.addProperty("orderType", 0);
            order.addProperty("orderStatus", "NEW_CREATED");
            order.addProperty("canBeModified", true);
            order.addProperty("canBeMarked", false);
            order.addProperty("stopPayTime", 0);
            String payType = p.has("payType") && !p.get("payType").isJsonNull() ? p.get("payType").getAsString() : "unknown";
            order.addProperty("payType", payType);
            order.addProperty("payStatus", "NOPAY");
            fill(st, order, period, p);
            if (isCommon(payType)) {
                charge(r.user, order.get("totalPrice").getAsLong());
                order.addProperty("payStatus", "PAYED");
            }
            st.list("orders").add(order);
            digests.put(digest, orderId);
            o.addProperty("orderId", orderId);
            return o;
        });

        s.route("POST", "/v1/smartdevice" + ORDERS + "order/{orderId}/orders", false, r -> {
            mine(r);
            JsonObject order = changeable(st, r, "stopOrderTime");
            if (!order.get("canBeModified").getAsBoolean()) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "the order can't be changed");
            }
            JsonObject p = r.json();
            JsonObject period = openPeriod(st, r.user, longOf(p, "periodPlanId"));
            long before = order.get("totalPrice").getAsLong();
            JsonObject changed = Store.copy(order);
            fill(st, changed, period, p);
            if ("PAYED".equals(order.get("payStatus").getAsString())) {
                charge(payer(st, order), changed.get("totalPrice").getAsLong() - before);
            }
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
                order.add(e.getKey(), e.getValue());
            }
            return null;
        });
    }

    /** Refuses a call whose path names another user than the token's. */
    private static void mine(CanteenServer.Req r) {
        if (r.longParam("userId") != r.user.get("userId").getAsLong() || r.longParam("companyId") != r.user.get("companyId").getAsLong()) {
            throw new CanteenServer.Refusal(CanteenServer.AUTHOR_FAILED, "not your account");
        }
    }

    private static long longOf(JsonObject p, String name) {
        return p.has(name) && !p.get(name).isJsonNull() ? p.get(name).getAsLong() : 0;
    }

    private static boolean isCommon(String payType) {
        return "common".equals(payType) || "companycardpay".equals(payType);
    }

    /** The meal or clean-vegetable period (as the app's ApiPeriod) of the user's company that still takes orders. */
    private static JsonObject openPeriod(Store st, JsonObject user, long periodPlanId) {
        JsonArray periods = st.periods(user.get("companyId").getAsLong(), "periods");
        periods.addAll(st.periods(user.get("companyId").getAsLong(), "cvPeriods"));
        for (JsonElement e : periods) {
            JsonObject period = e.getAsJsonObject();
            if (period.get("periodPlanId").getAsLong() == periodPlanId) {
                if (period.get("stopOrderTime").getAsLong() <= System.currentTimeMillis()) {
                    throw new CanteenServer.Refusal(CanteenServer.FAILED, "ordering for this meal has closed");
                }
                return period;
            }
        }
        throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such period");
    }

    /**
     * An order of the user (or placed by the user for a colleague) that is not consumed yet, before the
     * period's deadline named; third-party payments can't be changed here.
     */
    private static JsonObject changeable(Store st, CanteenServer.Req r, String deadline) {
        JsonObject order = st.find("orders", "orderId", r.longParam("orderId"));
        long me = r.user.get("userId").getAsLong();
        if (order == null || (order.get("userId").getAsLong() != me
                && !(order.has("orderedBy") && order.get("orderedBy").getAsLong() == me))) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such order");
        }
        String payStatus = order.get("payStatus").getAsString();
        if (!"NEW_CREATED".equals(order.get("orderStatus").getAsString())
                || order.get(deadline).getAsLong() <= System.currentTimeMillis()
                || !("NOPAY".equals(payStatus) || ("PAYED".equals(payStatus) && isCommon(order.get("payType").getAsString())))) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "the order can't be changed any more");
        }
        return order;
    }

    /** Sets the order's period, dishes (from the period's seeded dishes), total and delivery from the request. */
    private static void fill(Store st, JsonObject order, JsonObject period, JsonObject p) {
        JsonObject seeded = st.seededPeriod(period.get("periodPlanId").getAsLong());
        JsonArray dishes = new JsonArray();
        long total = 0;
        for (JsonElement e : p.has("dishes") && p.get("dishes").isJsonArray() ? p.getAsJsonArray("dishes") : new JsonArray()) {
            JsonObject count = e.getAsJsonObject();
            long dishId = longOf(count, "dishId");
            int n = (int) longOf(count, "count");
            JsonObject dish = st.find("dishes", "itemId", dishId);
            if (dish == null || !seeded.getAsJsonArray("dishes").contains(dish.get("itemId")) || n <= 0) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "dish " + dishId + " is not on this menu");
            }
            JsonObject line = new JsonObject();
            line.addProperty("dishId", dishId);
            line.add("dishName", dish.get("itemName"));
            line.addProperty("smallImageUrl", dish.has("smallPic") ? dish.get("smallPic").getAsString() : "");
            line.addProperty("count", n);
            line.addProperty("canBeMarked", false);
            line.add("originPrice", dish.get("originPrice"));
            line.add("currentPrice", dish.get("actualPrice"));
            line.addProperty("subtotalPrice", dish.get("actualPrice").getAsLong() * n);
            total += dish.get("actualPrice").getAsLong() * n;
            dishes.add(line);
        }
        if (dishes.size() == 0) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "no dishes chosen");
        }
        order.add("dishes", dishes);
        order.addProperty("totalPrice", total);
        order.add("periodPlanId", period.get("periodPlanId"));
        for (String field : new String[]{"hallId", "hallName", "periodName", "stopOrderTime", "stopCancelTime"}) {
            order.add(field, period.get(field));
        }
        order.add("consumeDate", period.get("date"));
        order.addProperty("remark", p.has("remark") && !p.get("remark").isJsonNull() ? p.get("remark").getAsString() : "");
        order.addProperty("needDistribute", p.has("needDistribute") && p.get("needDistribute").getAsBoolean());
        order.add("orderAddress", p.get("orderAddress"));
        order.add("phone", p.get("phone"));
        order.addProperty("deliveryAddressId", longOf(p, "deliveryAddressId"));
    }

    /** Who placed (and paid) the order. */
    private static JsonObject payer(Store st, JsonObject order) {
        return st.find("users", "userId", order.get(order.has("orderedBy") ? "orderedBy" : "userId").getAsLong());
    }

    /** Takes the amount from the user's balance (a negative amount gives it back). */
    private static void charge(JsonObject user, long amount) {
        long balance = user.get("balance").getAsLong();
        if (amount > balance) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "balance not enough");
        }
        user.addProperty("balance", balance - amount);
    }
}
