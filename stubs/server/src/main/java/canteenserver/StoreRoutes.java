/*
 * Attaches handlers for the store's GET and POST paths to the CanteenServer, each reading the
 * shared Store seed lists filtered to the requesting user's company or user id. The handlers call
 * item() and detail() to shape items, and detail() asks bought() to count units from the stored
 * orders. So every order that the orders path appends changes the buyCount and saleCount later
 * calls report. Both fillOrder and orders turn the posted items into lines and pass them to
 * price(). Orders then refuses if any line dropped out or the recomputed totalPrice differs from
 * the posted one, and only then stores the order under the next id above every stored one,
 * starting at 8000. The contact paths append to or edit the seeded contacts list in place.
 */
package canteenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the canteen server's calls for the convenience store ("clean vegetables"): items
 * and their promotions, the basket's prices, fill-order totals with the acts applied, contacts,
 * pickup halls and times, and the store's orders (orderType 4, ids from 8000 up).
 *
 * Act rules as the app reads them: an item act (MarketAct) sells at marketActPrice while the
 * user's earlier purchases under it plus this count stay within buyLimit and all sales plus this
 * count within saleLimit; an order act of kind 500030 (MarketOrderAct) takes discountAmount off
 * once the items sent with it reach leastPrice at their real prices. totalPrice is what is paid.
 */
class StoreRoutes {
    static final int CV_ORDER = 4;
    static final int FIRST_ORDER_ID = 8000;

    static void register(CanteenServer s) {
        Store st = s.store;

        s.route("GET", "/v2/smartdevice/cleanVegetables/getBanners", false, r -> {
            JsonObject o = new JsonObject();
            o.add("advList", banners(st, r));
            return o;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/getBannersAndActivities", false, r -> {
            JsonObject o = new JsonObject();
            o.add("advList", banners(st, r));
            JsonArray acts = new JsonArray();
            for (JsonObject a : st.ofCompany("storeActivities", r.user)) {
                JsonObject i = new JsonObject();
                i.add("id", a.get("id"));
                i.add("title", a.get("title"));
                i.add("smallPic", a.get("smallPic"));
                acts.add(i);
            }
            o.add("activityList", acts);
            return o;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/getActivity", false, r -> {
            JsonObject act = null;
            for (JsonObject a : st.ofCompany("storeActivities", r.user)) {
                if (a.get("id").getAsLong() == r.longParam("activityId")) {
                    act = a;
                }
            }
            if (act == null) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such activity");
            }
            JsonArray tags = new JsonArray();
            for (JsonElement t : act.getAsJsonArray("tags")) {
                JsonObject tag = new JsonObject();
                tag.add("tagId", t.getAsJsonObject().get("tagId"));
                tag.add("tagName", t.getAsJsonObject().get("tagName"));
                JsonArray items = new JsonArray();
                for (JsonElement id : t.getAsJsonObject().getAsJsonArray("items")) {
                    items.add(detail(st, r.user, item(st, r.user, id.getAsLong())));
                }
                tag.add("itemList", items);
                tags.add(tag);
            }
            JsonObject o = new JsonObject();
            o.add("header", act.get("header"));
            o.add("tagItemList", tags);
            return o;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/itemList", false, r -> {
            List<JsonObject> items = st.ofCompany("storeItems", r.user);
            items.sort((a, b) -> a.get("categoryId").getAsInt() != b.get("categoryId").getAsInt()
                    ? a.get("categoryId").getAsInt() - b.get("categoryId").getAsInt()
                    : a.get("itemId").getAsInt() - b.get("itemId").getAsInt());
            int pageNo = Math.max(1, (int) r.longParam("pageNo"));
            int pageSize = Math.max(1, (int) r.longParam("pageSize"));
            JsonArray cates = new JsonArray();
            JsonObject cate = null;
            for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
                JsonObject item = items.get(i);
                if (cate == null || cate.get("categoryId").getAsLong() != item.get("categoryId").getAsLong()) {
                    cate = new JsonObject();
                    cate.add("categoryId", item.get("categoryId"));
                    cate.add("categoryName", st.find("storeCategories", "categoryId", item.get("categoryId").getAsLong()).get("categoryName"));
                    cate.add("itemList", new JsonArray());
                    cates.add(cate);
                }
                cate.getAsJsonArray("itemList").add(detail(st, r.user, item));
            }
            JsonObject o = new JsonObject();
            o.add("categoryList", cates);
            o.addProperty("pageNo", pageNo);
            o.addProperty("pageSize", pageSize);
            o.addProperty("pageCount", (items.size() + pageSize - 1) / pageSize);
            return o;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/itemDetail", false, r -> {
            JsonObject item = item(st, r.user, r.longParam("itemId"));
            if (item == null) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "no such item");
            }
            return detail(st, r.user, item);
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/shopingCart", false, r -> {
            JsonArray out = new JsonArray();
            String ids = r.str("itemIdList");
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                JsonObject item = item(st, r.user, Long.parseLong(id.trim()));
                if (item != null) {
                    out.add(detail(st, r.user, item));
                }
            }
            return out;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/queryPeriods", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("companyId", r.longParam("companyId"));
            o.add("allPeriods", st.periods(r.user.get("companyId").getAsLong(), "cvPeriods"));
            return o;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/getGoodsTime", false, r -> {
            JsonObject o = new JsonObject();
            o.add("periodList", goodsTimes(st, r.user, -1));
            return o;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/getHallLoc", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("halls")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("companyId").getAsLong() != r.user.get("companyId").getAsLong()) {
                    continue;
                }
                JsonObject hall = new JsonObject();
                hall.add("hallName", h.get("hallName"));
                hall.add("hallId", h.get("hallId"));
                JsonObject addr = st.find("hallAddresses", "hallId", h.get("hallId").getAsLong());
                hall.addProperty("address", addr == null ? "" : addr.get("address").getAsString());
                hall.add("periodList", goodsTimes(st, r.user, h.get("hallId").getAsLong()));
                out.add(hall);
            }
            return out;
        });

        s.route("GET", "/v2/smartdevice/cleanVegetables/getLinkWay", false, r -> {
            JsonObject mine = null;
            for (JsonElement e : st.list("contacts")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == r.user.get("userId").getAsLong()) {
                    mine = e.getAsJsonObject();
                }
            }
            return mine == null ? JsonNull.INSTANCE : contact(mine);
        });

        s.route("POST", "/v2/smartdevice/cleanVegetables/addLinkWay", false, r -> {
            checkContact(r);
            JsonObject c = new JsonObject();
            long max = 0;
            for (JsonElement e : st.list("contacts")) {
                max = Math.max(max, e.getAsJsonObject().get("contactId").getAsLong());
            }
            c.addProperty("contactId", max + 1);
            c.add("userId", r.user.get("userId"));
            c.addProperty("contactName", r.str("contactName"));
            c.addProperty("contactPhone", r.str("contactPhone"));
            st.list("contacts").add(c);
            return contact(c);
        });

        s.route("POST", "/v2/smartdevice/cleanVegetables/modifyLinkWay", false, r -> {
            checkContact(r);
            JsonObject c = ownContact(st, r.user, r.longParam("contactId"));
            c.addProperty("contactName", r.str("contactName"));
            c.addProperty("contactPhone", r.str("contactPhone"));
            return contact(c);
        });

        s.route("POST", "/v2/smartdevice/cleanVegetables/fillOrder", false, r -> {
            JsonObject p = r.json();
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("itemList")) {
                JsonObject i = e.getAsJsonObject();
                lines.add(line(i.get("itemId").getAsLong(), i.get("marketActDetailId").getAsLong(),
                        i.get("marketOrderActDetailId").getAsLong(), i.get("count").getAsInt()));
            }
            return price(st, r.user, lines);
        });

        s.route("POST", "/v2/smartdevice/cleanVegetables/orders", false, r -> {
            JsonObject p = r.json();
            JsonArray itemList = p.getAsJsonArray("itemList");
            if (itemList == null || itemList.size() == 0) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "The order has no goods");
            }
            JsonObject contact = ownContact(st, r.user, p.get("contactId").getAsLong());
            JsonObject period = null;
            for (JsonElement e : st.periods(r.user.get("companyId").getAsLong(), "cvPeriods")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("periodPlanId").getAsLong() == p.get("periodPlanId").getAsLong()
                        && o.get("hallId").getAsLong() == p.get("hallId").getAsLong()) {
                    period = o;
                }
            }
            if (period == null || period.get("stopOrderTime").getAsLong() < System.currentTimeMillis()) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "This pickup time can no longer be ordered");
            }
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : itemList) {
                JsonObject i = e.getAsJsonObject();
                lines.add(line(i.get("itemId").getAsLong(), i.get("marketActId").getAsLong(),
                        i.get("marketOrderActDetailId").getAsLong(), i.get("itemCount").getAsInt()));
            }
            JsonObject priced = price(st, r.user, lines);
            if (priced.getAsJsonArray("itemList").size() != lines.size()
                    || priced.get("totalPrice").getAsLong() != p.get("totalPrice").getAsLong()) {
                throw new CanteenServer.Refusal(CanteenServer.FAILED, "Prices have changed, please confirm the order again");
            }
            long orderId = FIRST_ORDER_ID;
            for (JsonElement e : st.list("orders")) {
                orderId = Math.max(orderId, e.getAsJsonObject().get("orderId").getAsLong() + 1);
            }
            JsonArray dishes = new JsonArray();
            for (JsonElement e : priced.getAsJsonArray("itemList")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.add("dishId", i.get("itemId"));
                d.add("dishName", i.get("itemName"));
                d.add("smallImageUrl", item(st, r.user, i.get("itemId").getAsLong()).get("smallPic"));
                d.add("count", i.get("count"));
                d.addProperty("canBeMarked", false);
                d.add("originPrice", i.get("salePrice"));
                d.add("currentPrice", i.get("realPrice"));
                d.addProperty("subtotalPrice", i.get("realPrice").getAsLong() * i.get("count").getAsInt());
                d.add("marketActId", i.get("marketActId"));
                d.add("marketOrderActDetailId", i.get("marketOrderActDetailId"));
                dishes.add(d);
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("orderNo", "CV" + orderId);
            order.add("periodPlanId", period.get("periodPlanId"));
            order.addProperty("orderDate", System.currentTimeMillis());
            order.add("consumeDate", period.get("date"));
            order.addProperty("remark", "");
            order.addProperty("orderType", CV_ORDER);
            order.add("totalPrice", priced.get("totalPrice"));
            order.addProperty("orderStatus", "NEW_CREATED");
            order.addProperty("payStatus", "NOPAY");
            order.addProperty("payType", "");
            order.add("dishes", dishes);
            order.add("hallId", period.get("hallId"));
            order.add("hallName", period.get("hallName"));
            order.add("periodName", period.get("periodName"));
            order.add("stopCancelTime", period.get("stopCancelTime"));
            order.add("stopOrderTime", period.get("stopOrderTime"));
            order.addProperty("canBeModified", false);
            order.addProperty("canBeMarked", false);
            order.addProperty("stopPayTime", 0);
            order.add("userId", r.user.get("userId"));
            order.add("contactId", contact.get("contactId"));
            st.list("orders").add(order);
            return orderId;
        });
    }

    private static JsonArray banners(Store st, CanteenServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : st.ofCompany("storeBanners", r.user)) {
            JsonObject o = Store.copy(b);
            o.remove("companyId");
            out.add(o);
        }
        return out;
    }

    /** The seeded store item of the user's company, or null. */
    private static JsonObject item(Store st, JsonObject user, long itemId) {
        JsonObject item = st.find("storeItems", "itemId", itemId);
        return item == null || item.get("companyId").getAsLong() != user.get("companyId").getAsLong() ? null : item;
    }

    /**
     * The item as the app's ApiItemDetail: its order acts in full, and each act's buyCount (this
     * user's earlier purchases under it) and saleCount (all purchases under it).
     */
    private static JsonObject detail(Store st, JsonObject user, JsonObject item) {
        JsonObject o = Store.copy(item);
        o.remove("companyId");
        for (JsonElement e : o.getAsJsonArray("marketActs")) {
            JsonObject act = e.getAsJsonObject();
            act.addProperty("buyCount", bought(st, user, item.get("itemId").getAsLong(), act.get("marketActId").getAsLong()));
            act.addProperty("saleCount", bought(st, null, item.get("itemId").getAsLong(), act.get("marketActId").getAsLong()));
        }
        JsonArray orderActs = new JsonArray();
        for (JsonElement id : item.getAsJsonArray("marketOrderActs")) {
            orderActs.add(st.find("storeOrderActs", "marketActId", id.getAsLong()));
        }
        o.add("marketOrderActs", orderActs);
        return o;
    }

    /** Units of the item bought under the act in store orders not canceled (by the user, or by all when null). */
    private static int bought(Store st, JsonObject user, long itemId, long actId) {
        int n = 0;
        for (JsonElement e : st.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("orderType").getAsInt() != CV_ORDER || "CANCELED".equals(order.get("orderStatus").getAsString())
                    || user != null && order.get("userId").getAsLong() != user.get("userId").getAsLong()) {
                continue;
            }
            for (JsonElement d : order.getAsJsonArray("dishes")) {
                JsonObject dish = d.getAsJsonObject();
                if (dish.get("dishId").getAsLong() == itemId && dish.has("marketActId") && dish.get("marketActId").getAsLong() == actId) {
                    n += dish.get("count").getAsInt();
                }
            }
        }
        return n;
    }

    private static JsonObject line(long itemId, long actId, long orderActId, int count) {
        JsonObject l = new JsonObject();
        l.addProperty("itemId", itemId);
        l.addProperty("actId", actId);
        l.addProperty("orderActId", orderActId);
        l.addProperty("count", count);
        return l;
    }

    /**
     * Prices the lines as the app's ApiFillOrder. Items gone or disabled drop out; an item act
     * applies within its limits (otherwise the line is marked invalid with a message and sells at
     * actualPrice); each order act sent with its items applies once their real total reaches
     * leastPrice. totalPrice is the sum of real prices less the valid order-act discounts.
     */
    static JsonObject price(Store st, JsonObject user, List<JsonObject> lines) {
        JsonArray items = new JsonArray();
        Map<Long, List<JsonObject>> groups = new LinkedHashMap<>();
        long total = 0;
        boolean allValid = true;
        for (JsonObject l : lines) {
            JsonObject item = item(st, user, l.get("itemId").getAsLong());
            int count = l.get("count").getAsInt();
            if (item == null || item.get("itemStatus").getAsInt() != 1 || count <= 0) {
                continue;
            }
            JsonObject fi = new JsonObject();
            fi.add("itemId", item.get("itemId"));
            fi.addProperty("count", count);
            fi.add("itemName", item.get("itemName"));
            long real = item.get("actualPrice").getAsLong();
            fi.addProperty("salePrice", real);
            fi.addProperty("marketActId", 0);
            fi.addProperty("activityValid", 0);
            fi.addProperty("activityMsg", "");
            fi.addProperty("marketActTag", "");
            long actId = l.get("actId").getAsLong();
            if (actId > 0) {
                JsonObject act = null;
                for (JsonElement a : detail(st, user, item).getAsJsonArray("marketActs")) {
                    if (a.getAsJsonObject().get("marketActId").getAsLong() == actId) {
                        act = a.getAsJsonObject();
                    }
                }
                String msg = act == null ? " : the offer has ended"
                        : act.get("buyLimit").getAsInt() > 0 && act.get("buyCount").getAsInt() + count > act.get("buyLimit").getAsInt()
                        ? " : more than " + act.get("buyLimit").getAsInt() + " a person, sold at the normal price"
                        : act.get("saleLimit").getAsInt() > 0 && act.get("saleCount").getAsInt() + count > act.get("saleLimit").getAsInt()
                        ? " : the offer is sold out, sold at the normal price" : null;
                if (msg != null) {
                    fi.addProperty("activityValid", 2);
                    fi.addProperty("activityMsg", msg);
                    allValid = false;
                } else {
                    if (act.get("marketActPrice").getAsInt() > 0) {
                        real = act.get("marketActPrice").getAsLong();
                    }
                    fi.addProperty("marketActId", actId);
                    fi.addProperty("activityValid", 1);
                    fi.add("marketActTag", act.get("marketActTag"));
                }
            }
            fi.addProperty("realPrice", real);
            fi.addProperty("marketOrderActDetailId", 0);
            total += real * count;
            long orderActId = l.get("orderActId").getAsLong();
            for (JsonElement id : item.getAsJsonArray("marketOrderActs")) {
                if (orderActId > 0 && id.getAsLong() == orderActId) {
                    groups.computeIfAbsent(orderActId, k -> new ArrayList<>()).add(fi);
                }
            }
            items.add(fi);
        }
        JsonArray orderActs = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> g : groups.entrySet()) {
            JsonObject act = st.find("storeOrderActs", "marketActId", g.getKey());
            long sum = 0;
            for (JsonObject fi : g.getValue()) {
                sum += fi.get("realPrice").getAsLong() * fi.get("count").getAsInt();
            }
            long now = System.currentTimeMillis();
            boolean valid = sum >= act.get("leastPrice").getAsLong()
                    && act.get("marketActStartTime").getAsLong() <= now && now <= act.get("marketActEndTime").getAsLong();
            JsonObject a = new JsonObject();
            a.addProperty("marketOrderActDetailId", g.getKey());
            a.addProperty("discountAmount", valid ? act.get("discountAmount").getAsLong() : 0);
            a.addProperty("marketOrderActivityMsg", valid ? "" : act.get("marketActTag").getAsString() + " : the order does not reach " + act.get("leastPrice").getAsLong());
            a.add("marketOrderActRule", act.get("marketActRule"));
            a.add("marketOrderActTag", act.get("marketActTag"));
            a.addProperty("marketOrderActValid", valid ? 1 : 0);
            orderActs.add(a);
            if (valid) {
                total -= act.get("discountAmount").getAsLong();
                for (JsonObject fi : g.getValue()) {
                    fi.addProperty("marketOrderActDetailId", g.getKey());
                }
            } else {
                allValid = false;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalPrice", total);
        o.addProperty("packagePrice", 0);
        o.addProperty("realPackagePrice", 0);
        o.addProperty("allActivityValid", allValid ? 1 : 0);
        o.add("itemList", items);
        o.add("extraFees", new JsonArray());
        o.add("marketOrderActivityList", orderActs);
        return o;
    }

    /**
     * The store's pickup times as the app's TakeGoodsTime, from the CV periods still open for
     * orders; hallId -1 for every hall.
     */
    private static JsonArray goodsTimes(Store st, JsonObject user, long hallId) {
        JsonArray out = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        for (JsonElement e : st.periods(user.get("companyId").getAsLong(), "cvPeriods")) {
            JsonObject p = e.getAsJsonObject();
            if ((hallId != -1 && p.get("hallId").getAsLong() != hallId) || p.get("stopOrderTime").getAsLong() < System.currentTimeMillis()) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.add("periodPlanId", p.get("periodPlanId"));
            t.add("beginTime", p.get("periodStartTime"));
            t.add("endTime", p.get("periodEndTime"));
            t.addProperty("periodDate", Long.parseLong(day.format(new Date(p.get("date").getAsLong()))));
            out.add(t);
        }
        return out;
    }

    private static void checkContact(CanteenServer.Req r) {
        if (r.str("contactName") == null || r.str("contactName").trim().isEmpty()
                || r.str("contactPhone") == null || r.str("contactPhone").trim().isEmpty()) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "Please give a contact name and phone");
        }
    }

    private static JsonObject ownContact(Store st, JsonObject user, long contactId) {
        JsonObject c = st.find("contacts", "contactId", contactId);
        if (c == null || c.get("userId").getAsLong() != user.get("userId").getAsLong()) {
            throw new CanteenServer.Refusal(CanteenServer.FAILED, "Please add a contact");
        }
        return c;
    }

    private static JsonObject contact(JsonObject c) {
        JsonObject o = Store.copy(c);
        o.remove("userId");
        return o;
    }
}
