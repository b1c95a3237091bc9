/*
 * Opens SalePromotionActivity with the extras the visit's step list sends. It waits for the
 * promotions the server returns for that visit and customer, then checks their order, the content
 * of the first row and the query that was posted.
 */
package com.wellavan.lightapp.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 促销活动 (a visit step): the running promotions of the step are fetched for the visit and listed, must-do ones first. */
@RunWith(RobolectricTestRunner.class)
public class SalePromotionTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** As the visit's step list (SeniorVisitProcessSelectClickListener) opens it. */
    private static SalePromotionActivity openFromVisit(LoginMainActivity home, String funcId) {
        // The extras give the function name and id, visit v100, customer 5001, an empty location,
        // once "0", must "1" and isCache false.
        Intent intent = new Intent(home, SalePromotionActivity.class);
        intent.putExtra("funcname", "促销执行");
        intent.putExtra("funcid", funcId);
        intent.putExtra("visitid", "v100");
        intent.putExtra("cmId", "5001");
        intent.putExtra("cmName", "华联超市");
        intent.putExtra("cmLocation", "");
        intent.putExtra("functionisOnce", "0");
        intent.putExtra("functionIsMust", "1");
        intent.putExtra("isCache", false);
        return Robolectric.buildActivity(SalePromotionActivity.class, intent).setup().get();
    }

    @Test
    public void promotionsOfTheVisitAreListed() {
        SalePromotionActivity activity = openFromVisit(LoginFlows.login("zhangsan", "123456"), "7001");
        // The list loads asynchronously, so the test waits until the adapter holds both
        // promotions.
        AppTestRule.waitFor(() -> activity.adapter.getCount() == 2);
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        // visit_execute_flag "1" first
        assertEquals("cx1", activity.activityList.get(0).activityId);
        assertEquals("买二送一", activity.activityList.get(1).activityName);
        // the row shows the parsed promotion: its name and, for the first, the must-do header
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("冬季饮品堆头陈列", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        // The first posted promotion query must carry the visit id and customer from the extras.
        String query = app.server.data().posted("promotionQueries").get(0);
        assertTrue(query.contains("\"visitId\":\"v100\"") && query.contains("\"customer\":\"5001\""));
    }
}
