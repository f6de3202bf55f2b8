/*
 * Sends a web page link with a title, a description and an optional thumbnail to WeChat, either to
 * a chat or to the moments timeline. The two public methods differ only in the scene they pass to
 * shareWeb.
 */
package com.tellalin.rubber.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tellalin.rubber.config.JGApplication;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享网页：好友会话 / 朋友圈
 */
public class WxShareUtils {
    private static final int THUMB_SIZE = 150;

    public static void shareWXSceneSessionWeb(Context context, String appId, String url, String title, String description, Bitmap bitmap) {
        shareWeb(context, appId, url, title, description, bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareWXSceneTimelineWeb(Context context, String appId, String url, String title, String description, Bitmap bitmap) {
        shareWeb(context, appId, url, title, description, bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareWeb(Context context, String appId, String url, String title, String description, Bitmap bitmap, int scene) {
        // The application's shared API object is used when it is set; otherwise one is created and
        // registered with appId for this call.
        IWXAPI api = JGApplication.WX_API;
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, true);
            api.registerApp(appId);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (bitmap != null) {
            // 缩略图不能超过32K
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string:
        // "webpage" followed by the millisecond count.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
