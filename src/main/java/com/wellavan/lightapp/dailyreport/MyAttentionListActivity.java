/*
 * Shows the people the user follows in a pull-to-refresh list. Page requests run on a
 * RequestThread and report back through the MyAttentionHandler built in onCreate. The activity
 * owns the page counter and attentionList. The adapter draws only the copy it was last handed
 * through setData. Tapping a row opens that person's profile. Back, or the title bar's back views,
 * either close the screen or first offer the attention channel when the screen was opened as a
 * recommendation.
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
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.dailyreport.request.command.MyAttentionRequest;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;

/**
 * 我的关注: the people the user follows, page by page. Opened from the home's report menu with
 * "isRecommend" (shows the "no more suggestions" bar) and "atteIndex" (the attention channel's
 * position, handed back when the user goes to that channel).
 */
public class MyAttentionListActivity extends WqBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Set to this activity in onCreate and used by the adapter and dialogs, so nothing may use it
     * before onCreate runs.
     */
    Context context;
    CustomListview listView;
    NoNetView emptyView;
    View cancelView;
    ConfirmDialog dialog;
    ConfirmDialog confirmDialog;
    AttentionAdapter attentionAdapter;
    /**
     * Read by onBackPressed to decide whether to offer the channel dialog. The adapter keeps its
     * own copy, so changes here only show after setData.
     */
    final ArrayList<ReportLiker> attentionList = new ArrayList<ReportLiker>();
    /**
     * Starts at 1, and loadData sends whatever value it holds at call time, so any change to it
     * must come before loadData.
     */
    int page = 1;
    boolean reachedEnd;
    /**
     * Takes 0 when the "atteIndex" extra is missing.
     */
    int attentionIndex;
    MyAttentionHandler handler;

    /**
     * Builds the title bar, hint, empty view and list, then requests the first page; handler is
     * created before loadData so every request has a target.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.daily_activity_my_attention);
        attentionIndex = getIntent().getIntExtra("atteIndex", 0);
        handler = new MyAttentionHandler(this);

        TitleBar titleBar = (TitleBar) findViewById(R.id.dama_tb);
        titleBar.setTitleText(getString(R.string.daily_my_attention));
        titleBar.iconButtonLayout.setVisibility(View.GONE);
        titleBar.buttonLayout.setVisibility(View.GONE);
        titleBar.leftLayout.setOnClickListener(this);
        titleBar.leftButton.setOnClickListener(this);

        cancelView = findViewById(R.id.dama_tv_cancel_suggest);
        // The cancel-suggestion bar shows only when "isRecommend" is true; a missing extra counts
        // as false and hides it.
        cancelView.setVisibility(getIntent().getBooleanExtra("isRecommend", false) ? View.VISIBLE : View.GONE);
        cancelView.setOnClickListener(this);
        findViewById(R.id.dama_iv_hint).setOnClickListener(this);

        emptyView = (NoNetView) findViewById(R.id.dama_nnv_empty);
        emptyView.init();
        listView = (CustomListview) findViewById(R.id.dama_lv_list);
        attentionAdapter = new AttentionAdapter();
        listView.setAdapter(attentionAdapter);
        listView.setOnItemClickListener(this);
        // Both list listeners receive the activity itself, so they can reach page, loadData and
        // the list.
        listView.setonRefreshListener(new MyAttentionRefreshListener(this));
        listView.setonHistoryListener(new MyAttentionLoadMoreListener(this));
        loadData();
    }

    /** Asks for the current page; the reply (11) appends to attentionList. */
    void loadData() {
        // Each call starts a separate thread that carries the page number as it is now.
        new RequestThread(handler, new MyAttentionRequest(page)).start();
    }

    @Override
    public void onClick(View v) {
        // The cancel bar sends BlogCommand 9 and the hint icon opens a one-button tip. Any other
        // registered view, which can only be the title bar's left layout or button, closes the
        // screen.
        int id = v.getId();
        if (id == R.id.dama_tv_cancel_suggest) {
            new RequestThread(handler, new BlogCommand(9)).start();
        } else if (id == R.id.dama_iv_hint) {
            confirmDialog = new ConfirmDialog(context, getString(R.string.res_msg_tip),
                    getString(R.string.daily_atte_hint1), ConfirmDialog.STYLE_ONE_BUTTON,
                    new DismissDialogClickListener2(this));
            confirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the AdapterView rather than the adapter, and ignores any row whose
        // item is not a ReportLiker, including null.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof ReportLiker)) {
            return;
        }
        ReportLiker person = (ReportLiker) item;
        Intent intent = new Intent(context, NewPersonInfoActivity.class);
        // The profile screen receives the person's id under the key "useid" and their name under
        // "name".
        intent.putExtra("useid", person.id);
        intent.putExtra("name", person.name);
        startActivity(intent);
    }

    /** Offers to open the attention channel on the home page (button2 hands atteIndex back). */
    void showChannelDialog() {
        // The two-button dialog's listener holds the activity, so it can read attentionIndex when
        // the user picks the channel.
        dialog = new ConfirmDialog(context, getString(R.string.res_msg_tip),
                getString(R.string.daily_atte_hint2), ConfirmDialog.STYLE_TWO_BUTTONS,
                new MyAttentionDialogClickListener(this));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Example: opened with isRecommend=true and 3 people loaded shows the dialog; with an
        // empty list or isRecommend=false, back works normally.
        if (attentionList.size() > 0 && getIntent().getBooleanExtra("isRecommend", false)) {
            showChannelDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rows read only from the adapter's private list. The row layout is inflated with the outer
     * activity's context.
     */
    class AttentionAdapter extends BaseAdapter {
        private ArrayList<ReportLiker> data = new ArrayList<ReportLiker>();

        void setData(ArrayList<ReportLiker> list) {
            // Copies the list so later changes to the caller's list leave the rows unchanged until
            // the next setData; notifyDataSetChanged then redraws them.
            data = new ArrayList<ReportLiker>(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only the name text is reset for each row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.daily_attention_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.dai_tv_name)).setText(data.get(position).name);
            return convertView;
        }
    }
}
