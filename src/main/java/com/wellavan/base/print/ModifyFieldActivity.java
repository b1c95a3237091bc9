/*
 * A screen for renaming a print field. The current name from the "value" extra fills inputView
 * with the cursor at its end. The save and cancel buttons hand control to ModifyFieldSaveListener
 * and ModifyFieldCancelListener, and each listener receives this activity.
 */
package com.wellavan.base.print;

import android.os.Bundle;
import android.widget.EditText;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 修改打印字段名称：输入框显示当前名称（extra "value"），确认时以 "modifyVaule" 连同原来的
 * extras 返回 RESULT_OK，空白输入或取消时不返回结果
 */
public class ModifyFieldActivity extends WqBaseActivity {

    /**
     * Public, and so readable by the listeners that are given this activity.
     */
    public EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_modify_field);
        inputView = (EditText) findViewById(R.id.print_modify_input);
        String value = getIntent().getStringExtra("value");
        if (value != null) {
            inputView.setText(value);
            inputView.setSelection(value.length());
        }
        findViewById(R.id.print_modify_save).setOnClickListener(new ModifyFieldSaveListener(this));
        findViewById(R.id.print_modify_cancel).setOnClickListener(new ModifyFieldCancelListener(this));
    }
}
