/*
 * Checks how AppLoader chooses company and area ids between the ones stored directly and the
 * logged-in user's, and which preferences logout clears and which it keeps.
 */
package com.norvaren.app;

import com.norvaren.app.model.User;
import com.norvaren.app.utils.common.SharedPreferencesHelper;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * AppLoader's company and area ids and the preferences that survive a logout.
 */
public class AppLoaderTest extends AppTestBase {

    private static User user(long companyId, long areaId) {
        User user = new User();
        user.setUserId(5);
        user.setToken("t5");
        user.setCompanyId(companyId);
        user.setAreaId(areaId);
        return user;
    }

    @Test
    public void theLoggedInUsersIdsWinAndZeroIdsKeepThePickedOnes() {
        app().storeCompanyId(7);
        app().storeAreaId(3);
        // A user with ids 0 and 0 leaves the picked 7 and 3 in place.
        app().storeUser(user(0, 0));
        assertEquals(7, app().getCompanyId());
        assertEquals(3, app().getAreaId());

        app().storeUser(user(9, 4));
        assertEquals(9, app().getCompanyId());
        assertEquals(4, app().getAreaId());
        // The user's company id is also written to the shared preferences under company_id.
        assertEquals(9, SharedPreferencesHelper.getInstance(app()).getLong("company_id", 0));
        assertEquals("t5", app().getLoginUser().getToken());
    }

    @Test
    public void logoutClearsTheLoginButKeepsTheFirstRunAndIgnoreAreaFlags() {
        // Written through SpNotDelUtil, which logout leaves alone, unlike the area_id kept by
        // SharedPreferencesHelper.
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        app().setIgnoreArea(true);
        app().setShowRedPacket(2);
        app().storeUser(user(9, 4));

        // After logout the user, company id, red packet value and stored area_id go back to null
        // or 0, while the first-run and ignore-area flags survive.
        app().logout(false);

        assertNull(app().getLoginUser());
        assertEquals(0, app().getCompanyId());
        assertEquals(0, app().getShowRedPacket());
        assertEquals(0, SharedPreferencesHelper.getInstance(app()).getLong("area_id", 0));
        assertFalse(SpNotDelUtil.getInstance(app()).getBoolean("sp_first_in", true));
        assertTrue(app().isIsIgnoreArea());
    }
}
