/*
 * Searches reports by a typed keyword, a report-type key, a recent-keyword tag or an advanced
 * condition, and lists the results page by page. Every entry point ends in search(), which resets
 * to page 1 and sends a filter request for the condition. loadMore raises the page and sends the
 * same condition again with isRefresh set. Replies go to SearchReportHandler; the adapter reads
 * reports, and updateList redraws and, when there are reports, starts the follow-up request for
 * comments, likes and scores. Tapping a row opens the publisher's page.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.model.ReportRemark;
import com.wellavan.lightapp.dailyreport.model.SearchCondition;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.BlogFilterRequest;
import com.wellavan.lightapp.dailyreport.util.DailyReportUtil;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 搜索日报。Keyword search (the search box, the report-type keys and the recent keywords) and the
 * advanced search (AdvancedSearchDailyReportActivity hands back a condition), 100 reports a page;
 * the comments, likes and scores of the found reports follow in a second request (13).
 */
public class SearchDailyReportActivity extends WqBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * The request code for the advanced search screen, checked in onActivityResult.
     */
    static final int REQUEST_ADVANCED = 1;

    Context context;
    EditText keywordInput;
    ViewGroup tagContainer;
    CustomListview listView;
    View emptyView;
    SearchReportAdapter reportAdapter;
    final ArrayList<ReportItem> reports = new ArrayList<ReportItem>();
    /**
     * The adapter reads this map with a report's modelId as key. It is cleared by every new search
     * and by clearAdvancedFilters.
     */
    final HashMap<String, ArrayList<CommentInfo>> commentMap = new HashMap<String, ArrayList<CommentInfo>>();
    final ArrayList<ReportRemark> remarks = new ArrayList<ReportRemark>();
    SearchCondition keywordCondition;
    SearchCondition tagCondition;
    SearchCondition advancedCondition;
    boolean advancedMode;
    /** True while a further page is asked for: its reports are appended. */
    boolean isRefresh;
    SearchReportHandler handler;
    /**
     * The condition that further pages repeat. It is null until the first search, and then
     * loadMore only tells the list there is no more data.
     */
    private SearchCondition current;
    /**
     * The 1-based page number sent with every request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.daily_activity_search);
        handler = new SearchReportHandler(this);

        findViewById(R.id.dasr_ib_back).setOnClickListener(this);
        findViewById(R.id.dasr_tv_advanced).setOnClickListener(this);
        keywordInput = (EditText) findViewById(R.id.dasr_et_keyword);
        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        tagContainer = (ViewGroup) findViewById(R.id.dasr_ll_tags);
        findViewById(R.id.dasr_tv_clear).setOnClickListener(new SearchClearListener(this));
        // The four report-type keys each get their own listener instance.
        int[] keys = {R.id.dasr_bt_key_daily, R.id.dasr_bt_key_week, R.id.dasr_bt_key_month, R.id.dasr_bt_key_share};
        for (int id : keys) {
            findViewById(id).setOnClickListener(new SearchKeywordClickListener(this));
        }
        emptyView = findViewById(R.id.dasr_tv_empty);
        emptyView.setVisibility(View.GONE);
        listView = (CustomListview) findViewById(R.id.dasr_lv_result);
        reportAdapter = new SearchReportAdapter();
        listView.setAdapter(reportAdapter);
        listView.setOnItemClickListener(this);
        listView.setonRefreshListener(new SearchRefreshListener(this));
        listView.setonHistoryListener(new SearchLoadMoreListener(this));
    }

    /** Runs a search from its first page; the reply (14) replaces the list. */
    void search(SearchCondition condition) {
        if (condition == null) {
            // A null condition, such as one missing from the advanced result, starts nothing.
            return;
        }
        current = condition;
        page = 1;
        isRefresh = false;
        commentMap.clear();
        // Only keyword searches (searchType "1") add their keyword to the recent tags.
        if ("1".equals(condition.searchType)) {
            addRecentTag(condition.keyword);
        }
        showProgressDialog(getString(R.string.daily_searching));
        send();
    }

    /** Asks for the next page of the current search; the reply appends. */
    void loadMore() {
        if (current == null) {
            listView.setNoMoreData();
            return;
        }
        // The page is raised before sending, so after a first search on page 1 the first loadMore
        // asks for page 2.
        page++;
        isRefresh = true;
        send();
    }

    private void send() {
        BlogFilterRequest request = new BlogFilterRequest(current.toFilter());
        // The page number is added to the params after the filter is built from the condition.
        request.getParams().put("page", String.valueOf(page));
        new RequestThread(handler, request).start();
    }

    /** An advanced search starts afresh: the recent-keyword tags and the comments go. */
    void clearAdvancedFilters() {
        commentMap.clear();
        // Removes every recent-keyword tag and hides the empty container.
        tagContainer.removeAllViews();
        tagContainer.setVisibility(View.GONE);
    }

    /** Shows the reports and asks for their comments, likes and scores. */
    void updateList() {
        reportAdapter.notifyDataSetChanged();
        // The follow-up request starts at index 0 over the whole list. With no reports, nothing is
        // asked.
        if (reports.size() > 0) {
            DailyReportUtil.startSyncRequest(reports, commentMap, 0, handler);
        }
    }

    /** A list row ended a comment or a rating: the list is shown again. */
    public void dailyCommentEnd() {
        refreshList();
    }

    /** Shows the reports again after a row changed them. */
    public void refreshList() {
        reportAdapter.notifyDataSetChanged();
    }

    /** Drops reports deleted meanwhile. */
    void resetReport(ArrayList<String> removedIds) {
        // Removing through the iterator avoids a ConcurrentModificationException while looping.
        for (Iterator<ReportItem> it = reports.iterator(); it.hasNext();) {
            if (removedIds.contains(it.next().id)) {
                it.remove();
            }
        }
        reportAdapter.notifyDataSetChanged();
    }

    void refreshRating(HashMap<String, String> ratings) {
        // Scores are changed in place for the reports found in the map. No redraw is done here, so
        // new scores show on the next notify.
        for (ReportItem item : reports) {
            if (ratings.containsKey(item.id)) {
                item.score = ratings.get(item.id);
            }
        }
    }

    private void addRecentTag(String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        // A keyword already shown as a tag is not added twice. The comparison is on exact text.
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            if (keyword.equals(((Button) tagContainer.getChildAt(i)).getText().toString())) {
                return;
            }
        }
        Button tag = new Button(context);
        tag.setText(keyword);
        tag.setOnClickListener(new SearchTagClickListener(this));
        tagContainer.addView(tag);
        tagContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dasr_tv_advanced) {
            startActivityForResult(new Intent(context, AdvancedSearchDailyReportActivity.class), REQUEST_ADVANCED);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data starts a search; a cancel keeps the current results.
        if (requestCode == REQUEST_ADVANCED && resultCode == RESULT_OK && data != null) {
            advancedCondition = (SearchCondition) data.getSerializableExtra("condition");
            advancedMode = true;
            clearAdvancedFilters();
            search(advancedCondition);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Header and footer positions hold no ReportItem and are ignored. The person page gets the
        // publisher's id and name but no face URL.
        if (item instanceof ReportItem) {
            Intent intent = new Intent(context, NewPersonInfoActivity.class);
            intent.putExtra("useid", ((ReportItem) item).promulgator);
            intent.putExtra("name", ((ReportItem) item).promuName);
            startActivity(intent);
        }
    }

    /** The found reports: publisher, time, text, and the comment and like counts. */
    class SearchReportAdapter extends BaseAdapter {
        /**
         * Keyed by report id. These two maps only grow through putAll and are never cleared here.
         */
        private HashMap<String, ArrayList<ReportLiker>> likers = new HashMap<String, ArrayList<ReportLiker>>();
        private HashMap<String, String> supported = new HashMap<String, String>();

        void setLikers(HashMap<String, ArrayList<ReportLiker>> map) {
            likers.putAll(map);
        }

        void setSupportedKeys(HashMap<String, String> map) {
            supported.putAll(map);
        }

        @Override
        public int getCount() {
            return reports.size();
        }

        @Override
        public Object getItem(int position) {
            return reports.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.daily_search_item, parent, false);
            }
            ReportItem item = reports.get(position);
            ((TextView) convertView.findViewById(R.id.dsi_tv_name)).setText(item.promuName);
            ((TextView) convertView.findViewById(R.id.dsi_tv_time)).setText(item.publishedTime);
            ((TextView) convertView.findViewById(R.id.dsi_tv_content)).setText(item.content);
            // Comments are looked up by modelId, while likes and the liked mark use the report id.
            ArrayList<CommentInfo> comments = commentMap.get(item.modelId);
            ArrayList<ReportLiker> likes = likers.get(item.id);
            ((TextView) convertView.findViewById(R.id.dsi_tv_counts)).setText(getString(R.string.daily_search_counts,
                    comments == null ? 0 : comments.size(), likes == null ? 0 : likes.size(),
                    supported.containsKey(item.id) ? getString(R.string.daily_liked) : ""));
            return convertView;
        }
    }
}
