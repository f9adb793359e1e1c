/*
 * Receives WeChat's replies: onCreate has the WeChat API object that MainActivity created dispatch
 * the launching intent to onReq or onResp, then finishes at once. A login reply's error code and
 * auth code are saved in WXSDK's static fields before toWXLoginResp gets them.
 */
package com.jianfengsaiche.mm.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import demo.WXSDK;

/**
 * WeChat answers the app here. A login answer is stored in WXSDK and handed on to the game.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs WXSDK.apiHandle, which MainActivity.onCreate sets, to exist already.
        WXSDK.apiHandle.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies that are not logins are dropped.
        if (resp instanceof SendAuth.Resp) {
            WXSDK.loginError = resp.errCode;
            WXSDK.loginCode = ((SendAuth.Resp) resp).code;
            WXSDK.toWXLoginResp(resp.errCode, WXSDK.loginCode);
        }
    }
}
