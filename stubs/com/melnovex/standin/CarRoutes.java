/*
 * Stand-in server: the car paths of the TD_CUSTOMER host (bind state, repair orders) and the
 * WT_TRUCK_GW host (truck, checks, report rows), computed from the state under "car": the
 * drivers' trucks, each truck's checks with their errors, the error types and report items,
 * and the repair orders.
 */
package com.melnovex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarRoutes {
    private CarRoutes() {
    }

    static void register(StandInServer s) {
        s.route("user/customer/app/is/smart/truck", CarRoutes::isSmartTruck);
        s.route("user/customer/app/order/list", CarRoutes::orderList);
        s.route("vehicleinfo/getVehicleByUID.html", CarRoutes::vehicleByUid);
        s.route("truckCheck/getLastCheckRecord.html", CarRoutes::lastCheck);
        s.route("truckCheck/history.html", CarRoutes::history);
        s.route("truckCheck/checkResult.html", CarRoutes::checkResult);
        s.route("truckCheck/getErrorTypeInfoList.html", CarRoutes::errorTypeInfoList);
    }

    private static JSONObject car(Call call) {
        return call.server.data.getJSONObject("car");
    }

    private static JSONObject truckOf(Call call, int userId) {
        for (Object o : car(call).getJSONArray("trucks")) {
            JSONObject truck = (JSONObject) o;
            if (truck.getIntValue("userId") == userId) {
                return truck;
            }
        }
        return null;
    }

    /** The signed-in driver's truck when deviceNumber names it, else null. */
    private static JSONObject ownTruck(Call call, String deviceNumber) {
        JSONObject truck = truckOf(call, call.user().getIntValue("userId"));
        return truck != null && truck.getString("deviceNumber").equals(deviceNumber) ? truck : null;
    }

    /** The truck's checks, newest first. */
    private static List<JSONObject> checksOf(Call call, String deviceNumber) {
        List<JSONObject> checks = new ArrayList<>();
        for (Object o : car(call).getJSONArray("checks")) {
            JSONObject check = (JSONObject) o;
            if (check.getString("deviceNumber").equals(deviceNumber)) {
                checks.add(check);
            }
        }
        checks.sort((a, b) -> b.getIntValue("checkId") - a.getIntValue("checkId"));
        return checks;
    }

    private static String typeName(Call call, int type) {
        for (Object o : car(call).getJSONArray("errorTypes")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("value") == type) {
                return t.getString("name");
            }
        }
        return String.valueOf(type);
    }

    /** A check's errors grouped by type: [{type, spn: "a,b", errInfo: [...]}]. */
    private static JSONArray errorMessage(JSONObject check) {
        Map<Integer, JSONObject> byType = new LinkedHashMap<>();
        for (Object o : check.getJSONArray("errors")) {
            JSONObject error = (JSONObject) o;
            JSONObject category = byType.computeIfAbsent(error.getIntValue("type"), t -> {
                JSONObject c = new JSONObject(true);
                c.put("type", t);
                c.put("spn", "");
                c.put("errInfo", new JSONArray());
                return c;
            });
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"item", "spn", "conclusion", "errCode", "intro", "proposal"}) {
                info.put(key, error.get(key));
            }
            category.getJSONArray("errInfo").add(info);
            String spn = category.getString("spn");
            category.put("spn", spn.isEmpty() ? error.getString("spn") : spn + "," + error.getString("spn"));
        }
        return new JSONArray(new ArrayList<>(byType.values()));
    }

    /** TD_CUSTOMER, no body: {isSmartTruck} for the signed-in driver. */
    private static Object isSmartTruck(Call call) {
        JSONObject truck = truckOf(call, call.user().getIntValue("userId"));
        JSONObject data = new JSONObject(true);
        data.put("isSmartTruck", truck != null && truck.getBooleanValue("isSmartTruck"));
        return StandInServer.ok(data);
    }

    /** TD_CUSTOMER {pageNo, pageSize, filters:{statusList}}: {results:[order]}, newest first. */
    private static Object orderList(Call call) {
        int userId = call.user().getIntValue("userId");
        JSONObject body = call.body();
        JSONObject filters = body.getJSONObject("filters");
        JSONArray statusList = filters == null ? null : filters.getJSONArray("statusList");
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : car(call).getJSONArray("repairOrders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("userId") == userId
                    && (statusList == null || statusList.contains(order.getIntValue("status")))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> b.getString("orderNumber").compareTo(a.getString("orderNumber")));
        JSONObject data = new JSONObject(true);
        data.put("results", StandInServer.page(orders, body.getIntValue("pageNo"), body.getIntValue("pageSize")));
        return StandInServer.ok(data);
    }

    /** WT_TRUCK_GW, body: the user id as a bare number: the driver's truck. */
    private static Object vehicleByUid(Call call) {
        int userId = call.user().getIntValue("userId");
        String raw = new String(call.raw, StandardCharsets.UTF_8).trim();
        JSONObject truck = raw.equals(String.valueOf(userId)) ? truckOf(call, userId) : null;
        if (truck == null) {
            return StandInServer.fail(2, "no truck for user " + raw);
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"brand", "plateNumber", "deviceNumber"}) {
            data.put(key, truck.getString(key));
        }
        return StandInServer.ok(data);
    }

    /** WT_TRUCK_GW, body: the device number as a JSON string, or {carId}: the newest check. */
    private static Object lastCheck(Call call) {
        String raw = new String(call.raw, StandardCharsets.UTF_8).trim();
        String device = raw.startsWith("{") ? call.body().getString("carId")
                : raw.startsWith("\"") ? JSON.parseObject(raw, String.class) : raw;
        if (ownTruck(call, device) == null) {
            return StandInServer.fail(2, "no such truck: " + device);
        }
        List<JSONObject> checks = checksOf(call, device);
        if (checks.isEmpty()) {
            return StandInServer.ok(null);
        }
        JSONObject check = checks.get(0);
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"checkId", "checkTime", "oilConsumption", "totalKilometers"}) {
            data.put(key, check.get(key));
        }
        data.put("truckId", ownTruck(call, device).getString("plateNumber"));
        int errors = check.getJSONArray("errors").size();
        data.put("text", errors == 0 ? "" : errors + "项异常");
        data.put("errorMessage", errorMessage(check));
        return StandInServer.ok(data);
    }

    /** WT_TRUCK_GW {carId, page, pageSize}: {results:[{checkId, checkTime, text:[[type, count]]}]}. */
    private static Object history(Call call) {
        JSONObject body = call.body();
        String device = body.getString("carId");
        if (ownTruck(call, device) == null) {
            return StandInServer.fail(2, "no such truck: " + device);
        }
        JSONArray results = new JSONArray();
        for (JSONObject check : StandInServer.page(checksOf(call, device), body.getIntValue("page"), body.getIntValue("pageSize"))) {
            JSONObject row = new JSONObject(true);
            row.put("checkId", check.get("checkId"));
            row.put("checkTime", check.get("checkTime"));
            JSONArray text = new JSONArray();
            for (Object o : errorMessage(check)) {
                JSONObject category = (JSONObject) o;
                text.add(new JSONArray(List.of(typeName(call, category.getIntValue("type")),
                        category.getJSONArray("errInfo").size())));
            }
            row.put("text", text);
            results.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("results", results);
        return StandInServer.ok(data);
    }

    /** WT_TRUCK_GW {checkId, ...}: one of the driver's checks with all error types and its errors. */
    private static Object checkResult(Call call) {
        int checkId = call.body().getIntValue("checkId");
        JSONObject truck = truckOf(call, call.user().getIntValue("userId"));
        JSONObject check = null;
        for (JSONObject c : truck == null ? new ArrayList<JSONObject>() : checksOf(call, truck.getString("deviceNumber"))) {
            if (c.getIntValue("checkId") == checkId) {
                check = c;
            }
        }
        if (check == null) {
            return StandInServer.fail(2, "no such check: " + checkId);
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"checkId", "checkTime", "oilConsumption", "totalKilometers"}) {
            data.put(key, check.get(key));
        }
        data.put("truckId", truck.getString("plateNumber"));
        data.put("errorType", car(call).getJSONArray("errorTypes"));
        data.put("errorMessage", errorMessage(check));
        return StandInServer.ok(data);
    }

    /** WT_TRUCK_GW {carId, type, spn:[...]}: the type's report rows [{title, hasError}]. */
    private static Object errorTypeInfoList(Call call) {
        JSONObject body = call.body();
        if (ownTruck(call, body.getString("carId")) == null) {
            return StandInServer.fail(2, "no such truck: " + body.getString("carId"));
        }
        JSONArray spns = body.getJSONArray("spn");
        JSONArray rows = new JSONArray();
        for (Object o : car(call).getJSONArray("reportItems")) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("type") == body.getIntValue("type")) {
                JSONObject row = new JSONObject(true);
                row.put("title", item.getString("title"));
                row.put("hasError", spns != null && spns.contains(item.getString("spn")));
                rows.add(row);
            }
        }
        return StandInServer.ok(rows);
    }
}
