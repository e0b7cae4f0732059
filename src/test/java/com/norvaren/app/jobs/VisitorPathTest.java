/*
 * Walks a visitor from the Welcome screen through company search and area choice into
 * MainActivity. One company and one area are seeded on the server first, and after each tap the
 * test checks that the app stored the picked id.
 */
package com.norvaren.app.jobs;

import android.widget.EditText;
import android.widget.ListView;

import com.norvaren.app.AppTestBase;
import com.norvaren.app.R;
import com.norvaren.app.activity.MainActivity;
import com.norvaren.app.activity.SelectAreaActivity;
import com.norvaren.app.activity.SelectCompanyActivity;
import com.norvaren.app.activity.WelcomeActivity;
import com.norvaren.app.utils.common.SpNotDelUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * Visitor path: Welcome → company → area → Main.
 */
public class VisitorPathTest extends AppTestBase {

    @Test
    public void visitorChoosesCompanyAndAreaThenReachesMain() throws Exception {
        server.addCompany(7, "示例科技有限公司", "上海");
        server.addArea(3, "张江园区", "上海");
        // Written before WelcomeActivity is built, so the activity already reads the flag as false
        // when it starts.
        SpNotDelUtil.getInstance(app()).putBoolean("sp_first_in", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_visitor).performClick();

        SelectCompanyActivity company = follow(welcome, SelectCompanyActivity.class);
        ((EditText) company.findViewById(R.id.et_search)).setText("示例");
        final ListView companies = (ListView) company.findViewById(R.id.lv_base_list);
        // The list fills after an asynchronous search, so the test waits for at least one row
        // before clicking row 0.
        waitFor(() -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        assertEquals(7, app().getCompanyId());

        SelectAreaActivity area = follow(company, SelectAreaActivity.class);
        final ListView areas = (ListView) area.findViewById(R.id.lv_base_list);
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        areas.performItemClick(areas.getChildAt(0), 0, 0);
        assertEquals(3, app().getAreaId());

        MainActivity main = follow(area, MainActivity.class);
        // A selected first tab indicator shows that Main opened on its first tab.
        assertEquals(true, main.findViewById(R.id.id_indicator_zero).isSelected());
    }
}
