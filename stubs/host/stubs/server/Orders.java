/*
 * Stand-in replacement for the backend's activation-order service: OCR stand-in, image upload,
 * OCR records, orders and their status, contract signing, trip records ("me" screens).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.server.BackendServer.Fail;
import stubs.server.BackendServer.Raw;
import stubs.server.BackendServer.Req;
import stubs.server.BackendServer.User;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** Orders per user, moved through statuses 10..24 (see the status model in the gap notes). */
final class Orders {
    static final String A = "etcmobile-95022/app-activate-serv/";

    static final class Order {
        String id, userId, created, contract = "NONE"; // contract: NONE, SAVED, NORMAL
        int status = 10;
        long expectBalance = -1;
        final Map<String, String> f = new HashMap<>();
        String get(String k) { return f.getOrDefault(k, ""); }
        String cardKind() { String c = get("etcCardId"); return c.length() >= 10 ? c.substring(8, 10) : ""; }
    }

    static final class Trip { String cardId, in, out, inLane, outLane; LocalDateTime inTime, outTime; int fen; }

    final BackendServer s;
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Map<String, String>> ocrUsers = new HashMap<>(), ocrVehicles = new HashMap<>();
    final Map<String, Map<String, String>> ocrOverrides = new HashMap<>();
    final List<Trip> trips = new ArrayList<>();

    Orders(BackendServer s) {
        this.s = s;
        Map<String, BackendServer.Handler> r = s.routes;
        r.put("ocr/H5/ocrImgRecognition", this::ocr);
        r.put("issue/imgUpload/imgUpload", q -> new Raw(json("imgUrl", s.storeImage(image(q.s("imgFileStr"))))));
        r.put(A + "activeOrderOcrInfoSave", this::ocrSave);
        r.put(A + "activeOrderQuery", this::query);
        r.put(A + "activeOrderOper2AcctCreate", this::acctCreate);
        r.put(A + "activeOrderOper2VehicleCreate", this::vehicleCreate);
        r.put("etcpay/wechatContact/activeOrderContactSave", this::contractSave);
        r.put("etcpay/wechatContact/activeOrderContactQuery", q -> {
            Order o = order(q);
            return new Raw(o.contract.equals("NORMAL") ? "NORMAL" : o.contract.equals("SAVED") ? "APPLYING" : "UNSIGNED");
        });
        r.put("etcmobile-95022/app-etcbill-serv/activeOrderMyEtcRecordQuery", this::tripQuery);
    }

    static String json(String k, String v) { JsonObject o = new JsonObject(); o.addProperty(k, v); return o.toString(); }

    static byte[] image(String b64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(b64 == null ? "" : b64);
            if (b.length >= 16) return b;
        } catch (IllegalArgumentException ignored) { }
        throw new Fail("图片数据无效");
    }

    /** The caller's order by orderId. */
    Order order(Req r) {
        User u = r.login();
        Order o = orders.get(r.need("orderId", "订单号"));
        if (o == null || !o.userId.equals(u.id)) throw new Fail("订单不存在");
        return o;
    }

    static void expect(Order o, int from, int to) {
        if (o.status < from || o.status > to) throw new Fail("订单状态不符（当前状态" + o.status + "）");
    }

    // ---- OCR stand-in: fields derived from the user (so all documents of one user agree) ----

    Object ocr(Req r) {
        String type = r.need("imgType", "证件类型");
        if (!Arrays.asList("1", "2", "3", "5").contains(type)) throw new Fail("不支持的证件类型");
        JsonObject o = new JsonObject();
        byte[] img;
        try { img = image(r.s("imgFileStr")); } catch (Fail f) {
            o.addProperty("success", false);
            o.addProperty("msg", "识别失败");
            o.addProperty("errorMsg", "未识别到证件信息，请重新拍摄");
            return new Raw(o.toString());
        }
        String who = r.user != null ? r.user.mobile : r.s("imgFileType").replaceAll("\\D.*", "");
        Random rnd = new Random(who.hashCode());
        String name = pick(rnd, "张王李赵陈刘杨黄周吴") + pick(rnd, "伟芳娜敏静磊强洋军杰涛明超秀英华") + pick(rnd, "伟芳娜敏静磊强洋军杰涛明超秀英华");
        LocalDate birth = LocalDate.of(1970 + rnd.nextInt(30), 1 + rnd.nextInt(12), 1 + rnd.nextInt(28));
        String id17 = "110105" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", rnd.nextInt(1000));
        int sum = 0;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        for (int i = 0; i < 17; i++) sum += (id17.charAt(i) - '0') * w[i];
        String idCode = id17 + "10X98765432".charAt(sum % 11);
        String address = "示例市示例区示例路" + (1 + rnd.nextInt(200)) + "号";
        String plate = pick(rnd, "京沪粤苏浙鲁川豫") + pick(rnd, "ABCDEFGH") + chars(rnd, "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ", 5);
        String vin = "LSV" + chars(rnd, "0123456789ABCDEFGHJKLMNPRSTUVWXYZ", 14);
        String engine = chars(rnd, "0123456789ABCDEFGH", 8);
        LocalDate reg = LocalDate.of(2012 + rnd.nextInt(10), 1 + rnd.nextInt(12), 1 + rnd.nextInt(28));
        o.addProperty("success", true);
        o.addProperty("msg", "识别成功");
        o.addProperty("errorMsg", "");
        o.addProperty("viewMsg", s.storeImage(img));
        if (type.equals("1")) {
            put(o, "name", name, "idCode", idCode, "address", address);
        } else if (type.equals("2")) {
            LocalDate from = LocalDate.of(2015 + rnd.nextInt(8), 1 + rnd.nextInt(12), 1 + rnd.nextInt(28));
            put(o, "idvalidity", from.toString().replace('-', '.') + "-" + from.plusYears(20).toString().replace('-', '.'));
        } else if (type.equals("3")) {
            put(o, "carLincense", plate, "engineNo", engine, "registDate", reg.toString(), "address", address,
                    "issuDate", reg.toString(), "vehicleNo", vin, "userName", name, "brandModel", "示例牌SL7000",
                    "carType", "小型普通客车", "useType", "非营运");
        } else {
            put(o, "plateNum", plate, "vehicleNo", plate, "fileNo", chars(rnd, "0123456789", 12),
                    "appprovedPassengerCapacity", "5", "grossMass", "1850", "unladenMass", "1400", "approvedLoad", "",
                    "tractionMass", "", "inspectionRecord", "检验有效期至" + LocalDate.now().plusYears(2).getYear() + "年" + reg.getMonthValue() + "月",
                    "imagePath", o.get("viewMsg").getAsString());
        }
        ocrOverrides.getOrDefault(type, Collections.<String, String>emptyMap()).forEach(o::addProperty);
        return new Raw(o.toString());
    }

    static void put(JsonObject o, String... kv) { for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]); }
    static String pick(Random r, String from) { return String.valueOf(from.charAt(r.nextInt(from.length()))); }
    static String chars(Random r, String from, int n) { StringBuilder b = new StringBuilder(); while (n-- > 0) b.append(pick(r, from)); return b.toString(); }

    /** Stores the user and vehicle records of the OCR step (reusing ids for the same person/plate). */
    Object ocrSave(Req r) {
        User u = r.login();
        String idNum = r.need("ocrUserIdNum", "身份证号码");
        r.need("ocrUserName", "姓名");
        String plate = r.need("ocrVehicleNum", "车牌号");
        String uid = find(ocrUsers, u, "ocrUserIdNum", idNum), vid = find(ocrVehicles, u, "ocrVehicleNum", plate);
        if (uid == null) uid = s.nextId("OU");
        if (vid == null) vid = s.nextId("OV");
        Map<String, String> ur = ocrUsers.computeIfAbsent(uid, k -> new HashMap<>()), vr = ocrVehicles.computeIfAbsent(vid, k -> new HashMap<>());
        r.p.forEach((k, v) -> {
            if (v == null || v.equals("null")) return;
            if (k.startsWith("ocrUser")) ur.put(k, v); else if (k.startsWith("ocr")) vr.put(k, v);
        });
        ur.put("owner", u.id);
        vr.put("owner", u.id);
        JsonObject d = new JsonObject();
        d.addProperty("ocrUserId", uid);
        d.addProperty("ocrVehicleId", vid);
        return d;
    }

    static String find(Map<String, Map<String, String>> recs, User u, String k, String v) {
        for (Map.Entry<String, Map<String, String>> e : recs.entrySet())
            if (u.id.equals(e.getValue().get("owner")) && v.equals(e.getValue().get(k))) return e.getKey();
        return null;
    }

    // ---- orders ----

    /** activeOrderQuery: {orderStatus} → list, {orderId} → one order, else lookup by plate → order or empty body. */
    Object query(Req r) {
        User u = r.login();
        String st = r.s("orderStatus");
        if (!st.isEmpty()) {
            JsonArray a = new JsonArray();
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values())
                if (o.userId.equals(u.id) && (st.equals("00") || st.equals("01") ? o.status < 24 || st.equals("00") : String.valueOf(o.status).equals(st)))
                    mine.add(0, o);
            mine.forEach(o -> a.add(view(o)));
            return a;
        }
        if (!r.s("orderId").isEmpty()) return view(order(r));
        String plate = r.need("ocrVehicleNum", "车牌号"), color = r.s("ocrVehicleColor");
        Order found = null;
        for (Order o : orders.values())
            if (plate.equals(o.get("plate")) && color.equals(o.get("color"))) found = o;
        for (Order o : orders.values())
            if (found == null && o.userId.equals(u.id) && o.status == 10 && r.s("ocrUserIdNum").equals(o.get("userIdNum"))) found = o;
        if (found == null) return new Raw("");
        if (!found.userId.equals(u.id)) throw new Fail("该车辆已在其他账号下办理ETC");
        return view(found);
    }

    Object acctCreate(Req r) {
        User u = r.login();
        Order o = new Order();
        String idNum = r.need("ocrUserIdNum", "身份证号码"), tel = r.need("ocrUserTel", "手机号");
        if (!idNum.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号码格式不正确");
        if (!tel.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        o.f.put("userName", r.need("ocrUserName", "姓名"));
        o.f.put("ownerName", r.need("ocrVehicleOwnerName", "车主姓名"));
        o.f.put("userIdNum", idNum.toUpperCase());
        o.f.put("userTel", tel);
        o.f.put("ocrUserId", r.s("ocrUserId"));
        o.f.put("ocrVehicleId", r.s("ocrVehicleId"));
        o.f.put("certDate", ocrUsers.getOrDefault(r.s("ocrUserId"), Collections.<String, String>emptyMap()).getOrDefault("ocrUserCertDate", ""));
        o.id = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s.nextId("");
        o.userId = u.id;
        o.created = BackendServer.now();
        orders.put(o.id, o);
        return new Raw(o.id);
    }

    Object vehicleCreate(Req r) {
        Order o = order(r);
        if (o.status != 10 && o.status != 1001) throw new Fail("订单已添加车辆");
        String plate = r.need("ocrVehicleNum", "车牌号"), color = r.need("ocrVehicleColor", "车牌颜色");
        String owner = r.need("ocrVehicleOwnerName", "车主姓名"), cap = r.need("ocrVehicleCapacity", "核定载人数");
        if (!color.matches("6001071\\d\\d")) throw new Fail("车牌颜色不正确");
        if (!owner.equals(o.get("ownerName"))) throw new Fail("车主姓名与开户信息不一致");
        if (!cap.matches("\\d+") || Integer.parseInt(cap) == 0) throw new Fail("核定载人数不正确");
        for (Order x : orders.values())
            if (x != o && plate.equals(x.get("plate")) && color.equals(x.get("color"))) throw new Fail("该车辆已办理ETC");
        put(o, "plate", plate, "color", color, "vin", r.need("ocrVehicleVin", "车辆识别代号"),
                "engine", r.need("ocrVehicleEngineNum", "发动机号"), "capacity", cap, "ocrVehicleId", r.s("ocrVehicleId"));
        o.status = 11;
        return new Raw(o.id);
    }

    static void put(Order o, String... kv) { for (int i = 0; i < kv.length; i += 2) o.f.put(kv[i], kv[i + 1]); }

    Object contractSave(Req r) {
        Order o = order(r);
        String openid = r.need("openid", "openid");
        if (!r.s("carLicence").equals(o.get("plate"))) throw new Fail("车牌与订单不一致");
        if (!o.cardKind().equals("23")) throw new Fail("该卡无需签约免密支付");
        o.f.put("openid", openid);
        if (!o.contract.equals("NORMAL")) o.contract = "SAVED";
        return "pages/contract/sign?orderId=" + o.id + "&openid=" + openid;
    }

    /** WeChat's side of the contract: marks it signed; a written order (19) moves to 20. */
    boolean sign(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) return false;
        o.contract = "NORMAL";
        if (o.status == 19) o.status = 20;
        return true;
    }

    static String statusText(Order o) {
        int st = o.status;
        return st == 10 || st == 1001 ? "待添加车辆" : st == 11 ? "待写卡" : st <= 14 ? "写卡中" : st == 15 ? "待写OBU" : st <= 18 ? "写OBU中"
                : st == 19 ? (o.cardKind().equals("23") ? "待签约" : "待激活") : st <= 21 ? "待激活卡片" : st <= 23 ? "待激活OBU" : "已激活";
    }

    static String mask(String v, int head, int tail) {
        return v.length() <= head + tail ? v : v.substring(0, head) + String.join("", Collections.nCopies(v.length() - head - tail, "*")) + v.substring(v.length() - tail);
    }

    /** The order as ActiveDetailBean / MyEtcCardBean read it (one shape for both). */
    JsonObject view(Order o) {
        JsonObject v = new JsonObject();
        String kind = o.cardKind();
        v.addProperty("orderId", o.id);
        v.addProperty("orderStatus", o.status);
        put(v, "orderStatusStr", statusText(o), "createDateTime", o.created, "etcCardId", o.get("etcCardId"), "etcObuNum", o.get("obuSn"),
                "etcCardType", kind.equals("23") ? "记账卡" : kind.equals("22") ? "储值卡" : "",
                "etcCardStatus", o.status == 24 ? "正常" : kind.isEmpty() ? "" : "未激活",
                "etcCardVehicleNum", o.get("plate"), "etcCardVehicleNumColor", o.get("color"), "etcCardUserName", o.get("userName"),
                "etcCardUserType", "个人用户", "userName", o.get("userName"), "userTel", o.get("userTel"),
                "userTelView", mask(o.get("userTel"), 3, 4), "userCertNum", o.get("userIdNum"), "userCertNumView", mask(o.get("userIdNum"), 6, 4),
                "userCertTypeView", "身份证", "userCertDate", o.get("certDate"), "ocrVehicleId", o.get("ocrVehicleId"),
                "ocrVehicleOwnerName", o.get("ownerName"), "ocrVehicleCapacity", o.get("capacity"), "vehicleVin", o.get("vin"),
                "vehicleEngineNum", o.get("engine"),
                "carPayType", kind.equals("23") ? (o.contract.equals("NORMAL") ? "微信免密支付" : "未签约") : kind.equals("22") ? "储值扣费" : "");
        return v;
    }

    // ---- trips ----

    Object tripQuery(Req r) {
        User u = r.login();
        String card = r.need("etcCardId", "ETC卡号"), month = r.need("queryDate", "查询月份");
        Order o = orders.values().stream().filter(x -> x.userId.equals(u.id) && card.equals(x.get("etcCardId"))).findFirst()
                .orElseThrow(() -> new Fail("未查询到该ETC卡"));
        JsonArray a = new JsonArray();
        trips.stream().filter(t -> t.cardId.equals(card) && t.outTime.format(DateTimeFormatter.ofPattern("yyyyMM")).equals(month))
                .sorted((x, y) -> y.outTime.compareTo(x.outTime)).forEach(t -> {
                    JsonObject j = new JsonObject();
                    Duration d = Duration.between(t.inTime, t.outTime);
                    put(j, "etcCardNo", card, "etcCardNoView", mask(card, 8, 4), "etcClientName", o.get("userName"),
                            "etcCarLicense", o.get("plate"), "etcTransDate", t.outTime.format(BackendServer.TS),
                            "etcInSiteName", t.in, "etcInSiteDate", t.inTime.format(BackendServer.TS),
                            "etcOutSiteName", t.out, "etcOutSiteDate", t.outTime.format(BackendServer.TS),
                            "transType", "通行费", "transTypeId", "1", "transTypeStr", "高速通行",
                            "transAmount", String.format("%.2f", t.fen / 100.0), "clientBillType", o.cardKind().equals("23") ? "记账" : "储值",
                            "inLanId", t.inLane, "outLaneId", t.outLane, "etcCostTime", d.toHours() + "小时" + d.toMinutes() % 60 + "分");
                    a.add(j);
                });
        return a;
    }
}
