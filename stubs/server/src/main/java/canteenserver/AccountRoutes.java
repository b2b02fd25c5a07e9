package canteenserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the canteen server's calls for creating accounts: activate, company info, binding, register.
 * Passwords and activation codes are kept in the form the app sends them (EncryptionUtil's MD5 hex).
 */
class AccountRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;

        // An employee the company seeded (employee number and activation code) claims the account.
        s.route("POST", "/v1/smartdevice/activate", true, r -> {
            JsonObject p = r.json();
            JsonObject company = p.has("companyCode") ? st.find("companies", "companyCode", p.get("companyCode").getAsString()) : null;
            if (company == null) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Unknown company");
            }
            JsonObject user = null;
            for (JsonElement e : st.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("companyId").getAsLong() == company.get("companyId").getAsLong()
                        && p.has("employeeNo") && u.has("employeeNo") && u.get("employeeNo").getAsString().equals(p.get("employeeNo").getAsString())) {
                    user = u;
                }
            }
            if (user == null) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "No such employee");
            }
            if (!user.has("activationCode") || !p.has("activationCode")
                    || !user.get("activationCode").getAsString().equals(p.get("activationCode").getAsString())) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Wrong initial password");
            }
            user.addProperty("activated", true);
            JsonObject o = new JsonObject();
            o.add("companyName", company.get("companyName"));
            o.add("userId", user.get("userId"));
            o.add("userName", user.get("userName"));
            return o;
        });

        s.route("GET", "/v2/smartdevice/company/{companyId}", true, r -> {
            JsonObject c = st.company(r.longParam("companyId"));
            JsonObject o = new JsonObject();
            o.addProperty("allowSignUp", c.has("allowRegister") && c.get("allowRegister").getAsBoolean() ? 1 : 0);
            o.add("companyCode", c.get("companyCode"));
            o.add("companyId", c.get("companyId"));
            o.add("companyName", c.get("companyName"));
            return o;
        });

        // An activated account gets its phone number and password.
        s.route("POST", "/v2/smartdevice/user/binding", true, r -> {
            JsonObject p = r.json();
            JsonObject user = st.find("users", "userId", p.get("userId").getAsLong());
            if (user == null || !user.has("activated")) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Account not activated");
            }
            String phone = p.get("phoneNumber").getAsString();
            checkPhoneFree(st, phone, user);
            user.addProperty("phoneNumber", phone);
            user.add("password", p.get("password"));
            return st.userInfo(user);
        });

        s.route("POST", "/v2/smartdevice/company/{companyId}/user", true, r -> {
            JsonObject c = st.company(r.longParam("companyId"));
            if (!c.has("allowRegister") || !c.get("allowRegister").getAsBoolean()) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Sign-up is not open for this company");
            }
            JsonObject p = r.json();
            checkPhoneFree(st, p.get("phoneNumber").getAsString(), null);
            long id = 2500;
            for (JsonElement e : st.list("users")) {
                id = Math.max(id, e.getAsJsonObject().get("userId").getAsLong() + 1);
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", id);
            user.add("companyId", c.get("companyId"));
            user.add("phoneNumber", p.get("phoneNumber"));
            user.add("password", p.get("password"));
            user.add("userName", p.get("userName"));
            user.addProperty("sex", 0);
            user.addProperty("needSetup", true);
            user.addProperty("workType", 0);
            user.addProperty("dietPlan", 0);
            user.addProperty("nutritionEnabled", false);
            user.addProperty("preferedHallId", -1);
            user.addProperty("balance", 0);
            st.list("users").add(user);
            return st.userInfo(user);
        });
    }

    private static void checkPhoneFree(Store st, String phone, JsonObject owner) {
        JsonObject other = st.find("users", "phoneNumber", phone);
        if (other != null && other != owner) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "Phone number already in use");
        }
    }
}
