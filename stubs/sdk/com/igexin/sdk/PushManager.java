// Stand-in for the Getui push SDK, which is not served. No push service runs.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Keeps a client id, the bound alias and the tag names in memory.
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
