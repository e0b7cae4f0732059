// Stand-in for the WeChat SDK (old com.tencent.mm.sdk package), which is not served.
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
