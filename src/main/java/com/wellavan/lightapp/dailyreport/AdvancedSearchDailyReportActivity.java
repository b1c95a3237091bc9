/*
 * The advanced search form: a keyword, two date pickers and one check box for each position loaded
 * from the server. onCreate wires the views and starts loading the positions. updateRemarkViews
 * turns the loaded remarks list into check boxes. buildCondition reads the form back into a
 * SearchCondition. Search returns that condition with RESULT_OK; any other click closes the screen
 * without a result.
 */
package com.wellavan.lightapp.dailyreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.TitleBar;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.dailyreport.model.ReportRemark;
import com.wellavan.lightapp.dailyreport.model.SearchCondition;
import com.wellavan.lightapp.dailyreport.request.RequestThread;
import com.wellavan.lightapp.dailyreport.request.command.BlogCommand;
import com.wellavan.lightapp.view.BaseDateView_vertical;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 高级搜索: keyword, a date range (the start not after the end) and positions; "搜索" hands the
 * condition back to the search screen as "condition".
 */
public class AdvancedSearchDailyReportActivity extends WqBaseActivity implements View.OnClickListener {
    /**
     * The two date pickers, watched by the start and end date listeners.
     */
    BaseDateView_vertical startDateView;
    BaseDateView_vertical endDateView;
    /**
     * Date maps kept for those listeners. They are not read in this class.
     */
    HashMap<String, String> startDate;
    HashMap<String, String> endDate;
    /**
     * Filled with the positions from the server. The reference is final, so the list is refilled
     * in place rather than replaced.
     */
    final ArrayList<ReportRemark> remarks = new ArrayList<ReportRemark>();
    EditText keywordInput;
    /**
     * Holds only CheckBox children, each tagged with its ReportRemark. buildCondition casts both
     * the child and the tag, so nothing else may be added here.
     */
    LinearLayout remarkContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_activity_advanced_search);
        TitleBar titleBar = (TitleBar) findViewById(R.id.daas_tb);
        titleBar.setTitleText(getString(R.string.daily_advanced_search));
        titleBar.iconButtonLayout.setVisibility(View.GONE);
        titleBar.buttonLayout.setVisibility(View.GONE);
        titleBar.leftLayout.setOnClickListener(this);
        titleBar.leftButton.setOnClickListener(this);

        keywordInput = (EditText) findViewById(R.id.daas_et_keyword);
        startDateView = (BaseDateView_vertical) findViewById(R.id.daas_dv_start);
        endDateView = (BaseDateView_vertical) findViewById(R.id.daas_dv_end);
        // Each picker gets its own listener holding this activity, so a change can check it
        // against the other picker.
        startDateView.setOnDateChangedListener(new AdvancedSearchStartDateListener(this));
        endDateView.setOnDateChangedListener(new AdvancedSearchEndDateListener(this));
        remarkContainer = (LinearLayout) findViewById(R.id.daas_ll_positions);
        findViewById(R.id.daas_bt_search).setOnClickListener(this);

        showProgressDialog(getString(R.string.daily_loading));
        // The positions load off the main thread through RequestThread with BlogCommand(15). The
        // reply goes to AdvancedSearchHandler, and the progress dialog stays up until that handler
        // responds.
        new RequestThread(new AdvancedSearchHandler(this), new BlogCommand(15)).start();
    }

    /** One check box a position. */
    void updateRemarkViews() {
        // Boxes are rebuilt from scratch, so calling this again drops every earlier check mark.
        // The new boxes follow the order of remarks.
        remarkContainer.removeAllViews();
        for (ReportRemark remark : remarks) {
            CheckBox box = new CheckBox(this);
            box.setText(remark.name);
            box.setTag(remark);
            remarkContainer.addView(box);
        }
    }

    /** The condition the form holds. */
    SearchCondition buildCondition() {
        SearchCondition condition = new SearchCondition();
        // searchType is fixed at "2" for every condition built here.
        condition.searchType = "2";
        // The keyword is trimmed, so input of only spaces searches with "".
        condition.keyword = keywordInput.getText().toString().trim();
        String start = startDateView.getDateString("yyyy-MM-dd");
        String end = endDateView.getDateString("yyyy-MM-dd");
        // A picker with no date gives null, sent as "" instead.
        condition.startDate = start == null ? "" : start;
        condition.endDate = end == null ? "" : end;
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < remarkContainer.getChildCount(); i++) {
            CheckBox box = (CheckBox) remarkContainer.getChildAt(i);
            if (box.isChecked()) {
                // Checked ids are joined with commas in display order. For example, checking ids 3
                // and 7 gives "3,7", and no checks gives "".
                ids.append(ids.length() > 0 ? "," : "").append(((ReportRemark) box.getTag()).id);
            }
        }
        condition.remarkIds = ids.toString();
        return condition;
    }

    @Override
    public void onClick(View v) {
        // Only the search button sets a result. The title bar's back controls fall through to
        // finish(), and the caller gets RESULT_CANCELED with no data.
        if (v.getId() == R.id.daas_bt_search) {
            Intent intent = new Intent();
            intent.putExtra("condition", buildCondition());
            setResult(RESULT_OK, intent);
        }
        // Every click closes the screen, including search after its result is set.
        finish();
    }
}
