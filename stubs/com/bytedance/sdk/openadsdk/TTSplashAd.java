/*
 * Stand-in for the ad service's SDK (the service is not rebuilt): a splash ad with a skip control
 * and a countdown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    public static final long COUNTDOWN_MILLIS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private AdInteractionListener listener;
    private final AdView view;

    TTSplashAd(Context context) {
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        };
        view = new AdView(context, 0xFF2E7D32, "开屏广告", "跳过") {
            @Override
            void onShown() {
                listener.onAdShow(this, 0);
                postDelayed(timeOver, COUNTDOWN_MILLIS);
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only reports onAdClicked here; the real SDK also opens the ad's landing
                // page.
                listener.onAdClicked(v, 0);
            }
        });
        view.control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
