// Stand-in for the Getui push SDK, which is not served. No push service runs.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Keeps a client id, the bound alias and the tag names in memory. The client id and the messages
 * reach the app as the SDK hands them on: a broadcast to com.igexin.sdk.action.{PUSH_APPID}, the
 * app id being the manifest's meta-data.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    private String clientId;
    private String alias;
    private String[] tags;

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Makes a 32-hex client id on the first call.
     */
    public void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
        extras.putString("clientid", clientId);
        broadcast(context, extras);
    }

    /**
     * Plays the push server's part for a run or a test: hands the app a message with that payload.
     */
    public void deliver(Context context, String payload) {
        String id = UUID.randomUUID().toString().replace("-", "");
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        extras.putString("taskid", "task-" + id);
        extras.putString("messageid", "msg-" + id);
        broadcast(context, extras);
    }

    private static void broadcast(Context context, Bundle extras) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Intent intent = new Intent("com.igexin.sdk.action." + meta.getString("PUSH_APPID"));
            context.sendBroadcast(intent.setPackage(context.getPackageName()).putExtras(extras));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stopService(Context context) {
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        this.alias = null;
        return true;
    }

    public int setTag(Context context, Tag[] tags) {
        this.tags = new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            this.tags[i] = tags[i].getName();
        }
        return 0;
    }
}
