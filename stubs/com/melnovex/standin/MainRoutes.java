/*
 * Stand-in server: the main screen's paths. WT_TRUCK_GW: home data (truck/index) computed from the
 * signed-in driver's waybills, repair orders (under "car"), truck checks and finance state, and
 * the finance grant apply. TGM host: the new waybill count and taking a waybill. MESSAGE_CENTER:
 * categories, notices, records with read and deleted state per user, unread total, mark read,
 * delete. State under "waybills", "ads", "finance" and "messageCentre".
 */
package com.melnovex.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register(StandInServer s) {
        s.route("truck/index.html", MainRoutes::homeData);
        s.route("finance/grantApply.html", MainRoutes::grantApply);
        s.route("ad/picture.png", MainRoutes::adPicture);
        s.route("waybill/newCount.html", call -> StandInServer.ok(poolWaybills(call).size()));
        s.route("waybill/receive.html", MainRoutes::receiveWaybill);
        s.route("msgcenter/categories.html", MainRoutes::categories);
        s.route("msgcenter/notices.html", MainRoutes::notices);
        s.route("msgcenter/unreadCount.html", MainRoutes::unreadCount);
        s.route("msgcenter/records.html", MainRoutes::records);
        s.route("msgcenter/record/detail.html", MainRoutes::recordDetail);
        s.route("msgcenter/records/read.html", MainRoutes::markRead);
        s.route("msgcenter/records/delete.html", MainRoutes::delete);
    }

    private static int userId(Call call) {
        return call.user().getIntValue("userId");
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : array) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private static List<JSONObject> waybills(Call call) {
        return list(call.server.data.getJSONArray("waybills"));
    }

    /** Waybills no driver has taken yet. */
    private static List<JSONObject> poolWaybills(Call call) {
        call.user();
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject w : waybills(call)) {
            if (w.getInteger("driverId") == null) {
                pool.add(w);
            }
        }
        return pool;
    }

    /** Each driver's income: the freight of his finished waybills. */
    private static Map<Integer, Double> incomes(Call call) {
        Map<Integer, Double> incomes = new HashMap<>();
        for (JSONObject w : waybills(call)) {
            if (w.getInteger("driverId") != null && w.getString("finishDate") != null) {
                incomes.merge(w.getInteger("driverId"), w.getDoubleValue("show4DriverFreight"), Double::sum);
            }
        }
        return incomes;
    }

    /** GET [finance=true]: {waybillInfos | yesterdayIncome, tdOrderses, income, ads, finance, hasTruckError}. */
    private static Object homeData(Call call) {
        int userId = userId(call);
        JSONObject data = new JSONObject(true);
        JSONArray infos = new JSONArray();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        int finishedYesterday = 0;
        for (JSONObject w : waybills(call)) {
            if (w.getIntValue("driverId") != userId) {
                continue;
            }
            if (w.getString("finishDate") == null) {
                JSONObject waybill = new JSONObject(true);
                for (String key : new String[]{"waybillId", "waybillNo", "planDeliveryTime", "statusViewText",
                        "show4DriverFreight", "afterTaxFreight", "estimateFreight"}) {
                    waybill.put(key, w.get(key));
                }
                JSONObject info = new JSONObject(true);
                info.put("waybill", waybill);
                info.put("truckCustomer", new JSONObject().fluentPut("nickname", w.getString("customer")));
                info.put("truckRequire", new JSONObject().fluentPut("taxRateId", w.getIntValue("taxRateId")));
                infos.add(info);
            } else if (w.getString("finishDate").equals(yesterday)) {
                finishedYesterday++;
            }
        }
        if (infos.isEmpty()) {
            data.put("yesterdayIncome", new JSONObject(true).fluentPut("yesterdayWaybillTotal", finishedYesterday)
                    .fluentPut("poolCount", poolWaybills(call).size()));
        } else {
            data.put("waybillInfos", infos);
        }
        JSONArray orders = new JSONArray();
        for (JSONObject o : list(call.server.data.getJSONObject("car").getJSONArray("repairOrders"))) {
            int status = o.getIntValue("status");
            if (o.getIntValue("userId") == userId && status != 16 && status != 17 && status != 18) {
                orders.add(new JSONObject(true).fluentPut("orderNumber", o.get("orderNumber"))
                        .fluentPut("serviceDate", o.get("serviceDate")).fluentPut("artificerName", o.get("artificerName"))
                        .fluentPut("statusName", o.get("statusName")));
            }
        }
        data.put("tdOrderses", orders);
        Map<Integer, Double> incomes = incomes(call);
        if (incomes.containsKey(userId)) {
            double own = incomes.get(userId);
            int lower = 0;
            for (double other : incomes.values()) {
                if (other < own) {
                    lower++;
                }
            }
            data.put("income", new JSONObject(true).fluentPut("driverId", userId).fluentPut("statisticsCount", own)
                    .fluentPut("rankPercentage", incomes.size() < 2 ? 0 : lower * 100 / (incomes.size() - 1)));
        }
        data.put("ads", call.server.data.getJSONArray("ads"));
        JSONObject finance = call.server.data.getJSONObject("finance").getJSONObject(String.valueOf(userId));
        if ("true".equals(call.query.get("finance")) && finance != null) {
            data.put("finance", finance);
        }
        data.put("hasTruckError", hasTruckError(call, userId));
        return StandInServer.ok(data);
    }

    /** Whether the newest check of the driver's truck found errors. */
    private static boolean hasTruckError(Call call, int userId) {
        JSONObject car = call.server.data.getJSONObject("car");
        for (JSONObject truck : list(car.getJSONArray("trucks"))) {
            if (truck.getIntValue("userId") == userId) {
                JSONObject newest = null;
                for (JSONObject check : list(car.getJSONArray("checks"))) {
                    if (check.getString("deviceNumber").equals(truck.getString("deviceNumber"))
                            && (newest == null || check.getIntValue("checkId") > newest.getIntValue("checkId"))) {
                        newest = check;
                    }
                }
                return newest != null && !newest.getJSONArray("errors").isEmpty();
            }
        }
        return false;
    }

    /** A finance service not applied for (status 0) becomes applying (1): result true; else false. */
    private static Object grantApply(Call call) {
        JSONObject finance = call.server.data.getJSONObject("finance").getJSONObject(String.valueOf(userId(call)));
        boolean result = finance != null && finance.getIntValue("status") == 0;
        if (result) {
            finance.put("status", 1);
        }
        return StandInServer.ok(new JSONObject().fluentPut("result", result));
    }

    /** An ad's picture: a solid block in the ad's colour (?color=RRGGBB). */
    private static Object adPicture(Call call) throws Exception {
        BufferedImage image = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(Integer.parseInt(call.query.getOrDefault("color", "27AE60"), 16)));
        g.fillRect(0, 0, 64, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** {waybillId, location, deviceNo, deviceType}: a pool waybill becomes the driver's. */
    private static Object receiveWaybill(Call call) {
        int userId = userId(call);
        JSONObject body = call.body();
        for (JSONObject w : waybills(call)) {
            if (w.getIntValue("waybillId") == body.getIntValue("waybillId")) {
                Integer driverId = w.getInteger("driverId");
                if (driverId != null && driverId != userId) {
                    return StandInServer.fail(2, "运单已被接走");
                }
                w.put("driverId", userId);
                w.put("receiveLocation", body.getString("location"));
                w.put("receiveDeviceNo", body.getString("deviceNo"));
                return StandInServer.ok(null);
            }
        }
        return StandInServer.fail(2, "运单不存在");
    }

    // ---- message centre

    private static JSONObject centre(Call call) {
        return call.server.data.getJSONObject("messageCentre");
    }

    /** The categories, only those named in includeApps when it names any. */
    private static List<JSONObject> categoriesOf(Call call, JSONArray includeApps) {
        List<JSONObject> categories = new ArrayList<>();
        for (JSONObject c : list(centre(call).getJSONArray("categories"))) {
            if (includeApps == null || includeApps.isEmpty() || includeApps.contains(c.getString("appSign"))) {
                categories.add(c);
            }
        }
        return categories;
    }

    private static JSONObject categoryBySign(Call call, String appSign) {
        for (JSONObject c : categoriesOf(call, null)) {
            if (c.getString("appSign").equals(appSign)) {
                return c;
            }
        }
        return null;
    }

    /** The records the user sees in a category (receiveUserId 0 = everyone), newest first. */
    private static List<JSONObject> recordsOf(Call call, int userId, int appConfId) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject r : list(centre(call).getJSONArray("records"))) {
            int to = r.getIntValue("receiveUserId");
            if (r.getIntValue("appConfId") == appConfId && (to == 0 || to == userId)
                    && !r.getJSONArray("deletedBy").contains(userId)) {
                records.add(r);
            }
        }
        records.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return records;
    }

    private static boolean isRead(JSONObject record, int userId) {
        return record.getJSONArray("readBy").contains(userId);
    }

    private static int unread(Call call, int userId, JSONObject category) {
        int unread = 0;
        for (JSONObject r : recordsOf(call, userId, category.getIntValue("appConfId"))) {
            if (!isRead(r, userId)) {
                unread++;
            }
        }
        return unread;
    }

    /** A record as the app reads it, with the user's read flag. */
    private static JSONObject message(JSONObject record, int userId) {
        JSONObject m = new JSONObject(true);
        for (String key : new String[]{"recordId", "title", "content", "createTime", "clickLink"}) {
            m.put(key, record.get(key));
        }
        m.put("read", isRead(record, userId));
        return m;
    }

    /** {receiveUserId, filters:{includeApps}}: [{appConfId, appSign, appName, unreadCount}]. */
    private static Object categories(Call call) {
        int userId = userId(call);
        JSONObject filters = call.body().getJSONObject("filters");
        JSONArray result = new JSONArray();
        for (JSONObject c : categoriesOf(call, filters == null ? null : filters.getJSONArray("includeApps"))) {
            JSONObject category = (JSONObject) c.clone();
            category.put("unreadCount", unread(call, userId, c));
            result.add(category);
        }
        return StandInServer.ok(result);
    }

    /** ?userId: {listData: the notices, alertData: the newest unread one}. */
    private static Object notices(Call call) {
        int userId = userId(call);
        JSONObject notice = categoryBySign(call, "NOTICE");
        JSONArray listData = new JSONArray();
        JSONObject alert = null;
        if (notice != null) {
            for (JSONObject r : recordsOf(call, userId, notice.getIntValue("appConfId"))) {
                listData.add(message(r, userId));
                if (alert == null && !isRead(r, userId)) {
                    alert = message(r, userId);
                }
            }
        }
        return StandInServer.ok(new JSONObject(true).fluentPut("listData", listData).fluentPut("alertData", alert));
    }

    /** {userId, includeApps}: {total} unread. */
    private static Object unreadCount(Call call) {
        int userId = userId(call);
        int total = 0;
        for (JSONObject c : categoriesOf(call, call.body().getJSONArray("includeApps"))) {
            total += unread(call, userId, c);
        }
        return StandInServer.ok(new JSONObject().fluentPut("total", total));
    }

    /** ?appConfId, {pageNo, pageSize}: {pageNo, totalPage, results}. */
    private static Object records(Call call) {
        int userId = userId(call);
        JSONObject body = call.body();
        List<JSONObject> records = recordsOf(call, userId, Integer.parseInt(call.query.get("appConfId")));
        int pageSize = Math.max(body.getIntValue("pageSize"), 1);
        int pageNo = Math.max(body.getIntValue("pageNo"), 1);
        JSONArray results = new JSONArray();
        for (JSONObject record : StandInServer.page(records, pageNo, pageSize)) {
            results.add(message(record, userId));
        }
        return StandInServer.ok(new JSONObject(true).fluentPut("pageNo", pageNo)
                .fluentPut("totalPage", (records.size() + pageSize - 1) / pageSize).fluentPut("results", results));
    }

    /** ?recordId: the record, now read by the user. */
    private static Object recordDetail(Call call) {
        int userId = userId(call);
        int recordId = Integer.parseInt(call.query.get("recordId"));
        for (JSONObject r : list(centre(call).getJSONArray("records"))) {
            int to = r.getIntValue("receiveUserId");
            if (r.getIntValue("recordId") == recordId && (to == 0 || to == userId)) {
                if (!isRead(r, userId)) {
                    r.getJSONArray("readBy").add(userId);
                }
                return StandInServer.ok(message(r, userId));
            }
        }
        return StandInServer.fail(2, "消息不存在");
    }

    /** The user's records of the body's category (appSign) named in recordIds, all when none. */
    private static List<JSONObject> selected(Call call, int userId, JSONObject body) {
        JSONObject category = categoryBySign(call, body.getString("appSign"));
        List<JSONObject> selected = new ArrayList<>();
        if (category != null) {
            JSONArray ids = body.getJSONArray("recordIds");
            Set<Integer> wanted = new HashSet<>();
            for (int i = 0; ids != null && i < ids.size(); i++) {
                wanted.add(ids.getIntValue(i));
            }
            for (JSONObject r : recordsOf(call, userId, category.getIntValue("appConfId"))) {
                if (wanted.isEmpty() || wanted.contains(r.getIntValue("recordId"))) {
                    selected.add(r);
                }
            }
        }
        return selected;
    }

    /** {userId, recordIds (none = all), appSign}: marked read for the user. */
    private static Object markRead(Call call) {
        int userId = userId(call);
        for (JSONObject r : selected(call, userId, call.body())) {
            if (!isRead(r, userId)) {
                r.getJSONArray("readBy").add(userId);
            }
        }
        return StandInServer.ok(null);
    }

    /** {recordIds, appSign}: deleted for the user; no ids deletes nothing. */
    private static Object delete(Call call) {
        int userId = userId(call);
        JSONObject body = call.body();
        JSONArray ids = body.getJSONArray("recordIds");
        if (ids == null || ids.isEmpty()) {
            return StandInServer.fail(2, "未选择消息");
        }
        for (JSONObject r : selected(call, userId, body)) {
            r.getJSONArray("deletedBy").add(userId);
        }
        return StandInServer.ok(null);
    }
}
