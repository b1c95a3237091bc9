package com.welmerex.shennongke.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welmerex.shennongke.server.StandInServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared test plumbing: starts the stand-in server once per JVM and gives every test a fresh copy
 * of its seed; clears the app's process-wide singletons (they cache paths of the previous test's
 * data directory); waits for the app's background threads while running the main looper.
 * Use as {@code @Rule public AppTestRule app = new AppTestRule();}.
 */
public class AppTestRule extends ExternalResource {
    /** Static fields set back to null/false/0 before each test: "class#field". */
    private static final String[] SINGLETONS = {
            "com.welmerex.gaea.client.config.AppConfig#instance",
            "com.welmerex.gaea.client.config.AppConfig#settings",
            "com.welmerex.gaea.client.config.AppConfig#initialized",
            "com.welmerex.gaea.client.config.AppConfig#loginInfo",
            "com.wellavan.base.login.mainview.LoginSettings#instance",
            "com.wellavan.base.db.keyvalue.KeyValueManager#instance",
            "com.wellavan.base.db.statusreport.StatusReportManager#instance",
            "com.wellavan.base.db.offlinedata.OfflineDataManager#instance",
            "com.wellavan.base.db.imnotice.IMNoticeManager#instance",
            "com.wellavan.base.db.offlinedata.OfflineDataQuery#instance",
            "com.wellavan.base.db.offlinedata.OfflineDataCache#instance",
            "com.wellavan.base.db.offlinedata.ProductOfflineCache#instance",
            "com.wellavan.lightapp.product.ProductSelectManager#instance",
            "com.wellavan.lightapp.product.handler.SearchHistory#instance",
            "com.wellavan.base.db.cp.LocalPdManager#inst",
            "com.wellavan.base.db.docmanager.DocManager#inst",
            "com.wellavan.lightapp.docmanager.DocDownloadProgressDialog#instance",
            "com.wellavan.base.db.jxccache.JxcCache#instance",
            "com.wellavan.lightapp.pay.PayManager#instance",
            "com.iboxpay.cashbox.minisdk.CashboxProxy#instance",
            "com.wellavan.lightapp.returngoods.cache.ReturnPermissions#instance",
            "com.wellavan.lightapp.diaobodan.config.DbdWarehouseConfig#instance",
            "com.welmerex.gaea.client.event.EventBus#instance", // screens of an earlier test stay observers
            "com.wellavan.lightapp.fahuo.prefs.FahuoPermissions#instance",
            "com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig#instance",
            "com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig#purchaseconfig",
            "com.wellavan.lightapp.dms.chepuxiaoshou.manager.SalesPermissionManager#instance",
            "com.wellavan.lightapp.store.helper.StoreDisplayHelper#instance",
            "com.wellavan.lightapp.dms.kucunpandian.DMSPDActivity#stockItemMap",
            "com.wellavan.lightapp.chexiao.ui.CarSaleHelper#listener",
            "com.wellavan.lightapp.chexiao.ui.CarSaleHelper#carStock",
            "com.wellavan.lightapp.dms.huidanqueren.config.OrderModifyConfig#instance",
            "com.wellavan.base.db.cmfilteritem.CMFilterItemManager#instance",
            "com.wellavan.base.db.scheduletx.ScheduleTXManager#instance",
            "com.wellavan.base.db.seniorvisitcache.SeniorVisitCacheManager#instance",
            "com.wellavan.base.db.seniorvisitsubmit.VisitSubmitManager#instance",
            "com.wellavan.lightapp.visit.log.VisitHelper#formulaFields",
            "com.wellavan.base.db.im.RongYunGroupManager#instance",
            "com.wellavan.base.db.kqtx.KaoqinDbManager#instance",
            "com.wellavan.lightapp.kaoqin.NewScheduleDakaActy#currentIndex",
            "com.wellavan.lightapp.kaoqin.adapter.PunchRecordAdapter#lastClickTime",
            "com.wellavan.lightapp.photo.util.DateHelper#instance",
            "com.wellavan.base.db.zydk.ReminderDao#instance",
            "com.wellavan.compons.http.UpdateManager#instance",
            "com.wellavan.base.login.util.LoginUtils#customConfig",
            "com.welmerex.gaea.client.base.ExmobiApp#activities",
            "com.welmerex.gaea.client.base.ExmobiApp#appState",
            "com.umeng.analytics.MobclickAgent#events",
            "com.welmerex.gaea.client.base.ExmobiApp#printHelper",
            "com.welmerex.gaea.client.printer.CommonUtils#printCallback",
            "com.welmerex.gaea.client.printer.CommonUtils#dialog",
            "com.wellavan.lightapp.view.event.EventCenter#instance",
            "com.wellavan.lightapp.kehu.detail.DataLoader#confirmDialog",
            "com.welmerex.upload.queue.UploadQueue#instance",
            "com.wellavan.lightapp.dailyreport.cache.ReportCache#instance",
            "com.wellavan.lightapp.dailyreport.util.PopupController#instance",
            "com.wellavan.base.login.ImServiceManager#instance",
            "com.wellavan.lightapp.im.utils.ImSettings#instance",
            "com.wellavan.lightapp.im.domain.ImClient#instance",
            "com.wellavan.lightapp.im.utils.ImSessionManager#instance",
            "com.wellavan.lightapp.im.utils.MessageObservable#instance",
            "com.wellavan.lightapp.im.utils.BitmapCache#instance",
            "com.wellavan.lightapp.im.ImManager#instance",
            "com.welmerex.gaea.client.base.ExmobiApp#chatLoggedIn",
            "io.rong.imlib.RongIMClient#instance",
            "io.rong.imlib.RongIMClient#changeObservers",
            "io.rong.imlib.RongIMClient#removedListeners",
            "com.welmerex.upload.manager.Uploader#instance",
            "com.welmerex.xloc.storage.LocationDbManager#instance",
            "com.welmerex.xloc.config.XlocGlobal#instance",
            "com.welmerex.xloc.config.XlocGlobal#locConfig",
            "com.welmerex.xloc.location.LocationTask#tracker",
            "com.wellavan.lightapp.photo.calendar.CalendarHelper#instance",
            "com.wellavan.lightapp.sku.helper.SkuManager#instance",
            "com.wellavan.lightapp.sales.config.SalesSettings#instance",
            "com.wellavan.lightapp.syorder.SyOrderCart#instance",
            "com.wellavan.lightapp.syorder.SyOrderPermission#instance",
            "com.wellavan.lightapp.syorder.util.SearchHistory#instance",
            "com.wellavan.lightapp.salesJP.config.SalesJpConfig#instance",
            "com.wellavan.lightapp.order.settings.OrderSettings#instance",
            "com.wellavan.h5.TitleIconRegistry#items",
            "com.wellavan.lightwork.tracker.model.TrackerDataManager#instance",
            "com.wellavan.lightwork.tracker.model.DistanceStore#instance",
            "com.wellavan.lightwork.tracker.model.HistoryStore#instance",
    };

    /**
     * Set in before(), so it is null until the rule has run. It is public so tests can read what
     * the server received through server.data().
     */
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // The server is started and reset before the drain and the field clearing, so anything
        // those steps let run meets a server holding only its seed.
        server = StandInServer.start();
        server.reset();
        // what an earlier test's screens still had queued runs against that test's state
        drain(100);
        // Each entry is split at its first '#', so "a.B#instance" gives class "a.B" and field
        // "instance". Clearing comes after the drain, so leftover work from the earlier test
        // cannot fill a singleton again once it has been cleared.
        for (String s : SINGLETONS) {
            reset(s.substring(0, s.indexOf('#')), s.substring(s.indexOf('#') + 1));
        }
    }

    /**
     * Lets the replies still on their way (screens of the test that load in the background) arrive while the
     * test's state stands, rather than on the main looper of the next test.
     */
    @Override
    protected void after() {
        // A reply that arrives even later still runs in the next test's before(), where drain(100)
        // handles it before the static fields are cleared.
        drain(300);
    }

    /** Runs the main looper for a while, as real time passes. */
    private static void drain(long millis) {
        // Loops on wall-clock time, not looper time. Each round moves the looper clock 20 ms and
        // then sleeps 20 ms, so drain(100) makes about five rounds while other threads get real
        // time to post. An interrupt ends the drain early without rethrowing.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Clears one static field. A class that cannot be loaded is skipped, but a field missing from
     * a loaded class makes getDeclaredField throw, and that fails before(). Instance fields are
     * left alone.
     */
    private static void reset(String className, String fieldName) throws Exception {
        Class<?> c;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }
        Field f = c.getDeclaredField(fieldName);
        if (!Modifier.isStatic(f.getModifiers())) {
            return;
        }
        // Lets private fields be written.
        f.setAccessible(true);
        Class<?> t = f.getType();
        // The field's type decides the reset: a boolean becomes false, and any other primitive is
        // set to 0 through setInt. A non-null Collection is emptied in place, so objects already
        // holding it see it empty too. Every other field, including a Map or a null collection,
        // becomes null.
        if (t == boolean.class) {
            f.setBoolean(null, false);
        } else if (t.isPrimitive()) {
            f.setInt(null, 0);
        } else if (java.util.Collection.class.isAssignableFrom(t) && f.get(null) != null) {
            ((java.util.Collection<?>) f.get(null)).clear();
        } else {
            f.set(null, null);
        }
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        // Runs only tasks already due at the looper's current time. Unlike waitFor, it neither
        // moves the clock nor waits for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, at most 15 s: background threads post to it,
     * and the looper's clock moves on with real time so that delayed tasks run too.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked right after each looper step and before the timeout check, so a
        // condition met in the last round still passes. After 15000 ms of real time the wait fails
        // with an AssertionError instead of hanging, and an interrupt during the sleep also fails
        // it.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until {@code from} starts an Activity and builds that Activity from its Intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The one-element array lets the lambda hand out the Intent it read.
        // getNextStartedActivity removes the Intent it returns, so this consumes the start it
        // finds, and a start of a different class fails at once instead of waiting for the
        // expected one.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        // setup() takes the new Activity through create, start and resume with the started Intent,
        // so it sees the extras the starting screen put in.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Taps a pick-list field and, once the list it opens offers the row, taps that row (a single pick takes it). */
    public static void pick(View field, int row) {
        // Each round clicks the field and looks at the newest dialog's list. If that list has no
        // row at the index yet (row 2 needs a count of at least 3), the dialog is dismissed, so
        // the next click opens a fresh one that may have loaded more rows.
        ListView[] rows = new ListView[1];
        waitFor(() -> {
            field.performClick();
            Dialog list = ShadowDialog.getLatestDialog();
            rows[0] = (ListView) list.findViewById(R.id.sp_lv_items);
            if (rows[0].getCount() > row) {
                return true;
            }
            list.dismiss();
            return false;
        });
        // Passes the row both as position and as id. The view argument is null, so a listener that
        // reads the clicked view gets nothing.
        rows[0].performItemClick(null, row, row);
    }
}
