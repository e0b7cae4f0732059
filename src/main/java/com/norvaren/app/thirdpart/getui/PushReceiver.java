/*
 * Receives Getui push broadcasts and dispatches on the command code in the extras. A client-id
 * command passes the id to AppService for binding. A data command decodes the payload bytes as
 * UTF-8 JSON and hands the object to onMessage, which posts an event for two known type values and
 * then shows a notification for the message.
 */
package com.norvaren.app.thirdpart.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushConsts;
import com.norvaren.app.constant.AppPushConstant;
import com.norvaren.app.event.HasNewOrderEvent;
import com.norvaren.app.event.OnPublishFood;
import com.norvaren.app.helper.EventHelper;
import com.norvaren.app.service.AppService;
import com.norvaren.app.utils.NotificationUtil;
import com.norvaren.app.utils.RedirectUtil;

import java.nio.charset.StandardCharsets;

/**
 * 个推回调：拿到client id就绑定到用户；推送的消息（JSON：type、msg）以通知显示，点开进入首页
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Command codes other than the two handled here fall through the switch and are ignored.
        switch (bundle.getInt(PushConsts.CMD_ACTION)) {
            case PushConsts.GET_CLIENTID:
                AppService.startBindGetui(context, bundle.getString("clientid"));
                break;
            case PushConsts.GET_MSG_DATA:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    onMessage(context, JSON.parseObject(new String(payload, StandardCharsets.UTF_8)));
                }
                break;
        }
    }

    private void onMessage(Context context, JSONObject message) {
        // A missing type gives null, which matches neither constant because equals is called on
        // the constant.
        String type = message.getString("type");
        if (AppPushConstant.TYPE_HAS_NEW_ORDER.equals(type)) {
            //卖家订单页显示新订单提示
            EventHelper.getHelper().post(new HasNewOrderEvent(true));
        } else if (AppPushConstant.TYPE_HAS_NEW.equals(type)) {
            //刷新美食列表
            EventHelper.getHelper().post(new OnPublishFood());
        }
        // This runs whatever the type, so unrecognised types still show their msg text, passed
        // along with the intent from RedirectUtil.intentToMain.
        NotificationUtil.showNotifyToActivityWithExtra(context, message.getString("msg"), RedirectUtil.intentToMain(context));
    }
}
