/*
 * Robolectric tests of app start-up. start builds MainActivity through its whole lifecycle and
 * drains the main looper so that the ad SDK's posted answers arrive. The helpers find views by
 * child index, so they depend on the order in which the app adds views. The tests check three
 * things: the bottom banner container, the splash dialog holding its ad, and the video view that
 * covers the game until playback ends.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the host does and lets the posted ad answers arrive. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task now queued on the main looper, including the load answers that
        // TTAdNative posts with a Handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FrameLayout gameLayout(MainActivity activity) {
        // The content view's first child is the game layout that MainActivity set.
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The skip or close control of an ad view of the stand-in. */
    static View adControl(View adView) {
        // Index 1 is the control, because AdView adds its label first and the control second.
        return ((ViewGroup) adView).getChildAt(1);
    }

    @Test
    public void startShowsGameWithBannerContainerAndSplashAd() {
        MainActivity activity = start();
        FrameLayout bannerLayout = (FrameLayout) gameLayout(activity).getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bannerLayout.getLayoutParams()).gravity);

        SplashDialog splash = (SplashDialog) ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertEquals(1, splash.getAdLayout().getChildCount());
    }

    @Test
    public void playVideoShowsVideoOverGameUntilItCompletes() {
        FrameLayout gameLayout = gameLayout(start());
        VideoTool.playVideo("https://example.com/intro.mp4");

        // The video is expected as the game layout's last child, drawn above the game.
        VideoView video = (VideoView) gameLayout.getChildAt(gameLayout.getChildCount() - 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("https://example.com/intro.mp4", shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // Completion is fired by hand through the shadow, and the view must then be detached from
        // its parent.
        shadow.getOnCompletionListener().onCompletion(null);
        assertSame(null, video.getParent());
    }
}
