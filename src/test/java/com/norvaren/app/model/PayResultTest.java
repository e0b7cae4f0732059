/*
 * Feeds PayResult three result strings: fields in either order, an empty memo or result, and an
 * empty input.
 */
package com.norvaren.app.model;

import com.norvaren.app.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Alipay result string that PrepareOrderActivity reads through PayResult.
 */
public class PayResultTest extends AppTestBase {

    @Test
    public void readsEachValueBetweenItsBracesByExactKey() {
        // The result value holds inner braces and the expected text keeps them, so the value runs
        // to its own closing brace, not to the first one inside.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"T1\"&sign={x}&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("", paid.getMemo());
        assertEquals("out_trade_no=\"T1\"&sign={x}&success=\"true\"", paid.getResult());

        PayResult cancelled = new PayResult("result={};memo={用户中途取消};resultStatus={6001}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
        assertEquals("用户中途取消", cancelled.getMemo());

        // With no resultStatus key at all, the getter gives null rather than an empty string.
        assertNull(new PayResult("").getResultStatus());
    }
}
