package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the canteen server's calls for the order records: one order, refunds and marks.
 * Orders are kept in the store's "orders" list as the app's ApiOrder plus the owner's userId; the
 * seed part's "recordsPaging" template is expanded here into that many orders of one user.
 */
class RecordsRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;
        expandPaging(st);

        s.route("GET", "/v2/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/orders", false,
                r -> order(st, r));

        s.route("DELETE", "/v1/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/orders", false, r -> {
            JsonObject order = order(st, r);
            if (!"NEW_CREATED".equals(order.get("orderStatus").getAsString())) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Only an order not yet consumed can be deleted");
            }
            if ("PAYED".equals(order.get("payStatus").getAsString()) && "common".equals(order.get("payType").getAsString())) {
                addBalance(r.user, order.get("totalPrice").getAsLong());
            }
            order.addProperty("orderStatus", "CANCELED");
            return null;
        });

        s.route("POST", "/v2/application/refund", false, r -> {
            JsonObject p = r.json();
            JsonObject order = mine(st, r.user, p.has("orderId") ? p.get("orderId").getAsLong() : 0);
            if (!"NEW_CREATED".equals(order.get("orderStatus").getAsString())) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Only an order not yet consumed can be refunded");
            }
            if (!"PAYED".equals(order.get("payStatus").getAsString())) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "The order is not paid");
            }
            order.add("refund", p);
            long stopCancel = order.get("stopCancelTime").getAsLong();
            if (stopCancel > System.currentTimeMillis()) {
                // Before the cancel deadline the refund is made at once; after it the hall does it.
                order.addProperty("payStatus", "REFUND");
                order.addProperty("orderStatus", "CANCELED");
                addBalance(r.user, order.get("totalPrice").getAsLong());
            } else {
                order.addProperty("payStatus", "REFUNDING");
            }
            return null;
        });

        s.route("PUT", "/v2/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/mark", false, r -> {
            JsonObject order = order(st, r);
            if (!"CONSUMED".equals(order.get("orderStatus").getAsString()) || !order.get("canBeMarked").getAsBoolean()) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "This order cannot be rated");
            }
            order.add("mark", r.json());
            order.addProperty("orderStatus", "COMMENTED");
            order.addProperty("canBeMarked", false);
            JsonObject o = new JsonObject();
            o.add("orderId", order.get("orderId"));
            o.add("canBeMarked", order.get("canBeMarked"));
            o.add("orderStatus", order.get("orderStatus"));
            return o;
        });
    }

    /** The order the path names, if it is the signed-in user's. */
    private static JsonObject order(Store st, CanteenServer.Req r) {
        return mine(st, r.user, r.longParam("orderId"));
    }

    private static JsonObject mine(Store st, JsonObject user, long orderId) {
        JsonObject order = st.find("orders", "orderId", orderId);
        if (order == null || order.get("userId").getAsLong() != user.get("userId").getAsLong()) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "Order not found");
        }
        return order;
    }

    private static void addBalance(JsonObject user, long amount) {
        user.addProperty("balance", user.get("balance").getAsLong() + amount);
    }

    /** Adds the template's count of orders, a day apart, for the paging user. */
    private static void expandPaging(Store st) {
        JsonObject paging = st.seed.getAsJsonObject("recordsPaging");
        if (paging == null) {
            return;
        }
        JsonArray orders = st.list("orders");
        long first = paging.get("firstOrderId").getAsLong();
        for (int i = 0; i < paging.get("count").getAsInt(); i++) {
            JsonObject o = Store.copy(paging.getAsJsonObject("template"));
            o.add("userId", paging.get("userId"));
            o.addProperty("orderId", first + i);
            o.addProperty("orderNo", o.get("orderNo").getAsString() + (first + i));
            o.addProperty("consumeDate", o.get("consumeDate").getAsLong() - i * 24L * 3600 * 1000);
            orders.add(o);
        }
    }
}
