/*
 * Connects the app to the opensdk IWXAPI: it starts an authorization login, shares text, images or
 * web links, starts a payment from supplied order fields, and opens URLs in a browser. Each action
 * builds an opensdk request object and hands it to apiHandle.sendReq, and share and pay inputs
 * arrive either as plain values or as JSON strings. Login results go back to the app's script
 * through ConchJNI.RunJS, while loginError and loginCode are static state read through the
 * getters.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jianfengsaiche.mm.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;

/**
 * apiHandle and AppActivityIns are read here and set by MainActivity when the app starts, before
 * any of these methods is called.
 */
public class WXSDK {

    public static Activity AppActivityIns;

    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI apiHandle;

    /**
     * Login state read back through getLoginCode and getLoginError; toWXLogin resets loginError to
     * 0 before each request.
     */
    public static String loginCode = "";
    public static int loginError;

    private static String copyStr = "";

    /**
     * Makes a transaction id by appending the current millisecond time to the type; for example,
     * type text at time 1234 gives text1234, and a null type yields the time alone.
     */
    private static String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 把bitmap转成  byte数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Compresses to PNG, for which the quality value 100 is ignored, and recycles the bitmap
        // only after compress has read its pixels; closing a ByteArrayOutputStream has no effect,
        // so the catch only logs.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG是一种位图文件（bitmap file）存储格式，图片扩展名是.PNG
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 登录
     */
    public static void toWXLogin() {
        // Does nothing when the app is not installed; otherwise clears loginError and sends an
        // auth request with the snsapi_userinfo scope and a fixed state string.
        if (!apiHandle.isWXAppInstalled()) return;

        loginError = 0;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        apiHandle.sendReq(req);
    }

    /**
     * Calls the script's login callback with the type and with the message quoted by
     * JSONObject.quote, so quotes and backslashes in the message cannot break the script.
     */
    public static void toWXLoginResp(int type, String message){
        String str = "modules.startModule.model.PlatformManager.getInstance().onWxLoginCallBack("+type+","+ JSONObject.quote(String.valueOf(message)) +");";
        ConchJNI.RunJS(str);
    }

    public static int getLoginError() {
        return loginError;
    }

    /**
     * Returns the shared loginCode for whatever index is passed.
     */
    public static String getLoginCode(int index) {
        return loginCode;
    }


    /**
     * 文本分享
     */
    public static int shareText(final String text, final int flag) {
        // Returns -2 for null or empty text without sending anything. Otherwise it sends the
        // request and returns flag, which also becomes the target scene, so the caller must pass
        // one of the scene values listed below.
        if (text == null || text.length() == 0) {
            return -2;
        }
        // 初始化一个 WXTextObject 对象
        final WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // 构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // WXSceneTimeline  ：       朋友圈
        // WXSceneSession   ：       朋友
        // WXSceneFavorite  ：       微信收藏·好友
        req.scene = flag;
        apiHandle.sendReq(req);
        return flag;
    }

    /**
     * 图片分享
     */
    public static int shareImage(final String path, final int flag) {
        // Returns -1 when no file exists at path, and 1 once the request is sent. The full bitmap
        // is recycled only after both the image object and the 128x72 thumbnail have been made
        // from it, and bmpToByteArray then recycles the thumbnail.
        final File file = new File(path);
        if (!file.exists()) {
            return -1;
        }

        // 初始化WXImageObject和WXMediaMessage对象
        final Bitmap tmpBitmap = BitmapFactory.decodeFile(path);

        final WXImageObject imgObj = new WXImageObject(tmpBitmap);
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(tmpBitmap, 128, 72, true);
        tmpBitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        // 构造一个Req
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag;

        apiHandle.sendReq(req);
        return 1;
    }

    /**
     * 链接分享
     */
    public static void shareUrl(final String message) {
        // Expects a JSON object with the keys url, title, msg, path and target. Bad JSON or any
        // missing key throws, the error is printed and nothing is sent. The thumbnail comes from
        // path when that file exists, or otherwise from the launcher icon, and is scaled to
        // 128x128.
        try {
            final JSONObject json = new JSONObject(message);
            final WXWebpageObject urlObj = new WXWebpageObject();
            urlObj.webpageUrl = json.getString("url");
            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            final WXMediaMessage msg = new WXMediaMessage(urlObj);
            msg.title = json.getString("title");
            msg.description = json.getString("msg");
            final String path = json.getString("path");

            Bitmap tmp;
            if (new File(path).exists()) {
                tmp = BitmapFactory.decodeFile(path);
                tmp = Bitmap.createScaledBitmap(tmp, 128, 128, true);
            } else {
                tmp = BitmapFactory.decodeResource(AppActivityIns.getResources(), R.mipmap.ic_launcher);
                tmp = Bitmap.createScaledBitmap(tmp, 128, 128, true);
            }
            msg.thumbData = bmpToByteArray(tmp, true);
            // 构造一个Req
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = json.getInt("target");
            apiHandle.sendReq(req);
        } catch (Exception e) {
            System.out.println("分享URL异常：" + e.getMessage());
        }
    }

    /**
     * Copies appid, partnerid, prepayid, noncestr, timestamp, package and sign from the JSON into
     * a PayReq and sends it; a missing key stops the method before sendReq, and it only prints the
     * exception.
     */
    public static void pay(final String message) {
        System.out.println("获取订单中...");
        try {
            final JSONObject json = new JSONObject(message);
            final PayReq request = new PayReq();

            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            //扩展数据：
            request.extData = "app data"; // optional

            System.out.println("正常调起支付");
            //调用支付接口
            apiHandle.sendReq(request);

        } catch (Exception e) {
            System.out.println("PAY_GET异常：" + e.getMessage());
        }
    }


    /**
     * Opens the URL with an ACTION_VIEW intent from AppActivityIns; failures, such as no installed
     * app being able to handle the intent, are caught and printed.
     */
    public static void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            AppActivityIns.startActivity(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
