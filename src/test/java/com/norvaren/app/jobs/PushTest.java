package com.norvaren.app.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.fragment.OrderSellFragment;
import com.norvaren.app.thirdpart.getui.ChatClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: Getui's client id is bound to the user; pushed messages show a notification that opens
 * Main, and a new order shows the tip on the seller's order tab.
 */
public class PushTest extends AppTestBase {

    @Test
    public void clientIdIsBoundAndMessagesNotify() throws Exception {
        long seller = loginSeller("13800000001");
        server.setPickup(seller, "3号楼大厅", 10);
        login("code-seller");
        // The app's start, as in a new process: AppLoader inits Getui, which hands on the client id.
        ChatClient._instance = null;
        Field invoked = ChatClient.class.getDeclaredField("isGetuiInvoked");
        invoked.setAccessible(true);
        invoked.set(null, false);
        ChatClient.init(app());
        idle();
        runServices();
        List<JSONObject> binds = server.records("bindgetui");
        JSONObject bind = binds.get(binds.size() - 1);
        assertEquals(PushManager.getInstance().getClientid(app()), bind.getString("cid"));
        assertEquals(seller, bind.getLongValue("userId"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_order).performClick();
        idle();
        View tip = fragment(main.getSupportFragmentManager(), OrderSellFragment.class).getView()
                .findViewById(R.id.tv_seller_order_tip);
        assertEquals(View.GONE, tip.getVisibility());
        PushManager.getInstance().deliver(app(), "{\"type\":\"type_has_new_order\",\"msg\":\"你有新的订单\"}");
        idle();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("你有新的订单", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        PushManager.getInstance().deliver(app(), "{\"type\":\"type_push\",\"msg\":\"今天的菜单已发布\"}");
        idle();
        Notification shown = notification();
        assertEquals("今天的菜单已发布", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The one notification the host shows (pushed messages share one id). */
    private static Notification notification() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }
}
