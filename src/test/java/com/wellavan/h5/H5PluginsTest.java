/*
 * Tests that each plugin of the H5 host answers the page that called it, either at once or after a
 * screen it opens sends its pick back. Every test logs in, opens an H5Page on one plugin and sends
 * it a JSON argument with call. For screens that return a pick, the test takes the started Intent
 * and hands a made-up pick to H5Page.pick under the intent's return key. It then reads
 * page.answer() as JSON. Tests that call more than once set page.result to null first, so the
 * answer read can only come from the newest call.
 */
package com.wellavan.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wellavan.base.login.LoginFlows;
import com.wellavan.base.login.LoginMainActivity;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.h5.ui.acty.TreeSingleSelectActy;
import com.wellavan.lightapp.assetinspect.AssetsSelectActivity;
import com.wellavan.lightapp.assetinspect.model.AssetsSelectItem;
import com.wellavan.lightapp.dailyreport.SimpleSelectMultActivity;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;
import com.wellavan.lightapp.pay.PayCodeActivity;
import com.wellavan.lightwork.directory.DirectorySelectSingleModeActivity;
import com.wellavan.lightwork.directory.adapter.SelectOptions;
import com.wellavan.h5.contacts.acty.DirectorySelectMultiModeByIdsActivity;
import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;

import org.apache.cordova.PluginResult;
import org.apache.cordova.WqCordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** Each plugin of the H5 host answers the page that calls it (res/xml/config.xml names them). */
@RunWith(RobolectricTestRunner.class)
public class H5PluginsTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /**
     * Returns the next Intent that the page's activity started, waiting until there is one, since
     * some plugins start their screen only after the call returns.
     */
    private static Intent started(H5Page page) {
        // A lambda cannot assign a local variable, so this one-slot array holds the Intent found
        // inside the wait condition.
        Intent[] next = new Intent[1];
        AppTestRule.waitFor(() -> (next[0] = shadowOf(page.activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void wqAppAnswersEachOperationAndAllInfo() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqApp");
        // These are the 17 single operations; AllInfo below is expected to hold exactly this many
        // keys.
        String[] ops = {"ClientType", "ClientVersion", "PackageName", "AppName", "UserName", "UserId", "NewHostIP",
                "ClientId", "AppId", "H5Version", "Phone", "TenantCode", "TenantName", "TenantId", "Department",
                "AllowEmpManage", "AppmakerWatermark"};
        for (String op : ops) {
            page.result = null;
            page.call("WqApp", "{\"operation\":\"" + op + "\"}");
            JSONObject one = new JSONObject(page.answer());
            // A single operation answers an object with one key, named after the operation, and
            // nothing more.
            assertEquals(op, 1, one.length());
            assertTrue(op, one.has(op));
        }
        page.call("WqApp", "{\"operation\":\"AllInfo\"}");
        JSONObject all = new JSONObject(page.answer());
        // 17 is the length of ops above, so AllInfo holds every single answer and no extra key.
        assertEquals(17, all.length());
        assertEquals("Android", all.getString("ClientType"));
        assertEquals("张三", all.getString("UserName"));
        // The user id is read back from LoginSettings rather than written out, so it matches
        // whatever the login stored.
        assertEquals(LoginSettings.getInstance().getUserId(home), all.getString("UserId"));
        assertEquals("1001", all.getString("TenantId"));
        assertEquals("4.1.1", all.getString("H5Version"));
        assertTrue(all.getString("ClientId").startsWith("gaeaclient-android-"));

        // no parameter: the parameter error
        page.result = null;
        page.call("WqApp", "");
        // getStatus returns an int, so it is compared with the enum's ordinal.
        assertEquals(PluginResult.Status.ERROR.ordinal(), page.result.getStatus());
    }

    @Test
    public void authCodeAndMemoryCache() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqGetAuthCode");
        page.call("WqGetAuthCode", "{}");
        // The auth code handed to the page is the login token itself.
        assertEquals(LoginSettings.getInstance().getToken(home), new JSONObject(page.answer()).getString("auth_code"));

        page.result = null;
        // The saved value is echoed back in the answer's data field.
        page.call("WqSaveCacheData", "{\"key\":\"cart\",\"data\":\"[1,2]\"}");
        assertEquals("[1,2]", new JSONObject(page.answer()).getString("data"));
        page.result = null;
        page.call("WqGetCacheData", "{\"key\":\"cart\"}");
        assertEquals("[1,2]", new JSONObject(page.answer()).getString("data"));
        page.result = null;
        // A key never saved is still an OK answer, only without a data field.
        page.call("WqGetCacheData", "{\"key\":\"none\"}");
        assertEquals(PluginResult.Status.OK.ordinal(), page.result.getStatus());
        assertFalse(page.answer().contains("data"));
    }

    @Test
    public void employeePickersAnswerThePickedPeople() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqEmployeeSelect");
        page.call("WqEmployeeSelect", "{\"aclType\":\"0\"}");
        Intent single = started(page);
        assertEquals(DirectorySelectSingleModeActivity.class.getName(), single.getComponent().getClassName());
        // The picker gets a SelectOptions marked fromH5; its returnTo is the key the pick must
        // come back under to reach this page.
        SelectOptions options = (SelectOptions) single.getSerializableExtra("param");
        assertTrue(options.fromH5);
        ContactInfo picked = new ContactInfo();
        picked.id = "u1";
        picked.name = "张三";
        picked.mobile = "13800000001";
        H5Page.pick(options.returnTo, picked);
        JSONObject person = new JSONObject(page.answer());
        assertEquals("u1", person.getString("id"));
        assertEquals("13800000001", person.getString("mobile"));
        // The picked contact has no email, and it is answered as an empty string, not left out.
        assertEquals("", person.getString("email"));

        page.result = null;
        page.call("WqEmployeeSelectMore", "{\"allCanSelectIds\":\"u1,u2\",\"selectedIds\":\"u1\"}");
        Intent more = started(page);
        assertEquals(DirectorySelectMultiModeByIdsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("u1,u2", more.getStringExtra("allCanSelectIds"));
        com.wellavan.lightwork.directory.adapter.DirectorySelectParam param =
                (com.wellavan.lightwork.directory.adapter.DirectorySelectParam) more.getSerializableExtra("param");
        ContactInfo second = new ContactInfo();
        second.id = "u2";
        second.name = "李四";
        second.isEmp = "1";
        H5Page.pick(param.returnTo, new ArrayList<ContactInfo>(Arrays.asList(picked, second)));
        JSONArray people = new JSONArray(page.answer());
        assertEquals(2, people.length());
        // picked never set isEmp and is answered "0"; second set "1" and is answered "1", in pick
        // order.
        assertEquals("0", people.getJSONObject(0).getString("isEMP"));
        assertEquals("1", people.getJSONObject(1).getString("isEMP"));
    }

    @Test
    public void assetPickerAnswersTheAsset() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqAssetsSelect");
        // call returns true when the plugin accepted the argument and opened its picker.
        assertTrue(page.call("WqAssetsSelect", "{}"));
        Intent picker = started(page);
        assertEquals(AssetsSelectActivity.class.getName(), picker.getComponent().getClassName());
        AssetsSelectItem asset = new AssetsSelectItem();
        asset.assetId = "a9";
        asset.assetCode = "BX-009";
        asset.cusName = "华联超市";
        // The asset picker's return key sits under the lowercase extra "returnto".
        H5Page.pick(picker.getStringExtra("returnto"), asset);
        JSONObject answer = new JSONObject(page.answer());
        assertEquals("BX-009", answer.getString("asset_code"));
        assertEquals("华联超市", answer.getString("cus_name"));
        // no argument: nothing opens
        assertFalse(page.call("WqAssetsSelect", null));
    }

    /**
     * One department d1 with two people, e1 and e2, so the expanded tree shows three rows: d1, e1,
     * e2.
     */
    private static final String TREE = "[{\"id\":\"d1\",\"name\":\"销售部\",\"children\":["
            + "{\"id\":\"e1\",\"name\":\"张三\"},{\"id\":\"e2\",\"name\":\"李四\"}]}]";

    @Test
    public void treePickerSingleAnswersTheTappedNode() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqTreeUI");
        // The tree is passed as a JSON string in data, so quote escapes it into one string value.
        page.call("WqTreeUI", "{\"title\":\"部门\",\"data\":" + JSONObject.quote(TREE) + "}");
        TreeSingleSelectActy tree = AppTestRule.next(page.activity, TreeSingleSelectActy.class);
        ListView list = (ListView) tree.findViewById(R.id.h5_tree_lv);
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 is e2, the last child of d1.
        View row = list.getAdapter().getView(2, null, list);
        // In single mode, ticking a row answers the page at once and closes the tree.
        row.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_cb).performClick();
        JSONObject answer = new JSONObject(page.answer());
        assertEquals("e2", answer.getString("id"));
        assertEquals("李四", answer.getString("name"));
        assertTrue(tree.isFinishing());
    }

    @Test
    public void treePickerMoreAnswersTheTickedNodes() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqTreeMoreUI");
        // selectIds ticks e1 before anything is tapped.
        page.call("WqTreeMoreUI", "{\"title\":\"部门\",\"selectIds\":\"e1\",\"showToLevel\":\"1\",\"data\":"
                + JSONObject.quote(TREE) + "}");
        TreeSingleSelectActy tree = AppTestRule.next(page.activity, TreeSingleSelectActy.class);
        ListView list = (ListView) tree.findViewById(R.id.h5_tree_lv);
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.directoryselectbydepartmentselectmultimode_listview_cb).performClick();
        // After ticking e2 too, the button counts two ticked nodes: e1 and e2.
        assertEquals("确定(2)", TreeSingleSelectActy.okButton.getText().toString());
        TreeSingleSelectActy.okButton.performClick();
        JSONArray answer = new JSONArray(page.answer());
        assertEquals(2, answer.length());
        assertEquals("e1", answer.getJSONObject(0).getString("id"));
        // The answer lists the ticked nodes in tree order, e1 then e2.
        assertEquals("e2", answer.getJSONObject(1).getString("id"));
    }

    @Test
    public void listPickerAnswersThePickedItems() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqNewSelectUI");
        // multiple "1" turns off single select, and selectIds "2" is passed on as the preselected
        // list.
        page.call("WqNewSelectUI", "{\"multiple\":\"1\",\"selectIds\":\"2\",\"data\":"
                + JSONObject.quote("[{\"id\":\"1\",\"name\":\"现金\"},{\"id\":\"2\",\"name\":\"转账\"}]") + "}");
        Intent picker = started(page);
        assertEquals(SimpleSelectMultActivity.class.getName(), picker.getComponent().getClassName());
        assertFalse(picker.getBooleanExtra("isSingleSelect", true));
        assertEquals(Arrays.asList("2"), picker.getSerializableExtra("selected"));
        // No title was sent, so the picker gets "请选择".
        assertEquals("请选择", picker.getStringExtra("title"));
        // The picker returns only ids; the answer maps them back to the names in data, "1" to 现金
        // and "2" to 转账.
        H5Page.pick(picker.getStringExtra("returnTo"), new ArrayList<String>(Arrays.asList("1", "2")));
        JSONArray answer = new JSONArray(page.answer());
        assertEquals("现金", answer.getJSONObject(0).getString("name"));
        assertEquals("转账", answer.getJSONObject(1).getString("name"));
    }

    @Test
    public void districtPickerAnswersTheChosenDistrict() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqDistrictSelect");
        page.call("WqDistrictSelect", "{\"provinceCode\":\"11\",\"type\":\"2\"}");
        // The district picker is a field of the page's activity, so the test waits until it exists
        // and is shown.
        AppTestRule.waitFor(() -> page.activity.districtPicker != null && page.activity.districtPicker.shown);
        // Picks province 11, city 1101, county 110105; the last pair is left empty.
        page.activity.districtPicker.select("11", "北京市", "1101", "市辖区", "110105", "朝阳区", "", "");
        JSONObject answer = new JSONObject(page.answer());
        // type is echoed from the call's argument along with the chosen names and codes.
        assertEquals("2", answer.getString("type"));
        assertEquals("朝阳区", answer.getString("countyName"));
        assertEquals("1101", answer.getString("cityCode"));
    }

    @Test
    public void openUrlOpensAnotherPageAndAnswersWhatItGivesBack() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqOpenUrl");
        // A relative url, which the plugin resolves to the local server.
        page.call("WqOpenUrl", "{\"url\":\"h5/plugin.html?name=WqApp\",\"title\":\"详情\"}");
        ShadowActivity.IntentForResult opened = shadowOf(page.activity).getNextStartedActivityForResult();
        // The new page is started for a result with request code 1929, so its answer returns to
        // this activity.
        assertEquals(1929, opened.requestCode);
        assertEquals(WqCordovaActivity.class.getName(), opened.intent.getComponent().getClassName());
        String url = opened.intent.getStringExtra("url");
        // The relative url gets the local host prefix, and a t= parameter is appended after the
        // existing query.
        assertTrue(url, url.startsWith("http://127.0.0.1:18765/h5/plugin.html?name=WqApp&t="));
        assertTrue(url, url.contains("&language="));
        assertEquals("详情", opened.intent.getStringExtra("title"));
        // The opened page's result data extra becomes the plugin's message, unchanged.
        shadowOf(page.activity).receiveResult(opened.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"ok\":1}"));
        assertEquals("{\"ok\":1}", page.result.getStrMessage());

        page.result = null;
        // The search variant takes a full url and passes hint on to the search bar.
        page.call("WqOpenSearchUrl", "{\"url\":\"http://127.0.0.1:18765/h5/plugin.html?name=WqApp\",\"hint\":\"搜索客户\"}");
        ShadowActivity.IntentForResult search = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals("searchBar", search.intent.getStringExtra("titleType"));
        assertEquals("搜索客户", search.intent.getStringExtra("hint"));
        assertTrue(search.intent.getStringExtra("url").startsWith("http://127.0.0.1:18765/h5/plugin.html?name=WqApp&t="));
    }

    @Test
    public void toPayOpensThePayCodeScreen() throws Exception {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        H5Page page = H5Page.open(home, "WqToPay");
        // receiveID is the order number the pay code screen gets.
        page.call("WqToPay", "{\"receiveID\":\"R100\"}");
        PayCodeActivity pay = AppTestRule.next(page.activity, PayCodeActivity.class);
        assertEquals("R100", pay.orderNo);
    }
}
