/*
 * Tests the ad bridge TTADSDK against the ad SDK classes by clicking the ad views' controls,
 * cutting the network and running the main looper. Without a network the SDK's loads fail
 * synchronously, so those cases need no idle. The script calls that the bridge sends to the game
 * are read back as log messages under the tag ConchJNI, and the last message is the latest call.
 */
package demo;

import static demo.MainActivityTest.adControl;
import static demo.MainActivityTest.gameLayout;
import static demo.MainActivityTest.idle;
import static demo.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TTADSDKTest {

    private static void disconnect() {
        // With no active network info, TTAdNative.load reports ERROR_NO_NETWORK with the message
        // "network unavailable".
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static String lastScript() {
        // Assumes at least one script was logged; with an empty list, get(-1) would throw.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ConchJNI");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void splashSkipClosesDialog() {
        start();
        SplashDialog splash = (SplashDialog) ShadowDialog.getLatestDialog();
        adControl(splash.getAdLayout().getChildAt(0)).performClick();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void splashWithoutNetworkClosesAtOnceAndToastsError() {
        disconnect();
        start();
        // No idle is needed here, because the failed splash load has already answered during
        // start.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("network unavailable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsOnceUntilClosedOrDisliked() {
        FrameLayout bannerLayout = (FrameLayout) gameLayout(start()).getChildAt(0);
        TTADSDK.showBannerViewAD(150);
        idle();
        assertEquals(1, bannerLayout.getChildCount());
        // Robolectric's default density is 1.0, so dp and pixels match and 150 is expected either
        // way.
        assertEquals(150, bannerLayout.getChildAt(0).getLayoutParams().height);
        // A second show while the banner is up must not add another view.
        TTADSDK.showBannerViewAD(150);
        idle();
        assertEquals(1, bannerLayout.getChildCount());

        TTADSDK.closeBannerViewAD();
        idle();
        assertEquals(0, bannerLayout.getChildCount());
        TTADSDK.showBannerViewAD(150);
        idle();
        assertEquals(1, bannerLayout.getChildCount());

        // The banner's close control must remove it, just as closeBannerViewAD does.
        adControl(bannerLayout.getChildAt(0)).performClick();
        idle();
        assertEquals(0, bannerLayout.getChildCount());

        disconnect();
        TTADSDK.showBannerViewAD(150);
        idle();
        assertEquals(0, bannerLayout.getChildCount());
        // The toast is expected to join the SDK's error code -1 and its message.
        assertEquals("load error : -1, network unavailable", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsAtFourFifthsOfScreenUntilHidden() {
        MainActivity activity = start();
        TTADSDK.showInterViewAD();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For example, a 320-pixel-wide screen gives (int) (320 * 0.8) = 256.
        int expected = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        assertEquals(expected, dialog.findViewById(android.R.id.content).getWidth());

        TTADSDK.hideInterViewAD();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoTellsGameHowItEnded() {
        start();
        TTADSDK.showVideoViewAD();
        idle();
        // Advancing the clock by VIDEO_MILLIS fires onVideoComplete before the close, and the game
        // must hear that as code 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.VIDEO_MILLIS));
        closeRewardVideo();
        assertTrue(lastScript().endsWith("closeVideoViewADCallBack(0,'');"));

        TTADSDK.showVideoViewAD();
        idle();
        // Closing before the video ends skips completion, which is expected as code 1.
        closeRewardVideo();
        assertTrue(lastScript().endsWith("closeVideoViewADCallBack(1,'');"));

        disconnect();
        TTADSDK.showVideoViewAD();
        // No idle is needed because the load error is synchronous; code 2 carries the message in
        // double quotes, unlike the empty single-quoted argument of the other two cases.
        assertTrue(lastScript().endsWith("closeVideoViewADCallBack(2,\"network unavailable\");"));
    }

    private static void closeRewardVideo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reward dialog's content view holds the AdView as its first child.
        adControl(((FrameLayout) dialog.findViewById(android.R.id.content)).getChildAt(0)).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
