/*
 * Shows one report in a list header, with its likers and the comments below it. The report id
 * comes from the intent, either directly or from the serialized row item, and a detail command (4)
 * is sent. Replies reach an anonymous ReportWithCommentHandler subclass: it handles code 5, a sent
 * comment, here and passes every other code to the base class. Liking, commenting and sending all
 * read report, so they do nothing until it is set. The comment dialog hands back either the report
 * or the comment being answered, and a successful send reloads the detail so the new comment
 * appears.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportItem;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.dailyreport.request.command.PraiseRequest;
import com.wellavan.lightapp.dailyreport.view.CommentDialogFragment;
import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.view.CustomerToast;
import com.wellavan.lightapp.view.NoNetView;

import java.util.ArrayList;

/**
 * 日报详情: a report with its likes and comments; like, comment, and reply to a comment (tap a
 * comment), long-press copies a text. Opened with "newsinfoid", "newsinfotype" and "data_type"
 * (mode: 0 from a list row with its report as "commentiteminfo", 1 from a comment row with
 * "commentiteminfo", 2 from a notice or a script).
 */
public class ReportWithCommentActivity extends WqBaseActivity implements View.OnClickListener {
    Context mContext;
    int mode;
    String reportId;
    ReportItem report;
    boolean hasLoaded;
    boolean hasMore;
    boolean isSupported;
    boolean ratingChanged;
    String firstCommentId = "";
    String lastCommentId = "";
    final ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
    /**
     * refreshViews treats a null likers list as no likers.
     */
    ArrayList<ReportLiker> likers = new ArrayList<ReportLiker>();
    final ArrayList<String> commentPictures = new ArrayList<String>();
    NoNetView statusView;
    LoadingView loadingView;
    ImageView supportIcon;
    RatingBar ratingBar;
    CommentAdapter adapter;
    CommentDialogFragment commentDialog;
    PopupWindow copyPopup;
    CustomListview listView;
    ReportWithCommentHandler handler;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView likersView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.daily_activity_report_comment);
        reportId = getIntent().getStringExtra("newsinfoid");
        // data_type defaults to 0. Mode 0 is the one in which refreshViews draws the report passed
        // in the intent.
        mode = getIntent().getIntExtra("data_type", 0);
        // from a comment row of the home lists: the report of that comment
        Object item = getIntent().getSerializableExtra("commentiteminfo");
        // An explicit "newsinfoid" always wins. Only without it is the id taken from the row item:
        // a comment gives its infoId, and a report gives its own id and also becomes the shown
        // report.
        if (reportId == null && item instanceof CommentInfo) {
            reportId = ((CommentInfo) item).infoId;
        } else if (reportId == null && item instanceof ReportItem) {
            // from a home list row (mode 0): the row's report is shown as it is
            report = (ReportItem) item;
            reportId = report.id;
        }
        // Code 5 is handled here so a sent comment can toast and reload. Every other code goes to
        // ReportWithCommentHandler.
        handler = new ReportWithCommentHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 5) {
                    onCommentSent((com.wellavan.lightapp.dailyreport.request.command.BlogResponse) msg.obj);
                } else {
                    super.handleMessage(msg);
                }
            }
        };

        findViewById(R.id.darc_ib_back).setOnClickListener(this);
        statusView = (NoNetView) findViewById(R.id.darc_nnv_status);
        statusView.init();
        loadingView = (LoadingView) findViewById(R.id.darc_lv_loading);
        listView = (CustomListview) findViewById(R.id.darc_lv_comments);
        // The header is inflated against the list but not attached, so its layout params fit the
        // list. It is added before setAdapter, which older ListView versions require.
        View header = LayoutInflater.from(this).inflate(R.layout.daily_report_comment_header, listView, false);
        nameView = (TextView) header.findViewById(R.id.darh_tv_name);
        timeView = (TextView) header.findViewById(R.id.darh_tv_time);
        contentView = (TextView) header.findViewById(R.id.darh_tv_content);
        contentView.setOnLongClickListener(new CommentLongClickListener(this));
        likersView = (TextView) header.findViewById(R.id.darh_tv_likers);
        supportIcon = (ImageView) header.findViewById(R.id.darh_iv_support);
        supportIcon.setOnClickListener(this);
        header.findViewById(R.id.darh_tv_comment).setOnClickListener(this);
        ratingBar = (RatingBar) header.findViewById(R.id.darh_rb_score);
        ratingBar.setVisibility(View.GONE);
        listView.addHeaderView(header);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new CommentListRefreshListener(this));
        // The header takes position 0, so the row object comes from getItemAtPosition rather than
        // comments.get(position). The instanceof check skips the header and any footer.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof CommentInfo) {
                    new CommentClickListener(ReportWithCommentActivity.this).onClick(view, item);
                }
            }
        });
        commentDialog = new CommentDialogFragment();
        // The dialog returns the object given to setData as attach, together with the typed text.
        commentDialog.setOnSendListener(new CommentDialogFragment.OnSendListener() {
            @Override
            public void onSend(Object attach, String text) {
                sendComment(attach, text);
            }
        });
        loadDetail();
    }

    void loadDetail() {
        BlogCommand command = new BlogCommand(4);
        // With no known id, an empty blog id is sent. The reply goes to handler.
        command.getParams().put("blog_id", reportId == null ? "" : reportId);
        new RequestThread(handler, command).start();
    }

    /** Older comments: the detail again. */
    void loadMore() {
        // Sends the same full detail request again with the same blog id.
        loadDetail();
    }

    void onReceivedDetail(ReportItem item) {
        // A null item leaves the header as it was.
        if (item == null) {
            return;
        }
        nameView.setText(item.promuName);
        timeView.setText(item.publishedTime);
        contentView.setText(item.content);
    }

    /** Likers and the comment count. */
    void refreshViews() {
        // Only in mode 0 is the intent's report drawn here, because in that mode it arrived
        // complete.
        if (report != null && mode == 0) {
            onReceivedDetail(report);
        }
        StringBuilder names = new StringBuilder();
        for (ReportLiker liker : likers == null ? new ArrayList<ReportLiker>() : likers) {
            // Names are joined with a full-width comma, so likers A and B give "A，B". With no
            // likers the line is hidden.
            names.append(names.length() > 0 ? "，" : "").append(liker.name);
        }
        likersView.setText(names);
        likersView.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);
        // Ends the list's refresh state, whatever started it.
        listView.stopRefresh();
    }

    void dealWithComementPics(ArrayList<String> urls) {
        // Replaces the stored picture URLs with the given ones.
        commentPictures.clear();
        commentPictures.addAll(urls);
    }

    void showCopyPopup(View view) {
        TextView copy = new TextView(mContext);
        copy.setText(R.string.daily_copy);
        copy.setBackgroundColor(0xFF333333);
        copy.setTextColor(0xFFFFFFFF);
        copy.setPadding(24, 12, 24, 12);
        copy.setOnClickListener(new CopyTextClickListener(this, view));
        // Any open copy popup is dismissed before the new one is made, so at most one shows at a
        // time.
        if (copyPopup != null) {
            copyPopup.dismiss();
        }
        copyPopup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        copyPopup.setOutsideTouchable(true);
        try {
            // Throws when the window has already gone; the exception is swallowed, and no popup
            // appears.
            copyPopup.showAsDropDown(view);
        } catch (RuntimeException e) {
            // the window is gone already
        }
    }

    /** attach is the report or the comment answered. */
    void sendComment(Object attach, String text) {
        // Nothing is sent until a report is loaded, because the blog id and the fallback addressee
        // come from it.
        if (report == null) {
            return;
        }
        BlogCommand command = new BlogCommand(5);
        command.getParams().put("blog_id", report.id);
        command.getParams().put("content", text);
        // A reply to a comment names that comment's commentator and quotes its content. Otherwise
        // the comment is addressed to the report's publisher and quotes nothing.
        if (attach instanceof CommentInfo) {
            command.getParams().put("commented_id", ((CommentInfo) attach).commentators);
            command.getParams().put("commented_name", ((CommentInfo) attach).commentatorsName);
            command.getParams().put("commented_content", ((CommentInfo) attach).commentContent);
        } else {
            command.getParams().put("commented_id", report.promulgator);
            command.getParams().put("commented_name", report.promuName);
        }
        new RequestThread(handler, command).start();
    }

    void onCommentSent(com.wellavan.lightapp.dailyreport.request.command.BlogResponse resp) {
        // Code "1" toasts and reloads the detail. A null reply shows the no-network text; any
        // other reply shows the server's error message.
        if (resp != null && "1".equals(resp.code)) {
            CustomerToast.showToast(mContext, getString(R.string.daily_comment_ok));
            loadDetail();
        } else {
            CustomerToast.showToast(mContext, resp == null ? getString(R.string.daily_no_net) : resp.errorMessage);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.darh_iv_support) {
            if (report != null) {
                // Liking sends a PraiseRequest for the loaded report; the reply goes to handler.
                new RequestThread(handler, new PraiseRequest(report.id)).start();
            }
        } else if (id == R.id.darh_tv_comment) {
            if (report != null) {
                // The dialog gets the report as its attach, so sending takes the publisher branch
                // in sendComment.
                commentDialog.setData(report);
                commentDialog.show(getFragmentManager(), "custom");
            }
        } else {
            finish();
        }
    }

    /** The loading line under the title; hidden once the report is there. */
    public static class LoadingView extends TextView {
        public LoadingView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void hideLoading(String text) {
            // Sets the final text and hides the view in the same call.
            setText(text);
            setVisibility(View.GONE);
        }
    }

    /** One row a comment: "name 回复 name：text". */
    class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is already a TextView.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            row.setPadding(24, 16, 24, 16);
            CommentInfo c = comments.get(position);
            // A row is a reply when the comment names someone and that person is not the report's
            // publisher. For example, B answering A on C's report uses the reply form "B 回复
            // A：text", while B commenting to C shows "B：text".
            boolean reply = c.commentedName != null && c.commentedName.length() > 0 && report != null
                    && !c.commented.equals(report.promulgator);
            row.setText(reply ? getString(R.string.daily_comment_reply_row, c.commentatorsName, c.commentedName, c.commentContent)
                    : getString(R.string.daily_comment_row, c.commentatorsName, c.commentContent));
            return row;
        }
    }
}
