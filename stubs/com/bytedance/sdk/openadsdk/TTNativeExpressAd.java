/*
 * Stand-in for the ad service's SDK (the service is not rebuilt): an express ad, shown as a banner
 * where the app puts its view, or as an interstitial in a dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private AdView view;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    /**
     * The stand-in serves one ad a view, so there is nothing to slide.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        int height = adSlot.expressHeight > 0 ? (int) (adSlot.expressHeight * density) : FrameLayout.LayoutParams.WRAP_CONTENT;
        view = new AdView(context, 0xFF1565C0, "广告", "关闭") {
            @Override
            void onShown() {
                listener.onAdShow(this, 0);
            }
        };
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (adSlot.expressWidth * density), height));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, 0);
            }
        });
        view.control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control reports the first dislike choice at once, and the activity
                // given to setDislikeCallback is ignored; the real SDK first shows a dislike
                // dialog where the user picks a reason.
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣");
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Rendering succeeds synchronously here and never calls onRenderFail, while the real SDK
        // renders asynchronously and can fail.
        listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Closes the ad's own dialog. A view that the app put in its own container stays there.
     */
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
