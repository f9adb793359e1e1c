package demo;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Full-screen dialog over the game while the splash ad shows. TTADSDK puts the ad into
 * getAdLayout and calls setSplashFinish when the splash is over.
 */
public class SplashDialog extends Dialog {

    private final FrameLayout adLayout;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        adLayout = new FrameLayout(context);
        setContentView(adLayout);
    }

    public FrameLayout getAdLayout() {
        return adLayout;
    }

    public void setSplashFinish() {
        dismiss();
    }
}
