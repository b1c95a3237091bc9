/*
 * Shown when the account has been logged in elsewhere. Retry goes to OtherLoginResetListener and
 * close to OtherLoginCloseListener. reload sends a login with the saved credentials on a
 * RequestThread; the reply reaches handler as message 1 and is passed to onLoginResult. A failure
 * or refusal shows a tip dialog and keeps this screen, while success records the user id and opens
 * the main screen.
 */
package com.wellavan.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.welmerex.gaea.client.config.AppConfig;
import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.entity.LoginInfo;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.RequestThread;
import com.wellavan.base.login.request2.LoginRequest;
import com.wellavan.base.login.request2.LoginResponse;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.TipDialog;
import com.wellavan.lightapp.base.WqBaseActivity;

/**
 * 账号在其他设备登录后的提示页：可用保存的账号重新登录，或关闭后回到登录页
 */
public class OtherLoginActivity extends WqBaseActivity {
    Button retryButton;
    TipDialog tipDialog;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.requestNoTitle(this);
        setContentView(R.layout.login_other);
        retryButton = (Button) findViewById(R.id.login_other_retry);
        retryButton.setOnClickListener(new OtherLoginResetListener(this));
        findViewById(R.id.login_other_close).setOnClickListener(new OtherLoginCloseListener(this));
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1 is handled, and its obj must be a LoginResponse.
                if (msg.what == 1) {
                    onLoginResult((LoginResponse) msg.obj);
                }
            }
        };
    }

    /** 用保存的登录信息重新登录 */
    final void reload() {
        showProgressDialog(getString(R.string.login_logging_in));
        // The saved login type falls back to "1" here, unlike the "" fallback on the splash
        // screen.
        new RequestThread(handler, new LoginRequest(AppHelper.getString2(this, "_loginType", "1"),
                AppHelper.getString2(this, "_loginCompany", ""),
                AppHelper.getString2(this, "_loginAccount", ""),
                AppHelper.getString2(this, "_loginPassword", ""))).start();
    }

    private void onLoginResult(LoginResponse rsp) {
        dismissProgressDialog();
        String message = null;
        if (!rsp.isSuccess()) {
            // A positive resultCode is mapped through LoginUtils.getErrorMessage; zero or a
            // negative value is shown as a connection timeout.
            message = rsp.resultCode > 0 ? LoginUtils.getErrorMessage(rsp.resultCode) : getString(R.string.connect_timeout);
        } else if ("0".equals(rsp.code)) {
            message = rsp.message;
        }
        // Any message stops the flow here; what the dialog button does is left to
        // OtherLoginDialogListener.
        if (message != null) {
            tipDialog = new TipDialog(this, getString(R.string.res_msg_tip), message, TipDialog.SINGLE_BUTTON,
                    new OtherLoginDialogListener(this));
            tipDialog.show();
            return;
        }
        AppConfig.loginInfo = new LoginInfo();
        AppConfig.loginInfo.userId = LoginSettings.getInstance().getUserId(this);
        Intent intent = new Intent(this, LoginMainActivity.class);
        // CLEAR_TOP reuses an existing main screen in the task and closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
