package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the canteen server's calls for nutrition and the user's profile: absorbed nutrition
 * worked out from the dishes of the user's orders, the recommended intake from the user's info,
 * the calorie plan and burned calories the user sets, and the user info the profile commits.
 */
class NutritionRoutes {
    static final long DAY = 24L * 3600 * 1000;
    static final String[] NUTRIENTS = {"calorie", "protein", "fat", "carbohydrates", "dietaryFiber"};

    static void register(CanteenServer s) {
        Store st = s.store;
        datedSeedOrders(st);

        s.route("GET", "/v2/smartdevice/user/{userId}/nutrition/absorbed", false, r -> {
            long day = dayOf(r.longParam("date"));
            JsonObject o = new JsonObject();
            JsonObject total = zero();
            Map<String, JsonObject> periods = new LinkedHashMap<>();
            for (JsonObject order : eatenOrders(st, r.user, day, day + DAY)) {
                String name = order.get("periodName").getAsString();
                if (!periods.containsKey(name)) {
                    JsonObject p = new JsonObject();
                    JsonObject seeded = st.find("periods", "periodName", name);
                    p.addProperty("periodNameId", seeded == null ? 0 : seeded.get("periodNameId").getAsLong());
                    p.addProperty("periodName", name);
                    p.add("nutrition", zero());
                    periods.put(name, p);
                }
                add(periods.get(name).getAsJsonObject("nutrition"), nutrition(st, order));
                add(total, nutrition(st, order));
            }
            JsonArray list = new JsonArray();
            periods.values().forEach(list::add);
            o.addProperty("intake", total.get("calorie").getAsDouble());
            o.addProperty("burned", burned(r.user).has(String.valueOf(day)) ? burned(r.user).get(String.valueOf(day)).getAsInt() : 0);
            o.addProperty("plan", plan(r.user));
            o.add("unit", unit());
            o.add("periods", list);
            return o;
        });

        s.route("GET", "/v2/smartdevice/user/{userId}/nutrition/recommend", false, r -> {
            long day = dayOf(r.longParam("date"));
            JsonObject total = zero();
            for (JsonObject order : eatenOrders(st, r.user, day, day + DAY)) {
                add(total, nutrition(st, order));
            }
            JsonObject reference = reference(r.user);
            JsonObject o = new JsonObject();
            JsonArray over = new JsonArray();
            JsonArray below = new JsonArray();
            for (String n : NUTRIENTS) {
                double v = total.get(n).getAsDouble();
                if (v < reference.getAsJsonObject(n).get("lowerlimit").getAsDouble()) {
                    below.add(new JsonPrimitive(n));
                } else if (v > reference.getAsJsonObject(n).get("upperlimit").getAsDouble()) {
                    over.add(new JsonPrimitive(n));
                }
            }
            o.addProperty("periodName", "Today");
            o.addProperty("desc", "Recommended for the day: " + plan(r.user) + " kcal");
            o.add("overList", over);
            o.add("belowList", below);
            JsonArray materials = new JsonArray();
            if (below.size() > 0) {
                // the materials of the dish richest in the first nutrient that falls short
                JsonObject richest = null;
                for (JsonElement e : st.list("dishes")) {
                    JsonObject d = e.getAsJsonObject();
                    if (richest == null || amount(d, below.get(0).getAsString()) > amount(richest, below.get(0).getAsString())) {
                        richest = d;
                    }
                }
                for (JsonElement m : richest.getAsJsonArray("materials")) {
                    JsonObject material = new JsonObject();
                    material.add("materialName", m);
                    material.addProperty("materialPic", "");
                    materials.add(material);
                }
            }
            o.add("materials", materials);
            return o;
        });

        s.route("GET", "/v2/smartdevice/company/{companyId}/user/{userId}/nutrientIntakeStatistics", false, r -> {
            long start = dayOf(r.longParam("startDate"));
            long end = dayOf(r.longParam("endDate"));
            if (end < start) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "The end date is before the start date");
            }
            JsonArray actual = new JsonArray();
            for (long day = start; day <= end; day = dayOf(day + DAY + 3600000)) {
                JsonObject total = zero();
                boolean ate = false;
                for (JsonObject order : eatenOrders(st, r.user, day, day + DAY)) {
                    add(total, nutrition(st, order));
                    ate = true;
                }
                if (ate) {
                    JsonObject d = new JsonObject();
                    d.addProperty("date", day);
                    d.add("nutrition", total);
                    actual.add(d);
                }
            }
            JsonObject o = new JsonObject();
            o.add("actual", actual);
            o.add("unit", unit());
            o.add("reference", reference(r.user));
            return o;
        });

        s.route("PUT", "/v2/smartdevice/company/{companyId}/user/{userId}/calorie/plan", false, r -> {
            int value = r.json().get("value").getAsInt();
            if (value <= 0) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "The calorie plan must be above zero");
            }
            r.user.addProperty("caloriePlan", value);
            return null;
        });

        s.route("PUT", "/v2/smartdevice/company/{companyId}/user/{userId}/calorie/burned", false, r -> {
            JsonObject body = r.json();
            if (!r.user.has("burnedCalories")) {
                r.user.add("burnedCalories", new JsonObject());
            }
            burned(r.user).addProperty(String.valueOf(dayOf(body.get("date").getAsLong())), body.get("value").getAsInt());
            return null;
        });

        s.route("PUT", "/v2/smartdevice/user/{userId}/info", false, r -> {
            JsonObject body = r.json();
            for (String field : new String[]{"address", "sex", "birthday", "birthdayTimestamp", "height", "weight", "workType", "dietPlan"}) {
                if (body.has(field)) {
                    r.user.add(field, body.get(field));
                }
            }
            r.user.addProperty("needSetup", false);
            return st.userInfo(r.user);
        });

        // The user's own saved addresses, then the company's; the address levels come with the
        // company features (companyAddressInfo).
        s.route("GET", "/v2/smartdevice/company/{companyId}/user/{userId}/deliveryAddress", false, r -> {
            JsonArray list = new JsonArray();
            if (r.user.has("deliveryAddress")) {
                list.addAll(r.user.getAsJsonArray("deliveryAddress"));
            }
            list.addAll(st.company(r.longParam("companyId")).getAsJsonArray("deliveryAddress"));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
    }

    /** The seeded orders of nutrition.json (ids 7000-7999) get their dates from their dayOffset. */
    static void datedSeedOrders(Store st) {
        for (JsonElement e : st.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            long id = order.get("orderId").getAsLong();
            if (id >= 7000 && id < 8000 && order.has("dayOffset")) {
                long day = st.today + order.get("dayOffset").getAsInt() * DAY + 12 * 3600000L;
                order.addProperty("orderDate", day - DAY);
                order.addProperty("consumeDate", day);
                order.remove("dayOffset");
            }
        }
    }

    /** Midnight of the day a time falls on. */
    static long dayOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The user's orders to be eaten in [from, to), cancelled ones left out. */
    static Iterable<JsonObject> eatenOrders(Store st, JsonObject user, long from, long to) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : st.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            long when = order.get("consumeDate").getAsLong();
            if (order.get("userId").getAsLong() == user.get("userId").getAsLong() && when >= from && when < to
                    && !"CANCELED".equals(order.get("orderStatus").getAsString())) {
                out.add(order);
            }
        }
        return out;
    }

    /** An order's nutrition: each seeded dish's nutrition times its count. */
    static JsonObject nutrition(Store st, JsonObject order) {
        JsonObject sum = zero();
        for (JsonElement e : order.getAsJsonArray("dishes")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject dish = st.find("dishes", "itemId", line.get("dishId").getAsLong());
            if (dish != null) {
                for (String n : NUTRIENTS) {
                    sum.addProperty(n, sum.get(n).getAsDouble() + amount(dish, n) * line.get("count").getAsInt());
                }
            }
        }
        return sum;
    }

    /** A dish's amount of the nutrient in whole units; the seed holds hundredths, as the menus show them. */
    static double amount(JsonObject dish, String nutrient) {
        JsonObject n = dish.getAsJsonObject("nutrition");
        return n != null && n.has(nutrient) ? n.get(nutrient).getAsDouble() / 100 : 0;
    }

    static JsonObject zero() {
        JsonObject o = new JsonObject();
        for (String n : NUTRIENTS) {
            o.addProperty(n, 0.0);
        }
        return o;
    }

    static void add(JsonObject to, JsonObject more) {
        for (String n : NUTRIENTS) {
            to.addProperty(n, to.get(n).getAsDouble() + more.get(n).getAsDouble());
        }
    }

    static JsonObject burned(JsonObject user) {
        return user.has("burnedCalories") ? user.getAsJsonObject("burnedCalories") : new JsonObject();
    }

    /**
     * The user's daily calorie plan: the one the user set, else the recommended intake worked out
     * from the user's info (Mifflin-St Jeor with the work strength, and the weight goal: 1 reduce,
     * 3 gain).
     */
    static int plan(JsonObject user) {
        if (user.has("caloriePlan")) {
            return user.get("caloriePlan").getAsInt();
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(user.get("birthdayTimestamp").getAsLong());
        int age = Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR);
        double bmr = 10 * user.get("weight").getAsInt() + 6.25 * user.get("height").getAsInt() - 5 * age
                + (user.get("sex").getAsInt() == 0 ? 5 : -161);
        double[] factors = {1.2, 1.2, 1.375, 1.55, 1.725};
        int work = user.get("workType").getAsInt();
        int goal = user.get("dietPlan").getAsInt();
        return (int) Math.round(bmr * factors[work >= 1 && work <= 4 ? work : 0]) + (goal == 1 ? -300 : goal == 3 ? 300 : 0);
    }

    /** The daily reference standard from the user's plan: energy shares of protein, fat and carbohydrates. */
    static JsonObject reference(JsonObject user) {
        int plan = plan(user);
        JsonObject o = new JsonObject();
        o.add("calorie", standard("kcal", plan, 0.1));
        o.add("protein", standard("g", plan * 0.15 / 4, 0.2));
        o.add("fat", standard("g", plan * 0.25 / 9, 0.2));
        o.add("carbohydrates", standard("g", plan * 0.55 / 4, 0.2));
        o.add("dietaryFiber", standard("g", 25, 0.2));
        return o;
    }

    static JsonObject standard(String unit, double value, double margin) {
        JsonObject o = new JsonObject();
        o.addProperty("unit", unit);
        o.addProperty("standard", Math.round(value));
        o.addProperty("lowerlimit", Math.round(value * (1 - margin)));
        o.addProperty("upperlimit", Math.round(value * (1 + margin)));
        return o;
    }

    static JsonObject unit() {
        JsonObject o = new JsonObject();
        for (String n : NUTRIENTS) {
            o.addProperty(n, n.equals("calorie") ? "kcal" : "g");
        }
        o.addProperty("Vc", "mg");
        o.addProperty("Fe", "mg");
        o.addProperty("Ca", "mg");
        return o;
    }
}
