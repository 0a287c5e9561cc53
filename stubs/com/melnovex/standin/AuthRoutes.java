/*
 * Stand-in server: the sign-in service (AUTH host) in place of the real one. One RSA key pair made
 * at server start; passwords and device numbers come RSA-encrypted (modulus/exponent served as hex,
 * RSA/ECB/PKCS1Padding, Base64). Also the WT gateway's sub-system token and auto login, and the
 * truck doctor login, which the app's LoginService calls.
 */
package com.melnovex.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

public final class AuthRoutes {
    private static KeyPair keys;
    private static final Random RANDOM = new Random();

    private AuthRoutes() {
    }

    static void register(StandInServer s) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.route("auth/publicKey", call -> {
            RSAPublicKey key = (RSAPublicKey) keys.getPublic();
            JSONObject data = new JSONObject(true);
            data.put("keysize", 1024);
            data.put("exponent", key.getPublicExponent().toString(16));
            data.put("modulus", key.getModulus().toString(16));
            return StandInServer.ok(data);
        });
        s.route("auth/login", call -> {
            JSONObject body = call.body();
            decrypt(body.getString("deviceNo"));
            JSONObject account = s.accountByPhone(body.getString("mobileNumber"));
            if (account == null || !account.getString("password").equals(decrypt(body.getString("password")))) {
                return StandInServer.fail(2, "手机号或密码错误");
            }
            return signedIn(s, account);
        });
        s.route("auth/tokenLogin", call -> {
            JSONObject body = call.body();
            decrypt(body.getString("deviceNo"));
            String token = body.getString("token");
            synchronized (s) { // the token checked and the session opened: one step against endSessions
                for (Object o : s.data.getJSONArray("accounts")) {
                    JSONObject account = (JSONObject) o;
                    if (token != null && token.equals(tokens(s).getString(account.getString("userId")))) {
                        return signedIn(s, account);
                    }
                }
            }
            return StandInServer.fail(2, "登录已失效，请重新登录");
        });
        s.route("auth/logout", call -> {
            call.user();
            s.endSession(call.sessionId);
            JSONObject data = new JSONObject();
            data.put("msg", "已退出");
            return StandInServer.ok(data);
        });
        s.route("auth/registerSmsCode", call -> {
            String phone = call.body().getString("mobileNumber");
            if (s.accountByPhone(phone) != null) {
                return StandInServer.fail(2, "该手机号已注册");
            }
            return sendCode(s, phone);
        });
        s.route("auth/resetPwdSmsCode", call -> {
            String phone = call.body().getString("mobileNumber");
            if (s.accountByPhone(phone) == null) {
                return StandInServer.fail(2, "该手机号未注册");
            }
            return sendCode(s, phone);
        });
        s.route("auth/register", call -> {
            JSONObject body = call.body();
            String phone = body.getString("mobileNumber");
            if (!checkCode(s, phone, body.getString("registerCode"))) {
                return StandInServer.fail(2, "验证码错误");
            }
            if (s.accountByPhone(phone) != null) {
                return StandInServer.fail(2, "该手机号已注册");
            }
            decrypt(body.getString("deviceNo"));
            JSONArray accounts = s.data.getJSONArray("accounts");
            int userId = 0;
            for (Object o : accounts) {
                userId = Math.max(userId, ((JSONObject) o).getIntValue("userId"));
            }
            JSONObject account = new JSONObject(true);
            account.put("userId", userId + 1);
            account.put("mobileNumber", phone);
            account.put("password", decrypt(body.getString("password")));
            account.put("name", phone);
            account.put("regionCode", body.getString("regionCode"));
            accounts.add(account);
            UserRoutes.addDriver(s, userId + 1);
            s.smsCodes.remove(phone);
            return StandInServer.ok(null);
        });
        s.route("auth/resetPassword", call -> {
            JSONObject body = call.body();
            String phone = body.getString("mobileNumber");
            JSONObject account = s.accountByPhone(phone);
            if (account == null || !checkCode(s, phone, body.getString("resetCode"))) {
                return StandInServer.fail(2, "验证码错误");
            }
            decrypt(body.getString("deviceNo"));
            account.put("password", decrypt(body.getString("password")));
            s.smsCodes.remove(phone);
            return StandInServer.ok(null);
        });
        // WT gateway: a sub-system token for the signed-in user, and the auto login it allows
        s.route("wt/getTokenInfo", call -> {
            JSONObject account = call.user();
            String token = UUID.randomUUID().toString();
            subTokens(s).put(token, account.getIntValue("userId"));
            return StandInServer.ok(token);
        });
        s.route("wt/autoLogin", call -> {
            Integer userId = subTokens(s).getInteger(String.valueOf(call.body().getString("token")));
            if (userId == null) {
                return StandInServer.fail(2, "令牌无效");
            }
            JSONObject account = s.account(userId);
            JSONObject loginUser = new JSONObject(true);
            loginUser.put("userId", userId);
            loginUser.put("phone", account.getString("mobileNumber"));
            loginUser.put("loginName", account.getString("name"));
            JSONObject sessionUser = new JSONObject(true);
            sessionUser.put("loginUser", loginUser);
            sessionUser.put("wtSession", s.openSession(userId));
            JSONObject data = new JSONObject(true);
            data.put("loginTime", String.valueOf(System.currentTimeMillis()));
            data.put("sessionUser", sessionUser);
            return StandInServer.ok(data);
        });
        // TD_CUSTOMER: code 3 asks the app for a sub-system token first
        s.route("td/truckDoctorLogin", call -> {
            Integer userId = subTokens(s).getInteger(String.valueOf(call.body().getString("token")));
            if (userId == null) {
                return StandInServer.fail(3, "需要重新获取令牌");
            }
            JSONObject data = new JSONObject();
            data.put("token", s.openSession(userId));
            return StandInServer.ok(data);
        });
    }

    /** Opens a session and issues a fresh auto-login token (the only one accepted from now on). */
    private static JSONObject signedIn(StandInServer s, JSONObject account) {
        String token = UUID.randomUUID().toString();
        tokens(s).put(account.getString("userId"), token);
        JSONObject user = new JSONObject(true);
        user.put("userId", account.getIntValue("userId"));
        user.put("sessionId", s.openSession(account.getIntValue("userId")));
        user.put("mobileNumber", account.getString("mobileNumber"));
        user.put("name", account.getString("name"));
        JSONObject data = new JSONObject(true);
        data.put("nextAutoLoginToken", token);
        data.put("loginEcoUser", user);
        return StandInServer.ok(data);
    }

    private static JSONObject sendCode(StandInServer s, String phone) {
        s.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return StandInServer.ok(null);
    }

    private static boolean checkCode(StandInServer s, String phone, String code) {
        return code != null && code.equals(s.smsCodes.get(phone));
    }

    /** The last auto-login token per userId; part of the state, so reset() drops it. */
    static JSONObject tokens(StandInServer s) {
        s.data.putIfAbsent("autoLoginTokens", new JSONObject());
        return s.data.getJSONObject("autoLoginTokens");
    }

    private static JSONObject subTokens(StandInServer s) {
        s.data.putIfAbsent("subTokens", new JSONObject());
        return s.data.getJSONObject("subTokens");
    }

    /** Decrypts what the app encrypted with the served public key. */
    private static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
