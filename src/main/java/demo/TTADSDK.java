/*
 * Drives the TTAdSdk ad library for an Activity-hosted app whose script layer is reached through
 * ConchJNI. It initializes the SDK, shows a splash ad inside a SplashDialog, and on demand loads
 * interstitial, rewarded-video and banner express ads. All state lives in static fields, so calls
 * must come in order: init sets activity first, setSplashDialog supplies the splash container and
 * starts the splash load, and setGameLayout must run before any banner call because the banner
 * paths write into bannerLayout. Each ad call builds an AdSlot, asks the SDK to load, then renders
 * or shows from the load callback. Rewarded-video outcomes go back to the script as a numeric
 * result code.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;

public class TTADSDK {
    /**
     * Host Activity that every method here uses for contexts, resources, toasts and runOnUiThread;
     * it is null until init runs, so init must be called before anything else.
     */
    public static Activity activity;

    /**
     * Non-null while a banner is held; showBannerViewAD returns early while it is set, so a new
     * banner can be requested only after a dislike choice or closeBannerViewAD destroys it and
     * sets it back to null.
     */
    private static TTNativeExpressAd bannerAD;
    /**
     * Last loaded interstitial; its render-success callback shows whatever this field holds, and
     * hideInterViewAD destroys it.
     */
    private static TTNativeExpressAd interactionAD;
    /**
     * Rewarded video from the latest load; the show call posted to the UI thread reads this field
     * when it runs.
     */
    private static TTRewardVideoAd mttRewardVideoAD;

    public static final String ttAppID = "YOUR_TT_APP_ID";
    public static final String splashADCode = "887402520";
    public static final String bannerADCode = "945608960";
    public static final String interactionADCode = "945608965";
    public static final String rewardVideoADCode = "945608968";

    /**
     * Reset to false at the start of every showVideoViewAD, set true by onVideoComplete, and read
     * by onAdClose to pick result 0 after completion or 1 otherwise.
     */
    private static boolean isRewardVideoADFinish;

    /**
     * Set by setSplashDialog; goToMainActivity dereferences it, so the splash callbacks need it
     * non-null.
     */
    private static SplashDialog splashDialog;
    /**
     * Container taken from the dialog that receives the splash view; when it is null, a loaded
     * splash is not placed and the splash ends at once.
     */
    private static FrameLayout splashLayout;
    private static FrameLayout gameLayout;
    /**
     * Bottom-anchored holder created by setGameLayout; the banner callbacks and closeBannerViewAD
     * clear or fill it, so it must exist before a banner is requested.
     */
    private static FrameLayout bannerLayout;


    /**
     * activity is assigned first because getExtraInfo reads it; TTAdSdk.init is then given the
     * activity and the built config.
     */
    public static void init(Activity activity) {
        TTADSDK.activity = activity;
        getExtraInfo();
        TTAdSdk.init(activity, buildConfig(TTADSDK.activity));
    }

    /**
     * Builds the SDK configuration around ttAppID with texture-view rendering, notifications and
     * lock-screen pages allowed, and multi-process support.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(ttAppID)
                .useTextureView(true)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .asyncInit(false)
                .build();
    }

    /**
     * Returns early when the activity has no intent; otherwise reads the splash_rit string extra.
     */
    private static void getExtraInfo() {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        intent.getStringExtra("splash_rit");
    }

    /**
     * Stores the dialog and its ad container before starting the load, because the splash
     * callbacks need splashLayout to attach the view and splashDialog to finish; each call starts
     * a new splash request.
     */
    public static void setSplashDialog(SplashDialog dialog) {
        splashDialog = dialog;
        splashLayout = splashDialog.getAdLayout();
        showSplashDialog();
    }

    /**
     * Needs activity already set, since getBannerLayout builds the holder from it; each call adds
     * a new holder to the game layout and keeps it in bannerLayout for later banner calls.
     */
    public static void setGameLayout(FrameLayout frameLayout) {
        gameLayout = frameLayout;

        bannerLayout = getBannerLayout();
        gameLayout.addView(bannerLayout);
    }

    /**
     * Requests one splash ad sized 1080x1920, with 3000 passed as the load timeout. A load error,
     * the timeout, a loaded ad lacking a view or container, a skip and the countdown ending each
     * call goToMainActivity, which closes the splash.
     */
    public static void showSplashDialog() {
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder()
                .setCodeId(splashADCode)
                .setImageAcceptedSize(1080, 1920)
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("showSplashDialog", String.valueOf(message));
                showToast(message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("onSplashAdLoad", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View splashView = ad.getSplashView();
                if (splashView != null && splashLayout != null) {
                    // Clears the container first so only this splash view is shown in it.
                    splashLayout.removeAllViews();
                    splashLayout.addView(splashView);
                } else {
                    goToMainActivity();
                }
                // Click and show events only log and toast; skip and countdown end also finish the
                // splash.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    String TAG = "onSplashAdLoad";

                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showToast("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showToast("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Ends the splash by calling setSplashFinish on the stored dialog; setSplashDialog must have
     * set splashDialog first.
     */
    private static void goToMainActivity() {
        splashDialog.setSplashFinish();
    }

    public static void showInterViewAD() { //插屏广告
        log("展示插屏");
        // Requests one interstitial express ad whose accepted width is 80% of the screen width in
        // pixels, truncated to int, with height 0. For example, on a 1080-pixel-wide screen
        // (int)(1080 * 0.8) gives 864. Load errors are logged and toasted, and nothing is shown
        // until rendering succeeds.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interactionADCode)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8), 0)
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                log("load error : " + code + ", " + message);
                showToast("load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the request silently; only the first ad is kept.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                interactionAD = ads.get(0);
                interactionAD.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        log("广告关闭");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        log("广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        log("广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        log(msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        log("渲染成功");
                        // Shows the ad only once the SDK reports a successful render, which
                        // follows the render call below.
                        interactionAD.showInteractionExpressAd(TTADSDK.activity);
                    }
                });
                //调用render方法开始渲染广告
                interactionAD.render();
            }
        });
    }

    /**
     * Destroys the last loaded interstitial when there is one.
     */
    protected static void hideInterViewAD() { //插屏广告
        if (interactionAD != null) {
            interactionAD.destroy();
        }
    }

    public static void showVideoViewAD() {//视频广告
        log("视频广告");

        // Cleared before each request so that a completion flag from an earlier video cannot mark
        // this one as finished.
        isRewardVideoADFinish = false;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardVideoADCode)
                .setSupportDeepLink(true)
                .setAdCount(2)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(1) //期望视频播放的方向
                .setMediaExtra("media_extra") //用户透传的信息
                .build();

        //请求广告
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // The request asks for a rewarded video with reward metadata and a 500x500 express
            // size, which only needs to be above zero. A load error reports code 2 together with
            // the message. JSONObject.quote wraps the message in double quotes and escapes any
            // quotes or backslashes inside it, and a null message becomes the quoted text null.
            // The if(modules)if(modules.mainModule) guards skip the call when those objects are
            // falsy.
            @Override
            public void onError(int code, String message) {
                ConchJNI.RunJS("if(modules)if(modules.mainModule)modules.mainModule.game.controller.SDK.SDKController.getInstance().closeVideoViewADCallBack(2," + JSONObject.quote(String.valueOf(message)) + ");");
                log(message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                log("rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                log("rewardVideoAd loaded");
                // Stores the ad in the shared field before attaching the listener and posting the
                // show call, which reads the field.
                mttRewardVideoAD = ad;
                mttRewardVideoAD.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        log("rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        log("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        log("rewardVideoAd close");

                        // Result code for the script: 0 when onVideoComplete fired for this
                        // request, 1 when the ad closed before that.
                        if (isRewardVideoADFinish) {
                            ConchJNI.RunJS("if(modules)if(modules.mainModule)modules.mainModule.game.controller.SDK.SDKController.getInstance().closeVideoViewADCallBack(0,'');");
                        } else {
                            ConchJNI.RunJS("if(modules)if(modules.mainModule)modules.mainModule.game.controller.SDK.SDKController.getInstance().closeVideoViewADCallBack(1,'');");
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        log("rewardVideoAd complete");
                        isRewardVideoADFinish = true;
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // The show call is posted to the activity's UI thread rather than run inside this
                // load callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mttRewardVideoAD.showRewardVideoAd(activity);
                    }
                });
            }
        });
    }

    /**
     * Requests a banner only while none is held. Width is fixed at 600 and height comes from the
     * caller, in dp per the slot comment: height 90 gives 600x90 for the express view and 640x90
     * for the image size.
     */
    public static void showBannerViewAD(int height) {//Banner广告
        log("showBannerViewAD" + height);
        if (bannerAD != null) {
            return;
        }
        log("showBannerViewAD22" + height);
        //创建广告请求参数AdSlot
        AdSlot adSlot;
        adSlot = new AdSlot.Builder()
                .setCodeId(bannerADCode) //广告代码位ID
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(600, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, height)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                showToast("load error : " + code + ", " + message);
                // A failed load empties the holder.
                bannerLayout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                bannerAD = ads.get(0);
                // Carousel interval of 30 * 1000 = 30000 milliseconds between banner slides.
                bannerAD.setSlideIntervalTime(30 * 1000);
                bannerAD.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        log("广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        log("广告展示");
                        // If the banner was closed, leaving the field null, before this show
                        // event, the holder is emptied so the view does not stay on screen.
                        if (bannerAD == null) {
                            bannerLayout.removeAllViews();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        log(msg + " code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        bannerLayout.removeAllViews();
                        // Replaces whatever the holder shows with the newly rendered banner view.
                        bannerLayout.addView(view);
                    }
                });
                //dislike设置
                bannerAD.setDislikeCallback(TTADSDK.activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {

                        // Choosing a dislike reason destroys the banner and clears the field,
                        // which lets the next showBannerViewAD request a new one.
                        if (bannerAD != null) {
                            bannerAD.destroy();
                            bannerAD = null;
                        }
                        bannerLayout.removeAllViews();

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                //调用render方法开始渲染广告
                bannerAD.render();
            }
        });
    }

    /**
     * Runs on the UI thread because it removes views. It destroys and clears the banner, then
     * empties the holder, so bannerLayout must already exist from setGameLayout.
     */
    public static void closeBannerViewAD() {
        log("closeBannerViewAD");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAD != null) {
                    bannerAD.destroy();
                    bannerAD = null;
                }
                bannerLayout.removeAllViews();
            }
        });
    }

    /**
     * Full-width, content-height frame with bottom gravity, so inside the game's FrameLayout the
     * banner sits along the bottom edge.
     */
    private static FrameLayout getBannerLayout() {
        FrameLayout frame = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = 0;
        frame.setLayoutParams(params);
        return frame;
    }

    /**
     * Long toast on the host activity, used for splash and load-error feedback.
     */
    private static void showToast(String str) {
        Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Debug log under tag L--, with the same prefix added to the message.
     */
    private static void log(String str) {
        Log.d("L--", "L--" + str);
    }

}
