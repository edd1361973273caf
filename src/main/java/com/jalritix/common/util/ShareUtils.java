/*
 * Shares a web page link into a WeChat chat through the WeChat open SDK. wechat builds an instance
 * that creates and registers the SDK API for the activity. shareUrlToFriend then checks that
 * WeChat is installed, wraps the url, title and description in a webpage message and sends it to
 * the single-chat scene.
 */
package com.jalritix.common.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：把网页分享给好友
 */
public class ShareUtils {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private final Activity activity;
    private final IWXAPI api;

    private ShareUtils(Activity activity) {
        this.activity = activity;
        // Every wechat call creates and registers a new API object.
        api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static ShareUtils wechat(Activity activity) {
        return new ShareUtils(activity);
    }

    public void shareUrlToFriend(String url, String title, String desc) {
        // If WeChat is not installed, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string only has to differ between requests, and the current time in
        // milliseconds gives that.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a friend chat rather than to the timeline or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
