/*
 * Runs the home page after login. onCreate first loads the login menus and shortcuts through
 * LoginSettings and builds six pager pages whose order matches the tabs array. It then registers a
 * broadcast receiver and starts the status, detail, push and offline-data requests. Their results
 * go to a LoginMainHandler and to callback objects given this activity, while the package-level
 * methods below apply profile, rank, version and tip data to the views. The location and campaign
 * flags are state that handleSoftInfoShow reads to pick the one text of the tip bar, and
 * canSendMyAchieInfo keeps rank requests from overlapping.
 */
package com.wellavan.base.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.paths.PathConstants;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.gaea.client.printer.FileDownloader;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.keyvalue.KeyValueItem;
import com.wellavan.base.login.adapter.PageListAdapter;
import com.wellavan.base.login.fragment.PageNavigator;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.mainview.draggridview.DragGridAdapter;
import com.wellavan.base.login.mainview.draggridview.DragReorderGridView;
import com.wellavan.base.login.model.AppMenuInfo;
import com.wellavan.base.login.model.CompanyInfo;
import com.wellavan.base.login.model.LocationConfig;
import com.wellavan.base.login.model.LoginOptions;
import com.wellavan.base.login.model.ScoreInfo;
import com.wellavan.base.login.model.StarInfo;
import com.wellavan.base.login.model.UserBaseInfo;
import com.wellavan.base.login.model.VersionInfo;
import com.wellavan.base.qr.LoginCaptureActivity;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request.api.CommentLongClickListener;
import com.wellavan.base.login.request2.LoginDetailRequest;
import com.wellavan.base.login.request2.LoginStatusRequest;
import com.wellavan.base.login.request2.NoticeBannerRequest;
import com.wellavan.base.login.request2.ScoreRankRequest;
import com.wellavan.base.login.request2.StarRankRequest;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.http.UpdateManager;
import com.wellavan.compons.location.LocationUtils;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.compons.view.LoadingDialog;
import com.wellavan.compons.view.TipDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.view.ChannelHomeView;
import com.wellavan.lightapp.im.conversation.MainConversationFragment;
import com.wellavan.lightapp.report.home.ReportHomeView;
import com.wellavan.lightapp.im.net.message.TokenRequest;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.view.ToastHelper;
import com.wellavan.lightapp.xgpush.net.PushSendThread;
import com.wellavan.lightapp.xgpush.net.message.PushNoticeRequest;

import io.rong.imkit.RongIM;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：工作台（可拖动排序、增删的快捷方式）、应用（登录返回的全部菜单）、我的（个人信息与设置），
 * 顶部为排名状态栏和提示条（光荣榜、定位、绑定手机）。
 */
public class LoginMainActivity extends WqBaseActivity implements View.OnClickListener {
    /**
     * Shared by every RequestThread and PushSendThread started here, so all request results arrive
     * through the one LoginMainHandler.
     */
    Handler handler;
    ViewPager viewPager;
    /** 日报页（频道和日报列表），底部日报入口的提醒红点，新评论数 */
    public ChannelHomeView loginDailyLay;
    /** 报表页（部门报表、我的报表），登录带有报表地址时显示 */
    public ReportHomeView reportHomeView;
    ImageView dailyHintImg;
    int dailyCommentCount;
    /**
     * statusbar shows the score rank and newstatusbar the star rank; setMyAchieinfo and
     * setMyWorkhardinfo each leave exactly one of them visible.
     */
    View statusbar;
    View newstatusbar;
    ImageView headIV;
    /**
     * Kept so onDestroy can dismiss it, since a popup still showing when the activity is destroyed
     * leaks its window.
     */
    PopupWindow lightWallPop;
    View softforbitRelative;
    DragReorderGridView dragReorderGridView;
    DragGridAdapter dragGridViewAdapter;
    ConfirmDialog alertDialog;
    /** 定位任务配置（定位被禁止时由 NOTALLOW_LOC 广播带来） */
    LocationConfig tempLocTask;
    /**
     * Nothing here assigns hasLocTask, isnotallowloc or isReceiveResult. handleSoftInfoShow reads
     * them to choose the location tips, and the forbidden tip needs both isReceiveResult and
     * isnotallowloc.
     */
    boolean hasLocTask = false;
    boolean isnotallowloc = false;
    boolean isReceiveResult = false;
    /**
     * Starts true, so the GPS tip may show whenever a location task exists and GPS is off.
     */
    boolean hasGpsHint = true;
    /**
     * Once true, handleSoftInfoShow shows only the saved campaign tip, or hides the bar if that
     * tip is empty, and skips every later tip.
     */
    boolean isCampaignBar = false;
    /**
     * Gate for refresh(). It is cleared just before a rank request is sent and never set back
     * here, so a second refresh sends nothing until other code resets it.
     */
    boolean canSendMyAchieInfo = true;

    private TextView softforbitText;
    private TextView[] tabs;
    private View morePage;
    private LoginMainReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_main);
        handler = new LoginMainHandler(this);
        // 登录返回的菜单和快捷方式
        LoginSettings.getInstance().init(this);

        headIV = (ImageView) findViewById(R.id.login_main_head);
        headIV.setOnClickListener(new LoginMainHeadClickListener(this));
        ((TextView) findViewById(R.id.login_main_title)).setText(
                AppHelper.getString2(this, "cuslogin_mydata_data_company", getString(R.string.app_name)));
        statusbar = findViewById(R.id.login_main_statusbar);
        newstatusbar = findViewById(R.id.login_main_newstatusbar);
        softforbitRelative = findViewById(R.id.login_main_softforbit);
        softforbitText = (TextView) findViewById(R.id.login_main_softforbit_text);
        softforbitRelative.setOnClickListener(new LoginMainCampaignClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(this);
        View workPage = inflater.inflate(R.layout.login_main_work, null);
        View appsPage = inflater.inflate(R.layout.login_main_apps, null);
        morePage = inflater.inflate(R.layout.login_main_more, null);
        View messagePage = inflater.inflate(R.layout.login_main_message, null);
        messagePage.findViewById(R.id.login_main_message_search).setOnClickListener(new LoginMainSearchClickListener(this));
        // Listeners are set right after setAdapter; updateShortCut, called later in onCreate,
        // fills the adapter with items.
        dragReorderGridView = (DragReorderGridView) workPage.findViewById(R.id.login_main_shortcuts);
        dragGridViewAdapter = new DragGridAdapter(this, dragReorderGridView);
        dragReorderGridView.setAdapter(dragGridViewAdapter);
        dragReorderGridView.setOnItemClickListener(new LoginMainItemClickListener(this));
        dragReorderGridView.setDragReorderCallback(new LoginMainDragListener(this));
        dragReorderGridView.setItemRemovedListener(new LoginMainDeleteListener(this));
        workPage.findViewById(R.id.login_main_edit_done).setOnClickListener(new LoginMainEditDoneListener(this));
        // Reads LoginSettings.menuGroups, so it must stay after the LoginSettings init above.
        initAppsPage((LinearLayout) appsPage.findViewById(R.id.login_main_groups));

        // Page order must equal the order of tabs below, because a tab's index tag is used as the
        // pager position: work 0, message 1, daily 2, apps 3, more 4, report 5.
        List<View> pages = new ArrayList<View>();
        pages.add(workPage);
        pages.add(messagePage);
        loginDailyLay = new ChannelHomeView();
        pages.add(loginDailyLay.inflateView(this));
        dailyHintImg = (ImageView) findViewById(R.id.login_main_daily_hint);
        // 日报页的标题栏：搜索、写日报
        findViewById(R.id.login_main_daily_search).setOnClickListener(this);
        findViewById(R.id.login_main_daily_write).setOnClickListener(this);
        pages.add(appsPage);
        pages.add(morePage);
        reportHomeView = new ReportHomeView(this);
        pages.add(reportHomeView.createView());
        viewPager = (ViewPager) findViewById(R.id.login_main_pager);
        viewPager.setAdapter(new PageListAdapter(pages, this));
        // 各页常驻：日报页的频道列表是本Activity的Fragment，其容器须一直在界面上
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        tabs = new TextView[] { (TextView) findViewById(R.id.login_main_tab_work),
                (TextView) findViewById(R.id.login_main_tab_message),
                (TextView) findViewById(R.id.login_main_tab_daily),
                (TextView) findViewById(R.id.login_main_tab_apps), (TextView) findViewById(R.id.login_main_tab_more),
                (TextView) findViewById(R.id.login_main_tab_report) };
        // The report tab is shown only when at least one of the two saved report addresses is
        // non-empty; isLegacyWebView then decides which web view the report page sets up.
        if (!TextUtils.isEmpty(AppHelper.getString2(this, "login_report_dept", "")) || !TextUtils.isEmpty(AppHelper.getString2(this, "login_report_my", ""))) {
            tabs[5].setVisibility(View.VISIBLE);
            if (reportHomeView.isLegacyWebView()) {
                reportHomeView.ensureDynamicWebView();
            } else {
                reportHomeView.initLayoutWebView();
            }
        }
        // Each tab's tag is its index. onClick treats any Integer tag as a page index, so no other
        // view it handles may carry an Integer tag.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // The conversation list is added lazily, the first time the message page is
                // selected, not in onCreate.
                if (tabs[position].getId() == R.id.login_main_tab_message) {
                    showConversations();
                }
            }
        });
        // Marks the work tab and hides the daily title buttons by hand, since the pager starts at
        // position 0 and onPageSelected is not called for that first page.
        selectTab(0);

        updateShortCut();
        moreViewInit();
        getPic(headIV);

        // Registered here and unregistered in onDestroy, so the three actions are received only
        // while this activity exists.
        receiver = new LoginMainReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("FRESH_DATA_ICON");
        filter.addAction("FRESH_DOUBLE_MENU");
        filter.addAction("NOTALLOW_LOC");
        registerReceiver(receiver, filter);

        // Requests started from here on run off the main thread, and they may finish in any order;
        // each result goes to handler.
        new RequestThread(handler, new LoginStatusRequest()).start();
        // 客服会话（环信）：先退出上次的登录再登录，须在读取离线数据之前
        ImServiceManager.getInstance(this).start();
        // 离线数据（部门、员工、客户等）更新后刷新排名；开启即时通讯时再连接融云
        DataLoader.load(this, false, false, new LoginMainRefreshCallback(this));
        // Any IM switch value other than the string "1", including null, skips the second load.
        if ("1".equals(LoginSettings.getInstance().getImEnable(this))) {
            DataLoader.load(this, false, false, new LoginMainRongTokenCallback(this));
        }
        new RequestThread(handler, new LoginDetailRequest()).start();
        new PushSendThread(handler, new PushNoticeRequest(LoginSettings.getInstance().getToken(this))).start();
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registerReceiver call in onCreate; unregistering a receiver that is
        // not registered throws.
        unregisterReceiver(receiver);
        if (lightWallPop != null && lightWallPop.isShowing()) {
            lightWallPop.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the tip bar each time the page comes back, so changes made elsewhere, such as
        // turning GPS on, show without a restart.
        handleSoftInfoShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 with RESULT_OK means the shortcuts were edited, so the grid is rebuilt and the new
        // list sent to the server. 4001 re-checks the tip bar whatever the result. Request 0 with
        // result code 30 carries the written reports.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            updateShortCut();
            sendShortmenuModifyReq();
        } else if (requestCode == 4001) {
            handleSoftInfoShow();
        } else if (requestCode == 0 && resultCode == 30) {
            // 写好的日报放入日报页的当前频道
            loginDailyLay.updateFragmentList((ArrayList<ReportItem>) data.getSerializableExtra("newinfolist"));
        }
    }

    /**
     * A daily-report row ended a comment or a rating: the report page shows its current channel
     * again.
     */
    public void dailyCommentEnd() {
        if (loginDailyLay != null) {
            loginDailyLay.refreshCurrentFragment();
        }
    }

    @Override
    public void back() {
        // 首页返回时退到后台
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View v) {
        // Tabs are the only views here with an Integer tag, the page index; the pager listener
        // then updates the tab highlight.
        if (v.getTag() instanceof Integer) {
            viewPager.setCurrentItem((Integer) v.getTag());
            return;
        }
        int id = v.getId();
        // The daily title buttons return early, so they never get the slide animation at the end.
        if (id == R.id.login_main_daily_search) {
            loginDailyLay.openSearch();
            return;
        } else if (id == R.id.login_main_daily_write) {
            loginDailyLay.openAddType();
            return;
        }
        if (id == R.id.login_main_more_person || id == R.id.login_main_head) {
            startActivity(new Intent(this, CusloginPersonInfoActy.class));
        } else if (id == R.id.login_main_more_safe) {
            PageNavigator.openAccountSafe(this);
        } else if (id == R.id.login_main_more_message) {
            PageNavigator.openMessageSetting(this);
        } else if (id == R.id.login_main_more_setting) {
            PageNavigator.openSetting(this);
        } else if (id == R.id.login_main_more_cache) {
            // The dialog is kept in alertDialog; the clearing itself is left to
            // LoginCacheClearClickListener.
            alertDialog = new ConfirmDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_cache_clear_ask),
                    ConfirmDialog.STYLE_TWO_BUTTONS, new LoginCacheClearClickListener(this));
            alertDialog.setOkText(getString(R.string.ok_3));
            alertDialog.setCancelText(getString(R.string.cancel));
            alertDialog.show();
        } else if (id == R.id.login_main_more_about) {
            PageNavigator.openAboutMe(this);
        } else if (id == R.id.login_main_more_scan) {
            startActivity(new Intent(this, LoginCaptureActivity.class));
        }
        // Every id except the cache button gets the slide animation, even an id that no branch
        // above handled, because the cache button only shows a dialog.
        if (id != R.id.login_main_more_cache) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /** 消息页第一次显示时放入会话列表 */
    final void showConversations() {
        // Looking the fragment up by its container makes repeated selections of the message page
        // add it only once. commitAllowingStateLoss lets this run even after the activity state
        // was saved, but then the add is not kept if that state is restored.
        if (getSupportFragmentManager().findFragmentById(R.id.login_main_conversation) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_main_conversation, new MainConversationFragment()).commitAllowingStateLoss();
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        // The search and write buttons belong to the daily page's title bar, so they show only
        // while the daily tab is current: position 2 shows them, and any other position hides
        // them.
        int daily = tabs[position].getId() == R.id.login_main_tab_daily ? View.VISIBLE : View.GONE;
        findViewById(R.id.login_main_daily_search).setVisibility(daily);
        findViewById(R.id.login_main_daily_write).setVisibility(daily);
    }

    /** 应用页：每个菜单组一个标题和一组图标 */
    private void initAppsPage(LinearLayout groupsLayout) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (CompanyInfo group : LoginSettings.getInstance().menuGroups) {
            // Empty groups get no title and no grid.
            if (group.menus.size() == 0) {
                continue;
            }
            // Inflating against groupsLayout without attaching gives the group view layout params
            // from that parent; addView at the end attaches it.
            View groupView = inflater.inflate(R.layout.login_main_group, groupsLayout, false);
            ((TextView) groupView.findViewById(R.id.login_main_group_name)).setText(group.companyName);
            GridView grid = (GridView) groupView.findViewById(R.id.login_main_group_grid);
            // Kept final for the click listener. A grid position equals the menu index, because
            // the data rows are built in the same order.
            final ArrayList<AppMenuInfo> menus = group.menus;
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (AppMenuInfo menu : menus) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("name", menu.title);
                row.put("icon", R.drawable.login_menu_default);
                data.add(row);
            }
            grid.setAdapter(new SimpleAdapter(this, data, R.layout.login_main_grid_item,
                    new String[] { "name", "icon" }, new int[] { R.id.login_main_grid_name, R.id.login_main_grid_icon }));
            // 在 ScrollView 中按行数给出高度，显示全部图标
            grid.getLayoutParams().height = (menus.size() + 3) / 4 * CommonUtils.dipToPx(this, 90);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LoginUtils.openMenu(LoginMainActivity.this, menus.get(position));
                }
            });
            groupsLayout.addView(groupView);
        }
    }

    /** 我的页面：姓名、部门及各设置入口 */
    final void moreViewInit() {
        ((TextView) morePage.findViewById(R.id.login_main_more_name)).setText(
                AppHelper.getString2(this, "cuslogin_mydata_data_name", LoginSettings.getInstance().getPersonName(this)));
        ((TextView) morePage.findViewById(R.id.login_main_more_dept)).setText(
                AppHelper.getString2(this, "cuslogin_mydata_data_department", ""));
        // Each of these entries is handled by its id in onClick, so an id added here also needs a
        // branch there.
        int[] items = { R.id.login_main_more_person, R.id.login_main_more_safe, R.id.login_main_more_message,
                R.id.login_main_more_setting, R.id.login_main_more_scan, R.id.login_main_more_cache,
                R.id.login_main_more_about };
        for (int item : items) {
            morePage.findViewById(item).setOnClickListener(this);
        }
    }

    /** 刷新工作台快捷方式，最后一项为“添加” */
    final void updateShortCut() {
        // Copies the saved shortcut list, so appending the add entry never changes the list held
        // by LoginSettings.
        ArrayList<AppMenuInfo> items = new ArrayList<AppMenuInfo>(LoginSettings.getInstance().getShortcutMenuItems(this));
        // The add entry is built here with menuType 0 and the localized title, and it is always
        // the last grid item.
        AppMenuInfo add = new AppMenuInfo();
        add.menuType = 0;
        add.title = getString(R.string.login_shortcut_add);
        items.add(add);
        dragGridViewAdapter.setItems(items);
    }

    /** 快捷方式有变化时保存到服务器 */
    final void sendShortmenuModifyReq() {
        // Each shortcut becomes an object with "id" from account and "force" from autoLogin. A
        // JSON error stops the loop, but the entries already added are still sent.
        JSONArray array = new JSONArray();
        try {
            for (LoginOptions shortcut : LoginSettings.getInstance().shortcuts) {
                JSONObject item = new JSONObject();
                item.put("id", shortcut.account);
                item.put("force", shortcut.autoLogin);
                array.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request goes out even when there are no shortcuts, carrying an empty JSON array.
        new RequestThread(handler, new CommentLongClickListener(LoginSettings.getInstance().getToken(this),
                array.toString())).start();
    }

    /** 重新获取状态栏的排名：积分排名（状态栏类型 0）或勤奋排名（1） */
    final void refresh() {
        String statusBarType = LoginSettings.getInstance().getStatusBarType(this);
        // Status bar type "0" asks for the score rank and "1" for the star rank. Any other value,
        // or a closed gate, sends nothing and leaves the gate as it was.
        if (canSendMyAchieInfo && ("0".equals(statusBarType) || "1".equals(statusBarType))) {
            canSendMyAchieInfo = false;
            new RequestThread(handler, "0".equals(statusBarType) ? new ScoreRankRequest() : new StarRankRequest()).start();
        }
    }

    /** 向服务器获取融云令牌，force 为 1 时令服务器重新生成（缓存的令牌已失效） */
    final void sendGetMessageTokenreq(String force) {
        // Uses the IM package's own RequestThread, named in full because another RequestThread is
        // imported. The token request carries the login token, the force flag, the person name and
        // the user id.
        new com.wellavan.lightapp.im.net.RequestThread(handler, new TokenRequest(LoginSettings.getInstance().getToken(this),
                force, LoginSettings.getInstance().getPersonName(this), LoginSettings.getInstance().getUserId(this))).start();
    }

    /** 用令牌连接融云 */
    final void loginRongYun(String token) {
        RongIM.connect(token, new LoginMainRongConnectCallback(this));
    }

    final void getPic(ImageView view) {
        // The saved value may be empty, a local file path or a server path. Empty shows the
        // default head, an existing file is decoded directly, and anything else is turned into a
        // URL by resolveUrl and loaded.
        String pic = AppHelper.getString2(this, "cuslogin_mydata_data_pic", "");
        if (TextUtils.isEmpty(pic)) {
            view.setImageResource(R.drawable.login_head_default);
        } else if (new File(pic).exists()) {
            view.setImageBitmap(BitmapFactory.decodeFile(pic));
        } else {
            CommonUtils.loadImage(this, view, LoginSettings.getInstance().resolveUrl(this, pic));
        }
    }

    final void saveBaseInfo(UserBaseInfo info) {
        // The values are saved first, because getPic and handleSoftInfoShow below read these same
        // keys; the title and head then change without another request.
        ArrayList<KeyValueItem> items = new ArrayList<KeyValueItem>();
        items.add(new KeyValueItem("cuslogin_mydata_data_name", info.name));
        items.add(new KeyValueItem("cuslogin_mydata_data_sex", info.sex));
        items.add(new KeyValueItem("cuslogin_mydata_data_email", info.email));
        items.add(new KeyValueItem("cuslogin_mydata_data_department", info.deptName));
        items.add(new KeyValueItem("cuslogin_mydata_data_pic", info.pic));
        items.add(new KeyValueItem("cuslogin_mydata_data_code", info.code));
        items.add(new KeyValueItem("cuslogin_mydata_data_company", info.tenantName));
        items.add(new KeyValueItem("cuslogin_mydata_data_company_code", info.tenantCode));
        items.add(new KeyValueItem("cuslogin_mydata_data_mobile", info.mobile));
        items.add(new KeyValueItem("cuslogin_mydata_data_mobileBind", info.mobileBind));
        items.add(new KeyValueItem("cuslogin_mydata_data_haschild", info.hasChild));
        AppHelper.saveKeyValues(this, items);
        ((TextView) findViewById(R.id.login_main_title)).setText(info.tenantName);
        getPic(headIV);
        handleSoftInfoShow();
    }

    /** 积分排名状态栏 */
    final void setMyAchieinfo(ScoreInfo info) {
        newstatusbar.setVisibility(View.GONE);
        // login_status_score is filled with totalScore, then rankRate, in that order.
        statusbar.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.login_main_score)).setText(String.format(getString(R.string.login_status_score),
                info.totalScore, info.rankRate));
        ((TextView) findViewById(R.id.login_main_score_time)).setText(info.cycleRefreshTime);
    }

    /** 勤奋排名状态栏 */
    final void setMyWorkhardinfo(StarInfo info) {
        // The format arguments go in the order yesStar, rankingStar, yesVisited, rankingVisited,
        // and the login_status_star string must follow that order.
        statusbar.setVisibility(View.GONE);
        newstatusbar.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.login_main_star)).setText(String.format(getString(R.string.login_status_star),
                info.yesStar, info.rankingStar, info.yesVisited, info.rankingVisited));
        ((TextView) findViewById(R.id.login_main_star_time)).setText(info.cycleRefreshTime);
    }

    /** 有新版本客户端时提示升级 */
    final void handleUpdate(VersionInfo info) {
        // Returns without a prompt when info or its URL is missing, or when the URL does not begin
        // with "http", which also lets "https" through. It also returns when compareVersion does
        // not report the server version as greater than the installed one.
        if (info == null || info.clientUrl == null || !info.clientUrl.startsWith("http")
                || CommonUtils.compareVersion(info.clientVersion, AppHelper.getVersionName(this)) <= 0) {
            return;
        }
        AppConfig.getInstance().latestClientVersion = info.clientVersion;
        AppConfig.getInstance().latestClientUrl = info.clientUrl;
        AppConfig.getInstance().latestClientMessage = info.message;
        // The last argument is the negation of forceUpdate.
        UpdateManager.getInstance().startUpgrade(handler, this, new LoadingDialog(this), info, true, !info.forceUpdate);
    }

    /** 账号已停用或被删除：清除保存的密码后退出 */
    final void exitAppByStatus() {
        // The saved password is cleared before the dialog shows, so it is gone even if the app
        // ends before the button is pressed.
        AppHelper.saveString(this, "_loginPassword", "");
        new TipDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_account_disabled),
                TipDialog.SINGLE_BUTTON, new TipDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finishAll comes from a different AppHelper than the imported one, which
                        // is why it is named in full.
                        com.welmerex.gaea.client.base.AppHelper.finishAll();
                        finish();
                    }
                }).show();
    }

    /** 人员轨迹中本人的定位状态为异常（2）时，提醒检查手机定位 */
    final void showLocDialog() {
        new TipDialog(this, getString(R.string.res_msg_tip), getString(R.string.login_loc_abnormal),
                TipDialog.SINGLE_BUTTON, null).show();
    }

    /** 提示条：光荣榜、定位被禁止、签到开关未开、GPS未开、未绑定手机，依次取第一个 */
    final void handleSoftInfoShow() {
        // Only the first matching case sets text, so one tip shows at a time. For example, with
        // isCampaignBar false, a location task present, the receiver enabled and GPS off, the GPS
        // tip shows even when the phone is not bound.
        String text = null;
        if (isCampaignBar) {
            // The campaign tip is stored per user id. If it is empty the bar hides, because the
            // later cases are skipped once isCampaignBar is true.
            text = AppHelper.getString2(this, "login_light_wall_tip_" + LoginSettings.getInstance().getUserId(this), "");
        } else if (isReceiveResult && isnotallowloc) {
            text = getString(R.string.login_tip_loc_forbidden);
        } else if (hasLocTask && !LocationUtils.ensureLocTaskReceiverEnabled(this)) {
            text = getString(R.string.login_tip_loc_switch);
        } else if (hasLocTask && !LocationUtils.isGpsEnabled(this) && hasGpsHint) {
            text = getString(R.string.login_tip_gps);
        } else if (!AppHelper.getBoolean2(this, "cuslogin_mydata_data_mobileBind", false)) {
            text = getString(R.string.login_tip_bind_phone);
        }
        if (TextUtils.isEmpty(text)) {
            softforbitRelative.setVisibility(View.GONE);
        } else {
            softforbitText.setText(text);
            softforbitRelative.setVisibility(View.VISIBLE);
        }
    }

    /** 获取光荣榜 */
    final void showLightWall() {
        new RequestThread(handler, new NoticeBannerRequest()).start();
    }

    /** 光荣榜弹窗：显示下载的图片，点击打开详情 */
    final void showlightWallPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.login_main_lightwall, null);
        ImageView image = (ImageView) view.findViewById(R.id.login_main_lightwall_image);
        File file = new File(PathConstants.listWallDir + "/lightwall.jpg");
        // A missing image file leaves the image view empty, but the popup is still built.
        if (file.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        lightWallPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the back key can dismiss this full-screen, focusable
        // popup on older platform versions.
        lightWallPop.setBackgroundDrawable(new BitmapDrawable());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightWallPop.dismiss();
                // Both ways out set isCampaignBar, so the tip bar then shows the campaign tip.
                // Tapping the image also fires the bar's own click listener through performClick.
                isCampaignBar = true;
                softforbitRelative.performClick();
            }
        });
        view.findViewById(R.id.login_main_lightwall_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightWallPop.dismiss();
                isCampaignBar = true;
                handleSoftInfoShow();
            }
        });
    }

    /** 清除缓存文件 */
    final void deleteCache() {
        // Deletes the temp directory, the H5 temp directory and the download directory under the
        // sdcard directory in turn; the toast shows only after all three calls return.
        FileDownloader.deleteDirectory(new File(PathConstants.tmpDir));
        FileDownloader.deleteDirectory(new File(PathConstants.h5TempDir));
        FileDownloader.deleteDirectory(new File(AppConfig.getInstance().getSdcardDir() + "data/cuslogindown/"));
        ToastHelper.show(this, getString(R.string.login_cache_cleared));
    }
}
