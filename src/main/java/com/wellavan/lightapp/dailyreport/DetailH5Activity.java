/*
 * Shows a linked record's page in a WebView above a comment entry. The comment entry opens
 * CommentDialogFragment. Sending posts the text as BlogCommand(5) on a RequestThread, and
 * SendHandler reports the outcome. The page reaches back through the "detailH5" JavaScript bridge
 * to scroll the surrounding ScrollView to its end.
 */
package com.wellavan.lightapp.dailyreport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.dailyreport.request.command.BlogResponse;
import com.wellavan.lightapp.dailyreport.view.CommentDialogFragment;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * The detail page of a report's linked record (a visit, a store check) as a web page, with the
 * comment box under it. Opened with "comment_id" (the report), "position", "title" and "url";
 * a sent comment sets RESULT_OK.
 */
public class DetailH5Activity extends WqBaseActivity implements View.OnClickListener {
    WebView webview;
    ScrollView scrollView1;
    CommentDialogFragment dialogFragment;
    String reportId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_activity_detail_h5);
        // reportId is passed to the comment dialog's click handler and later comes back as the
        // attach value in onSend.
        reportId = getIntent().getStringExtra("comment_id");
        ((TextView) findViewById(R.id.dadh_tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.dadh_ib_back).setOnClickListener(this);
        scrollView1 = (ScrollView) findViewById(R.id.dadh_sv);
        webview = (WebView) findViewById(R.id.dadh_wv);
        // JavaScript must be on for the "detailH5" bridge below to be callable from the page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new DetailWebViewClient(this));
        webview.addJavascriptInterface(new DetailH5ScrollHolder(), "detailH5");
        findViewById(R.id.dadh_tv_comment).setOnClickListener(this);
        dialogFragment = new CommentDialogFragment();
        dialogFragment.setOnSendListener(new CommentDialogFragment.OnSendListener() {
            @Override
            public void onSend(Object attach, String text) {
                BlogCommand command = new BlogCommand(5);
                // The report id is sent as String.valueOf(attach), so a null attach would be sent
                // as the text "null".
                command.getParams().put("blog_id", String.valueOf(attach));
                command.getParams().put("content", text);
                // The reply arrives on SendHandler, created here on the main thread, so its toasts
                // and setResult run there.
                new RequestThread(new SendHandler(), command).start();
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // Without a "url" extra the WebView stays blank, but the comment entry still works.
            webview.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dadh_tv_comment) {
            // Opens the comment dialog for this report.
            new DetailDialogClickListener(this).onClick(v, reportId);
        } else {
            // The back button, the only other wired view, runs this listener's view-click handler
            // and then closes the screen.
            new DetailNoOpClickListener(this).onViewClick(v);
            finish();
        }
    }

    /** The page calls detailH5.scrollToBottom() once it has grown. */
    class DetailH5ScrollHolder {
        @JavascriptInterface
        public void scrollToBottom() {
            // Bridge calls arrive off the main thread, so the scroll is posted to the ScrollView
            // rather than done here.
            scrollView1.post(new DetailScrollRunnable(this, DetailH5Activity.this));
        }
    }

    class SendHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            BlogResponse resp = (BlogResponse) msg.obj;
            // Only a reply with code "1" counts as sent. A missing reply shows the no-network
            // text, and any other reply shows the server's errorMessage.
            if (resp != null && "1".equals(resp.code)) {
                CustomerToast.showToast(DetailH5Activity.this, getString(R.string.daily_comment_ok));
                // The result is set but the screen stays open, so several comments can be sent.
                // The caller sees RESULT_OK once this screen finishes.
                setResult(RESULT_OK, getIntent());
            } else {
                CustomerToast.showToast(DetailH5Activity.this,
                        resp == null ? getString(R.string.daily_no_net) : resp.errorMessage);
            }
        }
    }
}
