package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.TreeSet;

/**
 * Stand-in for the canteen server's calls for browsing the meals: period menus, dish materials,
 * allergens. Works on the seeded categories, dishes and periods; menu.json adds the allergens with
 * the materials that carry them and the allergens each user has marked.
 */
class MenuRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;

        s.route("GET", "/v2/smartdevice/queryPeriodItems", false, r -> {
            JsonObject period = period(st, r);
            JsonArray cates = new JsonArray();
            for (JsonElement c : st.list("categories")) {
                JsonObject cate = Store.copy(c.getAsJsonObject());
                JsonArray items = new JsonArray();
                for (JsonElement id : period.getAsJsonArray("dishes")) {
                    JsonObject dish = st.find("dishes", "itemId", id.getAsLong());
                    if (dish.get("cateId").getAsLong() == cate.get("cateId").getAsLong()) {
                        JsonObject item = Store.copy(dish);
                        item.remove("materials");
                        item.remove("allergens");
                        if (!item.has("limit")) {
                            // A dish with no seeded limit may be ordered up to the app's own cap.
                            item.addProperty("limit", 99);
                        }
                        items.add(item);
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

        // ApiMaterialList: the dish's materials, its weight shared out evenly among them.
        s.route("GET", "/v2/smartdevice/queryPeriodItemInfo", false, r -> {
            JsonObject dish = dishOf(st, period(st, r), r.longParam("itemId"));
            JsonArray names = dish.getAsJsonArray("materials");
            JsonArray list = new JsonArray();
            for (JsonElement name : names) {
                JsonObject m = new JsonObject();
                m.addProperty("materialId", materialId(st, name.getAsString()));
                m.addProperty("materialName", name.getAsString());
                m.addProperty("materialAmount", dish.get("weight").getAsInt() / names.size());
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("itemId", dish.get("itemId"));
            o.add("itemName", dish.get("itemName"));
            o.add("itemWeight", dish.get("weight"));
            o.add("itemMaterialList", list);
            return o;
        });

        // ApiAllergen: the dishes of the company's periods that hold an allergen the user marked,
        // each with those allergens and the dish's materials that carry them.
        s.route("GET", "/v2/smartdevice/queryAllergen", false, r -> {
            JsonObject marked = st.find("userAllergens", "userId", r.user.get("userId").getAsLong());
            JsonArray mine = marked == null ? new JsonArray() : marked.getAsJsonArray("allergens");
            TreeSet<Long> served = new TreeSet<>();
            for (JsonElement p : st.list("periods")) {
                JsonObject hall = st.find("halls", "hallId", p.getAsJsonObject().get("hallId").getAsLong());
                if (hall != null && hall.get("companyId").getAsLong() == r.user.get("companyId").getAsLong()) {
                    for (JsonElement id : p.getAsJsonObject().getAsJsonArray("dishes")) {
                        served.add(id.getAsLong());
                    }
                }
            }
            JsonArray items = new JsonArray();
            for (long itemId : served) {
                JsonObject dish = st.find("dishes", "itemId", itemId);
                JsonArray details = new JsonArray();
                for (JsonElement a : dish.getAsJsonArray("allergens")) {
                    if (mine.contains(a)) {
                        details.add(allergenDetail(st, dish, a.getAsString()));
                    }
                }
                if (details.size() > 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("itemId", itemId);
                    item.add("allergens", details);
                    items.add(item);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("companyId", r.longParam("companyId"));
            o.add("items", items);
            return o;
        });
    }

    private static JsonObject period(Store st, CanteenServer.Req r) {
        JsonObject period = st.seededPeriod(r.longParam("periodPlanId"));
        if (period == null || period.get("hallId").getAsLong() != r.longParam("hallId")) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such period");
        }
        return period;
    }

    private static JsonObject dishOf(Store st, JsonObject period, long itemId) {
        for (JsonElement id : period.getAsJsonArray("dishes")) {
            if (id.getAsLong() == itemId) {
                return st.find("dishes", "itemId", itemId);
            }
        }
        throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such dish in this period");
    }

    /** A material's id: its place among all the seeded material names, from 1. */
    private static long materialId(Store st, String name) {
        TreeSet<String> all = new TreeSet<>();
        for (JsonElement d : st.list("dishes")) {
            for (JsonElement m : d.getAsJsonObject().getAsJsonArray("materials")) {
                all.add(m.getAsString());
            }
        }
        return all.headSet(name).size() + 1;
    }

    /** AllergenDetail: the allergen with those of the dish's materials that carry it. */
    private static JsonObject allergenDetail(Store st, JsonObject dish, String allergen) {
        JsonObject seeded = st.find("allergens", "allergenName", allergen);
        JsonArray materials = new JsonArray();
        for (JsonElement name : dish.getAsJsonArray("materials")) {
            if (seeded != null && seeded.getAsJsonArray("materials").contains(name)) {
                JsonObject m = new JsonObject();
                m.addProperty("materialId", materialId(st, name.getAsString()));
                m.addProperty("materialName", name.getAsString());
                m.addProperty("countDesc", "");
                m.addProperty("weightDesc", dish.get("weight").getAsInt() / dish.getAsJsonArray("materials").size() + "g");
                materials.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("allergenName", allergen);
        o.add("materials", materials);
        return o;
    }
}
