package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the canteen server's calls for browsing the meals: period menus, dish materials, allergens.
 */
class MenuRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;

        s.route("GET", "/v2/smartdevice/queryPeriodItems", false, r -> {
            JsonObject period = st.seededPeriod(r.longParam("periodPlanId"));
            if (period == null || period.get("hallId").getAsLong() != r.longParam("hallId")) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such period");
            }
            JsonArray cates = new JsonArray();
            for (JsonElement c : st.list("categories")) {
                JsonObject cate = Store.copy(c.getAsJsonObject());
                JsonArray items = new JsonArray();
                for (JsonElement id : period.getAsJsonArray("dishes")) {
                    JsonObject dish = st.find("dishes", "itemId", id.getAsLong());
                    if (dish.get("cateId").getAsLong() == cate.get("cateId").getAsLong()) {
                        items.add(dish);
                    }
                }
                if (items.size() > 0) {
                    cate.add("items", items);
                    cates.add(cate);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("companyId", r.longParam("companyId"));
            o.addProperty("hallId", r.longParam("hallId"));
            o.addProperty("periodPlanId", r.longParam("periodPlanId"));
            o.add("cates", cates);
            return o;
        });
    }
}
