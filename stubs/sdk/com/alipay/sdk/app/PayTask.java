// Stand-in for the Alipay SDK, which is not served. It answers unpaid unless a test calls
// setAnswerPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking payment call, run off the main thread. Unpaid, it answers "user cancelled" (6001).
 * Paid, it first posts Alipay's TRADE_SUCCESS notice to the order's notify_url, then answers 9000.
 */
public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: whether pay answers paid.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * orderInfo is &amp;-joined key="value" pairs.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (!answerPaid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        String notifyUrl = order.get("notify_url");
        if (notifyUrl != null) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String body = "out_trade_no=" + URLEncoder.encode(String.valueOf(order.get("out_trade_no")), "UTF-8")
                        + "&trade_status=TRADE_SUCCESS&total_fee="
                        + URLEncoder.encode(String.valueOf(order.get("total_fee")), "UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                conn.getResponseCode();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }
}
