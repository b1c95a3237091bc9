/*
 * Explains that location is blocked and offers two actions: the settings button opens this app's
 * details page in system settings, and any other registered click goes back.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 定位权限提示：企业设置了定位任务而本机禁止了定位，说明如何开启并可进入系统设置
 */
public class LoginSoftforbitActivity extends WqBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_softforbit);
        findViewById(R.id.login_softforbit_setting).setOnClickListener(this);
        findViewById(R.id.login_softforbit_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_softforbit_setting) {
            // The package: URI names this app, so the system opens this app's own details page,
            // where its permissions can be changed.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } else {
            back();
        }
    }
}
