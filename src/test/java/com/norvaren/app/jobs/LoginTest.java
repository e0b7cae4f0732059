/*
 * Covers WeChat sign-in started from WelcomeActivity and from LoginActivity with a target. The app
 * sends a SendAuth request through WXAPIFactory, and wechatAnswers delivers WeChat's reply for a
 * user key and an error code. On success the app stores the server's token and the user's phone,
 * company and area, then moves on to Main or to the target screen. A cancelled reply and a banned
 * user each show a toast and leave no logged-in user.
 */
package com.norvaren.app.jobs;


import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.LoginActivity;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.activity.buyer.BuyerOrderActivity;
import com.norvaren.app.model.ApiConfig;
import com.norvaren.app.utils.common.SpNotDelUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WeChat sign-in from Welcome and from LoginActivity with a target, and its failed answers.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void loginFromWelcomeStoresTheUserAndGoesToMain() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        long userId = server.addUser("wx-1", "王五", "", "13800000000", 7, 3);
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_wechat_login).performClick();
        List<?> sent = WXAPIFactory.getSentRequests();
        // The last request sent must be the auth request asking for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(sent.size() - 1)).scope);

        // The screen that receives WeChat's answer finishes at once, while the login itself
        // continues in the background.
        assertTrue(wechatAnswers("wx-1", BaseResp.ErrCode.ERR_OK).isFinishing());
        waitFor(() -> app().getLoginUser() != null);
        // The token sent on later API calls must be the one the server issued to this user.
        assertEquals(server.user(userId).getString("token"), ApiConfig.getAuthToken());
        assertEquals("13800000000", app().getLoginUser().getPhone());
        // Company 7 and area 3 come from the server's user record, not from any earlier local
        // setting.
        assertEquals(7, app().getCompanyId());
        assertEquals(3, app().getAreaId());
        follow(welcome, MainActivity.class);
    }

    @Test
    public void loginFromLoginScreenOpensItsTarget() throws Exception {
        // Built with target 9, which this test expects to lead to BuyerOrderActivity after
        // sign-in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newInstance(app(), 9)).setup().get();
        login.findViewById(R.id.ll_wechat_login).performClick();
        wechatAnswers("wx-2", BaseResp.ErrCode.ERR_OK);
        waitFor(login::isFinishing);
        assertFalse(app().getLoginUser().getToken().isEmpty());
        follow(login, BuyerOrderActivity.class);
    }

    @Test
    public void failedAnswersShowTheirToasts() throws Exception {
        long userId = server.addUser("wx-3", "钱九", "", "", 0, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newInstance(app(), 9)).setup().get();
        login.findViewById(R.id.ll_wechat_login).performClick();
        // A cancelled reply carries no user key and shows the failure toast without calling the
        // server.
        wechatAnswers(null, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("登录失败，请重新尝试", lastToast());
        // Flushes pending work from the cancelled attempt before the second attempt starts.
        idle();

        // A banned user gets the sign-in refused, so no user is stored and the login screen stays
        // open.
        server.banUser(userId);
        login.findViewById(R.id.ll_wechat_login).performClick();
        wechatAnswers("wx-3", BaseResp.ErrCode.ERR_OK);
        waitFor(() -> "登录失败".equals(lastToast()));
        assertNull(app().getLoginUser());
        assertFalse(login.isFinishing());
    }

}
