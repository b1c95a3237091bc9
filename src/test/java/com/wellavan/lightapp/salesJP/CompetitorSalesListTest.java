package com.wellavan.lightapp.salesJP;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.model.CompanyInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 竞品上报记录: the user's reports are listed newest first and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CompetitorSalesListTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void reportsAreListedAndOpened() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // the list the JP report flow (startJPsb) ends on
        Intent intent = new Intent(home, SalesListActivityJP.class).putExtra("title", "竞品上报");
        SalesListActivityJP list = Robolectric.buildActivity(SalesListActivityJP.class, intent).setup().get();
        AppTestRule.waitFor(() -> list.adapter.getCount() == 2);
        assertEquals("JP20261205002", list.salesList.get(0).code);
        assertEquals(356.5, list.salesList.get(1).amount, 0.001);

        list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 0);
        SalesDetailActivityJP detail = AppTestRule.next(list, SalesDetailActivityJP.class);
        AppTestRule.waitFor(() -> detail.codeView.getText().length() > 0);
        assertEquals("JP20261201001", detail.codeView.getText().toString());
        assertEquals("竞品降价促销", detail.remarkView.getText().toString());
    }

    @Test
    public void recordsTileOpensTheReportByItsNumber() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        home.findViewById(R.id.login_main_tab_apps).performClick();
        List<AppMenuInfo> menus = null;
        for (CompanyInfo info : LoginSettings.getInstance().menuGroups) {
            if ("单据".equals(info.companyName)) {
                menus = info.menus;
            }
        }
        LinearLayout groups = (LinearLayout) home.findViewById(R.id.login_main_groups);
        for (int i = 0; i < groups.getChildCount(); i++) {
            if ("单据".equals(((TextView) groups.getChildAt(i).findViewById(R.id.login_main_group_name)).getText().toString())) {
                for (int j = 0; j < menus.size(); j++) {
                    if ("竞品上报详情".equals(menus.get(j).title)) {
                        ((GridView) groups.getChildAt(i).findViewById(R.id.login_main_group_grid)).performItemClick(null, j, j);
                    }
                }
            }
        }
        // startJPsbDetail('JP20261201001') hands the report's number
        SalesDetailActivityJP detail = AppTestRule.next(home, SalesDetailActivityJP.class);
        AppTestRule.waitFor(() -> detail.codeView.getText().length() > 0);
        assertEquals("JP20261201001", detail.codeView.getText().toString());
        assertEquals("竞品降价促销", detail.remarkView.getText().toString());
    }
}
