/*
 * Stand-in replacement for the backend's card/OBU issuing and load (圈存) services: builds the
 * card and OBU commands from the order's data, keeps load accounts, trades and their records.
 * MACs are placeholders (the stand-in card checks none); amounts and file data are consistent.
 */
package stubs.server;

import com.google.gson.JsonObject;
import stubs.server.BackendServer.Fail;
import stubs.server.BackendServer.Raw;
import stubs.server.BackendServer.Req;
import stubs.server.Orders.Order;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** Card/OBU write and activation steps (statuses 11..24) and load accounts. */
final class Cards {
    static final String A = Orders.A;

    static final class Account { String card, plate, name; long balance, fill; Trade open; }
    static final class Trade { String no, card, state = "INIT", done; long amount, pre; boolean fill; }

    final BackendServer s;
    final Orders orders;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();

    Cards(BackendServer s, Orders orders) {
        this.s = s;
        this.orders = orders;
        Map<String, BackendServer.Handler> r = s.routes;
        r.put(A + "activeOrderOper2EtcCardFirst", this::cardFirst);
        r.put(A + "activeOrderOper2EtcCardSec", q -> enc(write(q, 12, 14, 13, "04D69600", file0016(orders.order(q)))));
        r.put(A + "activeOrderOper2EtcCardThir", q -> enc(write(q, 13, 14, 14, "04D69500", file0015(orders.order(q)))));
        r.put(A + "activeOrderOper2EtcCardFour", q -> step(q, 14, 15, "cmdUser", "cmdVehicle"));
        r.put(A + "activeOrderOper2EtcObuFirst", this::obuFirst);
        r.put(A + "activeOrderOper2EtcObuSec", q -> enc(write(obu(q), 16, 18, 17, "04D68100", vehicleInfo(orders.order(q)))));
        r.put(A + "activeOrderOper2EtcObuThir", q -> enc(write(obu(q), 17, 18, 18, "04D68100", systemInfo(orders.order(q)))));
        r.put(A + "activeOrderOper2EtcObuFour", q -> step(obu(q), 18, 19, "cmdSystem", "cmdVehicle"));
        r.put(A + "activeOrderOper2EtcCardActiveFirst", this::cardActiveFirst);
        r.put(A + "activeOrderOper2EtcCardActiveSec", this::cardActiveSec);
        r.put(A + "activeOrderOper2EtcObuActiveFirst", this::obuActiveFirst);
        r.put(A + "activeOrderOper2EtcObuActiveSec", this::obuActiveSec);
        for (String p : Arrays.asList("etcpay/appTrans/", "finance/quanCun/")) {
            boolean nfc = p.startsWith("finance");
            r.put(p + (nfc ? "newappTranserSearch" : "appTranserSearch"), q -> out(nfc, search(q)));
            r.put(p + (nfc ? "newappTranserInit" : "etcCardQcInit"), q -> out(nfc, init(q, nfc)));
            r.put(p + (nfc ? "transferReturn" : "etcCardQcFinish"), q -> out(nfc, finish(q, nfc)));
        }
    }

    // ---- byte helpers ----

    static String mac(String... parts) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(String.join("|", parts).getBytes(Charset.forName("UTF-8")));
            return String.format("%02X%02X%02X%02X", h[0], h[1], h[2], h[3]);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String text(String v, int n, String cs) {
        byte[] b = Arrays.copyOf(v.getBytes(Charset.forName(cs)), n);
        StringBuilder x = new StringBuilder();
        for (byte c : b) x.append(String.format("%02X", c));
        return x.toString();
    }

    static String bcd(LocalDate d) { return d.format(DateTimeFormatter.BASIC_ISO_DATE); }

    static String hex(long v, int bytes) { return String.format("%0" + bytes * 2 + "X", v); }

    /** UPDATE BINARY with MAC: header + Lc + data + MAC (MAC over the challenge and data). */
    static String update(String header, String data, String random) { return header + hex(data.length() / 2 + 4, 1) + data + mac(random, header, data); }

    /** CREDIT FOR LOAD: 805200000B + date(4) + time(3) + MAC2(4). */
    static String credit(String cardInfo, long amount) {
        LocalDateTime t = LocalDateTime.now();
        return "805200000B" + bcd(t.toLocalDate()) + t.format(DateTimeFormatter.ofPattern("HHmmss")) + mac(cardInfo, String.valueOf(amount));
    }

    static String b64(String apdu) { return Base64.getEncoder().encodeToString(bytes(apdu)); }

    static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static JsonObject enc(String apdu) { JsonObject o = new JsonObject(); o.addProperty("encData", b64(apdu)); return o; }

    static String hexField(Req r, String k, String label, int min) {
        String v = r.need(k, label).toUpperCase();
        if (v.length() < min || !v.matches("[0-9A-F]+")) throw new Fail(label + "无效");
        return v;
    }

    // ---- files written to card and OBU ----

    static String plateColor(Order o) { String c = o.get("color"); return c.length() >= 2 ? c.substring(c.length() - 2) : "00"; }

    /** Card file 0016 (55 bytes): holder flag, staff flag, name(20), ID number(32), ID type. */
    static String file0016(Order o) { return "0000" + text(o.get("userName"), 20, "GBK") + text(o.get("userIdNum"), 32, "US-ASCII") + "00"; }

    /** Card file 0015 (43 bytes): issuer, type, version, network, internal no, dates, plate, user type, colour, class. */
    static String file0015(Order o) {
        String c = o.get("etcCardId");
        return c.substring(0, 4) + "000000000000" + (o.cardKind().equals("23") ? "17" : "16") + "40" + c.substring(0, 4) + c.substring(4, 20)
                + bcd(LocalDate.now()) + bcd(LocalDate.now().plusYears(10)) + text(o.get("plate"), 12, "GBK") + "00" + plateColor(o) + "01";
    }

    /** OBU vehicle file (59 bytes): plate, colour, class, user type, size, wheels, axles, wheelbase, seats, model, engine. */
    static String vehicleInfo(Order o) {
        long seats = o.get("capacity").matches("\\d+") ? Long.parseLong(o.get("capacity")) : 0;
        return text(o.get("plate"), 12, "GBK") + "00" + plateColor(o) + "01" + "00" + "1194" + "12" + "0F" + "04" + "02" + "0AF0"
                + hex(seats, 3) + text(o.get("vin"), 16, "US-ASCII") + text(o.get("engine"), 16, "US-ASCII");
    }

    /** OBU system file (27 bytes): provider, contract type, version, serial (= ESAM SN), dates, activation flag (00). */
    static String systemInfo(Order o) {
        String c = o.get("etcCardId");
        return c.substring(0, 4) + "000000000000" + "01" + "40" + o.get("obuSn") + bcd(LocalDate.now()) + bcd(LocalDate.now().plusYears(10)) + "00";
    }

    // ---- write steps ----

    Object cardFirst(Req r) {
        Order o = orders.order(r);
        Orders.expect(o, 11, 14);
        String card = hexField(r, "etcCardId", "卡号", 20);
        if (card.length() != 20 || !Arrays.asList("22", "23").contains(card.substring(8, 10))) throw new Fail("卡号无效");
        for (Order x : orders.orders.values())
            if (x != o && card.equals(x.get("etcCardId"))) throw new Fail("该卡已绑定其他车辆");
        o.f.put("etcCardId", card);
        o.status = 12;
        return o.id;
    }

    Order card(Req r) {
        Order o = orders.order(r);
        if (!r.s("etcCardId").isEmpty() && !r.s("etcCardId").equalsIgnoreCase(o.get("etcCardId"))) throw new Fail("卡号与订单不符");
        return o;
    }

    /** A write step: checks the status, builds the UPDATE command from the challenge, moves the status. */
    String write(Req r, int from, int upTo, int to, String header, String data) {
        Order o = card(r);
        Orders.expect(o, from, upTo);
        String cmd = update(header, data, hexField(r, "random", "随机数", 8));
        o.status = to;
        return cmd;
    }

    /** A closing step: keeps the files read back, moves the status. */
    Object step(Req r, int from, int to, String... keep) {
        Order o = card(r);
        Orders.expect(o, from, to);
        for (String k : keep) o.f.put(k, r.need(k, k).toUpperCase());
        o.status = to;
        return o.id;
    }

    Object obuFirst(Req r) {
        Order o = orders.order(r);
        Orders.expect(o, 15, 18);
        String sn = hexField(r, "sn", "OBU序列号", 16);
        for (Order x : orders.orders.values())
            if (x != o && sn.equals(x.get("obuSn"))) throw new Fail("该OBU已绑定其他车辆");
        o.f.put("obuSn", sn);
        o.f.put("se", r.s("se"));
        o.status = 16;
        return o.id;
    }

    /** Checks that the request's OBU is the order's. */
    Req obu(Req r) {
        if (!r.s("sn").equalsIgnoreCase(orders.order(r).get("obuSn"))) throw new Fail("OBU与订单不符");
        return r;
    }

    // ---- activation ----

    Order activeCard(Req r) {
        Order o = orders.order(obu(r));
        Orders.expect(o, 19, 21);
        if (o.cardKind().equals("23") && !o.contract.equals("NORMAL")) throw new Fail("请先开通免密支付");
        return o;
    }

    Object cardActiveFirst(Req r) {
        Order o = activeCard(r);
        if (!r.need("cardId", "卡号").equalsIgnoreCase(o.get("etcCardId"))) throw new Fail("卡号与订单不符");
        String info = hexField(r, "cardInfo", "卡片信息", 32);
        long amount = amount(r, "cardAmount");
        o.expectBalance = Long.parseLong(info.substring(0, 8), 16) + amount;
        o.status = 21;
        return enc(credit(info, amount));
    }

    Object cardActiveSec(Req r) {
        Order o = activeCard(r);
        long bal = Long.parseLong(r.need("cardAmount", "卡内金额"));
        if (o.expectBalance >= 0 && bal != o.expectBalance) throw new Fail("卡内金额与圈存金额不符");
        o.f.put("cardBalance", String.valueOf(bal));
        o.expectBalance = -1;
        o.status = 22;
        return o.id;
    }

    Object obuActiveFirst(Req r) {
        Order o = orders.order(obu(r));
        Orders.expect(o, o.cardKind().equals("23") ? 22 : 19, 23);
        String cmd = update("04D6811A", "01", hexField(r, "random", "随机数", 8));
        o.status = 23;
        return enc(cmd);
    }

    Object obuActiveSec(Req r) {
        Order o = orders.order(obu(r));
        Orders.expect(o, 23, 23);
        o.f.put("cmdSystem", hexField(r, "cmdSystem", "系统信息", 54));
        o.status = 24;
        Account a = accounts.computeIfAbsent(o.get("etcCardId"), k -> new Account());
        a.card = o.get("etcCardId");
        a.plate = o.get("plate");
        a.name = o.get("userName");
        return o.id;
    }

    // ---- load (圈存) ----

    static long amount(Req r, String k) {
        try {
            long v = Long.parseLong(r.need(k, "金额"));
            if (v > 0) return v;
        } catch (NumberFormatException ignored) { }
        throw new Fail("金额无效");
    }

    static Object out(boolean nfc, JsonObject bean) { return nfc ? new Raw(bean.toString()) : bean; }

    Account account(Req r) {
        Account a = accounts.get(hexField(r, "cardNo", "卡号", 20));
        if (a == null) throw new Fail("未查询到该卡的账户");
        return a;
    }

    /** An open trade is finished if the card shows its credit, else cancelled. */
    void settle(Account a, long cardBalance) {
        Trade t = a.open;
        if (t == null) return;
        if (cardBalance == t.pre + t.amount) complete(a, t); else t.state = "CANCELLED";
        a.open = null;
    }

    void complete(Account a, Trade t) {
        if (t.fill) a.fill -= t.amount; else a.balance -= t.amount;
        t.state = "DONE";
        t.done = BackendServer.now();
        a.open = null;
    }

    JsonObject search(Req r) {
        Account a = account(r);
        settle(a, Long.parseLong(hexField(r, "cardInfo", "卡片信息", 8).substring(0, 8), 16));
        JsonObject o = new JsonObject();
        o.addProperty("carLicense", a.plate);
        o.addProperty("cardAccountBalance", a.balance);
        o.addProperty("cardAcountBalanceYuan", String.format("%.2f", a.balance / 100.0));
        o.addProperty("fillAmout", a.fill > 0 ? a.fill : -1);
        return o;
    }

    JsonObject init(Req r, boolean nfc) {
        Account a = account(r);
        String info = hexField(r, "cardInfo", "卡片信息", 32);
        settle(a, Long.parseLong(info.substring(0, 8), 16));
        Trade t = new Trade();
        t.fill = a.fill > 0;
        t.amount = t.fill ? a.fill : amount(r, "operationMoney"); // a pending fill is loaded whole (the card's INIT used it)
        if (!t.fill && t.amount > a.balance) throw new Fail("账户余额不足，请先充值");
        t.no = "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s.nextId("");
        t.card = a.card;
        t.pre = Long.parseLong(info.substring(0, 8), 16);
        trades.put(t.no, t);
        a.open = t;
        String apdu = credit(info, t.amount);
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "成功");
        o.addProperty("tradeNum", t.no);
        o.addProperty("shsmk", nfc ? apdu : b64(apdu));
        return o;
    }

    JsonObject finish(Req r, boolean nfc) {
        Trade t = trades.get(r.need("tradeNum", "交易号"));
        Account a = account(r);
        if (t == null || !t.card.equals(a.card)) throw new Fail("交易不存在");
        if (t.state.equals("CANCELLED")) throw new Fail("交易已取消");
        if (t.state.equals("INIT")) complete(a, t);
        JsonObject o = new JsonObject();
        Orders.put(o, "etcUserName", a.name, "etcCarLicense", a.plate, "etcCardIdView", Orders.mask(a.card, 8, 4), "cardNo", a.card,
                "cardAccountBalance", money(a.balance, nfc), "cardBalance", money(t.pre + t.amount, nfc), "completeDateTime", t.done, "orderId", t.no);
        return o;
    }

    /** NFC screens parse fen integers; the Bluetooth screen shows the text as given (yuan). */
    static String money(long fen, boolean nfc) { return nfc ? String.valueOf(fen) : String.format("%.2f", fen / 100.0); }
}
