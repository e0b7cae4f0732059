/*
 * Wraps the Getui push SDK's PushManager behind a lazily created singleton. init must run once
 * with a Context before getInstance, which otherwise throws. init stores that context and starts
 * the push service, and the isGetuiInvoked flag keeps the service from being initialized again
 * until stopClient stops it and clears the flag. The instance methods bind or unbind an alias,
 * read the client id and set tags, all through the stored context. The static helpers take their
 * own context, and the user id is a plain static field with no link to the alias calls.
 */
package com.norvaren.app.thirdpart.getui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.ArrayList;
import java.util.List;

public class ChatClient {
    public static String PushConsts = "PushConsts.CMD_ACTION";
    /**
     * Set only after initialize returns without throwing, and cleared again by stopClient.
     */
    private static boolean isGetuiInvoked = false;               //个推是否被调用过

    /**
     * Created only by init and public, so any code can read it directly, including before init has
     * run.
     */
    public static ChatClient _instance;
    private Context mContext;
    public static String userId;

    private ChatClient() {

    }

    public static ChatClient getInstance() {
        if (_instance == null) {
            throw new RuntimeException("Please invoke #init method first(only once)!!!");
        }
        return _instance;
    }

    public static void init(Context context) {
        if (_instance == null) {
            _instance = new ChatClient();
            _instance.mContext = context;
            // If initialize throws, the flag stays false, but _instance is already set, so a later
            // init call logs and does not retry.
            if (!isGetuiInvoked) {
                try {
                    Log.d("zj","pushService not run");
                    PushManager.getInstance().initialize(context);
                    isGetuiInvoked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d("zj","instance is not null");
        }
    }

    public static void stopClient(Context ctx) {
        if (isGetuiInvoked) {
            PushManager.getInstance().stopService(ctx);
            isGetuiInvoked = false;
        }
    }

    public static String getClientId(Context ctx) {
        // Unlike the instance getClientId below, this returns the SDK value unchanged, so the
        // caller may get null or empty.
        return PushManager.getInstance().getClientid(ctx);
    }

    public static void setUserId(String mUserId) {
        userId = mUserId;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * 绑定userId
     *
     * @param userId user id
     */
    public boolean bindAlias(String userId) {
        if (PushManager.getInstance().bindAlias(mContext, userId))//绑定别名
            return true;
        else
            return false;
    }

    /**
     * 解绑userId
     *
     * @param userId user id
     */
    public boolean unBindAlias(String userId) {
        // The third argument, false, is passed straight through to the SDK's unBindAlias.
        if (PushManager.getInstance().unBindAlias(mContext, userId, false))//解绑别名
            return true;
        else
            return false;
    }

    /**
     * client id用于个推推送指定的id
     */
    public String getClientId() {
        String clientId = PushManager.getInstance().getClientid(mContext);
        // A null or empty id is normalized to an empty string, so callers never receive null from
        // this method.
        if (TextUtils.isEmpty(clientId)) {
            clientId = "";
        }
        return clientId;
    }

    public boolean setUserTag(String[] tags) {
        List<Tag> tagSet = new ArrayList<>();
        // A null or empty array, and more than 100 tags, return false without calling the SDK.
        if (tags == null || tags.length == 0)
            return false;
        if (tags.length > 100)
            return false;

        for (int i = 0; i < tags.length; i++) {
            Tag tagName = new Tag();
            tagName.setName(tags[i]);
            tagSet.add(tagName);
        }
        int resultCode = PushManager.getInstance().setTag(mContext, tagSet.toArray(new Tag[tags.length]));
        // Result codes 0 and 20003 both count as success; any other code returns false.
        if (resultCode == 0 || resultCode == 20003)
            return true;
        else
            return false;
    }

    public boolean setUserTag(String tag) {
        // A null or empty tag returns false without any SDK call.
        if (!TextUtils.isEmpty(tag)) {
            Tag tagName = new Tag();
            tagName.setName(tag);
            Tag[] tagSet = new Tag[]{tagName};
            int resultCode = PushManager.getInstance().setTag(mContext, tagSet);
            if (resultCode == 0 || resultCode == 20003)
                return true;
            else
                return false;
        }

        return false;
    }
}
