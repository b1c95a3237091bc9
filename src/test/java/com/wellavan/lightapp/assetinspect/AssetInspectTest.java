/*
 * Tests asset inspection: a visit's asset list, one asset's inspection flows and the form each
 * flow opens, then the asset picker and its search. The picker's choice comes back as a
 * SelectionEvent through the shared EventCenter. The test puts an Observer on it to catch that
 * event.
 */
package com.wellavan.lightapp.assetinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.lightapp.assetinspect.model.AssetsSelectItem;
import com.wellavan.lightapp.terminalcheck.TerminalCheckTest;
import com.wellavan.lightapp.view.event.EventCenter;
import com.wellavan.lightapp.view.event.SelectionEvent;
import com.wellavan.lightapp.visit.CustomFormActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** Job: asset inspection: the customer's assets, an asset's flows, the asset picker and its search. */
@RunWith(RobolectricTestRunner.class)
public class AssetInspectTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void inspectAnAssetOpensItsFlowForm() {
        // the visit's 资产巡检 step at 华联超市中关村店
        AssetInspectActivity acty = TerminalCheckTest.openVisitStep(3, AssetInspectActivity.class);
        // The asset list loads in the background; the visit's customer has two assets.
        AppTestRule.waitFor(() -> acty.adapter.getCount() == 2);
        View row = acty.adapter.getView(0, null, acty.listView);
        assertEquals("BG-001", ((TextView) row.findViewById(R.id.codeTv)).getText().toString());

        // The click position includes the list's header rows, so the first asset sits at
        // getHeaderViewsCount().
        acty.listView.performItemClick(row, acty.listView.getHeaderViewsCount(), 0);
        InspectProcessActivity flows = AppTestRule.next(acty, InspectProcessActivity.class);
        assertEquals("冰柜巡检", ((TextView) flows.findViewById(R.id.asset_title)).getText().toString());
        assertEquals(2, flows.adapter.getCount());
        // The first flow shows a status and the second does not.
        assertEquals(View.VISIBLE, flows.adapter.getView(0, null, flows.listView).findViewById(R.id.statusTv).getVisibility());
        assertEquals(View.GONE, flows.adapter.getView(1, null, flows.listView).findViewById(R.id.statusTv).getVisibility());

        // Clicks the second flow (1 past the headers), whose form is f_as2 for asset as1.
        flows.listView.performItemClick(null, 1 + flows.listView.getHeaderViewsCount(), 1);
        Intent form = shadowOf(flows).getNextStartedActivity();
        assertEquals(CustomFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("f_as2", form.getStringExtra("funcid"));
        assertEquals("as1", form.getStringExtra("assetId"));
    }

    @Test
    public void pickAndSearchAssets() {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        // Collects every event EventCenter sends, so the picker's choice can be read back.
        List<Object> picked = new ArrayList<>();
        Observer observer = (o, event) -> picked.add(event);
        EventCenter.getInstance().addObserver(observer);
        // EventCenter is a shared instance, so the observer is removed in finally and stays out of
        // later tests even if an assert fails.
        try {
            Intent intent = new Intent(home, AssetsSelectActivity.class);
            // The return key that the picked asset's event must carry.
            intent.putExtra("returnto", "h5-assets");
            AssetsSelectActivity acty = Robolectric.buildActivity(AssetsSelectActivity.class, intent).setup().get();
            // The picker lists three assets before any search.
            AppTestRule.waitFor(() -> acty.adapter.getCount() == 3);

            acty.findViewById(R.id.assets_search).performClick();
            AssetsSelectSearchActivity search = AppTestRule.next(acty, AssetsSelectSearchActivity.class);
            // The search field is a wrapper view; findEdit digs out the EditText inside it.
            EditText box = (EditText) findEdit(search.findViewById(R.id.assets_search));
            box.setText("快客");
            // Typing 快客 filters the three assets down to one.
            assertEquals(1, search.adapter.getCount());
            search.listView.performItemClick(null, 0, 0);
            assertTrue(search.isFinishing());
            // The newest event is taken, since other events may have come first.
            SelectionEvent event = (SelectionEvent) picked.get(picked.size() - 1);
            assertEquals("h5-assets", event.returnTo);
            assertEquals("BG-002", ((AssetsSelectItem) event.data).assetCode);
            // The event carries the same result object, not a copy.
            assertSame(search.results.get(0), event.data);
        } finally {
            EventCenter.getInstance().deleteObserver(observer);
        }
    }

    /**
     * Depth-first search that returns v itself if it is an EditText, else the first EditText among
     * its children in child order, else null.
     */
    private static View findEdit(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findEdit(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
