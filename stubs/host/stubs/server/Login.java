/*
 * Stand-in replacement for the backend's user service: SMS codes, login, sessions, version check.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** SMS login with per-phone codes, one session per user, and the app version check. */
final class Login {
    static final String P = "platClientServ/plat-clientuser-serv/";
    static final SecureRandom RND = new SecureRandom();

    /** Stand-in SMS gateway: prints each message to the console and remembers the last code. */
    static final class SmsGateway {
        final Map<String, String> lastCode = new HashMap<>();
        /**
         * Prints the message to standard output and stores the code in lastCode; no text message
         * is sent to the phone.
         */
        void send(String phone, String code) {
            lastCode.put(phone, code);
            System.out.println("[sms stand-in] to " + phone + ": 验证码 " + code + "，5分钟内有效");
        }
    }

    static final class Code {
        final String code;
        final LocalDateTime expires;
        Code(String code, LocalDateTime expires) { this.code = code; this.expires = expires; }
    }

    final BackendServer s;
    final SmsGateway sms = new SmsGateway();
    final Map<String, Code> codes = new HashMap<>();
    String latestVersion = "1.0.0", updateContent = "", downloadUrl = "";

    Login(BackendServer s) {
        this.s = s;
        s.routes.put(P + "clientUserSmsFor95022", this::sms);
        s.routes.put(P + "clientUserLoginFor95022", this::login);
        s.routes.put(P + "clientUserEditionUpdateFor95022", this::version);
    }

    Object sms(BackendServer.Req r) {
        String phone = r.need("smsMobile", "手机号");
        if (!phone.matches("1\\d{10}")) throw new BackendServer.Fail("手机号格式不正确");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        codes.put(phone, new Code(code, LocalDateTime.now().plusMinutes(5)));
        sms.send(phone, code);
        return "验证码已发送";
    }

    Object login(BackendServer.Req r) {
        String phone = r.need("loginMobile", "手机号");
        String given = r.need("loginData", "验证码");
        Code c = codes.get(phone);
        if (c == null) throw new BackendServer.Fail("请先获取验证码");
        if (c.expires.isBefore(LocalDateTime.now())) { codes.remove(phone); throw new BackendServer.Fail("验证码已过期，请重新获取"); }
        if (!c.code.equals(given)) throw new BackendServer.Fail("验证码错误");
        codes.remove(phone);
        BackendServer.User u = s.usersByMobile.get(phone);
        if (u == null) {
            u = new BackendServer.User();
            u.id = s.nextId("U");
            u.mobile = phone;
            u.nickName = "用户" + phone.substring(7);
            s.usersByMobile.put(phone, u);
            s.usersById.put(u.id, u);
        }
        u.token = UUID.randomUUID().toString().replace("-", ""); // replaces any earlier session
        u.tokenTime = LocalDateTime.now().plusDays(7);
        s.tokenOwner.put(u.token, u.id);
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.id);
        d.addProperty("token", u.token);
        d.addProperty("tokenTime", u.tokenTime.format(BackendServer.TS));
        d.addProperty("nickName", u.nickName);
        d.addProperty("userMobileView", phone); // the app keeps it as loginMobile and sends it on
        return d;
    }

    Object version(BackendServer.Req r) {
        String v = r.need("version", "版本号");
        JsonObject d = new JsonObject();
        d.addProperty("isUpdate", compare(latestVersion, v) > 0);
        d.addProperty("versionName", latestVersion);
        d.addProperty("updateContent", updateContent);
        d.addProperty("downloadUrl", downloadUrl);
        return d;
    }

    /** Compares dotted version names numerically ("1.10.0" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int num(String t) {
        String d = t.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
