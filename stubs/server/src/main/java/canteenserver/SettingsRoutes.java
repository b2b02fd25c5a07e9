package canteenserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the canteen server's calls for settings, password, feedback, version, log upload, QR code and push:
 * password change, feedback and uploaded logs kept in the store, a user QR string that is new on every request,
 * and the update file the version info points at.
 */
class SettingsRoutes {
    static void register(CanteenServer s) {
        Store st = s.store;

        s.route("POST", "/v1/smartdevice/user/{userId}/info/pwd", false, r -> {
            JsonObject p = r.json();
            if (!p.has("oldPassword") || !r.user.get("password").getAsString().equals(p.get("oldPassword").getAsString())) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Wrong old password");
            }
            r.user.addProperty("password", p.get("newPassword").getAsString());
            return null;
        });

        s.route("POST", "/v1/smartdevice/user/{userId}/feedback", false, r -> {
            JsonObject f = new JsonObject();
            f.add("userId", r.user.get("userId"));
            f.add("content", r.json().get("content"));
            st.list("feedback").add(f);
            return null;
        });

        s.route("POST", "/v1/smartdevice/uploadLog", false, r -> {
            JsonObject log = new JsonObject();
            log.add("userId", r.user.get("userId"));
            log.addProperty("currentVersion", r.str("currentVersion"));
            log.addProperty("clientType", r.longParam("clientType"));
            log.addProperty("content", r.body);
            st.list("logs").add(log);
            return null;
        });

        s.route("GET", "/v2/smartdevice/company/{companyId}/user/{userId}/qr", false, r -> {
            int issued = r.user.has("qrIssued") ? r.user.get("qrIssued").getAsInt() + 1 : 1;
            r.user.addProperty("qrIssued", issued);
            return "QCL-USER-" + r.user.get("userId").getAsLong() + "-" + System.currentTimeMillis() + "-" + issued;
        });

        // the update file the version info's (relative) url names
        s.route("GET", "/download/{name}", true,
                r -> ("canteen app " + st.seed.getAsJsonObject("version").get("version").getAsString())
                        .getBytes(StandardCharsets.UTF_8));
    }
}
