package com.wellavan.lightapp.chexiao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.kehu.OfflineCmSelectActivity;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: fee and goods redemption, voucher exchange. */
@RunWith(RobolectricTestRunner.class)
public class RedemptionTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static Intent inVisit(LoginMainActivity home, Class<?> target) {
        CustomerInfo cm = new CustomerInfo();
        cm.id = "10001";
        cm.name = "华联超市中关村店";
        return new Intent(home, target).putExtra("isSeniorVisit", true).putExtra("seniorVisitId", "V1").putExtra("cmInfo", cm);
    }

    /** The text of a record row of a list, headers skipped. */
    static String rowText(ListView list, int row, int id) {
        View v = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void feeFromTheTileAsksForACustomerThenIsSavedAndListed() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CXDFFYActivity fee = LoginFlows.openTile(home, "车销", "兑付费用", CXDFFYActivity.class);
        fee.amountEdit.setText("50");
        fee.findViewById(R.id.cxdffy_tv_submit).performClick();
        AppTestRule.idle();
        assertEquals(0, app.server.data().posted("chexiao.baoCunDuiFuFeiYong").size());
        // the customer field opens the customer picker
        fee.customerView.performClick();
        OfflineCmSelectActivity picker = AppTestRule.next(fee, OfflineCmSelectActivity.class);
        ListView customers = picker.findViewById(R.id.ocs_lv_customers);
        AppTestRule.waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() > 0);
        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        AppTestRule.idle();
        assertEquals("华联超市中关村店", fee.customerView.getCustomer().name);
        fee.remarkEdit.setText("陈列费");
        fee.findViewById(R.id.cxdffy_tv_submit).performClick();
        AppTestRule.waitFor(fee::isFinishing);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunDuiFuFeiYong").get(0)).getAsJsonObject();
        assertEquals("10001", form.get("cm_id").getAsString());

        JsonObject kept = app.server.data().object("chexiao").getAsJsonArray("fees").get(0).getAsJsonObject();
        fee.findViewById(R.id.cxdffy_tv_records).performClick();
        CXDFFYRecordsActivity records = AppTestRule.next(fee, CXDFFYRecordsActivity.class);
        AppTestRule.waitFor(() -> records.records.size() == 1);
        assertEquals("客户名称：华联超市中关村店", rowText(records.listView, 0, R.id.cmName));
        assertEquals("FE1", rowText(records.listView, 0, R.id.tvLSH));
        // the row and the detail it opens show the fee's date, not its creation time
        assertEquals("业务日期：" + kept.get("submit_date").getAsString() + "  ", rowText(records.listView, 0, R.id.tvDFSJ));
        records.listView.performItemClick(null, records.listView.getHeaderViewsCount(), 0);
        CXDFFYDetailActivity detail = AppTestRule.next(records, CXDFFYDetailActivity.class);
        AppTestRule.waitFor(() -> detail.contentLayout.getChildCount() > 0);
        assertEquals("日期：" + kept.get("submit_date").getAsString(), ((TextView) detail.contentLayout.getChildAt(4)).getText().toString());
    }

    @Test
    public void goodsRedemptionIsSavedAndListed() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        CXDFHWActivity goods = Robolectric.buildActivity(CXDFHWActivity.class, inVisit(home, CXDFHWActivity.class)).setup().get();
        AppTestRule.waitFor(() -> goods.findViewById(R.id.llContent).getVisibility() == android.view.View.VISIBLE);
        goods.productSelectView.setValue("6002");
        new ProductSelectListener(goods).onProductSelected(goods.productSelectView.getSelectedProduct());
        goods.singleCountView.setCount("5");
        goods.findViewById(R.id.cxdfhw_tv_submit).performClick();
        AppTestRule.waitFor(() -> app.server.data().posted("chexiao.saveCarExchangeProductBas").size() == 1);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.saveCarExchangeProductBas").get(0)).getAsJsonObject();
        assertEquals("6002", form.get("product_id").getAsString());
        assertEquals(5.0, form.get("count").getAsDouble(), 0.001);
        // the saved dialog leads to the records
        VanSaleTest.clickDialogButton(R.id.button2);
        CXDFHWRecordsActivity records = Robolectric.buildActivity(CXDFHWRecordsActivity.class, new Intent()).setup().get();
        AppTestRule.waitFor(() -> records.recordList.size() == 1);
        assertEquals("产品：苹果汁 1L", rowText(records.listView, 0, R.id.tvPdName));
        assertEquals("华联超市中关村店", rowText(records.listView, 0, R.id.cmName));
    }

    @Test
    public void voucherExchange() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, CXJQDHActivity.class).putExtra("cmId", "10001").putExtra("cmName", "华联超市中关村店").putExtra("seniorVisitId", "V1");
        CXJQDHActivity acty = Robolectric.buildActivity(CXJQDHActivity.class, intent).setup().get();
        acty.productSelectView.setValue("6001");
        acty.countEdit.setText("2");
        acty.ticketEdit.setText("4");
        acty.findViewById(R.id.cxjq_tv_add).performClick();
        acty.findViewById(R.id.cxjq_tv_submit).performClick();
        AppTestRule.waitFor(acty::isFinishing);
        JsonObject form = new JsonParser().parse(app.server.data().posted("chexiao.baoCunJiangJuanDuiHuan").get(0)).getAsJsonObject();
        assertEquals("10001", form.get("data.cm_id").getAsString());
        assertEquals("V1", form.get("data.visit_implement_id").getAsString());
        JsonObject line = new JsonParser().parse(form.get("data.products").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(4.0, line.get("ticket_num").getAsDouble(), 0.001);
    }
}
