/*
 * Files a complaint about a finished order and checks what the server stored. The test seeds a
 * seller's dish, logs in as a buyer and places an order through the buyer API. It then opens the
 * order detail, goes to ComplainActivity from the detail's menu, picks a reason, types text and
 * submits. The detail must finish loading its status before the menu is used.
 */
package com.norvaren.app.jobs;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.buyer.ComplainActivity;
import com.norvaren.app.activity.buyer.OrderDetailActivity;
import com.norvaren.app.net.ApiClient;
import com.norvaren.app.utils.RedirectUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Complaint: the order detail's menu → ComplainActivity → common/complain.
 */
public class ComplainTest extends AppTestBase {

    @Test
    public void complaintIsStoredAndScreenCloses() throws Exception {
        server.setClock("2024-05-08 09:00:00");
        server.addCompany(7, "示例科技有限公司", "上海");
        long seller = server.addUser("seller", "李师傅", "", "13900000000", 7, 0);
        long foodId = server.addFood(server.addCard(seller, 7, 0), "红烧肉", "img1", "12", 10, 1,
                "2024-05-08 12:00:00", "2024-05-08 13:00:00", "2024-05-08 11:00:00");
        long buyer = server.addUser("buyer", "小王", "", "13800000000", 7, 0);
        login("buyer");
        // The order is placed through the API rather than the UI. Its JSON body lists one food
        // with a local count of 1, and the answer supplies the orderId the detail screen needs.
        long orderId = JSON.parseObject(ApiClient.getBuyerApi().insertOrder("0", "1",
                "[{\"foods\":[{\"foodId\":" + foodId + ",\"localNum\":1}]}]").toBlocking().first().string())
                .getLongValue("orderId");

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                RedirectUtil.intentToOrderFinish(app(), orderId)).setup().get();
        final TextView status = (TextView) detail.findViewById(R.id.tv_order_status);
        // An empty status means the detail has not loaded yet.
        waitFor(() -> status.getText().length() > 0);
        shadowOf(detail).clickMenuItem(R.id.action_submit_complain);
        final ComplainActivity complain = follow(detail, ComplainActivity.class);
        // This reason is what the stored record carries as type "3".
        complain.findViewById(R.id.ll_food_no_receive).performClick();
        ((EditText) complain.findViewById(R.id.et_feed)).setText("到了取餐时间还没有看到");
        shadowOf(complain).clickMenuItem(R.id.action_submit_feed);
        waitFor(complain::isFinishing);

        assertEquals("我们将在一天之内处理", lastToast());
        // Exactly one complaint record must exist. It must carry the order id as a string, the
        // typed text and the logged-in buyer's id.
        List<JSONObject> stored = server.records("complain");
        assertEquals(1, stored.size());
        assertEquals(String.valueOf(orderId), stored.get(0).getString("order_id"));
        assertEquals("3", stored.get(0).getString("type"));
        assertEquals("到了取餐时间还没有看到", stored.get(0).getString("content"));
        assertEquals(buyer, stored.get(0).getLongValue("userId"));
    }
}
