/*
 * Tests WXSDK's calls to WeChat through the WeChat Open SDK. Setup registers a fake WeChat package
 * with Robolectric's package manager and then starts the app. Each request the SDK sends is
 * captured as the next started activity, and the test rebuilds it from the intent extras with the
 * SDK's own request classes. NATIVE graphics mode really encodes and decodes bitmaps, which the
 * thumbnail size checks rely on.
 */
package demo;

import static demo.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.jianfengsaiche.mm.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The test plays the WeChat app: it installs it, reads what is sent to it and answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXSDKTest {

    private static final String WECHAT = "com.tencent.mm";

    private Application app;

    @Before
    public void installWeChatAndStart() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".PayEntry");
        shadowOf(app.getPackageManager()).installPackage(info);
        // Starting the app runs MainActivity, which creates and registers the WeChat API object
        // that WXSDK uses in every test.
        start();
    }

    private Bundle sent() {
        // Each call consumes one started intent; null means nothing was sent since the previous
        // call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getExtras();
    }

    private SendMessageToWX.Req sentMessage() {
        // Expects that a share request was actually sent.
        return new SendMessageToWX.Req(sent());
    }

    @Test
    public void loginSendsAuthAndHandsWeChatAnswerToGame() {
        WXSDK.toWXLogin();
        // Login must ask WeChat for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(sent()).scope);

        // Builds the login reply as WeChat would send it. The SDK's own channel delivers it to
        // WXEntryActivity, and the token key is the marker that handleIntent checks before
        // accepting the intent.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // Starting WXEntryActivity with the captured intent runs handleIntent, which calls onResp
        // before the assertions below.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        assertEquals(0, WXSDK.getLoginError());
        assertEquals("auth-code", WXSDK.getLoginCode(0));
        // get(0) is the first script logged, the login callback, with the auth code in double
        // quotes.
        String script = ShadowLog.getLogsForTag("ConchJNI").get(0).msg;
        assertTrue(script.endsWith("onWxLoginCallBack(0,\"auth-code\");"));
    }

    @Test
    public void loginWithoutWeChatSendsNothing() {
        // With WeChat uninstalled, login must send nothing at all.
        shadowOf(app.getPackageManager()).removePackage(WECHAT);
        WXSDK.toWXLogin();
        assertNull(sent());
    }

    @Test
    public void shareTextSendsToSceneUnlessEmpty() {
        // Empty text must give -2 and send nothing; a share that is sent must return the scene it
        // was sent to.
        assertEquals(-2, WXSDK.shareText("", SendMessageToWX.Req.WXSceneTimeline));
        assertNull(sent());

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXSDK.shareText("hello", SendMessageToWX.Req.WXSceneTimeline));
        SendMessageToWX.Req req = sentMessage();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
    }

    @Test
    public void shareImageSendsFileWithThumbnail() throws Exception {
        File file = new File(app.getCacheDir(), "shot.png");
        // The file does not exist yet, which must give -1.
        assertEquals(-1, WXSDK.shareImage(file.getPath(), SendMessageToWX.Req.WXSceneSession));

        FileOutputStream out = new FileOutputStream(file);
        // A 640x360 PNG is expected to get a 128x72 thumbnail, the same 16:9 ratio: 360 * 128 /
        // 640 = 72.
        Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertEquals(1, WXSDK.shareImage(file.getPath(), SendMessageToWX.Req.WXSceneSession));
        byte[] thumb = sentMessage().message.thumbData;
        Bitmap thumbnail = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(128, thumbnail.getWidth());
        assertEquals(72, thumbnail.getHeight());
    }

    @Test
    public void shareUrlSendsLinkWithIconUnlessKeyMissing() {
        // The path names an image that does not exist, yet a 128-pixel-wide thumbnail is still
        // expected, so some fallback icon must be used.
        WXSDK.shareUrl("{\"url\":\"https://example.com/p\",\"title\":\"T\",\"msg\":\"M\",\"path\":\"/none.png\",\"target\":1}");
        SendMessageToWX.Req req = sentMessage();
        assertEquals("https://example.com/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("T", req.message.title);
        assertEquals("M", req.message.description);
        // The JSON's target value becomes the request's scene.
        assertEquals(1, req.scene);
        byte[] thumb = req.message.thumbData;
        assertEquals(128, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

        // JSON without the path key must send nothing.
        WXSDK.shareUrl("{\"url\":\"https://example.com/p\",\"title\":\"T\",\"msg\":\"M\",\"target\":1}");
        assertNull(sent());
    }

    @Test
    public void paySendsOrderUnlessKeyMissing() {
        // Each JSON key maps to one PayReq field; the key "package" maps to packageValue.
        WXSDK.pay("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"noncestr\":\"n1\",\"timestamp\":\"100\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
        PayReq pay = new PayReq();
        pay.fromBundle(sent());
        assertEquals("wx1", pay.appId);
        assertEquals("p1", pay.partnerId);
        assertEquals("pre1", pay.prepayId);
        assertEquals("n1", pay.nonceStr);
        assertEquals("100", pay.timeStamp);
        assertEquals("Sign=WXPay", pay.packageValue);
        assertEquals("s1", pay.sign);

        // An order that lacks the other keys must send nothing.
        WXSDK.pay("{\"appid\":\"wx1\"}");
        assertNull(sent());
    }

    @Test
    public void openBrowserViewsUrl() {
        WXSDK.openBrowser("https://example.com/");
        // The browser is opened through an ACTION_VIEW intent for the given URL.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/"), intent.getData());
    }
}
