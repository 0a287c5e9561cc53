/*
 * Stand-in server: the user centre's paths (account index and info, wallet cashbook, bound cards,
 * withdrawals, truck info, income report, verification update, app upgrade list with its package,
 * image and log uploads). State per driver under "userCentre" keyed by userId, a registered
 * driver's made from "newDriver"; uploads, received logs and upgrades under "userCentre" too.
 */
package com.melnovex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UserRoutes {
    private static final String BASE = "http://localhost:" + StandInServer.PORT + "/";

    private UserRoutes() {
    }

    static void register(StandInServer s) {
        s.route("account/index.html", UserRoutes::accountIndex);
        s.route("account/info.html", UserRoutes::accountInfo);
        s.route("walletCashbook/search.html", call -> page(call, driver(call).getJSONArray("cashbook")));
        s.route("bindCard/search.html", call -> page(call, driver(call).getJSONArray("cards")));
        s.route("drawMoneyApply/apply.html", UserRoutes::withdraw);
        s.route("truck/truckInfo.html", call -> StandInServer.ok(driver(call).getJSONObject("truck")));
        s.route("waybill/report/baseIncomeInfo.html", UserRoutes::income);
        s.route("userVerification/updateVerificationInfo.html", UserRoutes::updateVerification);
        s.route("appupgrade/getAppUpgradeListByType.html", UserRoutes::upgradeList);
        s.route("appupgrade/package.apk", call -> packageBytes(upgrade(call.server, call.query.get("softVersion"))));
        s.route("fileUpload/image.html", UserRoutes::uploadImage);
        s.route("fileUpload/show.html", UserRoutes::showImage);
        s.route("file/fileUpload", UserRoutes::uploadLog);
    }

    private static JSONObject centre(StandInServer server) {
        return server.data.getJSONObject("userCentre");
    }

    /** A newly registered driver's state: nothing earned, bound or verified yet; his own qualification record. */
    static void addDriver(StandInServer server, int userId) {
        JSONObject drivers = centre(server).getJSONObject("drivers");
        int qualificationId = 0;
        for (Object o : drivers.values()) {
            qualificationId = Math.max(qualificationId,
                    ((JSONObject) o).getJSONObject("info").getJSONObject("qualification").getIntValue("qualificationId"));
        }
        JSONObject driver = JSON.parseObject(centre(server).getJSONObject("newDriver").toJSONString());
        JSONObject qualification = driver.getJSONObject("info").getJSONObject("qualification");
        qualification.put("qualificationId", qualificationId + 1);
        qualification.put("userId", userId);
        drivers.put(String.valueOf(userId), driver);
    }

    /** The signed-in driver's user-centre state. */
    private static JSONObject driver(Call call) {
        JSONObject account = call.user();
        return centre(call.server).getJSONObject("drivers").getJSONObject(account.getString("userId"));
    }

    private static Object accountIndex(Call call) {
        JSONObject account = call.user();
        JSONObject driver = driver(call);
        JSONObject info = driver.getJSONObject("info");
        JSONObject data = new JSONObject(true);
        data.put("name", account.getString("name"));
        data.put("avatar", info.getString("avatar"));
        data.put("verify", info.getIntValue("verify"));
        data.put("balance", driver.getBigDecimal("balance"));
        data.put("yestodayIncome", driver.getBigDecimal("yestodayIncome"));
        data.put("employeeClass", driver.getIntValue("employeeClass"));
        data.put("driverType", driver.getIntValue("driverType"));
        return StandInServer.ok(data);
    }

    private static Object accountInfo(Call call) {
        JSONObject account = call.user();
        JSONObject data = (JSONObject) driver(call).getJSONObject("info").clone();
        data.put("name", account.getString("name"));
        data.put("mobileNumber", account.getString("mobileNumber"));
        return StandInServer.ok(data);
    }

    /** {pageNo, pageSize} over a list: data.results holds that page, data.totalCount the list's size. */
    private static Object page(Call call, JSONArray all) {
        JSONObject body = call.body();
        int pageNo = Math.max(1, body.getIntValue("pageNo"));
        int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10;
        JSONObject data = new JSONObject(true);
        data.put("results", new JSONArray(new java.util.ArrayList<>(StandInServer.page(all, pageNo, pageSize))));
        data.put("pageNo", pageNo);
        data.put("totalCount", all.size());
        return StandInServer.ok(data);
    }

    /** A withdrawal to one of the driver's cards, at most the balance: lowers it and adds a cashbook row. */
    private static Object withdraw(Call call) {
        JSONObject body = call.body();
        synchronized (call.server) {
            JSONObject driver = driver(call);
            JSONObject card = null;
            for (Object o : driver.getJSONArray("cards")) {
                if (((JSONObject) o).getString("cardNo").equals(body.getString("bankCardNo"))) {
                    card = (JSONObject) o;
                }
            }
            BigDecimal amount = body.getBigDecimal("applyDrawAmount");
            BigDecimal balance = driver.getBigDecimal("balance");
            if (card == null) {
                return StandInServer.fail(2, "no such bank card");
            }
            if (amount == null || amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
                return StandInServer.fail(2, "invalid amount");
            }
            if (amount.compareTo(balance) > 0) {
                return StandInServer.fail(2, "amount exceeds the balance");
            }
            driver.put("balance", balance.subtract(amount));
            String cardNo = card.getString("cardNo");
            String tail = cardNo.substring(Math.max(0, cardNo.length() - 4));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JSONObject row = new JSONObject(true);
            row.put("walletCashbookId", driver.getJSONArray("cashbook").size() + 1);
            row.put("title", "提现");
            row.put("cashbookType", 2);
            row.put("cashbookAmount", "-" + amount.setScale(2, RoundingMode.UNNECESSARY).toPlainString());
            row.put("cashbookProgress", "处理中");
            row.put("cashbookProgressStatus", 0);
            row.put("description", card.getString("cardIssuer") + "(" + tail + ")");
            row.put("oppositeAccountName", card.getString("cardIssuer"));
            row.put("oppositeAccountLogo", "(local)bank");
            row.put("voucherNum", "TX" + System.currentTimeMillis());
            row.put("recordTime", now);
            row.put("cashbookNote", "提现银行：" + body.getString("openingBank") + "<br>卡号尾号：" + tail
                    + "<br>申请时间：" + now + "<br>来源：" + body.getString("appSource"));
            driver.getJSONArray("cashbook").add(0, row);
        }
        return StandInServer.ok(null);
    }

    /** The month reports as stored; withdrawing is allowed while there is a balance. */
    private static Object income(Call call) {
        JSONObject driver = driver(call);
        JSONObject data = (JSONObject) driver.getJSONObject("income").clone();
        BigDecimal balance = driver.getBigDecimal("balance");
        data.put("allowBalance", balance.signum() > 0);
        data.put("checkoutStr", "可提现余额" + balance.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元");
        return StandInServer.ok(data);
    }

    /** The photos given become the driver's, each under review (2), and so does the verification. */
    private static Object updateVerification(Call call) {
        JSONObject body = call.body();
        synchronized (call.server) {
            JSONObject info = driver(call).getJSONObject("info");
            if (body.getString("idcardPhoto") != null) {
                info.put("idcardPhoto", body.getString("idcardPhoto"));
                info.put("idcardVerify", 2);
            }
            if (body.getString("driversLicensePhoto") != null) {
                info.put("driversLicensePhoto", body.getString("driversLicensePhoto"));
                info.put("driversLicenseVerify", 2);
            }
            JSONObject qualification = info.getJSONObject("qualification");
            if (body.getString("qualificationPhoto") != null) {
                if (body.getIntValue("qualificationId") != qualification.getIntValue("qualificationId")) {
                    return StandInServer.fail(2, "no such qualification");
                }
                qualification.put("scanFront", body.getString("qualificationPhoto"));
                qualification.put("verifyStatus", 2);
            }
            info.put("verify", 2);
        }
        return StandInServer.ok(null);
    }

    /** {type}: the upgrades of that app type, newest first, each with its package's path and size. */
    private static Object upgradeList(Call call) throws IOException {
        int type = call.body().getIntValue("type");
        JSONArray list = new JSONArray();
        for (Object o : centre(call.server).getJSONArray("upgrades")) {
            JSONObject upgrade = (JSONObject) o;
            if (upgrade.getIntValue("type") == type) {
                JSONObject info = (JSONObject) upgrade.clone();
                info.put("packagePath", BASE + "appupgrade/package.apk?softVersion=" + upgrade.getIntValue("softVersion"));
                info.put("size", packageBytes(upgrade).length);
                list.add(info);
            }
        }
        list.sort((a, b) -> ((JSONObject) b).getIntValue("softVersion") - ((JSONObject) a).getIntValue("softVersion"));
        return StandInServer.ok(list);
    }

    private static JSONObject upgrade(StandInServer server, String softVersion) {
        for (Object o : centre(server).getJSONArray("upgrades")) {
            if (((JSONObject) o).getString("softVersion").equals(softVersion)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The stand-in package of an upgrade: a zip naming the app and its version. */
    private static byte[] packageBytes(JSONObject upgrade) throws IOException {
        if (upgrade == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((upgrade.getString("packageName") + " " + upgrade.getString("version") + " ("
                    + upgrade.getIntValue("softVersion") + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Multipart "file": kept under a new name; data.url is where it can be fetched. */
    private static Object uploadImage(Call call) {
        call.user();
        java.util.Map<String, Object> part = call.parts.get("file");
        if (part == null || ((byte[]) part.get("bytes")).length == 0) {
            return StandInServer.fail(2, "no file");
        }
        JSONObject data = new JSONObject(true);
        synchronized (call.server) {
            JSONObject images = centre(call.server).getJSONObject("images");
            String name = (images.size() + 1) + "-" + String.valueOf(part.get("filename")).replaceAll("[^A-Za-z0-9._-]", "_");
            images.put(name, Base64.getEncoder().encodeToString((byte[]) part.get("bytes")));
            data.put("url", BASE + "fileUpload/show.html?name=" + name);
        }
        return StandInServer.ok(data);
    }

    private static Object showImage(Call call) {
        String image = centre(call.server).getJSONObject("images").getString(call.query.get("name"));
        return image == null ? StandInServer.fail(404, "no such image") : Base64.getDecoder().decode(image);
    }

    /** Multipart "appLog": the received log is kept by its file name. */
    private static Object uploadLog(Call call) {
        java.util.Map<String, Object> part = call.parts.get("appLog");
        if (part == null) {
            return StandInServer.fail(2, "no log");
        }
        synchronized (call.server) {
            centre(call.server).getJSONObject("logs").put((String) part.get("filename"),
                    new String((byte[]) part.get("bytes"), StandardCharsets.UTF_8));
        }
        return StandInServer.ok(null);
    }
}
