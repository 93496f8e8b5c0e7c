package com.alsatro.sdk.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.alsatro.sdk.AbsSdkHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

public class WXShareHelper extends AbsSdkHelper {

    private static final String WX_APP_ID_DEFAULT = "YOUR_WX_APP_ID";
    private static final int THUMB_WIDTH = 200;

    /**
     * Maps a package name to an app id; put overwrites, so repeated onCreate calls leave a single
     * entry per key.
     */
    static HashMap<String, String> wxAppIdMap = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        super.onCreate(savedInstanceState, activity);
        initWxAppIdMap();
    }

    static void initWxAppIdMap() {
        wxAppIdMap.put("com.pailedi.poolworld", "YOUR_WX_APP_ID");
    }

    private IWXAPI api;

    /**
     * Creates the API handle and registers the app id; sendImage and sendText call api directly,
     * so this must come first.
     */
    public void initSDK(String appid) {
        api = WXAPIFactory.createWXAPI(this.activity, appid);
        api.registerApp(appid);
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect; the source is
     * recycled only after compress has finished reading it.
     */
    byte[] bmpToByteArray(final Bitmap src, final boolean needRecycle) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, o);

        if (needRecycle) {
            src.recycle();
        }

        byte[] b = o.toByteArray();

        try {
            o.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * A null type yields just the timestamp; otherwise the timestamp is appended to type, so
     * sendImage's "img" plus millis prefix ends up carrying two timestamps.
     */
    String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    public boolean sendImage(String url) {
        // Defaults to the session scene.
        return sendImage(url, "session");
    }

    public boolean sendImage(String url, String scene) {
        // Zero origins with -1 sizes mean no crop of the image and no crop of the thumbnail.
        return sendImage(url, scene, 0, 0, -1, -1);
    }

    public boolean sendImage(String url, String scene, double x, double y, double w, double h) {
        return sendImage(url, scene, x, y, w, h, 0, 0, -1, -1);
    }

    public boolean sendImage(String url, String scene, double x, double y, double w, double h, double tx, double ty, double tw, double th) {
        if (!url.startsWith("data://")) {
            return false;
        }

        String imageUrl = activity.getFilesDir().toString() + "/" + url.substring(7);
        if (!new File(imageUrl).exists()) {
            return false;
        }

        // 数据为 Android 本地路径，转换为对应的 Bitmap
        Bitmap bmp = BitmapFactory.decodeFile(imageUrl);

        Bitmap src;

        // 截取指定尺寸的图片
        if (w == -1 || h == -1) {
            src = bmp;
        } else {
            // Cropping happens only when both w and h are given; -1 in either keeps the whole
            // decoded image.
            src = Bitmap.createBitmap(bmp, (int) x, (int) y, (int) w, (int) h);
        }

        // 创建微信发送数据对象
        WXImageObject object = new WXImageObject(src);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = object;

        // 生成微信”消息摘要“图片
        Bitmap thumb;

        // 缩放全部或指定尺寸的图片
        if (tw == -1 || th == -1) {
            // Height keeps the aspect ratio with integer math: a 1000×500 source gives a 200×100
            // thumbnail.
            thumb = Bitmap.createScaledBitmap(src, THUMB_WIDTH, src.getHeight() * THUMB_WIDTH / src.getWidth(), true);
        } else {
            // The thumbnail crop is cut from the uncropped bmp, so tx and ty are coordinates in
            // the original image, not in src.
            Bitmap cache = Bitmap.createBitmap(bmp, (int) tx, (int) ty, (int) tw, (int) th);
            thumb = Bitmap.createScaledBitmap(cache, THUMB_WIDTH, cache.getHeight() * THUMB_WIDTH / cache.getWidth(), true);
            // A crop already THUMB_WIDTH wide comes back as the thumbnail itself, still to be encoded.
            if (thumb != cache) {
                cache.recycle();
            }
        }

        // 缩略图转换为字节数组
        msg.thumbData = bmpToByteArray(thumb, true);
        // bmpToByteArray was told to recycle, so the thumb bitmap is released once its bytes
        // exist.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img" + System.currentTimeMillis());
        req.message = msg;

        // Any scene other than "timeline" or "favorite" falls back to a one-to-one chat.
        if (scene.equals("timeline")) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene.equals("favorite")) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        boolean result = api.sendReq(req);

        Log.d("Seed", "WX sendReq Result: " + result);

        // With no crop requested, src is the same bitmap as bmp, so both calls release one object.
        bmp.recycle();
        src.recycle();
        return result;
    }

    public boolean sendText(String title, String description, String scene) {
        // A null or empty description returns false without sending; the title may be null.
        if (description == null || description.length() == 0) {
            return false;
        }

        WXTextObject object = new WXTextObject();
        object.text = description;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = object;
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;

        if (scene.equals("timeline")) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene.equals("favorite")) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // Unlike sendImage, the sendReq result is discarded and true is always returned once a
        // request is built.
        api.sendReq(req);
        return true;
    }
}
