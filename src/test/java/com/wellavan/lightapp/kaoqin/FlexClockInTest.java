/*
 * Opens the flexible-hours screen directly with a title extra, waits for its data and confirms
 * that the day's list starts empty. It then submits a punch from the activity that the submit
 * button opens. The post kept under saveFlexSign must carry the fix as lat,lng and the typed
 * remark under dotted data keys. Reloading the main screen must then list one punch.
 */
package com.wellavan.lightapp.kaoqin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: flexible-hours clock-in; the day's list then shows the punch. */
@RunWith(RobolectricTestRunner.class)
public class FlexClockInTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void clocksInWithRemarkAndListsIt() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        Intent intent = new Intent(home, NewTGangKaoQinActivity.class);
        intent.putExtra("title", "弹性考勤");
        NewTGangKaoQinActivity main = Robolectric.buildActivity(NewTGangKaoQinActivity.class, intent).setup().get();
        // data stays null until the screen's load completes, and the list is only read after that.
        AppTestRule.waitFor(() -> main.data != null);
        ListView list = (ListView) main.findViewById(R.id.wq_newkaoqin_list);
        assertEquals(0, list.getAdapter().getCount());

        main.findViewById(R.id.wq_newkaoqin_btn_submit).performClick();
        NewTGangDakaActivity daka = AppTestRule.next(main, NewTGangDakaActivity.class);
        // The fix is delivered once the punch screen exists; without any fix that screen refuses,
        // as KaoQinErrorPathsTest shows.
        KaoQinTestSupport.locate(39.9088, 116.4606, "10:30:00");
        ((EditText) daka.findViewById(R.id.id_newkaoqin_et_explain)).setText("拜访客户");
        daka.submitButton.performClick();
        JsonObject sign = KaoQinTestSupport.lastPost(app.server.data(), "saveFlexSign");
        assertEquals("39.9088,116.4606", sign.get("data.location").getAsString());
        assertEquals("拜访客户", sign.get("data.remarks").getAsString());

        // The main screen is reloaded explicitly before the single row is awaited.
        main.loadData();
        AppTestRule.waitFor(() -> list.getAdapter().getCount() == 1);
    }
}
