/*
 * Shows a preview of a dealer delivery note and prints it. Every onResume fetches the template on
 * a background thread and posts the response to handler. On success, handler stores the template
 * in config and calls showPreview, which builds the DeliveryNotePrinter that the print button
 * uses. Because the fetch repeats on each resume, returning from the template settings page
 * reloads the preview.
 */
package com.wellavan.base.print;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.api.PrintApi;
import com.wellavan.base.print.api.response.TemplateResponse;
import com.wellavan.base.print.model.PrintConfig;
import com.wellavan.base.print.receipt.DeliveryNotePrinter;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.io.Serializable;

/**
 * 经销商发货单打印预览（extras "template_type"、"supply_id"、"fhdId"、"data" 发货单）：按经销商模板
 * 生成小票文字，选择份数后打印
 */
public class DMSPrintPreviewActivity extends WqBaseActivity implements View.OnClickListener {

    /**
     * The delivery note from the "data" extra, passed unchanged to DeliveryNotePrinter.
     */
    Serializable data;
    PrintConfig config;
    /**
     * Null until a template has loaded, which makes the print button do nothing before then.
     */
    DeliveryNotePrinter printer;
    /**
     * The number of copies, held between 1 and 5 by the minus and plus buttons.
     */
    int copies = 1;
    TextView previewText;
    TextView copiesText;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views. msg.obj must be a TemplateResponse.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            TemplateResponse response = (TemplateResponse) msg.obj;
            // Success needs a successful response, code "1" and a non-null template. Anything else
            // keeps the previous config and printer and only shows a toast.
            if (response.isSuccess() && "1".equals(response.code) && response.template != null) {
                config = response.template;
                showPreview();
            } else {
                showToast(getString(R.string.get_template_faliure));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_preview);
        data = getIntent().getSerializableExtra("data");
        previewText = (TextView) findViewById(R.id.print_preview_text);
        copiesText = (TextView) findViewById(R.id.print_preview_copies);
        findViewById(R.id.print_preview_back).setOnClickListener(this);
        findViewById(R.id.print_preview_print).setOnClickListener(this);
        findViewById(R.id.print_preview_minus).setOnClickListener(this);
        findViewById(R.id.print_preview_plus).setOnClickListener(this);
        findViewById(R.id.print_preview_template).setOnClickListener(this);
        findViewById(R.id.print_preview_printer).setOnClickListener(this);
        copiesText.setText(String.valueOf(copies));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same two extras are forwarded to the template settings page, so both screens fetch
        // the same template.
        final int templateType = getIntent().getIntExtra("template_type", 0);
        final String supplyId = getIntent().getStringExtra("supply_id");
        showProgressDialog(getString(R.string.print_loading));
        new Thread() {
            @Override
            public void run() {
                // Only the API call runs off the main thread; its result is posted as msg.obj to
                // handler.
                handler.obtainMessage(1, PrintApi.getDmsTemplate(mContext, templateType, supplyId)).sendToTarget();
            }
        }.start();
    }

    void showPreview() {
        printer = new DeliveryNotePrinter(this, config, data);
        // The preview text is read while the printer is disabled. The printer is enabled again
        // before the print button can use it.
        printer.setEnabled(false);
        // The preview is the header, a line break, the body text, the divider and then the footer.
        previewText.setText(printer.header + "\n" + printer.getText() + printer.getDivider() + printer.footer);
        printer.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_preview_back:
                back();
                break;
            case R.id.print_preview_minus:
                // At 1 the minus button leaves copies unchanged but still refreshes the label.
                if (copies > 1) {
                    copies--;
                }
                copiesText.setText(String.valueOf(copies));
                break;
            case R.id.print_preview_plus:
                // At 5 the plus button stops increasing; the label is rewritten either way.
                if (copies < 5) {
                    copies++;
                }
                copiesText.setText(String.valueOf(copies));
                break;
            case R.id.print_preview_print:
                if (printer != null) {
                    printer.print(copies);
                }
                break;
            case R.id.print_preview_template:
                Intent intent = new Intent(this, DMSPrintTemplateSettingActivity.class);
                intent.putExtra("template_type", getIntent().getIntExtra("template_type", 0));
                intent.putExtra("supply_id", getIntent().getStringExtra("supply_id"));
                startActivity(intent);
                break;
            case R.id.print_preview_printer:
                startActivity(new Intent(this, PrintSettingActivity.class));
                break;
            default:
                break;
        }
    }
}
