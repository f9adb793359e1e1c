package demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's start. The game layout is the content view, where the game engine's view would sit;
 * the ad, video and WeChat bridges are bound to this activity, and the splash dialog shows over
 * the game until its ad is over.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameLayout = new FrameLayout(this);
        setContentView(gameLayout);

        TTADSDK.init(this);
        TTADSDK.setGameLayout(gameLayout);
        VideoTool.init(this);
        VideoTool.setGameLayout(gameLayout);

        WXSDK.AppActivityIns = this;
        WXSDK.apiHandle = WXAPIFactory.createWXAPI(this, WXSDK.APP_ID, false);
        WXSDK.apiHandle.registerApp(WXSDK.APP_ID);

        SplashDialog splashDialog = new SplashDialog(this);
        splashDialog.show();
        TTADSDK.setSplashDialog(splashDialog);
    }
}
