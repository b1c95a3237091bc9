/*
 * Robolectric tests of DataLoader against the test server. Logging in with offline data fills the
 * local database, which the tests then read through OfflineDataQuery, OfflineDataCache and the
 * DAOs. Each load passes the check and reload flags and waits for the callback's result.
 * downloads() lists the offline-data requests the server saw, so a test can tell a load that asked
 * the server from one that did not. The flows covered are the pickers with change detection, a
 * department without a sort value, and a failed download followed by recovery.
 */
package com.wellavan.base.db.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.welmerex.shennongke.server.OfflineData;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The offline-data download of a logged-in user fills offlinedata.db from the stand-in server, and
 * the pickers' queries answer from it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataDownloadTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** Records what the loader reports to the screen. */
    private static final class Progress implements DataLoader.LoadCallback {
        /**
         * Counts onStart calls; zero means the loader finished without starting progress.
         */
        int starts;
        /**
         * Null until onResult, and load waits on that.
         */
        Integer result;

        @Override
        public void onStart() {
            starts++;
        }

        @Override
        public void onResult(int result) {
            this.result = result;
        }
    }

    private Progress load(Context screen, boolean check, boolean reload) {
        final Progress progress = new Progress();
        DataLoader.load(screen, check, reload, progress);
        // Blocks until the loader reports, so the assertions that follow see the stored data.
        AppTestRule.waitFor(() -> progress.result != null);
        return progress;
    }

    /** The offline-data requests the server got, in order. */
    private ArrayList<String> downloads() {
        ArrayList<String> list = new ArrayList<>();
        for (String call : app.server.data().calls()) {
            // Other logged calls, such as the login, are left out.
            if (call.startsWith("/client/cache_getData.action")) {
                list.add(call);
            }
        }
        return list;
    }

    private static ArrayList<String> names(ArrayList<ContactInfo> list) {
        ArrayList<String> names = new ArrayList<>();
        for (ContactInfo c : list) {
            names.add(c.name);
        }
        return names;
    }

    @Test
    public void theDownloadedDataAnswersTheEmployeeAndCustomerPickers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 李四 is not an administrator: his data scope is his own department (he changed his first password earlier)
        app.server.data().user("demo", "lisi").addProperty("first", "0");
        LoginMainActivity home = LoginFlows.loginWithOfflineData("lisi", "111111");
        // Taken after login so later checks count only the requests made by the loads below.
        int homesDownloads = downloads().size();

        // the employee picker: in his scope only his department; 王五 is disabled
        OfflineDataQuery people = OfflineDataQuery.getInstance(context);
        assertEquals("[李四]", names(people.listEmployees(DataScope.SELF, false)).toString());
        // ALL widens the scope beyond the user's department; the disabled employee stays out
        // because false was passed.
        assertEquals("[李四, 张三]", names(people.listEmployees(DataScope.ALL, false)).toString());
        assertEquals("演示食品有限公司-销售二部", people.getDeptPath("2003"));

        // the customer picker near 中关村: nearest first, those without a location or not cooperating left out
        HashMap<String, String> args = new HashMap<>();
        args.put("queryPos", "116.317,39.985");
        args.put("nearCustomer", "nearCustomer");
        ArrayList<CustomerInfo> near = OfflineDataCache.getInstance(context).queryAllCustomers(args);
        assertEquals(2, near.size());
        // Nearest first: the first row lies closer to the query point than the second.
        assertEquals("华联超市中关村店", near.get(0).name);
        assertEquals("快客便利五道口店", near.get(1).name);
        // units of a product for the product picker
        assertEquals(2, OfflineDataManager.getInstance(context).getPdUnitDao().queryBuilder()
                .where(PdUnitDao.Properties.ProdId.eq("6001")).count());

        // a customer renamed on the server: a plain load finds nothing marked changed and asks nobody
        JsonObject renamed = OfflineData.of(app.server.data()).row("cm", "10001");
        renamed.addProperty("name", "华联超市中关村旗舰店");
        OfflineData.of(app.server.data()).put("cm", renamed);
        // With both flags false nothing is marked changed locally, so the loader neither starts
        // progress nor calls the server, and it reports 0.
        Progress current = load(home, false, false);
        assertEquals(0, current.starts);
        assertEquals(Integer.valueOf(0), current.result);
        assertEquals(homesDownloads, downloads().size());
        // a detail screen's check sends the stored versions and gets the change
        assertEquals(Integer.valueOf(1), load(home, true, false).result);
        assertEquals("华联超市中关村旗舰店", OfflineDataCache.getInstance(context).getCustomer("10001").name);
        // Three is the unfiltered count, so the update replaced the row rather than adding one.
        assertEquals(3, OfflineDataCache.getInstance(context).queryAllCustomers(new HashMap<String, String>()).size());
        String lastCall = downloads().get(homesDownloads);
        // The request carries the customer table's version, saved by the earlier download, under
        // the key cmtab.
        assertTrue(lastCall, lastCall.contains("\"cmtab\":\"1704067200000\""));
    }

    @Test
    public void aDepartmentWithoutASortValueComesInWithTheRest() throws Exception {
        // 销售二部 has no sort value on the server
        JsonObject dept = OfflineData.of(app.server.data()).row("dept", "3002");
        // An empty string, unlike the non-numeric sort in OfflineDataRulesTest, must not abort the
        // department section.
        dept.addProperty("sort", "");
        OfflineData.of(app.server.data()).put("dept", dept);
        LoginFlows.loginWithOfflineData("zhangsan", "123456");
        Context context = RuntimeEnvironment.getApplication();
        // Both the department path and a customer resolve, so the import went on past that row.
        assertEquals("演示食品有限公司-销售二部", OfflineDataQuery.getInstance(context).getDeptPath("2002"));
        assertEquals("华联超市中关村店", OfflineDataCache.getInstance(context).getCustomer("10001").name);
    }

    @Test
    public void aFailedDownloadChangesNothingAndAReloadBringsBackWhatWasLost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginMainActivity home = LoginFlows.loginWithOfflineData("zhangsan", "123456");
        // Snapshot of the stored table versions, compared after the failed load.
        HashMap<String, String> versions = OfflineDataManager.getInstance(context).loadTimestamps();

        // the server refuses a lapsed token: 2 with a toast, and the stored data stays as it was
        String token = LoginSettings.getInstance().getToken(context);
        // The server refuses the lapsed token, so the load fails after starting: one onStart and
        // result 2.
        LoginSettings.getInstance().setToken("lapsed");
        Progress failed = load(home, true, false);
        assertEquals(1, failed.starts);
        assertEquals(Integer.valueOf(2), failed.result);
        // The toast uses a custom layout, and this text view holds its message.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ctv_tv);
        assertEquals(context.getString(R.string.connect_timeout), toast.getText().toString());
        // Unchanged versions show that nothing was partly written.
        assertEquals(versions, OfflineDataManager.getInstance(context).loadTimestamps());
        assertEquals("华联超市中关村店", OfflineDataCache.getInstance(context).getCustomer("10001").name);
        // Restored so the following loads are accepted.
        LoginSettings.getInstance().setToken(token);

        // a customer deleted here, its contacts' key removed as the customer screen does: the next
        // plain load asks for changes, and there are none that bring the customer back
        OfflineDataCache.getInstance(context).deleteCustomer("10001");
        AppHelper.removeKeyValue(context, "linkman");
        // With the key removed, the plain load does ask the server and reports 1, yet the deleted
        // customer stays gone because the server has no change to send for it.
        assertEquals(Integer.valueOf(1), load(home, false, false).result);
        assertNull(OfflineDataCache.getInstance(context).getCustomer("10001"));
        // a reload sends no versions, and every table comes whole again
        assertEquals(Integer.valueOf(1), load(home, false, true).result);
        assertEquals("华联超市中关村店", OfflineDataCache.getInstance(context).getCustomer("10001").name);
        String reload = downloads().get(downloads().size() - 1);
        // An empty version map makes the server send every table whole.
        assertTrue(reload, reload.contains("multiDataVer={}"));
    }
}
