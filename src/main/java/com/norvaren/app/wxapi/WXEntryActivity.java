/*
 * Receives WeChat SDK callbacks through its intents and posts a WeixinLoginCompleteEvent for an
 * authorization answer. The event carries the auth code only when the answer is ERR_OK, and an
 * empty code otherwise. The activity finishes after any request, answer or unhandled intent.
 */
package com.norvaren.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.event.WeixinLoginCompleteEvent;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.utils.WeixinUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 接收微信的回调：登录授权的结果以WeixinLoginCompleteEvent发出，失败或取消时token为空
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns this newer callback, not the one that
        // created the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WeixinUtil.getApi(this).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers of other types post nothing but still finish the activity.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? authResp.code : "";
            EventHelper.getHelper().post(new WeixinLoginCompleteEvent(code, authResp));
        }
        finish();
    }
}
