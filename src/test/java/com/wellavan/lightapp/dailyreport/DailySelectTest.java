/*
 * Robolectric tests of SimpleSelectMultActivity in multi-select and single-select mode. Each test
 * builds the screen from an intent that holds three items, the preselected id "2", a title, the
 * mode flag and a returnTo tag. The screen reports its choice as a SelectionEvent on the shared
 * EventCenter, which a test observer collects into events. The observer is added before the
 * activity starts and removed before the assertions.
 */
package com.wellavan.lightapp.dailyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.h5.ui.bean.SelectItem;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The multi-select picker: preselection, search, pick, single-select. */
@RunWith(RobolectricTestRunner.class)
public class DailySelectTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Builds a SelectItem with just an id and a name, which are the only fields this picker test
     * reads.
     */
    private static SelectItem item(String id, String name) {
        SelectItem i = new SelectItem();
        i.id = id;
        i.name = name;
        return i;
    }

    /**
     * These are filled by EventCenter on notify. Each test reads index 0, so only the first event
     * that is posted is checked.
     */
    private final List<SelectionEvent> events = new ArrayList<SelectionEvent>();
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            events.add((SelectionEvent) arg);
        }
    };

    /**
     * Logs in first, then starts the picker with the extras that define its list, preselection,
     * mode and the returnTo tag that is echoed back in the event.
     */
    private SimpleSelectMultActivity open(boolean single) {
        LoginFlows.login("zhangsan", "123456");
        ArrayList<SelectItem> list = new ArrayList<SelectItem>();
        list.add(item("1", "现金"));
        list.add(item("2", "支付宝"));
        list.add(item("3", "微信"));
        ArrayList<String> selected = new ArrayList<String>();
        selected.add("2");
        Intent intent = new Intent();
        intent.putExtra("list", list);
        intent.putExtra("selected", selected);
        intent.putExtra("title", "选择");
        intent.putExtra("isSingleSelect", single);
        intent.putExtra("returnTo", "me");
        // The observer has to be in place before the activity is built. In single mode a click can
        // post the event right away.
        EventCenter.getInstance().addObserver(observer);
        return Robolectric.buildActivity(SimpleSelectMultActivity.class, intent).setup().get();
    }

    @Test
    public void multiSelectSearchPickAndConfirm() {
        SimpleSelectMultActivity picker = open(false);
        ListView list = (ListView) picker.findViewById(R.id.dssm_lv_list);
        // The title shows the selected count in brackets; the preselected id "2" makes it 1.
        assertEquals("选择(1)", ((TextView) picker.findViewById(R.id.dssm_tv_title)).getText().toString());
        ((EditText) picker.findViewById(R.id.dssm_et_search)).setText("微");
        assertEquals(1, list.getAdapter().getCount());
        // A click on the row view toggles that item, so the count goes from 1 to 2.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("选择(2)", ((TextView) picker.findViewById(R.id.dssm_tv_title)).getText().toString());
        // Clearing the search brings back all 3 rows and keeps the selection.
        picker.findViewById(R.id.dssm_iv_clear).performClick();
        assertEquals(3, list.getAdapter().getCount());
        picker.findViewById(R.id.dssm_bt_confirm).performClick();
        // EventCenter is reached through getInstance, so the observer is removed so that later
        // tests do not see it.
        EventCenter.getInstance().deleteObserver(observer);
        assertEquals("me", events.get(0).returnTo);
        List<?> picked = (List<?>) events.get(0).data;
        // The picked items come back in list order, id 2 before id 3, not in the order they were
        // clicked.
        assertEquals("支付宝,微信", ((SelectItem) picked.get(0)).name + "," + ((SelectItem) picked.get(1)).name);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void singleSelectReturnsAtOnce() {
        SimpleSelectMultActivity picker = open(true);
        ListView list = (ListView) picker.findViewById(R.id.dssm_lv_list);
        // In single mode the first click ends the picker with that item alone, and the preselected
        // id "2" is not added to it.
        list.getAdapter().getView(0, null, list).performClick();
        EventCenter.getInstance().deleteObserver(observer);
        List<?> picked = (List<?>) events.get(0).data;
        assertEquals(1, picked.size());
        assertEquals("现金", ((SelectItem) picked.get(0)).name);
        assertTrue(picker.isFinishing());
    }
}
