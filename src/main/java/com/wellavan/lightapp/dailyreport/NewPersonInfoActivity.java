/*
 * Shows one person's page: the name and department, a follow button, a contact card and four tabs
 * of that person's reports. onCreate reads the person from the intent and builds the tabs and
 * pages. It then starts several background requests: a staff-data load, a detail command (16), and
 * one filter request per report type. Their replies come in no fixed order. ListHandler matches
 * each filter reply to its tab by the blog type inside the reply's filter text. The detail and
 * follow replies go to PersonInfoHandler. Tab clicks and page changes both end in selectTab, which
 * keeps the tab strip in step with the ViewPager.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.SearchCondition;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.dailyreport.request.command.BlogFilterRequest;
import com.wellavan.lightapp.dailyreport.request.command.BlogFilterResponse;
import com.wellavan.lightapp.dailyreport.request.command.UpdateAttentionRequest;
import com.wellavan.lightapp.dailyreport.view.ColorTrackView;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.share.model.ContactInfo;

import java.util.ArrayList;

/**
 * 某人的日报主页: name and department from the offline staff data, follow/unfollow, the person's
 * contact card, and the person's reports by type (daily, weekly, monthly, shares) in tabs.
 * Opened with "useid", "name" and optionally "smallpath".
 */
public class NewPersonInfoActivity extends WqBaseActivity implements View.OnClickListener {
    /**
     * Report types, one per tab and page. Index i of pages and pageViews belongs to TYPES[i], and
     * ListHandler matches replies against these exact strings.
     */
    static final String[] TYPES = {"1", "2", "3", "4"};

    Context context;
    String personId;
    String personName;
    String deptName;
    String faceUrl;
    ContactInfo personInfo;
    boolean isAttentioned;
    boolean isDragging;
    Button attentionButton;
    ConfirmDialog attentionDialog;
    LinearLayout tabContainer;
    ViewPager viewPager;
    PersonInfoHandler handler;
    /**
     * Filled in step with pageViews in onCreate, one entry per TYPES item, so the three lists
     * always share their indices.
     */
    final ArrayList<ArrayList<ReportItem>> pages = new ArrayList<ArrayList<ReportItem>>();
    final ArrayList<ListView> pageViews = new ArrayList<ListView>();
    private TextView nameView;
    private TextView deptView;
    /**
     * Created with the activity, so it is bound to the main looper, and filter replies update the
     * list views on the UI thread.
     */
    private final Handler listHandler = new ListHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.daily_activity_person_info);
        // Missing extras stay null: refreshView shows them as empty text and the requests send an
        // empty person id.
        personId = getIntent().getStringExtra("useid");
        personName = getIntent().getStringExtra("name");
        faceUrl = getIntent().getStringExtra("smallpath");
        handler = new PersonInfoHandler(this);

        findViewById(R.id.dapi_ib_back).setOnClickListener(this);
        findViewById(R.id.dapi_tv_detail).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.dapi_tv_name);
        deptView = (TextView) findViewById(R.id.dapi_tv_dept);
        attentionButton = (Button) findViewById(R.id.dapi_bt_attention);
        attentionButton.setVisibility(View.GONE);
        attentionButton.setOnClickListener(new AttentionClickListener(this));

        tabContainer = (LinearLayout) findViewById(R.id.dapi_ll_tabs);
        // Each tab's text is its layout tag. Every child of the container is cast to
        // ColorTrackView, so the layout may hold nothing else there.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ColorTrackView tab = (ColorTrackView) tabContainer.getChildAt(i);
            tab.setText(String.valueOf(tab.getTag()));
            tab.setOnClickListener(new TabClickListener(this));
        }
        viewPager = (ViewPager) findViewById(R.id.dapi_vp_reports);
        // One empty report list and one ListView per type must exist before the adapter is set,
        // because getCount reads pageViews.size().
        for (int i = 0; i < TYPES.length; i++) {
            pages.add(new ArrayList<ReportItem>());
            pageViews.add(new ListView(context));
        }
        viewPager.setAdapter(new ReportPagerAdapter());
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // Marks the first tab as full to match the pager's start page.
        selectTab(0);
        refreshView();

        // Each request runs on its own thread, so its reply arrives whenever the server answers.
        DataLoader.load(context, false, false, new PersonInfoLoadCallback(this));
        BlogCommand detail = new BlogCommand(16);
        detail.getParams().put("person_id", personId == null ? "" : personId);
        new RequestThread(handler, detail).start();
        // Every request uses searchType "2" and the same person and differs only in blogType. For
        // example, i = 2 asks for type "3", and its reply fills pages[2] and the third list.
        for (int i = 0; i < TYPES.length; i++) {
            SearchCondition condition = new SearchCondition();
            condition.searchType = "2";
            condition.personIds = personId == null ? "" : personId;
            condition.blogType = TYPES[i];
            new RequestThread(listHandler, new BlogFilterRequest(condition.toFilter())).start();
        }
        // The hint shows only while the stored flag is true, and it defaults to true when unset.
        // Posting to the decor view delays the hint until the layout is attached, since the popup
        // needs its anchor to have a window.
        if (AppHelper.getBoolean(context, "persioninfo_new_detail", true)) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showDetailHint();
                }
            });
        }
    }

    private void showDetailHint() {
        // The posted runnable may run after finish() was called; then no popup is built.
        if (isFinishing()) {
            return;
        }
        TextView hint = new TextView(context);
        hint.setText(R.string.daily_person_detail_hint);
        hint.setBackgroundColor(0xFFFF9008);
        hint.setTextColor(0xFFFFFFFF);
        hint.setPadding(16, 8, 16, 8);
        PopupWindow popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PersonInfoPopupDismissListener(this));
        // showAsDropDown throws when the window has already gone. The exception is swallowed, so
        // the hint just does not appear.
        try {
            popup.showAsDropDown(findViewById(R.id.dapi_tv_detail));
        } catch (RuntimeException e) {
            // the window is gone already
        }
    }

    void showProgress(String message) {
        showProgressDialog(message);
    }

    /** A list row changed the reports (comment, like, rating): the page refreshes when shown again. */
    public boolean reportsChanged;
    public boolean needRefresh;

    /** A list row ended a comment or a rating. */
    public void dailyCommentEnd() {
        refreshList();
    }

    /** Shows the person's page again. */
    public void refreshList() {
        refreshView();
    }

    void hideProgress() {
        dismissProgressDialog();
    }

    /** Name and department as the staff data give them. */
    void refreshView() {
        nameView.setText(personName == null ? "" : personName);
        deptView.setText(deptName == null ? "" : deptName);
    }

    /**
     * Position p gets progress 1 and every other tab gets 0, all with direction 0. For example,
     * selectTab(2) fills only the third tab.
     */
    void selectTab(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ColorTrackView tab = (ColorTrackView) tabContainer.getChildAt(i);
            tab.setDirection(0);
            tab.setProgress(i == position ? 1 : 0);
        }
    }

    /** operateType "1" follows, "0" unfollows; the reply (12) turns the button. */
    void updateAttention(String id, String operateType, int index) {
        // The request runs on its own thread, and its reply comes back to handler.
        new RequestThread(handler, new UpdateAttentionRequest(id, operateType)).start();
    }

    @Override
    public void onClick(View v) {
        // The detail link loads the staff data again and hands it to PersonDetailCallback. Any
        // other click here, the back button, closes the page.
        if (v.getId() == R.id.dapi_tv_detail) {
            DataLoader.load(context, false, false, new PersonDetailCallback(this));
        } else {
            finish();
        }
    }

    /** Fills the tab of the report type a reply (14) belongs to. */
    class ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes and other object types are ignored, so the cast below never sees
            // a foreign object.
            if (msg.what != 14 || !(msg.obj instanceof BlogFilterResponse)) {
                return;
            }
            BlogFilterResponse resp = (BlogFilterResponse) msg.obj;
            // A reply whose code is not "1" leaves the tab as it was.
            if (!"1".equals(resp.code)) {
                return;
            }
            for (int i = 0; i < TYPES.length; i++) {
                // The match is on the text "blog_type":"N" including its quotes, so type "1"
                // cannot match "11". A reply that matches no type is dropped.
                if (resp.filter.contains("\"blog_type\":\"" + TYPES[i] + "\"")) {
                    pages.get(i).clear();
                    pages.get(i).addAll(resp.reports);
                    // Each row shows the publish time, a line break, then the content. A fresh
                    // adapter replaces the old one on every matching reply.
                    ArrayList<String> rows = new ArrayList<String>();
                    for (ReportItem item : resp.reports) {
                        rows.add(item.publishedTime + "\n" + item.content);
                    }
                    pageViews.get(i).setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_list_item_1, rows));
                }
            }
        }
    }

    /**
     * The pages are the fixed ListViews in pageViews. destroyItem only detaches a list and
     * instantiateItem adds the same object back, so a list keeps its adapter while off screen.
     */
    class ReportPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
