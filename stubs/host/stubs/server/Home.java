/*
 * Stand-in replacement for the backend's home/menu service (mainPageInfoAsVersionQueryFor95022).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The home document: banners, top title, the four home menu items, the "me" menus. */
final class Home {
    private Home() { }

    static void register(BackendServer s) {
        s.routes.put("platClientServ/plat-menu-serv/mainPageInfoAsVersionQueryFor95022", r -> build(s, r));
    }

    /**
     * Returns the same fixed home document on every call and never reads the request r; only
     * s.titleColors, s.closedMenus and s.noticeCount() change its content.
     */
    static JsonObject build(BackendServer s, BackendServer.Req r) {
        JsonObject d = new JsonObject();
        JsonArray banners = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", "P" + i);
            b.addProperty("pageTitle", s.img("banner" + i)); // the app shows pageTitle as the image URL
            b.addProperty("pageType", "0");
            b.addProperty("pageSequence", String.valueOf(i));
            b.addProperty("pageChannel", "app");
            b.addProperty("deleted", false);
            b.addProperty("createDateTime", BackendServer.now());
            b.addProperty("modifyDateTime", BackendServer.now());
            banners.add(b);
        }
        d.add("etcOverallTurnPageInfoList", banners);
        d.add("etcOverallMenuInfoBaseTopList", list(item(s, "base_top", "ETC服务", "#1E6FD9", "avatar", null, null)));
        d.add("etcOverallMenuInfoBaseList", list(
                item(s, "base_installinfo", "安装说明", "#333333", "menu_install", s.baseUrl() + "page/install.html", null),
                item(s, "base_activate", "ETC激活", "#333333", "menu_activate", null, null),
                item(s, "base_recharge", "ETC充值", "#333333", "menu_recharge", "pages/recharge/index", "gh_recharge_stand_in"),
                item(s, "base_qc", "ETC圈存", "#333333", "menu_qc", null, null)));
        d.addProperty("etcLoveNoticeList", String.valueOf(s.noticeCount()));
        JsonObject me = item(s, "my_info", "我的", "#333333", "me_head", null, null);
        me.addProperty("menuNoteColor", "#333333");
        me.addProperty("cornermarkTitleBackground", s.img("me_arrow"));
        d.add("myMenuInfoList", list(me));
        d.add("myMenuTopInfoList", list(
                item(s, "my_top_activated_record", "激活记录", "#333333", "me_record", null, null),
                item(s, "my_top_wait_activate", "待激活", "#333333", "me_wait", null, null),
                item(s, "my_top_activated", "已激活", "#333333", "me_done", null, null)));
        d.add("myMenuCenterInfoList", list(
                item(s, "my_center_bill", "我的行程", "#333333", "me_bill", null, null),
                item(s, "my_center_etccard", "我的ETC卡", "#333333", "me_card", null, null)));
        d.add("myMenuMainInfoList", list(
                item(s, "my_main_share", "分享好友", "#333333", "me_share", null, null),
                item(s, "my_main_tel_service", "服务热线", "#333333", "me_tel", null, null)));
        return d;
    }

    static JsonArray list(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    static JsonObject item(BackendServer s, String mark, String title, String color, String image, String url, String appid) {
        JsonObject m = new JsonObject();
        m.addProperty("id", mark);
        m.addProperty("menuMark", mark);
        m.addProperty("menuTitle", title);
        m.addProperty("menuTitleColor", s.titleColors.getOrDefault(mark, color));
        m.addProperty("menuImageUrl", s.img(image));
        m.addProperty("menuUrl", url == null ? "" : url);
        m.addProperty("menuAppid", appid == null ? "" : appid);
        String closed = s.closedMenus.get(mark);
        m.addProperty("menuOpenFlag", closed == null ? "1" : "0");
        m.addProperty("menuCloseMsg", closed == null ? "" : closed);
        m.addProperty("menuType", "1");
        m.addProperty("menuSequence", "1");
        m.addProperty("menuChannel", "app");
        m.addProperty("menuNote", "");
        m.addProperty("menuNoteColor", "#999999");
        m.addProperty("cornermarkTitle", "");
        m.addProperty("cornermarkColor", "#FF0000");
        m.addProperty("cornermarkTitleBackground", "");
        m.addProperty("isCornermark", "0");
        m.addProperty("deleted", false);
        m.addProperty("createDateTime", BackendServer.now());
        m.addProperty("modifyDateTime", BackendServer.now());
        return m;
    }
}
