package com.wellavan.base.db.offlinedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.wellavan.base.db.offlinedata.OfflineDataManager.DataScope;
import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.CacheDataRequest;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.server.OfflineData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offline-data download of a logged-in user fills offlinedata.db from the stand-in server, and
 * the pickers' queries answer from it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataDownloadTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private Message download(Context context) {
        String versions = new JSONObject(OfflineDataManager.getInstance(context).loadTimestamps()).toString();
        final Message[] reply = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        };
        new RequestThread(handler, new CacheDataRequest(LoginSettings.getInstance().getToken(context), versions)).start();
        AppTestRule.waitFor(() -> reply[0] != null);
        return reply[0];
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
        LoginFlows.login("lisi", "111111");

        Message reply = download(context);
        assertEquals(19, reply.what);
        assertEquals(2001, reply.arg1);

        // the employee picker: in his scope only his department; 王五 is disabled
        OfflineDataQuery people = OfflineDataQuery.getInstance(context);
        assertEquals("[李四]", names(people.listEmployees(DataScope.SELF, false)).toString());
        assertEquals("[李四, 张三]", names(people.listEmployees(DataScope.ALL, false)).toString());
        assertEquals("演示食品有限公司-销售二部", people.getDeptPath("2003"));

        // the customer picker near 中关村: nearest first, those without a location or not cooperating left out
        HashMap<String, String> args = new HashMap<>();
        args.put("queryPos", "116.317,39.985");
        args.put("nearCustomer", "nearCustomer");
        ArrayList<CustomerInfo> near = OfflineDataCache.getInstance(context).queryAllCustomers(args);
        assertEquals(2, near.size());
        assertEquals("华联超市中关村店", near.get(0).name);
        assertEquals("快客便利五道口店", near.get(1).name);
        // units of a product for the product picker
        assertEquals(2, OfflineDataManager.getInstance(context).getPdUnitDao().queryBuilder()
                .where(PdUnitDao.Properties.ProdId.eq("6001")).count());

        // a customer renamed on the server arrives with the next download, which sends the stored versions
        JsonObject renamed = OfflineData.of(app.server.data()).row("cm", "10001");
        renamed.addProperty("name", "华联超市中关村旗舰店");
        OfflineData.of(app.server.data()).put("cm", renamed);
        assertEquals(2001, download(context).arg1);
        assertEquals("华联超市中关村旗舰店", OfflineDataCache.getInstance(context).getCustomer("10001").name);
        assertEquals(3, OfflineDataCache.getInstance(context).queryAllCustomers(new HashMap<String, String>()).size());
        String lastCall = app.server.data().calls().get(app.server.data().calls().size() - 1);
        assertTrue(lastCall, lastCall.contains("\"cmtab\":\"1704067200000\""));
    }
}
