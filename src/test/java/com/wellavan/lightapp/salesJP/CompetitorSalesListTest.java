/*
 * Checks the competitor report records list and its detail screen. The list is opened directly
 * from an intent and must load two reports, newest first. A row click or a records tile then opens
 * a detail whose code and remark are compared with the server's data.
 */
package com.wellavan.lightapp.salesJP;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welmerex.shennongke.client.AppTestRule;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // Index 0 holds the newer report and index 1 the older one, whose amount is 356.5.
        AppTestRule.waitFor(() -> list.adapter.getCount() == 2);
        assertEquals("JP20261205002", list.salesList.get(0).code);
        assertEquals(356.5, list.salesList.get(1).amount, 0.001);

        // The header count plus one selects the second data row, the older report, which the
        // detail then shows.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 0);
        SalesDetailActivityJP detail = AppTestRule.next(list, SalesDetailActivityJP.class);
        AppTestRule.waitFor(() -> detail.codeView.getText().length() > 0);
        assertEquals("JP20261201001", detail.codeView.getText().toString());
        assertEquals("竞品降价促销", detail.remarkView.getText().toString());
    }

    @Test
    public void recordsTileOpensTheReportByItsNumber() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // startJPsbDetail('JP20261201001') hands the report's number
        SalesDetailActivityJP detail = LoginFlows.openTile(home, "单据", "竞品上报详情", SalesDetailActivityJP.class);
        AppTestRule.waitFor(() -> detail.codeView.getText().length() > 0);
        assertEquals("JP20261201001", detail.codeView.getText().toString());
        assertEquals("竞品降价促销", detail.remarkView.getText().toString());
    }
}
