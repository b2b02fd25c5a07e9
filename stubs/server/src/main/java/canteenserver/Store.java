package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the canteen server's storage: the seed data (seed.json) in memory, with the tokens
 * it has issued. Periods are dated relative to the day the store is made.
 */
public class Store {
    public final JsonObject seed;
    /** Midnight of the day the store was made; periods' dayOffset counts from it. */
    public final long today;
    private final Map<String, JsonObject> tokens = new HashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        today = c.getTimeInMillis();
    }

    /**
     * seed.json with the parts it names merged in: a part's lists are added to the lists of the
     * same name, its other values set.
     */
    public static Store fromSeed() {
        JsonObject seed = load("seed.json");
        for (JsonElement part : seed.getAsJsonArray("parts")) {
            JsonObject more = load(part.getAsString());
            for (Map.Entry<String, JsonElement> e : more == null ? new JsonObject().entrySet() : more.entrySet()) {
                if (e.getValue().isJsonArray() && seed.has(e.getKey())) {
                    seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return new Store(seed);
    }

    private static JsonObject load(String name) {
        InputStream in = Store.class.getResourceAsStream("/canteenserver/" + name);
        return in == null ? null : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The objects of the named list that belong to the user's company. */
    public List<JsonObject> ofCompany(String list, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get("companyId").getAsLong() == user.get("companyId").getAsLong()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first object of the named list whose field has the given value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject find(String list, String field, long value) {
        return find(list, field, String.valueOf(value));
    }

    public JsonObject company(long companyId) {
        JsonObject c = find("companies", "companyId", companyId);
        if (c == null) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "unknown company");
        }
        return c;
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    public JsonObject userByToken(String token) {
        return tokens.get(token);
    }

    /** The user as the app's ApiUserInfo: every field but the stored password and balance. */
    public JsonObject userInfo(JsonObject user) {
        JsonObject info = Store.copy(user);
        info.remove("password");
        info.remove("balance");
        JsonObject company = find("companies", "companyId", user.get("companyId").getAsLong());
        if (company != null) {
            info.addProperty("companyName", company.get("companyName").getAsString());
        }
        return info;
    }

    /**
     * The meal periods of a company as the app's ApiPeriod: each seeded period once for each of its
     * day offsets, with its dates and times made from today; periodPlanId is the seeded id times 100
     * plus the day offset.
     */
    public JsonArray periods(long companyId, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(kind)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject hall = find("halls", "hallId", p.get("hallId").getAsLong());
            if (hall == null || hall.get("companyId").getAsLong() != companyId) {
                continue;
            }
            for (JsonElement d : p.getAsJsonArray("days")) {
                int day = d.getAsInt();
                JsonObject o = Store.copy(p);
                o.remove("days");
                o.remove("dishes");
                long date = today + day * 24L * 3600 * 1000;
                long start = date + minutes(p.get("periodStartTime").getAsInt()) * 60000L;
                o.addProperty("periodPlanId", p.get("periodPlanId").getAsInt() * 100 + day);
                o.addProperty("date", date);
                o.addProperty("hallName", hall.get("hallName").getAsString());
                o.addProperty("stopOrderTime", start - p.get("stopOrderMinutes").getAsInt() * 60000L);
                o.addProperty("stopCancelTime", start - p.get("stopOrderMinutes").getAsInt() * 60000L);
                o.addProperty("alertTime", start - p.get("alertMinutes").getAsInt() * 60000L);
                o.remove("stopOrderMinutes");
                o.remove("alertMinutes");
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return CanteenServer.GSON.fromJson(o, JsonObject.class);
    }

    /** The seeded period (a meal's or a clean-vegetable one) behind a periodPlanId that periods() made. */
    public JsonObject seededPeriod(long periodPlanId) {
        JsonObject meal = find("periods", "periodPlanId", periodPlanId / 100);
        return meal != null ? meal : find("cvPeriods", "periodPlanId", periodPlanId / 100);
    }

    /** Minutes of the day of a time written as hhmm. */
    static int minutes(int hhmm) {
        return hhmm / 100 * 60 + hhmm % 100;
    }
}
