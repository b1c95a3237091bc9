/*
 * Edits a dealer delivery-note print template. onCreate fetches the template on a background
 * thread and posts it to TemplateSettingHandler with what 104, and the save button posts the save
 * result with what 103. applyTemplate reads printHelper, so printHelper must be set before
 * applyTemplate runs. applyTemplate then builds one draggable row per field, and the rows in
 * fieldContainer stay index-aligned with printHelper.fields. Removals and drags must keep the two
 * in the same order. On save, the header, footer and paper size are copied from the inputs into
 * printHelper before upload.
 */
package com.wellavan.base.print;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.print.api.PrintApi;
import com.wellavan.base.print.model.PrintConfig;
import com.wellavan.base.print.model.PrintField;
import com.wellavan.base.print.view.DMSPrintFieldItemView;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.DragLinearLayout;

/**
 * 经销商单据（发货单）打印模板设置（extras "template_type"、"supply_id"）：纸张、抬头、结尾语，
 * 表头字段拖动排序、点击移除；保存后提交到服务器。取回模板与保存的结果由 TemplateSettingHandler 处理
 */
public class DMSPrintTemplateSettingActivity extends WqBaseActivity implements View.OnClickListener,
        DMSPrintFieldItemView.RemoveListener {

    /**
     * The template being edited. It is null until loaded, and save does nothing while it is null.
     */
    public PrintConfig printHelper;
    /**
     * Receives the fetched template as what 104 and the save result as what 103.
     */
    final TemplateSettingHandler handler = new TemplateSettingHandler(this);
    DragLinearLayout fieldContainer;
    EditText headerInput;
    EditText footerInput;
    RadioButton paper58;
    RadioButton paper80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dms_print_template_setting);
        findViewById(R.id.print_template_back).setOnClickListener(this);
        findViewById(R.id.print_template_save).setOnClickListener(this);
        fieldContainer = (DragLinearLayout) findViewById(R.id.print_template_header_ll);
        // Drag swaps are reported to TemplateItemDragListener, which receives this activity.
        fieldContainer.setOnViewSwapListener(new TemplateItemDragListener(this));
        headerInput = (EditText) findViewById(R.id.print_template_header);
        footerInput = (EditText) findViewById(R.id.print_template_footer);
        paper58 = (RadioButton) findViewById(R.id.print_step_58);
        paper80 = (RadioButton) findViewById(R.id.print_step_80);
        paper58.setOnClickListener(this);
        paper80.setOnClickListener(this);

        final int templateType = getIntent().getIntExtra("template_type", 0);
        final String supplyId = getIntent().getStringExtra("supply_id");
        showProgressDialog(getString(R.string.print_loading));
        new Thread() {
            @Override
            public void run() {
                handler.obtainMessage(104, PrintApi.getDmsTemplate(mContext, templateType, supplyId)).sendToTarget();
            }
        }.start();
    }

    /**
     * 按取回的模板显示纸张、抬头、结尾语和字段
     */
    public void applyTemplate() {
        // supplyId comes from the Intent, not the fetched template, so the save targets this
        // screen's supplier.
        printHelper.supplyId = getIntent().getStringExtra("supply_id");
        headerInput.setText(printHelper.header);
        footerInput.setText(printHelper.footer);
        paper58.setChecked("58".equals(printHelper.paperSize));
        // Any paper size other than "58", including null, selects 80.
        paper80.setChecked(!"58".equals(printHelper.paperSize));
        // Old rows are cleared first, so applying the template again does not duplicate fields.
        fieldContainer.removeAllViews();
        for (int i = 0; i < printHelper.fields.size(); i++) {
            PrintField field = printHelper.fields.get(i);
            DMSPrintFieldItemView view = new DMSPrintFieldItemView(this);
            view.setKey(field.key);
            view.setLabel(field.label);
            view.setRemoveListener(this);
            // Only the last row shows its bottom line.
            view.setBottomLineStatus(i == printHelper.fields.size() - 1);
            fieldContainer.addDragView(view, view.getDragView());
        }
    }

    /**
     * 点击字段：不再打印该字段
     */
    @Override
    public void onRemove(DMSPrintFieldItemView view) {
        // The row position equals the field index because rows were added in field order. A view
        // no longer in the container gives -1 and is ignored.
        int index = fieldContainer.indexOfChild(view);
        if (index >= 0) {
            printHelper.fields.remove(index);
            fieldContainer.removeView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_template_back:
                back();
                break;
            case R.id.print_step_58:
                // Clicking one paper size unchecks the other, so exactly one stays selected.
                paper80.setChecked(false);
                break;
            case R.id.print_step_80:
                paper58.setChecked(false);
                break;
            case R.id.print_template_save:
                // A save before the template has loaded is ignored.
                if (printHelper == null) {
                    return;
                }
                printHelper.header = headerInput.getText().toString();
                printHelper.footer = footerInput.getText().toString();
                // The paper size is stored as the string "58" or "80".
                printHelper.paperSize = paper58.isChecked() ? "58" : "80";
                showProgressDialog(getString(R.string.print_saving));
                new Thread() {
                    @Override
                    public void run() {
                        // The whole printHelper is sent, including field order and removals; the
                        // result comes back to the handler as what 103.
                        handler.obtainMessage(103, PrintApi.saveDmsTemplate(mContext, printHelper)).sendToTarget();
                    }
                }.start();
                break;
            default:
                break;
        }
    }
}
