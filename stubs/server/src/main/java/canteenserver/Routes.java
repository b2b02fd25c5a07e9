package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the canteen server's calls: the paths and shapes of the app's CafeteriaClient, each
 * doing its work on the Store.
 */
class Routes {
    static void register(CanteenServer s) {
        Store st = s.store;
        AccountRoutes.register(s);
        MenuRoutes.register(s);
        OrderingRoutes.register(s);
        PayRoutes.register(s);
        RecordsRoutes.register(s);
        NutritionRoutes.register(s);
        SettingsRoutes.register(s);
        StoreRoutes.register(s);

        s.route("GET", "/v1/queryCurrentTime", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis());
            return o;
        });

        s.route("POST", "/v2/smartdevice/login", true, r -> {
            JsonObject p = r.json();
            JsonObject user = p.has("phoneNumber") ? st.find("users", "phoneNumber", p.get("phoneNumber").getAsString()) : null;
            if (user == null || !p.has("password") || !user.get("password").getAsString().equals(p.get("password").getAsString())) {
                throw new CanteenServer.Refusal(CanteenServer.AUTHOR_FAILED, "Wrong account or password");
            }
            JsonObject info = st.userInfo(user);
            info.addProperty("token", st.issueToken(user));
            return info;
        });

        s.route("GET", "/v2/smartdevice/queryFeatures", false, r -> {
            JsonObject o = new JsonObject();
            o.add("features", st.company(r.longParam("companyId")).get("features"));
            return o;
        });

        s.route("GET", "/v1/smartdevice/company/{companyId}/currencyset", false,
                r -> st.company(r.longParam("companyId")).get("currencySet"));

        s.route("GET", "/v2/smartdevice/queryPeriods", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("companyId", r.longParam("companyId"));
            o.add("allPeriods", st.periods(r.longParam("companyId"), "periods"));
            return o;
        });

        s.route("GET", "/v1/smartdevice/company/{companyId}/user/{userId}/halls/payTypes", false, r -> {
            JsonObject o = new JsonObject();
            JsonArray all = new JsonArray();
            for (JsonElement e : st.list("halls")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("companyId").getAsLong() == r.longParam("companyId")) {
                    JsonObject i = new JsonObject();
                    i.add("hallId", h.get("hallId"));
                    i.add("supportPayTypes", h.get("payTypes"));
                    all.add(i);
                }
            }
            o.addProperty("companyId", r.longParam("companyId"));
            o.add("all", all);
            return o;
        });

        s.route("GET", "/v1/smartdevice/company/{companyId}/user/{userId}/push/channels", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("companyId", r.longParam("companyId"));
            o.add("channels", st.company(r.longParam("companyId")).get("pushChannels"));
            return o;
        });

        s.route("POST", "/v1/smartdevice/canteen/company/{companyId}/user/{userId}/pushRegisterInfo", false, r -> {
            r.user.add("pushRegisterInfo", r.json());
            return null;
        });

        s.route("POST", "/v2/smartdevice/company/{companyId}/user/{userId}/version", false, r -> {
            JsonObject seeded = st.seed.getAsJsonObject("version");
            String current = r.json().has("currentVersion") ? r.json().get("currentVersion").getAsString() : "";
            JsonObject o = Store.copy(seeded);
            boolean newer = compareVersions(seeded.get("version").getAsString(), current) > 0;
            o.addProperty("needUpdate", newer);
            o.addProperty("forceUpdate", newer && seeded.get("forceUpdate").getAsBoolean());
            if (!seeded.get("url").getAsString().contains("://")) {
                // a relative url names a file on this server
                o.addProperty("url", s.url() + seeded.get("url").getAsString());
            }
            return o;
        });

        s.route("GET", "/v2/smartdevice/company/{companyId}/user/{userId}/advertises", false, r -> {
            JsonObject o = new JsonObject();
            o.add("advList", st.list("banners"));
            return o;
        });

        s.route("GET", "/v1/smartdevice/canteen/company/{companyId}/user/{userId}/others", false, r -> {
            JsonObject o = new JsonObject();
            JsonArray others = new JsonArray();
            for (JsonObject u : st.ofCompany("users", r.user)) {
                if (u != r.user) {
                    JsonObject other = new JsonObject();
                    other.add("userId", u.get("userId"));
                    other.add("userName", u.get("userName"));
                    others.add(other);
                }
            }
            o.add("others", others);
            return o;
        });

        s.route("GET", "/v2/smartdevice/canteen/company/{companyId}/user/{userId}/orders", false, r -> {
            List<String> statuses = Arrays.asList(r.str("statusCodeList") == null ? new String[0] : r.str("statusCodeList").split(","));
            JsonArray mine = new JsonArray();
            for (JsonElement e : st.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("userId").getAsLong() == r.user.get("userId").getAsLong()
                        && (r.str("statusCodeList") == null || r.str("statusCodeList").isEmpty()
                        || statuses.contains(order.get("orderStatus").getAsString()))) {
                    mine.add(order);
                }
            }
            int pageNo = (int) r.longParam("pageNo");
            int pageSize = (int) r.longParam("pageSize");
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
                page.add(mine.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("orders", page);
            o.addProperty("totalCount", mine.size());
            o.addProperty("pageNo", pageNo);
            o.addProperty("pageSize", pageSize);
            return o;
        });
    }

    /** Compares dotted version names part by part as numbers. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
