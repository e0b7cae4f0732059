/*
 * Bundles a token string with a SendAuth.Resp; both fields are public and are set at construction.
 */
package com.norvaren.app.event;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WeixinLoginCompleteEvent {

    public String token;

    public SendAuth.Resp resp;

    public WeixinLoginCompleteEvent(String token, SendAuth.Resp resp) {
        this.token = token;
        this.resp = resp;
    }
}
