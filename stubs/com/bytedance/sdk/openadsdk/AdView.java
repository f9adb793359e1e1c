/*
 * Stand-in for the ad service's SDK (the service is not rebuilt): the view of an ad, a coloured
 * panel with its label and a control (skip or close) in the top right corner. onShown runs once
 * the view is on screen.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

class AdView extends FrameLayout {

    final TextView control;

    AdView(Context context, int color, String label, String controlText) {
        super(context);
        setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        control = new TextView(context);
        control.setText(controlText);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.DKGRAY);
        control.setPadding(16, 8, 16, 8);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, so a listener set right after the view is added still hears it.
        post(new Runnable() {
            @Override
            public void run() {
                onShown();
            }
        });
    }

    void onShown() {
    }
}
