/*
 * Checks every tile of a named menu group on the home screen, each sub-menu tile included, by
 * tapping it and inspecting the activity it started. The tile's url script is searched for the
 * function it calls, SCREENS maps that function to the expected activity class, and the started
 * intent must name that class; the activity is then built from that intent and must stay open with
 * content, or hand on to a declared screen. Alert scripts must start nothing and show a dialog,
 * while browser and third-app scripts must send a VIEW intent to the local server. SCREENS is
 * static and filled once, when the class loads.
 */
package com.wellavan.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welmerex.shennongke.client.AppTestRule;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.model.CompanyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logged in from the launcher, every tile of a menu group goes through LoginUtils.openMenu and
 * ScriptExecutor to its module's screen, which then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleTilesTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    /** The function a script runs; Util.getVersion() is only the condition of a script. */
    private static final Pattern FUNCTION = Pattern.compile("(?:FunctionUtils|Util)\\.(?!getVersion)(\\w+)\\(");
    /**
     * Expected both for the scripts that open web pages and for urls with no recognised function.
     */
    private static final String H5_HOST = "org.apache.cordova.WqCordovaActivity";
    /**
     * Function name to fully qualified activity class; a function missing here gives null as the
     * expected class, so the class check fails.
     */
    private static final Map<String, String> SCREENS = new HashMap<String, String>();

    /**
     * Prefixes com.wellavan. to the package, so lightapp.order with OrderListActivity maps to
     * com.wellavan.lightapp.order.OrderListActivity; several functions may share one screen.
     */
    private static void screen(String pkg, String activity, String... functions) {
        for (String function : functions) {
            SCREENS.put(function, "com.wellavan." + pkg + "." + activity);
        }
    }

    static {
        // These two functions open web content, so they expect the H5 host rather than a module
        // screen.
        SCREENS.put("startH5Page", H5_HOST);
        SCREENS.put("startNotesDetail", H5_HOST);
        screen("lightapp.kaoqin", "NewKaoQinActy", "startNewKaoQinManage");
        screen("lightapp.kaoqin", "NewScheduleDakaActy", "startScheduleKaoQinManage");
        screen("lightapp.kaoqin", "NewTGangKaoQinActivity", "startTanXingKaoQin");
        screen("lightapp.kaoqin", "NewKaoQinApplyActy", "startNewKaoQinApplyDetail");
        screen("lightwork.directory", "DirectoryActivity", "startDirectory");
        screen("lightwork.directory", "DirectoryPersonnelDetailsActivity", "startPersonalDetails");
        screen("lightwork.tracker", "TrackerMainActivity", "startTracker");
        screen("lightapp.docmanager", "DocManagerMainActivity", "startDocManager");
        screen("lightapp.cockpit", "CockpitMainActivity", "startMyData");
        screen("lightapp.kehu", "CustomerCRCActivity", "startCustomerManager");
        screen("lightapp.kehu", "CustomerRosterActivity", "startCustomerRoster");
        screen("lightapp.kehu", "CustomerMapSketchActivity", "startCmMapSketch");
        screen("lightapp.kehu", "CMApprovalAddActy", "startCMApproveAdd");
        screen("lightapp.kehu", "CMCustomerApprovalLogActy", "startCMApproveModify");
        screen("lightapp.kehu", "CRCDetailsActivity", "startCMDetail");
        screen("lightapp.kehu", "OfflineCmSelectActivity", "startVisitTemporary", "startCTemVisit");
        screen("lightcrm.linkman", "CMLinkManActivity", "startKehuLxr");
        screen("lightapp.visit", "VisitManagerActivity", "startVisitPlan");
        screen("lightapp.visit", "VisitRecordActivity", "startVisitRecord");
        screen("lightapp.visit", "RouteVisitManagerActivity", "startRouteVisit");
        screen("lightapp.visit", "SeniorVisitRouteApprovalActy", "startRouteApprove");
        screen("lightapp.visit", "SeniorVisitApprovalDetailActy", "startApproveDetail");
        screen("lightapp.visit", "SeniorVisitManagerActivity", "startCPlanVisit", "startCX");
        screen("lightapp.visit", "SeniorVisitRecordActivity", "startCVisitRecords");
        screen("lightapp.visit", "VisitPlanManagerActivity", "startVisitPlanManager");
        screen("lightapp.visit", "SeniorVisitPlanManagerActivity", "startCPersonPlanManager");
        screen("lightapp.visit", "VisitMemoPushDetailActy", "VisitMemoDetail");
        screen("lightapp.order", "OrderListActivity", "startOrder");
        screen("lightapp.order", "OrderDetailActivity", "startOrderDetail");
        screen("lightapp.syorder", "SyOrderInitActivity", "startSyOrder");
        screen("lightapp.syorder.product", "SyProductSelectActivity", "startSyProduct");
        screen("lightapp.sales", "SalesInitActivity", "startXlsb");
        screen("lightapp.sales", "SalesDetailActivity", "startXlsbDetail");
        screen("lightapp.salesJP", "SalesInitActivityJP", "startJPsb");
        screen("lightapp.salesJP", "SalesDetailActivityJP", "startJPsbDetail");
        screen("lightapp.store", "StoreInitActivity", "startStore");
        screen("lightapp.product", "ProductSelectActivityNew", "startShangPin");
        screen("lightapp.diaobodan", "DBDListActivity", "startRequisition");
        screen("lightapp.diaobodan", "DBDDetailActivity", "startDBDDetail");
        screen("lightapp.returngoods", "CustomerReturnGoodsListActivity", "startReturnGoods");
        screen("lightapp.returngoods", "CustomerReturnGoodsDetailActy", "startReturnGoodsDetail");
        screen("lightapp.fahuo", "FaHuoDanListActivity", "startFaHuo");
        screen("lightapp.sku", "SKUInitActivity", "startSKU");
        screen("ai", "SkuDetectActivity", "startSKUDetect");
        screen("lightapp.scan", "ScanSearchActivity", "startScanQuery");
        screen("lightapp.terminalcheck", "TerminalCheckActivity", "startTerminalCheck");
        screen("lightapp.photo", "TakePhotosActivity", "takePhotos");
        screen("lightapp.photo", "ViewPhotosActivity", "viewPhotos");
        screen("lightapp.dailyreport", "ReportWithCommentActivity", "openDailyDetail");
        screen("lightapp.chexiao", "CXTHActivity", "startCXtihuo");
        screen("lightapp.chexiao", "CXPeiSongListActivity", "startCXPeiSong");
        screen("lightapp.chexiao", "CXPDActivity", "startCXpandian");
        screen("lightapp.chexiao", "CXSaveZCActivity", "startCXzhuangche");
        screen("lightapp.chexiao", "CXKCActivity", "startCXkucun");
        screen("lightapp.chexiao", "CXSaveHKListActy", "startCXhuiku");
        screen("lightapp.chexiao", "CXRecordsListXSActy", "startCXchaxun");
        screen("lightapp.chexiao", "CXDFFYActivity", "startCXdffy");
        screen("lightapp.chexiao", "CXDFHWRecordsActivity", "startCXdfhw");
        screen("lightapp.dms.chepu", "ChepuManagerActivity", "startDMSChepu");
        screen("lightapp.dms.kucunpandian", "DMSPDActivity", "startDMSPDJXS", "startDMSPDYD");
        screen("lightapp.dms.order", "DMSOrderListActivity", "startDMSOrderMD", "startDMSOrderYD");
        screen("lightapp.dms.order", "DMSOrderDetailActivity", "startDMSOrderDetail");
        screen("lightapp.dms.weixinorder", "DMSWeiXinOrderListActivity", "startDMSWeiXinOrderYD");
        screen("lightapp.dms.fahuodanqueren", "DMSFHDOrderListActivity", "startDMSFHD");
        screen("lightapp.dms.huidanqueren", "DMSHDOrderListActivity", "startDMSHD");
        screen("lightapp.dms.caigoudingdan", "DMSCGOrderListActivity", "startDMSCGSQJXS", "startDMSCGSQYD");
        screen("lightapp.dms.caigoudingdan", "DMSCGOrderDetailActivity", "startDMSCGOrderDetail");
        screen("lightapp.dms.caigouruku", "DMSCGRKOrderListActivity", "startDMSCGRK");
        screen("lightapp.dms.chepuxiaoshou", "DMSCPListActivity", "startDMSCPJXS", "startDMSCPYD");
    }

    @Test
    public void dailyWorkTilesOpenTheirModules() {
        // One test per group, each with its own login.
        openEachTile("日常办公");
    }

    @Test
    public void customerAndVisitTilesOpenTheirModules() {
        openEachTile("客户拜访");
    }

    @Test
    public void salesTilesOpenTheirModules() {
        openEachTile("销售管理");
    }

    @Test
    public void vanSaleTilesOpenTheirModules() {
        openEachTile("车销");
    }

    @Test
    public void dealerTilesOpenTheirModules() {
        openEachTile("经销商");
    }

    @Test
    public void recordTilesOpenTheirDetails() {
        openEachTile("单据");
    }

    /**
     * Logs in, finds the group's grid and the LoginSettings group of the same name, and walks both
     * by the same index; a menu with children is opened as a sub-menu and each child tile is
     * tapped there, while a leaf is checked straight from home.
     */
    private static void openEachTile(String groupName) {
        LoginMainActivity home = LoginFlows.login("zhangsan", "123456");
        GridView grid = LoginFlows.group(home, groupName);
        // Stays null if no group has this name, so the test stops at the size check; with
        // duplicate names the last one wins.
        List<AppMenuInfo> menus = null;
        for (CompanyInfo info : LoginSettings.getInstance().menuGroups) {
            if (groupName.equals(info.companyName)) {
                menus = info.menus;
            }
        }
        // Grid and settings must list the same number of tiles, since grid positions are used as
        // indexes into menus.
        assertEquals(menus.size(), grid.getAdapter().getCount());
        for (int i = 0; i < menus.size(); i++) {
            AppMenuInfo menu = menus.get(i);
            grid.performItemClick(null, i, i);
            // Child tiles are taken from the sub-menu screen's menuList, not from menu.children,
            // and that one screen takes every child tap in turn.
            if (menu.children.size() > 0) {
                LoginSubMenuActivity sub = AppTestRule.next(home, LoginSubMenuActivity.class);
                GridView subGrid = (GridView) sub.findViewById(R.id.login_sub_menu_grid);
                for (int j = 0; j < sub.menuList.size(); j++) {
                    subGrid.performItemClick(null, j, j);
                    // Each check consumes the intent the sub-menu started, so the next tap's start
                    // is read on its own.
                    opens(sub, sub.menuList.get(j));
                }
            } else {
                // Leaf tiles start their screen from home, so home's started intents are read.
                opens(home, menu);
            }
        }
    }

    /** The tile started the screen its function names, and that screen shows. */
    private static void opens(Activity from, AppMenuInfo menu) {
        // getNextStartedActivity consumes the intent, so each tap is matched against its own
        // start, or gets null if it started nothing.
        Intent started = shadowOf(from).getNextStartedActivity();
        // An alert script must start nothing and leave a dialog showing; menu.title labels any
        // failing assertion.
        if (menu.url.startsWith("script:alert")) {
            assertNull(menu.title, started);
            assertTrue(menu.title, ShadowDialog.getLatestDialog().isShowing());
            return;
        }
        assertNotNull(menu.title + " started nothing", started);
        Matcher function = FUNCTION.matcher(menu.url);
        // No match gives an empty name, which is then expected to open the H5 host.
        String name = function.find() ? function.group(1) : "";
        // browser and startThirdApp are checked by the intent's action and data instead of a
        // component.
        if (name.equals("browser") || name.equals("startThirdApp")) {
            // a web page, or the download page of an app that is not installed, goes to the browser
            assertEquals(menu.title, Intent.ACTION_VIEW, started.getAction());
            assertTrue(menu.title, started.getDataString().startsWith("http://127.0.0.1:18765/"));
            return;
        }
        // A url calling FunctionUtils.startOrder( expects
        // com.wellavan.lightapp.order.OrderListActivity; a url with no such call expects the H5
        // host.
        String expected = name.isEmpty() ? H5_HOST : SCREENS.get(name);
        assertEquals(menu.title, expected, started.getComponent().getClassName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(expected);
            // Built from the very intent the tile sent, so the screen sees the tile's extras.
            Activity screen = Robolectric.buildActivity(type, started).setup().get();
            // idle() lets the work the screen posted at start run, which may finish it or start
            // another screen.
            AppTestRule.idle();
            Intent forwarded = shadowOf(screen).getNextStartedActivity();
            // A screen that is finishing and has started another counts as an entry screen; the
            // forwarded intent only has to resolve to a declared activity, and that activity is
            // not built.
            if (screen.isFinishing() && forwarded != null) {
                // an entry screen that only hands on to the module's first screen, registered in the manifest
                assertNotNull(menu.title, screen.getPackageManager().resolveActivity(forwarded, 0));
                return;
            }
            // Any other screen must not be finishing, and its content view must have at least one
            // child.
            assertFalse(menu.title + " closed at once", screen.isFinishing());
            ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
            assertFalse(menu.title + " shows nothing", content.getChildCount() == 0);
        } catch (ClassNotFoundException e) {
            // Reported as a test failure rather than a checked exception, so the test methods need
            // no throws clause.
            throw new AssertionError(e);
        }
    }
}
