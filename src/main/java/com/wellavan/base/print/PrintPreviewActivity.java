/*
 * Shows the text of one document's receipt and prints it in the chosen number of copies. Each
 * resume fetches the template on a background thread. The main-thread handler turns it into a
 * PrintConfig2, and showPreview builds the ReceiptPrinter for the document type while that printer
 * is disabled and only its text is read. The print button enables that same printer object and
 * sends the copies. The template and printer buttons open the settings screens, and returning from
 * either reloads the template.
 */
package com.wellavan.base.print;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.api.PrintApi;
import com.wellavan.base.print.api.response.PrintTemplateResponse;
import com.wellavan.base.print.model.PrintConfig2;
import com.wellavan.base.print.receipt.ChexiaoPrinter;
import com.wellavan.base.print.receipt.ExchangeOrderPrinter;
import com.wellavan.base.print.receipt.ReceiptPrinter;
import com.wellavan.base.print.receipt.ReturnGoodsPrinter;
import com.wellavan.base.print.receipt.RevokeOrderPrinter;
import com.wellavan.base.print.receipt.SalesListPrinter;
import com.wellavan.base.print.receipt.TransferOrderPrinter;
import com.wellavan.lightapp.base.WqBaseActivity;

import java.io.Serializable;

/**
 * 单据打印预览（extras "function_type" 单据类型、"data" 单据数据）：按该类型的打印模板生成小票文字，
 * 选择份数后打印到已配对的蓝牙打印机（未连接时先连接）
 */
public class PrintPreviewActivity extends WqBaseActivity implements View.OnClickListener {

    /**
     * Selects both the template requested and the printer class chosen in createPrinter.
     */
    String functionType;
    Serializable data;
    PrintConfig2 config;
    ReceiptPrinter printer;
    /**
     * Kept between 1 and 5 by the minus and plus handlers.
     */
    int copies = 1;
    TextView previewText;
    TextView copiesText;

    /**
     * Built on the main thread with no looper given, so handleMessage runs on the UI thread. It
     * treats every message as a template response whatever its what is.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            PrintTemplateResponse response = (PrintTemplateResponse) msg.obj;
            // Success needs a successful request, code "1" and a non-null template. Otherwise only
            // a toast shows, and the previous preview and printer stay as they were.
            if (response.isSuccess() && "1".equals(response.code) && response.template != null) {
                config = response.template.toConfig();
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
        functionType = getIntent().getStringExtra("function_type");
        data = getIntent().getSerializableExtra("data");
        previewText = (TextView) findViewById(R.id.print_preview_text);
        copiesText = (TextView) findViewById(R.id.print_preview_copies);
        findViewById(R.id.print_preview_back).setOnClickListener(this);
        findViewById(R.id.print_preview_print).setOnClickListener(this);
        findViewById(R.id.print_preview_minus).setOnClickListener(this);
        findViewById(R.id.print_preview_plus).setOnClickListener(this);
        findViewById(R.id.print_preview_template).setOnClickListener(this);
        findViewById(R.id.print_preview_printer).setOnClickListener(this);
        // Only the count is set here; the preview is filled once onResume has loaded the template.
        copiesText.setText(String.valueOf(copies));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从模板设置返回时按新模板重新生成
        loadTemplate();
    }

    void loadTemplate() {
        showProgressDialog(getString(R.string.print_loading));
        new Thread() {
            @Override
            public void run() {
                // The id argument is empty here, whereas the template settings screen passes the
                // id it was given.
                handler.obtainMessage(1, PrintApi.getTemplate(mContext, "", functionType)).sendToTarget();
            }
        }.start();
    }

    /**
     * 单据类型对应的小票模板
     */
    static ReceiptPrinter createPrinter(android.content.Context context, String type, PrintConfig2 config, Object data) {
        // An unknown or null type returns null, which showPreview reports as wrong print data.
        if ("CXXS".equals(type)) {
            return new ChexiaoPrinter(context, config, data);
        } else if ("DHD".equals(type)) {
            return new ExchangeOrderPrinter(context, config, data);
        } else if ("THD".equals(type)) {
            return new ReturnGoodsPrinter(context, config, data);
        } else if ("CXCX".equals(type)) {
            return new RevokeOrderPrinter(context, config, data);
        } else if ("DBD".equals(type)) {
            return new TransferOrderPrinter(context, config, data);
        } else if ("CPXS".equals(type)) {
            return new SalesListPrinter(context, config, data);
        }
        return null;
    }

    void showPreview() {
        // A template without a paper width falls back to the saved print_paper_size, and to "80"
        // when none was ever saved.
        if (TextUtils.isEmpty(config.paperType)) {
            config.paperType = AppHelper.loadString(this, PrintSettingStepActivity.KEY_PAPER_SIZE, "80");
        }
        printer = createPrinter(this, functionType, config, data);
        if (printer == null) {
            showToast(getString(R.string.wrong_print_data));
            return;
        }
        // The printer object is built disabled while only its text is read for the preview; the
        // print button enables it.
        printer.setEnabled(false);
        StringBuilder sb = new StringBuilder();
        // The preview text is header, newline, body, separator, then footer.
        sb.append(printer.header).append("\n");
        sb.append(printer.getBody());
        sb.append(printer.buildSeparator());
        sb.append(printer.footer);
        previewText.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_preview_back:
                back();
                break;
            case R.id.print_preview_minus:
                // At 1 the count stays put, but the text is rewritten anyway.
                if (copies > 1) {
                    copies--;
                }
                copiesText.setText(String.valueOf(copies));
                break;
            case R.id.print_preview_plus:
                // At 5 the count stays put.
                if (copies < 5) {
                    copies++;
                }
                copiesText.setText(String.valueOf(copies));
                break;
            case R.id.print_preview_print:
                // printer is null before a template loads or when the type is unknown, and the
                // button then does nothing.
                if (printer != null) {
                    printer.setEnabled(true);
                    // The printer stays enabled afterwards; the next showPreview replaces it.
                    printer.printCopies(copies);
                }
                break;
            case R.id.print_preview_template:
                Intent intent = new Intent(this, PrintTemplateSettingActivity.class);
                // config is null when the template failed to load, and an empty id is sent then.
                intent.putExtra("id", config != null ? config.id : "");
                intent.putExtra("type", functionType);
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
