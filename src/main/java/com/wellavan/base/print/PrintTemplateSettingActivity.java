/*
 * Edits one receipt template. It loads by id and type on a worker thread and builds one
 * PrintFieldItemView per field in two drag containers. The PrintTemplate held in printHelper is
 * edited in place: a tap toggles checked, and a rename round-trips through ModifyFieldActivity by
 * section and index. Views and lists are linked by position, child i of a container standing for
 * field i of its list. Save sends the whole object on a worker thread, and the handler reports and
 * closes on success.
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
import com.wellavan.base.print.api.response.PrintTemplateResponse;
import com.wellavan.base.print.api.response.RequestResult;
import com.wellavan.base.print.model.PrintTemplate;
import com.wellavan.base.print.model.PrintTemplateField;
import com.wellavan.base.print.view.PrintFieldItemView;
import com.wellavan.lightapp.base.WqBaseActivity;
import com.wellavan.lightapp.view.DragLinearLayout;

import java.util.ArrayList;

/**
 * 单据打印模板设置（extras "id"、"type"）：表头字段与明细字段拖动排序，点击字段选中/取消打印，
 * “修改”改打印名称；保存后提交到服务器
 */
public class PrintTemplateSettingActivity extends WqBaseActivity implements View.OnClickListener,
        PrintFieldItemView.RemoveListener, PrintFieldItemView.ModifyListener {

    /**
     * Marks the ModifyFieldActivity result in onActivityResult.
     */
    static final int REQUEST_MODIFY = 1001;
    static final int MSG_TEMPLATE = 1;
    static final int MSG_SAVED = 2;

    /**
     * Null until the template loads; save and rename results are ignored while null.
     */
    public PrintTemplate printHelper;
    public DragLinearLayout headerContainer;
    public DragLinearLayout detailContainer;
    TextView titleView;

    /**
     * A main-thread handler that dispatches on what: the loaded template, or the save result.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            if (msg.what == MSG_TEMPLATE) {
                PrintTemplateResponse response = (PrintTemplateResponse) msg.obj;
                if (response.isSuccess() && "1".equals(response.code) && response.template != null) {
                    printHelper = response.template;
                    applyTemplate();
                } else {
                    showToast(getString(R.string.get_template_faliure));
                }
            } else if (msg.what == MSG_SAVED) {
                RequestResult result = (RequestResult) msg.obj;
                // Three outcomes: code "1" closes the screen; any other code from the server shows
                // save failure; a failed request shows the timeout message.
                if (result.isSuccess() && "1".equals(result.code)) {
                    showToast(getString(R.string.save_success));
                    finish(true);
                } else if (result.isSuccess()) {
                    showToast(getString(R.string.save_failure));
                } else {
                    showToast(getString(R.string.connect_timeout));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_template_setting);
        findViewById(R.id.print_template_back).setOnClickListener(this);
        findViewById(R.id.print_template_save).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.print_template_title);
        headerContainer = (DragLinearLayout) findViewById(R.id.print_template_header_ll);
        detailContainer = (DragLinearLayout) findViewById(R.id.print_template_detail_ll);
        // The header and detail containers get different swap listener classes.
        headerContainer.setOnViewSwapListener(new ReorderDragListener(this));
        detailContainer.setOnViewSwapListener(new FieldDragListener(this));

        // Null extras are passed to getTemplate as they are.
        final String id = getIntent().getStringExtra("id");
        final String type = getIntent().getStringExtra("type");
        showProgressDialog(getString(R.string.print_loading));
        new Thread() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_TEMPLATE, PrintApi.getTemplate(mContext, id, type)).sendToTarget();
            }
        }.start();
    }

    /**
     * 按模板生成字段列表
     */
    public void applyTemplate() {
        titleView.setText(printHelper.name);
        fill(headerContainer, printHelper.headerFields);
        fill(detailContainer, printHelper.detailFields);
    }

    private void fill(DragLinearLayout container, ArrayList<PrintTemplateField> fields) {
        container.removeAllViews();
        // An empty list leaves its container empty.
        for (int i = 0; i < fields.size(); i++) {
            PrintTemplateField field = fields.get(i);
            PrintFieldItemView view = new PrintFieldItemView(this);
            view.setKey(field.key);
            view.setLabel(field.label);
            view.setTag(field);
            // Unchecked fields are dimmed to 0.4 rather than removed, so they can be turned back
            // on; onRemove uses the same rule.
            view.setAlpha(field.checked ? 1f : 0.4f);
            view.setRemoveListener(this);
            view.setModifyListener(this);
            // Only the last row gets true.
            view.setBottomLineStatus(i == fields.size() - 1);
            container.addDragView(view, view.getDragView());
        }
    }

    private PrintTemplateField fieldOf(PrintFieldItemView view) {
        DragLinearLayout container = (DragLinearLayout) view.getParent();
        int index = container.indexOfChild(view);
        // Looks up by current position, so the lists must follow drag reorders or a tap on a moved
        // row would edit another field.
        return container == headerContainer ? printHelper.headerFields.get(index)
                : printHelper.detailFields.get(index);
    }

    /**
     * 点击字段：选中/取消打印
     */
    @Override
    public void onRemove(PrintFieldItemView view) {
        PrintTemplateField field = fieldOf(view);
        // Only the in-memory template changes; nothing is sent until save.
        field.checked = !field.checked;
        view.setAlpha(field.checked ? 1f : 0.4f);
    }

    /**
     * 修改打印名称
     */
    @Override
    public void onModify(PrintFieldItemView view) {
        DragLinearLayout container = (DragLinearLayout) view.getParent();
        Intent intent = new Intent(this, ModifyFieldActivity.class);
        intent.putExtra("section", container == headerContainer ? "header" : "detail");
        // The position goes out and comes back with the result, where it is range-checked.
        intent.putExtra("index", container.indexOfChild(view));
        intent.putExtra("value", fieldOf(view).label);
        startActivityForResult(intent, REQUEST_MODIFY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MODIFY || resultCode != RESULT_OK || data == null || printHelper == null) {
            return;
        }
        boolean header = "header".equals(data.getStringExtra("section"));
        // Defaults to -1 when missing, which the range check rejects.
        int index = data.getIntExtra("index", -1);
        DragLinearLayout container = header ? headerContainer : detailContainer;
        ArrayList<PrintTemplateField> fields = header ? printHelper.headerFields : printHelper.detailFields;
        if (index >= 0 && index < fields.size()) {
            // The new name comes back under "modifyVaule"; if that extra is missing, the label
            // becomes null.
            fields.get(index).label = data.getStringExtra("modifyVaule");
            ((PrintFieldItemView) container.getChildAt(index)).setLabel(fields.get(index).label);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_template_back:
                back();
                break;
            case R.id.print_template_save:
                // Before the template arrives, save does nothing.
                if (printHelper == null) {
                    return;
                }
                showProgressDialog(getString(R.string.print_saving));
                new Thread() {
                    @Override
                    public void run() {
                        // The same object the views edit is sent, with its current order, checks
                        // and labels.
                        handler.obtainMessage(MSG_SAVED, PrintApi.saveTemplate(mContext, printHelper)).sendToTarget();
                    }
                }.start();
                break;
            default:
                break;
        }
    }
}
