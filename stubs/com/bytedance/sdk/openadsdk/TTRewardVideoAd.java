/*
 * Stand-in for the ad service's SDK (the service is not rebuilt): a reward video, a full-screen
 * dialog whose video plays for VIDEO_MILLIS and that its close control closes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTRewardVideoAd {

    public static final long VIDEO_MILLIS = 5000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                // Completion only calls onVideoComplete; this stub never calls onRewardVerify or
                // onSkippedVideo, which the real SDK sends when the reward is earned or the video
                // is skipped.
                listener.onVideoComplete();
            }
        };
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AdView view = new AdView(activity, 0xFF6A1B9A, "激励视频", "关闭") {
            @Override
            void onShown() {
                listener.onAdShow();
                handler.postDelayed(complete, VIDEO_MILLIS);
            }
        };
        view.control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(complete);
                listener.onAdClose();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
