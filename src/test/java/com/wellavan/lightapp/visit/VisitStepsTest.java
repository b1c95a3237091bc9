package com.wellavan.lightapp.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each step a visit line can hold opens its module's screen through SeniorVisitProcessSelectClickListener. */
@RunWith(RobolectricTestRunner.class)
public class VisitStepsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** functionId → the screen the step opens ("" where a plain visit opens nothing). */
    private static final String[][] STEPS = {
            {"9101", "com.wellavan.lightapp.visit.CustomFormActivity"},
            {"7711344649232296981", "com.wellavan.lightapp.salesJP.SalesCartActivityJP"},
            {"5651917753593629938", "com.wellavan.lightapp.sales.SalesCartActivity"},
            {"7931525796134757899", "com.wellavan.lightapp.store.StoreCartActivity"},
            {"5941659305842113669", "com.wellavan.lightapp.dms.store.KSFStoreActivity"},
            {"8299822028864135746", "com.wellavan.lightapp.dms.jianyidingdan.JianYiDingDanFenXiaoInitActivity"},
            {"8994189905950644464", "com.wellavan.lightapp.order.OrderCartActivity"},
            {"7290784955905200212", "com.wellavan.lightapp.chexiao.CXPeiSongQueRenListActivity"},
            {"7611776945751896718", "com.wellavan.lightapp.sku.SKUCartActivity"},
            {"4864489822393554046", "com.wellavan.lightapp.syorder.SyOrderCartActivity"},
            {"7932715971894425057", "com.wellavan.lightapp.returngoods.CustomerReturnTypeListActy"},
            {"5155982235141314024", ""},
            {"4857976283965262191", "com.wellavan.lightapp.chexiao.CXJQDHActivity"},
            {"8442483074422272451", "com.wellavan.lightapp.promotion.SalePromotionActivity"},
            {"7475357552256424114", "com.wellavan.lightapp.assetinspect.AssetInspectActivity"},
            {"7141876650369020716", "com.wellavan.lightapp.scan.ScanSearchActivity"},
            {"6005039010798388218", "com.wellavan.lightapp.terminalcheck.CheckProcessActivity"},
            {"7188079555605922233", "com.wellavan.lightapp.chexiao.CXDFFYActivity"},
            {"6806129005382992122", ""},
            {"5108228268910100499", "com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderCartActivity"},
            {"6515027408252423269", "com.wellavan.lightapp.dms.order.DMSOrderCartActivity"},
            {"8556345225149226337", "com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity"},
            {"8730482378209127146", "com.wellavan.lightapp.dms.chepuxiaoshou.DMSCPCartActivity"},
            {"9999", "org.apache.cordova.WqCordovaActivity"},
    };

    @Test
    public void everyStepOfTheLineOpensItsScreen() {
        // a line holding every step the dispatcher knows, the last one an H5 plug-in of the menu kind
        JsonArray functions = new JsonArray();
        for (String[] step : STEPS) {
            JsonObject f = new JsonObject();
            f.addProperty("functionId", step[0]);
            f.addProperty("functionName", "步骤" + step[0]);
            f.addProperty("type", step[0].equals("9101") ? "1" : "2");
            f.addProperty("isOnce", "0");
            f.addProperty("isCopy", "0");
            f.addProperty("isMust", "0");
            f.addProperty("executed", "0");
            f.addProperty("url", step[0].equals("9999") ? "h5:/app/plugin/index.html?cm={cmId}&visit={visitId}" : "");
            functions.add(f);
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", "8202");
        line.addProperty("name", "全部步骤");
        line.add("functions", functions);
        app.server.data().array("visitLines").add(line);

        SeniorVisitProcessSelectActivity visit = LoginFlows.checkedInVisit(LoginFlows.login("zhangsan", "123456"), "客户拜访", "计划拜访");
        // two lines: pick the one with every step
        ((ListView) visit.findViewById(R.id.visit_mission_lines)).performItemClick(null, 1, 1);
        AppTestRule.idle();
        LinearLayout steps = visit.findViewById(R.id.visit_mission_items);
        assertEquals(STEPS.length, steps.getChildCount());

        for (int i = 0; i < STEPS.length; i++) {
            View step = steps.getChildAt(i);
            step.performClick();
            Intent started = shadowOf(visit).getNextStartedActivity();
            if (STEPS[i][1].isEmpty()) {
                // van-sale steps open only in a van-sale visit
                assertNull(STEPS[i][0], started);
                continue;
            }
            assertEquals(STEPS[i][0], STEPS[i][1], started.getComponent().getClassName());
            if (STEPS[i][0].equals("9999")) {
                // the plug-in's address gets the visit's customer
                assertTrue(started.getStringExtra("url"), started.getStringExtra("url").contains("cm=10001&visit="));
            }
        }
    }

    /** A checked-in visit checks out some 14 km from the customer and taps the panel's 备注提交. */
    private static SeniorVisitProcessSelectActivity askRemarkOfAnOutOfRangeCheckOut() {
        SeniorVisitProcessSelectActivity visit = LoginFlows.checkedInVisit(LoginFlows.login("zhangsan", "123456"), "客户拜访", "计划拜访");
        visit.findViewById(R.id.visit_mission_leave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        LoginFlows.locateAt(39.9087, 116.4605);
        AppTestRule.waitFor(() -> visit.findViewById(R.id.visit_mission_checkin_panel).getVisibility() == View.VISIBLE);
        visit.findViewById(R.id.id_newkaoqin_daka_addsubmit).performClick();
        return visit;
    }

    /** Out of the distance range the panel's 备注提交 asks for a remark, which goes with the check-out. */
    @Test
    public void remarkTypedOutOfRangeIsPosted() {
        SeniorVisitProcessSelectActivity visit = askRemarkOfAnOutOfRangeCheckOut();
        Dialog ask = ShadowDialog.getLatestDialog();
        View remark = ((ViewGroup) ask.findViewById(R.id.confirm_dialog_message).getParent()).getChildAt(2);
        assertTrue(remark instanceof EditText);
        ((EditText) remark).setText("门店提前关门，在路口签退");
        ask.findViewById(R.id.button1).performClick();
        AppTestRule.waitFor(() -> visit.checkedOut);
        JsonObject saved = app.server.data().array("visits").get(0).getAsJsonObject();
        assertEquals("门店提前关门，在路口签退", saved.get("leaveRemark").getAsString());
    }

    /** Cancelling the remark of an out-of-range check-out gives the check-out button back. */
    @Test
    public void cancelledRemarkLetsTheCheckOutBeTriedAgain() {
        SeniorVisitProcessSelectActivity visit = askRemarkOfAnOutOfRangeCheckOut();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(visit.findViewById(R.id.visit_mission_leave).isEnabled());
    }
}
