package com.wellavan.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wellavan.base.db.cmfilteritem.CMFilterItem;
import com.wellavan.base.db.cmfilteritem.CMFilterItemManager;
import com.wellavan.base.db.cp.LocalPd;
import com.wellavan.base.db.cp.LocalPdManager;
import com.wellavan.base.db.docmanager.DMDownloadtab;
import com.wellavan.base.db.docmanager.DMtab;
import com.wellavan.base.db.docmanager.DocManager;
import com.wellavan.base.db.jxccache.DingHuoHui;
import com.wellavan.base.db.jxccache.DingHuoHuiPd;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.db.keyvalue.KeyValueManager;
import com.wellavan.base.db.scheduletx.ScheduleTXManager;
import com.wellavan.base.db.scheduletx.ScheduleTXRecord;
import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager;
import com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheRecord;
import com.wellavan.base.db.seniorvisitsubmit.SVSubmitCacheRecord;
import com.wellavan.base.db.seniorvisitsubmit.SVSubmitInfoRecord;
import com.wellavan.base.db.seniorvisitsubmit.VisitSubmitManager;
import com.wellavan.base.db.statusreport.StatusReportManager;
import com.wellavan.base.db.statusreport.StatusReportRecord;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.product.model.ProductBrief;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.AppTestRule;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local stores keep and return what the app writes into them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoresTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        new File(PathConstants.customFormDir).mkdirs();
    }

    @Test
    public void eachStoreReturnsWhatWasSaved() {
        // key-value items, as the app's preferences use them
        AppHelper.saveString(context, "_loginAccount", "lisi");
        AppHelper.saveLong(context, "offline_db_version", 32L);
        AppHelper.saveBoolean(context, "pd", true);
        assertEquals("lisi", AppHelper.getString2(context, "_loginAccount", ""));
        assertEquals(32L, AppHelper.getLong(context, "offline_db_version", 0L));
        assertTrue(AppHelper.getBoolean2(context, "pd", false));
        AppHelper.removeKeys(context, Arrays.asList("pd", "_loginAccount"));
        assertNull(KeyValueManager.getInstance(context).findByKey("pd"));
        assertEquals(32L, KeyValueManager.getInstance(context).findByKey("offline_db_version").getUpdatedAt().longValue());

        // local product cache of the user now logged in
        String me = LoginSettings.getInstance().getUserId(ExmobiApp.getInstance());
        LocalPdManager.getInstance(context).deleteAllPds();
        assertTrue(LocalPdManager.getInstance(context).savePds(Arrays.asList(
                new LocalPd("6001", "橙汁 500ml", "P001", "", "饮料", "演示", me, 1L),
                new LocalPd("6002", "苹果汁 1L", "P002", "", "饮料", "演示", me, 2L))));
        assertEquals("6001,6002", LocalPdManager.getInstance(context).getAllIdsJoined());
        assertEquals(1, LocalPdManager.getInstance(context).searchPds("苹果").size());

        // downloaded documents
        DocManager docs = DocManager.getInstance(context);
        docs.saveDownload(new DMDownloadtab("d1", "2024-01-01", "价目表.pdf", "/files/1", "pdf", "1024", "/sdcard/价目表.pdf", "2001", "20240102080000"));
        assertEquals("价目表.pdf", docs.findDownload("d1").getFileName());
        docs.deleteDownload("d1");
        assertNull(docs.findDownload("d1"));

        // customer filter items
        CMFilterItemManager filters = CMFilterItemManager.getInstance();
        filters.removeAll();
        filters.save(new CMFilterItem("9102", true, "海淀区", "北京片区"));
        assertEquals("北京片区", filters.getAll().get(0).getParentNames());

        // schedule reminders
        ScheduleTXManager schedules = ScheduleTXManager.getInstance(context);
        assertTrue(schedules.saveRecord(new ScheduleTXRecord("s1", "拜访", "华联超市", "2024-01-02", "09:00", "1", "2001")));
        assertEquals("华联超市", schedules.getByKey("s1").getContent());

        // visit cache and visit submit queue
        SeniorVisitCacheManager visits = SeniorVisitCacheManager.getInstance(context);
        assertTrue(visits.saveRecord(new SeniorVisitCacheRecord("k1", "2001", "10001", "1", "", "2024-01-02 09:00", "{}")));
        assertEquals("10001", visits.listByOwner("2001").get(0).getCustomerId());
        VisitSubmitManager queue = VisitSubmitManager.getInstance(context);
        assertTrue(queue.saveInfo(new SVSubmitInfoRecord("r1", "10001", "华联超市", "/data/r1", "0", "f1", "订单", "2024-01-02 09:05", "dev", "2001", "")));
        assertEquals("/data/r1", queue.getFirstInfo().getDataPath());

        // the cart of a sale: its products and its customer
        JxcCache jxc = JxcCache.getInstance(context);
        JxcCacheRecord line = new JxcCacheRecord();
        line.setOrderNo("cart-10001");
        line.setCode("6001");
        line.setQuantity(12d);
        line.setChecked(true);
        assertTrue(jxc.savePdCache(line) > 0);
        assertEquals(12d, jxc.loadPdCaches("cart-10001").get(0).getQuantity(), 0);
        CustomerInfo customer = new CustomerInfo();
        customer.id = "10001";
        customer.name = "华联超市中关村店";
        customer.code = "C001";
        assertTrue(jxc.saveCmCache(jxc.toCmCache(customer, "cart-10001")));
        assertEquals("华联超市中关村店", jxc.fromCmCache(jxc.loadCmCache("cart-10001")).name);

        // status reports wait in their table until the server takes them
        StatusReportManager.getInstance(context).getStatusReportDao().deleteAll();
        StatusReportManager.getInstance(context).getStatusReportDao().insert(new StatusReportRecord(null, "1001", "2024-01-02 09:00:00", ""));
        assertEquals("1001", StatusReportManager.getInstance(context).getStatusReportDao().loadAll().get(0).getStatusText());
    }

    @Test
    public void storeQueriesFilterByOwnerAndOrderAsTheScreensExpect() {
        DocManager docs = DocManager.getInstance(context);
        docs.deleteAllTabs();
        ArrayList<DMtab> tabs = new ArrayList<>();
        tabs.add(new DMtab("t0", "-1", "1", "公共文档", "", "", "", "", "", ""));
        tabs.add(new DMtab("t1", "t0", "2", "价目表", "pdf", "1024", "", "", "", ""));
        tabs.add(new DMtab("t2", "t0", "1", "制度", "", "", "", "", "", ""));
        assertTrue(docs.saveTabs(tabs));
        assertEquals("t0", docs.findRootId());
        List<DMtab> children = docs.queryByUser("t0");
        assertEquals("t2", children.get(0).getTabId());
        assertEquals(1, docs.searchTabs("pd").size());
        assertEquals("pdf", docs.findExtById("t1"));
        docs.saveDownloads(Arrays.asList(
                new DMDownloadtab("d2", "", "a", "", "", "", "", "", "20240101080000"),
                new DMDownloadtab("d3", "", "b", "", "", "", "", "", "20240301080000")));
        assertEquals("d3", docs.listDownloads().get(0).getSelfId());

        ScheduleTXManager schedules = ScheduleTXManager.getInstance(context);
        schedules.saveRecord(new ScheduleTXRecord("s2", "打卡", "", "", "08:50", "2", "2001"));
        schedules.saveRecord(new ScheduleTXRecord("s3", "打卡", "", "", "08:50", "2", "2002"));
        assertEquals(1, schedules.listByOwnerAndType("2001", "2").size());
        assertTrue(schedules.deleteByKey("s2"));
        assertNull(schedules.getByKey("s2"));

        SeniorVisitCacheManager visits = SeniorVisitCacheManager.getInstance(context);
        visits.saveRecord(new SeniorVisitCacheRecord("k2", "2002", "10002", "1", "", "2024-01-03 10:00", ""));
        visits.saveRecord(new SeniorVisitCacheRecord("k3", "2002", "10003", "1", "", "2024-01-03 09:00", ""));
        visits.saveRecord(new SeniorVisitCacheRecord("k4", "2002", "10002", "1", "", "2024-01-04 09:00", ""));
        assertEquals("k3", visits.listByOwner("2002").get(0).getKey());
        // "customer|time" removes only that visit of the customer
        visits.deleteByOwnerAndCustomer("2002", "10002|2024-01-03 10:00");
        assertEquals(2, visits.listByOwner("2002").size());
        visits.deleteByOwnerAndCustomer("2002", "10002");
        assertEquals(1, visits.listByOwner("2002").size());

        VisitSubmitManager queue = VisitSubmitManager.getInstance(context);
        queue.saveCache(new SVSubmitCacheRecord("1704160000000", "10001", "", "/c/1", "", "f1", "", "1", "dev", "", "2001"));
        queue.saveCache(new SVSubmitCacheRecord("1704170000000", "10001", "", "/c/2", "", "f1", "", "2", "dev", "", "2001"));
        queue.saveCache(new SVSubmitCacheRecord("1704180000000", "10001", "", "/c/3", "", "f1", "", "3", "old", "", "2001"));
        assertEquals("/c/3", queue.getLatestCache("2001", "f1", "10001").getDataPath());
        queue.deleteCachesNotMatching("dev");
        assertEquals("/c/2", queue.getLatestCache("2001", "f1", "10001").getDataPath());
        assertEquals(2, queue.listCaches("2001", "f1", "10001").size());
        queue.saveInfo(new SVSubmitInfoRecord("r2", "10002", "", "/data/r2", "0", "f1", "", "2024-01-01 08:00", "dev", "2001", ""));
        assertEquals("/data/r2", queue.getFirstInfo().getDataPath());
        queue.deleteInfosByDataPath("/data/r2");
        assertFalse("/data/r2".equals(queue.getFirstInfo() == null ? null : queue.getFirstInfo().getDataPath()));

        // cart lines grouped by their type, in the order saved; promotions of a customer with their products
        JxcCache jxc = JxcCache.getInstance(context);
        jxc.deletePdCachesByOwner("cart-2");
        String[][] lines = {{"6001", "饮料", "1"}, {"6002", null, "1"}, {"6003", "饮料", "0"}, {"6004", "零食", "1"}};
        for (String[] l : lines) {
            JxcCacheRecord r = new JxcCacheRecord();
            r.setOrderNo("cart-2");
            r.setCode(l[0]);
            r.setType(l[1]);
            r.setChecked("1".equals(l[2]));
            jxc.savePdCache(r);
        }
        assertEquals("[饮料, 零食]", jxc.loadPdCacheDescs("cart-2").toString());
        assertEquals("6002", jxc.loadPdCachesWithoutDesc("cart-2").get(0).getCode());
        assertTrue(jxc.deleteUnmarkedPdCaches("cart-2"));
        assertEquals("6003", jxc.loadPdCaches("cart-2").get(0).getCode());

        ProductPromotion promotion = new ProductPromotion();
        promotion.setCode("P1");
        promotion.setName("橙汁买十送一");
        promotion.setSpec("2024-01-01");
        promotion.setUnit("2099-12-31");
        promotion.setBatchNo("promotions");
        ProductBrief gift = new ProductBrief();
        gift.setCustomerName("P1");
        gift.setOrderNo("C001");
        gift.setPaid(false);
        gift.setOperator("promotions");
        promotion.items.add(gift);
        assertTrue(jxc.savePromotion(promotion));
        assertTrue(jxc.savePromotionPds(promotion.items));
        List<ProductPromotion> promotions = jxc.loadPromotionsByCustomer("C001");
        assertEquals(1, promotions.size());
        assertEquals("橙汁买十送一", promotions.get(0).getName());
        assertEquals(1, promotions.get(0).items.size());
        assertTrue(promotions.get(0).isEffective());
        assertEquals(1, jxc.countPromotions("C001"));
        assertEquals(0, jxc.countPromotions("C002"));

        // order-meeting orders: for every customer when none are named, otherwise for those named
        jxc.clearDingHuoHui();
        jxc.clearDingHuoHuiPds();
        jxc.saveDingHuoHui(Arrays.asList(
                new DingHuoHui("H1", "", "春季订货会", "", "", "", "", "", "1", "", "C001,C002", "2"),
                new DingHuoHui("H2", "", "全员订货会", "", "", "", "", "", "1", "", "", "2"),
                new DingHuoHui("H3", "", "天津订货会", "", "", "", "", "", "1", "", "D001", "2"),
                new DingHuoHui("H4", "", "新品订货会", "", "", "", "", "", "1", "", "D001", "1")));
        jxc.saveDingHuoHuiPds(Arrays.asList(new DingHuoHuiPd("L1", "H4", "6001", "7001", "3.2", "100")));
        assertEquals(2, jxc.loadDingHuoHuiOrders(null, "C002").size());
        assertEquals(3, jxc.loadDingHuoHuiOrders("6001", "C002").size());

        KeyValueManager kv = KeyValueManager.getInstance(context);
        ArrayList<KeyValueItem> items = new ArrayList<>();
        items.add(new KeyValueItem("dept", false));
        items.add(new KeyValueItem("emp", false));
        assertTrue(kv.saveAll(items));
        assertFalse(kv.findByKey("dept").getEnabled());
        assertTrue(kv.deleteByKeys(Arrays.asList("dept", "emp")));
        assertNull(kv.findByKey("emp"));
    }
}
