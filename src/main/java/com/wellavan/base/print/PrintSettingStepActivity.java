/*
 * First setup step: picks the paper width, stored under KEY_PAPER_SIZE, which the print preview
 * uses when a template has no paper type, then moves on to the device screen and passes the "back"
 * flag along.
 */
package com.wellavan.base.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 打印机设置第一步：选择纸张宽度（58 或 80 毫米，存为 print_paper_size），下一步搜索并连接蓝牙打印机
 */
public class PrintSettingStepActivity extends WqBaseActivity implements View.OnClickListener {

    /**
     * Holds "58" or "80"; a missing value reads as "80" here and in the preview.
     */
    public static final String KEY_PAPER_SIZE = "print_paper_size";

    RadioButton paper58;
    RadioButton paper80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_setting_step);
        findViewById(R.id.print_step_back).setOnClickListener(new PrintStepBackListener(this));
        paper58 = (RadioButton) findViewById(R.id.print_step_58);
        paper80 = (RadioButton) findViewById(R.id.print_step_80);
        paper58.setOnClickListener(this);
        paper80.setOnClickListener(this);
        findViewById(R.id.print_step_next).setOnClickListener(this);
        // Any stored value other than "58" checks the 80 button.
        boolean narrow = "58".equals(AppHelper.loadString(this, KEY_PAPER_SIZE, "80"));
        paper58.setChecked(narrow);
        paper80.setChecked(!narrow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_step_58:
                // The two buttons are unchecked by hand, and the choice is saved at once rather
                // than on Next.
                paper80.setChecked(false);
                AppHelper.saveString(this, KEY_PAPER_SIZE, "58");
                break;
            case R.id.print_step_80:
                paper58.setChecked(false);
                AppHelper.saveString(this, KEY_PAPER_SIZE, "80");
                break;
            case R.id.print_step_next:
                Intent intent = new Intent(this, PrintSettingActivity.class);
                // The back flag is forwarded unchanged, false when missing.
                intent.putExtra("back", getIntent().getBooleanExtra("back", false));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }
}
