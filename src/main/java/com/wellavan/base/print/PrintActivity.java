/*
 * Lists the print templates fetched on a background thread in onCreate. The handler hides the
 * progress dialog and passes the TemplateListResponse to showTemplates. Each template becomes an
 * inflated row tagged with its PrintTemplateEntry, and all rows share one PrintItemClickListener.
 * The printer row opens the printer step settings.
 */
package com.wellavan.base.print;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.api.PrintApi;
import com.wellavan.base.print.api.response.TemplateListResponse;
import com.wellavan.base.print.model.PrintTemplateEntry;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 打印设置：打印机（纸张宽度、蓝牙打印机）与各单据的打印模板，点击模板进入模板设置
 */
public class PrintActivity extends WqBaseActivity implements View.OnClickListener {

    LinearLayout templateList;
    /**
     * Created on the main thread, so handleMessage runs there and may update templateList. msg.obj
     * must be a TemplateListResponse.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            showTemplates((TemplateListResponse) msg.obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_activity);
        findViewById(R.id.print_back).setOnClickListener(this);
        findViewById(R.id.print_printer_row).setOnClickListener(this);
        templateList = (LinearLayout) findViewById(R.id.print_template_list);
        showProgressDialog(getString(R.string.print_loading));
        new Thread() {
            @Override
            public void run() {
                handler.obtainMessage(1, PrintApi.getTemplates(mContext)).sendToTarget();
            }
        }.start();
    }

    void showTemplates(TemplateListResponse response) {
        // Anything other than a successful response with code "1" keeps the old rows and shows a
        // toast.
        if (!response.isSuccess() || !"1".equals(response.code)) {
            showToast(getString(R.string.get_template_faliure));
            return;
        }
        // Rows are cleared before rebuilding, so a repeated load does not duplicate them.
        templateList.removeAllViews();
        PrintItemClickListener listener = new PrintItemClickListener(this);
        for (PrintTemplateEntry entry : response.entries) {
            // Inflated with attachToRoot false so the row gets the list's layout params, then
            // added explicitly below.
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.print_template_row, templateList, false);
            row.setText(entry.name);
            // The tag is the only link from a clicked row back to its template entry.
            row.setTag(entry);
            row.setOnClickListener(listener);
            templateList.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_back:
                back();
                break;
            case R.id.print_printer_row:
                startActivity(new Intent(this, PrintSettingStepActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }
}
